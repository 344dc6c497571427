/*
 * Carries a site create or edit request and turns it into either a validated payload or a partial
 * MongoDB update. validate checks the site name first, fills in a color from that name when none
 * is given, then delegates to the embedded WebSite's own validation, which rewrites its url, name
 * and icon. isPassRequired and the instance getReasonPhrase both run validate, so each call has
 * those side effects. getUpdate does not call validate and sets only fields that carry a value.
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
import java.util.List;

import org.springframework.data.mongodb.core.query.Update;
import org.springframework.http.HttpStatus;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SiteInsert {

	public enum SiteStatus {
		OK, MISSING_SITE_NAME, MISSING_WEBSITE, INVALID_WEBSITE, OUR_AD_OWNER_ID
	}

	/**
	 * Maps each status to a message; the static getReasonPhrase looks up any given status, the
	 * instance one looks up the result of validate.
	 */
	private static HashMap<SiteStatus, String> reasonPhrase = new HashMap<SiteStatus, String>() {
		{
			put(SiteStatus.OK, "OK");
			put(SiteStatus.MISSING_SITE_NAME, "Missing site name");
			put(SiteStatus.MISSING_WEBSITE, "Missing website data");
			put(SiteStatus.INVALID_WEBSITE, "Invalid website data information");
			put(SiteStatus.OUR_AD_OWNER_ID, "Missing advertise owner id");
		}
	};

	private String siteName;
	private String color;
	private Site.WebSite website;
	private List<String> ourAdOwnerId;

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
	
	public List<String> getOurAdOwnerId() {
		return ourAdOwnerId;
	}

	public void setOurAdOwnerId(List<String> ourAdOwnerId) {
		this.ourAdOwnerId = ourAdOwnerId;
	}

	@JsonIgnore
	@Transient
	public static String getReasonPhrase(SiteStatus status) {
		return reasonPhrase.get(status);
	}

	@JsonIgnore
	@Transient
	public String getReasonPhrase() {
		return reasonPhrase.get(this.validate());
	}

	@JsonIgnore
	@Transient
	public boolean isPassRequired() {
		if (this.validate().equals(SiteStatus.OK))
			return true;
		else
			return false;
	}

	/**
	 * Derives a color from the site name when none is given, then checks the website.
	 */
	@JsonIgnore
	@Transient
	public SiteStatus validate() {
		if (this.siteName != null && !this.siteName.isEmpty()) {
			if (this.color == null || this.color.isEmpty()) {
				Color color = ColorUtility.getColorFromString(this.siteName);
				// Formats the derived color as uppercase two-digit hex, so red 255, green 128,
				// blue 0 becomes "#FF8000". This runs before the website checks, so color is set
				// even when the result is MISSING_WEBSITE or INVALID_WEBSITE.
				this.color = String.format("#%02X%02X%02X", color.getRed(), color.getGreen(), color.getBlue()); 
			}
			if (this.website == null)
				return SiteStatus.MISSING_WEBSITE;
			else if (!this.website.isPassRequired())
				return SiteStatus.INVALID_WEBSITE;
			return SiteStatus.OK;
		}
		return SiteStatus.MISSING_SITE_NAME;
	}

	@JsonIgnore
	@Transient
	public Update getUpdate() throws ErrorCodeException {

		Update update = new Update();

		int updateCount = 0;

		if (this.siteName != null && !this.siteName.isEmpty()) {
			// Each set adds a key only when the request has a value, so fields left out keep what
			// is stored.
			update.set("siteName", siteName);
			updateCount++;
		}

		if (this.color != null && !this.color.isEmpty()) {
			update.set("color", color);
			updateCount++;
		}

		if (this.website != null) {
			// Dot paths change single fields inside the embedded website without replacing the
			// whole subdocument; url is not among them.
			if (this.website.name != null && !this.website.name.isEmpty()) {
				update.set("website.name", this.website.name);
				updateCount++;
			}

			if (this.website.description != null && !this.website.description.isEmpty()) {
				update.set("website.description", this.website.description);
				updateCount++;
			}

			if (this.website.icon != null && !this.website.icon.isEmpty()) {
				update.set("website.icon", this.website.icon);
				updateCount++;
			}

			if (this.website.image != null && !this.website.image.isEmpty()) {
				update.set("website.image", this.website.image);
				updateCount++;
			}
		}
		
		if(this.ourAdOwnerId != null && !this.ourAdOwnerId.isEmpty()) {
			update.set("ourAdOwnerId", ourAdOwnerId);
			updateCount++;
		}

		// A body with no usable field, such as only an empty site name, is rejected with status
		// 400 instead of being sent as an empty update.
		if (updateCount > 0)
			return update;
		else
			throw new ErrorCodeException("Cannot update with empty body", HttpStatus.BAD_REQUEST);
	}
}
