/*
 * Models a conjunction word stored in the "dictionaryConjunction" MongoDB collection, with a
 * sentiment value that validation keeps within -5.0 to 5.0. The id is lowercased when it is set
 * and again when it is read. isPassRequired and getReasonPhrase both derive from
 * validateDictionary, so a rule added there changes both results.
 */
package com.renririx.library.dom.config.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

@JsonIgnoreProperties(ignoreUnknown = true)
@Document(collection = "dictionaryConjunction")
public class DictionaryConjunction {
	@Id
	private String id;
	/**
	 * Defaults to 0.0, so a record sent without a value passes the range check; the only setter
	 * takes a primitive double.
	 */
	private Double value = 0.00;

	public static enum DictionaryConjunctionStatus {
		OK, MISSING_ID, INVALID_VALUE
	}
	
	private static Map<DictionaryConjunctionStatus, String> reasonPhrase = new HashMap<DictionaryConjunctionStatus, String>() {
		{
			put(DictionaryConjunctionStatus.OK, "OK");
			put(DictionaryConjunctionStatus.MISSING_ID, "Dictionary conjunction's ID is missing.");
			put(DictionaryConjunctionStatus.INVALID_VALUE, "Dictionary conjunction's sentiment value is invalid. It should be double value in rang -5.00 to 5.00");
		}
	};
	
	@ApiModelProperty(value = "Conjunction word", example = "Conjunction word", position = 1, required = true, dataType = "string")
	public String getId() {
		// The id must be set before this is called, because toLowerCase on a null id throws
		// NullPointerException.
		return id.toLowerCase();
	}

	public void setId(String id) {
		// Lowercasing on write keeps stored ids case-insensitive: "AND" and "and" both become
		// "and"; a null argument throws.
		this.id = id.toLowerCase();
	}

	@ApiModelProperty(value = "Conjunction word's sentiment value. Default is 1.", example = "0.0", position = 2, required = true, dataType = "double")
	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}
	
	@JsonIgnore
	public boolean isPassRequired() {
		if(validateDictionary().equals(DictionaryConjunctionStatus.OK))
			return true;
		else
			return false;
	}
	
	@JsonIgnore
	public DictionaryConjunctionStatus validateDictionary() {
		// The id is checked first, so a record with id "" and value 7.0 reports MISSING_ID rather
		// than INVALID_VALUE.
		if(id==null ||id.isEmpty())
			return DictionaryConjunctionStatus.MISSING_ID;
		// Both bounds are inclusive: 5.0 and -5.0 pass, while 5.01 gives INVALID_VALUE.
		if(value>5.0 || value<-5.0) {
			return DictionaryConjunctionStatus.INVALID_VALUE;
		}
		return DictionaryConjunctionStatus.OK;
	}
	
	@JsonIgnore
	public String getReasonPhrase() {
		return reasonPhrase.get(validateDictionary());
	}
}
