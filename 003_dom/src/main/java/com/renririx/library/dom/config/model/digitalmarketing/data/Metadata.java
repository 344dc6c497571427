package com.renririx.library.dom.config.model.digitalmarketing.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Request metadata of a traffic data reply. Callers keep it as it stands and read none of its
 * fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Metadata {
}
