/*
 * Normalises a global or country rank source into one shape: average, latest, change, percent
 * change and a dated rank history. Each source-specific constructor copies the average and latest
 * ranks, flips the sign of the change figures, and turns every source entry into a RankEntity
 * whose year-month date string is parsed into a Date. The history is then sorted oldest first.
 * RankCompareData reads these values per site to build its comparison maps.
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
     * Copied unchanged from the source; RankCompareData treats zero or negative values as missing.
     */
    private Double rankAvg;
    private Double rankLatest;
    /**
     * Source change with its sign flipped; null when the source has no change value.
     */
    private Double rankChange;
    private Double rankPercentChange;
    /**
     * Rank history sorted by ascending parsed date; the default constructor starts it as an empty
     * list.
     */
    private List<RankEntity> rankList;

    /**
     * One month of rank history, holding both the source date string for display and its parsed
     * Date for sorting.
     */
    public static class RankEntity {
        private String readableDate;
        private Date date;
        private Integer rank;

        public RankEntity() {
        }

        /**
         * The date string is kept as given and also parsed with the "yyyy-MM" pattern; a string
         * that does not parse raises ParseException out of this constructor.
         */
        public RankEntity(GlobalRankData.GlobalRankEntity entity) throws ParseException {
            readableDate = entity.getDate();
            date = TimeUtility.convertStringToDate(entity.getDate(), "yyyy-MM");
            rank = entity.getRank();
        }

        /**
         * Same conversion as the global-rank constructor, applied to a country rank entry.
         */
        public RankEntity(CountryRankData.CountryRankEntity entity) throws ParseException {
            readableDate = entity.getDate();
            date = TimeUtility.convertStringToDate(entity.getDate(), "yyyy-MM");
            rank = entity.getRank();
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
     * Leaves every number null and the history empty.
     */
    public RankData() {
        rankList = new ArrayList<>();
    }

    public RankData(GlobalRankData globalRankData) throws ParseException {
        rankAvg = globalRankData.getGlobalRankAvg();
        rankLatest = globalRankData.getGlobalRankLatest();
        // Both change figures are multiplied by -1: a source change of 15 is stored as -15, and a
        // percent change of -2.5 as 2.5.
        rankChange = globalRankData.getGlobalRankChange() != null ? (globalRankData.getGlobalRankChange() * -1) : null;
        rankPercentChange = globalRankData.getGlobalRankPercentChange() != null ? (globalRankData.getGlobalRankPercentChange() * -1) : null;
        List<RankEntity> entities = new ArrayList<>();
        // A null source list gives an empty history instead of failing.
        if (globalRankData.getGlobalRank() != null) for (GlobalRankData.GlobalRankEntity globalRankEntity : globalRankData.getGlobalRank()) {
            entities.add(new RankEntity(globalRankEntity));
        }
        // Orders the history oldest month first, whatever order the source listed it in.
        entities.sort(Comparator.comparing(RankEntity::getDate));
        rankList = entities;
    }

    /**
     * Mirrors the global-rank constructor field for field, reading the country-rank getters
     * instead.
     */
    public RankData(CountryRankData countryRankData) throws ParseException {
        rankAvg = countryRankData.getCountryRankAvg();
        rankLatest = countryRankData.getCountryRankLatest();
        // Same sign flip as for global ranks: a country change of -3 is stored as 3.
        rankChange = countryRankData.getCountryRankChange() != null ? (countryRankData.getCountryRankChange() * -1) : null;
        rankPercentChange = countryRankData.getCountryRankPercentChange() != null ? (countryRankData.getCountryRankPercentChange() * -1) : null;
        List<RankEntity> entities = new ArrayList<>();
        if (countryRankData.getCountryRank() != null) for (CountryRankData.CountryRankEntity countryRankEntity : countryRankData.getCountryRank()) {
            entities.add(new RankEntity(countryRankEntity));
        }
        // Same oldest-first ordering as for global history.
        entities.sort(Comparator.comparing(RankEntity::getDate));
        rankList = entities;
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
