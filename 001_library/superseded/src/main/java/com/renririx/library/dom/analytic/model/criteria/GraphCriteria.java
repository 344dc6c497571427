/*
 * Holds the filters for a graph query (keyword and exclusion phrases, username, a time window with
 * a bucket range, sources, sentiments, categories and a location box) as a JSON-bound bean that
 * leaves null fields out of output and ignores unknown input fields. clone makes an independent
 * copy and toSearchCriteria maps the filters onto a SearchCriteria. escapingCriteria builds on
 * clone and returns a copy whose text and list values have passed through
 * SolrDriver.escapingSpecialCharacter. The nested GraphTime and LocationFilter objects are created
 * eagerly, so a new instance never has a null time or location.
 */
package com.renririx.library.dom.analytic.model.criteria;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.renririx.DOM.driver.SolrDriver;
import com.renririx.library.dom.analytic.model.graph.Sentiment;
import com.renririx.library.dom.analytic.model.graph.Time;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.format.annotation.DateTimeFormat;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class GraphCriteria {
	public String keywordPhrase;
	
	public String excludeKeywordPhrase;
	
	public String username;

	/**
	 * Created eagerly with timeRange daily, so clone can write straight into cloned.graphTime
	 * without allocating it first.
	 */
	public GraphTime graphTime = new GraphTime();
	
	public List<String> source;

	public List<Sentiment.SentimentType> sentiment;

	public List<String> category;
	
	/**
	 * Can become null after deserialization; clone and toSearchCriteria then skip it, so the
	 * target keeps its own default.
	 */
	public Boolean isAndCategory;
	
	public LocationFilter location = new LocationFilter();
	
	/**
	 * Every new instance starts with all three sentiment types selected and category joining set
	 * to false. clone relies on this: a source whose sentiment list is null yields a clone that
	 * again has all three types, not null.
	 */
	public GraphCriteria() {
		sentiment = new ArrayList<>();
		sentiment.add(Sentiment.SentimentType.Positive);
		sentiment.add(Sentiment.SentimentType.Negative);
		sentiment.add(Sentiment.SentimentType.Neutral);
		isAndCategory = false;
	}
	
    @JsonInclude(value = JsonInclude.Include.NON_NULL)
	public static class GraphTime {
		@DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
		public Date sinceDate;	
		@DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
		public Date untilDate;
		/**
		 * Defaults to daily and only clone carries it over; toSearchCriteria copies just the two
		 * dates into SearchCriteria.Time.
		 */
		public Time.TimeRange timeRange = Time.TimeRange.daily;
		
		public GraphTime() {};
	}
	
    @JsonInclude(value = JsonInclude.Include.NON_NULL)
	public static class LocationFilter {
		public Boolean hasLocationOnly = false;
		
		public Float latitudeMin;
		public Float latitudeMax;
		public Float longitudeMin;
		public Float longitudeMax;
		
		/**
		 * Field initializers run before this body and leave every bound null, so a new filter
		 * always has hasLocationOnly false; callers set the flag themselves, as clone does.
		 */
		public LocationFilter() {
			if(latitudeMin != null || latitudeMax != null || longitudeMin != null || longitudeMax != null) {
				hasLocationOnly = true;
			}
		}
	}
	
	@Override
	@JsonIgnore
	public GraphCriteria clone() {
		GraphCriteria cloned = new GraphCriteria();
		cloned.keywordPhrase = this.keywordPhrase;
		cloned.excludeKeywordPhrase = this.excludeKeywordPhrase;
		cloned.username = this.username;
		
		if(this.graphTime != null) {
			cloned.graphTime.sinceDate = this.graphTime.sinceDate;
			cloned.graphTime.untilDate = this.graphTime.untilDate;
			cloned.graphTime.timeRange = this.graphTime.timeRange;
		}
		
		if(this.source != null) {
			List<String> sourceList = new ArrayList<String>();
			for (String sourceName : this.source) {
				sourceList.add(sourceName);
			}
			cloned.source = sourceList;			
		}

		if(this.sentiment != null) {
			List<Sentiment.SentimentType> sentimentTypeList = new ArrayList<Sentiment.SentimentType>();
			for (Sentiment.SentimentType type : this.sentiment) {
				sentimentTypeList.add(type);
			}
			cloned.sentiment = sentimentTypeList;			
		}
		
		if(this.category != null) {
			List<String> categoryList = new ArrayList<String>();
			for (String categoryName : this.category) {
				categoryList.add(categoryName);
			}
			cloned.category = categoryList;			
		}
		
		if(this.isAndCategory != null) {
			cloned.isAndCategory = this.isAndCategory;
		}
		
		if(this.location != null) {
			// A new filter replaces the constructor's one, so the copy never shares its location
			// object with the original.
			cloned.location = new LocationFilter();
			cloned.location.hasLocationOnly = this.location.hasLocationOnly;
			cloned.location.longitudeMax = this.location.longitudeMax;
			cloned.location.latitudeMax = this.location.latitudeMax;
			cloned.location.longitudeMin = this.location.longitudeMin;
			cloned.location.latitudeMin = this.location.latitudeMin;
		}
		
		return cloned;
	}
	
	@JsonIgnore
	public SearchCriteria toSearchCriteria() {
		SearchCriteria cloned = new SearchCriteria();
		
		cloned.keywordPhrase = this.keywordPhrase;
		cloned.excludeKeywordPhrase = this.excludeKeywordPhrase;
		cloned.username = this.username;
		
		if(this.graphTime != null) {
			cloned.time = new SearchCriteria.Time();
			cloned.time.sinceDate = this.graphTime.sinceDate;
			cloned.time.untilDate = this.graphTime.untilDate;
		}
		
		if(this.source != null) {
			List<String> sourceList = new ArrayList<String>();
			for (String sourceName : this.source) {
				sourceList.add(sourceName);
			}
			cloned.source = sourceList;			
		}

		if(this.sentiment != null) {
			List<Sentiment.SentimentType> sentimentTypeList = new ArrayList<Sentiment.SentimentType>();
			for (Sentiment.SentimentType type : this.sentiment) {
				sentimentTypeList.add(type);
			}
			cloned.sentiment = sentimentTypeList;			
		}
		
		if(this.category != null) {
			List<String> categoryList = new ArrayList<String>();
			for (String categoryName : this.category) {
				categoryList.add(categoryName);
			}
			cloned.category = categoryList;			
		}
		
		if(this.isAndCategory != null) {
			cloned.isAndCategory = this.isAndCategory;
		}
		
		if(this.location != null) {
			cloned.location = new SearchCriteria.LocationFilter();
			cloned.location.hasLocationOnly = this.location.hasLocationOnly;
			cloned.location.longitudeMax = this.location.longitudeMax;
			cloned.location.latitudeMax = this.location.latitudeMax;
			cloned.location.longitudeMin = this.location.longitudeMin;
			cloned.location.latitudeMin = this.location.latitudeMin;
		}
		
		return cloned;
	}
	
	@JsonIgnore
	public GraphCriteria escapingCriteria() {
		// Escaping works on a clone, so this object keeps the raw text as entered; sentiment holds
		// enums and is left untouched.
		GraphCriteria clone = this.clone();
		
		if(clone.keywordPhrase != null && !clone.keywordPhrase.isEmpty())
			clone.keywordPhrase = SolrDriver.escapingSpecialCharacter(clone.keywordPhrase);
		if(clone.excludeKeywordPhrase != null && !clone.excludeKeywordPhrase.isEmpty())
			clone.excludeKeywordPhrase = SolrDriver.escapingSpecialCharacter(clone.excludeKeywordPhrase);
		if(clone.username != null && !clone.username.isEmpty())
			clone.username = SolrDriver.escapingSpecialCharacter(clone.username);
		// Null or empty lists are skipped; otherwise a new list replaces the cloned one, so for
		// example [a, b] becomes a list of the two escaped names in the same order.
		if(clone.source != null && !clone.source.isEmpty()) 
			clone.source = clone.source.stream().map(s -> SolrDriver.escapingSpecialCharacter(s)).collect(Collectors.toList());		
		if(clone.category != null && !clone.category.isEmpty()) 
			clone.category = clone.category.stream().map(s -> SolrDriver.escapingSpecialCharacter(s)).collect(Collectors.toList());
		
		return clone;
	}
}
