/*
 * Carries a partial update for a modifier word in the same collection, where a null value means
 * "keep the current value". Validation checks the id and checks the range only for a value that
 * was supplied. updateDictionaryConjunction then writes a non-null value into the given
 * DictionaryModifier and returns it, leaving its id as is.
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
public class DictionaryModifierUpdate {
	@Id
	private String id;
	/**
	 * Has no default, so null tells the apply step to leave the target's value alone.
	 */
	private Double value;

	/**
	 * This enum is a distinct type from DictionaryModifier.DictionaryModifierStatus, even though
	 * it has the same constants.
	 */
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
		return id.toLowerCase();
	}

	public void setId(String id) {
		this.id = id.toLowerCase();
	}

	@ApiModelProperty(value = "Modifier word's sentiment value.", example = "0.0", position = 2, required = true, dataType = "double")
	public Double getValue() {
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
		if(id==null ||id.isEmpty())
			return DictionaryModifierStatus.MISSING_ID;
		// The null guard keeps unboxing from throwing: null gives OK, and 6.0 gives INVALID_VALUE.
		if(value!=null && (value>5.0 || value<-5.0)) {
			return DictionaryModifierStatus.INVALID_VALUE;
		}
		return DictionaryModifierStatus.OK;
	}
	
	@JsonIgnore
	public String getReasonPhrase() {
		return reasonPhrase.get(validateDictionary());
	}
	
	/**
	 * Changes the passed object in place and returns the same reference; with value null the
	 * target's value is unchanged.
	 */
	public DictionaryModifier updateDictionaryConjunction(DictionaryModifier modifier) {
		if(value!=null)
			modifier.setValue(value);
		return modifier;
	}
}
