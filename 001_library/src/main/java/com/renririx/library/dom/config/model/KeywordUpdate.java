/*
 * Carries a partial change to a keyword: a required id, plus an optional exact-match flag and an
 * optional type. validateKeyword checks the id and the type, and isPassRequired and
 * getReasonPhrase are derived from its result. updateKeyword copies only the supplied fields onto
 * an existing Keyword.
 */
package com.renririx.library.dom.config.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.springframework.data.annotation.Id;
import org.springframework.format.annotation.DateTimeFormat;

@JsonIgnoreProperties(ignoreUnknown = true)
public class KeywordUpdate {
	
	@Id
	private String id;
	
	/**
	 * Boxed so that null can mean the flag was left out of the request.
	 */
	private Boolean isExacted;
	
	private String keywordType;
	
	@DateTimeFormat(iso=DateTimeFormat.ISO.DATE_TIME)
	private Date createdAt;
	
	@DateTimeFormat(iso=DateTimeFormat.ISO.DATE_TIME)
	private Date updatedAt;
	
	public static enum KeywordStatus {
		OK,
		MISSING_ID,
		INVALID_KEYWORD_TYPE
	}
	
	/**
	 * Static lookup from status to message with an entry for each of the three statuses, so
	 * getReasonPhrase never yields null.
	 */
	private static Map<KeywordStatus,String> reasonPhrase = new HashMap<KeywordStatus,String>() {
		{
			put(KeywordStatus.OK, "OK");
			put(KeywordStatus.MISSING_ID, "Missing keyword's ID");
			put(KeywordStatus.INVALID_KEYWORD_TYPE, "Invalid keyword type. It should be whether brandKeyword or generalKeyword");
		}
	};
	
	/**
	 * Does no validation itself. A null field leaves the target's value untouched, and the Keyword
	 * passed in is changed in place and returned.
	 */
	@JsonIgnore
	public Keyword updateKeyword(Keyword keyword) {
		// Example: a request with only isExacted=false changes the flag and keeps the current
		// type.
		if (getIsExacted() != null) {
			keyword.setIsExacted(getIsExacted());
		}
		if (getKeywordType() != null) {
			keyword.setKeywordType(getKeywordType());
		}
		return keyword;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Boolean getIsExacted() {
		return isExacted;
	}

	public void setIsExacted(Boolean isExacted) {
		this.isExacted = isExacted;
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
	
	@JsonIgnore
	public boolean isPassRequired() {
	  if (!validateKeyword().equals(KeywordStatus.OK)) {
	   return false;
	  }
	  return true;
	 }
	
	@JsonIgnore
	public KeywordStatus validateKeyword() {
		 // The id check runs first, so an update with no id and a bad type reports MISSING_ID.
		 if (id == null || id.isEmpty()) {
		   return KeywordStatus.MISSING_ID;
		  }
		 
		 // A null or empty type is allowed because it means no change; any other value must
		 // exactly match one of the types Keyword accepts, case-sensitive.
		 if (keywordType != null && !keywordType.isEmpty() && 
			 !keywordType.equals("brandKeyword") &&
			 !keywordType.equals("generalKeyword") &&
			 !keywordType.equals("fanpageName")) {
		   return KeywordStatus.INVALID_KEYWORD_TYPE;
		  }
		 return KeywordStatus.OK;
	}
	
	@JsonIgnore
	public String getReasonPhrase() {
	  return reasonPhrase.get(validateKeyword());
	}
	
}
