package com.renririx.library.dom.config.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A business category attached to a social post. Callers read none of its fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BusinessCategoryData {
}
