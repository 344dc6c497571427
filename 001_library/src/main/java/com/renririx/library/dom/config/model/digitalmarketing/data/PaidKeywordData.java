/*
 * Binds the paid_keywords JSON array to a list of KeywordData entries; the list starts empty, so a
 * response lacking the array yields an empty list rather than null.
 */
package com.renririx.library.dom.config.model.digitalmarketing.data;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class PaidKeywordData {
    @JsonProperty("paid_keywords")
    private List<KeywordData> paidKeywords = new ArrayList<>();

    public List<KeywordData> getPaidKeywords() {
        return paidKeywords;
    }

    public void setPaidKeywords(List<KeywordData> paidKeywords) {
        this.paidKeywords = paidKeywords;
    }
}
