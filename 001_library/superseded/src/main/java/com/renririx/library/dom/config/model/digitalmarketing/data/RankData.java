/*
 * Maps either GlobalRankData or CountryRankData into one shape: four summary figures and a list of
 * monthly RankEntity points sorted by date. Each entity keeps the source date string for display
 * and a Date converted from it with pattern yyyy-MM, which the sort relies on. The two
 * constructors copy the same fields from their respective sources.
 */
package com.renririx.library.dom.config.model.digitalmarketing.data;

import com.renririx.library.dom.config.utility.TimeUtility;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class RankData {
    /**
     * Built from either source entity type; the no-argument constructor leaves all three fields
     * null for callers that fill them through setters.
     */
    public static class RankEntity {
        private String readableDate;
        private Date date;
        private Integer rank;

        public RankEntity() {
        }

        public RankEntity(GlobalRankData.GlobalRankEntity entity) throws ParseException {
            this.readableDate = entity.getDate();
            // The converted Date, not readableDate, is what RankData sorts on.
            this.date = TimeUtility.convertStringToDate(entity.getDate(), "yyyy-MM");
            this.rank = entity.getRank();
        }

        public RankEntity(CountryRankData.CountryRankEntity entity) throws ParseException {
            this.readableDate = entity.getDate();
            this.date = TimeUtility.convertStringToDate(entity.getDate(), "yyyy-MM");
            this.rank = entity.getRank();
        }

        public String getReadableDate() {
            return readableDate;
        }

        public void setReadableDate(String readableDate) {
            this.readableDate = readableDate;
        }

        public Date getDate() {
            return date;
        }

        public void setDate(Date date) {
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
     * Summary figures of the rank series; RankCompareData sorts keys by rankLatest, smallest
     * first.
     */
    private Double rankAvg;
    private Double rankLatest;
    private Double rankChange;
    private Double rankPercentChange;
    /**
     * In the two source constructors this is a freshly built list sorted by date; RankCompareData
     * stores this same list rather than a copy.
     */
    private List<RankEntity> rankList;

    /**
     * Only rankList gets a value here, an empty list; the four summary fields stay null until set.
     */
    public RankData() {
        rankList = new ArrayList<>();
    }

    /**
     * Summary figures are copied unchanged from the global source; entities are converted one by
     * one and then sorted by Date ascending, so the list runs oldest month first whatever order
     * the source gave.
     */
    public RankData(GlobalRankData globalRankData) throws ParseException {
        this.rankAvg = globalRankData.getGlobalRankAvg();
        this.rankLatest = globalRankData.getGlobalRankLatest();
        this.rankChange = globalRankData.getGlobalRankChange();
        this.rankPercentChange = globalRankData.getGlobalRankPercentChange();
        List<RankEntity> entities = new ArrayList<>();
        for (GlobalRankData.GlobalRankEntity globalRankEntity : globalRankData.getGlobalRank()) {
            entities.add(new RankEntity(globalRankEntity));
        }
        // Comparator.comparing on getDate needs every converted date to be non-null.
        entities.sort(Comparator.comparing(RankEntity::getDate));
        this.rankList = entities;
    }

    /**
     * Same steps as the global constructor, reading the country-named getters; the list again ends
     * up oldest month first.
     */
    public RankData(CountryRankData countryRankData) throws ParseException {
        this.rankAvg = countryRankData.getCountryRankAvg();
        this.rankLatest = countryRankData.getCountryRankLatest();
        this.rankChange = countryRankData.getCountryRankChange();
        this.rankPercentChange = countryRankData.getCountryRankPercentChange();
        List<RankEntity> entities = new ArrayList<>();
        for (CountryRankData.CountryRankEntity countryRankEntity : countryRankData.getCountryRank()) {
            entities.add(new RankEntity(countryRankEntity));
        }
        entities.sort(Comparator.comparing(RankEntity::getDate));
        this.rankList = entities;
    }

    public Double getRankAvg() {
        return rankAvg;
    }

    public void setRankAvg(Double rankAvg) {
        this.rankAvg = rankAvg;
    }

    public Double getRankLatest() {
        return rankLatest;
    }

    public void setRankLatest(Double rankLatest) {
        this.rankLatest = rankLatest;
    }

    public Double getRankChange() {
        return rankChange;
    }

    public void setRankChange(Double rankChange) {
        this.rankChange = rankChange;
    }

    public Double getRankPercentChange() {
        return rankPercentChange;
    }

    public void setRankPercentChange(Double rankPercentChange) {
        this.rankPercentChange = rankPercentChange;
    }

    public List<RankEntity> getRankList() {
        return rankList;
    }

    public void setRankList(List<RankEntity> rankList) {
        this.rankList = rankList;
    }

}
