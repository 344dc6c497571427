/*
 * Maps a site document in the MongoDB "site" collection, naming each stored field through @Field,
 * and nests a WebSite that holds the url and its display details. A Site is built empty for the
 * mapper, from a SiteInsert with the lowercased site name as domCategory, or field by field.
 * WebSite.validate() checks the url and also fills in a missing name and icon from it, so even
 * calling isPassRequired() can change the object.
 */
package com.renririx.library.dom.config.model.digitalmarketing;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;

import org.springframework.data.annotation.Id;
import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * 
 * A model class that represent structure of "Site" object on DOM_CONFIG database
 * 
 *
 */
@Document(collection = "site")
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Site {

	@Id
	private String id;
	
	@Field(value = "account")
	private String account;
	
	/**
	 * Exposed through getMe()/setMe() rather than an is-prefixed accessor, so Jackson sees this
	 * property as me.
	 */
	@Field(value = "is_me")
	private Boolean isMe;
	
	@Field(value = "site_name")
	private String siteName;
	
	@Field(value = "color")
	private String color;
	
	@Field(value = "website")
	private WebSite website;
	
	@Field(value = "dom_category")
	private String domCategory;
	
	public static class WebSite {
		
		public enum WebSiteStatus {
			OK,
			MISSING_WEBSITE_URL,
			IVALID_WEBSITE_URL
		}
		
		/**
		 * Message for each website status, kept static so all WebSite instances share one map.
		 */
		@JsonIgnore
		@Transient
		private static HashMap<WebSiteStatus, String> reasonPhrase = new HashMap<WebSiteStatus ,String>() {
			{
				put(WebSiteStatus.OK, "OK");
				put(WebSiteStatus.MISSING_WEBSITE_URL, "Missing site url");
			}
		};

		public String url;
		public String name;
		public String description;
		public String icon;
		public String image;
		
		@JsonIgnore
		@Transient
		public boolean isPassRequired(){
			
			if(this.validate().equals(WebSiteStatus.OK))
				return true;
			
			return false;
		}
		
		@JsonIgnore
		@Transient
		public WebSiteStatus validate() {
			
			// A null or empty url is reported as missing before any parsing.
			if(this.url != null && !this.url.isEmpty()) {
				
				URL url = null;
				try {
					// java.net.URL rejects a string with no known protocol, and that is reported
					// as an invalid url.
					url = new URL(this.url);
				} catch (MalformedURLException e) {
					return WebSiteStatus.IVALID_WEBSITE_URL;
				}
				
				// A missing name defaults to the url's host, so a url on host h gets the name h.
				if(name == null || name.isEmpty()) {
					name = url.getHost();
				}
				
				if(icon == null || icon.isEmpty()) {
					try {
						// Resolving the absolute path /favicon.ico drops the url's path and query
						// and keeps scheme, host and port, so any page on host h gets the favicon
						// at the root of h. toURI() can fail on characters that URL accepts, such
						// as a space, and that also counts as invalid.
						icon = url.toURI().normalize().resolve("/favicon.ico").toString();
					} catch (URISyntaxException e) {
						return WebSiteStatus.IVALID_WEBSITE_URL;
					}
				}
				
				return WebSiteStatus.OK;
			}
			else {
				return WebSiteStatus.MISSING_WEBSITE_URL;
			}
			
		}
		
	}
	
	public Site() {
		super();
	}
	
	/**
	 * Requires siteInsert to have a non-null site name, since it is lowercased for domCategory.
	 * The WebSite object is shared with siteInsert, not copied.
	 */
	public Site(String account, Boolean isMe, SiteInsert siteInsert) {
		super();
		this.account = account;
		this.isMe = isMe;
		this.siteName = siteInsert.getSiteName();
		this.color = siteInsert.getColor();
		this.website = siteInsert.getWebsite();
		this.domCategory = siteInsert.getSiteName().toLowerCase();
	}
	
	public Site(String account, Boolean isMe, String siteName, String color, WebSite website, String domCategory) {
		super();
		this.account = account;
		this.isMe = isMe;
		this.siteName = siteName;
		this.color = color;
		this.website = website;
		this.domCategory = domCategory;
	}

	public Boolean getMe() {
		return isMe;
	}

	public void setMe(Boolean isMe) {
		this.isMe = isMe;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public WebSite getWebsite() {
		return website;
	}

	public void setWebsite(WebSite website) {
		this.website = website;
	}

	public String getDomCategory() {
		return domCategory;
	}

	public void setDomCategory(String domCategory) {
		this.domCategory = domCategory;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
}
