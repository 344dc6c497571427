/*
 * Models a business stored in the "businesses" collection as an id plus a list of category names.
 * The no-argument constructor gives an empty list, the one-argument constructor gives the single
 * category "others", and the two-argument constructor keeps the given list reference.
 * isPassRequired both validates and normalizes.
 */
package com.renririx.library.dom.config.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

@JsonIgnoreProperties(ignoreUnknown = true)
@Document(collection = "businesses")
public class Business {
	@Id
	private String id;
	private List<String> categories;
	
	public Business() {
		categories = new ArrayList<String>();
	}
	
	public Business(String business) {
		this.id = business;
		this.categories = new ArrayList<String>();
		// A business created from just its id starts in the one category "others".
		this.categories.add("others");
	}
	
	public Business(String business, List<String> categories) {
		this.id = business;
		// Stores the caller's list reference, which may be null until isPassRequired replaces it.
		this.categories = categories;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<String> getCategories() {
		return categories;
	}

	public void setCategories(List<String> categories) {
		this.categories = categories;
	}
	
	@JsonIgnore
	public boolean isPassRequired() {
		// Returns before the category check, so when the id is missing a null category list stays
		// null.
		if(this.id==null || this.id.isEmpty())
			return false;
		// Side effect: a valid business with a null list leaves here with an empty list, so later
		// code can iterate categories without a null check.
		if(this.categories==null)
			this.categories = new ArrayList<String>();
		return true;
	}
}
