/*
 * Jackson model for one site's global rank response, with summary figures and a dated series of
 * integer ranks. It differs from CountryRankData only in its JSON keys and in the percent-change
 * getter, which substitutes a value for null.
 */
package com.renririx.library.dom.config.model.digitalmarketing.data;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class GlobalRankData {
    @JsonProperty("meta")
    private Metadata meta;
    @JsonProperty("global_rank_avg")
    private Double globalRankAvg;
    @JsonProperty("global_rank_latest")
    private Double globalRankLatest;
    @JsonProperty("global_rank_change")
    private Double globalRankChange;
    @JsonProperty("global_rank_percent_change")
    private Double globalRankPercentChange;

    public static class GlobalRankEntity {
        @JsonProperty("date")
        private String date;
        /**
         * Bound to the JSON key global_rank even though the field is named rank.
         */
        @JsonProperty("global_rank")
        private Integer rank;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public Integer getRank() {
            return rank;
        }

        public void setRank(Integer rank) {
            this.rank = rank;
        }
    }

    /**
     * Initialised empty, so an absent global_rank key leaves an empty list.
     */
    @JsonProperty("global_rank")
    private List<GlobalRankEntity> globalRank = new ArrayList<>();

    public Metadata getMeta() {
        return meta;
    }

    public void setMeta(Metadata meta) {
        this.meta = meta;
    }

    public Double getGlobalRankAvg() {
        return globalRankAvg;
    }

    public void setGlobalRankAvg(Double globalRankAvg) {
        this.globalRankAvg = globalRankAvg;
    }

    public Double getGlobalRankLatest() {
        return globalRankLatest;
    }

    public void setGlobalRankLatest(Double globalRankLatest) {
        this.globalRankLatest = globalRankLatest;
    }

    public Double getGlobalRankChange() {
        return globalRankChange;
    }

    public void setGlobalRankChange(Double globalRankChange) {
        this.globalRankChange = globalRankChange;
    }

    public Double getGlobalRankPercentChange() {
        // A missing percent change is reported as positive infinity instead of null, so callers
        // get a number that compares above any finite change; the stored field itself stays null.
        if (globalRankPercentChange == null) return Double.POSITIVE_INFINITY;
        return globalRankPercentChange;
    }

    public void setGlobalRankPercentChange(Double globalRankPercentChange) {
        this.globalRankPercentChange = globalRankPercentChange;
    }

    public List<GlobalRankEntity> getGlobalRank() {
        return globalRank;
    }

    public void setGlobalRank(List<GlobalRankEntity> globalRank) {
        this.globalRank = globalRank;
    }
}
