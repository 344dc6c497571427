/*
 * Holds one keyword list bound from JSON under organic_keywords or paid_keywords. Both setters
 * write the same field, so whichever key is applied last wins.
 */
package com.renririx.library.dom.config.model.digitalmarketing.data;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class OrganicAndPaidKeywordData {

	private List<KeywordData> keywords = new ArrayList<>();

	public List<KeywordData> getKeywords() {
		// Sorts the stored list in place, highest share first, on every call.
		keywords.sort((k1, k2) -> k2.getShare().compareTo(k1.getShare()));
		return keywords;
	}

	@JsonProperty("organic_keywords")
	public void setOrganicKeywords(List<KeywordData> keywords) {
		this.keywords = keywords;
	}

	@JsonProperty("paid_keywords")
	public void setPaidKeywords(List<KeywordData> keywords) {
		this.keywords = keywords;
	}

}
