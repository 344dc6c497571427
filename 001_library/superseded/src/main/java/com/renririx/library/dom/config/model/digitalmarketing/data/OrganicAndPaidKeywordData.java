/*
 * Reads either an organic_keywords or a paid_keywords JSON array into a single keywords list, so
 * callers see both kinds through getKeywords; the list starts empty when neither key is present.
 */
package com.renririx.library.dom.config.model.digitalmarketing.data;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class OrganicAndPaidKeywordData {
    private List<KeywordData> keywords = new ArrayList<>();

    public List<KeywordData> getKeywords() {
        return keywords;
    }

    @JsonProperty("organic_keywords")
    public void setOrganicKeywords(List<KeywordData> keywords) {
        this.keywords = keywords;
    }

    @JsonProperty("paid_keywords")
    public void setPaidKeywords(List<KeywordData> keywords){
        this.keywords = keywords;
    }
}
