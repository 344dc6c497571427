/*
 * Extends a fanpage response with a site name. The copy constructor copies the six fanpage fields
 * through setters and leaves siteName null until setSiteName is called.
 */
package com.renririx.library.dom.config.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SiteFanpageResponse extends FanpageResponse {

	private String siteName;

	public SiteFanpageResponse() {
	}

	/**
	 * A field added to FanpageResponse is dropped here unless it is also copied in this
	 * constructor.
	 */
	public SiteFanpageResponse(FanpageResponse fanpage) {
		this.setCreatedAt(fanpage.getCreatedAt());
		this.setValue(fanpage.getValue());
		this.setUpdatedAt(fanpage.getUpdatedAt());
		this.setFanpageName(fanpage.getFanpageName());
		this.setId(fanpage.getId());
		this.setIsConsiderKeyword(fanpage.getIsConsiderKeyword());
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}
}
