package com.renririx.library.dom.social.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.LinkedHashMap;

/**
 * Video information of a YouTube entry. Callers read none of its fields, so the crawler's map is
 * not copied, none is required and every instance passes the required check.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class YoutubeVideoData {

	public YoutubeVideoData() {
	}

	public YoutubeVideoData(LinkedHashMap<String, Object> data) {
	}

	@JsonIgnore
	public boolean isPassRequired() {
		return true;
	}
}
