/*
 * Models a sentiment word stored in the "dictionarySentiment" collection, with a value limited to
 * -5.0 through 5.0 and creation and update timestamps. The timestamps are hidden from the Swagger
 * model here, and DictionarySentimentResponse shows them again. This class never fills the
 * timestamps itself; they change only through their setters. updateDictionarySentiment copies this
 * object's value into another sentiment.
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
import org.springframework.format.annotation.DateTimeFormat.ISO;

@JsonIgnoreProperties(ignoreUnknown = true)
@Document(collection = "dictionarySentiment")
public class DictionarySentiment {
	@Id
	private String id;
	/**
	 * Defaults to 0.0, so a source object whose value was never set still copies 0.0 onto the
	 * target in updateDictionarySentiment.
	 */
	private Double value = 0.00;
	/**
	 * Tells Spring data binding to parse and format these dates as ISO date-time text.
	 */
	@DateTimeFormat(iso = ISO.DATE_TIME)
	private Date createdAt;
	@DateTimeFormat(iso = ISO.DATE_TIME)
	private Date updatedAt;

	public static enum DictionarySentimentStatus {
		OK, MISSING_ID, INVALID_VALUE
	}
	
	private static Map<DictionarySentimentStatus, String> reasonPhrase = new HashMap<DictionarySentimentStatus, String>() {
		{
			put(DictionarySentimentStatus.OK, "OK");
			put(DictionarySentimentStatus.MISSING_ID, "Dictionary modifier's ID is missing.");
			put(DictionarySentimentStatus.INVALID_VALUE, "Dictionary modifier's sentiment value is invalid. It should be double value in rang -5.00 to 5.00");
		}
	};
	
	@ApiModelProperty(value = "Sentiment word", example = "Sentiment word", position = 1, required = true, dataType = "string")
	public String getId() {
		// Needs a non-null id; a null id throws NullPointerException from toLowerCase.
		return id.toLowerCase();
	}

	public void setId(String id) {
		// Stores ids in lowercase, so "Good" and "good" refer to the same record; a null argument
		// throws.
		this.id = id.toLowerCase();
	}

	@ApiModelProperty(value = "Sentiment word's sentiment value.", example = "0.0", position = 2, required = true, dataType = "string")
	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}
	
	/**
	 * Hidden from the generated API model; the subclass overrides this getter to show it.
	 */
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
		if(validateDictionary().equals(DictionarySentimentStatus.OK))
			return true;
		else
			return false;
	}
	
	@JsonIgnore
	public DictionarySentimentStatus validateDictionary() {
		// The id is checked before the value, so a missing id masks an out-of-range value.
		if(id==null ||id.isEmpty())
			return DictionarySentimentStatus.MISSING_ID;
		// Bounds are inclusive: 5.0 passes and 5.2 gives INVALID_VALUE.
		if(value!=null && (value>5.0 || value<-5.0)) {
			return DictionarySentimentStatus.INVALID_VALUE;
		}
		return DictionarySentimentStatus.OK;
	}
	
	@JsonIgnore
	public String getReasonPhrase() {
		return reasonPhrase.get(validateDictionary());
	}
	
	@JsonIgnore
	public DictionarySentiment updateDictionarySentiment(DictionarySentiment sentiment) {
		if(value!=null)
			sentiment.setValue(value);
		return sentiment;
	}
}
