/*
 * Stored fanpage setting of an account. It has a composite id whose only field is the fanpage id,
 * a Boolean for whether keywords are considered, and creation and update times. Unknown JSON
 * properties are ignored on both the record and its id.
 */
package com.renririx.library.dom.config.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

import org.springframework.data.annotation.Id;

/**
 * Stored fanpage config of an account, keyed by a composite id that holds the fanpage id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FanpageConfigInDB {

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class FanpageConfigId {
		public String fanpageId;
	}

	@Id
	private FanpageConfigId id;
	/**
	 * Boxed, so a stored record may leave it null. FanpageUpdate.updateFanpage sets it from an
	 * update body, as FanpageUpdateTest shows.
	 */
	private Boolean considerKeyword;
	private Date createdAt;
	private Date updatedAt;

	public FanpageConfigId getId() {
		return id;
	}

	public void setId(FanpageConfigId id) {
		this.id = id;
	}

	public Boolean getConsiderKeyword() {
		return considerKeyword;
	}

	public void setConsiderKeyword(Boolean considerKeyword) {
		this.considerKeyword = considerKeyword;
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
