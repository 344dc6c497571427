/*
 * Builds a sentiment summary from per-site pie results holding positive, neutral and negative
 * counts: a table of the three counts per site, one pie chart per site, the total mentions per
 * site, a rank per site and a description naming the top site. The constructor fills the count
 * maps first, then scores each site from them, sorts the scores to assign ranks, and copies the
 * ranks back in the input's site order. Everything is keyed by site name, so two Site keys with
 * the same name collapse to the first one seen.
 */
package com.renririx.library.dom.analytic.model.dashboard;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.renririx.library.dom.analytic.model.graph.PieGraphResult;
import com.renririx.library.dom.config.model.digitalmarketing.Description;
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
public class SentimentTable {

    private TableData tableData;
    private Map<String, PieChartData> chartData;
    /**
     * Site name to 1-based rank by score, held in input site order.
     */
    private Map<String,Integer> rankPosition;
    /**
     * Site name to positive plus neutral plus negative.
     */
    private Map<String,Long> totalData;
    private String description;

    public SentimentTable() {
    }

    public SentimentTable(Map<Site, PieGraphResult> pieGraphResultMap) {
        LinkedHashMap<String, Long> positive = new LinkedHashMap<>();
        LinkedHashMap<String, Long>  neutral = new LinkedHashMap<>();
        LinkedHashMap<String, Long>  negative = new LinkedHashMap<>();
        Map<String, PieChartData> chartData = new LinkedHashMap<>();
        // Site name to score; seeded with 0 here so the scoring loop visits each site once, in
        // input order.
        Map<String,Double> rankPositionData = new LinkedHashMap<>();
        this.rankPosition = new LinkedHashMap<>();
        for (Map.Entry<Site, PieGraphResult> pieGraphResultEntry : pieGraphResultMap.entrySet()) {
            // Each site's graph data is expected to hold all three keys; a missing count is stored
            // as null, and the scoring loop then throws on it.
            positive.putIfAbsent(pieGraphResultEntry.getKey().getSiteName(),
                    pieGraphResultEntry.getValue().getGraphData().get("positive"));
            neutral.putIfAbsent(pieGraphResultEntry.getKey().getSiteName(),
                    pieGraphResultEntry.getValue().getGraphData().get("neutral"));
            negative.putIfAbsent(pieGraphResultEntry.getKey().getSiteName(),
                    pieGraphResultEntry.getValue().getGraphData().get("negative"));
            chartData.putIfAbsent(pieGraphResultEntry.getKey().getSiteName(),
                    generatePieChartData(pieGraphResultEntry.getKey().getSiteName(), pieGraphResultEntry.getValue()));
            rankPositionData.putIfAbsent(pieGraphResultEntry.getKey().getSiteName(), 0D);
        }
        this.tableData = new TableData(positive, neutral, negative);
        this.chartData = chartData;
        this.totalData = new LinkedHashMap<>();
        // Score each site by log(positive) / log(negative); zero positives count as one.
        for (Map.Entry<String,Double> siteEntry : rankPositionData.entrySet()) {
            String siteName = siteEntry.getKey();
            // Treating zero positives as one gives log(1) = 0, so such a site scores 0 rather than
            // negative infinity.
            Long positiveValue = positive.get(siteName).equals(0L) ? 1L : positive.get(siteName);
            // With no negatives the score is just log(positive), for example 100 positive gives
            // about 4.6. The divisor is at least 1, so one or two negatives never score above none.
            if (negative.get(siteName).equals(0L)) {
                rankPositionData.put(siteEntry.getKey(),
                        (Math.log(positiveValue)));
            } else {
                // For example, 100 positive and 20 negative give 4.61 / 3.00, a score of about
                // 1.54.
                rankPositionData.put(siteEntry.getKey(),
                        (Math.log(positiveValue) / Math.max(1d, Math.log(negative.get(siteName)))));
            }
            // The total uses the raw positive count, not the zero-adjusted one.
            totalData.put(siteName, positive.get(siteName) + neutral.get(siteName) + negative.get(siteName));
        }

        // Highest score first; ties keep input order because the sort is stable.
        rankPositionData = rankPositionData.entrySet()
                .stream()
                .sorted(Map.Entry.<String,Double>comparingByValue(Collections.reverseOrder()))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (e1, e2) -> e1, LinkedHashMap::new));
        // Ranks are distinct counters 1, 2, 3 even for equal scores, and bestSite is the first
        // sorted entry; it stays null only when the input is empty.
        int i = 0;
        Map<String,Integer> tempRank = new HashMap<>();
        String bestSite = null;
        for (Map.Entry<String,Double> entry : rankPositionData.entrySet()) {
            i++;
            if (i == 1) {
                bestSite = entry.getKey();
            }
            tempRank.putIfAbsent(entry.getKey(), i);
        }
        for (Map.Entry<Site, PieGraphResult> entry : pieGraphResultMap.entrySet()) {
            rankPosition.put(entry.getKey().getSiteName(), tempRank.get(entry.getKey().getSiteName()));
        }

        if (bestSite != null)
            this.description = Description.getDomSentimentTableDescription(bestSite);
    }

    /**
     * Holder for the three per-sentiment maps, each keyed by site name; the constructor stores the
     * maps it is given.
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
     * Builds a single-series pie for one site with one slice per count key, labelling positive,
     * negative and neutral with capitalised names; any other key gets a null label, and each slice
     * colour is taken from the key string.
     */
    private PieChartData generatePieChartData(String site, PieGraphResult data) {
        PieChartData pieChartData = new PieChartData("Sentiment");
        List<ChartData.Serie> serieList = new ArrayList<>();
        List<ChartData.Serie.DataEntity> dataEntities = new ArrayList<>();
        Map<String,String> nameMap = new LinkedHashMap<>();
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
