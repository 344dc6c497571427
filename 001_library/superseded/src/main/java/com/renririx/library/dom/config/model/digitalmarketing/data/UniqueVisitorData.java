/*
 * Holds one deserialized unique-visitor result: a dated list of visitor counts and five summary
 * figures, mapped from snake_case JSON keys with @JsonProperty. UniqueVisitorChartData plots the
 * list as one line and copies the summary figures, including the sum, into its per-key maps.
 */
package com.renririx.library.dom.config.model.digitalmarketing.data;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class UniqueVisitorData {
  private Metadata meta;

  /**
   * Copied unchanged into UniqueVisitorChartData's sum map; nothing here derives it from the list.
   */
  @JsonProperty("unique_visitors_sum")
  private Double uniqueVisitorsSum;


  /**
   * One point of the list. The date must be yyyy-MM-dd text for the chart builder to parse it.
   */
  public static class UniqueVisitor {

    private String date;
    @JsonProperty("unique_visitors")
    private Double uniqueVisitors;

    public String getDate() {
      return date;
    }

    public void setDate(String date) {
      this.date = date;
    }

    public Double getUniqueVisitors() {
      return uniqueVisitors;
    }

    public void setUniqueVisitors(Double uniqueVisitors) {
      this.uniqueVisitors = uniqueVisitors;
    }
  }
  
  /**
   * Empty by default, so an absent key gives a series with no points rather than a null list.
   */
  @JsonProperty("unique_visitors")
  private List<UniqueVisitor> uniqueVisitors = new ArrayList<UniqueVisitor>();
  
  @JsonProperty("unique_visitors_change")
  private Double uniqueVisitorsChange;

  @JsonProperty("unique_visitors_percent_change")
  private Double uniqueVisitorsPercentChange;

  @JsonProperty("unique_visitors_avg")
  private Double uniqueVisitorsAvg;

  /**
   * UniqueVisitorChartData ranks keys by this figure, highest first.
   */
  @JsonProperty("unique_visitors_latest")
  private Double uniqueVisitorsLatest;

  public Metadata getMeta() {
    return meta;
  }

  public void setMeta(Metadata meta) {
    this.meta = meta;
  }

  public Double getUniqueVisitorsSum() {
    return uniqueVisitorsSum;
  }

  public void setUniqueVisitorsSum(Double uniqueVisitorsSum) {
    this.uniqueVisitorsSum = uniqueVisitorsSum;
  }

  public List<UniqueVisitor> getUniqueVisitors() {
    return uniqueVisitors;
  }

  public void setUniqueVisitors(List<UniqueVisitor> uniqueVisitors) {
    this.uniqueVisitors = uniqueVisitors;
  }

  public Double getUniqueVisitorsChange() {
    return uniqueVisitorsChange;
  }

  public void setUniqueVisitorsChange(Double uniqueVisitorsChange) {
    this.uniqueVisitorsChange = uniqueVisitorsChange;
  }

  public Double getUniqueVisitorsPercentChange() {
    return uniqueVisitorsPercentChange;
  }

  public void setUniqueVisitorsPercentChange(Double uniqueVisitorsPercentChange) {
    this.uniqueVisitorsPercentChange = uniqueVisitorsPercentChange;
  }

  public Double getUniqueVisitorsAvg() {
    return uniqueVisitorsAvg;
  }

  public void setUniqueVisitorsAvg(Double uniqueVisitorsAvg) {
    this.uniqueVisitorsAvg = uniqueVisitorsAvg;
  }

  public Double getUniqueVisitorsLatest() {
    return uniqueVisitorsLatest;
  }

  public void setUniqueVisitorsLatest(Double uniqueVisitorsLatest) {
    this.uniqueVisitorsLatest = uniqueVisitorsLatest;
  }
}
