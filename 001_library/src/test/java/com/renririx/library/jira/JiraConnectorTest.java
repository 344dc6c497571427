/*
 * Tests JiraConnector in two parts. First it builds an issue's summary and wiki-markup description
 * from a SocialNetworkData post; then it posts that issue to a JiraStandIn server on a free port.
 * The post helper fills only info and rawData, and each test adds analytic, user and summary as it
 * needs them. The description gets a table column only for each value that is set.
 */
package com.renririx.library.jira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.renririx.library.dom.analytic.model.data.SocialNetworkData;
import com.renririx.library.dom.exception.ErrorCodeException;
import com.renririx.library.jira.model.JiraResponse;
import com.renririx.stubs.jira.JiraStandIn;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashSet;

import org.junit.Test;
import org.springframework.http.HttpStatus;

public class JiraConnectorTest {

	/**
	 * A fixed instant, 1500000000000 ms after the epoch, so the summary and the "Created at" cell
	 * can be predicted.
	 */
	private static final Date CREATED = new Date(1500000000000L);
	/**
	 * Uses the JVM's default time zone and locale, so the expected strings hold only if the
	 * connector formats the date the same way.
	 */
	private static final String DATE = new SimpleDateFormat("dd MMM yyyy HH:mm:ss").format(CREATED);

	private static SocialNetworkData post(String source, String image) {
		SocialNetworkData post = new SocialNetworkData();
		post.info = new SocialNetworkData.Info();
		post.info.source = source;
		post.info.createdAt = CREATED;
		post.rawData = new SocialNetworkData.RawData();
		post.rawData.link = "https://t.example/p/1";
		post.rawData.text = "Where is my order?";
		post.rawData.image = image;
		return post;
	}

	/**
	 * Every connector logs in as bot and files into project SOC; only the URL and password vary.
	 * reporter1 and assignee1 are checked later in the created issue's fields.
	 */
	private static JiraConnector connector(String url, String password) {
		return new JiraConnector(url, "bot", password, "reporter1", "assignee1", "SOC");
	}

	@Test
	public void describesThePostWithColumnsOnlyForTheValuesItHas() {
		SocialNetworkData full = post("twitter", "https://t.example/i/1.png");
		full.analytic = new SocialNetworkData.Analytic();
		// A score of -2 appears as Negative in the Sentiment column.
		full.analytic.sentimentScore = -2f;
		full.analytic.categories = Arrays.asList("delivery", "price");
		full.user = new SocialNetworkData.User();
		full.user.username = "jane";
		full.user.userLink = "https://t.example/jane";
		full.summary = new SocialNetworkData.Summary();
		full.summary.likeCount = 5;
		full.summary.retweetCount = 2;
		full.summary.shareCount = 1;
		JiraConnector connector = connector("http://127.0.0.1:1", "pw");

		// A LinkedHashSet keeps insertion order, so the keyword line reads "refund, late".
		JiraIssueDocument document = connector.createJiraDocumnetFromDomDocument(new LinkedHashSet<>(Arrays.asList("refund", "late")), full);
		// The source "twitter" is capitalized to "Twitter" in the summary and in the Source
		// column.
		assertEquals("Twitter issue on " + DATE, document.getSummary());
		// The column order is Sentiment, Category, Source, Posted by, Like, Retweet, Share. The
		// user is a wiki link [name|url], and the image link follows a rule inside the panel.
		assertEquals("There is an issue in social network.\nDetected keywords : refund, late \n----\n"
				+ "||Sentiment||Category||Source||Posted by||Like||Retweet||Share||\n"
				+ "|Negative|delivery, price|Twitter|[jane|https://t.example/jane]|5|2|1|\n\n"
				+ "||Created at|" + DATE + "|\n{panel:title=https://t.example/p/1}\nWhere is my order?\n"
				+ "----\n[Image|https://t.example/i/1.png]\n{panel}", document.getDescription());

		// Empty analytic, user and summary objects plus an empty image string leave only the
		// Source column and no image block.
		SocialNetworkData bare = post("pantip", "");
		bare.analytic = new SocialNetworkData.Analytic();
		bare.user = new SocialNetworkData.User();
		bare.summary = new SocialNetworkData.Summary();
		// A null keyword set leaves out the "Detected keywords" line.
		document = connector.createJiraDocumnetFromDomDocument(null, bare);
		assertEquals("Pantip issue on " + DATE, document.getSummary());
		assertEquals("There is an issue in social network.\n----\n||Source||\n|Pantip|\n\n"
				+ "||Created at|" + DATE + "|\n{panel:title=https://t.example/p/1}\nWhere is my order?\n{panel}",
				document.getDescription());
	}

	@Test
	public void createsAnIssueAndReportsAWrongPasswordAs500() throws Exception {
		int port;
		// Takes a free port and releases it so JiraStandIn can bind it.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		JiraStandIn jira = JiraStandIn.start(port, "bot", "pw");
		try {
			String url = "http://127.0.0.1:" + port;
			JiraConnector connector = connector(url, "pw");
			JiraIssueDocument document = connector.createJiraDocumnetFromDomDocument(null, post("facebook", null));

			JiraResponse first = connector.createIssue(document);
			// The first issue filed in a fresh JiraStandIn for project SOC gets the key SOC-1.
			assertEquals("SOC-1", first.getKey());
			// self is the server URL, then /rest/api/latest/issue/, then the returned id.
			assertEquals(url + "/rest/api/latest/issue/" + first.getId(), first.getSelf());
			ObjectNode fields = (ObjectNode) jira.issue("SOC-1");
			// summary and description are removed from fields once checked, so the remaining
			// fields can be compared as one JSON tree.
			assertEquals(document.getSummary(), fields.remove("summary").asText());
			assertEquals(document.getDescription(), fields.remove("description").asText());
			// The fixed values on the created issue are type Task, priority High and the labels
			// SocialNetwork and Monitoring. The reporter and assignee come from the constructor.
			assertEquals(new ObjectMapper().readTree("{\"project\":{\"key\":\"SOC\"},\"issuetype\":{\"name\":\"Task\"},"
					+ "\"reporter\":{\"name\":\"reporter1\"},\"priority\":{\"name\":\"High\"},"
					+ "\"labels\":[\"SocialNetwork\",\"Monitoring\"],\"assignee\":{\"name\":\"assignee1\"}}"), fields);

			try {
				connector(url, "wrong").createIssue(document);
				fail("created an issue with a wrong password");
			} catch (ErrorCodeException expected) {
				// A 401 from the server comes back as an ErrorCodeException with status 500,
				// keeping the server's status line as its message.
				assertEquals(HttpStatus.INTERNAL_SERVER_ERROR, expected.getHttpStatus());
				assertEquals("401 Unauthorized", expected.getMessage());
			}
		} finally {
			// Stopping in finally frees the port even when an assertion fails.
			jira.stop();
		}
	}
}
