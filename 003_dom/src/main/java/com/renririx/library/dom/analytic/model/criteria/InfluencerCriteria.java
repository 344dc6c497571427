/*
 * Holds influencer-query filters bound from JSON and converts them into the driver library's
 * InfluencerCriteria. Callers can check validateCriteria or isPassRequired first: a criteria with
 * no source reports MISSING_SOURCE, and getReasonPhrase gives the message for a status.
 * convertToLibCriteria passes each set field to the driver object, turning the chosen sentiments
 * into score ranges and the time window into epoch milliseconds.
 */
package com.renririx.library.dom.analytic.model.criteria;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.renririx.DOM.driver.Category;
import com.renririx.library.dom.analytic.model.graph.Sentiment;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.joda.time.DateTime;
import org.springframework.format.annotation.DateTimeFormat;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InfluencerCriteria {

    public static enum Status {
        OK,
        MISSING_SOURCE
    }

    /**
     * Message text for each Status, filled once by a double-brace initializer; both current
     * constants have an entry, so getReasonPhrase returns null only for a null status.
     */
    private static Map<Status, String> reasonPhrase = new HashMap<Status, String>() {{
        put(Status.OK, "OK");
        put(Status.MISSING_SOURCE, "Missing Source. At least one source must be provide in criteria.");
    }};

    public Integer nodeLimit;
    public Integer edgeLimit;
    public String keywordPhrase;
    public String excludeKeywordPhrase;
    public String username;
    /**
     * Starts empty, so an object built without a source fails validateCriteria until at least one
     * is added; a JSON null also fails.
     */
    public List<String> source = new ArrayList<>();

    public static class Time {

        @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
        public Date sinceDate;

        @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
        public Date untilDate;
    }

    public Time time;
    public List<Sentiment.SentimentType> sentiment = new ArrayList<>();
    public List<String> category;
    public Boolean isAndCategory;
    public List<SubCategoryCriteria> subCategory;

    /**
     * Preselects the three lowercase sentiment constants, and convertToLibCriteria accepts both
     * spellings.
     */
    public InfluencerCriteria() {
        sentiment.add(Sentiment.SentimentType.positive);
        sentiment.add(Sentiment.SentimentType.negative);
        sentiment.add(Sentiment.SentimentType.neutral);
        isAndCategory = false;
    }

    @JsonIgnore
    public Status validateCriteria() {
        if (source == null || source.isEmpty())
            return Status.MISSING_SOURCE;
        return Status.OK;
    }

    @JsonIgnore
    public boolean isPassRequired() {
        if (validateCriteria().equals(Status.OK))
            return true;
        return false;
    }

    @JsonIgnore
    public static String getReasonPhrase(Status status) {
        return reasonPhrase.get(status);
    }

    /**
     * Level 0 returns the top-level category list; other levels return the first subCategory entry
     * of that level, or null when there is none. level must be non-null, and subCategory must be
     * non-null for any level except 0.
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
     * Rebuilds subCategory without the entries of the given level and throws if subCategory is
     * null.
     */
    public void removeSubCategoryByLevel(Integer level) {

        this.subCategory = this.subCategory.stream().filter(s -> !s.getLevel().equals(level)).collect(Collectors.toList());

    }

    @JsonIgnore
    public com.renririx.DOM.driver.InfluencerCriteria convertToLibCriteria() {
        com.renririx.DOM.driver.InfluencerCriteria criteria = new com.renririx.DOM.driver.InfluencerCriteria(this.source);

        if (this.keywordPhrase != null)
            criteria.setKeywordPhrase(this.keywordPhrase);
        if (this.excludeKeywordPhrase != null)
            criteria.setExcludeKeywordPhrase(this.excludeKeywordPhrase);
        if (this.username != null)
            criteria.setUserName(this.username);
        if (this.category != null && !this.category.isEmpty()) {
            criteria.setQueryCategories(this.category);
        }
        if (this.subCategory != null) {
            List<Category> subCategoryList = new ArrayList<>();
            for (SubCategoryCriteria subCategoryCriteria : this.subCategory) {
                subCategoryList.add(subCategoryCriteria.convertToInfluencerLibSubCategory());
            }
            criteria.setSubCategories(subCategoryList);
        }
        if (this.isAndCategory != null) {
            criteria.setIsAndCategories(this.isAndCategory);
        }
        // Each chosen sentiment adds one score range, matching either capitalisation of its enum
        // constant. Positive has a lower bound of 1.0 and an open upper end, neutral runs from
        // -1.0 to 1.0, and negative has an upper bound of -1.0. Both boolean flags are true only
        // for neutral. An empty list adds no range.
        if (this.sentiment != null) {

            if (this.sentiment.contains(Sentiment.SentimentType.positive) || this.sentiment.contains(Sentiment.SentimentType.Positive)) {
                criteria.addQueryScoreRange(false, 1.0, null, false);
            }

            if (this.sentiment.contains(Sentiment.SentimentType.neutral) || this.sentiment.contains(Sentiment.SentimentType.Neutral)) {
                criteria.addQueryScoreRange(true, -1.0, 1.0, true);
            }

            if (this.sentiment.contains(Sentiment.SentimentType.negative) || this.sentiment.contains(Sentiment.SentimentType.Negative)) {
                criteria.addQueryScoreRange(false, null, -1.0, false);
            }

        }

        if (this.source != null) {
            criteria.setSources(this.source);
        }

        // Open ends of the window are filled in: a missing sinceDate becomes 0, the epoch start,
        // and a missing untilDate becomes the current time plus one day. For example, a call at
        // noon with no untilDate ends the window at noon the next day. With time null,
        // setQueryTime is not called at all.
        if (this.time != null) {
            Long sinceDate;
            Long untilDate;

            if (this.time.sinceDate != null)
                sinceDate = this.time.sinceDate.getTime();
            else
                sinceDate = 0L;

            if (this.time.untilDate != null)
                untilDate = this.time.untilDate.getTime();
            else
                untilDate = new DateTime().plusDays(1).getMillis();

            criteria.setQueryTime(sinceDate, untilDate);
        }

        return criteria;
    }
}
