/*
 * Carries the filters for a search request, such as keywords, author, time window, sources,
 * sentiment, categories, location box, sort, highlight and paging, and turns them into other
 * criteria types. The constructor fills paging, highlight, location and the AND flag, and the sort
 * field initializer fills sort, so a fresh instance has those parts non-null. clone and the to...
 * converters copy field by field, creating fresh nested objects or writing into those defaults.
 * escapingCriteria builds on clone so that escaping user text never changes the original instance.
 */
package com.renririx.library.dom.analytic.model.criteria;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.renririx.DOM.driver.SolrDriver;
import com.renririx.library.dom.analytic.model.graph.Sentiment;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * Null fields are left out when this object is written as JSON, and unknown JSON properties are
 * ignored when it is read.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchCriteria {
	
	@JsonInclude(value = JsonInclude.Include.NON_NULL)
	public static class Time {
		/**
		 * When Spring binds this from a request parameter, the text must be an ISO date-time.
		 */
		@DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
		public Date sinceDate;
		@DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
		public Date untilDate;
	}
	
	@JsonInclude(value = JsonInclude.Include.NON_NULL)
	public static class Paging {
		/**
		 * Pages count from 1 by default, ten records each.
		 */
		public Integer page = 1;
		public Integer recordPerPage = 10;
	}
	
	@JsonInclude(value = JsonInclude.Include.NON_NULL)
	public static class LocationFilter {
		/**
		 * The constructor runs before any bound values are set, so at that point all four bounds
		 * are still null and this flag keeps its false default.
		 */
		public Boolean hasLocationOnly = false;
		public Float latitudeMin;
		public Float latitudeMax;
		public Float longitudeMin;
		public Float longitudeMax;
		
		public LocationFilter() {
			if(this.latitudeMin != null || this.latitudeMax != null || this.longitudeMin != null || this.longitudeMax != null) {
				this.hasLocationOnly = true;
			}
		}
	}
	
	public static class Sort {
		public static enum SortType {
			created_at, search_score, sentiment_score, like_count, retweet_count, engagement_score, engagement_share;
		}
		
		public static enum Direction {
			/**
			 * Both the short and the long spelling of each direction are accepted as separate
			 * constants.
			 */
			asc, desc, ascending, descending;
		}
		
		/**
		 * Unless the request names another, results sort by engagement score, highest first.
		 */
		public SortType field = SortType.engagement_score;
		public Direction direction = Direction.descending;
	}
	
	public static class Highlight {
		/**
		 * Highlighting is off by default, and matches are wrapped in em tags when it is turned on.
		 */
		public Boolean enable = false;
		public String prefix = "<em>";
		public String postfix = "</em>";
	}
	
	public String keywordPhrase; 
	public String excludeKeywordPhrase;
	public String username;
	public Time time;
	public List<String> source;
	/**
	 * Sentiment values are enum constants, so escapingCriteria leaves them as they are.
	 */
	public List<Sentiment.SentimentType> sentiment;
	public List<String> category;
	/**
	 * When true, the category filter is meant to combine its values with AND rather than OR.
	 */
	public Boolean isAndCategory;
	public Paging paging;
	public LocationFilter location;
	public Sort sort = new Sort();
	public Highlight highlight;
	/**
	 * Hidden from the Swagger model, so API docs do not show it even though JSON can still carry
	 * it.
	 */
	@ApiModelProperty(hidden = true)
	public String nextValue;
	
	/**
	 * These defaults give clone and the converters existing highlight and location objects to
	 * write into.
	 */
	public SearchCriteria() {
		this.paging = new Paging();
		this.highlight = new Highlight();
		this.location = new LocationFilter();
		this.isAndCategory = false;
	}
	
	@Override
	@JsonIgnore
	public SearchCriteria clone() {
		// A fresh instance already has default paging, highlight, location, sort and
		// isAndCategory, and the steps below either overwrite those or set them to null to match
		// this object.
		SearchCriteria clone = new SearchCriteria();
		
		clone.keywordPhrase = this.keywordPhrase;
		clone.excludeKeywordPhrase =  this.excludeKeywordPhrase;
		clone.username = this.username;
		
		if(this.source != null) {
			// The source list is shared by reference, not copied, so changing its contents later
			// shows in both objects.
			clone.source = this.source;
		} 
		
		if(this.time != null) {
			clone.time = new Time();
			clone.time.sinceDate = this.time.sinceDate;
			clone.time.untilDate = this.time.untilDate;
		} else {
			clone.time = null;
		}
		
		if(this.sentiment != null) {
			// Sentiment and category get new lists, so adding to or removing from the clone's
			// lists does not touch this object.
			clone.sentiment = new ArrayList<Sentiment.SentimentType>();
			clone.sentiment.addAll(this.sentiment);
		} else
			clone.sentiment = null;
		
		if(this.category != null) {
			clone.category = new ArrayList<String>();
			clone.category.addAll(this.category);
		} else
			clone.category = null;
		
		// If this object's flag is null, the clone keeps the false set by its constructor rather
		// than null.
		if(this.isAndCategory != null) {
			clone.isAndCategory = this.isAndCategory;
		} 
		
		if(this.paging != null) {
			clone.paging = new Paging();
			clone.paging.page = this.paging.page;
			clone.paging.recordPerPage = this.paging.recordPerPage;
		} else {
			clone.paging = null;
		}
		
		if(this.sort != null) {
			// Writes into the Sort made by the field initializer instead of creating a new one.
			clone.sort.field = this.sort.field;
			clone.sort.direction = this.sort.direction;
		} else {
			clone.sort = null;
		}
		
		if(this.highlight != null) {
			clone.highlight.enable = this.highlight.enable;
			clone.highlight.postfix = this.highlight.postfix;
			clone.highlight.prefix = this.highlight.prefix;
		} else {
			clone.highlight = null;
		}
		
		if(this.location != null){
			// Copies the flag as it stands instead of deriving it from the bounds, so a box
			// without the flag set stays unflagged.
			clone.location.hasLocationOnly = this.location.hasLocationOnly;
			clone.location.latitudeMax = this.location.latitudeMax;
			clone.location.latitudeMin = this.location.latitudeMin;
			clone.location.longitudeMax = this.location.longitudeMax;
			clone.location.longitudeMin = this.location.longitudeMin;
		} else {
			clone.location = null;
		}
		
		if(this.paging != null) {
			clone.paging.page = this.paging.page;
			clone.paging.recordPerPage = this.paging.recordPerPage;
		}
		// Copied as is, so a clone resumes from the same point in the result set.
		clone.nextValue = this.nextValue;
		
		return clone;
	}
	
	@JsonIgnore
	public GraphCriteria toGraphCriteria() {
		// Only filters are carried over; paging, sort, highlight and nextValue from this object
		// are not passed to the graph criteria.
		GraphCriteria criteria = new GraphCriteria();
		criteria.keywordPhrase = this.keywordPhrase;
		criteria.excludeKeywordPhrase = this.excludeKeywordPhrase;
		criteria.username = this.username;

		if(this.source != null) {
			criteria.source = this.source;
		} 
		
		if(this.time != null) {
			// The window goes into the graph criteria's own time type, under the field name
			// graphTime.
			criteria.graphTime = new GraphCriteria.GraphTime();
			criteria.graphTime.sinceDate = this.time.sinceDate;
			criteria.graphTime.untilDate = this.time.untilDate;
		} else {
			criteria.graphTime = null;
		}
		if(this.sentiment != null) {
			// When sentiment is null nothing is assigned, so the target keeps whatever default it
			// has instead of being set to null.
			criteria.sentiment = new ArrayList<Sentiment.SentimentType>();
			criteria.sentiment.addAll(this.sentiment);
		} 
		
		if(this.category != null) {
			criteria.category = new ArrayList<String>();
			criteria.category.addAll(this.category);
		} else
			criteria.category = null;
		
		if(this.isAndCategory != null) {
			criteria.isAndCategory = this.isAndCategory;
		} 
				
		if(this.location != null){
			// Writes into a location object that the graph criteria must already hold.
			criteria.location.hasLocationOnly = this.location.hasLocationOnly;
			criteria.location.latitudeMax = this.location.latitudeMax;
			criteria.location.latitudeMin = this.location.latitudeMin;
			criteria.location.longitudeMax = this.location.longitudeMax;
			criteria.location.longitudeMin = this.location.longitudeMin;
		} else {
			criteria.location = null;
		}
		return criteria;
	}
	
	@JsonIgnore
	public InfluencerCriteria toInfluencerCriteria() {
		// Carries over text, author, source, time, sentiment and category filters only; the
		// location box, paging, sort, highlight and nextValue are dropped.
		InfluencerCriteria criteria = new InfluencerCriteria();
		criteria.keywordPhrase =  this.keywordPhrase;
		criteria.excludeKeywordPhrase = this.excludeKeywordPhrase;
		criteria.username = this.username;
		
		if(this.source != null) {
			criteria.source = this.source;
		} 
		
		if(this.time != null) { 
			criteria.time = new InfluencerCriteria.Time();
			criteria.time.sinceDate = this.time.sinceDate;
			criteria.time.untilDate = this.time.untilDate;
		} else {
			criteria.time = null;
		}
		
		if(this.sentiment != null) {
			criteria.sentiment = new ArrayList<Sentiment.SentimentType>();
			criteria.sentiment.addAll(this.sentiment);
		}
		
		if(this.category != null) {
			criteria.category = new ArrayList<String>();
			criteria.category.addAll(this.category);
		} else
			criteria.category = null;
		
		if(this.isAndCategory != null) {
			criteria.isAndCategory = this.isAndCategory;
		}
		
		return criteria;
	}
	
	@JsonIgnore
	public InfluencerSearchCriteria toInfluencerSearchCriteria() {
		// Copies everything except username, so a search built this way is not limited to one
		// author.
		InfluencerSearchCriteria criteria = new InfluencerSearchCriteria();
		criteria.keywordPhrase =  this.keywordPhrase;
		criteria.excludeKeywordPhrase = this.excludeKeywordPhrase;
		
		if(this.source != null) {
			criteria.source = this.source;
		} 
		
		if(this.time != null) { 
			// Time and Paging here are this class's own nested types, which the target's fields
			// take directly.
			criteria.time = new Time();
			criteria.time.sinceDate = this.time.sinceDate;
			criteria.time.untilDate = this.time.untilDate;
		} else {
			criteria.time = null;
		}
		
		if(this.sentiment != null) {
			criteria.sentiment = new ArrayList<Sentiment.SentimentType>();
			criteria.sentiment.addAll(this.sentiment);
		}
		
		if(this.category != null) {
			criteria.category = new ArrayList<String>();
			criteria.category.addAll(this.category);
		} else
			criteria.category = null;
		
		if(this.isAndCategory != null) {
			criteria.isAndCategory = this.isAndCategory;
		}
		
		if(this.paging != null) {
			criteria.paging = new Paging();
			criteria.paging.page = this.paging.page;
			criteria.paging.recordPerPage = this.paging.recordPerPage;
		} else {
			criteria.paging = null;
		}
		
		if(this.sort != null) {
			// Sort, highlight and location are written into objects the target must already hold.
			criteria.sort.field = this.sort.field;
			criteria.sort.direction = this.sort.direction;
		} else {
			criteria.sort = null;
		}
		
		if(this.highlight != null) {
			criteria.highlight.enable = this.highlight.enable;
			criteria.highlight.postfix = this.highlight.postfix;
			criteria.highlight.prefix = this.highlight.prefix;
		} else {
			criteria.highlight = null;
		}
		
		if(this.location != null){
			criteria.location.hasLocationOnly = this.location.hasLocationOnly;
			criteria.location.latitudeMax = this.location.latitudeMax;
			criteria.location.latitudeMin = this.location.latitudeMin;
			criteria.location.longitudeMax = this.location.longitudeMax;
			criteria.location.longitudeMin = this.location.longitudeMin;
		} else {
			criteria.location = null;
		}
		
		if(this.paging != null) {
			criteria.paging.page = this.paging.page;
			criteria.paging.recordPerPage = this.paging.recordPerPage;
		}
		criteria.nextValue = this.nextValue;
		
		return criteria;
	}
	
	@JsonIgnore
	public InfluencerSearchCriteria toInfluencerSearchCriteria(String userId) {
		// Same as the no-argument version, except that the given user ID is also set on the
		// result.
		InfluencerSearchCriteria criteria = new InfluencerSearchCriteria();
		criteria.keywordPhrase =  this.keywordPhrase;
		criteria.excludeKeywordPhrase = this.excludeKeywordPhrase;
		criteria.userId = userId;
		
		if(this.source != null) {
			criteria.source = this.source;
		} 
		
		if(this.time != null) { 
			criteria.time = new Time();
			criteria.time.sinceDate = this.time.sinceDate;
			criteria.time.untilDate = this.time.untilDate;
		} else {
			criteria.time = null;
		}
		
		if(this.sentiment != null) {
			criteria.sentiment = new ArrayList<Sentiment.SentimentType>();
			criteria.sentiment.addAll(this.sentiment);
		}
		
		if(this.category != null) {
			criteria.category = new ArrayList<String>();
			criteria.category.addAll(this.category);
		} else
			criteria.category = null;
		
		if(this.isAndCategory != null) {
			criteria.isAndCategory = this.isAndCategory;
		}
		
		if(this.paging != null) {
			criteria.paging = new Paging();
			criteria.paging.page = this.paging.page;
			criteria.paging.recordPerPage = this.paging.recordPerPage;
		} else {
			criteria.paging = null;
		}
		
		if(this.sort != null) {
			criteria.sort.field = this.sort.field;
			criteria.sort.direction = this.sort.direction;
		} else {
			criteria.sort = null;
		}
		
		if(this.highlight != null) {
			criteria.highlight.enable = this.highlight.enable;
			criteria.highlight.postfix = this.highlight.postfix;
			criteria.highlight.prefix = this.highlight.prefix;
		} else {
			criteria.highlight = null;
		}
		
		if(this.location != null){
			criteria.location.hasLocationOnly = this.location.hasLocationOnly;
			criteria.location.latitudeMax = this.location.latitudeMax;
			criteria.location.latitudeMin = this.location.latitudeMin;
			criteria.location.longitudeMax = this.location.longitudeMax;
			criteria.location.longitudeMin = this.location.longitudeMin;
		} else {
			criteria.location = null;
		}
		
		if(this.paging != null) {
			criteria.paging.page = this.paging.page;
			criteria.paging.recordPerPage = this.paging.recordPerPage;
		}
		criteria.nextValue = this.nextValue;
		
		return criteria;
	}
	
	@JsonIgnore
	public SearchCriteria escapingCriteria() {
		// Works on a clone so this object's text stays unescaped for other uses.
		SearchCriteria clone = this.clone();
		// Null and empty values are skipped and left unchanged in the clone.
		if(clone.keywordPhrase != null && !clone.keywordPhrase.isEmpty())
			clone.keywordPhrase = SolrDriver.escapingSpecialCharacter(clone.keywordPhrase);
		if(clone.excludeKeywordPhrase != null && !clone.excludeKeywordPhrase.isEmpty()) 
			clone.excludeKeywordPhrase = SolrDriver.escapingSpecialCharacter(clone.excludeKeywordPhrase);
		if(clone.username != null && !clone.username.isEmpty()) 
			clone.username = SolrDriver.escapingSpecialCharacter(clone.username);
		if(clone.source != null && !clone.source.isEmpty()) 
			clone.source = clone.source.stream().map(s -> SolrDriver.escapingSpecialCharacter(s)).collect(Collectors.toList());
		if(clone.category != null && !clone.category.isEmpty()) 
			clone.category = clone.category.stream().map(s -> SolrDriver.escapingSpecialCharacter(s)).collect(Collectors.toList());
			
		return clone;
	}
}
