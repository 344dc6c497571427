/*
 * Maps a visits JSON response to Java fields: the metadata, the sum, change, percent change,
 * average and latest visit values, and a list of dated visit counts. TotalVisitorChartData plots
 * the dated counts, parsing each date string with "yyyy-MM-dd", and copies the summary values into
 * its per-site maps.
 */
package com.renririx.library.dom.config.model.digitalmarketing.data;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class TotalVisitorData {
    private Metadata meta;
    @JsonProperty("visits_sum")
    private Double totalVisitorsSum;

    /**
     * One dated visit count; the date string is kept raw and parsed only when the chart is built.
     */
    public static class TotalVisitor {
        private String date;
        @JsonProperty("visits")
        private Double totalVisitors;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public Double getTotalVisitors() {
            // Rounds up to a whole visitor, so 1234.2 reads as 1235.0; null stays null.
            return totalVisitors != null ? Math.ceil(totalVisitors) : null;
        }

        public void setTotalVisitors(Double totalVisitors) {
            this.totalVisitors = totalVisitors;
        }
    }

    @JsonProperty("visits")
    private List<TotalVisitor> totalVisitors = new ArrayList<>();
    @JsonProperty("visits_change")
    private Double totalVisitorsChange;
    @JsonProperty("visits_percent_change")
    private Double totalVisitorsPercentChange;
    @JsonProperty("visits_avg")
    private Double totalVisitorsAvg;
    /**
     * TotalVisitorChartData ranks sites on this value, highest first.
     */
    @JsonProperty("visits_latest")
    private Double totalVisitorsLatest;

    public Metadata getMeta() {
        return meta;
    }

    public void setMeta(Metadata meta) {
        this.meta = meta;
    }

    public Double getTotalVisitorsSum() {
        return totalVisitorsSum;
    }

    public void setTotalVisitorsSum(Double totalVisitorsSum) {
        this.totalVisitorsSum = totalVisitorsSum;
    }

    public List<TotalVisitor> getTotalVisitors() {
        return totalVisitors;
    }

    public void setTotalVisitors(List<TotalVisitor> totalVisitors) {
        this.totalVisitors = totalVisitors;
    }

    public Double getTotalVisitorsChange() {
        return totalVisitorsChange;
    }

    public void setTotalVisitorsChange(Double totalVisitorsChange) {
        this.totalVisitorsChange = totalVisitorsChange;
    }

    public Double getTotalVisitorsPercentChange() {
        return totalVisitorsPercentChange;
    }

    public void setTotalVisitorsPercentChange(Double totalVisitorsPercentChange) {
        this.totalVisitorsPercentChange = totalVisitorsPercentChange;
    }

    public Double getTotalVisitorsAvg() {
        return totalVisitorsAvg;
    }

    public void setTotalVisitorsAvg(Double totalVisitorsAvg) {
        this.totalVisitorsAvg = totalVisitorsAvg;
    }

    public Double getTotalVisitorsLatest() {
        return totalVisitorsLatest;
    }

    public void setTotalVisitorsLatest(Double totalVisitorsLatest) {
        this.totalVisitorsLatest = totalVisitorsLatest;
    }
}
