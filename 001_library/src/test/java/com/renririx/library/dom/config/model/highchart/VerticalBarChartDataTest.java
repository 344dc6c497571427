/*
 * Checks that a VerticalBarChartData colours, orders and renames its series by site name, and that
 * it sets its chart type to column.
 */
package com.renririx.library.dom.config.model.highchart;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class VerticalBarChartDataTest {

    @Test
    public void barSeriesArePaintedSortedAndRenamed() {
        VerticalBarChartData chart = new VerticalBarChartData();
        chart.series = new ArrayList<>();
        for (String name : new String[] {"a.com", "b.com", "c.com"}) {
            chart.series.add(new ChartData.Serie(new ArrayList<>(), name));
        }
        // Only the series named in the colour map get a colour; the others keep null.
        chart.paintChart(Collections.singletonMap("b.com", "#222222"));
        Map<String, Integer> order = new HashMap<>();
        order.put("c.com", 1);
        order.put("b.com", 2);
        // Series are sorted by their rank in the map, 1 before 2; a.com has no rank and ends last.
        chart.sortChartSeries(order);
        Map<String, String> names = new HashMap<>();
        names.put("c.com", "C");
        names.put("b.com", "B");
        // Renaming runs last because the colour map and the order map are both keyed by the old
        // names.
        chart.rename(names);
        List<String> series = new ArrayList<>();
        for (ChartData.Serie serie : chart.series) {
            series.add(serie.name + ":" + serie.color);
        }
        // a name the map leaves out is kept
        assertEquals("[C:null, B:#222222, a.com:null]", series.toString());
        assertEquals("column", chart.chart.type);
    }
}
