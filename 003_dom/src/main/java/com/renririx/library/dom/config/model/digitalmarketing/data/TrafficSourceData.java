package com.renririx.library.dom.config.model.digitalmarketing.data;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The class is modeling the JSON for traffic source. For this, it is requiring a meta data and visits. <br/><br/>
 * Meta data represent the information of metadata. For more detail about it, please look at {@link Metadata} class. <br/><br/>
 * Visits is the representation of data, which includes: <br/>
 * <ul>
 * <li>Source type</li>
 * <li>Sum of paid visit</li>
 * <li>Average of paid visit</li>
 * <li>Change of paid visit</li>
 * <li>Percent change of paid visit</li>
 * <li>Latest of paid visit</li>
 * <li>Sum of organic visit</li>
 * <li>Average of organic visit</li>
 * <li>Change of organic visit</li>
 * <li>Percent change of organic visit</li>
 * <li>Latest of organic visit</li>
 * <li>Sum of total visit</li>
 * <li>Average of total visit</li>
 * <li>Change of total visit</li>
 * <li>Percent change of total visit</li>
 * <li>Latest of total visit</li>
 * <li>List of visit data. For the detail of visits, please look at {@link Visit} class</li>
 * </ul><br/><br/>
 */
public class TrafficSourceData {
	
	/**
	 * Rank of each known source type, used by setVisits to order every host's list. Keys must be
	 * lower case because lookups lower-case the source type first; a type not listed here sorts
	 * after all of these.
	 */
	@JsonIgnore public static final Map<String, Integer> sourceTypeOrder;
	
	static {
		// A plain HashMap is enough since only get and containsKey are used; iteration order never
		// matters here.
		sourceTypeOrder = new HashMap<String, Integer>();
		// Lower numbers come first, so "direct" (1) sorts ahead of "self referrals" (7).
		sourceTypeOrder.put("direct", 1);
		sourceTypeOrder.put("referrals", 2);
		sourceTypeOrder.put("search", 3);
		sourceTypeOrder.put("social", 4);
		sourceTypeOrder.put("mail", 5);
		// Keys hold the spaces exactly as written; "display ads" must match that spelling after
		// lower-casing, and "displayads" would fall to the end.
		sourceTypeOrder.put("display ads", 6);
		sourceTypeOrder.put("self referrals", 7);
	}
	
	/**
	 * JSON representation of class: Visit. A class of visits, which is the detail information
	 * of daily performance.
	 */
	public static class Visit {
		/**
		 * The day this entry covers; paid and organic below are the visit counts for that day.
		 */
		private Date date;
		/**
		 * Boxed Double, so a missing JSON value stays null rather than turning into 0.0; readers
		 * must handle null.
		 */
		private Double paid;
		private Double organic;
		
		/**
		 * Getter for the paid visit
		 * @return Double
		 */
		public Double getPaid() {
			return paid;
		}

		/**
		 * Setter for the paid visit
		 * @param paid
		 *      A Double representation of visit with paid source type
		 */
		public void setPaid(Double paid) {
			this.paid = paid;
		}

		/**
		 * Getter for the organic visit
		 * @return Double
		 */
		public Double getOrganic() {
			return organic;
		}

		/**
		 * Setter for the organic visit
		 * @param organic
		 *      A Double representation of visit with organic source type
		 */
		public void setOrganic(Double organic) {
			this.organic = organic;
		}

		/**
		 * Getter for the visit's date
		 * @return Date
		 */
		public Date getDate() {
			return date;
		}

		/**
		 * Setter for the visit's date
		 * @param date
		 *      A Date representation of visit
		 */
		public void setDate(Date date) {
			this.date = date;
		}
	};
	
	/**
	 * JSON representation of class: VisitData. A class of visits, which is the detail information
	 * of daily performance. It includes the sum, average, change, percent change, latest, and visit summary.
	 */
	public static class VisitData {
		/**
		 * Compared case-insensitively against the keys of sourceTypeOrder when sorting. It must
		 * not be null once setVisits runs, since the comparator calls toLowerCase on it.
		 */
		@JsonProperty("source_type") private String sourceType;
		@JsonProperty("visits_paid_sum") private Double visitsPaidSum;
		@JsonProperty("visits_paid_avg") private Double visitsPaidAvg;
		@JsonProperty("visits_paid_change") private Double visitsPaidChange;
		@JsonProperty("visits_paid_percent_change") private Double visitsPaidPercentChange;
		@JsonProperty("visits_paid_latest") private Double visitsPaidLatest;
		@JsonProperty("visits_organic_sum") private Double visitsOrganicSum;
		@JsonProperty("visits_organic_avg") private Double visitsOrganicAvg;
		@JsonProperty("visits_organic_change") private Double visitsOrganicChange;
		@JsonProperty("visits_organic_percent_change") private Double visitsOrganicPercentChange;
		@JsonProperty("visits_organic_latest") private Double visitsOrganicLatest;
		@JsonProperty("visits_total_sum") private Double visitsTotalSum;
		@JsonProperty("visits_total_avg") private Double visitsTotalAvg;
		@JsonProperty("visits_total_change") private Double visitsTotalChange;
		@JsonProperty("visits_total_percent_change") private Double visitsTotalPercentChange;
		@JsonProperty("visits_total_latest") private Double visitsTotalLatest;
		/**
		 * Per-day breakdown for this source type; it is left as given and never sorted or checked
		 * here.
		 */
		@JsonProperty("visits") private List<Visit> visits;

		/**
		 * Getter for source type
		 * For example: organic, paid, display ads, self referrals.
		 * @return A String representation of traffic source
		 */
		public String getSourceType() {
			return sourceType;
		}


		/**
		 * Setter for source type
		 * For example: organic, paid, display ads, self referrals.
		 * @param sourceType
		 *      A String representation of traffic source
		 */
		public void setSourceType(String sourceType) {
			this.sourceType = sourceType;
		}


		/**
		 * Getter for average of paid visits
		 * @return Double
		 */
		public Double getVisitsPaidAvg() {
			return visitsPaidAvg;
		}


		/**
		 * Setter for average of paid visits
		 * @param visitsPaidAvg
		 *      A Double representation of average paid visit
		 */
		public void setVisitsPaidAvg(Double visitsPaidAvg) {
			this.visitsPaidAvg = visitsPaidAvg;
		}


		/**
		 * Getter for the percent change of paid visits.
		 * @return Double
		 */
		public Double getVisitsPaidPercentChange() {
			return visitsPaidPercentChange;
		}


		/**
		 * Setter for the percent change of paid visits.
		 * @param visitsPaidPercentChange
		 *      A Double representation of visit's percentation change
		 */
		public void setVisitsPaidPercentChange(Double visitsPaidPercentChange) {
			this.visitsPaidPercentChange = visitsPaidPercentChange;
		}


		/**
		 * Getter for the latest value of total visits
		 * @return Double
		 */
		public Double getVisitsTotalLatest() {
			return visitsTotalLatest;
		}


		/**
		 * Setter for the latest value of total visits
		 * @param visitsTotalLatest
		 *      A Double representation of latest total visit
		 */
		public void setVisitsTotalLatest(Double visitsTotalLatest) {
			this.visitsTotalLatest = visitsTotalLatest;
		}


		/**
		 * Getter for the sum of organic visits 
		 * @return Double
		 */
		public Double getVisitsOrganicSum() {
			return visitsOrganicSum;
		}

		/**
		 * Setter for the sum of organic visits 
		 * @param visitsOrganicSum
		 *      A Double representation of sum of organic visits
		 */
		public void setVisitsOrganicSum(Double visitsOrganicSum) {
			this.visitsOrganicSum = visitsOrganicSum;
		}

		/**
		 * Getter for the sum of total visits
		 * @return Double
		 */
		public Double getVisitsTotalSum() {
			return visitsTotalSum;
		}


		/**
		 * Setter for the sum of total visits
		 * @param visitsTotalSum
		 *      A Double representation of sum of total visits
		 */
		public void setVisitsTotalSum(Double visitsTotalSum) {
			this.visitsTotalSum = visitsTotalSum;
		}


		/**
		 * Getter for the latest value of paid visit
		 * @return Double
		 */
		public Double getVisitsPaidLatest() {
			return visitsPaidLatest;
		}


		/**
		 * Setter for the latest value of paid visit
		 * @param visitsPaidLatest
		 *      A Double representation of latest paid visit
		 */
		public void setVisitsPaidLatest(Double visitsPaidLatest) {
			this.visitsPaidLatest = visitsPaidLatest;
		}


		/**
		 * Getter for the change of paid visits
		 * @return Double
		 */
		public Double getVisitsPaidChange() {
			return visitsPaidChange;
		}


		/**
		 * Setter for the change of paid visits
		 * @param visitsPaidChange
		 *      A Double representation of change of paid visits
		 */
		public void setVisitsPaidChange(Double visitsPaidChange) {
			this.visitsPaidChange = visitsPaidChange;
		}


		/**
		 * Getter for the average of organic visits
		 * @return Double
		 */
		public Double getVisitsOrganicAvg() {
			return visitsOrganicAvg;
		}

		/**
		 * Setter for the average of organic visits
		 * @param visitsOrganicAvg
		 *      A Double representation of average of organic visits
		 */
		public void setVisitsOrganicAvg(Double visitsOrganicAvg) {
			this.visitsOrganicAvg = visitsOrganicAvg;
		}

		/**
		 * Getter for the change of total visits
		 * @return Double
		 */
		public Double getVisitsTotalChange() {
			return visitsTotalChange;
		}


		/**
		 * Setter for the change of total visits
		 * @param visitsTotalChange
		 *      A Double representation of change of total visits
		 */
		public void setVisitsTotalChange(Double visitsTotalChange) {
			this.visitsTotalChange = visitsTotalChange;
		}


		/**
		 * Getter for the list of visits
		 * @return List list of {@link Visit}
		 */
		public List<Visit> getVisits() {
			return visits;
		}


		/**
		 * Setter for the list of visits
		 * @param visits 
		 * 		A List of {@link Visit} class
		 */
		public void setVisits(List<Visit> visits) {
			this.visits = visits;
		}


		/**
		 * Getter for the average of total visits
		 * @return Double
		 */
		public Double getVisitsTotalAvg() {
			return visitsTotalAvg;
		}


		/**
		 * Setter for the average of total visits
		 * @param visitsTotalAvg
		 *      A Double representation of average total visits
		 */
		public void setVisitsTotalAvg(Double visitsTotalAvg) {
			this.visitsTotalAvg = visitsTotalAvg;
		}


		/**
		 * Getter for the change of organic visits
		 * @return Double
		 */
		public Double getVisitsOrganicChange() {
			return visitsOrganicChange;
		}


		/**
		 * Setter for the change of organic visits
		 * @param visitsOrganicChange
		 *      A Double representation of change of organic visits
		 */
		public void setVisitsOrganicChange(Double visitsOrganicChange) {
			this.visitsOrganicChange = visitsOrganicChange;
		}
		
		/**
		 * Getter for the percent change of total visits
		 * @return Double
		 */
		public Double getVisitsTotalPercentChange() {
			return visitsTotalPercentChange;
		}

		/**
		 * Setter for the percent change of total visits
		 * @param visitsTotalPercentChange
		 *      A Double representation of total visits percent change
		 */
		public void setVisitsTotalPercentChange(Double visitsTotalPercentChange) {
			this.visitsTotalPercentChange = visitsTotalPercentChange;
		}

		/**
		 * Getter for the latest value of organic visit
		 * @return Double
		 */
		public Double getVisitsOrganicLatest() {
			return visitsOrganicLatest;
		}

		/**
		 * Setter for the latest value of organic visit
		 * @param visitsOrganicLatest
		 *      A Double representation of latest organic visit
		 */
		public void setVisitsOrganicLatest(Double visitsOrganicLatest) {
			this.visitsOrganicLatest = visitsOrganicLatest;
		}
		
		/**
		 * Getter for the percent change of organic visits
		 * @return Double
		 */
		public Double getVisitsOrganicPercentChange() {
			return visitsOrganicPercentChange;
		}

		/**
		 * Setter for the percent change of organic visits
		 * @param visitsOrganicPercentChange
		 *      A Double representation of organic visit percent change
		 */
		public void setVisitsOrganicPercentChange(Double visitsOrganicPercentChange) {
			this.visitsOrganicPercentChange = visitsOrganicPercentChange;
		}

		/**
		 * Getter for the sum of paid visits
		 * @return Double
		 */
		public Double getVisitsPaidSum() {
			return visitsPaidSum;
		}

		/**
		 * Setter for the sum of paid visits
		 * @param visitsPaidSum
		 *      A Double representation of paid visit sum
		 */
		public void setVisitsPaidSum(Double visitsPaidSum) {
			this.visitsPaidSum = visitsPaidSum;
		}
	};
	
	/**
	 * Request metadata; it is taken as it stands and never read by this class.
	 */
	@JsonProperty("meta") private Metadata meta;
	/**
	 * Keyed by hostname. A LinkedHashMap keeps hosts in insertion order when nothing is set, but
	 * setVisits replaces it with whatever map the caller passes.
	 */
	@JsonProperty("visits") private Map<String, List<VisitData>> visits = new LinkedHashMap<>();
	
	/**
	 * Getter of meta data.
	 * For the detail information, please look at Metadata class
	 * @return Metadata
	 */
	public Metadata getMeta() {
		return meta;
	}

	/**
	 * Setter of meta data. For the detail information, please look at {@link Metadata}
	 * @param meta
	 * 		A class of {@link Metadata}
	 */
	public void setMeta(Metadata meta) {
		this.meta = meta;
	}

	/***
	 * Getter of visits. A class of visits, which is the detail information of daily performance.
	 * Please look at detail in {@link VisitData}
	 * @return A hashmap of list of {@link VisitData} class. The informatio of visit data includes sum, average, 
	 * 		latest value, and the visits data daily. Please look at {@link Visit} for more detail
	 */
	public Map<String, List<VisitData>> getVisits() {
		return visits;
	}
	
	/***
	 * Setter of visits. A class of visits, which is the daily performance.
	 * Sort by the traffic source type. The order is the following below: <br/>
	 * <ul>
	 * <li>Direct (First)</li>
	 * <li>Referrals (Second)</li>
	 * <li>Search (Third)</li>
	 * <li>Social (Fourth)</li>
	 * <li>Mail (Fifth)</li>
	 * <li>Display ads (Sixt)</li>
	 * <li>Self Referrals (Seventh)</li>
	 * </ul>
	 * Unknown source types are placed last.
	 * <br/><br/>
	 * For more detail about visit data, please look at {@link VisitData}.
	 * @param visits 
	 * 		A map of visit data. The key is hostname, and value is a list of {@link VisitData} class
	 */
	public void setVisits(Map<String, List<VisitData>> visits) {
		// Sorts each host's list in place, so the caller's lists are reordered too. Every list
		// must be mutable: an immutable list throws UnsupportedOperationException, and a null map
		// or null list throws NullPointerException.
		for (Map.Entry<String, List<VisitData>> entry : visits.entrySet()) {
			entry.getValue().sort((o1, o2) -> {
				// A type missing from sourceTypeOrder gets Integer.MAX_VALUE, so it sorts last.
				// For example "search" (3) comes before "Unknown" (MAX_VALUE).
				Integer o1Order = sourceTypeOrder.containsKey(o1.getSourceType().toLowerCase()) ? sourceTypeOrder.get(o1.getSourceType().toLowerCase()) : Integer.MAX_VALUE;
				Integer o2Order = sourceTypeOrder.containsKey(o2.getSourceType().toLowerCase()) ? sourceTypeOrder.get(o2.getSourceType().toLowerCase()) : Integer.MAX_VALUE;
				// List.sort is stable, so two unknown types, both at MAX_VALUE, keep their input
				// order relative to each other.
				return o1Order.compareTo(o2Order);
			});
		}
		
		// Stores the caller's map itself rather than a copy, so later changes to that map show
		// through this object.
		this.visits = visits;
	}
}
