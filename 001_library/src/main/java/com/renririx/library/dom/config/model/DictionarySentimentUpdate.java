/*
 * Carries a client's request to change one sentiment word's score, stored in the
 * dictionarySentiment collection with the word as its ID. Callers check validateDictionary or
 * isPassRequired first. When the check fails, they read the matching message from getReasonPhrase.
 * Otherwise they apply the request to a DictionarySentiment with updateDictionarySentiment. The
 * word is lowercased when set and again when read, so lookups ignore case.
 */
package com.renririx.library.dom.config.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.format.annotation.DateTimeFormat;

@JsonIgnoreProperties(ignoreUnknown = true)
@Document(collection = "dictionarySentiment")
public class DictionarySentimentUpdate {
	@Id
	private String id;
	private Double value;
	@DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
	private Date createdAt;
	@DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
	private Date updatedAt;

	public enum DictionarySentimentStatus {OK, MISSING_ID, INVALID_VALUE};
	/**
	 * Fixed messages keyed by validation status. getReasonPhrase picks one using the result of
	 * validateDictionary, so each enum constant needs an entry here.
	 */
	private static Map<DictionarySentimentStatus, String> reasonPhrase = new HashMap<DictionarySentimentStatus, String>(){{
		put(DictionarySentimentStatus.OK, "OK");
		put(DictionarySentimentStatus.MISSING_ID, "Dictionary modifier's ID is missing.");
		put(DictionarySentimentStatus.INVALID_VALUE, "Dictionary modifier's sentiment value is invalid. It should be double value in rang -5.00 to 5.00");
	}};

	@ApiModelProperty(value = "Sentiment word", example = "Sentiment word", position = 1, required = true, dataType = "string")
	public String getId() {
		return id.toLowerCase();
	}

	public void setId(String id) {
		this.id = id.toLowerCase();
	}

	@ApiModelProperty(value = "Sentiment word's sentiment value.", example = "0.0", position = 2, required = true, dataType = "string")
	public Double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}

	@JsonIgnore
	public Date getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	@JsonIgnore
	public Date getUpdatedAt() {
		return updatedAt;
	}

	public void setUpdatedAt(Date updatedAt) {
		this.updatedAt = updatedAt;
	}

	@JsonIgnore
	public boolean isPassRequired(){
		if (validateDictionary().equals(DictionarySentimentStatus.OK)){
			return true;
		}
		return false;
	}
	@JsonIgnore
	public DictionarySentimentStatus validateDictionary(){
		// The ID check runs first, so a request that lacks the word and also has an out-of-range
		// value reports MISSING_ID.
		if (id == null || id.isEmpty()){
			return DictionarySentimentStatus.MISSING_ID;
		}
		// The bounds are inclusive: 5.0 and -5.0 pass, while 5.01 gives INVALID_VALUE. A null
		// value also passes and leaves the stored score unchanged.
		if (value != null && (value > 5 || value < -5)){
			return DictionarySentimentStatus.INVALID_VALUE;
		}
		return DictionarySentimentStatus.OK;
	}

	@JsonIgnore
	public String getReasonPhrase(){
		return reasonPhrase.get(this.validateDictionary());
	}

	public DictionarySentiment updateDictionarySentiment(DictionarySentiment dictionarySentiment) {
		// Only a supplied value is copied; when value is null the DictionarySentiment comes back
		// untouched.
		if(this.value != null) dictionarySentiment.setValue(this.value);
		return dictionarySentiment;
	}
}
