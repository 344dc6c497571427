/*
 * Jackson model for one site's bounce rate response. It holds a dated series of rates plus summary
 * figures for change, percent change, average and latest value, each read from its snake_case key.
 * BounceRateChartData reads the series for the line chart and the summary values for its per-site
 * maps.
 */
package com.renririx.library.dom.config.model.digitalmarketing.data;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class BounceRateData {
    @JsonProperty("meta")
    private Metadata meta;
    @JsonProperty("bounce_rate")
    private List<BounceRate> bounceRate;
    @JsonProperty("bounce_rate_change")
    private Double bounceRateChange;
    @JsonProperty("bounce_rate_percent_change")
    private Double bounceRatePercentChange;
    @JsonProperty("bounce_rate_avg")
    private Double bounceRateAvg;
    /**
     * BounceRateChartData ranks sites by this value, with the lowest rate getting position 1.
     */
    @JsonProperty("bounce_rate_latest")
    private Double bounceRateLatest;

    /**
     * One point of the series: a date string and the rate on that date.
     */
    public static class BounceRate {
        /**
         * Bound to the JSON key date by its property name; BounceRateChartData parses it with the
         * pattern yyyy-MM-dd, so other formats fail there.
         */
        private String date;
        @JsonProperty("bounce_rate")
        private Double bounceRate;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public Double getBounceRate() {
            return bounceRate;
        }

        public void setBounceRate(Double bounceRate) {
            this.bounceRate = bounceRate;
        }
    }

    public Metadata getMeta() {
        return meta;
    }

    public void setMeta(Metadata meta) {
        this.meta = meta;
    }

    public List<BounceRate> getBounceRate() {
        return bounceRate;
    }

    public void setBounceRate(List<BounceRate> bounceRate) {
        this.bounceRate = bounceRate;
    }

    public Double getBounceRateChange() {
        return bounceRateChange;
    }

    public void setBounceRateChange(Double bounceRateChange) {
        this.bounceRateChange = bounceRateChange;
    }

    public Double getBounceRatePercentChange() {
        return bounceRatePercentChange;
    }

    public void setBounceRatePercentChange(Double bounceRatePercentChange) {
        this.bounceRatePercentChange = bounceRatePercentChange;
    }

    public Double getBounceRateAvg() {
        return bounceRateAvg;
    }

    public void setBounceRateAvg(Double bounceRateAvg) {
        this.bounceRateAvg = bounceRateAvg;
    }

    public Double getBounceRateLatest() {
        return bounceRateLatest;
    }

    public void setBounceRateLatest(Double bounceRateLatest) {
        this.bounceRateLatest = bounceRateLatest;
    }
}
