/*
 * Builds a dashboard sentiment-rating view from merged per-series time data: a line chart of each
 * point's "mean" over a datetime x-axis, and a rank for each series by the average of those same
 * means. Both builders read the same MergedGraphResults in one constructor, so chart series names
 * and rank keys match. Afterwards, rename and sort keep the chart and the rank map in step, and do
 * nothing to a field that is still null.
 */
package com.renririx.library.dom.analytic.model.dashboard;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.renririx.library.dom.analytic.model.graph.MergedGraphResults;
import com.renririx.library.dom.analytic.model.graph.XYGraphData;
import com.renririx.library.dom.config.model.highchart.ChartData;
import com.renririx.library.dom.config.model.highchart.LineChartData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SentimentRating {

    /**
     * Holds one line series per graph-data key.
     */
    private LineChartData sentimentRatingChart;
    /**
     * Maps each series key to its rank, where 1 is the highest average rating.
     */
    private Map<String, Integer> rankPosition;

    public SentimentRating() {
    }

    public SentimentRating(MergedGraphResults sentimentRatingRawData) {
        this.sentimentRatingChart = generateSentimentRatingChart(sentimentRatingRawData);
        this.rankPosition = generateRankPosition(sentimentRatingRawData);
    }

    public LineChartData getSentimentRatingChart() {
        return sentimentRatingChart;
    }

    public void setSentimentRatingChart(LineChartData sentimentRatingChart) {
        this.sentimentRatingChart = sentimentRatingChart;
    }

    /**
     * Only the title and axes are set on the chart. Each y must be a LinkedHashMap holding "mean",
     * which is copied as the line's value, and x passes through unchanged.
     */
    private static LineChartData generateSentimentRatingChart(MergedGraphResults mergedGraphResults) {
        LineChartData lineChartData = new LineChartData();

        lineChartData.title = new ChartData.Title("Sentiment Rating");
        lineChartData.yAxis = new ChartData.YAxis(new ChartData.YAxis.Title("Rating"));
        lineChartData.xAxis = new ChartData.XAxis("datetime");

        List<ChartData.Serie> serieList = new ArrayList<>();

        for (Map.Entry<String, XYGraphData> entry : mergedGraphResults.getGraphData().entrySet()) {
            List<ChartData.Serie.DataEntity> dataEntities = new ArrayList<>();

            for (XYGraphData.XYEntity xyEntity : entry.getValue().getData()) {
                ChartData.Serie.DataEntity dataEntity = new ChartData.Serie.DataEntity();
                dataEntity.y = ((LinkedHashMap) xyEntity.y).get("mean");
                dataEntity.x = xyEntity.x;
                dataEntities.add(dataEntity);
            }

            ChartData.Serie serie = new ChartData.Serie(dataEntities, entry.getKey());

            serieList.add(serie);
        }

        lineChartData.series = serieList;

        return lineChartData;
    }

    /**
     * The plotted value and the ranked value are the same "mean", so a series' rank follows the
     * average height of its line. Example: means 3.0 and 5.0 average 4.0, which ranks 2 against
     * another series averaging 4.5.
     */
    private static Map<String, Integer> generateRankPosition(MergedGraphResults mergedGraphResults) {
        Map<String, Integer> rankPosition = new LinkedHashMap<>();
        Map<String, Double> totalMeanData = new LinkedHashMap<>();
        for (Map.Entry<String, XYGraphData> entry : mergedGraphResults.getGraphData().entrySet()) {
            int count = 0;

            for (XYGraphData.XYEntity xyEntity : entry.getValue().getData()) {
                count++;
                totalMeanData.putIfAbsent(entry.getKey(), 0d);
                // Unboxing needs "mean" to be a non-null Double on every point.
                totalMeanData.put(entry.getKey(), ((Double) ((LinkedHashMap) xyEntity.y).get("mean")) + totalMeanData.get(entry.getKey()));
            }
            // A series with no points averages 0.
            totalMeanData.put(entry.getKey(), count == 0 ? 0d : totalMeanData.get(entry.getKey()) / count);
        }

        // Sort Map by value desc
        totalMeanData = totalMeanData.entrySet().stream()
                .sorted(Map.Entry.<String, Double>comparingByValue(Collections.reverseOrder()))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue,
                        (e1, e2) -> e1, LinkedHashMap::new));

        // Ranks count from 1 in descending order of average. The stable sort leaves tied averages
        // in input order, each with its own rank.
        int i = 0;
        Map<String, Integer> tempRank = new HashMap<>();
        for (Map.Entry<String, Double> entry : totalMeanData.entrySet()) {
            i++;
            tempRank.putIfAbsent(entry.getKey(), i);
        }

        // Output follows the input series order, not rank order.
        for (Map.Entry<String, XYGraphData> entry : mergedGraphResults.getGraphData().entrySet()) {
            rankPosition.put(entry.getKey(), tempRank.get(entry.getKey()));
        }

        return rankPosition;
    }

    public Map<String, Integer> getRankPosition() {
        return rankPosition;
    }

    public void setRankPosition(Map<String, Integer> rankPosition) {
        this.rankPosition = rankPosition;
    }

    /**
     * Renames rank keys through nameMap and leaves unmatched keys alone. Where two keys rename to
     * the same name, only the first one's rank is kept.
     */
    public void rename(Map<String, String> nameMap) {
        if (this.sentimentRatingChart != null) {
            this.sentimentRatingChart.rename(nameMap);
        }
        if (this.rankPosition != null) {
            Map<String, Integer> rankTemp = new LinkedHashMap<>();
            for (Map.Entry<String, Integer> rankEntry : this.rankPosition.entrySet()) {
                if (nameMap.containsKey(rankEntry.getKey())) {
                    rankTemp.putIfAbsent(nameMap.get(rankEntry.getKey()), rankEntry.getValue());
                } else {
                    rankTemp.putIfAbsent(rankEntry.getKey(), rankEntry.getValue());
                }
            }
            this.rankPosition = rankTemp;
        }
    }

    /**
     * Listed keys sort ascending by their orderMap value. Unlisted keys take orderMap.size() + 1,
     * so they come after listed keys whose values do not exceed the map size. Equal values keep
     * their existing relative order.
     */
    public void sort(Map<String, Integer> orderMap) {
        if (this.sentimentRatingChart != null) {
            this.sentimentRatingChart.sortChartSeries(orderMap);
        }
        if (this.rankPosition != null) {
            this.rankPosition = this.rankPosition.entrySet().stream()
                    .sorted((o1, o2) -> {
                        Integer o1Order = orderMap.containsKey(o1.getKey()) ? orderMap.get(o1.getKey()) : orderMap.size() + 1;
                        Integer o2Order = orderMap.containsKey(o2.getKey()) ? orderMap.get(o2.getKey()) : orderMap.size() + 1;

                        return o1Order.compareTo(o2Order);
                    })
                    .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue,
                            (e1, e2) -> e1, LinkedHashMap::new));
        }
    }

}
