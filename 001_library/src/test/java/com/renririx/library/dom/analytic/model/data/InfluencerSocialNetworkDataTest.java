/*
 * Checks how InfluencerSocialNetworkData turns a Solr document plus its highlight map into the
 * ways a user took part. A highlighted user_id_s on the original post gives post, and a
 * highlighted like_data_ss adds like. On any other document the same user highlight gives retweet
 * for a Twitter source and comment for a pantip source. A null highlight map leaves influencerInfo
 * null.
 */
package com.renririx.library.dom.analytic.model.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.renririx.library.dom.analytic.model.data.InfluencerSocialNetworkData.InfluencerInfo.Relation;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.solr.common.SolrDocument;
import org.junit.Test;

public class InfluencerSocialNetworkDataTest {

    /**
     * Every document shares origin o1, user u1 and sentiment score 3, so only the id and source
     * vary between cases.
     */
    private static SolrDocument doc(String id, String source) {
        SolrDocument doc = new SolrDocument();
        doc.setField("id", id);
        doc.setField("origin_s", "o1");
        doc.setField("source_s", source);
        doc.setField("user_id_s", "u1");
        doc.setField("brand_final_sentiment_score_f", 3f);
        return doc;
    }

    @Test
    public void highlightedUserFieldsTellHowTheUserTookPart() {
        Map<String, List<String>> highlight = new HashMap<>();
        highlight.put("user_id_s", Arrays.asList("<em>u1</em>"));
        highlight.put("like_data_ss", Arrays.asList("<em>u1</em>"));

        // Id o1 equals origin_s, so this document is the original post. The brand-taking
        // constructor also fills analytic, whose score is checked next.
        InfluencerSocialNetworkData post = new InfluencerSocialNetworkData("brand", doc("o1", "pantip"), highlight);
        assertEquals(Arrays.asList(Relation.post, Relation.like), post.influencerInfo.relations);
        assertEquals(Float.valueOf(3f), post.analytic.sentimentScore);

        // With the like highlight removed, only user_id_s remains, so each later case yields
        // exactly one relation.
        highlight.remove("like_data_ss");
        assertEquals(Arrays.asList(Relation.retweet), new InfluencerSocialNetworkData(doc("t2", "Twitter"), highlight).influencerInfo.relations);
        assertEquals(Arrays.asList(Relation.comment), new InfluencerSocialNetworkData(doc("c3", "pantip"), highlight).influencerInfo.relations);
        // A null highlight map gives no influencerInfo at all, not an empty relation list.
        assertNull(new InfluencerSocialNetworkData(doc("c3", "pantip"), null).influencerInfo);
    }
}
