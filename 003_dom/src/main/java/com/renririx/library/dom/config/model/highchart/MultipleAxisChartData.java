/*
 * Merges several ChartData objects into one chart, with one y axis and one x axis per input in
 * input order, and all their series in a single list with column stacking set. The input's yAxis
 * and series objects are changed and reused, not copied.
 */
package com.renririx.library.dom.config.model.highchart;

import java.util.ArrayList;
import java.util.List;

public class MultipleAxisChartData {

    public ChartData.Title                title;
    public List<ChartData.XAxis>          xAxis;
    public List<ChartData.YAxis>          yAxis;
    public ChartData.PlotOption           plotOptions;
    public List<ChartData.Serie>          series;

    public MultipleAxisChartData() {

    }

    public MultipleAxisChartData(String title, List<ChartData> chartDataList) {
        this.title      = new ChartData.Title(title);
        this.yAxis      = new ArrayList<>();
        this.xAxis      = new ArrayList<>();

        // Alternates per input: the first axis is not opposite, the second is opposite, the third
        // is not again.
        boolean opposite = false;

        this.plotOptions        = new ChartData.PlotOption();
        this.plotOptions.column = new ChartData.PlotOption.Column();

        this.series             = new ArrayList<>();

        int yAxisCount = 0;
        for (ChartData chartData : chartDataList) {
            // Each input needs a non-null yAxis, series and chart.
            ChartData.YAxis yAxisData = chartData.yAxis;
            yAxisData.opposite = opposite;
            opposite = !opposite;

            this.yAxis.add(yAxisData);
            this.xAxis.add(chartData.xAxis);

            for (ChartData.Serie subSerie : chartData.series) {
                // yAxisCount equals the index of the axis just added, so the third input's series
                // get 2; the type is copied so each series keeps its own chart kind.
                subSerie.yAxis = yAxisCount;
                subSerie.type  = chartData.chart.type;
                this.series.add(subSerie);
            }

            yAxisCount++;
        }
    }
}
