/*
 * Models a modifier word stored in the "dictionaryModifier" collection, with a sentiment value
 * that validation limits to -5.0 through 5.0. The id is lowercased on both write and read.
 * validateDictionary is the single source of the status, and isPassRequired and getReasonPhrase
 * both report from it.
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
@Document(collection = "dictionaryModifier")
public class DictionaryModifier {
	@Id
	private String id;
	/**
	 * Defaults to 0.0; the setter accepts only a primitive, so a value set through it is never
	 * null.
	 */
	private Double value = 0.00;

	public static enum DictionaryModifierStatus {
		OK, MISSING_ID, INVALID_VALUE
	}
	
	private static Map<DictionaryModifierStatus, String> reasonPhrase = new HashMap<DictionaryModifierStatus, String>() {
		{
			put(DictionaryModifierStatus.OK, "OK");
			put(DictionaryModifierStatus.MISSING_ID, "Dictionary modifier's ID is missing.");
			put(DictionaryModifierStatus.INVALID_VALUE, "Dictionary modifier's sentiment value is invalid. It should be double value in rang -5.00 to 5.00");
		}
	};
	
	@ApiModelProperty(value = "Modifier word", example = "Modifier word", position = 1, required = true, dataType = "string")
	public String getId() {
		// Requires the id to be set first; a null id throws NullPointerException here.
		return id.toLowerCase();
	}

	public void setId(String id) {
		this.id = id.toLowerCase();
	}

	@ApiModelProperty(value = "Modifier word's sentiment value.", example = "0.0", position = 2, required = true, dataType = "double")
	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}
	
	@JsonIgnore
	public boolean isPassRequired() {
		if(validateDictionary().equals(DictionaryModifierStatus.OK))
			return true;
		else
			return false;
	}
	
	@JsonIgnore
	public DictionaryModifierStatus validateDictionary() {
		// The missing id wins over a bad value: id null with value 9.0 gives MISSING_ID.
		if(id==null ||id.isEmpty())
			return DictionaryModifierStatus.MISSING_ID;
		// Inclusive range: -5.0 is OK and -5.1 is INVALID_VALUE.
		if(value>5.0 || value<-5.0) {
			return DictionaryModifierStatus.INVALID_VALUE;
		}
		return DictionaryModifierStatus.OK;
	}
	
	@JsonIgnore
	public String getReasonPhrase() {
		return reasonPhrase.get(validateDictionary());
	}
}
