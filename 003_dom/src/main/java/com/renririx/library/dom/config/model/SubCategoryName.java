/*
 * Holds the names for one category path of up to five levels, with level 0 in categories and
 * levels 1 to 4 in the sub-category fields. JSON uses snake_case names for levels 1 to 4, and
 * unset levels are left out of the output. getNameFromLevel() and setNameToLevel() give indexed
 * access to the same five fields, so code walking a hierarchy can loop over levels.
 */
package com.renririx.library.dom.config.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SubCategoryName {
    /**
     * Level 0 starts as the literal "categories", so it is present even when only sub-levels are
     * set.
     */
    private String categories = "categories";
    @JsonProperty("sub_categories_level_1")
    private String subCategoriesLevel1;
    @JsonProperty("sub_categories_level_2")
    private String subCategoriesLevel2;
    @JsonProperty("sub_categories_level_3")
    private String subCategoriesLevel3;
    @JsonProperty("sub_categories_level_4")
    private String subCategoriesLevel4;

    public String getCategories() {
        return categories;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public String getSubCategoriesLevel1() {
        return subCategoriesLevel1;
    }

    public void setSubCategoriesLevel1(String subCategoriesLevel1) {
        this.subCategoriesLevel1 = subCategoriesLevel1;
    }

    public String getSubCategoriesLevel2() {
        return subCategoriesLevel2;
    }

    public void setSubCategoriesLevel2(String subCategoriesLevel2) {
        this.subCategoriesLevel2 = subCategoriesLevel2;
    }

    public String getSubCategoriesLevel3() {
        return subCategoriesLevel3;
    }

    public void setSubCategoriesLevel3(String subCategoriesLevel3) {
        this.subCategoriesLevel3 = subCategoriesLevel3;
    }

    public String getSubCategoriesLevel4() {
        return subCategoriesLevel4;
    }

    public void setSubCategoriesLevel4(String subCategoriesLevel4) {
        this.subCategoriesLevel4 = subCategoriesLevel4;
    }

    /**
     * Levels 0 to 4 return the matching field; any other number returns null, so a caller can stop
     * at the first null. A null level fails on unboxing at the first comparison.
     */
    public String getNameFromLevel(Integer level){
        if (level == 0){
            return this.categories;
        }else if (level == 1){
            return this.subCategoriesLevel1;
        }else if (level == 2){
            return this.subCategoriesLevel2;
        }else if (level == 3){
            return this.subCategoriesLevel3;
        }else if (level == 4){
            return this.subCategoriesLevel4;
        }else{
            return null;
        }
    }

    /**
     * Same level mapping as getNameFromLevel(); a level outside 0 to 4 changes nothing, and a null
     * level fails on unboxing.
     */
    public void setNameToLevel(Integer level, String name){
        if (level == 0){
            this.categories = name;
        }else if (level == 1){
            this.subCategoriesLevel1 = name;
        }else if (level == 2){
            this.subCategoriesLevel2 = name;
        }else if (level == 3){
            this.subCategoriesLevel3 = name;
        }else if (level == 4){
            this.subCategoriesLevel4 = name;
        }
    }
}
