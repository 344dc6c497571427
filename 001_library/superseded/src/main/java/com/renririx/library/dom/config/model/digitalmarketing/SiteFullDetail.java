/*
 * Extends Site with the lists of keywords and fanpage responses that belong to it, so a site can
 * be returned together with its details. The copying constructors take a Site's fields one by one
 * through setters and keep the given lists by reference.
 */
package com.renririx.library.dom.config.model.digitalmarketing;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.renririx.library.dom.config.model.SiteFanpageResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * A model class that represent structure of "SiteFullDetail" object on DOM_CONFIG database
 * 
 * inherited from {@linkplain Site} class
 * 
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SiteFullDetail extends Site {
	
	private List<SiteKeyword> siteKeyword;
	
	private List<SiteFanpageResponse> siteFanpage;
	
	/**
	 * Starts both lists empty, so callers can add to them without a null check.
	 */
	public SiteFullDetail() {
		super();
		siteKeyword = new ArrayList<SiteKeyword>();
		siteFanpage = new ArrayList<SiteFanpageResponse>();
	}	
	
	/**
	 * Without fanpage data the fanpage list starts empty, while the keyword list is whatever is
	 * passed, null included.
	 */
	public SiteFullDetail(Site site, List<SiteKeyword> siteKeyword) {
		super();
		this.setId(site.getId());
		this.setMe(site.getMe());
		this.setAccount(site.getAccount());
		this.setColor(site.getColor());
		this.setDomCategory(site.getDomCategory());
		this.setSiteName(site.getSiteName());
		this.setWebsite(site.getWebsite());
		this.siteKeyword = siteKeyword;
		this.siteFanpage = new ArrayList<SiteFanpageResponse>();
	}
	
	/**
	 * Fields are copied by hand, so any field added to Site must also be copied here and in the
	 * constructor above.
	 */
	public SiteFullDetail(Site site, List<SiteKeyword> siteKeyword, List<SiteFanpageResponse> fanpageResponses) {
		super();
		this.setId(site.getId());
		this.setMe(site.getMe());
		this.setAccount(site.getAccount());
		this.setColor(site.getColor());
		this.setDomCategory(site.getDomCategory());
		this.setSiteName(site.getSiteName());
		this.setWebsite(site.getWebsite());
		this.siteKeyword = siteKeyword;
		this.siteFanpage = fanpageResponses;
	}

	public List<SiteKeyword> getSiteKeyword() {
		return siteKeyword;
	}

	public void setSiteKeyword(List<SiteKeyword> siteKeyword) {
		this.siteKeyword = siteKeyword;
	}

	public List<SiteFanpageResponse> getSiteFanpage() {
		return siteFanpage;
	}

	public void setSiteFanpage(List<SiteFanpageResponse> siteFanpage) {
		this.siteFanpage = siteFanpage;
	}
	
	
	
}
