/*
 * Holds traffic-source visit statistics read from JSON and fixes the order of the six known source
 * types. Each VisitData row maps snake_case JSON names to paid, organic and total figures for one
 * source type. Rows are grouped in lists under string keys in the visits map. Assigning that map
 * through setVisits sorts every list by source-type order, and TrafficSourceChartData depends on
 * that order when it lines row values up with its ordered chart categories.
 */
package com.renririx.library.dom.config.model.digitalmarketing.data;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TrafficSourceData {

  /**
   * Ranks 1 to 6 used as sort keys here and for the chart categories in TrafficSourceChartData.
   * The keys are lower case, so lookups lowercase the source type first. The map is public and
   * mutable, so adding a key changes both the row sort and the chart's category list.
   */
  @JsonIgnore
  public static final Map<String, Integer> sourceTypeOrder = new HashMap<>();
  static {
    sourceTypeOrder.put("direct", 1);
    sourceTypeOrder.put("referrals", 2);
    sourceTypeOrder.put("search", 3);
    sourceTypeOrder.put("social", 4);
    sourceTypeOrder.put("mail", 5);
    sourceTypeOrder.put("display ads", 6);
  }
  /**
   * Plain holder of one paid and one organic figure, used as an element of a row's visits list.
   */
  public static class Visit {
    private Double paid;
    private Double organic;

    public Double getPaid() {
      return paid;
    }

    public void setPaid(Double paid) {
      this.paid = paid;
    }

    public Double getOrganic() {
      return organic;
    }

    public void setOrganic(Double organic) {
      this.organic = organic;
    }
  }

  public static class VisitData {

    @JsonProperty("source_type")
    private String sourceType;
    @JsonProperty("visits_paid_sum")
    private Double visitsPaidSum;
    @JsonProperty("visits_paid_avg")
    private Double visitsPaidAvg;
    @JsonProperty("visits_paid_change")
    private Double visitsPaidChange;
    @JsonProperty("visits_paid_percent_change")
    private Double visitsPaidPercentChange;
    @JsonProperty("visits_paid_latest")
    private Double visitsPaidLatest;
    @JsonProperty("visits_organic_sum")
    private Double visitsOrganicSum;
    @JsonProperty("visits_organic_avg")
    private Double visitsOrganicAvg;
    @JsonProperty("visits_organic_change")
    private Double visitsOrganicChange;
    @JsonProperty("visits_organic_percent_change")
    private Double visitsOrganicPercentChange;
    @JsonProperty("visits_organic_latest")
    private Double visitsOrganicLatest;
    @JsonProperty("visits_total_sum")
    private Double visitsTotalSum;
    @JsonProperty("visits_total_avg")
    private Double visitsTotalAvg;
    @JsonProperty("visits_total_change")
    private Double visitsTotalChange;
    @JsonProperty("visits_total_percent_change")
    private Double visitsTotalPercentChange;
    @JsonProperty("visits_total_latest")
    private Double visitsTotalLatest;

    /**
     * A row-level list under the JSON key "visits", separate from the outer class's visits map,
     * which uses the same JSON name one level higher.
     */
    @JsonProperty("visits")
    private List<Visit> visits;

    public String getSourceType() {
      return sourceType;
    }

    public void setSourceType(String sourceType) {
      this.sourceType = sourceType;
    }

    public Double getVisitsPaidAvg() {
      return visitsPaidAvg;
    }

    public void setVisitsPaidAvg(Double visitsPaidAvg) {
      this.visitsPaidAvg = visitsPaidAvg;
    }

    public Double getVisitsPaidPercentChange() {
      return visitsPaidPercentChange;
    }

    public void setVisitsPaidPercentChange(Double visitsPaidPercentChange) {
      this.visitsPaidPercentChange = visitsPaidPercentChange;
    }

    public Double getVisitsTotalLatest() {
      return visitsTotalLatest;
    }

    public void setVisitsTotalLatest(Double visitsTotalLatest) {
      this.visitsTotalLatest = visitsTotalLatest;
    }

    public Double getVisitsOrganicSum() {
      return visitsOrganicSum;
    }

    public void setVisitsOrganicSum(Double visitsOrganicSum) {
      this.visitsOrganicSum = visitsOrganicSum;
    }

    public Double getVisitsTotalSum() {
      return visitsTotalSum;
    }

    public void setVisitsTotalSum(Double visitsTotalSum) {
      this.visitsTotalSum = visitsTotalSum;
    }

    public Double getVisitsPaidLatest() {
      return visitsPaidLatest;
    }

    public void setVisitsPaidLatest(Double visitsPaidLatest) {
      this.visitsPaidLatest = visitsPaidLatest;
    }

    public Double getVisitsPaidChange() {
      return visitsPaidChange;
    }

    public void setVisitsPaidChange(Double visitsPaidChange) {
      this.visitsPaidChange = visitsPaidChange;
    }

    public Double getVisitsOrganicAvg() {
      return visitsOrganicAvg;
    }

    public void setVisitsOrganicAvg(Double visitsOrganicAvg) {
      this.visitsOrganicAvg = visitsOrganicAvg;
    }

    public Double getVisitsTotalChange() {
      return visitsTotalChange;
    }

    public void setVisitsTotalChange(Double visitsTotalChange) {
      this.visitsTotalChange = visitsTotalChange;
    }

    public List<Visit> getVisits() {
      return visits;
    }

    public void setVisits(List<Visit> visits) {
      this.visits = visits;
    }

    public Double getVisitsTotalAvg() {
      return visitsTotalAvg;
    }

    public void setVisitsTotalAvg(Double visitsTotalAvg) {
      this.visitsTotalAvg = visitsTotalAvg;
    }

    public Double getVisitsOrganicChange() {
      return visitsOrganicChange;
    }

    public void setVisitsOrganicChange(Double visitsOrganicChange) {
      this.visitsOrganicChange = visitsOrganicChange;
    }

    public Double getVisitsTotalPercentChange() {
      return visitsTotalPercentChange;
    }

    public void setVisitsTotalPercentChange(Double visitsTotalPercentChange) {
      this.visitsTotalPercentChange = visitsTotalPercentChange;
    }

    public Double getVisitsOrganicLatest() {
      return visitsOrganicLatest;
    }

    public void setVisitsOrganicLatest(Double visitsOrganicLatest) {
      this.visitsOrganicLatest = visitsOrganicLatest;
    }

    public Double getVisitsOrganicPercentChange() {
      return visitsOrganicPercentChange;
    }

    public void setVisitsOrganicPercentChange(Double visitsOrganicPercentChange) {
      this.visitsOrganicPercentChange = visitsOrganicPercentChange;
    }

    public Double getVisitsPaidSum() {
      return visitsPaidSum;
    }

    public void setVisitsPaidSum(Double visitsPaidSum) {
      this.visitsPaidSum = visitsPaidSum;
    }
  }

  @JsonProperty("meta")
  private Metadata meta;
  /**
   * Lists of rows under string keys. It defaults to an empty LinkedHashMap, and
   * TrafficSourceChartData reads only its first entry and throws if it has none.
   */
  @JsonProperty("visits")
  private Map<String, List<VisitData>> visits = new LinkedHashMap<>();

  public Metadata getMeta() {
    return meta;
  }

  public void setMeta(Metadata meta) {
    this.meta = meta;
  }

  public Map<String, List<VisitData>> getVisits() {
    return visits;
  }

  /**
   * Sorts each list in place, which changes the caller's lists, and then keeps the given map
   * itself rather than a copy. For example, rows typed "Search", "direct", "MAIL" end up as
   * direct, Search, MAIL (orders 1, 3, 5).
   */
  public void setVisits(Map<String, List<VisitData>> visits) {
    for (Map.Entry<String, List<VisitData>> entry : visits.entrySet()) {
      // Each row's type must be non-null and, once lowercased, one of the six keys; otherwise the
      // lookup returns null and compareTo throws NullPointerException. Rows of the same type keep
      // their relative order because List.sort is stable.
      entry.getValue().sort((o1, o2) -> {
        Integer o1Order = TrafficSourceData.sourceTypeOrder.get(o1.getSourceType().toLowerCase());
        Integer o2Order = TrafficSourceData.sourceTypeOrder.get(o2.getSourceType().toLowerCase());
        return o1Order.compareTo(o2Order);
      });
    }

    this.visits = visits;
  }
}
