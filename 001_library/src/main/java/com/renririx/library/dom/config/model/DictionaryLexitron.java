/*
 * Models a lexitron word stored in the "dictionaryLexitron" collection, whose only field is its
 * id. Both the one-argument constructor and setId lowercase the id, so getId returns the stored
 * value unchanged. Validation only checks that an id is present.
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
@Document(collection = "dictionaryLexitron")
public class DictionaryLexitron {

	/**
	 * Leaves the id null, so an object built this way reports MISSING_ID until setId is called.
	 */
	public DictionaryLexitron() {
	}

	public static enum DictionaryLexitronStatus {
		OK, MISSING_ID
	}

	private static Map<DictionaryLexitronStatus, String> reasonPhrase = new HashMap<DictionaryLexitronStatus, String>() {
		{
			put(DictionaryLexitronStatus.OK, "OK");
			put(DictionaryLexitronStatus.MISSING_ID, "Dictionary conjunction's ID is missing.");
		}
	};

	@Id
	private String id;

	public DictionaryLexitron(String lexitron) {
		// The argument must be non-null, because toLowerCase is called on it directly.
		this.id = lexitron.toLowerCase();
	}

	@ApiModelProperty(value = "Lexitron word", example = "Lexitron word", position = 1, required = true, dataType = "string")
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id.toLowerCase();
	}

	@JsonIgnore
	public boolean isPassRequired() {
		if (validateDictionary().equals(DictionaryLexitronStatus.OK))
			return true;
		else
			return false;
	}

	@JsonIgnore
	public DictionaryLexitronStatus validateDictionary() {
		// Any non-empty string passes, so an id of " " is OK.
		if (id == null || id.isEmpty())
			return DictionaryLexitronStatus.MISSING_ID;
		return DictionaryLexitronStatus.OK;
	}

	@JsonIgnore
	public String getReasonPhrase() {
		return reasonPhrase.get(validateDictionary());
	}
}
