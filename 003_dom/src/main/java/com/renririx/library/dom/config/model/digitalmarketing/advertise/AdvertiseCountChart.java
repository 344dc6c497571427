/*
 * Turns per-site count statistics into a bar chart, a total per site, a rank per site and a
 * sentence naming the leading site. The constructor builds one series per site, sums count plus
 * missing for each site, sorts those sums from highest down to assign positions from 1, reads the
 * leader's series for its date range, and finally lays out rank and total in the input map's own
 * order. Sites are keyed by site name throughout, so two sites sharing a name collapse into one
 * entry.
 */
package com.renririx.library.dom.config.model.digitalmarketing.advertise;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.renririx.library.dom.analytic.model.graph.Statistic;
import com.renririx.library.dom.analytic.model.graph.StatisticGraphData;
import com.renririx.library.dom.analytic.model.graph.XYGraphData;
import com.renririx.library.dom.config.model.digitalmarketing.Description;
import com.renririx.library.dom.config.model.digitalmarketing.Site;
import com.renririx.library.dom.config.model.highchart.ChartData;
import com.renririx.library.dom.config.model.highchart.VerticalBarChartData;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AdvertiseCountChart {
    private VerticalBarChartData barChartData;
    private Map<String, Integer> rankPosition;
    private Map<String, Double> total;
    private String description;

    public AdvertiseCountChart() {

    }

    /**
     * Expects every point's x to be a java.util.Date and y a Statistic; an empty map gives an
     * empty series list, empty rank and total, and a null description.
     */
    public AdvertiseCountChart(Map<Site, StatisticGraphData> siteStatisticGraphDataMap) {
        barChartData = generateCountRatingChart(siteStatisticGraphDataMap);

        Map<String, Double> countTotalMap = new LinkedHashMap<>();
        for (Map.Entry<Site, StatisticGraphData> entry : siteStatisticGraphDataMap.entrySet()) {
            // Each value is the site's sum of count plus missing over all
            // points.
            countTotalMap.put(entry.getKey().getSiteName(), sumCount(entry.getValue()));
        }

        // highest total first
        countTotalMap = countTotalMap.entrySet()
                .stream()
                .sorted(Map.Entry.<String, Double>comparingByValue().reversed())
                .collect(Collectors.toMap(
                        Map.Entry::getKey,
                        Map.Entry::getValue,
                        (e1, e2) -> e1, LinkedHashMap::new
                ));

        Map<String, Integer> unsortedPositionMap = new HashMap<>();
        // The sort is stable, so equal totals keep input order: totals A=5, B=9, C=5 give B
        // position 1, A 2, C 3.
        int position = 0;
        String bestSite = null;
        for (Map.Entry<String, Double> entry : countTotalMap.entrySet()) {
            position++;
            if (position == 1) {
                // The first sorted entry is the site with the highest total.
                bestSite = entry.getKey();
            }
            unsortedPositionMap.put(entry.getKey(), position);
        }

        if (bestSite != null) {
            String finalBestSite = bestSite;
            // A series is sure to exist because generateCountRatingChart made one per site;
            // matching ignores case and takes the first hit.
            ChartData.Serie bestSerie = getBarChartData()
                    .series.stream()
                    .filter(serie -> serie.name.equalsIgnoreCase(finalBestSite)).findFirst().get();
            List<Long> dateTimeList = bestSerie.data.stream().map(dataEntity -> ((Date) dataEntity.x).getTime()).collect(Collectors.toList());

            // If the best site has no data points, there is no date to describe and description
            // stays null.
            if (!dateTimeList.isEmpty()) {
                Long maxDate = dateTimeList
                        .stream().mapToLong(t -> t).max().getAsLong();
                Long minDate = dateTimeList
                        .stream().mapToLong(t -> t).min().getAsLong();
                // Points all on one date give a single-date description; otherwise the earliest
                // and latest dates form a range.
                if (maxDate.equals(minDate))
                    description = Description.getAdvertiseCountChartDescription(bestSite, new Date(maxDate));
                else
                    description = Description.getAdvertiseCountChartDescription(bestSite, new Date(minDate), new Date(maxDate));
            }
        }
        rankPosition = new LinkedHashMap<>();
        total = new LinkedHashMap<>();
        // Walking the input map again means rank and total follow the input map's order, while
        // their values come from the sorted data.
        for (Site site : siteStatisticGraphDataMap.keySet()) {
            rankPosition.put(site.getSiteName(), unsortedPositionMap.get(site.getSiteName()));
            total.put(site.getSiteName(), countTotalMap.get(site.getSiteName()));
        }
    }

    private Double sumCount(StatisticGraphData statisticGraphData) {
        return statisticGraphData.getData()
                .stream()
                .mapToDouble(xy -> ((Statistic) xy.y).getCount() + ((Statistic) xy.y).getMissing()).sum();
    }

    private static VerticalBarChartData generateCountRatingChart(Map<Site, StatisticGraphData> siteStatisticGraphDataMap) {
        VerticalBarChartData verticalBarChartData = new VerticalBarChartData();
        verticalBarChartData.title = new ChartData.Title("Advertise Count");
        verticalBarChartData.yAxis = new ChartData.YAxis(new ChartData.YAxis.Title("Count"));
        verticalBarChartData.yAxis.allowDecimals = false;
        // A datetime x axis fits the Date x values copied from the statistics.
        verticalBarChartData.xAxis = new ChartData.XAxis("datetime");
        List<ChartData.Serie> serieList = new ArrayList<>();
        for (Map.Entry<Site, StatisticGraphData> entry : siteStatisticGraphDataMap.entrySet()) {
            List<ChartData.Serie.DataEntity> dataEntities = new ArrayList<>();
            for (XYGraphData.XYEntity xyEntity : entry.getValue().getData()) {
                ChartData.Serie.DataEntity dataEntity = new ChartData.Serie.DataEntity();
                Long count = ((Statistic) xyEntity.y).getCount();
                Long missing = ((Statistic) xyEntity.y).getMissing();
                // Each bar is count plus missing for that date, the same sum sumCount uses, so a
                // site's bars add up to its total.
                dataEntity.y = count + missing;
                dataEntity.x = xyEntity.x;
                dataEntities.add(dataEntity);
            }
            ChartData.Serie serie = new ChartData.Serie(dataEntities, entry.getKey().getSiteName());
            serie.color = entry.getKey().getColor();
            serieList.add(serie);
        }
        verticalBarChartData.series = serieList;
        return verticalBarChartData;
    }

    public VerticalBarChartData getBarChartData() {
        return barChartData;
    }

    public void setBarChartData(VerticalBarChartData barChartData) {
        this.barChartData = barChartData;
    }

    public Map<String, Integer> getRankPosition() {
        return rankPosition;
    }

    public void setRankPosition(Map<String, Integer> rankPosition) {
        this.rankPosition = rankPosition;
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
