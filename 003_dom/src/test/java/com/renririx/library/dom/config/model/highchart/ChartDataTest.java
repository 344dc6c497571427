/*
 * Exercises the Highcharts-style chart models on hand-built series. It covers coloring, sorting
 * and renaming line series, and renaming and recoloring pie series and their slices. It also
 * checks the plot options and axis labels that appear in a line chart's Jackson output. Every
 * point starts grey (#999999) and every series starts without a color, so the assertions show
 * exactly which entries each call touched.
 */
package com.renririx.library.dom.config.model.highchart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ChartDataTest {

    /**
     * Builds a series whose points carry the given names and the grey color #999999; with no names
     * the series is empty.
     */
    private static ChartData.Serie serie(String name, String... pointNames) {
        List<ChartData.Serie.DataEntity> data = new ArrayList<>();
        for (String pointName : pointNames) {
            ChartData.Serie.DataEntity entity = new ChartData.Serie.DataEntity();
            entity.name = pointName;
            entity.color = "#999999";
            data.add(entity);
        }
        return new ChartData.Serie(data, name);
    }

    /**
     * Lists each series as name:color, so a missing color shows as null.
     */
    private static String names(ChartData chart) {
        List<String> names = new ArrayList<>();
        for (ChartData.Serie serie : chart.series) {
            names.add(serie.name + ":" + serie.color);
        }
        return names.toString();
    }

    private static Map<String, String> map(String... pairs) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void lineChartSeriesArePaintedRenamedAndSorted() {
        LineChartData chart = new LineChartData();
        chart.series = new ArrayList<>(Arrays.asList(serie("a.com"), serie("b.com"), serie("c.com")));
        // Colors are looked up by series name; b.com has no entry and keeps a null color.
        chart.paintChart(map("a.com", "#111111", "c.com", "#333333"));
        assertEquals("[a.com:#111111, b.com:null, c.com:#333333]", names(chart));
        Map<String, Integer> order = new LinkedHashMap<>();
        order.put("c.com", 1);
        // Only c.com has a position, so it moves to the front while a.com and b.com keep their
        // order behind it.
        chart.sortChartSeries(order);
        assertEquals("[c.com:#333333, a.com:#111111, b.com:null]", names(chart));
        // Names without a mapping stay as they are.
        chart.rename(map("a.com", "A", "c.com", "C"));
        assertEquals("[C:#333333, A:#111111, b.com:null]", names(chart));
    }

    @Test
    public void pieSlicesAreRenamedAndRecoloredByLowerCaseName() {
        PieChartData chart = new PieChartData("Sentiment");
        chart.series = new ArrayList<>(Arrays.asList(serie("A.com", "Positive", "Neutral"), serie("b.com", "negative")));
        chart.paintChart(map("A.com", "#111111"));
        // The key a.com renames the series A.com, so pie renaming matches the lower-cased series
        // name, while paintChart above matched A.com as written.
        chart.rename(map("a.com", "Site A"));
        assertEquals("[Site A:#111111, b.com:null]", names(chart));
        // Point names are matched in lower case, so Positive and negative become Good and Bad.
        // Colors are then looked up by the lower-cased new name: good matches Good, and Bad, which
        // has no entry, keeps #999999.
        chart.reAssignXName(map("positive", "Good", "negative", "Bad"));
        chart.reAssignXColor(map("good", "#00ff00", "neutral", "#cccccc"));
        List<String> points = new ArrayList<>();
        for (ChartData.Serie serie : chart.series) {
            for (ChartData.Serie.DataEntity entity : serie.data) {
                points.add(entity.name + entity.color);
            }
        }
        assertEquals("[Good#00ff00, Neutral#cccccc, Bad#999999]", points.toString());
        assertEquals("Sentiment", chart.title.text);
    }

    @Test
    public void aOnePointLineShowsMarkersAndMonthLabels() throws Exception {
        LineChartData chart = new LineChartData();
        chart.xAxis = new ChartData.XAxis("datetime");
        // a.com has one point and b.com has none; this turns markers on and labels the datetime
        // axis with month and two-digit year.
        chart.series = Arrays.asList(serie("a.com", "p"), serie("b.com"));
        String json = new ObjectMapper().writeValueAsString(chart);
        assertTrue(json.contains("\"line\":{\"marker\":{\"enabled\":true}}"));
        assertTrue(json.contains("\"labels\":{\"format\":\"{value:%b %y}\"}"));

        chart = new LineChartData();
        chart.xAxis = new ChartData.XAxis("datetime");
        // With two points per series, markers are off, the line cap is none and no label format is
        // written.
        chart.series = Arrays.asList(serie("a.com", "p", "q"), serie("b.com", "p", "q"));
        json = new ObjectMapper().writeValueAsString(chart);
        assertTrue(json.contains("\"line\":{\"linecap\":\"none\",\"marker\":{\"enabled\":false}}"));
        assertFalse(json.contains("labels"));
    }
}
