/*
 * Represents a keyword entry in a business category dictionary: a word as id, its category, a
 * level, a set of dictionary types and a sentiment value. It can be built from a
 * DictionaryBusinessInDB, whose composite id supplies the word, category and level. The setters
 * lowercase the id and clamp the value to -5.0..5.0, but the constructors that take values assign
 * them directly. validateDictionaryBusiness checks id, then category, and getReasonPhrase maps the
 * current result through a static table.
 */
package com.renririx.library.dom.config.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.springframework.data.annotation.Id;
import org.springframework.data.annotation.Transient;
import org.springframework.format.annotation.DateTimeFormat;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DictionaryBusiness {

	public enum DictType {
		keyword,
		fanpage,
		category
	}

	@Id
	private String id;
	private String category;
	private Set<DictType> type;
	private Integer level;
	private Double value;
	@DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
	private Date createdAt;
	@DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
	private Date updatedAt;

	/**
	 * Defaults are a neutral value of 0.0, level 0 and an empty type set. Id and category stay
	 * null, so validation reports MISSING_ID until they are set.
	 */
	public DictionaryBusiness() {
		super();
		this.value = 0.0;
		this.level = 0;
		this.type = new HashSet<>();
	}

	/**
	 * Copies fields straight from the stored form, so the id is not lowercased and the value is
	 * not clamped.
	 */
	public DictionaryBusiness(DictionaryBusinessInDB dictionaryBusinessInDB) {
		this.id = dictionaryBusinessInDB.getId().getWord();
		this.category = dictionaryBusinessInDB.getId().getCategory();
		this.level = dictionaryBusinessInDB.getId().getLevel();
		this.type = dictionaryBusinessInDB.getType();
		this.value = dictionaryBusinessInDB.getValue();
		this.createdAt = dictionaryBusinessInDB.getCreatedAt();
		this.updatedAt = dictionaryBusinessInDB.getUpdatedAt();
	}
	/**
	 * Assigns id and value directly, bypassing the lowercasing and clamping done by the setters.
	 */
	public DictionaryBusiness(String id, String category, Integer level, Double value) {
		super();
		this.id = id;
		this.category = category;
		this.level = level;
		this.value = value;
		this.type = new HashSet<>();
	}

	public enum DictionaryBusinessStatus {
		OK,
		MISSING_ID,
		MISSING_CATEGORY
	}

	/**
	 * Static table shared by all instances, and replaceable as a whole through setReasonPhrase.
	 */
	private static java.util.Map<DictionaryBusinessStatus, String> reasonPhrase = new HashMap<DictionaryBusinessStatus, String>()
	{{
		put(DictionaryBusinessStatus.OK, "OK");
		put(DictionaryBusinessStatus.MISSING_ID, "Category keyword's ID is missing.");
		put(DictionaryBusinessStatus.MISSING_CATEGORY, "Category keyword's category is missing");
	}};

	@ApiModelProperty(value = "String of Keyword", example = "KEYWORD", dataType = "string", required = true, position = 1)
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id.toLowerCase();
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
		// Clamps to -5.0..5.0: 7.2 becomes 5.0, -6.0 becomes -5.0, and 1.5 is kept. A null
		// argument throws NullPointerException on unboxing.
		if(value > 5.0) {
			this.value = 5.0;
		} else if(value < -5.0) {
			this.value = -5.0;
		} else {
			this.value = value;
		}

	}

	@JsonIgnore
	@Transient
	public boolean isPassRequired() {
		if(validateDictionaryBusiness().equals(DictionaryBusinessStatus.OK)) {
			return true;
		} else {
		 	return false;
		}
	}

	@JsonIgnore
	@Transient
	public DictionaryBusinessStatus validateDictionaryBusiness() {
		// The id is checked before the category, so with both missing the result is MISSING_ID.
		if(id == null || id.isEmpty()) {
			return DictionaryBusinessStatus.MISSING_ID;
		} else if(category == null || category.isEmpty()) {
			return DictionaryBusinessStatus.MISSING_CATEGORY;
		} else {
			return DictionaryBusinessStatus.OK;
		}
	}

	@JsonIgnore
	public String getReasonPhrase() {
		// Revalidates on each call, so the message follows the current field values. It returns
		// null if setReasonPhrase installed a table without that status.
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
	public Set<DictType> getType() {
		return type;
	}

	public void setType(Set<DictType> type) {
		this.type = type;
	}

	/**
	 * Replaces the table for every instance at once.
	 */
	public static void setReasonPhrase(java.util.Map<DictionaryBusinessStatus, String> reasonPhrase) {
		DictionaryBusiness.reasonPhrase = reasonPhrase;
	}

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}
}
