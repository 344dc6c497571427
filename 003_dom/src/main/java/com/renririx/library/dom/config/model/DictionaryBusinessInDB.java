/*
 * Holds a stored dictionary entry whose identity is the nested word, category and level triple
 * rather than any single field. Besides that key it carries a set of dictionary types, a numeric
 * value, and creation and update times. Unknown JSON properties are skipped on both the outer and
 * the nested class.
 */
package com.renririx.library.dom.config.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;
import java.util.Set;

import org.springframework.data.annotation.Id;

/**
 * Stored form of a business dictionary entry, keyed by word, category and level together.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DictionaryBusinessInDB {

	/**
	 * Composite key of word, category and level, all three bound through the setters below.
	 */
	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class DictionaryBusinessId {
		private String word;
		private String category;
		private Integer level;

		public String getWord() {
			return word;
		}

		public void setWord(String word) {
			this.word = word;
		}

		public String getCategory() {
			return category;
		}

		public void setCategory(String category) {
			this.category = category;
		}

		public Integer getLevel() {
			return level;
		}

		public void setLevel(Integer level) {
			this.level = level;
		}
	}

	@Id
	private DictionaryBusinessId id;
	/**
	 * A set, so one entry can carry several types at once and a repeated type is held only once.
	 */
	private Set<DictionaryBusiness.DictType> type;
	/**
	 * Boxed, so an entry without a value holds null rather than 0.0.
	 */
	private Double value;
	private Date createdAt;
	private Date updatedAt;

	public DictionaryBusinessId getId() {
		return id;
	}

	public void setId(DictionaryBusinessId id) {
		this.id = id;
	}

	public Set<DictionaryBusiness.DictType> getType() {
		return type;
	}

	public void setType(Set<DictionaryBusiness.DictType> type) {
		this.type = type;
	}

	public Double getValue() {
		return value;
	}

	public void setValue(Double value) {
		this.value = value;
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	public Date getUpdatedAt() {
		return updatedAt;
	}

	public void setUpdatedAt(Date updatedAt) {
		this.updatedAt = updatedAt;
	}
}
