/*
 * Checks the paging and lineage result wrappers, each built from a Solr QueryResponse together
 * with the SocialNetworkData list parsed from it. response assembles a QueryResponse by hand from
 * a header holding QTime and a document list whose numFound is set apart from the documents it
 * carries, so paging can be tested with few or no documents. parse turns each document into
 * SocialNetworkData with no highlight. lineage makes comment-tree documents whose index and child
 * count decide which follow-up requests get built.
 */
package com.renririx.library.dom.analytic.model.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.renririx.library.dom.analytic.model.criteria.InfluencerSearchCriteria;
import com.renririx.library.dom.analytic.model.criteria.SeeMoreCriteria;
import com.renririx.library.dom.config.model.SubCategoryName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.solr.client.solrj.response.QueryResponse;
import org.apache.solr.common.SolrDocument;
import org.apache.solr.common.SolrDocumentList;
import org.apache.solr.common.util.NamedList;
import org.junit.Test;

public class SeeMoreResultsTest {

    /**
     * numFound is set directly, so the total record count need not match the number of documents
     * passed.
     */
    private static QueryResponse response(long numFound, SolrDocument... docs) {
        NamedList<Object> header = new NamedList<>();
        header.add("QTime", 12);
        SolrDocumentList list = new SolrDocumentList();
        list.setNumFound(numFound);
        list.addAll(Arrays.asList(docs));
        NamedList<Object> body = new NamedList<>();
        // responseHeader and response are the keys QueryResponse reads the query time and the
        // results from.
        body.add("responseHeader", header);
        body.add("response", list);
        return new QueryResponse(body, null);
    }

    private static List<SocialNetworkData> parse(QueryResponse response) {
        List<SocialNetworkData> data = new ArrayList<>();
        for (SolrDocument doc : response.getResults()) {
            data.add(new SocialNetworkData(doc, null));
        }
        return data;
    }

    /**
     * ids_ss ends with the document's own id, and indexes_ss ends with p- plus the index. That
     * last index is what the lineage request URLs carry as record-id.
     */
    private static SolrDocument lineage(String id, boolean origin, float score, int index, int childCount) {
        SolrDocument doc = new SolrDocument();
        doc.setField("id", id);
        doc.setField("is_origin_b", origin);
        doc.setField("dom_sentiment_score_f", score);
        doc.setField("level_i", 1);
        doc.setField("ids_ss", Arrays.asList("p", id));
        doc.setField("indexes_ss", Arrays.asList("0", "p-" + index));
        doc.setField("index_i", index);
        doc.setField("node_no_i", 3);
        doc.setField("child_count_i", childCount);
        return doc;
    }

    @Test
    public void queryResponsePagesIntoSeeMoreResults() {
        QueryResponse response = response(45, SocialNetworkDataTest.post());
        SeeMoreCriteria criteria = new SeeMoreCriteria();
        criteria.paging.page = 2;
        criteria.paging.recordPerPage = 20;
        SubCategoryName names = new SubCategoryName();

        SeeMoreResults results = new SeeMoreResults(response, parse(response), criteria, names);

        // 45 records at 20 per page need ceil(45 / 20) = 3 pages, and the requested page 2 is
        // kept.
        assertEquals(3, (int) results.getTotalPage());
        assertEquals(2, (int) results.getCurrentPage());
        assertEquals(45L, (long) results.getTotalRecord());
        assertEquals(12, (int) results.getQueryTime());
        assertEquals("hello", results.getSocialNetworkDataList().get(0).rawData.text);

        InfluencerSearchCriteria influencerCriteria = new InfluencerSearchCriteria();
        // Fresh influencer criteria split 40 records into 4 pages, starting at page 1. The
        // criteria object itself is kept, not copied.
        InfluencerSearchResults influencers = new InfluencerSearchResults(response(40), new ArrayList<>(), influencerCriteria, names);
        assertEquals(4, (int) influencers.getTotalPage());
        assertEquals(1, (int) influencers.getCurrentPage());
        assertSame(influencerCriteria, influencers.getCriteria());
    }

    @Test
    public void missingPagingGivesPageOneAtTheDefaultPageSize() {
        SeeMoreCriteria criteria = new SeeMoreCriteria();
        criteria.paging = null;
        SeeMoreResults results = new SeeMoreResults(response(45), new ArrayList<>(), criteria, null);
        // Without paging, both wrappers fall back to page 1 and to a default page size that turns
        // 45 records into 5 pages.
        assertEquals(5, (int) results.getTotalPage());
        assertEquals(1, (int) results.getCurrentPage());

        InfluencerSearchCriteria influencerCriteria = new InfluencerSearchCriteria();
        influencerCriteria.paging = null;
        InfluencerSearchResults influencers = new InfluencerSearchResults(response(45), new ArrayList<>(), influencerCriteria, null);
        assertEquals(5, (int) influencers.getTotalPage());
        assertEquals(1, (int) influencers.getCurrentPage());
    }

    @Test
    public void lineageResultsCarryRequestsAndPutTheOriginFirst() {
        QueryResponse response = response(2, lineage("c", false, 0.99f, 0, 0), lineage("o", true, 1f, 4, 1));
        SeeMoreLineageResults results = new SeeMoreLineageResults(response, parse(response), null);
        // Request URLs are built on the given base after construction. c, which is not the origin,
        // sits at index 0 and has no children, so it gets only a next request. o sits at index 4
        // with one child, so it gets previous and sub requests.
        results.generateRequest("http://h");
        SocialNetworkData.Lineage first = results.getSocialNetworkDataList().get(0).lineage;
        SocialNetworkData.Lineage second = results.getSocialNetworkDataList().get(1).lineage;
        assertEquals("http://h/oauth2/v1.0/seemore/lineage/next?record-id=p-0&limit=5", first.nextCommentRequest);
        assertNull(first.previousCommentRequest);
        assertNull(first.subCommentRequest);
        assertEquals("http://h/oauth2/v1.0/seemore/lineage/previous?record-id=p-4&limit=5", second.previousCommentRequest);
        assertEquals("http://h/oauth2/v1.0/seemore/lineage/sub?record-id=p-4&limit=5", second.subCommentRequest);

        // With the flag set, the origin document o is moved to the front. The sentiment count
        // reads o's score of 1 as positive and c's 0.99 as neutral.
        SeeAllLineageResults all = new SeeAllLineageResults(true, response, parse(response), null);
        assertEquals("o", all.getSocialNetworkDataList().get(0).info.id);
        assertEquals("c", all.getSocialNetworkDataList().get(1).info.id);
        assertEquals(1L, (long) all.getSentimentCount().getPositiveCount());
        assertEquals(1L, (long) all.getSentimentCount().getNeutralCount());

        List<SocialNetworkData> ordered = parse(response(1, lineage("o", true, -1f, 0, 0)));
        // With the flag false, the given list is kept as the same instance. Sentiment is counted
        // from that list rather than from the response's two documents, so its single score of -1
        // yields one negative.
        all = new SeeAllLineageResults(false, response, ordered, null);
        assertSame(ordered, all.getSocialNetworkDataList());
        assertEquals(1L, (long) all.getSentimentCount().getNegativeCount());
    }
}
