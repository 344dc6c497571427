/*
 * Persists a business in the MongoDB "businesses" collection with up to five category lists: level
 * 0 in categories, and levels 1 to 4 in sub-level fields stored under snake_case names.
 * getCategoriesFromLevel and getAvailableCategoryLevel treat a null list as an absent level.
 * isPassRequired checks the id and also fills a null level-0 list.
 */
package com.renririx.library.dom.config.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@JsonIgnoreProperties(ignoreUnknown = true)
@Document(collection = "businesses")
public class Business {
    @Id
    private String id;
    private List<String> categories;

    @Field("categories_sub_lv_1")
    private List<String> categoriesSubLV1;
    @Field("categories_sub_lv_2")
    private List<String> categoriesSubLV2;
    @Field("categories_sub_lv_3")
    private List<String> categoriesSubLV3;
    @Field("categories_sub_lv_4")
    private List<String> categoriesSubLV4;

    /**
     * Level 0 starts empty but present; the sub-levels stay null and so count as absent.
     */
    public Business() {
        this.categories = new ArrayList<>();
    }

    /**
     * Seeds level 0 with the single category "others"; the sub-levels stay null.
     */
    public Business(String business) {
        this.id = business;
        this.categories = new ArrayList<>();
        this.categories.add("others");
    }

    /**
     * Keeps the given list reference as is, including null, which leaves level 0 absent until
     * isPassRequired runs.
     */
    public Business(String business, List<String> categories) {
        this.id = business;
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
        // A null or empty id returns false and leaves categories untouched. Otherwise a null
        // categories list is replaced with an empty one, so a passing check also makes level 0
        // available.
        if(id == null || id.isEmpty()) {
            return false;
        } else {
            if(categories == null) {
                categories = new ArrayList<>();
            }
            return true;
        }
    }

    public List<String> getCategoriesSubLV1() {
        return categoriesSubLV1;
    }

    public void setCategoriesSubLV1(List<String> categoriesSubLV1) {
        this.categoriesSubLV1 = categoriesSubLV1;
    }

    public List<String> getCategoriesSubLV2() {
        return categoriesSubLV2;
    }

    public void setCategoriesSubLV2(List<String> categoriesSubLV2) {
        this.categoriesSubLV2 = categoriesSubLV2;
    }

    public List<String> getCategoriesSubLV3() {
        return categoriesSubLV3;
    }

    public void setCategoriesSubLV3(List<String> categoriesSubLV3) {
        this.categoriesSubLV3 = categoriesSubLV3;
    }

    public List<String> getCategoriesSubLV4() {
        return categoriesSubLV4;
    }

    public void setCategoriesSubLV4(List<String> categoriesSubLV4) {
        this.categoriesSubLV4 = categoriesSubLV4;
    }

    public List<String> getCategoriesFromLevel(Integer level) {
        // For levels 0 to 4 it returns the stored list itself, not a copy. Any other number, or a
        // level whose list is null, yields a new empty list. A null level throws
        // NullPointerException.
        if(level.equals(0) && this.categories!=null) {
            return this.categories;
        } else if(level.equals(1) && this.categoriesSubLV1!=null) {
            return this.categoriesSubLV1;
        } else if(level.equals(2) && this.categoriesSubLV2!=null) {
            return this.categoriesSubLV2;
        } else if(level.equals(3) && this.categoriesSubLV3!=null) {
            return this.categoriesSubLV3;
        } else if(level.equals(4) && this.categoriesSubLV4!=null) {
            return this.categoriesSubLV4;
        } else {
            return new ArrayList<>();
        }
    }

    @JsonIgnore
    public List<Integer> getAvailableCategoryLevel() {
        // Lists the levels whose list is non-null, in ascending order; with categories and
        // categoriesSubLV2 set the result is [0, 2]. An empty but non-null list still counts.
        List<Integer> availableLevel = new ArrayList<>();
        if(this.categories != null) {
            availableLevel.add(0);
        }
        if(this.categoriesSubLV1 != null) {
            availableLevel.add(1);
        }
        if(this.categoriesSubLV2 != null) {
            availableLevel.add(2);
        }
        if(this.categoriesSubLV3 != null) {
            availableLevel.add(3);
        }
        if(this.categoriesSubLV4 != null) {
            availableLevel.add(4);
        }
        return availableLevel;
    }
}
