/*
 * Checks that search and influencer criteria convert into the driver's InfluencerCriteria.
 * Sources, keyword, categories and sub-categories are copied across, sentiments turn into score
 * ranges, open times are filled in, and only the source is required by validation. The ranges
 * helper prints the driver's score ranges as one string, so each test compares a single value.
 */
package com.renririx.library.dom.analytic.model.criteria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renririx.DOM.driver.InfluencerCriteria.ScoreRange;
import com.renririx.library.dom.analytic.model.criteria.InfluencerCriteria.Status;
import com.renririx.library.dom.analytic.model.graph.Sentiment.SentimentType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import org.junit.Test;

public class InfluencerCriteriaTest {

    private static String ranges(com.renririx.DOM.driver.InfluencerCriteria criteria) {
        StringBuilder text = new StringBuilder();
        for (ScoreRange range : criteria.getQueryScoreRanges()) {
            // Prints each range in interval notation: a square bracket for an included bound, a
            // round one for an excluded bound, and null for an open side. For example, (1.0,null)
            // means scores above 1.0.
            text.append(range.isIncludeLower() ? "[" : "(").append(range.getLower()).append(",")
                    .append(range.getUpper()).append(range.isIncludeUpper() ? "]" : ")");
        }
        return text.toString();
    }

    @Test
    public void searchCriteriaConvertToTheDriverCriteria() {
        SearchCriteria search = new SearchCriteria();
        search.keywordPhrase = "rice";
        search.source = Arrays.asList("twitter");
        search.sentiment = Arrays.asList(SentimentType.Positive, SentimentType.Negative);
        search.category = Collections.emptyList();
        SubCategoryCriteria sub = new SubCategoryCriteria();
        sub.setLevel(1);
        sub.setCategory(Arrays.asList("food"));
        search.subCategory = Arrays.asList(sub);
        search.time = new SearchCriteria.Time();
        search.time.untilDate = new Date(5000L);

        com.renririx.DOM.driver.InfluencerCriteria criteria = search.toInfluencerCriteria().convertToLibCriteria();

        assertEquals(Arrays.asList("twitter"), criteria.getSources());
        assertEquals("rice", criteria.getKeywordPhrase());
        // An empty category list comes out as null in the driver criteria, not as an empty list.
        assertNull(criteria.getQueryCategories());
        assertEquals(1, (int) criteria.getSubCategories().get(0).getLevel());
        assertEquals(Arrays.asList("food"), criteria.getSubCategories().get(0).getCategories());
        assertFalse(criteria.getIsAndCategories());
        // Positive becomes scores above 1.0 and Negative becomes scores below -1.0, both bounds
        // excluded and in that order.
        assertEquals("(1.0,null)(null,-1.0)", ranges(criteria));
        // With no sinceDate, the since time is filled with 0.
        assertEquals(0L, (long) criteria.getSinceTime());
        assertEquals(5000L, (long) criteria.getUntilTime());
    }

    @Test
    public void sentimentsBecomeScoreRangesAndOpenTimesAreFilled() {
        InfluencerCriteria influencer = new InfluencerCriteria();
        // With no sentiment set, all three ranges appear, and the Neutral range [-1.0,1.0]
        // includes both bounds.
        assertEquals("(1.0,null)[-1.0,1.0](null,-1.0)", ranges(influencer.convertToLibCriteria()));
        influencer.sentiment = Arrays.asList(SentimentType.Neutral);
        assertEquals("[-1.0,1.0]", ranges(influencer.convertToLibCriteria()));
        influencer.sentiment = new ArrayList<>();
        // An empty sentiment list, unlike an unset one, gives no ranges at all.
        assertEquals("", ranges(influencer.convertToLibCriteria()));

        influencer.time = new InfluencerCriteria.Time();
        influencer.time.sinceDate = new Date(7000L);
        // An open until time is filled with about one day after now. tomorrow is taken before the
        // conversion, so the result must be at least that value and less than one second later.
        long tomorrow = System.currentTimeMillis() + 86400000L;
        com.renririx.DOM.driver.InfluencerCriteria criteria = influencer.convertToLibCriteria();
        assertEquals(7000L, (long) criteria.getSinceTime());
        assertTrue(criteria.getUntilTime() - tomorrow < 1000L && criteria.getUntilTime() >= tomorrow);
    }

    @Test
    public void onlyTheSourceIsRequired() {
        InfluencerCriteria influencer = new InfluencerCriteria();
        // A fresh criteria has no source, so validation reports MISSING_SOURCE.
        assertEquals(Status.MISSING_SOURCE, influencer.validateCriteria());
        influencer.source = null;
        assertFalse(influencer.isPassRequired());
        assertEquals("Missing Source. At least one source must be provide in criteria.",
                InfluencerCriteria.getReasonPhrase(influencer.validateCriteria()));
        // A single source is enough to pass the required check.
        influencer.source = Arrays.asList("pantip");
        assertTrue(influencer.isPassRequired());
        assertEquals("OK", InfluencerCriteria.getReasonPhrase(Status.OK));
    }
}
