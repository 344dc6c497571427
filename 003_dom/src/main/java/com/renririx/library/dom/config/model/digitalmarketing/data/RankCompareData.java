/*
 * Combines per-site rank figures into one comparison object, with each map keyed by the same site
 * keys and kept in input order. The map constructor copies each site's average, latest, change and
 * percent-change values and rank history out of its RankData. It then orders the sites by latest
 * rank, lowest number first, and stores each site's 1-based place in rankPosition. The first site
 * in that order supplies the key for the description text built by Description.
 */
package com.renririx.library.dom.config.model.digitalmarketing.data;

import com.renririx.library.dom.config.model.digitalmarketing.Description;

import java.text.ParseException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class RankCompareData {
    /**
     * Average rank per site; the map constructor stores null in place of a missing, zero or
     * negative source value.
     */
    private Map<String, Double> rankAvg;
    private Map<String, Double> rankLatest;
    private Map<String, Double> rankChange;
    private Map<String, Double> rankPercentChange;
    /**
     * 1-based place of each site when sites are ordered by latest rank ascending, with null latest
     * ranks last; entries stay in input key order.
     */
    private Map<String, Integer> rankPosition;
    private Map<String, List<RankData.RankEntity>> rankList;
    /**
     * Stays null unless the map constructor saw at least one site.
     */
    private String description;

    /**
     * Starts every map empty and leaves description null, so the object can be filled through the
     * setters.
     */
    public RankCompareData() {
        rankAvg = new LinkedHashMap<>();
        rankLatest = new LinkedHashMap<>();
        rankChange = new LinkedHashMap<>();
        rankPercentChange = new LinkedHashMap<>();
        rankList = new LinkedHashMap<>();
        rankPosition = new LinkedHashMap<>();
    }

    public RankCompareData(Map<String, RankData> rankDataMap) throws ParseException {
        rankAvg = new LinkedHashMap<>();
        rankLatest = new LinkedHashMap<>();
        rankChange = new LinkedHashMap<>();
        rankPercentChange = new LinkedHashMap<>();
        rankList = new LinkedHashMap<>();
        rankPosition = new LinkedHashMap<>();
        for (Map.Entry<String, RankData> rankDataEntry: rankDataMap.entrySet()) {
            // Only positive ranks count as real values: an average of 0 or -1 becomes null, the
            // same as a missing one.
            rankAvg.put(rankDataEntry.getKey(), rankDataEntry.getValue().getRankAvg() != null && rankDataEntry.getValue().getRankAvg() > 0 ? rankDataEntry.getValue().getRankAvg() : null);
            rankLatest.put(rankDataEntry.getKey(), rankDataEntry.getValue().getRankLatest() != null && rankDataEntry.getValue().getRankLatest() > 0 ? rankDataEntry.getValue().getRankLatest() : null);
            // Change, percent change and the history list are copied as they are, without the
            // positive-value filter.
            rankChange.put(rankDataEntry.getKey(), rankDataEntry.getValue().getRankChange());
            rankPercentChange.put(rankDataEntry.getKey(), rankDataEntry.getValue().getRankPercentChange());
            rankList.put(rankDataEntry.getKey(), rankDataEntry.getValue().getRankList());
        }

        // Sorts a copy of rankLatest by ascending value, treating null as positive infinity so
        // sites without a latest rank sort last; the sort is stable, so equal ranks keep their
        // input order.
        List<String> sortedKey = new LinkedHashMap<>(rankLatest).entrySet().stream().sorted((o1, o2) -> {
            Double o1Val = o1.getValue() != null ? o1.getValue() : Double.POSITIVE_INFINITY;
            Double o2Val = o2.getValue() != null ? o2.getValue() : Double.POSITIVE_INFINITY;
            return o1Val.compareTo(o2Val);
        }).map(stringDoubleEntry -> stringDoubleEntry.getKey()).collect(Collectors.toList());
        LinkedHashMap<String, Double> sortedMap = new LinkedHashMap<>();
        for (String key : sortedKey) {
            sortedMap.put(key, rankLatest.get(key));
        }
        // Counter for the 1-based place; the first key in sorted order becomes bestSite even when
        // its latest rank is null, which happens when every rank is null.
        int i = 0;
        LinkedHashMap<String, Integer> prepositionMap = new LinkedHashMap<>();
        String bestSite = null;
        for (Map.Entry<String, Double> entry: sortedMap.entrySet()) {
            if (++i == 1) bestSite = entry.getKey();
            prepositionMap.putIfAbsent(entry.getKey(), i);
        }
        // Positions are written by walking rankLatest rather than sortedMap, so rankPosition keeps
        // input order: latest {a:500, b:null, c:120} sorts to c, a, b and gives {a:2, b:3, c:1},
        // with c as bestSite.
        for (Map.Entry<String, Double> entry: rankLatest.entrySet()) {
            rankPosition.putIfAbsent(entry.getKey(), prepositionMap.get(entry.getKey()));
        }
        // An empty input map leaves bestSite null, so no description is built.
        if (bestSite != null) description = Description.getSimilarWebGlobalRankDescription(bestSite);
    }

    public Map<String, Double> getRankAvg() {
        return rankAvg;
    }

    public void setRankAvg(Map<String, Double> rankAvg) {
        this.rankAvg = rankAvg;
    }

    public Map<String, Double> getRankLatest() {
        return rankLatest;
    }

    public void setRankLatest(Map<String, Double> rankLatest) {
        this.rankLatest = rankLatest;
    }

    public Map<String, Double> getRankChange() {
        return rankChange;
    }

    public void setRankChange(Map<String, Double> rankChange) {
        this.rankChange = rankChange;
    }

    public Map<String, Double> getRankPercentChange() {
        return rankPercentChange;
    }

    public void setRankPercentChange(Map<String, Double> rankPercentChange) {
        this.rankPercentChange = rankPercentChange;
    }

    public Map<String, List<RankData.RankEntity>> getRankList() {
        return rankList;
    }

    public void setRankList(Map<String, List<RankData.RankEntity>> rankList) {
        this.rankList = rankList;
    }

    public Map<String, Integer> getRankPosition() {
        return rankPosition;
    }

    public void setRankPosition(Map<String, Integer> rankPosition) {
        this.rankPosition = rankPosition;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
