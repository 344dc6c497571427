/*
 * Builds a per-site sentiment dashboard from pie-graph counts: a table of positive, neutral and
 * negative counts, a pie chart per site, each site's total, and a rank by a log-ratio score. The
 * constructor does all the work in one pass over the sites, keyed by site name, then scores, sorts
 * and ranks them. Every site's graph data must hold all three sentiment keys, because the scoring
 * and the totals unbox each of them.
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
public class SentimentTable {

    /**
     * Holds one map of counts by site name for each sentiment.
     */
    private TableData tableData;
    /**
     * Holds one pie chart per site name.
     */
    private Map<String, PieChartData> chartData;
    /**
     * Maps each site name to its rank, 1 for the best score, in the input map's site order.
     */
    private Map<String, Integer> rankPosition;
    /**
     * Maps each site name to its positive plus neutral plus negative count.
     */
    private Map<String, Long> totalData;

    /**
     * All three maps are keyed by site name, and the constructor fills them from the same sites in
     * the same order.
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

    public SentimentTable() {
    }

    /**
     * All maps are keyed by getSiteName(). Because of putIfAbsent, when two sites share a name
     * only the first one's counts and chart are kept.
     */
    public SentimentTable(Map<Site, PieGraphResult> pieGraphResultMap) {
        LinkedHashMap<String, Long> positive = new LinkedHashMap<>();
        LinkedHashMap<String, Long> neutral = new LinkedHashMap<>();
        LinkedHashMap<String, Long> negative = new LinkedHashMap<>();
        Map<String, PieChartData> chartData = new LinkedHashMap<>();
        // Holds a placeholder 0 per site to fix the iteration order; each site's score later
        // replaces it.
        Map<String, Double> rankPositionData = new LinkedHashMap<>();
        this.rankPosition = new LinkedHashMap<>();

        for (Map.Entry<Site, PieGraphResult> pieGraphResultEntry : pieGraphResultMap.entrySet()) {
            positive.putIfAbsent(pieGraphResultEntry.getKey().getSiteName(), pieGraphResultEntry.getValue().getGraphData().get("positive"));
            neutral.putIfAbsent(pieGraphResultEntry.getKey().getSiteName(), pieGraphResultEntry.getValue().getGraphData().get("neutral"));
            negative.putIfAbsent(pieGraphResultEntry.getKey().getSiteName(), pieGraphResultEntry.getValue().getGraphData().get("negative"));
            chartData.putIfAbsent(pieGraphResultEntry.getKey().getSiteName(), generatePieChartData(pieGraphResultEntry.getKey().getSiteName(), pieGraphResultEntry.getValue()));
            rankPositionData.putIfAbsent(pieGraphResultEntry.getKey().getSiteName(), 0d);
        }

        this.tableData = new TableData(positive, neutral, negative);
        this.chartData = chartData;
        this.totalData = new LinkedHashMap<>();

        for (Map.Entry<String, Double> siteEntry : rankPositionData.entrySet()) {
            String siteName = siteEntry.getKey();

            // A positive count of 0 is treated as 1, so its logarithm is 0 instead of negative
            // infinity.
            Long positiveValue = positive.get(siteName).equals(0l) ? 1l : positive.get(siteName);
            // The score is log(positive) / log(negative), or just log(positive) when there are no
            // negatives. Example: 100 positive and 10 negative give ln100 / ln10 = 2.0. The divisor
            // is at least 1, so one or two negatives never score above none.
            if (negative.get(siteName).equals(0l)) {
                rankPositionData.put(siteEntry.getKey(), Math.log(positiveValue));
            } else {
                rankPositionData.put(siteEntry.getKey(), Math.log(positiveValue) / Math.max(1d, Math.log(negative.get(siteName))));
            }
            // put total data
            this.totalData.put(siteName, (positive.get(siteName) + neutral.get(siteName) + negative.get(siteName)));
        }

        // Sort Map by value desc
        rankPositionData = rankPositionData.entrySet().stream()
                .sorted(Map.Entry.<String, Double>comparingByValue(Collections.reverseOrder()))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue,
                        (e1, e2) -> e1, LinkedHashMap::new));

        // Example: scores A=2.0, B=4.6, C=2.0 sort to B, A, C and rank B=1, A=2, C=3. The stable
        // sort keeps tied sites in their original order.
        int i = 0;
        Map<String, Integer> tempRank = new HashMap<>();
        for (Map.Entry<String, Double> entry : rankPositionData.entrySet()) {
            i++;
            tempRank.putIfAbsent(entry.getKey(), i);
        }

        // Ranks are written back in the input site order.
        for (Map.Entry<Site, PieGraphResult> entry : pieGraphResultMap.entrySet()) {
            this.rankPosition.put(entry.getKey().getSiteName(), tempRank.get(entry.getKey().getSiteName()));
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
     * Builds one serie named after the site, with one slice per graph-data entry in that map's
     * order. Keys other than positive, negative and neutral get a null label, and each slice's
     * color comes from ColorUtility applied to the raw key.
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
