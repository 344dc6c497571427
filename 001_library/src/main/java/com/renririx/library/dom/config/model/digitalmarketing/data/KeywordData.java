/*
 * Holds one search term's metrics as a Jackson bean that reads JSON under one set of property
 * names and writes it under another.
 */
package com.renririx.library.dom.config.model.digitalmarketing.data;

import com.fasterxml.jackson.annotation.JsonProperty;

public class KeywordData {

    private Double visit;

    private Double change;

    private String SearchTerm;

    private Double share;

    private Double value;

    public KeywordData() {
    }

    @JsonProperty("visit")
    public Double getVisit() {
        return visit;
    }

    /**
     * Reads the input key "Visits" but writes "visit", so a read-then-write renames the field.
     */
    @JsonProperty("Visits")
    public void setVisit(Double visit) {
        this.visit = visit;
    }

    @JsonProperty("change")
    public Double getChange() {
        return change;
    }

    @JsonProperty("Change")
    public void setChange(Double change) {
        this.change = change;
    }

    /**
     * Written as "keyword" but read from "SearchTerm".
     */
    @JsonProperty("keyword")
    public String getSearchTerm() {
        return SearchTerm;
    }

    @JsonProperty("SearchTerm")
    public void setSearchTerm(String searchTerm) {
        SearchTerm = searchTerm;
    }

    /**
     * share and value have no annotation, so both directions use "share" and "value".
     */
    public Double getShare() {
        return share;
    }

    public void setShare(Double share) {
        this.share = share;
    }

    public Double getValue() {
        return value;
    }

    public void setValue(Double value) {
        this.value = value;
    }
}
