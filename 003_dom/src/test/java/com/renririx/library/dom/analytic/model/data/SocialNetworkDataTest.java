/*
 * Checks how SocialNetworkData splits one Solr document into info, user, raw data, summary,
 * analytic, content analytic and lineage sections. post builds a facebook origin post carrying
 * both dom_ fields and fields prefixed with the brand. The tests show how the constructors choose
 * between them: without a brand the dom_ values are read, and with a brand its final fields take
 * over while some dom_ fields fill the rest. Comments and documents without the origin flag get no
 * summary section.
 */
package com.renririx.library.dom.analytic.model.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.solr.common.SolrDocument;
import org.junit.Test;

public class SocialNetworkDataTest {

    /**
     * Package-private so SeeMoreResultsTest can reuse this post as a search result.
     */
    static SolrDocument post() {
        SolrDocument doc = new SolrDocument();
        doc.setField("id", "page_10_20");
        doc.setField("origin_s", "page_10_20");
        doc.setField("source_s", "facebook");
        doc.setField("is_origin_b", true);
        doc.setField("has_video_b", true);
        doc.setField("user_name_s", "Ann");
        doc.setField("text_th", "hello");
        doc.setField("origin_accounts_ss", Arrays.asList("brand"));
        doc.setField("retweet_count_i", 2);
        doc.setField("dom_categories_ss", Arrays.asList("food"));
        doc.setField("dom_sentiment_score_f", 2f);
        doc.setField("dom_categories_sub_lv_1_ss", Arrays.asList("rice"));
        doc.setField("brand_final_categories_ss", Arrays.asList("drink"));
        doc.setField("brand_final_sentiment_score_f", -2f);
        doc.setField("brand_dom_categories_sub_lv_1_ss", Arrays.asList("x"));
        doc.setField("engagement_score_l", 7L);
        doc.setField("social_engage_total_count_l", 4L);
        doc.setField("level_i", 1);
        return doc;
    }

    @Test
    public void documentWithHighlightBecomesSections() {
        Map<String, List<String>> highlight = Collections.singletonMap("text_th", Arrays.asList("<em>hello</em>"));
        SocialNetworkData data = new SocialNetworkData(post(), highlight);

        assertEquals("page_10_20", data.info.id);
        // The video URL is built from the two numeric parts of the page_10_20 id, because
        // has_video_b is true.
        assertEquals("https://www.facebook.com/10/videos/20/", data.info.videoUrl);
        assertEquals("Ann", data.user.username);
        assertEquals("hello", data.rawData.text);
        // Without a brand and without isContentAnalyticVisible, the raw data is expected to be
        // hidden.
        assertTrue(data.rawData.isHidden);
        assertEquals(2, (int) data.summary.retweetCount);
        assertEquals(Arrays.asList("<em>hello</em>"), data.analytic.highlightedText);
        assertEquals(Arrays.asList("food"), data.analytic.categories);
        assertEquals(Float.valueOf(2f), data.analytic.sentimentScore);
        // Sub-category level 1 is left null when no brand is given, even though
        // dom_categories_sub_lv_1_ss is set.
        assertNull(data.analytic.subCategoriesLevel1);
        assertEquals(7L, (long) data.analytic.engagementScore);
        // No brand means no content analytic section, and lineage stays null for this level 1
        // document.
        assertNull(data.contentAnalytic);
        assertNull(data.lineage);
    }

    @Test
    public void brandFieldsWinAndUnprefixedOnesFillIn() {
        SolrDocument doc = post();
        doc.setField("isContentAnalyticVisible", false);
        SocialNetworkData data = new SocialNetworkData("brand", doc, null);

        // With the brand and isContentAnalyticVisible set to false, the raw data is not hidden.
        assertFalse(data.rawData.isHidden);
        assertNull(data.analytic.highlightedText);
        // brand_final_categories_ss and brand_final_sentiment_score_f replace the dom_ values.
        // Sub-category level 1 comes from dom_categories_sub_lv_1_ss, not from
        // brand_dom_categories_sub_lv_1_ss.
        assertEquals(Arrays.asList("drink"), data.analytic.categories);
        assertEquals(Float.valueOf(-2f), data.analytic.sentimentScore);
        assertEquals(Arrays.asList("rice"), data.analytic.subCategoriesLevel1);
        // The content analytic total comes from social_engage_total_count_l.
        assertEquals(4L, (long) data.contentAnalytic.totalCount);

        SolrDocument comment = new SolrDocument();
        comment.setField("id", "c1");
        comment.setField("is_origin_b", false);
        comment.setField("retweet_count_i", 5);
        // A non-origin comment gets no summary even though it has a retweet count. Holding little
        // more than an id, it also has no user, raw data or analytic section.
        data = new SocialNetworkData(comment, null);
        assertNull(data.summary);
        assertTrue(data.user == null && data.rawData == null && data.analytic == null);
    }

    @Test
    public void missingSentimentScoreOrOriginFlagLeavesTheValueOut() {
        SolrDocument doc = post();
        doc.removeFields("brand_final_sentiment_score_f");
        doc.removeFields("dom_sentiment_score_f");
        SocialNetworkData data = new SocialNetworkData("brand", doc, null);
        // With both scores removed, the score stays null rather than taking a default, while the
        // brand categories still apply.
        assertNull(data.analytic.sentimentScore);
        assertEquals(Arrays.asList("drink"), data.analytic.categories);

        doc.removeFields("is_origin_b");
        data = new SocialNetworkData(doc, null);
        // Without is_origin_b, the summary is dropped as it is for a comment, but the raw data is
        // still filled.
        assertNull(data.summary);
        assertEquals("hello", data.rawData.text);
    }
}
