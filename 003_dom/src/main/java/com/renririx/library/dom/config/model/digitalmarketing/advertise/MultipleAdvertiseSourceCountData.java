/*
 * Merges per-site source counts into one view: each site's pie chart, each site's total, a table
 * of source to per-site counts, and a rank by total. The constructor first creates a row for every
 * source seen at any site, with every site preset to 0. It then overwrites those zeros with the
 * counts each site actually has, so every row lists all sites. Ranking sorts the totals from
 * AdvertiseSourceCountData.getTotalCount in descending order. The no-argument constructor creates
 * empty maps, and the other constructor calls it first so it can fill them.
 */
package com.renririx.library.dom.config.model.digitalmarketing.advertise;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.renririx.library.dom.config.model.digitalmarketing.Site;
import com.renririx.library.dom.config.model.highchart.PieChartData;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MultipleAdvertiseSourceCountData {
    private Map<String, PieChartData> pieChartData;
    /**
     * Source name to a map of site name to count.
     */
    private Map<String, Map<String, Long>> count;
    private Map<String, Long> total;
    private Map<String, Integer> rankPosition;

    public MultipleAdvertiseSourceCountData() {
        this.pieChartData = new LinkedHashMap<>();
        this.count = new LinkedHashMap<>();
        this.rankPosition = new LinkedHashMap<>();
        this.total = new LinkedHashMap<>();
    }

    public MultipleAdvertiseSourceCountData(Map<Site, AdvertiseSourceCountData> advertiseSourceCountDataMap) {

        this();

        Map<String, Long> rankPositionData = new LinkedHashMap<>();

        for (Map.Entry<Site, AdvertiseSourceCountData> siteSourceCountEntry : advertiseSourceCountDataMap.entrySet()) {
            // A zero row for a source is built for each site that has the source, but putIfAbsent
            // keeps only the first one.
            for (String source : siteSourceCountEntry.getValue().getCount().keySet()) {
                Map<String, Long> siteCountMap = new LinkedHashMap<>();
                for (Site site : advertiseSourceCountDataMap.keySet()) {
                    siteCountMap.put(site.getSiteName(), 0L);
                }
                // Preset zeros let a site without a given source still show 0; for example, site B
                // lacking source X gives X: {A=5, B=0}.
                this.count.putIfAbsent(source, siteCountMap);
            }
        }

        for (Map.Entry<Site, AdvertiseSourceCountData> siteSourceCountEntry : advertiseSourceCountDataMap.entrySet()) {
            Site site = siteSourceCountEntry.getKey();
            AdvertiseSourceCountData advertiseSourceCountData = siteSourceCountEntry.getValue();

            this.pieChartData.put(site.getSiteName(), advertiseSourceCountData.getPieChartData());
            // putIfAbsent keeps the first total when two Site keys share a name.
            this.total.putIfAbsent(site.getSiteName(), advertiseSourceCountData.getTotalCount());
            rankPositionData.put(site.getSiteName(), advertiseSourceCountData.getTotalCount());
            for (Map.Entry<String, Long> sourceEntry : advertiseSourceCountData.getCount().entrySet()) {
                // Every source here was added to count in the first pass, so get finds a row.
                this.count.get(sourceEntry.getKey()).put(site.getSiteName(), sourceEntry.getValue());
            }
        }


        // Stable descending sort by total, so equal totals keep input order.
        rankPositionData = rankPositionData.entrySet().stream()
                .sorted(Map.Entry.<String, Long>comparingByValue(Collections.reverseOrder()))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (e1, e2) -> e1, LinkedHashMap::new));

        int i=0;
        Map<String,Integer> tempRank = new HashMap<>();
        for(Map.Entry<String,Long> entry:rankPositionData.entrySet()){
            // Ranks start at 1 in sorted order; for example, totals A=3 and B=9 give B=1 and A=2.
            tempRank.putIfAbsent(entry.getKey(),++i);
        }
        // Rebuilt in input order, so the JSON lists sites as given rather than by rank.
        for(Map.Entry<Site,AdvertiseSourceCountData> entry: advertiseSourceCountDataMap.entrySet()){
            this.rankPosition.put(entry.getKey().getSiteName(),tempRank.get(entry.getKey().getSiteName()));
        }

    }

    public Map<String, PieChartData> getPieChartData() {
        return pieChartData;
    }

    public void setPieChartData(Map<String, PieChartData> pieChartData) {
        this.pieChartData = pieChartData;
    }

    public Map<String, Map<String, Long>> getCount() {
        return count;
    }

    public void setCount(Map<String, Map<String, Long>> count) {
        this.count = count;
    }

    public Map<String, Integer> getRankPosition() {
        return rankPosition;
    }

    public void setRankPosition(Map<String, Integer> rankPosition) {
        this.rankPosition = rankPosition;
    }

    public Map<String, Long> getTotal() {
        return total;
    }

    public void setTotal(Map<String, Long> total) {
        this.total = total;
    }
}
