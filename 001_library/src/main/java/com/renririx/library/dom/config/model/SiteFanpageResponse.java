package com.renririx.library.dom.config.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Fanpage response that also carries the name of its site.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SiteFanpageResponse extends FanpageResponse {

	private String siteName;

	public SiteFanpageResponse() {
	}

	/**
	 * Copies the listed fanpage fields one by one; siteName stays null until set, and any field
	 * added to FanpageResponse must be added here too.
	 */
	public SiteFanpageResponse(FanpageResponse f) {
		this.setCreatedAt(f.getCreatedAt());
		this.setValue(f.getValue());
		this.setUpdatedAt(f.getUpdatedAt());
		this.setFanpageName(f.getFanpageName());
		this.setId(f.getId());
		this.setIsConsiderKeyword(f.getIsConsiderKeyword());
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}
}
