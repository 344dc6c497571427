/*
 * Stores one visible category per account in the MongoDB "visible_category" collection, keyed by a
 * composite id of account, category name and level. The convenience constructors lowercase the
 * category name and default the level to 0.
 */
package com.renririx.library.dom.config.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

@Document(collection = "visible_category")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Category {

    @Id
    private VisibleCategoryId id;

    /**
     * Composite key type. Its constructors lowercase the category, while setCategory stores the
     * value unchanged, so the same name can end up in two spellings depending on the path.
     */
    public static class VisibleCategoryId implements Serializable {

        private String account;
        private String category;
        private Integer level;
        public VisibleCategoryId() {
            super();
        }

        /**
         * The first argument is the category name, and a null name throws NullPointerException;
         * the level is fixed at 0.
         */
        public VisibleCategoryId(String id, String account) {
            this.category = id.toLowerCase();
            this.account = account;
            this.level = 0;
        }

        /**
         * The level is kept as given, including null.
         */
        public VisibleCategoryId(String id, String account, Integer level) {
            this.category = id.toLowerCase();
            this.account = account;
            this.level = level;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public Integer getLevel() {
            return level;
        }

        public void setLevel(Integer level) {
            this.level = level;
        }
    }

    public Category() {
        super();
    }

    /**
     * Delegates to the two-argument key constructor, so the category is lowercased and the level
     * is 0.
     */
    public Category(String id, String account) {
        this.id = new VisibleCategoryId(id, account);
    }

    public Category(String id, String account, Integer level) {
        this.id = new VisibleCategoryId(id, account, level);
    }

    public void setId(VisibleCategoryId id) {
        this.id = id;
    }

    public VisibleCategoryId getId() {
        return id;
    }
}
