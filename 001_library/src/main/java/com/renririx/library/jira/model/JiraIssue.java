/*
 * Builds the body of Jira's create-issue request from a JiraIssueDocument. The constructor copies
 * each document value into a nested Fields object. It wraps the project key in a Key, and the
 * issue type, reporter, priority and assignee in Name objects, so Jackson writes each as a
 * one-member object. Members are private with no getters, so serialization depends on the
 * @JsonProperty annotations.
 */
package com.renririx.library.jira.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.renririx.library.jira.JiraIssueDocument;

import java.util.List;

/**
 * Body of Jira's create-issue call: {"fields": {"project": {"key"}, "summary", "description",
 * "issuetype": {"name"}, "reporter": {"name"}, "priority": {"name"}, "labels", "assignee": {"name"}}}.
 */
public class JiraIssue {

	@JsonProperty("fields")
	private Fields fields;

	public JiraIssue(JiraIssueDocument document) {
		fields = new Fields();
		fields.project = new Key(document.getProjectKey());
		fields.summary = document.getSummary();
		fields.description = document.getDescription();
		fields.issueType = new Name(document.getIssueType());
		fields.reporter = new Name(document.getReporter());
		fields.priority = new Name(document.getPriority());
		fields.labels = document.getLabels();
		// A null assignee still produces an assignee object, and Jackson writes its name as null
		// unless the mapper drops nulls.
		fields.assignee = new Name(document.getAssignee());
	}

	public static class Fields {
		@JsonProperty("project")
		private Key project;
		@JsonProperty("summary")
		private String summary;
		@JsonProperty("description")
		private String description;
		@JsonProperty("issuetype")
		private Name issueType;
		@JsonProperty("reporter")
		private Name reporter;
		@JsonProperty("priority")
		private Name priority;
		@JsonProperty("labels")
		private List<String> labels;
		@JsonProperty("assignee")
		private Name assignee;
	}

	public static class Key {
		@JsonProperty("key")
		private String key;

		/**
		 * Package-private, so only code in this package can create a Key or a Name.
		 */
		Key(String key) {
			this.key = key;
		}
	}

	public static class Name {
		@JsonProperty("name")
		private String name;

		Name(String name) {
			this.name = name;
		}
	}

}
