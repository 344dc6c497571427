/*
 * A mutable holder for an influencer query's filters: setters fill it and getters read it back,
 * and nothing here applies the filters. Sources arrive through the constructor. Score ranges only
 * accumulate through addQueryScoreRange, and the two time bounds are set together by setQueryTime.
 * Every field but the score range list stays null until it is set.
 */
package com.renririx.DOM.driver;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters of an influencer query: sources, text, categories, sentiment score ranges and a time
 * range in epoch milliseconds.
 */
public class InfluencerCriteria {

    /**
     * A sentiment score range; a null bound leaves that side open, and each flag says whether its
     * bound itself is inside the range.
     */
    public static class ScoreRange {

        private boolean includeLower;
        private Double lower;
        private Double upper;
        private boolean includeUpper;

        /**
         * The arguments follow the written form of an interval: (true, 0.0, 1.0, false) stands for
         * [0, 1).
         */
        public ScoreRange(boolean includeLower, Double lower, Double upper, boolean includeUpper) {
            this.includeLower = includeLower;
            this.lower = lower;
            this.upper = upper;
            this.includeUpper = includeUpper;
        }

        public boolean isIncludeLower() {
            return includeLower;
        }

        public Double getLower() {
            return lower;
        }

        public Double getUpper() {
            return upper;
        }

        public boolean isIncludeUpper() {
            return includeUpper;
        }
    }

    /**
     * Kept as the constructor was given it, so it can be null.
     */
    private List<String> sources;
    private String keywordPhrase;
    private String excludeKeywordPhrase;
    private String userName;
    private List<String> queryCategories;
    /**
     * One Category per sub-category level, as built by
     * SubCategoryCriteria.convertToInfluencerLibSubCategory.
     */
    private List<Category> subCategories;
    /**
     * Boxed, so it stays null unless set.
     */
    private Boolean isAndCategories;
    /**
     * Starts empty, so its getter never returns null; the getter returns this list itself, not a
     * copy.
     */
    private List<ScoreRange> queryScoreRanges = new ArrayList<>();
    /**
     * Both bounds change only through setQueryTime; neither has a setter of its own.
     */
    private Long sinceTime;
    private Long untilTime;

    public InfluencerCriteria(List<String> sources) {
        this.sources = sources;
    }

    /**
     * Adds one range; a score matching any of the added ranges passes.
     */
    public void addQueryScoreRange(boolean includeLower, Double lower, Double upper, boolean includeUpper) {
        // Ranges are appended in call order, with no check for overlaps or duplicates.
        this.queryScoreRanges.add(new ScoreRange(includeLower, lower, upper, includeUpper));
    }

    public void setQueryTime(Long sinceTime, Long untilTime) {
        this.sinceTime = sinceTime;
        this.untilTime = untilTime;
    }

    public List<String> getSources() {
        return sources;
    }

    /**
     * Replaces the list given to the constructor.
     */
    public void setSources(List<String> sources) {
        this.sources = sources;
    }

    public String getKeywordPhrase() {
        return keywordPhrase;
    }

    public void setKeywordPhrase(String keywordPhrase) {
        this.keywordPhrase = keywordPhrase;
    }

    public String getExcludeKeywordPhrase() {
        return excludeKeywordPhrase;
    }

    public void setExcludeKeywordPhrase(String excludeKeywordPhrase) {
        this.excludeKeywordPhrase = excludeKeywordPhrase;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public List<String> getQueryCategories() {
        return queryCategories;
    }

    public void setQueryCategories(List<String> queryCategories) {
        this.queryCategories = queryCategories;
    }

    public List<Category> getSubCategories() {
        return subCategories;
    }

    public void setSubCategories(List<Category> subCategories) {
        this.subCategories = subCategories;
    }

    public Boolean getIsAndCategories() {
        return isAndCategories;
    }

    public void setIsAndCategories(Boolean isAndCategories) {
        this.isAndCategories = isAndCategories;
    }

    public List<ScoreRange> getQueryScoreRanges() {
        return queryScoreRanges;
    }

    public Long getSinceTime() {
        return sinceTime;
    }

    public Long getUntilTime() {
        return untilTime;
    }

}
