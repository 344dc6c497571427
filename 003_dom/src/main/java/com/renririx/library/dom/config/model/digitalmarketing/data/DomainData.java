/*
 * Per-domain record bound from JSON, ignoring unknown keys and leaving null fields out on output;
 * share comes from input, while MultipleSiteData sets value to a traffic average times share.
 */
package com.renririx.library.dom.config.model.digitalmarketing.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DomainData {
	private String domain;
	private Double share;
	private Double value;

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public Double getShare() {
		return share;
	}

	public void setShare(Double share) {
		this.share = share;
	}

	public Double getValue() {
		return value;
	}

	public void setValue(Double value) {
		this.value = value;
	}

}
