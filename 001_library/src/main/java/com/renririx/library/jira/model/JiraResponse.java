package com.renririx.library.jira.model;

/**
 * Jira's reply to the create-issue call: the new issue's id, its key (e.g. "PROJ-12") and the
 * REST url of the issue.
 */
public class JiraResponse {

	/**
	 * All three stay null if the reply lacks them; nothing here detects an error reply.
	 */
	private String id;
	private String key;
	private String self;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getSelf() {
		return self;
	}

	public void setSelf(String self) {
		this.self = self;
	}

}
