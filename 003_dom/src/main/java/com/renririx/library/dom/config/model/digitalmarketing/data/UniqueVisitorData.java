package com.renririx.library.dom.config.model.digitalmarketing.data;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON representation of unique visitor data. <br/>
 * It has meta data, sum of unique visitor, list of unique visitor, and other information like average, change,
 * percent change, and latest of unique visitor.<br/><br/>
 * Meta data represent the information of metadata. For more detail about it, please look at {@link Metadata} class. <br/><br/>
 * For the list of unique visitors, please look at {@link UniqueVisitor} class
 */
public class UniqueVisitorData {
	private Metadata meta;
	@JsonProperty("unique_visitors_sum") private Double uniqueVisitorsSum;
	
	/***
	 * JSON representation for the list of unique visitor. The Information includes the date and number of unique visitor.
	 * For getting all information of unique visitor, you have to use {@link UniqueVisitorData} to access all information
	 */
	public static class UniqueVisitor {
		/**
		 * Kept as a String; chart builders parse it with the "yyyy-MM-dd" pattern, so other forms
		 * fail there.
		 */
		private String date;
		@JsonProperty("unique_visitors") private Double uniqueVisitors;
		
		/**
		 * Getter for the date of unique visitor information
		 * @return String
		 */
		public String getDate() {
			return date;
		}
		/**
		 * Setter for the date of unique visitor information
		 * @param date
		 * 		A String of date, for example: "2018-03-31"
		 */
		public void setDate(String date) {
			this.date = date;
		}
		
		/**
		 * Getter for the unique visitor, rounded up
		 * @return Double
		 */
		public Double getUniqueVisitors() {
			// Rounds up on every read, so 12.2 becomes 13.0. The stored value keeps its fraction,
			// and null stays null for callers to default.
			return uniqueVisitors == null ? null : Math.ceil(uniqueVisitors);
		}
		
		/**
		 * Setter for the unique visitor
		 * @param uniqueVisitors
		 * 		A Double representation of UniqueVisitor
		 */
		public void setUniqueVisitors(Double uniqueVisitors) {
			this.uniqueVisitors = uniqueVisitors;
		}
		
	}
	/**
	 * Starts empty, so iterating over it is safe when the JSON leaves it out; setting it to null
	 * explicitly would break loops that walk it.
	 */
	@JsonProperty("unique_visitors") private List<UniqueVisitor> uniqueVisitors = new ArrayList<>();
	@JsonProperty("unique_visitors_change") private Double uniqueVisitorsChange;
	@JsonProperty("unique_visitors_percent_change") private Double uniqueVisitorsPercentChange;
	@JsonProperty("unique_visitors_avg") private Double uniqueVisitorsAvg;
	/**
	 * Used by the chart classes to rank hosts; a null value here makes that ranking sort throw.
	 */
	@JsonProperty("unique_visitors_latest") private Double uniqueVisitorsLatest;
	
	/**
	 * Getter for meta data.<br/><br/>
	 * For the detail of Metadata, please look at {@link Metadata} class
	 * @return Metadata
	 */
	public Metadata getMeta() {
		return meta;
	}
	
	/**
	 * Setter for the meta data
	 * @param meta
	 * 		A {@link Metadata} class object, which contains all metadata information.
	 */
	public void setMeta(Metadata meta) {
		this.meta = meta;
	}
	
	/**
	 * Getter for the sum of unique visitors
	 * @return Double
	 */
	public Double getUniqueVisitorsSum() {
		return uniqueVisitorsSum;
	}
	
	/**
	 * Setter for the sum of unique visitors
	 * @param uniqueVisitorsSum
	 * 		A Double representation of sum unique visitor
	 */
	public void setUniqueVisitorsSum(Double uniqueVisitorsSum) {
		this.uniqueVisitorsSum = uniqueVisitorsSum;
	}
	
	/**
	 * Getter for the list of unique visitors. Please look at {@link UniqueVisitor} class for more detail information
	 * @return List: A list of unique visitor and date.
	 */
	public List<UniqueVisitor> getUniqueVisitors() {
		return uniqueVisitors;
	}
	
	/**
	 * Setter for the list of unique visitors. Please look at {@link UniqueVisitor} class to assign the list of unique visitor
	 * @param uniqueVisitors
	 * 		A list of unique visitor and date
	 */
	public void setUniqueVisitors(List<UniqueVisitor> uniqueVisitors) {
		this.uniqueVisitors = uniqueVisitors;
	}
	
	/**
	 * Getter for the change of unique visitor
	 * @return Double
	 */
	public Double getUniqueVisitorsChange() {
		return uniqueVisitorsChange;
	}
	
	/**
	 * Setter for the change of unique visitor
	 * @param uniqueVisitorsChange
	 * 		A Double representation of unique visitors change
	 */
	public void setUniqueVisitorsChange(Double uniqueVisitorsChange) {
		this.uniqueVisitorsChange = uniqueVisitorsChange;
	}
	
	/**
	 * Getter for the unique visitor percent change
	 * @return Double
	 */
	public Double getUniqueVisitorsPercentChange() {
		return uniqueVisitorsPercentChange;
	}
	
	/**
	 * Setter for the unique visitor percent change.
	 * @param uniqueVisitorsPercentChange 
	 * 		A Double representation of unique visitor percentage
	 */
	public void setUniqueVisitorsPercentChange(Double uniqueVisitorsPercentChange) {
		this.uniqueVisitorsPercentChange = uniqueVisitorsPercentChange;
	}
	
	/**
	 * Getter for unique visitor average
	 * @return Double
	 */
	public Double getUniqueVisitorsAvg() {
		return uniqueVisitorsAvg;
	}
	
	/**
	 * Setter for unique visitor average
	 * @param uniqueVisitorsAvg
	 * 		A Double representation of Unique visitor average
	 */
	public void setUniqueVisitorsAvg(Double uniqueVisitorsAvg) {
		this.uniqueVisitorsAvg = uniqueVisitorsAvg;
	}
	/**
	 * Getter of unique visitor latest
	 * @return Double
	 */
	public Double getUniqueVisitorsLatest() {
		return uniqueVisitorsLatest;
	}
	
	/**
	 * Setter of unique visitor latest
	 * @param uniqueVisitorsLatest
	 * 		A Double representation of unique visitor current value.
	 */
	public void setUniqueVisitorsLatest(Double uniqueVisitorsLatest) {
		this.uniqueVisitorsLatest = uniqueVisitorsLatest;
	}
}
