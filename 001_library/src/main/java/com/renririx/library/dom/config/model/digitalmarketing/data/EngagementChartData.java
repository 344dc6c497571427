/*
 * Base holder for per-site engagement figures shared by chart models such as BounceRateChartData.
 * Every map is keyed by site name and starts as an empty LinkedHashMap, so entries keep the order
 * in which a subclass adds sites. The subclass fills the value maps, the rank positions and the
 * line chart.
 */
package com.renririx.library.dom.config.model.digitalmarketing.data;

import com.renririx.library.dom.config.model.highchart.LineChartData;

import java.util.LinkedHashMap;
import java.util.Map;

public class EngagementChartData {
    private Map<String, Double> change = new LinkedHashMap<>();
    private Map<String, Double> percentChange = new LinkedHashMap<>();
    private Map<String, Double> average = new LinkedHashMap<>();
    private Map<String, Double> latest = new LinkedHashMap<>();
    /**
     * In BounceRateChartData this holds each site's 1-based place when sites are sorted by latest
     * value ascending, while the keys stay in input order.
     */
    private Map<String, Integer> rankPosition = new LinkedHashMap<>();
    /**
     * Stays null until a subclass or caller sets a chart.
     */
    private LineChartData lineChart;

    public Map<String, Double> getChange() {
        return change;
    }

    public void setChange(Map<String, Double> change) {
        this.change = change;
    }

    public Map<String, Double> getPercentChange() {
        return percentChange;
    }

    public void setPercentChange(Map<String, Double> percentChange) {
        this.percentChange = percentChange;
    }

    public Map<String, Double> getAverage() {
        return average;
    }

    public void setAverage(Map<String, Double> average) {
        this.average = average;
    }

    public Map<String, Double> getLatest() {
        return latest;
    }

    public void setLatest(Map<String, Double> latest) {
        this.latest = latest;
    }

    public LineChartData getLineChart() {
        return lineChart;
    }

    public void setLineChart(LineChartData lineChart) {
        this.lineChart = lineChart;
    }

    public Map<String, Integer> getRankPosition() {
        return rankPosition;
    }

    public void setRankPosition(Map<String, Integer> rankPosition) {
        this.rankPosition = rankPosition;
    }
}
