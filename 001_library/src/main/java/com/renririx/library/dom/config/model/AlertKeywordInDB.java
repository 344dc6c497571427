/*
 * Stored record of an alert keyword. It has a composite id whose only field is the word, a
 * nullable Double value, and creation and update times. Unknown JSON properties are ignored on
 * both the record and its id.
 */
package com.renririx.library.dom.config.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

import org.springframework.data.annotation.Id;

/**
 * Stored form of a special (alert) keyword, keyed by a composite id that holds the word.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AlertKeywordInDB {

	/**
	 * Public field with no accessors, so Jackson reads and writes word directly.
	 */
	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class AlertKeywordId {
		public String word;
	}

	/**
	 * The key is the whole AlertKeywordId object, so the word sits inside the id and is not a
	 * top-level field.
	 */
	@Id
	private AlertKeywordId id;
	private Double value;
	private Date createdAt;
	private Date updatedAt;

	public AlertKeywordId getId() {
		return id;
	}

	public void setId(AlertKeywordId id) {
		this.id = id;
	}

	public Double getValue() {
		return value;
	}

	public void setValue(Double value) {
		this.value = value;
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	public Date getUpdatedAt() {
		return updatedAt;
	}

	public void setUpdatedAt(Date updatedAt) {
		this.updatedAt = updatedAt;
	}
}
