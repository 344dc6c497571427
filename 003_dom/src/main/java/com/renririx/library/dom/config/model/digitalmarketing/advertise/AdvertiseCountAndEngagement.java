/*
 * Combines a per-site engagement line chart and a per-site count bar chart into one multi-axis
 * chart and carries both rank tables alongside it. The constructor puts the line chart first and
 * the bar chart second, then takes both rank maps by reference from the source charts. The
 * no-argument constructor leaves every field null until setters fill them.
 */
package com.renririx.library.dom.config.model.digitalmarketing.advertise;

import com.renririx.library.dom.config.model.highchart.ChartData;
import com.renririx.library.dom.config.model.highchart.MultipleAxisChartData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdvertiseCountAndEngagement {

    private MultipleAxisChartData mixedChartData;
    private Map<String, Integer> engagementRankPosition;
    private Map<String, Integer> countRankPosition;

    public AdvertiseCountAndEngagement() {
    }

    /**
     * Both arguments must be non-null and already built, since their chart data and rank maps are
     * read at once.
     */
    public AdvertiseCountAndEngagement(AdvertiseEngagementChart advertiseEngagementChart, AdvertiseCountChart advertiseCountChart) {
        List<ChartData> chartList = new ArrayList<>();
        chartList.add(advertiseEngagementChart.getLineChartData());
        chartList.add(advertiseCountChart.getBarChartData());
        // List order sets the order inside the combined data: engagement first, then count.
        mixedChartData = new MultipleAxisChartData("Engagement and Count", chartList);
        engagementRankPosition = advertiseEngagementChart.getRankPosition();
        countRankPosition = advertiseCountChart.getRankPosition();
    }

    public MultipleAxisChartData getMixedChartData() {
        return mixedChartData;
    }

    public void setMixedChartData(MultipleAxisChartData mixedChartData) {
        this.mixedChartData = mixedChartData;
    }

    public Map<String, Integer> getEngagementRankPosition() {
        return engagementRankPosition;
    }

    public void setEngagementRankPosition(Map<String, Integer> engagementRankPosition) {
        this.engagementRankPosition = engagementRankPosition;
    }

    public Map<String, Integer> getCountRankPosition() {
        return countRankPosition;
    }

    public void setCountRankPosition(Map<String, Integer> countRankPosition) {
        this.countRankPosition = countRankPosition;
    }
}
