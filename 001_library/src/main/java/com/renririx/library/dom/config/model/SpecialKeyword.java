/*
 * Holds a keyword id with a numeric value and timestamps, built either empty or from an
 * AlertKeywordInDB record. Only the id is validated: isPassRequired and getReasonPhrase both
 * derive from validateSpecialKeyword. Null fields are left out of serialized JSON.
 */
package com.renririx.library.dom.config.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.springframework.data.annotation.Id;
import org.springframework.format.annotation.DateTimeFormat;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SpecialKeyword {

	@Id
	private String id;

	/**
	 * Boxed Double, so it can become null when an explicit null is set, even though the
	 * no-argument constructor starts it at 0.
	 */
	private Double value;

	@DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
	private Date createdAt;

	@DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
	private Date updatedAt;

	public static enum SpecialKeywordStatus {
		OK, MISSING_ID
	}

	/**
	 * Every status has an entry, so the lookup in getReasonPhrase never returns null.
	 */
	private static Map<SpecialKeywordStatus, String> reasonPhrase = new HashMap<SpecialKeywordStatus, String>() {
		{
			put(SpecialKeywordStatus.OK, "OK");
			put(SpecialKeywordStatus.MISSING_ID, "Missing ID field, it cannot be empty.");
		}
	};

	/**
	 * Jackson builds objects through this constructor, so JSON with no value field keeps value at
	 * 0.0.
	 */
	public SpecialKeyword() {
		this.value = 0d;
	}

	public SpecialKeyword(AlertKeywordInDB alertKeyword) {
		// Uses the word held in the record's id as this id; the record's id must not be null.
		this.id = alertKeyword.getId().word;
		this.value = alertKeyword.getValue();
		this.createdAt = alertKeyword.getCreatedAt();
		this.updatedAt = alertKeyword.getUpdatedAt();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Double getValue() {
		return value;
	}

	public void setValue(Double value) {
		this.value = value;
	}

	@JsonIgnore
	public boolean isPassRequired() {
		if (validateSpecialKeyword().equals(SpecialKeywordStatus.OK)) {
			return true;
		}
		return false;
	}

	@JsonIgnore
	public SpecialKeywordStatus validateSpecialKeyword() {
		if (id == null || id.isEmpty()) {
			return SpecialKeywordStatus.MISSING_ID;
		}
		return SpecialKeywordStatus.OK;
	}

	@JsonIgnore
	public String getReasonPhrase() {
		return reasonPhrase.get(validateSpecialKeyword());
	}

	@ApiModelProperty(hidden = true)
	public Date getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	@ApiModelProperty(hidden = true)
	public Date getUpdatedAt() {
		return this.updatedAt;
	}

	public void setUpdatedAt(Date updatedAt) {
		this.updatedAt = updatedAt;
	}

}
