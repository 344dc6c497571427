package com.renririx.library.dom.config.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One entry of the config service's misc lists, such as a colour from get-all-color, whose value
 * is then the colour's hex code.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MiscEntity {

	/**
	 * Kept as text, so a colour's hex code stays a string.
	 */
	private String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
