/*
 * Carries a partial update for a conjunction word in the same collection. Its value stays null
 * unless it is set, and a null value means "leave unchanged". Validation skips the range check
 * when the value is null. updateDictionaryConjunction copies only a non-null value into an
 * existing DictionaryConjunction and returns that same object, so the usual order is to validate
 * this update first and then apply it to the loaded record.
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
public class DictionaryConjunctionUpdate {
	@Id
	private String id;
	/**
	 * Has no default, unlike DictionaryConjunction, so null marks that no new value was supplied.
	 */
	private Double value;

	/**
	 * This nested enum is a separate type from DictionaryConjunction.DictionaryConjunctionStatus,
	 * so statuses from the two classes never compare equal.
	 */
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
		return id.toLowerCase();
	}

	public void setId(String id) {
		this.id = id.toLowerCase();
	}

	@ApiModelProperty(value = "Conjunction word's sentiment value. Default is 1.", example = "0.0", position = 2, required = true, dataType = "double")
	public Double getValue() {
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
		if(id==null ||id.isEmpty())
			return DictionaryConjunctionStatus.MISSING_ID;
		// A null value passes: value null gives OK, while -5.5 gives INVALID_VALUE.
		if(value!=null && (value>5.0 || value<-5.0)) {
			return DictionaryConjunctionStatus.INVALID_VALUE;
		}
		return DictionaryConjunctionStatus.OK;
	}
	
	@JsonIgnore
	public String getReasonPhrase() {
		return reasonPhrase.get(validateDictionary());
	}
	
	/**
	 * Mutates and returns the argument itself, and leaves its id unchanged; with value 2.0 the
	 * target's value becomes 2.0, and with null it keeps its old value.
	 */
	public DictionaryConjunction updateDictionaryConjunction(DictionaryConjunction conjunction) {
		if(value!=null)
			conjunction.setValue(value);
		return conjunction;
	}
}
