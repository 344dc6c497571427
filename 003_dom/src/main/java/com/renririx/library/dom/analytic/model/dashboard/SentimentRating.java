/*
 * Turns per-site time series of sentiment points, each carrying a "mean" value, into a line chart,
 * a per-site average, a rank per site and a text description for the best-ranked site. The
 * constructor runs the steps in a fixed order: the chart is built first because the description
 * reads the rank-1 series back out of it, and the ranks come from the same averages that fill
 * total. rename and sort later rewrite site keys and key order in place, and Jackson can fill the
 * fields through the no-argument constructor and setters, skipping unknown JSON properties.
 */
package com.renririx.library.dom.analytic.model.dashboard;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.renririx.library.dom.analytic.model.graph.MergedGraphResults;
import com.renririx.library.dom.analytic.model.graph.XYGraphData;
import com.renririx.library.dom.config.model.digitalmarketing.Description;
import com.renririx.library.dom.config.model.highchart.ChartData;
import com.renririx.library.dom.config.model.highchart.LineChartData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SentimentRating {

    /**
     * Chart with one series per site, named by the site key, whose points are (x, mean).
     */
    private LineChartData sentimentRatingChart;
    /**
     * Site key to 1-based rank by average mean, held in the input's site order rather than in rank
     * order.
     */
    private Map<String,Integer> rankPosition;
    /**
     * Site key to average mean, ordered from highest to lowest.
     */
    private Map<String,Double> total;
    private String description;

    public SentimentRating() {
    }

    /**
     * A series with no data averages 0; when the rank-1 series has no data the description stays
     * null.
     */
    public SentimentRating(MergedGraphResults sentimentRatingRawData) {
        this.sentimentRatingChart = generateSentimentRatingChart(sentimentRatingRawData);
        this.total = generateTotal(sentimentRatingRawData);
        this.rankPosition = generateRankPosition(sentimentRatingRawData);
        // Only the rank-1 entry sets the description; with no series, rankPosition is empty and
        // the description stays null, as it does when the rank-1 series has no data.
        for (Map.Entry<String,Integer> entry : this.rankPosition.entrySet()) {
            // Ranks come from a running counter, so only one site holds rank 1 even when averages
            // tie; the first site in the sorted averages gets it.
            if (entry.getValue().equals(1) && !sentimentRatingRawData.getGraphData().get(entry.getKey()).getData().isEmpty()) {
                String bestSite = entry.getKey();
                // The series is matched by name ignoring case, and get() throws if no series name
                // matches.
                ChartData.Serie bestSerie =
                        this.getSentimentRatingChart().series.stream()
                                .filter(serie -> serie.name.equalsIgnoreCase(bestSite)).findFirst().get();
                // The x values are cast to Long and later passed to new Date, so they are epoch
                // milliseconds; a non-Long x throws here.
                List<Long> dateTimeList = bestSerie.data.stream()
                        .map(dataEntity -> ((Long) dataEntity.x))
                        .collect(Collectors.toList());
                // The rank-1 series was checked to be non-empty, so getAsLong cannot fail. For
                // example, points at 1000 and 5000 give the range form from 1000 to 5000, while
                // points all at one time give the single-date form.
                Long maxDate = dateTimeList.stream().mapToLong(Long::longValue).max().getAsLong();
                Long minDate = dateTimeList.stream().mapToLong(Long::longValue).min().getAsLong();

                if (maxDate.equals(minDate))
                    this.description = Description.getDomSentimentRatingDescription(bestSite, new Date(maxDate));
                else
                    this.description = Description.getDomSentimentRatingDescription(bestSite, new Date(minDate), new Date(maxDate));
            }
        }
    }

    public LineChartData getSentimentRatingChart() {
        return sentimentRatingChart;
    }

    public void setSentimentRatingChart(LineChartData sentimentRatingChart) {
        this.sentimentRatingChart = sentimentRatingChart;
    }

    /**
     * Builds one series per site in input order; each point keeps the source x and takes y from
     * the "mean" entry of the point's y map, which must be a LinkedHashMap or the cast throws.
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
                dataEntity.y = ((LinkedHashMap<String, Double>)xyEntity.y).get("mean");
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
     * Recomputes the sorted averages, numbers them 1, 2, 3 in that order, then copies each site's
     * rank in input order. Example: averages A 3.5 and B 4.0 in input order A, B sort to B, A and
     * give rankPosition {A: 2, B: 1}.
     */
    private static Map<String,Integer> generateRankPosition(MergedGraphResults mergedGraphResults) {
        Map<String,Integer> rankPosition = new LinkedHashMap<>();
        Map<String,Double> totalMeanData = generateTotal(mergedGraphResults);
        int i = 0;
        Map<String,Integer> tempRank = new HashMap<>();
        for (Map.Entry<String,Double> entry : totalMeanData.entrySet()) {
            i++;
            tempRank.putIfAbsent(entry.getKey(), i);
        }
        for (Map.Entry<String, XYGraphData> entry : mergedGraphResults.getGraphData().entrySet()) {
            rankPosition.put(entry.getKey(), tempRank.get(entry.getKey()));
        }

        return rankPosition;
    }

    // Average of the "mean" values per series, sorted from highest to lowest.
    private static Map<String,Double> generateTotal(MergedGraphResults mergedGraphResults) {
        Map<String,Double> totalMeanData = new LinkedHashMap<>();
        for (Map.Entry<String, XYGraphData> entry : mergedGraphResults.getGraphData().entrySet()) {
            int count = 0;
            for (XYGraphData.XYEntity xyEntity : entry.getValue().getData()) {
                count++;
                // The first point seeds the running sum with 0 before its mean is added; for
                // points 3.0 and 4.0 the sum is 7.0 and the stored average 3.5.
                totalMeanData.putIfAbsent(entry.getKey(), 0D);
                totalMeanData.put(entry.getKey(),
                        ((LinkedHashMap<String, Double>)xyEntity.y).get("mean")
                                + totalMeanData.get(entry.getKey()));
            }
            // A site with no points has no running total yet and averages 0.
            totalMeanData.put(entry.getKey(), count == 0 ? 0d : totalMeanData.get(entry.getKey()) / count);
        }
        // The sort is stable, so equal averages keep input order; the merge function never runs
        // because the keys are already unique.
        totalMeanData = totalMeanData.entrySet()
                .stream()
                .sorted(Map.Entry.<String,Double>comparingByValue(Collections.reverseOrder()))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (e1, e2) -> e1, LinkedHashMap::new));

        return totalMeanData;
    }

    public Map<String, Integer> getRankPosition() {
        return rankPosition;
    }

    public void setRankPosition(Map<String, Integer> rankPosition) {
        this.rankPosition = rankPosition;
    }

    /**
     * Replaces site keys in the chart, rankPosition and total with names from nameMap, leaving
     * unmapped keys as they are and keeping entry order. When two keys map to the same name,
     * putIfAbsent keeps the first one's value. The description is left as built.
     */
    public void rename(Map<String,String> nameMap) {
        if (this.sentimentRatingChart != null) {
            this.sentimentRatingChart.rename(nameMap);
        }
        if (this.rankPosition != null) {
            Map<String,Integer> rankTemp = new LinkedHashMap<>();
            for (Map.Entry<String, Integer> rankEntry : this.rankPosition.entrySet()) {
                if (nameMap.containsKey(rankEntry.getKey())) {
                    rankTemp.putIfAbsent(nameMap.get(rankEntry.getKey()), rankEntry.getValue());
                } else {
                    rankTemp.putIfAbsent(rankEntry.getKey(), rankEntry.getValue());
                }
            }
            this.rankPosition = rankTemp;
        }
        if (this.total != null) {
            Map<String,Double> totalTemp = new LinkedHashMap<>();
            for (Map.Entry<String, Double> totalEntry : this.total.entrySet()) {
                if (nameMap.containsKey(totalEntry.getKey())) {
                    totalTemp.putIfAbsent(nameMap.get(totalEntry.getKey()), totalEntry.getValue());
                } else {
                    totalTemp.putIfAbsent(totalEntry.getKey(), totalEntry.getValue());
                }
            }
            this.total = totalTemp;
        }
    }

    /**
     * Reorders the chart series and rankPosition by the positions in orderMap. Keys absent from it
     * get size plus one, so with positions 1 to n they fall after every listed key and, as the
     * sort is stable, keep their relative order. total keeps its current order.
     */
    public void sort(Map<String,Integer> orderMap) {
        if (this.sentimentRatingChart != null) {
            this.sentimentRatingChart.sortChartSeries(orderMap);
        }
        if (this.rankPosition != null) {
            this.rankPosition = this.rankPosition.entrySet().stream()
                    .sorted((o1,o2) -> {
                        Integer o1Order = orderMap.containsKey(o1.getKey()) ? orderMap.get(o1.getKey()) : orderMap.size() + 1;
                        Integer o2Order = orderMap.containsKey(o2.getKey()) ? orderMap.get(o2.getKey()) : orderMap.size() + 1;
                        return o1Order.compareTo(o2Order);
                    })
                    .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (e1, e2) -> e1, LinkedHashMap::new));
        }
    }

    public Map<String, Double> getTotal() {
        return total;
    }

    public void setTotal(Map<String, Double> total) {
        this.total = total;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
