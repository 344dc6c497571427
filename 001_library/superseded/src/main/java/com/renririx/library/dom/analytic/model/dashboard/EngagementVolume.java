/*
 * Turns merged per-series time data into a dashboard engagement view: a vertical bar chart of each
 * point's "sum", and a rank for each series by the average of its points' "mean" values. The
 * constructor feeds one MergedGraphResults into both builders, so the chart series and the rank
 * map share the same keys. rename and sort then rewrite names and order in the chart and the rank
 * map together, and each skips a field the no-arg constructor left null.
 */
package com.renririx.library.dom.analytic.model.dashboard;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.renririx.library.dom.analytic.model.graph.MergedGraphResults;
import com.renririx.library.dom.analytic.model.graph.XYGraphData;
import com.renririx.library.dom.config.model.highchart.ChartData;
import com.renririx.library.dom.config.model.highchart.VerticalBarChartData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EngagementVolume {

    /**
     * Holds one series per graph-data key, named by that key.
     */
    private VerticalBarChartData engagementVolumeChart;
    /**
     * Maps each series key to its rank, with 1 for the highest average mean, in the graph data's
     * key order until sort reorders it.
     */
    private Map<String, Integer> rankPosition;

    public EngagementVolume() {
    }

    public EngagementVolume(MergedGraphResults engagementVolumeRawData) {
        this.engagementVolumeChart = generateEngagementBarChart(engagementVolumeRawData);
        this.rankPosition = generateRankPosition(engagementVolumeRawData);
    }

    public VerticalBarChartData getEngagementVolumeChart() {
        return engagementVolumeChart;
    }

    public void setEngagementVolumeChart(VerticalBarChartData engagementVolumeChart) {
        this.engagementVolumeChart = engagementVolumeChart;
    }

    /**
     * Each XYEntity's y must be a LinkedHashMap or the cast throws ClassCastException. Its "sum"
     * entry becomes the bar height and x is copied as is, so bars follow the order getData
     * returns.
     */
    private static VerticalBarChartData generateEngagementBarChart(MergedGraphResults mergedGraphResults) {

        VerticalBarChartData verticalBarChartData = new VerticalBarChartData();

        verticalBarChartData.plotOptions = new ChartData.PlotOption();
        verticalBarChartData.plotOptions.column = new ChartData.PlotOption.Column();

        verticalBarChartData.title = new ChartData.Title("Engagement Volume");
        verticalBarChartData.yAxis = new ChartData.YAxis(new ChartData.YAxis.Title("Engagement"));
        verticalBarChartData.xAxis = new ChartData.XAxis("datetime");

        List<ChartData.Serie> serieList = new ArrayList<>();

        for (Map.Entry<String, XYGraphData> entry : mergedGraphResults.getGraphData().entrySet()) {
            List<ChartData.Serie.DataEntity> dataEntities = new ArrayList<>();

            for (XYGraphData.XYEntity xyEntity : entry.getValue().getData()) {
                ChartData.Serie.DataEntity dataEntity = new ChartData.Serie.DataEntity();
                dataEntity.y = ((LinkedHashMap) xyEntity.y).get("sum");
                dataEntity.x = xyEntity.x;
                dataEntities.add(dataEntity);
            }

            ChartData.Serie serie = new ChartData.Serie(dataEntities, entry.getKey());

            serieList.add(serie);
        }

        verticalBarChartData.series = serieList;

        return verticalBarChartData;
    }

    /**
     * Example: series A with means 4 and 6 averages 5, B averages 8 and C averages 5. Sorted
     * descending that is B, A, C, so the ranks are B=1, A=2, C=3, returned in input order as A=2,
     * B=1, C=3.
     */
    private static Map<String, Integer> generateRankPosition(MergedGraphResults mergedGraphResults) {
        Map<String, Integer> rankPosition = new LinkedHashMap<>();
        Map<String, Double> totalMeanData = new LinkedHashMap<>();
        for (Map.Entry<String, XYGraphData> entry : mergedGraphResults.getGraphData().entrySet()) {
            int count = 0;

            for (XYGraphData.XYEntity xyEntity : entry.getValue().getData()) {
                count++;
                totalMeanData.putIfAbsent(entry.getKey(), 0d);
                // The "mean" entry must be a non-null Double; any other number type fails the
                // cast.
                totalMeanData.put(entry.getKey(), ((Double) ((LinkedHashMap) xyEntity.y).get("mean")) + totalMeanData.get(entry.getKey()));
            }
            // Turns the running total into an average over the number of points in this series; a
            // series with no points averages 0.
            totalMeanData.put(entry.getKey(), count == 0 ? 0d : totalMeanData.get(entry.getKey()) / count);
        }

        // Sort Map by value desc
        totalMeanData = totalMeanData.entrySet().stream()
                .sorted(Map.Entry.<String, Double>comparingByValue(Collections.reverseOrder()))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue,
                        (e1, e2) -> e1, LinkedHashMap::new));

        // Stream.sorted is stable on this ordered stream, so equal averages keep input order and
        // still get distinct consecutive ranks rather than a shared one.
        int i = 0;
        Map<String, Integer> tempRank = new HashMap<>();
        for (Map.Entry<String, Double> entry : totalMeanData.entrySet()) {
            i++;
            tempRank.putIfAbsent(entry.getKey(), i);
        }

        // Rebuilds the ranks in the graph data's key order rather than in rank order.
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
     * Keys missing from nameMap stay as they are. If two keys map to one new name, putIfAbsent
     * keeps the first one met in the current rank-map order.
     */
    public void rename(Map<String, String> nameMap) {
        if (this.engagementVolumeChart != null) {
            this.engagementVolumeChart.rename(nameMap);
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
     * Keys found in orderMap sort ascending by their value, and any other key gets orderMap.size()
     * + 1. With orderMap {B:1, A:2}, a key C gets 3 and the order becomes B, A, C. Ties, including
     * all unlisted keys, keep their current relative order.
     */
    public void sort(Map<String, Integer> orderMap) {
        if (this.engagementVolumeChart != null) {
            this.engagementVolumeChart.sortChartSeries(orderMap);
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
