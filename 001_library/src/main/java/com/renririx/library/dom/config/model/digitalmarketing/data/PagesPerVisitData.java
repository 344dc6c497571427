/*
 * Holds a pages-per-visit response read by Jackson: a dated series of daily values plus summary
 * figures for change, percent change, average and latest. Snake-case JSON keys bind through the
 * annotations, while meta and date bind by their own names. PagesPerVisitChartData reads the
 * series to draw one line per key and copies the four summary figures into its per-key maps.
 */
package com.renririx.library.dom.config.model.digitalmarketing.data;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class PagesPerVisitData {
    /**
     * One point of the series; the date stays a string here and is read with the pattern
     * yyyy-MM-dd only when the chart is built.
     */
    public static class PagePerVisit {
        private String date;
        @JsonProperty("pages_per_visit")
        private Double pagesPerVisit;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public Double getPagesPerVisit() {
            return pagesPerVisit;
        }

        public void setPagesPerVisit(Double pagesPerVisit) {
            this.pagesPerVisit = pagesPerVisit;
        }
    }

    private Metadata meta;
    /**
     * Starts as an empty list, so a response without this array still gives the chart builder a
     * list to iterate.
     */
    @JsonProperty("pages_per_visit")
    private List<PagePerVisit> pagePerVisit = new ArrayList<>();
    @JsonProperty("pages_per_visit_change")
    private Double pagePerVisitChange;
    @JsonProperty("pages_per_visit_percent_change")
    private Double pagesPerVisitPercentChange;
    @JsonProperty("pages_per_visit_avg")
    private Double pagesPerVisitAvg;
    /**
     * PagesPerVisitChartData sorts keys on this value to rank them, highest first.
     */
    @JsonProperty("pages_per_visit_latest")
    private Double pagePerVisitLatest;

    public Metadata getMeta() {
        return meta;
    }

    public void setMeta(Metadata meta) {
        this.meta = meta;
    }

    public List<PagePerVisit> getPagePerVisit() {
        return pagePerVisit;
    }

    public void setPagePerVisit(List<PagePerVisit> pagePerVisit) {
        this.pagePerVisit = pagePerVisit;
    }

    public Double getPagePerVisitChange() {
        return pagePerVisitChange;
    }

    public void setPagePerVisitChange(Double pagePerVisitChange) {
        this.pagePerVisitChange = pagePerVisitChange;
    }

    public Double getPagesPerVisitPercentChange() {
        return pagesPerVisitPercentChange;
    }

    public void setPagesPerVisitPercentChange(Double pagesPerVisitPercentChange) {
        this.pagesPerVisitPercentChange = pagesPerVisitPercentChange;
    }

    public Double getPagesPerVisitAvg() {
        return pagesPerVisitAvg;
    }

    public void setPagesPerVisitAvg(Double pagesPerVisitAvg) {
        this.pagesPerVisitAvg = pagesPerVisitAvg;
    }

    public Double getPagePerVisitLatest() {
        return pagePerVisitLatest;
    }

    public void setPagePerVisitLatest(Double pagePerVisitLatest) {
        this.pagePerVisitLatest = pagePerVisitLatest;
    }
}
