/*
 * Holds paged influencer-search filters bound from JSON, with a sort order, highlight markers and
 * a nextValue field hidden from the API docs. The constructor creates the paging, highlight and
 * location holders, and the field initializer creates the sort. clone writes into those prebuilt
 * holders, while the lists and time get fresh objects. toSearchCriteria maps everything onto
 * SearchCriteria's nested types. escapingCriteria clones first and escapes the text values with
 * SolrDriver, leaving the receiver unchanged.
 */
package com.renririx.library.dom.analytic.model.criteria;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.renririx.DOM.driver.SolrDriver;
import com.renririx.library.dom.analytic.model.graph.Sentiment;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class InfluencerSearchCriteria {

    public String keywordPhrase;
    public String excludeKeywordPhrase;
    public String userId;
    /**
     * Reuses SearchCriteria's nested Time, Paging and Sort types, yet toSearchCriteria still
     * builds new holders and copies them field by field.
     */
    public SearchCriteria.Time time;
    public List<String> source;
    public List<Sentiment.SentimentType> sentiment;
    public List<String> category;
    public Boolean isAndCategory;
    public List<SubCategoryCriteria> subCategory;
    public SearchCriteria.Paging paging;
    /**
     * Its own filter type, not SearchCriteria's, so the conversion copies the flag and the four
     * bounds across by hand.
     */
    public LocationFilter location;
    public SearchCriteria.Sort sort = new SearchCriteria.Sort();
    public Highlight highlight;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class LocationFilter {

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

    /**
     * Highlighting is off by default, and the default markers are an opening and closing em tag.
     */
    public static class Highlight {
        public Boolean enable = false;
        public String prefix = "<em>";
        public String postfix = "</em>";
    }


    @ApiModelProperty(hidden = true)
    public String nextValue;

    /**
     * time, source, sentiment, category and subCategory start null, so a request without them
     * carries no filter for those fields; the holders made here are the ones clone writes into.
     */
    public InfluencerSearchCriteria() {
        paging = new SearchCriteria.Paging();
        highlight = new Highlight();
        location = new LocationFilter();
        isAndCategory = false;
    }

    @Override
    @JsonIgnore
    public InfluencerSearchCriteria clone() {

        InfluencerSearchCriteria criteria = new InfluencerSearchCriteria();

        criteria.keywordPhrase = this.keywordPhrase;
        criteria.excludeKeywordPhrase = this.excludeKeywordPhrase;
        criteria.userId = this.userId;

        if (this.time != null) {

            criteria.time = new SearchCriteria.Time();
            criteria.time.sinceDate = this.time.sinceDate;
            criteria.time.untilDate = this.time.untilDate;

        } else {

            criteria.time = null;

        }

        if (this.source != null) {

            criteria.source = new ArrayList<>();

            criteria.source.addAll(this.source);

        }

        if (this.sentiment != null) {

            criteria.sentiment = new ArrayList<>();

            criteria.sentiment.addAll(this.sentiment);

        } else {

            criteria.sentiment = null;

        }


        if (this.category != null) {

            criteria.category = new ArrayList<>();

            criteria.category.addAll(this.category);

        } else {

            criteria.category = null;

        }

        if (this.subCategory != null) {

            criteria.subCategory = new ArrayList<>();
            for (SubCategoryCriteria subCategoryCriteria : this.subCategory) {
                // Entries are copied through SubCategoryCriteria.clone, so the new list does not
                // hold this object's entries.
                criteria.subCategory.add(subCategoryCriteria.clone());
            }

        }

        if (this.sort != null) {

            // Writes into the Sort made by the new instance's field initializer instead of
            // creating one.
            criteria.sort.field = this.sort.field;
            criteria.sort.direction = this.sort.direction;

        } else {

            criteria.sort = null;

        }

        if (this.highlight != null) {

            criteria.highlight.enable = this.highlight.enable;
            criteria.highlight.postfix = this.highlight.postfix;
            criteria.highlight.prefix = this.highlight.prefix;

        } else {

            criteria.highlight = null;

        }

        if (this.location != null) {

            // Writes into the LocationFilter that the new instance's constructor already made.
            criteria.location.hasLocationOnly = this.location.hasLocationOnly;

            criteria.location.latitudeMax = this.location.latitudeMax;
            criteria.location.latitudeMin = this.location.latitudeMin;
            criteria.location.longitudeMax = this.location.longitudeMax;
            criteria.location.longitudeMin = this.location.longitudeMin;

        } else {

            criteria.location = null;

        }

        if (this.isAndCategory != null) {

            criteria.isAndCategory = this.isAndCategory;

        }

        // paging must be non-null here or this throws; the values go into the copy's own Paging
        // from its constructor.
        criteria.paging.page = this.paging.page;
        criteria.paging.recordPerPage = this.paging.recordPerPage;

        criteria.nextValue = this.nextValue;

        return criteria;

    }

    /**
     * Converts to a SearchCriteria. userId is not copied. paging must be non-null.
     */
    @JsonIgnore
    public SearchCriteria toSearchCriteria() {

        // Every nested holder in the result is newly created, so setting its time, sort,
        // highlight, location or paging does not change this object.
        SearchCriteria criteria = new SearchCriteria();

        criteria.keywordPhrase = this.keywordPhrase;
        criteria.excludeKeywordPhrase = this.excludeKeywordPhrase;

        if (this.time != null) {

            criteria.time = new SearchCriteria.Time();
            criteria.time.sinceDate = this.time.sinceDate;
            criteria.time.untilDate = this.time.untilDate;

        } else {

            criteria.time = null;

        }

        if (this.source != null) {

            criteria.source = new ArrayList<>();
            criteria.source.addAll(this.source);

        }

        if (this.sentiment != null) {

            criteria.sentiment = new ArrayList<>();
            criteria.sentiment.addAll(this.sentiment);

        } else {

            criteria.sentiment = null;

        }


        if (this.category != null) {

            criteria.category = new ArrayList<>();
            criteria.category.addAll(this.category);

        } else {

            criteria.category = null;

        }

        if (this.subCategory != null) {

            criteria.subCategory = new ArrayList<>();
            for (SubCategoryCriteria subCategoryCriteria : this.subCategory) {
                criteria.subCategory.add(subCategoryCriteria.clone());
            }

        }

        if (this.sort != null) {

            criteria.sort = new SearchCriteria.Sort();
            criteria.sort.field = this.sort.field;
            criteria.sort.direction = this.sort.direction;

        } else {

            criteria.sort = null;

        }

        if (this.highlight != null) {

            criteria.highlight = new SearchCriteria.Highlight();

            criteria.highlight.enable = this.highlight.enable;
            criteria.highlight.postfix = this.highlight.postfix;
            criteria.highlight.prefix = this.highlight.prefix;

        } else {

            criteria.highlight = null;

        }

        if (this.location != null) {

            criteria.location = new SearchCriteria.LocationFilter();

            criteria.location.hasLocationOnly = this.location.hasLocationOnly;

            criteria.location.latitudeMax = this.location.latitudeMax;
            criteria.location.latitudeMin = this.location.latitudeMin;
            criteria.location.longitudeMax = this.location.longitudeMax;
            criteria.location.longitudeMin = this.location.longitudeMin;

        } else {

            criteria.location = null;

        }

        if (this.isAndCategory != null) {

            criteria.isAndCategory = this.isAndCategory;

        }

        // A fresh Paging is created before copying, and this.paging must still be non-null.
        criteria.paging = new SearchCriteria.Paging();
        criteria.paging.page = this.paging.page;
        criteria.paging.recordPerPage = this.paging.recordPerPage;

        criteria.nextValue = this.nextValue;

        return criteria;

    }

    @JsonIgnore
    public InfluencerSearchCriteria escapingCriteria() {
        InfluencerSearchCriteria clone = clone();

        if (clone.keywordPhrase != null && !clone.keywordPhrase.isEmpty()) {
            clone.keywordPhrase = SolrDriver.escapingSpecialCharacter(clone.keywordPhrase);
        }

        if (clone.excludeKeywordPhrase != null && !clone.excludeKeywordPhrase.isEmpty()) {
            clone.excludeKeywordPhrase = SolrDriver.escapingSpecialCharacter(clone.excludeKeywordPhrase);
        }

        if (clone.userId != null && !clone.userId.isEmpty()) {
            clone.userId = SolrDriver.escapingSpecialCharacter(clone.userId);
        }

        if (clone.source != null && !clone.source.isEmpty()) {
            // Produces new lists of escaped values in the same order, replacing the clone's copies
            // rather than editing them.
            clone.source = clone.source.stream().map(s -> SolrDriver.escapingSpecialCharacter(s)).collect(Collectors.toList());
        }

        if (clone.category != null && !clone.category.isEmpty()) {
            clone.category = clone.category.stream().map(s -> SolrDriver.escapingSpecialCharacter(s)).collect(Collectors.toList());
        }

        if (clone.subCategory != null) {

            for (SubCategoryCriteria subCategoryCriteria : clone.subCategory) {

                subCategoryCriteria.setCategory(subCategoryCriteria.getCategory().stream()
                        .map(s -> SolrDriver.escapingSpecialCharacter(s))
                        .collect(Collectors.toList())
                );

            }

        }


        return clone;
    }

    /**
     * Level 0 returns the top-level category list; any other level returns the first matching
     * subCategory entry's list, or null when none matches. level must be non-null, and subCategory
     * must be non-null for any level except 0, which the constructor does not guarantee.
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
     * Keeps only entries whose level differs from the one given, in their original order; it
     * throws when subCategory is null, which is its state after construction.
     */
    public void removeSubCategoryByLevel(Integer level) {

        this.subCategory = this.subCategory.stream().filter(s -> !s.getLevel().equals(level)).collect(Collectors.toList());

    }

}
