/*
 * Line chart preset. The constructor sets the type to line and creates the line and spline options
 * that ChartData.getPlotOptions writes into. The methods then restyle, rename and reorder the
 * series using maps supplied by the caller.
 */
package com.renririx.library.dom.config.model.highchart;

import java.util.Map;

public class LineChartData extends ChartData {


    public LineChartData() {
        this.chart = new Chart("line");
        this.plotOptions = new PlotOption();
        this.plotOptions.line = new PlotOption.Line();
        this.plotOptions.spline = new PlotOption.Line();
    }

    public void paintChart(Map<String, String> nameColorMap) {
        if (this.series != null) {
            for (Serie serie : this.series) {
                if (serie.name != null) {
                    // A named series that is absent from the map gets a null color, which drops
                    // color from its JSON.
                    serie.color = nameColorMap.get(serie.name);
                }
            }
        }
    }

    public void rename(Map<String, String> nameMap) {
        if (this.series != null) {
            for (Serie serie : this.series) {
                if (serie.name != null) {
                    // Names missing from the map are kept.
                    serie.name = nameMap.getOrDefault(serie.name, serie.name);
                }
            }
        }
    }

    public void sortChartSeries(Map<String, Integer> orderMap) {
        if (this.series != null) {
            this.series.sort((o1, o2) -> {
                // A series whose name is not in the map gets size + 1. With {A:1, B:2} and series
                // [C, B, A], C gets 3 and the result is [A, B, C]. List.sort is stable, so
                // unlisted series keep their relative order.
                Integer o1Order = orderMap.containsKey(o1.name) ? orderMap.get(o1.name) : Integer.valueOf(orderMap.size() + 1);
                Integer o2Order = orderMap.containsKey(o2.name) ? orderMap.get(o2.name) : Integer.valueOf(orderMap.size() + 1);

                return o1Order.compareTo(o2Order);
            });
        }
    }
}
