/*
 * Describes one business's categories as a two-level ordered map. Each category name maps to a
 * KeywordDetail, which maps each keyword to its SentimentInfo holding a score and timestamps. Both
 * levels extend LinkedHashMap, so they keep insertion order and Jackson writes them as plain JSON
 * objects. The @JsonIgnore helpers only read from the maps.
 */
package com.renririx.library.dom.config.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FullDetailedCategory {

    private String businessName;
    private CategoryDetail category;

    public FullDetailedCategory() {
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public CategoryDetail getCategory() {
        return category;
    }

    public void setCategory(CategoryDetail category) {
        this.category = category;
    }

    /**
     * Plain public fields with no defaults, so any of them may be null.
     */
    static public class SentimentInfo {
        public Double sentimentScore;
        public Date createdAt;
        public Date updatedAt;
    }

    static public class KeywordDetail extends LinkedHashMap<String, SentimentInfo> {

        public KeywordDetail(int initialCapacity, float loadFactor) {
            super(initialCapacity, loadFactor);
        }

        public KeywordDetail(int initialCapacity) {
            super(initialCapacity);
        }

        public KeywordDetail() {
            super();
        }

        public KeywordDetail(Map<? extends String, ? extends SentimentInfo> m) {
            super(m);
        }

        /**
         * With accessOrder true, the map orders entries by most recent access instead of by
         * insertion. This also changes the order that getKeywordList returns.
         */
        public KeywordDetail(int initialCapacity, float loadFactor, boolean accessOrder) {
            super(initialCapacity, loadFactor, accessOrder);
        }

        @JsonIgnore
        public List<String> getKeywordList() {
            // Returns a new list of keys in map order; changing the list does not alter the map.
            return new ArrayList<>(this.keySet());
        }

        @JsonIgnore
        public Double getKeywordSentimentScore(String keyword) {
            return this.get(keyword).sentimentScore;
        }

        @JsonIgnore
        public Date getKeywordCreatedAt(String keyword) {
            return this.get(keyword).createdAt;
        }

        @JsonIgnore
        public Date getKeywordUpdatedAt(String keyword) {
            return this.get(keyword).updatedAt;
        }
    }

    static public class CategoryDetail extends LinkedHashMap<String, KeywordDetail> {

        // Constructors
        public CategoryDetail(int initialCapacity, float loadFactor) {
            super(initialCapacity, loadFactor);
        }

        public CategoryDetail(int initialCapacity) {
            super(initialCapacity);
        }

        public CategoryDetail() {
            super();
        }

        public CategoryDetail(Map<? extends String, ? extends KeywordDetail> m) {
            super(m);
        }

        public CategoryDetail(int initialCapacity, float loadFactor, boolean accessOrder) {
            super(initialCapacity, loadFactor, accessOrder);
        }

        @JsonIgnore
        public List<String> getCategoryList() {
            // Returns the category names in map order, copied into a new list.
            return new ArrayList<>(this.keySet());
        }
    }
}
