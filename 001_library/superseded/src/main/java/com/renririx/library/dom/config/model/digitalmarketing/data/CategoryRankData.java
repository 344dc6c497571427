/*
 * Jackson model for one site's category and its rank in that category, read from the keys Category
 * and CategoryRank.
 */
package com.renririx.library.dom.config.model.digitalmarketing.data;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CategoryRankData {
    @JsonProperty("Category")
    private String category;
    @JsonProperty("CategoryRank")
    private Integer categoryRank;

    public String getCategory() {
        // Underscores read as spaces, so a value like Games_Online groups as Games Online; a null
        // category throws NullPointerException here.
        return category.replace("_", " ");
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Integer getCategoryRank() {
        return categoryRank;
    }

    public void setCategoryRank(Integer categoryRank) {
        this.categoryRank = categoryRank;
    }
}
