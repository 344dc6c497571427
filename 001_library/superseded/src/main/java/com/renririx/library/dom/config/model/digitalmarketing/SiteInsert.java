/*
 * Carries the client-supplied fields for creating or editing a site and turns them into either a
 * validation status or a MongoDB partial Update. validate() checks the name and then the website,
 * and hands the url checks to Site.WebSite. Along the way it fills a missing colour from the name
 * and, through WebSite.validate(), a missing website name and icon. isPassRequired() and the
 * instance getReasonPhrase() both run validate(), so each call may change fields.
 */
package com.renririx.library.dom.config.model.digitalmarketing;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.renririx.library.dom.config.utility.ColorUtility;
import com.renririx.library.dom.exception.ErrorCodeException;

import java.awt.Color;
import java.beans.Transient;
import java.util.HashMap;

import org.springframework.data.mongodb.core.query.Update;
import org.springframework.http.HttpStatus;

/**
 * 
 * A model class that represent structure of "SiteInsert" object on DOM_CONFIG database
 * this object is being primarily used for inserting
 * 
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SiteInsert {

	public enum SiteStatus {
		OK,
		MISSING_SITE_NAME,
		MISSING_WEBSITE,
		INVALID_WEBSITE
	}
	
	/**
	 * Message for each SiteStatus, read by both getReasonPhrase overloads.
	 */
	private static HashMap<SiteStatus, String> reasonPhrase  = new HashMap<SiteStatus, String>() 
	{{
	    put(SiteStatus.OK, "OK");
	    put(SiteStatus.MISSING_SITE_NAME, "Missing site name");
	    put(SiteStatus.MISSING_WEBSITE, "Missing website data");
	    put(SiteStatus.INVALID_WEBSITE, "Invalid website data information");
	}};
	
	private String siteName;
	
	private String color;
	
	private Site.WebSite website;
	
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

	public Site.WebSite getWebsite() {
		return website;
	}

	public void setWebsite(Site.WebSite website) {
		this.website = website;
	}

	/**
	 * Static lookup for callers that already hold a status, which avoids running validate() again.
	 */
	@JsonIgnore
	@Transient
	public static String getReasonPhrase(SiteStatus status) {
		return SiteInsert.reasonPhrase.get(status);
	}
	
	@JsonIgnore
	@Transient
	public String getReasonPhrase() {
		return SiteInsert.reasonPhrase.get(this.validate());
	}

	@JsonIgnore
	@Transient
	public boolean isPassRequired(){
		
		if(this.validate().equals(SiteStatus.OK))
			return true;
		
		return false;
	}
	
    
	@JsonIgnore
	@Transient
	public SiteStatus validate() {
		
		// Failing here returns before the colour or the website is touched.
		if(siteName == null || siteName.isEmpty())
			return SiteStatus.MISSING_SITE_NAME;
		
		else if(color == null || color.isEmpty()) {
			
			// Only reached with a site name and no colour. The Color from ColorUtility is written
			// as uppercase hex, so red 255, green 0, blue 128 becomes #FF0080.
			Color color = ColorUtility.getColorFromString(this.siteName);
			this.color = String.format("#%02X%02X%02X", color.getRed(), color.getGreen(), color.getBlue());		
			
		}	
		
		// A missing website is reported only after the colour has been filled in, so a failed
		// validation can still leave color set.
		if(website == null)
			return SiteStatus.MISSING_WEBSITE;
		
		// isPassRequired() runs WebSite.validate(), which may set the website's name and icon.
		if(!website.isPassRequired())
			return SiteStatus.INVALID_WEBSITE;
		
		return SiteStatus.OK;
	}
	
	@JsonIgnore
	@Transient
	public Update getUpdate() throws ErrorCodeException {
		// Only non-empty fields are set, so absent values leave the stored ones unchanged; the
		// website url is never included.
		Update update = new Update();
		
		int updateCount = 0;
		
		if(siteName != null && !siteName.isEmpty()) {
			update.set("siteName", siteName);
			updateCount++;
		}
		
		if(color != null && !color.isEmpty()) {
			update.set("color", color);
			updateCount++;
		}
		
		if(website != null) {
			
			if(website.name != null && !website.name.isEmpty()) {
				update.set("website.name", website.name);
				updateCount++;
			}
			
			if(website.description != null && !website.description.isEmpty()) {
				update.set("website.description", website.description);
				updateCount++;
			}
			
			if(website.icon != null && !website.icon.isEmpty()) {
				update.set("website.icon", website.icon);
				updateCount++;
			}
			
			if(website.image != null && !website.image.isEmpty()) {
				update.set("website.image", website.image);
				updateCount++;
			}
		}
		
		// updateCount stays zero when every field is null or empty, including a website with no
		// non-empty detail. That case is refused as a bad request instead of returning an Update
		// that changes nothing.
		if(updateCount > 0)
			return update;
		
		throw new ErrorCodeException("Cannot update with empty body", HttpStatus.BAD_REQUEST);
	}
	
}
