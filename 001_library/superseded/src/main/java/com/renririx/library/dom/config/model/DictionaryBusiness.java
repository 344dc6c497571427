/*
 * Models a keyword tied to a category, with a type, a sentiment value clamped into -5.0 to 5.0,
 * and ISO date-time timestamps. The no-argument constructor sets the type to keyword. Validation
 * requires the id first and then the category, and getReasonPhrase looks the resulting status up
 * in a static map. setReasonPhrase can replace that map for every instance.
 */
package com.renririx.library.dom.config.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.springframework.data.annotation.Id;
import org.springframework.data.annotation.Transient;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.format.annotation.DateTimeFormat.ISO;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DictionaryBusiness {	
	@Id
	private String id;
	private String category;
	private DictType type;
	/**
	 * Starts at 0.0, and setValue keeps it inside the allowed range.
	 */
	private Double value = 0.00;
	@DateTimeFormat(iso = ISO.DATE_TIME)
	private Date createdAt;
	@DateTimeFormat(iso = ISO.DATE_TIME)
	private Date updatedAt;
	
	/**
	 * The constants are lowercase, so their plain names "keyword" and "fanpage" are what Jackson's
	 * default enum handling writes and reads.
	 */
	public static enum DictType {
		keyword, fanpage
	}
	
	public DictionaryBusiness() {
		// Objects built with no arguments, including ones Jackson creates this way, are keywords
		// unless a type is set later.
		this.type = DictType.keyword;
	}
	
	public static enum DictionaryBusinessStatus {
		OK,
		MISSING_ID,
		MISSING_CATEGORY
	}
	
	private static Map<DictionaryBusinessStatus, String> reasonPhrase = new HashMap<DictionaryBusinessStatus, String>() {
		{
			put(DictionaryBusinessStatus.OK, "OK");
			put(DictionaryBusinessStatus.MISSING_ID, "Category keyword's ID is missing.");
			put(DictionaryBusinessStatus.MISSING_CATEGORY, "Category keyword's category is missing");
		}
	};
	
	@ApiModelProperty(value = "String of Keyword", example = "KEYWORD", dataType = "string", required = true, position = 1)
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	@ApiModelProperty(value = "Category that this keyword belong to", example = "CATEGORY", dataType = "string", required = true, position = 2)
	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}
	
	@ApiModelProperty(value = "Sentiment score of this keyword. Double value from -5.0 to 5.0. Default is 0.0.", example = "0.0", dataType = "double", required = false, position = 3)
	public Double getValue() {
		return value;
	}

	public void setValue(Double value) {
		// Out-of-range input is clamped rather than rejected: 7.5 becomes 5.0, -9.0 becomes -5.0,
		// and 2.3 stays 2.3. The argument must be non-null, because comparing it unboxes it.
		if (value > 5.0) {
			this.value = 5.0;
		} else if (value < -5.0) {
			this.value = -5.0;
		} else {
			this.value = value;
		}
	}

	@JsonIgnore
	@Transient
	public boolean isPassRequired() {
		// Gives true only when validation returns OK.
		if (validateDictionaryBusiness().equals(DictionaryBusinessStatus.OK)) {
			return true;
		} else {
			return false;
		}
	}

	@JsonIgnore
	@Transient
	public DictionaryBusinessStatus validateDictionaryBusiness() {
		// The id is checked first: id "" with category "" gives MISSING_ID.
		if (id == null || id.isEmpty()) {
			return DictionaryBusinessStatus.MISSING_ID;
		}
		
		// An empty category string counts as missing, the same as null.
		if (category == null || category.isEmpty()) {
			return DictionaryBusinessStatus.MISSING_CATEGORY;
		}

		return DictionaryBusinessStatus.OK;
	}

	@JsonIgnore
	public String getReasonPhrase() {
		// This relies on the current static map: after setReasonPhrase installs a map that has no
		// entry for the status, the result is null.
		return reasonPhrase.get(validateDictionaryBusiness());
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

	@ApiModelProperty(hidden = true)
	public DictType getType() {
		return type;
	}

	public void setType(DictType type) {
		this.type = type;
	}

	/**
	 * Replaces the phrase map for every instance and keeps the caller's reference, so later edits
	 * to that map change the phrases returned.
	 */
	public static void setReasonPhrase(Map<DictionaryBusinessStatus, String> reasonPhrase) {
		DictionaryBusiness.reasonPhrase = reasonPhrase;
	}
}
