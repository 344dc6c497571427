/*
 * Describes an influencer search that adds paging, sorting and hit highlighting to the keyword,
 * time, source, sentiment, category and location filters. It is bound from JSON, leaves nulls out
 * of output and ignores unknown fields. The constructor allocates paging, highlight and location,
 * and sort is allocated where it is declared; clone fills these pre-built objects instead of
 * allocating new ones. toSearchCriteria turns the request into a SearchCriteria, and
 * escapingCriteria returns a clone whose text and list values have passed through
 * SolrDriver.escapingSpecialCharacter.
 */
package com.renririx.library.dom.analytic.model.criteria;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.renririx.DOM.driver.SolrDriver;
import com.renririx.library.dom.analytic.model.graph.Sentiment;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class InfluencerSearchCriteria {
	public String keywordPhrase;

	public String excludeKeywordPhrase;

	public String userId;

	public SearchCriteria.Time time;
	
	public List<String> source;

	/**
	 * Has no default list, so a null here is carried as null by both clone and toSearchCriteria.
	 */
	public List<Sentiment.SentimentType> sentiment;

	public List<String> category;
	
	public Boolean isAndCategory;
	
	public SearchCriteria.Paging paging;
	
	public LocationFilter location;
	
	/**
	 * Allocated where it is declared, so clone can copy field and direction into it directly.
	 */
	public SearchCriteria.Sort sort = new SearchCriteria.Sort();
	
	public Highlight highlight;
	
	/**
	 * Hidden from the API model but still copied by clone and toSearchCriteria.
	 */
	@ApiModelProperty(hidden = true)
	public String nextValue;	
	
	public InfluencerSearchCriteria() {
		this.paging = new SearchCriteria.Paging();
		this.highlight = new Highlight();
		this.location = new LocationFilter();
		isAndCategory = false;
	}	
	
    @JsonInclude(value = JsonInclude.Include.NON_NULL)
	public static class LocationFilter {
		public Boolean hasLocationOnly = false;
		
		public Float latitudeMin;
		public Float latitudeMax;
		public Float longitudeMin;
		public Float longitudeMax;
		
		/**
		 * Field initializers leave every bound null before this body runs, so a new filter always
		 * has hasLocationOnly false until a caller sets it.
		 */
		public LocationFilter() {
			if(latitudeMin != null || latitudeMax != null || longitudeMin != null || longitudeMax != null) {
				hasLocationOnly = true;
			}
		}
	}
    
    public static class Highlight {
    	public Boolean enable = false;
    	/**
    	 * Default markers placed before and after a highlighted term, for example term becomes
    	 * <em>term</em>.
    	 */
    	public String prefix = "<em>";
    	public String postfix = "</em>";
    }

	@Override
	@JsonIgnore
	public InfluencerSearchCriteria clone() {
		InfluencerSearchCriteria criteria = new InfluencerSearchCriteria();
		criteria.keywordPhrase = this.keywordPhrase;
		criteria.excludeKeywordPhrase = this.excludeKeywordPhrase;
		criteria.userId = this.userId;

		if(this.time != null) {
			criteria.time = new SearchCriteria.Time();
			criteria.time.sinceDate = this.time.sinceDate;
			criteria.time.untilDate = this.time.untilDate;
		} else {
			criteria.time = null;
		}

		if(this.source != null) {
			criteria.source = new ArrayList<String>();
			criteria.source.addAll(this.source);
		}

		if(this.sentiment != null) {
			criteria.sentiment = new ArrayList<Sentiment.SentimentType>();
			criteria.sentiment.addAll(this.sentiment);
		} else {
			criteria.sentiment = null;
		}

		if(this.category != null) {
			criteria.category = new ArrayList<String>();
			criteria.category.addAll(this.category);
		} else {
			criteria.category = null;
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
		if(this.location != null) {
			criteria.location.hasLocationOnly = this.location.hasLocationOnly;
			criteria.location.latitudeMax = this.location.latitudeMax;
			criteria.location.latitudeMin = this.location.latitudeMin;
			criteria.location.longitudeMax = this.location.longitudeMax;
			criteria.location.longitudeMin = this.location.longitudeMin;
		} else {
			criteria.location = null;
		}
		// A null here leaves the constructor's false in the copy.
		if(this.isAndCategory != null) {
			criteria.isAndCategory = this.isAndCategory;
		}
		// paging has no null branch, so a criteria whose paging is null throws a
		// NullPointerException here.
		criteria.paging.page = this.paging.page;
		criteria.paging.recordPerPage = this.paging.recordPerPage;
		criteria.nextValue = this.nextValue;

		return criteria;
	}
	
	@JsonIgnore	
	public SearchCriteria toSearchCriteria() {
		SearchCriteria criteria = new SearchCriteria();
		
		criteria.keywordPhrase = this.keywordPhrase;
		criteria.excludeKeywordPhrase = this.excludeKeywordPhrase;
		
		if(this.time != null) {
			criteria.time = new SearchCriteria.Time();
			criteria.time.sinceDate = this.time.sinceDate;
			criteria.time.untilDate = this.time.untilDate;
		} else {
			criteria.time = null;			
		}

		if(this.source != null) {
			criteria.source = new ArrayList<String>();
			criteria.source.addAll(this.source);
		}

		if(this.sentiment != null) {
			criteria.sentiment = new ArrayList<Sentiment.SentimentType>();
			criteria.sentiment.addAll(this.sentiment);
		} else {
			criteria.sentiment = null;			
		}
		
		if(this.category != null) {
			criteria.category = new ArrayList<String>();
			criteria.category.addAll(this.category);
		} else {
			criteria.category = null;			
		}
		
		if(this.sort != null) {
			criteria.sort = new SearchCriteria.Sort();
			criteria.sort.field = this.sort.field;
			criteria.sort.direction = this.sort.direction;
		} else {
			criteria.sort = null;			
		}

		if(this.highlight != null) {
			criteria.highlight = new SearchCriteria.Highlight();			
			criteria.highlight.enable = this.highlight.enable;
			criteria.highlight.postfix = this.highlight.postfix;
			criteria.highlight.prefix = this.highlight.prefix;
		} else {
			criteria.highlight = null;			
		}
		
		if(this.location != null) {
			criteria.location = new SearchCriteria.LocationFilter();
			criteria.location.hasLocationOnly = this.location.hasLocationOnly;
			criteria.location.latitudeMax = this.location.latitudeMax;
			criteria.location.latitudeMin = this.location.latitudeMin;
			criteria.location.longitudeMax = this.location.longitudeMax;
			criteria.location.longitudeMin = this.location.longitudeMin;
		} else {
			criteria.location = null;			
		}

		// A null leaves the value SearchCriteria starts with in place.
		if(this.isAndCategory != null) {
			criteria.isAndCategory = this.isAndCategory;
		}
		
		criteria.paging = new SearchCriteria.Paging();		
		criteria.paging.page = this.paging.page;
		criteria.paging.recordPerPage = this.paging.recordPerPage;

		criteria.nextValue = this.nextValue;
		
		return criteria;
	}
	
	@JsonIgnore
	public InfluencerSearchCriteria escapingCriteria() {
		// Escaping works on a clone, so this object keeps the raw values; sentiment holds enums
		// and is not escaped.
		InfluencerSearchCriteria clone = this.clone();
		
		if(clone.keywordPhrase != null && !clone.keywordPhrase.isEmpty())
			clone.keywordPhrase = SolrDriver.escapingSpecialCharacter(clone.keywordPhrase);
		if(clone.excludeKeywordPhrase != null && !clone.excludeKeywordPhrase.isEmpty())
			clone.excludeKeywordPhrase = SolrDriver.escapingSpecialCharacter(clone.excludeKeywordPhrase);
		if(clone.userId != null && !clone.userId.isEmpty())
			clone.userId = SolrDriver.escapingSpecialCharacter(clone.userId);		
		// Null or empty lists are skipped; otherwise each element is escaped into a new list that
		// keeps the original order.
		if(clone.source != null && !clone.source.isEmpty()) 
			clone.source = clone.source.stream().map(s -> SolrDriver.escapingSpecialCharacter(s)).collect(Collectors.toList());
		if(clone.category != null && !clone.category.isEmpty()) 
			clone.category = clone.category.stream().map(s -> SolrDriver.escapingSpecialCharacter(s)).collect(Collectors.toList());
		
		return clone;
	}

}
