/*
 * Jackson-bound category and rank pair whose getters supply display defaults: underscores in the
 * category become spaces, a missing category reads as N/A and a missing rank reads as 0.
 */
package com.renririx.library.dom.config.model.digitalmarketing.data;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CategoryRankData {

	@JsonProperty("category")
	private String category;

	@JsonProperty("rank")
	private Integer categoryRank;

	public String getCategory() {
		if (category != null) {
			return category.replace("_", " ");
		} else {
			return "N/A";
		}
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public Integer getCategoryRank() {
		if (categoryRank != null)
			return categoryRank;
		else
			return 0;
	}

	public void setCategoryRank(Integer categoryRank) {
		this.categoryRank = categoryRank;
	}

}
