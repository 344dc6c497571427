/*
 * Builds a per-site sentiment summary for a dashboard from a map of sites to pie graph results.
 * The constructor reads each site's positive, neutral and negative counts into three name-keyed
 * maps wrapped in TableData. It also builds one pie chart per site through generatePieChartData.
 * It then scores each site from its positive and negative counts, turns the scores into 1-based
 * ranks, and records the sum of the three counts. The no-argument constructor and setters let
 * Jackson fill the same fields, ignoring unknown properties.
 */
package com.renririx.library.dom.analytic.model.dashboard;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.renririx.library.dom.analytic.model.graph.PieGraphResult;
import com.renririx.library.dom.config.model.digitalmarketing.Site;
import com.renririx.library.dom.config.model.highchart.ChartData;
import com.renririx.library.dom.config.model.highchart.PieChartData;
import com.renririx.library.dom.config.utility.ColorUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AdvertiseSourceTable {
    private TableData tableData;
    private Map<String, PieChartData> chartData;
    /**
     * Site name to 1-based rank, listed in the input map's order.
     */
    private Map<String, Integer> rankPosition;
    /**
     * Sum of positive, neutral and negative counts per site name.
     */
    private Map<String, Long> totalData;

    /**
     * Holds the three sentiment counts side by side; the main constructor fills all three maps
     * with the same site-name keys.
     */
    public static class TableData {
        private Map<String, Long> positive;
        private Map<String, Long> neutral;
        private Map<String, Long> negative;

        public TableData() {

        }

        public TableData(Map<String, Long> positive, Map<String, Long> neutral, Map<String, Long> negative) {
            this.positive = positive;
            this.neutral = neutral;
            this.negative = negative;
        }

        public Map<String, Long> getPositive() {
            return positive;
        }

        public void setPositive(Map<String, Long> positive) {
            this.positive = positive;
        }

        public Map<String, Long> getNeutral() {
            return neutral;
        }

        public void setNeutral(Map<String, Long> neutral) {
            this.neutral = neutral;
        }

        public Map<String, Long> getNegative() {
            return negative;
        }

        public void setNegative(Map<String, Long> negative) {
            this.negative = negative;
        }
    }

    public AdvertiseSourceTable() {

    }

    /**
     * Expects every PieGraphResult to carry positive, neutral and negative counts, because the
     * scoring and total steps read all three for every site. Sites are keyed by getSiteName, so
     * when two Site keys share a name, putIfAbsent keeps the first one's counts and chart.
     */
    public AdvertiseSourceTable(Map<Site, PieGraphResult> pieGraphResultMap) {
        // data structure: {site_name: positive}
        LinkedHashMap<String, Long> positive = new LinkedHashMap<>();
        LinkedHashMap<String, Long> neutral = new LinkedHashMap<>();
        LinkedHashMap<String, Long> negative = new LinkedHashMap<>();
        Map<String, PieChartData> chartData = new LinkedHashMap<>();
        Map<String, Double> rankPositionData = new LinkedHashMap<>();
        rankPosition = new LinkedHashMap<>();
        for (Map.Entry<Site, PieGraphResult> pieGraphResultEntry : pieGraphResultMap.entrySet()) {
            positive.putIfAbsent(pieGraphResultEntry.getKey().getSiteName(), pieGraphResultEntry.getValue().getGraphData().get("positive"));
            neutral.putIfAbsent(pieGraphResultEntry.getKey().getSiteName(), pieGraphResultEntry.getValue().getGraphData().get("neutral"));
            negative.putIfAbsent(pieGraphResultEntry.getKey().getSiteName(), pieGraphResultEntry.getValue().getGraphData().get("negative"));
            chartData.putIfAbsent(pieGraphResultEntry.getKey().getSiteName(), generatePieChartData(pieGraphResultEntry.getKey().getSiteName(), pieGraphResultEntry.getValue()));
            // Seeds every site name with a score of 0 so the scoring loop below visits each name
            // exactly once.
            rankPositionData.putIfAbsent(pieGraphResultEntry.getKey().getSiteName(), 0d);
        }
        this.tableData = new TableData(positive, neutral, negative);
        this.chartData = chartData;

        // Calculate rank position and totals
        totalData = new LinkedHashMap<>();
        for (Map.Entry<String, Double> siteEntry : rankPositionData.entrySet()) {
            String siteName = siteEntry.getKey();
            Long positiveValue;
            // A zero positive count is treated as 1, so its log is 0 rather than negative infinity
            // and such a site scores 0.
            positiveValue = positive.get(siteName).equals(0l) ? 1l : positive.get(siteName);
            // With no negatives the score is just log(positive), e.g. 20 positive gives about 3.0,
            // while 20 positive and 3 negatives give 3.0 / 1.10, about 2.73.
            if (negative.get(siteName).equals(0l)) {
                rankPositionData.put(siteEntry.getKey(), Math.log(positiveValue));
            }
            else {
                // Ranks by log(positive) / log(negative); for example 100 positive and 10 negative
                // give 2.0. The divisor is at least 1, so one or two negatives never score above none.
                rankPositionData.put(siteEntry.getKey(), Math.log(positiveValue) / Math.max(1d, Math.log(negative.get(siteName))));
            }
            // The total is the plain sum of the three counts, e.g. 5 + 3 + 2 = 10.
            totalData.put(siteName, positive.get(siteName) + neutral.get(siteName) + negative.get(siteName));
        }


        // Sorts by score, highest first; the sort is stable, so equal scores keep the order sites
        // were first seen and get successive ranks rather than a shared one.
        rankPositionData = rankPositionData.entrySet().stream()
                .sorted(Map.Entry.<String, Double>comparingByValue(Collections.reverseOrder()))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (e1, e2) -> e1, LinkedHashMap::new));
        int i = 0;
        Map<String, Integer> tempRank = new HashMap<>();
        for (Map.Entry<String, Double> entry : rankPositionData.entrySet()) {
            i++;
            tempRank.putIfAbsent(entry.getKey(), i);
        }
        // Re-emits the ranks in the input map's order; Site keys sharing a name all get that
        // name's single rank.
        for (Map.Entry<Site, PieGraphResult> entry : pieGraphResultMap.entrySet()) {
            rankPosition.put(entry.getKey().getSiteName(), tempRank.get(entry.getKey().getSiteName()));
        }

    }

    public TableData getTableData() {
        return tableData;
    }

    public void setTableData(TableData tableData) {
        this.tableData = tableData;
    }

    public Map<String, PieChartData> getChartData() {
        return chartData;
    }

    public void setChartData(Map<String, PieChartData> chartData) {
        this.chartData = chartData;
    }

    /**
     * Builds a one-series pie chart named after the site, with one slice per entry of the site's
     * graph data in that map's order. Slices are labelled through nameMap, so a key other than
     * positive, negative or neutral gets a null name. Each colour is derived from the sentiment
     * key alone, not from the site.
     */
    private PieChartData generatePieChartData(String site, PieGraphResult data) {
        PieChartData pieChartData = new PieChartData("Sentiment");
        List<ChartData.Serie> serieList = new ArrayList<>();
        List<ChartData.Serie.DataEntity> dataEntities = new ArrayList<>();
        Map<String, String> nameMap = new LinkedHashMap<>();
        nameMap.putIfAbsent("positive", "Positive");
        nameMap.putIfAbsent("negative", "Negative");
        nameMap.putIfAbsent("neutral", "Neutral");
        for (Map.Entry<String, Long> entry : data.getGraphData().entrySet()) {
            ChartData.Serie.DataEntity dataEntity = new ChartData.Serie.DataEntity();
            dataEntity.y = entry.getValue();
            dataEntity.name = nameMap.get(entry.getKey());
            dataEntity.color = ColorUtility.getHEXColorFromString(entry.getKey());
            dataEntities.add(dataEntity);
        }
        ChartData.Serie serie = new ChartData.Serie(dataEntities, site);
        serieList.add(serie);
        pieChartData.series = serieList;
        pieChartData.title = new ChartData.Title("Sentiment");
        return pieChartData;
    }

    public Map<String, Integer> getRankPosition() {
        return rankPosition;
    }

    public void setRankPosition(Map<String, Integer> rankPosition) {
        this.rankPosition = rankPosition;
    }

    public Map<String, Long> getTotalData() {
        return totalData;
    }

    public void setTotalData(Map<String, Long> totalData) {
        this.totalData = totalData;
    }
}
