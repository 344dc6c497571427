/*
 * Holds one keyword entry with an optional sentiment score, a type of keyword or fanpage, and
 * creation and update times, serialised by Jackson with null fields left out and unknown
 * properties ignored. validate() is the single check and passes only when the keyword is
 * non-empty. isPassRequired() and getReasonPhrase() both derive their answers from it, so changing
 * the rule there changes both.
 */
package com.renririx.library.dom.config.model.digitalmarketing;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.springframework.data.annotation.Transient;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * 
 * A model class that represent structure of "SiteKeyword" object on database
 * 
 * 
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SiteKeyword {

	/**
	 * Marks the entry as a plain keyword or a fanpage; the constant names are lowercase, so
	 * Jackson writes the values in lowercase too.
	 */
	public enum Type{
		keyword,
		fanpage;        
	}

	public enum SiteKeywordStatus {
		OK,
		MISSING_KEYWORD
	}

	private String keyword;

	private Double sentimentScore;

	private Type type;

	@DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
	private Date createdAt;

	@DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
	private Date updatedAt;

	/**
	 * Message for each status, looked up by getReasonPhrase() with the result of validate(); it is
	 * static, so every instance shares one map.
	 */
	private static Map<SiteKeywordStatus, String> reasonPhrase = new HashMap<SiteKeywordStatus, String>() {{
		put(SiteKeywordStatus.OK, "OK");
		put(SiteKeywordStatus.MISSING_KEYWORD, "Site's keyword is missing.");
	}};

	/**
	 * Every constructor starts the score at zero unless one is given, and stamps createdAt and
	 * updatedAt with the same Date instance, so both times are equal on a new entry.
	 */
	public SiteKeyword() {
		this.sentimentScore = 0.0;
		Date date = new Date();
		this.createdAt = date;
		this.updatedAt = date;
	}

	public SiteKeyword(String keyword) {
		super();
		this.keyword = keyword;
		this.sentimentScore = 0.0;
		Date date = new Date();
		this.createdAt = date;
		this.updatedAt = date;
	}

	/**
	 * The score is stored as given, so a null here leaves sentimentScore null and Jackson then
	 * omits it from the output.
	 */
	public SiteKeyword(String keyword, Double sentimentScore) {
		super();
		this.keyword = keyword;
		this.sentimentScore = sentimentScore;
		Date date = new Date();
		this.createdAt = date;
		this.updatedAt = date;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public Double getSentimentScore() {
		return sentimentScore;
	}

	public void setSentimentScore(Double sentimentScore) {
		this.sentimentScore = sentimentScore;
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

	@JsonIgnore
	@Transient
	public boolean isPassRequired(){

		if(this.validate().equals(SiteKeywordStatus.OK))
			return true;

		return false;
	}

	@JsonIgnore
	@Transient
	public SiteKeywordStatus validate() {

		// Null and empty keywords fail alike, while a keyword made only of spaces passes.
		if(keyword == null || keyword.isEmpty())
			return SiteKeywordStatus.MISSING_KEYWORD;

		return SiteKeywordStatus.OK;
	}

	@JsonIgnore
	public String getReasonPhrase() {
		return reasonPhrase.get(this.validate());
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

}
