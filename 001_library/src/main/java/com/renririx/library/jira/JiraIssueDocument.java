/*
 * Holds the eight values of one Jira issue. They are set once in the constructor and only read
 * through getters, which JiraIssue uses to build the create-issue body.
 */
package com.renririx.library.jira;

import java.util.List;

/**
 * One Jira issue as JiraConnector builds it from a post; JiraIssue turns it into the body of
 * Jira's create-issue call.
 */
public class JiraIssueDocument {

	private String projectKey;
	private String summary;
	private String description;
	private String issueType;
	private String reporter;
	private String priority;
	/**
	 * Stored as passed, so changes made through the caller's list reach the issue body too.
	 */
	private List<String> labels;
	private String assignee;

	/**
	 * Seven of the eight parameters are Strings, so swapping two of them still compiles. None is
	 * checked for null.
	 */
	public JiraIssueDocument(String projectKey, String summary, String description, String issueType, String reporter, String priority, List<String> labels, String assignee) {
		this.projectKey = projectKey;
		this.summary = summary;
		this.description = description;
		this.issueType = issueType;
		this.reporter = reporter;
		this.priority = priority;
		this.labels = labels;
		this.assignee = assignee;
	}

	public String getProjectKey() {
		return projectKey;
	}

	public String getSummary() {
		return summary;
	}

	public String getDescription() {
		return description;
	}

	public String getIssueType() {
		return issueType;
	}

	public String getReporter() {
		return reporter;
	}

	public String getPriority() {
		return priority;
	}

	public List<String> getLabels() {
		return labels;
	}

	public String getAssignee() {
		return assignee;
	}

}
