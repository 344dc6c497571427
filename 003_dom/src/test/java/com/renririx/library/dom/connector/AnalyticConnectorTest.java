/*
 * Runs AnalyticConnector against a ServicesStandIn HTTP server loaded with a seed file. The server
 * is started on a free local port before each test and stopped after it. Tests cover lookup by id,
 * text search, paged comments, and the pie, history and table graphs over a two-day range. They
 * also cover influencer parents and the errors for a wrong password and an unknown account.
 * Expected numbers come from the seed posts of account acme described below.
 */
package com.renririx.library.dom.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.renririx.DOM.driver.Node;
import com.renririx.library.dom.analytic.model.criteria.GraphCriteria;
import com.renririx.library.dom.analytic.model.criteria.InfluencerCriteria;
import com.renririx.library.dom.analytic.model.criteria.SearchCriteria;
import com.renririx.library.dom.analytic.model.criteria.SeeMoreCriteria;
import com.renririx.library.dom.analytic.model.dashboard.DateTable;
import com.renririx.library.dom.analytic.model.dashboard.TopicTable;
import com.renririx.library.dom.analytic.model.data.InfluencerResponse;
import com.renririx.library.dom.analytic.model.data.SeeMoreResults;
import com.renririx.library.dom.analytic.model.data.SocialNetworkData;
import com.renririx.library.dom.analytic.model.graph.Sentiment;
import com.renririx.library.dom.analytic.model.graph.XYGraphData;
import com.renririx.library.dom.exception.ErrorCodeException;
import com.renririx.stubs.services.ServicesStandIn;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.http.HttpStatus;
import org.springframework.web.client.HttpClientErrorException;

public class AnalyticConnectorTest {

	// Seed posts of account "acme": a1 (1 Jan), a2 and a3 (2 Jan) inside the range, a4 (5 Jan) outside.
	private static final long JAN1 = 1577836800000L;
	/**
	 * One day in milliseconds after JAN1.
	 */
	private static final long JAN2 = JAN1 + 86400000L;

	private ServicesStandIn standIn;
	private AnalyticConnector connector;

	@Before
	public void start() throws Exception {
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		standIn = ServicesStandIn.start(port, "domadmin", "secret", "stubs/services/seed.json");
		connector = new AnalyticConnector("http://127.0.0.1:" + port, "domadmin", "secret");
	}

	@After
	public void stop() {
		standIn.stop();
	}

	/**
	 * Covers 1 and 2 January: until is the start of the day after JAN2, so a1 to a3 fall inside
	 * and a4 does not.
	 */
	private static GraphCriteria twoDays() {
		GraphCriteria criteria = new GraphCriteria();
		criteria.graphTime.sinceDate = new Date(JAN1);
		criteria.graphTime.untilDate = new Date(JAN2 + 86400000L);
		return criteria;
	}

	private static List<String> ids(List<SocialNetworkData> posts) {
		return posts.stream().map(post -> post.info.id).collect(Collectors.toList());
	}

	@SuppressWarnings("unchecked")
	private static <V> Map<String, V> map(Object... keysAndValues) {
		Map<String, V> map = new TreeMap<>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put((String) keysAndValues[i], (V) keysAndValues[i + 1]);
		}
		return map;
	}

	@Test
	public void findsPostsByIdsSearchesTextAndPagesComments() throws Exception {
		// zz is unknown and is dropped; the result comes back as a2 then b1.
		List<SocialNetworkData> found = connector.findByIds("acme", new HashSet<>(Arrays.asList("a2", "b1", "zz")));
		assertEquals(Arrays.asList("a2", "b1"), ids(found));
		assertEquals(Long.valueOf(12), found.get(0).analytic.engagementScore);
		assertEquals(new Date(1577955600000L), found.get(0).info.createdAt);

		SearchCriteria search = new SearchCriteria();
		search.keywordPhrase = "LAUNCH";
		// The upper-case phrase LAUNCH finds a1 and a2.
		assertEquals(Arrays.asList("a1", "a2"), ids(connector.getSearchData(search, "acme").getSocialNetworkDataList()));

		SeeMoreCriteria seeMore = new SeeMoreCriteria();
		seeMore.originId = "a1";
		// Pages count from 1 with one record each: a1 has two comments, and page 2 holds a4, which
		// lies outside the range used by the graph tests.
		seeMore.paging.page = 2;
		seeMore.paging.recordPerPage = 1;
		SeeMoreResults comments = connector.getSeeMoreData(seeMore, "acme");
		assertEquals(Arrays.asList("a4"), ids(comments.getSocialNetworkDataList()));
		assertEquals(Long.valueOf(2), comments.getTotalRecord());
		assertEquals(Integer.valueOf(2), comments.getTotalPage());
	}

	@Test
	public void graphsAndPiesGroupThePostsInsideTheTimeRange() throws Exception {
		GraphCriteria criteria = twoDays();
		assertEquals(map("negative", 1L, "neutral", 1L, "positive", 1L),
				connector.getGraphSentimentPieCount(criteria, "acme").getGraphData());
		GraphCriteria filtered = twoDays();
		filtered.source = Arrays.asList("facebook");
		filtered.sentiment = Arrays.asList(Sentiment.SentimentType.Negative, Sentiment.SentimentType.Neutral);
		// Filtering to facebook with negative or neutral sentiment leaves a single neutral post.
		assertEquals(map("neutral", 1L), connector.getGraphSentimentPieCount(filtered, "acme").getGraphData());
		// Engagement per source sums to 47, the same total the tables report below.
		assertEquals(map("facebook", 35L, "twitter", 12L),
				connector.getGraphSourcePieEngagement(criteria, "acme").getGraphData());
		// Four category hits come from three posts, so a post can count under more than one
		// category.
		assertEquals(map("Product", 2L, "Service", 2L), connector.getGraphCategoryPieCount(criteria, "acme").getGraphData());
		// Summed over the days of each category's history: Product 30 + 12, Service 12 + 5.
		assertEquals(map("Product", 42L, "Service", 17L),
				connector.getGraphPRCategoryEngagement(criteria, "acme").getGraphData());

		List<XYGraphData.XYEntity> days = connector.getGraphHistoryStatsSentimentCount(criteria, "acme").getGraphData()
				.getData();
		assertEquals(Arrays.asList(JAN1, JAN2), days.stream().map(day -> day.x).collect(Collectors.toList()));
		// The second day's y is a map whose mean sentiment is -0.75.
		assertEquals(-0.75, (Double) ((Map<?, ?>) days.get(1).y).get("mean"), 0);
		assertEquals(map("facebook", 1, "twitter", 1),
				connector.getGraphSourceTrafficCount(criteria, "acme").getGraphData().getData().get(1).y);
		// Both sides are copied into lists, so the check covers key order: negative, neutral,
		// positive.
		assertEquals(new ArrayList<>(Arrays.asList("negative", "neutral", "positive")), new ArrayList<>(
				connector.getGraphSentimentHistoryEngagement(criteria, "acme").getGraphData().keySet()));

		// Both tables wrap the raw result for the same criteria, and their totals match the three
		// posts in range: 3 posts, 47 engagement and 150 views.
		TopicTable topics = new TopicTable(connector.getTopicTable(criteria, "acme"));
		assertEquals(Arrays.asList("launch", "others"), new ArrayList<>(topics.getTableData().keySet()));
		assertEquals(map("count", 3L, "engagement", 47L, "view", 150L), new TreeMap<>(topics.getTotal()));
		DateTable dates = new DateTable(connector.getDateTable(criteria, "acme"));
		assertEquals(map("count", 3L, "engagement", 47L, "view", 150L), new TreeMap<>(dates.getTotal()));
	}

	@Test
	public void influencerParentsAreTheUsersByEngagement() throws Exception {
		// Parents come back as users u1 to u3 in that order, and each influencer node carries its
		// source.
		InfluencerResponse response = connector.getInfluencerParent(new InfluencerCriteria(), "acme");
		assertEquals(Arrays.asList("u1", "u2", "u3"), response.getParents());
		assertEquals(Arrays.asList("u1:Facebook", "u2:Twitter", "u3:Facebook"), response.getInfluencers().stream()
				.map((Node node) -> node.getId() + ":" + node.getSource()).collect(Collectors.toList()));
	}

	@Test
	public void wrongPasswordOrUnknownAccountFails() throws Exception {
		// Same server with a wrong password: both calls surface Spring's HttpClientErrorException
		// with 401 rather than an ErrorCodeException.
		AnalyticConnector wrong = new AnalyticConnector("http://127.0.0.1:" + standIn.getPort(), "domadmin", "wrong");
		try {
			wrong.findByIds("acme", new HashSet<>(Arrays.asList("a1")));
			fail();
		} catch (HttpClientErrorException e) {
			assertEquals(HttpStatus.UNAUTHORIZED, e.getStatusCode());
		}
		try {
			wrong.getGraphPRCategoryEngagement(twoDays(), "acme");
			fail();
		} catch (HttpClientErrorException e) {
			assertEquals(HttpStatus.UNAUTHORIZED, e.getStatusCode());
		}
		try {
			// Correct credentials but an account the seed lacks: the connector reports 404 as an
			// ErrorCodeException.
			connector.getGraphPRCategoryEngagement(twoDays(), "initech");
			fail();
		} catch (ErrorCodeException e) {
			assertEquals(HttpStatus.NOT_FOUND, e.getHttpStatus());
		}
	}
}
