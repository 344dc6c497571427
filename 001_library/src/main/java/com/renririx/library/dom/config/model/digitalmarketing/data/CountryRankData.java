/*
 * Jackson model for one site's country rank response. It carries summary figures as Doubles
 * (average, latest, change, percent change) and a dated series of integer ranks. Unlike
 * GlobalRankData, every getter here returns its field unchanged, so absent summary keys come back
 * as null.
 */
package com.renririx.library.dom.config.model.digitalmarketing.data;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class CountryRankData {
    @JsonProperty("meta")
    private Metadata meta;
    @JsonProperty("country_rank_avg")
    private Double countryRankAvg;
    @JsonProperty("country_rank_latest")
    private Double countryRankLatest;
    @JsonProperty("country_rank_change")
    private Double countryRankChange;
    @JsonProperty("country_rank_percent_change")
    private Double countryRankPercentChange;

    public static class CountryRankEntity {
        @JsonProperty("date")
        private String date;
        /**
         * The Java field is called rank but is bound to the JSON key country_rank, so renaming the
         * field does not change the JSON.
         */
        @JsonProperty("country_rank")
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
     * Declared after the nested type but initialised to an empty list, so a response without
     * country_rank yields an empty series rather than null.
     */
    @JsonProperty("country_rank")
    private List<CountryRankEntity> countryRank = new ArrayList<>();

    public Metadata getMeta() {
        return meta;
    }

    public void setMeta(Metadata meta) {
        this.meta = meta;
    }

    public Double getCountryRankAvg() {
        return countryRankAvg;
    }

    public void setCountryRankAvg(Double countryRankAvg) {
        this.countryRankAvg = countryRankAvg;
    }

    public Double getCountryRankLatest() {
        return countryRankLatest;
    }

    public void setCountryRankLatest(Double countryRankLatest) {
        this.countryRankLatest = countryRankLatest;
    }

    public Double getCountryRankChange() {
        return countryRankChange;
    }

    public void setCountryRankChange(Double countryRankChange) {
        this.countryRankChange = countryRankChange;
    }

    public Double getCountryRankPercentChange() {
        return countryRankPercentChange;
    }

    public void setCountryRankPercentChange(Double countryRankPercentChange) {
        this.countryRankPercentChange = countryRankPercentChange;
    }

    public List<CountryRankEntity> getCountryRank() {
        return countryRank;
    }

    public void setCountryRank(List<CountryRankEntity> countryRank) {
        this.countryRank = countryRank;
    }
}
