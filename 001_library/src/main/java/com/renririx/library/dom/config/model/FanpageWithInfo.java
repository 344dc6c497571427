/*
 * Pairs an account's fanpage entry, including its keyword flag and timestamps, with a list of
 * FanpageInDB records. Unlike Fanpage, getConsiderKeyword returns the raw Boolean, so it is null
 * when unset. The account and fanpageId fields are public as well as having accessors, so code can
 * change them without going through the setters.
 */
package com.renririx.library.dom.config.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FanpageWithInfo {
	public String account;
	public String fanpageId;
	private Boolean isConsiderKeyword;
	private Date createdAt;
	private Date updatedAt;
	private List<FanpageInDB> fanpageInfo;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getFanpageId() {
		return fanpageId;
	}

	public void setFanpageId(String fanpageId) {
		this.fanpageId = fanpageId;
	}

	public List<FanpageInDB> getFanpageInfo() {
		return fanpageInfo;
	}

	public void setFanpageInfo(List<FanpageInDB> fanpageInfo) {
		this.fanpageInfo = fanpageInfo;
	}

	public Boolean getConsiderKeyword() {
		return isConsiderKeyword;
	}

	public void setConsiderKeyword(Boolean considerKeyword) {
		isConsiderKeyword = considerKeyword;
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
