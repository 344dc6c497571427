/*
 * Holds a business name together with a three-level string-keyed map whose innermost values are
 * arbitrary objects, bound from JSON while unknown properties are skipped. The no-argument
 * constructor starts with an empty map, while the two-argument constructor stores the caller's map
 * reference as given, so a null passed there stays null.
 */
package com.renririx.library.dom.config.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.HashMap;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BusinessFullDetailed {
	private String businessName;
	private Map<String, Map<String, Map<String, Object>>>category;
	
	public BusinessFullDetailed() {
		// Starting with an empty map lets callers add entries through getCategory() without a null
		// check, unless a later setCategory call replaces it.
		this.category = new HashMap<String, Map<String, Map<String, Object>>>();
	}
	
	public BusinessFullDetailed(String businessName, Map<String, Map<String, Map<String, Object>>> category) {
		this.businessName = businessName;
		this.category = category;
	}

	public String getBusinessName() {
		return businessName;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	public Map<String, Map<String, Map<String, Object>>> getCategory() {
		return category;
	}

	public void setCategory(Map<String, Map<String, Map<String, Object>>> category) {
		this.category = category;
	}
	
	
}
