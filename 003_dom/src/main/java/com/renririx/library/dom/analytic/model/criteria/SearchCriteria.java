/*
 * Holds the filters, paging, sort, highlight and location options of a search request, as bound
 * from JSON or request parameters. The constructor fills in default sub-objects, and the copy
 * methods rely on them. clone() builds an independent copy. The to…Criteria methods map the shared
 * filter fields onto graph, influencer and influencer-search criteria, each carrying over a
 * different subset. escapingCriteria() returns a clone whose text filters pass through
 * SolrDriver.escapingSpecialCharacter, and two helpers read or drop sub-category filters by level,
 * with level 0 meaning the top-level category list.
 */
package com.renririx.library.dom.analytic.model.criteria;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.renririx.DOM.driver.SolrDriver;
import com.renririx.library.dom.analytic.model.graph.Sentiment;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * Null fields are left out when this is serialized, and unknown JSON properties are ignored on
 * input rather than failing deserialization.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchCriteria {
    public String keywordPhrase;
    public String excludeKeywordPhrase;
    public String username;
    public Time time;
    public List<String> source;
    /**
     * A null list here means no sentiment filter; clone() and the converters keep that null
     * instead of turning it into an empty list.
     */
    public List<Sentiment.SentimentType> sentiment;
    public List<String> category;
    public List<SubCategoryCriteria> subCategory;
    /**
     * Defaults to false in the constructor; clone() copies it only when it is non-null, so a null
     * value here becomes false in the copy.
     */
    public Boolean isAndCategory;
    public Paging paging;
    public LocationFilter location;

    public Sort sort;

    public Highlight highlight;

    /**
     * Hidden from the generated Swagger model but still copied by clone() and both
     * toInfluencerSearchCriteria variants.
     */
    @ApiModelProperty(hidden = true)
    public String nextValue;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class Time {
        /**
         * The ISO DATE_TIME format applies when Spring binds this from a request parameter, for
         * example "2020-01-31T10:15:30.000Z".
         */
        @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
        public Date sinceDate;

        @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
        public Date untilDate;
    }

    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class Paging {
        /**
         * Default first page and page size used whenever the request omits paging.
         */
        public Integer page = 1;
        public Integer recordPerPage = 10;

    }

    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class LocationFilter {
        /**
         * Starts as false; when no bounds are set, nothing in this class switches it on.
         */
        public Boolean hasLocationOnly = false;
        public Float latitudeMin;
        public Float latitudeMax;
        public Float longitudeMin;
        public Float longitudeMax;
        
        public LocationFilter() {
        	if (latitudeMin != null || latitudeMax != null || longitudeMin != null || longitudeMax != null) {
        		hasLocationOnly = true;
        	}
        }
    }

    public static class Sort {
        /**
         * The constant names are used as they are written, so the lower-case snake_case form is
         * what request values must match.
         */
        public enum SortType {
            created_at, search_score, sentiment_score, like_count, retweet_count, engagement_score, engagement_share
        }

        public enum Direction {
            /**
             * Both the short and the long spellings of each direction are accepted values; the
             * default below uses the long form.
             */
            asc, desc, ascending, descending
        }

        /**
         * With no sort in the request, results are ordered by engagement_score, highest first.
         */
        public SortType field = SortType.engagement_score;
        public Direction direction = Direction.descending;
    }

    public static class Highlight {
        /**
         * Highlighting is off unless the request enables it; when it is on, the prefix and postfix
         * default to an HTML em tag pair.
         */
        public Boolean enable = false;
        public String prefix = "<em>";
        public String postfix = "</em>";
    }

    /**
     * Every new instance has non-null sort, paging, highlight and location objects, and clone()
     * and the converters write straight into the sort, highlight and location fields of the new
     * instance without allocating them.
     */
    public SearchCriteria() {
        this.sort = new Sort();
        this.paging = new Paging();
        this.highlight = new Highlight();
        this.location = new LocationFilter();
        this.isAndCategory = false;
    }

    @Override
    @JsonIgnore
    public SearchCriteria clone() {
        // Starts from the defaults set by the constructor, so each branch below either overwrites
        // a default or nulls it to mirror a null in this instance.
        SearchCriteria criteria = new SearchCriteria();
        criteria.keywordPhrase = this.keywordPhrase;
        criteria.excludeKeywordPhrase = this.excludeKeywordPhrase;
        criteria.username = this.username;
        if (this.source != null) {
            // The source list is shared by reference, unlike sentiment and category, which get new
            // lists; changing its contents in one object changes the other. escapingCriteria()
            // avoids this by assigning a fresh list instead of editing it.
            criteria.source = this.source;
        }
        if (this.time != null) {
            // A new Time holds the same Date references, so the copy's time can be replaced
            // without touching the original.
            criteria.time = new Time();
            criteria.time.sinceDate = this.time.sinceDate;
            criteria.time.untilDate = this.time.untilDate;
        } else {
            criteria.time = null;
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
        if (this.isAndCategory != null) {
            criteria.isAndCategory = this.isAndCategory;
        }


        if (this.paging != null) {
            criteria.paging = new Paging();
            criteria.paging.page = this.paging.page;
            criteria.paging.recordPerPage = this.paging.recordPerPage;
        } else {
            criteria.paging = null;
        }

        if (this.sort != null) {
            // Copies into the Sort the constructor created; the else branch is needed because
            // otherwise a null sort here would come back as the default engagement_score
            // descending.
            criteria.sort.field = this.sort.field;
            criteria.sort.direction = this.sort.direction;
        } else {
            criteria.sort = null;
        }

        if (this.highlight != null) {
            // As with sort, the else branch makes a null highlight here stay null instead of
            // reverting to the disabled em-tag default.
            criteria.highlight.enable = this.highlight.enable;
            criteria.highlight.postfix = this.highlight.postfix;
            criteria.highlight.prefix = this.highlight.prefix;
        } else {
            criteria.highlight = null;
        }

        if (this.location != null) {
            // The location values are copied field by field into the LocationFilter the
            // constructor created, including hasLocationOnly, so its value carries over as it is.
            criteria.location.hasLocationOnly = this.location.hasLocationOnly;
            criteria.location.latitudeMax = this.location.latitudeMax;
            criteria.location.latitudeMin = this.location.latitudeMin;
            criteria.location.longitudeMax = this.location.longitudeMax;
            criteria.location.longitudeMin = this.location.longitudeMin;
        } else {
            criteria.location = null;
        }

        if (this.subCategory != null) {
            criteria.subCategory = new ArrayList<>();
            for (SubCategoryCriteria subCategoryCriteria : this.subCategory) {
                // Each sub-category is copied through its own clone(), so later changes such as
                // the setCategory call in escapingCriteria() affect only the copy.
                criteria.subCategory.add(subCategoryCriteria.clone());
            }
        } else {
            criteria.subCategory = null;
        }

        if (this.paging != null) {
            criteria.paging.page = this.paging.page;
            criteria.paging.recordPerPage = this.paging.recordPerPage;
        }
        criteria.nextValue = this.nextValue;

        return criteria;
    }

    @JsonIgnore
    public GraphCriteria toGraphCriteria() {
        // Carries the keyword, username, source, time, sentiment, category and location filters
        // over; paging, sort, highlight and nextValue are not copied into the graph criteria.
        GraphCriteria criteria = new GraphCriteria();
        criteria.keywordPhrase = this.keywordPhrase;
        criteria.excludeKeywordPhrase = this.excludeKeywordPhrase;
        criteria.username = this.username;
        if (this.source != null) {
            criteria.source = this.source;
        }
        if (this.time != null) {
            // The time window becomes graphTime, a GraphCriteria.GraphTime holding the same since
            // and until dates.
            criteria.graphTime = new GraphCriteria.GraphTime();
            criteria.graphTime.sinceDate = this.time.sinceDate;
            criteria.graphTime.untilDate = this.time.untilDate;
        } else {
            criteria.graphTime = null;
        }

        if (this.sentiment != null) {
            criteria.sentiment = new ArrayList<>();
            // Unlike category, a null sentiment or subCategory leaves the target field as
            // GraphCriteria initialises it instead of setting it to null.
            criteria.sentiment.addAll(this.sentiment);
        }

        if (this.category != null) {
            criteria.category = new ArrayList<>();
            criteria.category.addAll(this.category);
        } else {
            criteria.category = null;
        }

        if (this.isAndCategory != null) {
            criteria.isAndCategory = this.isAndCategory;
        }

        if (this.subCategory != null) {
            criteria.subCategory = new ArrayList<>();
            for (SubCategoryCriteria subCategoryCriteria : this.subCategory) {
                criteria.subCategory.add(subCategoryCriteria.clone());
            }
        }

        if (this.location != null) {
            // Writes into criteria.location without allocating it, so a new GraphCriteria must
            // already hold a location object or this line throws NullPointerException.
            criteria.location.hasLocationOnly = this.location.hasLocationOnly;
            criteria.location.latitudeMax = this.location.latitudeMax;
            criteria.location.latitudeMin = this.location.latitudeMin;
            criteria.location.longitudeMax = this.location.longitudeMax;
            criteria.location.longitudeMin = this.location.longitudeMin;
        } else {
            criteria.location = null;
        }

        return criteria;
    }

    @JsonIgnore
    public InfluencerCriteria toInfluencerCriteria() {
        // Only the text, source, time, sentiment, category and sub-category filters are carried
        // over; location, paging, sort, highlight and nextValue are not.
        InfluencerCriteria criteria = new InfluencerCriteria();
        criteria.keywordPhrase = this.keywordPhrase;
        criteria.excludeKeywordPhrase = this.excludeKeywordPhrase;
        criteria.username = this.username;
        if (this.source != null) {
            criteria.source = this.source;
        }
        if (this.time != null) {
            criteria.time = new InfluencerCriteria.Time();
            criteria.time.sinceDate = this.time.sinceDate;
            criteria.time.untilDate = this.time.untilDate;
        } else {
            criteria.time = null;
        }

        if (this.sentiment != null) {
            criteria.sentiment = new ArrayList<>();
            criteria.sentiment.addAll(this.sentiment);
        }

        if (this.category != null) {
            criteria.category = new ArrayList<>();
            criteria.category.addAll(this.category);
        } else {
            criteria.category = null;
        }

        if (this.isAndCategory != null) {
            criteria.isAndCategory = this.isAndCategory;
        }

        if (this.subCategory != null) {
            criteria.subCategory = new ArrayList<>();
            for (SubCategoryCriteria subCategoryCriteria : this.subCategory) {
                criteria.subCategory.add(subCategoryCriteria.clone());
            }
        }

        return criteria;
    }

    @JsonIgnore
    public InfluencerSearchCriteria toInfluencerSearchCriteria() {
        // Copies everything clone() does except username, which is not carried over.
        InfluencerSearchCriteria criteria = new InfluencerSearchCriteria();
        criteria.keywordPhrase = this.keywordPhrase;
        criteria.excludeKeywordPhrase = this.excludeKeywordPhrase;

        if (this.source != null) {
            criteria.source = this.source;
        }

        if (this.time != null) {
            // Uses this class's own Time type, unlike the other converters, which create the
            // target class's nested time type.
            criteria.time = new Time();
            criteria.time.sinceDate = this.time.sinceDate;
            criteria.time.untilDate = this.time.untilDate;
        } else {
            criteria.time = null;
        }

        if (this.sentiment != null) {
            criteria.sentiment = new ArrayList<>();
            criteria.sentiment.addAll(this.sentiment);
        }

        if (this.category != null) {
            criteria.category = new ArrayList<>();
            criteria.category.addAll(this.category);
        } else {
            criteria.category = null;
        }

        if (this.isAndCategory != null) {
            criteria.isAndCategory = this.isAndCategory;
        }

        if (this.subCategory != null) {
            criteria.subCategory = new ArrayList<>();
            for (SubCategoryCriteria subCategoryCriteria : this.subCategory) {
                criteria.subCategory.add(subCategoryCriteria.clone());
            }
        }

        if (this.paging != null) {
            criteria.paging = new Paging();
            criteria.paging.page = this.paging.page;
            criteria.paging.recordPerPage = this.paging.recordPerPage;
        } else {
            criteria.paging = null;
        }

        if (this.sort != null) {
            // Sort, highlight and location are written into objects that InfluencerSearchCriteria
            // must already hold; a null here makes the target field null.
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
            criteria.location.hasLocationOnly = this.location.hasLocationOnly;
            criteria.location.latitudeMax = this.location.latitudeMax;
            criteria.location.latitudeMin = this.location.latitudeMin;
            criteria.location.longitudeMax = this.location.longitudeMax;
            criteria.location.longitudeMin = this.location.longitudeMin;
        } else {
            criteria.location = null;
        }

        if (this.paging != null) {
            criteria.paging.page = this.paging.page;
            criteria.paging.recordPerPage = this.paging.recordPerPage;
        }
        criteria.nextValue = this.nextValue;

        return criteria;
    }


    @JsonIgnore
    public InfluencerSearchCriteria toInfluencerSearchCriteria(String userId ) {
        InfluencerSearchCriteria criteria = new InfluencerSearchCriteria();
        criteria.keywordPhrase = this.keywordPhrase;
        criteria.excludeKeywordPhrase = this.excludeKeywordPhrase;
        criteria.userId = userId;

        if (this.source != null) {
            criteria.source = this.source;
        }

        if (this.time != null) {
            criteria.time = new Time();
            criteria.time.sinceDate = this.time.sinceDate;
            criteria.time.untilDate = this.time.untilDate;
        } else {
            criteria.time = null;
        }

        if (this.sentiment != null) {
            criteria.sentiment = new ArrayList<>();
            criteria.sentiment.addAll(this.sentiment);
        }

        if (this.category != null) {
            criteria.category = new ArrayList<>();
            criteria.category.addAll(this.category);
        } else {
            criteria.category = null;
        }

        if (this.isAndCategory != null) {
            criteria.isAndCategory = this.isAndCategory;
        }

        if (this.subCategory != null) {
            criteria.subCategory = new ArrayList<>();
            for (SubCategoryCriteria subCategoryCriteria : this.subCategory) {
                criteria.subCategory.add(subCategoryCriteria.clone());
            }
        }

        if (this.paging != null) {
            criteria.paging = new Paging();
            criteria.paging.page = this.paging.page;
            criteria.paging.recordPerPage = this.paging.recordPerPage;
        } else {
            criteria.paging = null;
        }

        if (this.sort != null) {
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
            criteria.location.hasLocationOnly = this.location.hasLocationOnly;
            criteria.location.latitudeMax = this.location.latitudeMax;
            criteria.location.latitudeMin = this.location.latitudeMin;
            criteria.location.longitudeMax = this.location.longitudeMax;
            criteria.location.longitudeMin = this.location.longitudeMin;
        } else {
            criteria.location = null;
        }

        if (this.paging != null) {
            criteria.paging.page = this.paging.page;
            criteria.paging.recordPerPage = this.paging.recordPerPage;
        }
        criteria.nextValue = this.nextValue;

        return criteria;
    }

    @JsonIgnore
    public SearchCriteria escapingCriteria() {
        // Works on a clone so this instance keeps the raw text for display or other use while the
        // returned copy is ready for a Solr query.
        SearchCriteria clone = this.clone();
        // Null and empty strings are skipped, so only real text passes through the escaping call.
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
            // The list is replaced with a new escaped list, which matters because clone() shares
            // the source list with the original.
            clone.source = clone.source.stream().map(s -> SolrDriver.escapingSpecialCharacter(s)).collect(Collectors.toList());
        }
        if (clone.category != null && !clone.category.isEmpty()) {
            clone.category = clone.category.stream().map(s -> SolrDriver.escapingSpecialCharacter(s)).collect(Collectors.toList());
        }
        if (clone.subCategory != null) {
            for (SubCategoryCriteria subCategoryCriteria : clone.subCategory) {
                // Safe to change in place because clone() gave each sub-category its own copy, but
                // getCategory() must not be null or the stream call throws NullPointerException.
                subCategoryCriteria.setCategory(subCategoryCriteria.getCategory().stream().map(s -> SolrDriver.escapingSpecialCharacter(s)).collect(Collectors.toList()));
            }
        }
        return clone;
    }

    /**
     * Level 0 returns the top-level category list itself, not a copy; any other level returns the
     * category list of the first sub-category whose level matches, or null if none does. For
     * example, with sub-categories at levels 1, 2 and 2, level 2 yields the first level-2 entry's
     * list. A null level, or a null subCategory for a non-zero level, throws NullPointerException.
     */
    public List<String> getSubCategoryByLevel(Integer level) {
        if (level == 0) {
            return category;
        }
        else {
            List<SubCategoryCriteria> subCategoryCriterias = subCategory.stream().filter(s -> s.getLevel().equals(level)).collect(Collectors.toList());
            if (subCategoryCriterias.size() > 0) {
                return subCategoryCriterias.get(0).getCategory();
            }
        }
        return null;
    }

    public void removeSubCategoryByLevel(Integer level) {
        // Drops every sub-category at the given level, not just the first, and assigns a new list
        // instead of editing the old one. A null subCategory throws NullPointerException, and a
        // level with no match leaves the entries unchanged.
        subCategory = subCategory.stream().filter(s -> !s.getLevel().equals(level)).collect(Collectors.toList());
    }
}
