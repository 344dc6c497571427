package com.renririx.library.dom.config.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One entry of the config service's misc lists, such as a colour from get-all-color. Callers
 * read none of its fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MiscEntity {
}
