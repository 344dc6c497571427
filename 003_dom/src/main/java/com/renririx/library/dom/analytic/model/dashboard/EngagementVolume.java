/*
 * Builds a dashboard engagement summary from per-site time series whose y values are maps carrying
 * a "sum" and a "mean". The constructor derives three things: a bar chart of each site's sums over
 * time, a 1-based rank per site from the average of its means, and per-site sum totals. It then
 * writes a description for the top-ranked site covering the date span of its bars. rename and sort
 * later re-key and re-order the chart, ranks and totals together, so they stay aligned by site
 * name. The no-argument constructor and setters serve Jackson.
 */
package com.renririx.library.dom.analytic.model.dashboard;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.renririx.library.dom.analytic.model.graph.MergedGraphResults;
import com.renririx.library.dom.analytic.model.graph.XYGraphData;
import com.renririx.library.dom.config.model.digitalmarketing.Description;
import com.renririx.library.dom.config.model.highchart.ChartData;
import com.renririx.library.dom.config.model.highchart.VerticalBarChartData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EngagementVolume {
    private VerticalBarChartData engagementVolumeChart;
    private Map<String, Integer> rankPosition;
    private Map<String, Long> total;
    private String description;

    public EngagementVolume() {

    }

    /**
     * Order matters: the chart and ranks must exist before the description loop, which finds the
     * rank-1 site and reads its series back from the chart.
     */
    public EngagementVolume(MergedGraphResults engagementVolumeRawData) {
        this.engagementVolumeChart = generateEngagementBarChart(engagementVolumeRawData);
        this.rankPosition = generateRankPosition(engagementVolumeRawData);
        this.total = generateTotal(engagementVolumeRawData);
        // The description is set from the site ranked 1; if no entry has rank 1, or that site has
        // no data points, description stays null.
        for (Map.Entry<String, Integer> entry : rankPosition.entrySet()) {
            // Ranks are assigned from a counter that rises by one per site, so at most one site
            // enters this branch.
            if (entry.getValue().equals(1) && !engagementVolumeRawData.getGraphData().get(entry.getKey()).getData().isEmpty()) {
                String bestSite = entry.getKey();
                // Matches the series by name ignoring case; the chart has one series per
                // graph-data key and the ranks use the same keys, so the rank-1 site always has
                // one.
                ChartData.Serie bestSerie = this.getEngagementVolumeChart().series.stream().filter(serie -> serie.name.equalsIgnoreCase(bestSite)).findFirst().get();
                // Bar x values are read as epoch-millisecond Long timestamps.
                List<Long> dateTimeList = bestSerie.data.stream().map(dataEntity -> (Long) dataEntity.x).collect(Collectors.toList());
                // The best site has at least one data point here, so getAsLong() has a value.
                Long maxDate = dateTimeList.stream().mapToLong(t -> t).max().getAsLong();
                Long minDate = dateTimeList.stream().mapToLong(t -> t).min().getAsLong();
                // A site whose bars all share one timestamp gets the single-date wording;
                // otherwise the wording covers the span from its earliest to its latest bar.
                if (maxDate.equals(minDate)) {
                    description = Description.getDomEngagementVolumeDescription(bestSite, new Date(maxDate));
                } else {
                    description = Description.getDomEngagementVolumeDescription(bestSite, new Date(minDate), new Date(maxDate));
                }
            }
        }
    }

    public VerticalBarChartData getEngagementVolumeChart() {
        return engagementVolumeChart;
    }

    public void setEngagementVolumeChart(VerticalBarChartData engagementVolumeChart) {
        this.engagementVolumeChart = engagementVolumeChart;
    }

    /**
     * Makes one column series per site, in graph-data order, plotting each point's "sum" against
     * its x on a datetime axis. The y value is taken from a raw map, so the sum passes through
     * with whatever numeric type it has.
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
     * Sums each site's "sum" values, which must be Doubles, after truncating each one to a whole
     * number, so 2.7 and 3.9 total 5, not 6. A site with no data points never gets an entry. The
     * result is ordered by total, largest first.
     */
    private static Map<String, Long> generateTotal(MergedGraphResults mergedGraphResults) {
        Map<String, Long> totalSumData = new LinkedHashMap<>();
        for (Map.Entry<String, XYGraphData> entry : mergedGraphResults.getGraphData().entrySet()) {
            for (XYGraphData.XYEntity xyEntity : entry.getValue().getData()) {
                totalSumData.putIfAbsent(entry.getKey(), 0l);
                totalSumData.put(entry.getKey(), ((Double) ((LinkedHashMap) xyEntity.y).get("sum")).longValue() + totalSumData.get(entry.getKey()));
            }
        }
        totalSumData = totalSumData.entrySet().stream()
                .sorted(Map.Entry.<String, Long>comparingByValue(Collections.reverseOrder()))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (e1, e2) -> e1, LinkedHashMap::new));
        return totalSumData;
    }

    /**
     * Scores each site by the plain average of its per-point "mean" values, e.g. means 2.0, 4.0
     * and 6.0 give 4.0. It then ranks the scores from 1 for the highest. Ties keep graph-data
     * order and get successive ranks. The returned map lists every site in graph-data order.
     */
    private static Map<String, Integer> generateRankPosition(MergedGraphResults mergedGraphResults) {
        Map<String, Integer> rankPosition = new LinkedHashMap<>();
        Map<String, Double> totalMeanData = new LinkedHashMap<>();
        for (Map.Entry<String, XYGraphData> entry : mergedGraphResults.getGraphData().entrySet()) {
            int count = 0;
            for (XYGraphData.XYEntity xyEntity : entry.getValue().getData()) {
                count++;
                totalMeanData.putIfAbsent(entry.getKey(), 0d);
                totalMeanData.put(entry.getKey(), ((Double) ((LinkedHashMap) xyEntity.y).get("mean")) + totalMeanData.get(entry.getKey()));
            }
            // A site with no data points has no running total yet and averages 0.
            totalMeanData.put(entry.getKey(), count == 0 ? 0d : totalMeanData.get(entry.getKey()) / count);
        }
        totalMeanData = totalMeanData.entrySet().stream()
                .sorted(Map.Entry.<String, Double>comparingByValue(Collections.reverseOrder()))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (e1, e2) -> e1, LinkedHashMap::new));
        int i = 0;
        Map<String, Integer> tempRank = new HashMap<>();
        for (Map.Entry<String, Double> entry : totalMeanData.entrySet()) {
            i++;
            tempRank.putIfAbsent(entry.getKey(), i);
        }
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
     * Replaces site names in the chart, ranks and totals using nameMap, keeping names it lacks and
     * keeping each map's order. If two names map to the same new name, putIfAbsent keeps the first
     * entry's value.
     */
    public void rename(Map<String, String> nameMap) {
        // Each part is handled only when non-null, since an object filled through the setters may
        // lack some of them.
        if (engagementVolumeChart != null) {
            engagementVolumeChart.rename(nameMap);
        }
        if (rankPosition != null) {
            Map<String, Integer> rankTemp = new LinkedHashMap<>();
            for (Map.Entry<String, Integer> rankEntry : rankPosition.entrySet()) {
                if (nameMap.containsKey(rankEntry.getKey())) {
                    rankTemp.putIfAbsent(nameMap.get(rankEntry.getKey()), rankEntry.getValue());
                } else {
                    rankTemp.putIfAbsent(rankEntry.getKey(), rankEntry.getValue());
                }
            }
            rankPosition = rankTemp;
        }
        if (total != null) {
            Map<String, Long> totalTemp = new LinkedHashMap<>();
            for (Map.Entry<String, Long> totalEntry : total.entrySet()) {
                if (nameMap.containsKey(totalEntry.getKey())) {
                    totalTemp.putIfAbsent(nameMap.get(totalEntry.getKey()), totalEntry.getValue());
                } else {
                    totalTemp.putIfAbsent(totalEntry.getKey(), totalEntry.getValue());
                }
            }
            total = totalTemp;
        }
    }

    /**
     * Reorders the chart series, ranks and totals by ascending orderMap value. A name missing from
     * orderMap counts as size + 1, e.g. with {B: 1, A: 2} the keys A, B, C come out as B, A, C.
     * The sort is stable, so unlisted names keep their relative order.
     */
    public void sort(Map<String, Integer> orderMap) {
        if (engagementVolumeChart != null) {
            engagementVolumeChart.sortChartSeries(orderMap);
        }
        if (rankPosition != null) {
            rankPosition = rankPosition.entrySet().stream().sorted((o1, o2) -> {
                Integer o1Order = orderMap.containsKey(o1.getKey()) ? orderMap.get(o1.getKey()) : orderMap.size() + 1;
                Integer o2Order = orderMap.containsKey(o2.getKey()) ? orderMap.get(o2.getKey()) : orderMap.size() + 1;
                return o1Order.compareTo(o2Order);
            }).collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (e1, e2) -> e1, LinkedHashMap::new));
        }
        if (total != null) {
                total = total.entrySet().stream().sorted((o1, o2) -> {
                    Integer o1Order = orderMap.containsKey(o1.getKey()) ? orderMap.get(o1.getKey()) : orderMap.size() + 1;
                    Integer o2Order = orderMap.containsKey(o2.getKey()) ? orderMap.get(o2.getKey()) : orderMap.size() + 1;
                    return o1Order.compareTo(o2Order);
                }).collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (e1, e2) -> e1, LinkedHashMap::new));
        }
    }

    public Map<String, Long> getTotal() {
        return total;
    }

    public void setTotal(Map<String, Long> total) {
        this.total = total;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
