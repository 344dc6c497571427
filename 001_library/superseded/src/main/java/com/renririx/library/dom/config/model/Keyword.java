/*
 * Represents a tracked keyword with its ID (the word itself), an exact-match flag, and a type.
 * When the type is set, it must be brandKeyword, generalKeyword or fanpageName. validateKeyword
 * checks the ID and then the type, and isPassRequired and getReasonPhrase both build on its
 * result. Null fields are left out of JSON output.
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
public class Keyword{
	@Id
	private String id;
	private Boolean isExacted;
	private String keywordType;

	@DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
	private Date createdAt;
	@DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
	private Date updatedAt;

	public enum KeywordStatus{OK,MISSING_ID, INVALID_KEYWORD_TYPE};

	private static Map<KeywordStatus, String> reasonPhrase = new HashMap<KeywordStatus, String>(){{
		put(KeywordStatus.OK, "OK");
		put(KeywordStatus.MISSING_ID, "Missing keyword's ID");
		put(KeywordStatus.INVALID_KEYWORD_TYPE, "Invalid keyword type. It should be whether brandKeyword or generalKeyword");
	}};

	/**
	 * Used when deserializing, so a request without these fields becomes a non-exact brandKeyword.
	 */
	public Keyword(){
		isExacted = false;
		keywordType = "brandKeyword";
	}

	/**
	 * Copies the word from the stored record's composite ID, and a stored record without a type is
	 * treated as brandKeyword. isExacted is always reset to false.
	 */
	public Keyword(KeywordInDB keywordInDB){
		this.id = keywordInDB.getId().word;
		this.isExacted = false;
		if(keywordInDB.getKeywordType() != null) {
			this.keywordType = keywordInDB.getKeywordType();
		} else {
			this.keywordType = "brandKeyword";
		}

		this.updatedAt = keywordInDB.getUpdatedAt();
		this.createdAt = keywordInDB.getCreatedAt();
	}

	/**
	 * Leaves isExacted and keywordType null, so getIsExacted then reports true and validation
	 * accepts the missing type.
	 */
	public Keyword(String keyword){
		this.id = keyword.toLowerCase();
	}


	public String getId() {
		// A keyword without an id reports null.
		return id == null ? null : id.toLowerCase();
	}

	public void setId(String id) {
		this.id = id.toLowerCase();
	}

	public Boolean getIsExacted() {
		// A null flag reads as true, unlike the false value the other constructors set.
		if(isExacted == null){
			return true;
		} else {
			return isExacted;
		}
	}

	public void setIsExacted(Boolean isExacted) {
		this.isExacted = isExacted;
	}

	@JsonIgnore
	public boolean isPassRequired(){
		if(!validateKeyword().equals(KeywordStatus.OK)) {
			return false;
		}
		return true;
	}

	@JsonIgnore
	public KeywordStatus validateKeyword(){
		// The ID check comes first, so an empty ID with a bad type reports MISSING_ID. A null or
		// empty type passes. Otherwise the match is case-sensitive, so "BrandKeyword" gives
		// INVALID_KEYWORD_TYPE.
		if (id == null || id.isEmpty()){
			return KeywordStatus.MISSING_ID;
		} else if ((keywordType != null && !keywordType.isEmpty()) && (!keywordType.equals("brandKeyword") && !keywordType.equals("generalKeyword") && !keywordType.equals("fanpageName"))) {
			return KeywordStatus.INVALID_KEYWORD_TYPE;
		} else{
			return KeywordStatus.OK;
		}
	}

	@JsonIgnore
	public String getReasonPhrase(){
		return this.reasonPhrase.get(this.validateKeyword());
	}

	public String getKeywordType() {
		return keywordType;
	}

	public void setKeywordType(String keywordType) {
		this.keywordType = keywordType;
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
		return updatedAt;
	}

	public void setUpdatedAt(Date updatedAt) {
		this.updatedAt = updatedAt;
	}
}
