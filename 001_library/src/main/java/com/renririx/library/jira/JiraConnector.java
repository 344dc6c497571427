/*
 * Sends issues to one JIRA host through a RestTemplate bound to a base URL with basic
 * authentication. A caller first passes a SocialNetworkData post to
 * createJiraDocumnetFromDomDocument, which assembles a wiki-markup description, a summary and
 * fixed labels into a JiraIssueDocument. That result then goes to createIssue, which wraps it in a
 * JiraIssue and posts it. The project key, reporter and assignee given at construction go into
 * every document, and one date formatter is shared by all calls.
 */
package com.renririx.library.jira;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.renririx.library.dom.analytic.model.data.SocialNetworkData;
import com.renririx.library.dom.analytic.model.graph.Sentiment;
import com.renririx.library.dom.config.utility.SourceUtility;
import com.renririx.library.dom.exception.ErrorCodeException;
import com.renririx.library.dom.rest.utility.SSLUtility;
import com.renririx.library.jira.model.JiraIssue;
import com.renririx.library.jira.model.JiraResponse;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.springframework.boot.web.client.RestTemplateBuilder;
import org.springframework.http.HttpStatus;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public class JiraConnector {

	/**
	 * Two-digit day, abbreviated month name in the default locale, four-digit year and 24-hour
	 * time; the same format is used for the table row and the summary.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");
	private String url;
	private String username;
	private String password;
	private String reporter;
	private String assignee;
	private String projectKey;
	private ObjectMapper mapper = new ObjectMapper();
	private RestTemplateBuilder restTemplateBuilder;
	/**
	 * Built once in the constructor, so later setUrl, setUsername or setPassword calls change only
	 * the fields, not this template.
	 */
	private RestTemplate restTemplate;

	/**
	 * 
	 * @param url
	 * @param username
	 * @param password
	 * @param reporter
	 * @param assignee
	 * @param projectKey
	 */
	public JiraConnector(String url, String username, String password, String reporter, String assignee, String projectKey) {
		this.url = url;
		this.username = username;
		this.password = password;
		this.reporter = reporter;
		restTemplateBuilder = new RestTemplateBuilder();
		// rootUri lets createIssue post to a relative path, and basicAuthorization adds the
		// credentials to every request.
		restTemplate = SSLUtility
				.setRestTemplate(
						restTemplateBuilder
								.rootUri(url)
								.basicAuthorization(username, password)
								.build());
		// Inserted at index 0 so this UTF-8 string converter is chosen before the template's
		// existing converters for String bodies.
		restTemplate.getMessageConverters().add(0, new StringHttpMessageConverter(Charset.forName("UTF-8")));
		this.projectKey = projectKey;
		this.assignee = assignee;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Generate JiraIssueDocument (define format of JIRA issue)
	 * @param detectedWords detected keywords listed in the description
	 * @param socialNetworkData post the issue is about
	 * @return JiraIssueDocument
	 */
	public JiraIssueDocument createJiraDocumnetFromDomDocument(Set<String> detectedWords, SocialNetworkData socialNetworkData) {

		// Description
		StringBuilder builder = new StringBuilder();
		builder.append("There is an issue in social network.\n");
		// String.valueOf on the set gives "[a, b]" and stripping the brackets leaves "a, b"; a
		// null or empty set omits the line.
		if (detectedWords != null && !detectedWords.isEmpty()) {
			builder.append("Detected keywords : " + String.valueOf(detectedWords).replace("[", "").replace("]", "") + " \n");
		}
		builder.append("----\n");
		
		// Create issue description including info query
		StringBuilder columnHeader = new StringBuilder();
		// Header and value rows are built in step in JIRA table markup, with headers closed by
		// "||" and values by "|", so each optional column must append to both rows or neither.
		// With only sentiment and source present, the rows read "||Sentiment||Source||" and
		// "|<sentiment>|<source>|".
		columnHeader.append("||");
		StringBuilder columnValue = new StringBuilder();
		columnValue.append("|");
		
		// Sentiment
		if(socialNetworkData.analytic != null && socialNetworkData.analytic.sentimentScore != null) {
			columnHeader.append("Sentiment||");
			Float sentimentScore = socialNetworkData.analytic.sentimentScore; 
			// The score is mapped to a Sentiment constant, passed through Sentiment.toUpper and
			// written by enum name.
			columnValue.append(Sentiment.toUpper(Sentiment.getSentimentFromScore(sentimentScore)).name()+"|");
		}
		
		// Category list
		if(socialNetworkData.analytic != null && socialNetworkData.analytic.categories != null) {
			columnHeader.append("Category||");
			List<String> categoryList = socialNetworkData.analytic.categories;  
			// The list is flattened the same way as the keywords, e.g. [x, y] becomes "x, y".
			columnValue.append(String.valueOf(categoryList).replace("[", "").replace("]", "")+"|");
		}
				
		// Source
		columnHeader.append("Source||"); 
		// Source is always added, so info must be non-null; info and rawData are dereferenced
		// without checks.
		columnValue.append(SourceUtility.stringToSourceName(socialNetworkData.info.source)+"|");
		
		// userName
		if(socialNetworkData.user!=null && (socialNetworkData.user.username !=null && !socialNetworkData.user.username.isEmpty()) ) {
			columnHeader.append("Posted by||");
			// JIRA link markup [label|url] shows the user name linked to the profile.
			String userName = "["+socialNetworkData.user.username + "|" + socialNetworkData.user.userLink + "]";
			columnValue.append(userName+"|");
		}
		
		// Engagement counts
		if(socialNetworkData.summary!=null) {
			if(socialNetworkData.summary.likeCount!=null) {
				columnHeader.append("Like||");
				columnValue.append(Integer.toString(socialNetworkData.summary.likeCount)+"|");
			}
			if(socialNetworkData.summary.retweetCount!=null) {
				columnHeader.append("Retweet||");
				columnValue.append(Integer.toString(socialNetworkData.summary.retweetCount)+"|");
			}
			if(socialNetworkData.summary.shareCount!=null) {
				columnHeader.append("Share||");
				columnValue.append(Integer.toString(socialNetworkData.summary.shareCount)+"|");
			}
		}
				
		builder.append(columnHeader.toString()+"\n");
		builder.append(columnValue.toString()+"\n");
		builder.append("\n");

		// Created time
		Date createdAtDate = socialNetworkData.info.createdAt;
		// createdAt must be set, since formatting a null Date throws NullPointerException.
		builder.append("||Created at|" + sdf.format(createdAtDate) + "|\n");

		// Text
		builder.append("{panel:title=" + socialNetworkData.rawData.link + "}\n");
		builder.append(socialNetworkData.rawData.text + "\n");
		// Detailed image
		if(socialNetworkData.rawData.image!=null && !socialNetworkData.rawData.image.isEmpty()) {
			builder.append("----\n");
			builder.append("[Image|" + socialNetworkData.rawData.image + "]\n");
		}
		builder.append("{panel}");

		// Generate summary JIRA
		String summary = SourceUtility.stringToSourceName(socialNetworkData.info.source) + " issue on " + sdf.format(createdAtDate);

		// labels
		List<String> labels = new ArrayList<String>();
		labels.add("SocialNetwork");
		labels.add("Monitoring");

		// Issue type "Task" and priority "High" are fixed for every document, together with the
		// labels SocialNetwork and Monitoring.
		return new JiraIssueDocument(projectKey, summary, builder.toString(), "Task", reporter, "High", labels, assignee);
	}

	/**
	 * Create issue on the JIRA host
	 * 
	 * @param document
	 * @return
	 * @throws ErrorCodeException
	 */
	public JiraResponse createIssue(JiraIssueDocument document) throws ErrorCodeException {
		JiraIssue jiraIssue = new JiraIssue(document);
		try {
			// The path is resolved against the root URI. Any failure, whether an HTTP error, a
			// connection problem or a mapping error, is rethrown as an ErrorCodeException with
			// status 500 that carries only the original message.
			return restTemplate.postForObject("/rest/api/latest/issue", jiraIssue, JiraResponse.class);
		} catch (Exception ex) {
			throw new ErrorCodeException(ex.getLocalizedMessage(), HttpStatus.INTERNAL_SERVER_ERROR);
		}
	}
}
