package com.renririx.library.dom.connector;

/**
 * Body of a Slack webhook post: {"text": message}.
 */
public class SlackMessage {

	/**
	 * Set only through the constructor and read through getText, so it is written as the "text"
	 * field.
	 */
	private String text;

	/**
	 * Has no empty constructor, so Jackson can write it but cannot read it back by default.
	 */
	public SlackMessage(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

}
