/*
 * Turns per-site engagement time series into a line chart, a total per site, a rank by that total
 * and a sentence naming the top site. The constructor builds the chart first through
 * generateEngagementChart. It then sums each site's Statistic sums with sumEngagement and sorts
 * those totals descending to assign ranks. Finally it reads the top site's series back from the
 * built chart to find the date span for the description, so the chart must exist before ranking.
 * The no-argument constructor leaves every field null for deserialization.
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
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AdvertiseEngagementChart {
    private LineChartData lineChartData;
    /**
     * Site name to its 1-based rank, highest total first, listed in the input map's iteration
     * order.
     */
    private Map<String, Integer> rankPosition;
    /**
     * Site name to the sum of every Statistic sum in that site's series.
     */
    private Map<String, Double> total;
    /**
     * Stays null when the input map is empty or the top site's series has no points, and NON_NULL
     * then leaves it out of the JSON.
     */
    private String description;

    public AdvertiseEngagementChart(){

    }

    public AdvertiseEngagementChart(Map<Site, StatisticGraphData> siteStatisticGraphDataMap) {
        this.lineChartData = generateEngagementChart(siteStatisticGraphDataMap);
        Map<String, Double> preRankMap = new LinkedHashMap<>();

        for (Map.Entry<Site, StatisticGraphData> entry : siteStatisticGraphDataMap.entrySet()) {
            preRankMap.put(entry.getKey().getSiteName(), sumEngagement(entry.getValue()));

        }
        // Sorts by total, descending. The stream sort is stable, so equal totals keep input order
        // and still get distinct ranks; for example, A=10, B=30, C=30 gives B, C, A and ranks B=1,
        // C=2, A=3.
        preRankMap = preRankMap.entrySet().stream()
                .sorted(Map.Entry.<String, Double>comparingByValue(Collections.reverseOrder()))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (e1, e2) -> e1, LinkedHashMap::new));
        Map<String, Integer> preResultMap = new HashMap<>();
        int n = 0;
        String bestSite=null;
        // The first entry after sorting is the top site, and n is each entry's 1-based rank.
        for (Map.Entry<String, Double> entry : preRankMap.entrySet()) {
            n++;
            if(n==1) bestSite=entry.getKey();
            preResultMap.put(entry.getKey(), n);
        }


        if(bestSite!=null){
            String finalBestSite = bestSite;
            // This assumes the best site's series exists. The name match ignores case, so it finds
            // the first serie named like the site.
            ChartData.Serie bestSerie = this.getLineChartData().series.stream().filter(serie->serie.name.equalsIgnoreCase(finalBestSite)).findFirst().get();
            // Each point's x is cast to Date, so the chart's x values must be Date instances; they
            // become epoch milliseconds for the min and max below.
            List<Long> dateTimeList = bestSerie.data.stream().map(dataEntity -> ((Date)dataEntity.x).getTime()).collect(Collectors.toList());
            // An empty series has no date to describe, so description stays null.
            if(!dateTimeList.isEmpty()){
                Long maxDate = dateTimeList.stream().mapToLong(t -> t).max().getAsLong();
                Long minDate = dateTimeList.stream().mapToLong(t -> t).min().getAsLong();

                // A single distinct timestamp, for example one point, gives the single-date
                // description; otherwise the range runs from the earliest point to the latest.
                if(maxDate.equals(minDate)){
                    description =  Description.getAdvertiseEngagementChartDescription(bestSite,new Date(maxDate));
                }else{
                    description =  Description.getAdvertiseEngagementChartDescription(bestSite,new Date(minDate),new Date(maxDate));
                }
            }
        }



        this.rankPosition = new LinkedHashMap<>();
        this.total = new LinkedHashMap<>();
        // Rebuilt in input order, so the JSON lists sites as given rather than by rank.
        for (Site site : siteStatisticGraphDataMap.keySet()) {
            this.rankPosition.put(site.getSiteName(), preResultMap.get(site.getSiteName()));
            this.total.put(site.getSiteName(), preRankMap.get(site.getSiteName()));
        }
    }
    private Double sumEngagement(StatisticGraphData statisticGraphData){
        // Adds Statistic.getSum over every point, so an empty series gives 0.0; each y must be a
        // Statistic for the cast to succeed.
        return statisticGraphData.getData().stream().mapToDouble(xyEntity -> ((Statistic) xyEntity.y).getSum()).sum();
    }

    /**
     * Builds one series per site in the map's iteration order, setting y to the point's Statistic
     * sum and copying x unchanged. Each series is named by the site name and takes the site's
     * color. The title, the y axis title and the datetime x axis are fixed.
     */
    private static LineChartData generateEngagementChart(Map<Site, StatisticGraphData> siteStatisticGraphDataMap) {

        LineChartData lineChartData = new LineChartData();
        lineChartData.title = new ChartData.Title("Advertise Engagement");
        lineChartData.yAxis = new ChartData.YAxis(new ChartData.YAxis.Title("Engagement"));
        lineChartData.xAxis = new ChartData.XAxis("datetime");


        List<ChartData.Serie> serieList = new ArrayList<>();

        for (Map.Entry<Site, StatisticGraphData> entry : siteStatisticGraphDataMap.entrySet()) {
            List<ChartData.Serie.DataEntity> dataEntities = new ArrayList<>();

            for (XYGraphData.XYEntity xyEntity : entry.getValue().getData()) {
                ChartData.Serie.DataEntity dataEntity = new ChartData.Serie.DataEntity();
                dataEntity.y = ((Statistic) xyEntity.y).getSum();
                dataEntity.x = xyEntity.x;
                dataEntities.add(dataEntity);
            }

            ChartData.Serie serie = new ChartData.Serie(dataEntities, entry.getKey().getSiteName());
            serie.color = entry.getKey().getColor();
            serieList.add(serie);
        }

        lineChartData.series = serieList;

        return lineChartData;
    }

    public LineChartData getLineChartData() {
        return lineChartData;
    }

    public void setLineChartData(LineChartData lineChartData) {
        this.lineChartData = lineChartData;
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
