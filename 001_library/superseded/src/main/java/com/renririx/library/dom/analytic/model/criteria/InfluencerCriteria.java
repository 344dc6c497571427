/*
 * Carries the inputs of an influencer graph request, including node and edge limits, and checks
 * that at least one source is given. The reason text for each check result comes from a static
 * map.
 */
package com.renririx.library.dom.analytic.model.criteria;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.renririx.library.dom.analytic.model.graph.Sentiment;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.format.annotation.DateTimeFormat;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InfluencerCriteria {
	public static enum Status {
		OK, MISSING_SOURCE
	}
	
	/**
	 * A double-brace HashMap that holds the message for each Status; getReasonPhrase reads it and
	 * returns null for any key not put here.
	 */
	private static Map<Status, String> reasonPhrase = new HashMap<Status, String>() {
		{
			put(Status.OK, "OK");
			put(Status.MISSING_SOURCE, "Missing Source. At least one source must be provide in criteria.");
		}
	};
	
	public String keywordPhrase;

	public String excludeKeywordPhrase;
	
	public String username;
	
	public Integer nodeLimit;
	
	public Integer edgeLimit;

	/**
	 * Starts empty, so a new instance fails validateCriteria until a source is added.
	 */
	public List<String> source = new ArrayList<String>();

	public Time time;
	
	public List<Sentiment.SentimentType> sentiment = new ArrayList<Sentiment.SentimentType>();

	public List<String> category;
	
	public Boolean isAndCategory;
	
	public InfluencerCriteria() {
		sentiment.add(Sentiment.SentimentType.positive);
		sentiment.add(Sentiment.SentimentType.negative);
		sentiment.add(Sentiment.SentimentType.neutral);		
		isAndCategory = false;
	}
	
	public static class Time {
		@DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
		public Date sinceDate;

		@DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
		public Date untilDate;
	}
	
	@JsonIgnore
	public Status validateCriteria() {
		if(source == null || source.isEmpty()) {
			return Status.MISSING_SOURCE;
		}
		return Status.OK;
	}
	
	@JsonIgnore
	public boolean isPassRequired() {
		if(validateCriteria().equals(Status.OK)) {
			return true;
		}
		return false;
	}
	
	@JsonIgnore
	public static String getReasonPhrase(Status status) {
		return reasonPhrase.get(status);
	}
}
