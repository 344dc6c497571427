/*
 * Carries a change to a special keyword's value, keyed by an id that validation requires. Unlike
 * SpecialKeyword, it has no constructor that sets a default value. An omitted value therefore
 * stays null, which updateSpecialKeyword treats as no change.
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
public class SpecialKeywordUpdate {
	@Id
	private String id;

	/**
	 * Null means the request did not set a value; 0.0 is a real value and is applied.
	 */
	private Double value;

	@DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
	private Date createdAt;

	@DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
	private Date updatedAt;

	public static enum SpecialKeywordStatus {
		OK, MISSING_ID
	}

	private static Map<SpecialKeywordStatus, String> reasonPhrase = new HashMap<SpecialKeywordStatus, String>() {
		{
			put(SpecialKeywordStatus.OK, "OK");
			put(SpecialKeywordStatus.MISSING_ID, "Missing ID field, it cannot be empty.");
		}
	};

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
		// Only the id is checked; value may be null or any number, including a negative one.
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

	/**
	 * Changes the given object in place and returns that same instance; when value is null it
	 * comes back untouched.
	 */
	@JsonIgnore
	public SpecialKeyword updateSpecialKeyword(SpecialKeyword keyword) {
		if (value != null) {
			keyword.setValue(value);
		}
		return keyword;
	}

	/**
	 * Applies the same rule to the stored record form, setting its value only when one was
	 * supplied.
	 */
	@JsonIgnore
	public AlertKeywordInDB updateSpecialKeyword(AlertKeywordInDB keyword) {
		if (value != null) {
			keyword.setValue(value);
		}
		return keyword;
	}

}
