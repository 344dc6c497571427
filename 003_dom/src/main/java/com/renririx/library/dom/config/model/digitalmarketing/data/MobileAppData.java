package com.renririx.library.dom.config.model.digitalmarketing.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One related mobile app of a site. Callers read none of its fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MobileAppData {
}
