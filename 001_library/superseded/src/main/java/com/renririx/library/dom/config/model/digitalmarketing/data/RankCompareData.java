/*
 * Gathers RankData objects keyed by string into parallel per-key maps of average, latest, change,
 * percent change and entity list, then gives each key a position by its latest rank. Every map is
 * a LinkedHashMap, so its entries follow the iteration order of the given map. The no-argument
 * constructor leaves all six maps empty rather than null.
 */
package com.renririx.library.dom.config.model.digitalmarketing.data;

import java.text.ParseException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class RankCompareData {
    private Map<String, Double> rankAvg;
    private Map<String, Double> rankLatest;
    private Map<String, Double> rankChange;
    private Map<String, Double> rankPercentChange;
    /**
     * Filled only by the map constructor or through setRankPosition; positions start at 1.
     */
    private Map<String, Integer> rankPosition;
    private Map<String, List<RankData.RankEntity>> rankList;

    public RankCompareData() {
        rankAvg = new LinkedHashMap<>();
        rankLatest = new LinkedHashMap<>();
        rankChange = new LinkedHashMap<>();
        rankPercentChange = new LinkedHashMap<>();
        rankPosition = new LinkedHashMap<>();
        rankList = new LinkedHashMap<>();
    }

    public RankCompareData(Map<String, RankData> rankDataMap) throws ParseException {
        rankAvg = new LinkedHashMap<>();
        rankLatest = new LinkedHashMap<>();
        rankChange = new LinkedHashMap<>();
        rankPercentChange = new LinkedHashMap<>();
        rankPosition = new LinkedHashMap<>();
        rankList = new LinkedHashMap<>();

        // Each key's list is the same list the RankData holds, since its getter returns the field,
        // so a change to one shows in the other.
        for (Map.Entry<String, RankData> rankDataEntry : rankDataMap.entrySet()) {
            rankAvg.put(rankDataEntry.getKey(), rankDataEntry.getValue().getRankAvg());
            rankLatest.put(rankDataEntry.getKey(), rankDataEntry.getValue().getRankLatest());
            rankChange.put(rankDataEntry.getKey(), rankDataEntry.getValue().getRankChange());
            rankPercentChange.put(rankDataEntry.getKey(), rankDataEntry.getValue().getRankPercentChange());
            rankList.put(rankDataEntry.getKey(), rankDataEntry.getValue().getRankList());
        }

        // Sort the latest data by value
        LinkedHashMap<String, Double> sortedMap = this.rankLatest.entrySet().stream()
                .sorted(Map.Entry.<String, Double>comparingByValue())
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (e1, e2) -> e1, LinkedHashMap::new));

        // Create the ranking list
        int i = 0;
        // The sort is ascending, so the smallest latest rank value gets position 1; with latest
        // values X=120.0, Y=5.0, Z=40.0 the order is Y, Z, X, giving Y=1, Z=2, X=3. Equal values
        // take consecutive positions in the order the stream met them. A null latest value makes
        // the constructor throw.
        LinkedHashMap<String, Integer> prepositionMap = new LinkedHashMap<>();
        for (Map.Entry<String, Double> entry : sortedMap.entrySet()) {
            i++;
            prepositionMap.putIfAbsent(entry.getKey(), i);
        }

        // rankPosition is still empty here, so putIfAbsent always inserts; keys appear in the
        // original map order, giving X=3, Y=1, Z=2 in the example.
        for (Map.Entry<String, Double> entry : this.rankLatest.entrySet()) {
            this.rankPosition.putIfAbsent(entry.getKey(), prepositionMap.get(entry.getKey()));
        }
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
}
