package com.renririx.DOM.driver;

import java.util.List;

/**
 * The categories chosen at one sub-category level of an influencer query.
 */
public class Category {

    /**
     * Sub-category levels start at 1.
     */
    private Integer level;
    private List<String> categories;

    public Category(Integer level, List<String> categories) {
        this.level = level;
        // Keeps the caller's list itself, so later changes to that list show here.
        this.categories = categories;
    }

    public Integer getLevel() {
        return level;
    }

    public List<String> getCategories() {
        return categories;
    }

}
