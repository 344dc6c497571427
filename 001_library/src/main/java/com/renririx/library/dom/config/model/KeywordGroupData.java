/*
 * Holds a named group of words with creation and update timestamps, and checks that the id is
 * present before the group is used. validateKeywordGroup produces a status. isPassRequired reduces
 * that status to a boolean, and getReasonPhrase maps it to a message through a static table, so
 * all three always agree.
 */
package com.renririx.library.dom.config.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.springframework.data.annotation.Id;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * Unknown JSON fields are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class KeywordGroupData {

	@Id
	private String id;
	
	private Set<String> words;
	
	@DateTimeFormat(iso=DateTimeFormat.ISO.DATE_TIME)
    private Date createdAt;
	
	@DateTimeFormat(iso=DateTimeFormat.ISO.DATE_TIME)
    private Date updatedAt;
	
	public static enum KeywordGroupStatus {
		OK,
		MISSING_ID
	}
	
	/**
	 * Built once for the class by an instance initializer and shared by every instance; each
	 * status has an entry, so lookups never return null.
	 */
	private static Map<KeywordGroupStatus,String> reasonPhrase = new HashMap<KeywordGroupStatus,String>() {
		{
			put(KeywordGroupStatus.OK, "OK");
			put(KeywordGroupStatus.MISSING_ID,"Missing ID field, it cannot be empty.");
		}
	};
	
	
	@JsonIgnore
	public boolean isPassRequired() {
		  if (validateKeywordGroup().equals(KeywordGroupStatus.OK)) {
		   return true;
		  }
		  return false;
		 }
	
	@JsonIgnore
	public KeywordGroupStatus validateKeywordGroup() {
		 // Catches both a missing and an empty id; a whitespace-only id such as "  " still passes.
		 if (id == null || id.isEmpty()) {
		   return KeywordGroupStatus.MISSING_ID;
		  }
		 return KeywordGroupStatus.OK;
	}
	
	@JsonIgnore
	public String getReasonPhrase() {
	  return reasonPhrase.get(validateKeywordGroup());
	}
	
	public KeywordGroupData(){
		this.words = new HashSet<String>();
	}
	
	/**
	 * Unlike setId, stores the name exactly as given, without lowercasing.
	 */
	public KeywordGroupData(String keywordGroupName){
		this.id = keywordGroupName;
		this.words = new HashSet<String>();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		// Lowercases the id, so "Sale" is stored as "sale"; a null argument throws
		// NullPointerException.
		this.id = id.toLowerCase();
	}

	public Set<String> getWords() {
		return words;
	}

	public void setWords(Set<String> words) {
		this.words = words;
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
