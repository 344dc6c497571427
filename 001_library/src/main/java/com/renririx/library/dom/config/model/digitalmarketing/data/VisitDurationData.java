/*
 * Holds one deserialized visit-duration result: a dated series of average visit durations plus
 * four summary figures. JSON snake_case keys map onto camelCase fields through @JsonProperty.
 * VisitDurationChartData plots the series as one line and copies the summary figures into its
 * per-key maps.
 */
package com.renririx.library.dom.config.model.digitalmarketing.data;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class VisitDurationData {

  private Metadata meta;

  /**
   * One dated point of the series. The chart builder parses date with the yyyy-MM-dd pattern, so
   * text in any other format makes chart building fail.
   */
  public static class AverageVisitDuration {

    private String date;

    /**
     * Boxed Double, so a point whose value is missing from the JSON stays null rather than
     * becoming 0.0.
     */
    @JsonProperty("average_visit_duration")
    private Double averageVisitDuration;

    public String getDate() {
      return date;
    }

    public void setDate(String date) {
      this.date = date;
    }

    public Double getAverageVisitDuration() {
      return averageVisitDuration;
    }

    public void setAverageVisitDuration(Double averageVisitDuration) {
      this.averageVisitDuration = averageVisitDuration;
    }
  }

  /**
   * Starts as an empty list, so a response without this key gives a series with no points rather
   * than a null list. An explicit JSON null still replaces it through the setter.
   */
  @JsonProperty("average_visit_duration")
  private List<AverageVisitDuration> averageVisitDuration = new ArrayList<AverageVisitDuration>();

  @JsonProperty("average_visit_duration_change")
  private Double averageVisitDurationChange;

  @JsonProperty("average_visit_duration_percent_change")
  private Double averageVisitDurationPercentChange;

  @JsonProperty("average_visit_duration_avg")
  private Double averageVisitDurationAvg;

  /**
   * VisitDurationChartData ranks keys by this value, highest first, and stores it in its latest
   * map.
   */
  @JsonProperty("average_visit_duration_latest")
  private Double averageVisitDurationLatest;


  public Metadata getMeta() {
    return meta;
  }

  public void setMeta(Metadata meta) {
    this.meta = meta;
  }

  public List<AverageVisitDuration> getAverageVisitDuration() {
    return averageVisitDuration;
  }

  public void setAverageVisitDuration(List<AverageVisitDuration> averageVisitDuration) {
    this.averageVisitDuration = averageVisitDuration;
  }

  public Double getAverageVisitDurationChange() {
    return averageVisitDurationChange;
  }


  public void setAverageVisitDurationChange(Double averageVisitDurationChange) {
    this.averageVisitDurationChange = averageVisitDurationChange;
  }

  public Double getAverageVisitDurationPercentChange() {
    return averageVisitDurationPercentChange;
  }

  public void setAverageVisitDurationPercentChange(Double averageVisitDurationPercentChange) {
    this.averageVisitDurationPercentChange = averageVisitDurationPercentChange;
  }

  public Double getAverageVisitDurationAvg() {
    return averageVisitDurationAvg;
  }

  public void setAverageVisitDurationAvg(Double averageVisitDurationAvg) {
    this.averageVisitDurationAvg = averageVisitDurationAvg;
  }

  public Double getAverageVisitDurationLatest() {
    return averageVisitDurationLatest;
  }

  public void setAverageVisitDurationLatest(Double averageVisitDurationLatest) {
    this.averageVisitDurationLatest = averageVisitDurationLatest;
  }
}
