/*
 * Holds the filter settings for a graph query as public fields bound from JSON. It ignores unknown
 * properties and leaves null fields out of the output. The filters are keyword, excluded keyword,
 * user name, a time window with a time range, sources, sentiments, categories with per-level
 * subcategories, topics and a latitude/longitude box. The constructor preselects all three
 * sentiment types and sets isAndCategory to false. clone builds on those defaults and copies each
 * field into fresh holders and lists, and toSearchCriteria maps the same values onto a
 * SearchCriteria. escapingCriteria clones first and then runs every text value through
 * SolrDriver's special-character escaping, so the receiver is left unchanged.
 */
package com.renririx.library.dom.analytic.model.criteria;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.renririx.DOM.driver.SolrDriver;
import com.renririx.library.dom.analytic.model.graph.Sentiment;
import com.renririx.library.dom.analytic.model.graph.Time;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.format.annotation.DateTimeFormat;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class GraphCriteria {

    public String keywordPhrase;
    public String excludeKeywordPhrase;
    public String username;
    /**
     * Created eagerly so callers can set the dates directly, and clone relies on the new instance
     * already having one to write into.
     */
    public GraphTime graphTime = new GraphTime();

    public List<String> source;
    /**
     * A request that omits this field keeps the constructor's three types, so it filters on every
     * sentiment; a request that sends it replaces the whole list.
     */
    public List<Sentiment.SentimentType> sentiment;

    public List<String> category;
    public List<String> prTopic;
    /**
     * Nullable wrapper; the constructor sets it to false, and clone and toSearchCriteria copy it
     * only when it is non-null.
     */
    public Boolean isAndCategory;
    /**
     * Entries are looked up by level, and getSubCategoryByLevel takes the first match, so a second
     * entry with the same level is never returned by it.
     */
    public List<SubCategoryCriteria> subCategory;
    public LocationFilter location = new LocationFilter();

    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class GraphTime {

        @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
        public Date sinceDate;

        @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
        public Date untilDate;
        /**
         * Defaults to daily; toSearchCriteria has no place for it and does not carry it over.
         */
        public Time.TimeRange timeRange = Time.TimeRange.daily;
    }

    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class LocationFilter {

        /**
         * Starts false on every new filter; clone and toSearchCriteria copy the caller's value
         * over it.
         */
        public Boolean hasLocationOnly = false;

        public Float latitudeMin;
        public Float latitudeMax;
        public Float longitudeMin;
        public Float longitudeMax;

        public LocationFilter() {

            if (latitudeMin != null || latitudeMax != null || longitudeMin != null || longitudeMax != null) {

                this.hasLocationOnly = true;

            }

        }

    }

    public GraphCriteria() {

        // Uses the capitalised enum constants, whereas InfluencerCriteria preselects the lowercase
        // ones.
        sentiment = new ArrayList<>();

        sentiment.add(Sentiment.SentimentType.Positive);
        sentiment.add(Sentiment.SentimentType.Negative);
        sentiment.add(Sentiment.SentimentType.Neutral);

        isAndCategory = false;

    }

    /**
     * Level 0 means the top-level category list itself. Any other level returns the category list
     * of the first subCategory entry whose level equals it, or null when no entry matches. level
     * must be non-null because it is unboxed for the 0 test, and subCategory must be non-null for
     * any level other than 0. Example: for entries with levels [1, 2, 1], level 1 returns the
     * first entry's list.
     */
    public List<String> getSubCategoryByLevel(Integer level) {

        if (level == 0) {
            return this.category;
        } else {
            List<SubCategoryCriteria> subCategoryCriterias = this.subCategory.stream().filter(s -> s.getLevel().equals(level)).collect(Collectors.toList());
            if (subCategoryCriterias.size() > 0) {
                return subCategoryCriterias.get(0).getCategory();
            } else {
                return null;
            }
        }

    }

    /**
     * Replaces subCategory with a new list that drops every entry of the given level and keeps the
     * others in order. It throws if subCategory is null, and it leaves the list untouched in
     * content when no entry matches.
     */
    public void removeSubCategoryByLevel(Integer level) {

        this.subCategory = this.subCategory.stream().filter(s -> !s.getLevel().equals(level)).collect(Collectors.toList());

    }

    @Override
    @JsonIgnore
    public GraphCriteria clone() {

        // Starting from a fresh instance means any null field here keeps the constructor's default
        // in the copy. The copy gets three sentiments, isAndCategory false, an empty GraphTime
        // with a daily range and an empty LocationFilter.
        GraphCriteria cloned = new GraphCriteria();

        cloned.keywordPhrase = this.keywordPhrase;
        cloned.excludeKeywordPhrase = this.excludeKeywordPhrase;
        cloned.username = this.username;

        if (this.graphTime != null) {

            // The dates are assigned, not copied, so both instances point at the same Date
            // objects.
            cloned.graphTime.sinceDate = this.graphTime.sinceDate;
            cloned.graphTime.untilDate = this.graphTime.untilDate;
            cloned.graphTime.timeRange = this.graphTime.timeRange;

        }

        if (this.source != null) {

            List<String> sourceList = new ArrayList<>();
            for (String sourceName : this.source) {
                sourceList.add(sourceName);
            }

            cloned.source = sourceList;

        }

        if (this.sentiment != null) {

            List<Sentiment.SentimentType> sentimentTypeList = new ArrayList<>();
            for (Sentiment.SentimentType type : this.sentiment) {
                sentimentTypeList.add(type);
            }

            cloned.sentiment = sentimentTypeList;

        }

        if (this.category != null) {

            List<String> categoryList = new ArrayList<>();
            for (String categoryName : this.category) {
                categoryList.add(categoryName);
            }
            cloned.category = categoryList;

        }

        if (this.prTopic != null) {

            List<String> prTopicList = new ArrayList<>();
            for (String topic : this.prTopic) {
                prTopicList.add(topic);
            }
            cloned.prTopic = prTopicList;

        }

        if (this.isAndCategory != null) {

            cloned.isAndCategory = this.isAndCategory;

        }

        if (this.subCategory != null) {

            cloned.subCategory = new ArrayList<>();
            for (SubCategoryCriteria subCategoryCriteria : this.subCategory) {
                // Each entry is copied through SubCategoryCriteria.clone rather than added as is,
                // so the copy gets its own entries in a new list.
                cloned.subCategory.add(subCategoryCriteria.clone());
            }

        }

        if (this.location != null) {

            cloned.location = new LocationFilter();

            // Copied explicitly because a new LocationFilter always starts with hasLocationOnly
            // false.
            cloned.location.hasLocationOnly = this.location.hasLocationOnly;

            cloned.location.longitudeMax = this.location.longitudeMax;
            cloned.location.latitudeMax = this.location.latitudeMax;
            cloned.location.longitudeMin = this.location.longitudeMin;
            cloned.location.latitudeMin = this.location.latitudeMin;

        }

        return cloned;

    }

    @JsonIgnore
    public SearchCriteria toSearchCriteria() {

        SearchCriteria cloned = new SearchCriteria();

        cloned.keywordPhrase = this.keywordPhrase;
        cloned.excludeKeywordPhrase = this.excludeKeywordPhrase;
        cloned.username = this.username;

        if (this.graphTime != null) {

            // The SearchCriteria time holder gets only the two dates.
            cloned.time = new SearchCriteria.Time();
            cloned.time.sinceDate = this.graphTime.sinceDate;
            cloned.time.untilDate = this.graphTime.untilDate;

        }

        if (this.source != null) {

            List<String> sourceList = new ArrayList<>();
            for (String sourceName : this.source) {
                sourceList.add(sourceName);
            }

            cloned.source = sourceList;

        }

        if (this.sentiment != null) {

            List<Sentiment.SentimentType> sentimentTypeList = new ArrayList<>();
            for (Sentiment.SentimentType type : this.sentiment) {
                sentimentTypeList.add(type);
            }

            cloned.sentiment = sentimentTypeList;

        }

        if (this.category != null) {

            List<String> categoryList = new ArrayList<>();
            for (String categoryName : this.category) {
                categoryList.add(categoryName);
            }
            cloned.category = categoryList;

        }

        if (this.isAndCategory != null) {

            cloned.isAndCategory = this.isAndCategory;

        }

        if (this.subCategory != null) {

            cloned.subCategory = new ArrayList<>();
            for (SubCategoryCriteria subCategoryCriteria : this.subCategory) {
                // Entries are cloned, so edits to the SearchCriteria's subcategories do not touch
                // this object's entries.
                cloned.subCategory.add(subCategoryCriteria.clone());
            }

        }

        if (this.location != null) {

            cloned.location = new SearchCriteria.LocationFilter();

            cloned.location.hasLocationOnly = this.location.hasLocationOnly;

            cloned.location.longitudeMax = this.location.longitudeMax;
            cloned.location.latitudeMax = this.location.latitudeMax;
            cloned.location.longitudeMin = this.location.longitudeMin;
            cloned.location.latitudeMin = this.location.latitudeMin;

        }

        return cloned;

    }

    @JsonIgnore
    public GraphCriteria escapingCriteria() {

        GraphCriteria clone = clone();

        if (clone.keywordPhrase != null && !clone.keywordPhrase.isEmpty()) {
            clone.keywordPhrase = SolrDriver.escapingSpecialCharacter(clone.keywordPhrase);
        }

        if (clone.excludeKeywordPhrase != null && !clone.excludeKeywordPhrase.isEmpty()) {
            clone.excludeKeywordPhrase = SolrDriver.escapingSpecialCharacter(clone.excludeKeywordPhrase);
        }

        if (clone.username != null && !clone.username.isEmpty()) {
            clone.username = SolrDriver.escapingSpecialCharacter(clone.username);
        }

        if (clone.source != null && !clone.source.isEmpty()) {
            // Builds a new list of escaped values in the original order; the clone's own list is
            // replaced, not edited in place.
            clone.source = clone.source.stream().map(s -> SolrDriver.escapingSpecialCharacter(s)).collect(Collectors.toList());
        }

        if (clone.category != null && !clone.category.isEmpty()) {
            clone.category = clone.category.stream().map(s -> SolrDriver.escapingSpecialCharacter(s)).collect(Collectors.toList());
        }

        if (clone.prTopic != null && !clone.prTopic.isEmpty()) {
            clone.prTopic = clone.prTopic.stream().map(s -> SolrDriver.escapingSpecialCharacter(s)).collect(Collectors.toList());
        }

        if (clone.subCategory != null) {

            // Each entry's category list is replaced with an escaped copy; every entry must have a
            // non-null category list, or the stream call throws.
            for (SubCategoryCriteria subCategoryCriteria : clone.subCategory) {

                subCategoryCriteria.setCategory(subCategoryCriteria.getCategory().stream()
                        .map(s -> SolrDriver.escapingSpecialCharacter(s))
                        .collect(Collectors.toList())
                );

            }

        }


        return clone;

    }

}
