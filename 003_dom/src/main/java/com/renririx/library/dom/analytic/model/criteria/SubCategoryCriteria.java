package com.renririx.library.dom.analytic.model.criteria;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.renririx.DOM.driver.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * The categories chosen at one sub-category level (1 and up; level 0 is the criteria's own
 * category list).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SubCategoryCriteria {

    private Integer level;
    private List<String> category;

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public List<String> getCategory() {
        return category;
    }

    public void setCategory(List<String> category) {
        this.category = category;
    }

    /**
     * Copies the category list, so changing the copy's list leaves this object alone.
     */
    @Override
    @JsonIgnore
    public SubCategoryCriteria clone() {

        SubCategoryCriteria cloned = new SubCategoryCriteria();

        // Integer is immutable, so the copy can share it.
        cloned.level = this.level;

        // A null list stays null in the copy, not empty.
        if (this.category != null) {
            // The new list holds the same strings, which are immutable, so the copies cannot
            // affect each other.
            cloned.category = new ArrayList<>(this.category);
        }

        return cloned;

    }

    @JsonIgnore
    public Category convertToInfluencerLibSubCategory() {
        // Passes this object's own list, not a copy, so the Category sees later changes to it.
        return new Category(this.level, this.category);
    }

}
