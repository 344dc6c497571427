/*
 * Checks the SentimentRating and EngagementVolume dashboards built from merged per-site graph
 * results. It covers the chart series, each site's total, the rank positions, the description, and
 * what renaming and sorting the sites do. The merged helper writes the analytic JSON from compact
 * strings and reads it with Jackson; series flattens a chart to each name plus its y values; order
 * builds a 1-based position map.
 */
package com.renririx.library.dom.analytic.model.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.renririx.library.dom.analytic.model.graph.MergedGraphResults;
import com.renririx.library.dom.config.model.highchart.ChartData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class MergedGraphDashboardTest {

    /**
     * Two timestamps exactly one day (86400000 ms) apart.
     */
    private static final long MARCH_1 = 1519837200000L;
    private static final long MARCH_2 = 1519923600000L;

    /** Each series is "time:mean:sum;..." as the analytic service sends it. */
    private static MergedGraphResults merged(String... siteSeries) throws IOException {
        StringBuilder json = new StringBuilder("{\"graphData\":{");
        // Arguments come in site and series pairs, so i steps by two.
        for (int i = 0; i < siteSeries.length; i += 2) {
            json.append(i == 0 ? "" : ",").append('"').append(siteSeries[i]).append("\":{\"data\":[");
            // An empty series string must give an empty data array; splitting it would yield one
            // empty point that has no mean or sum.
            String[] points = siteSeries[i + 1].isEmpty() ? new String[0] : siteSeries[i + 1].split(";");
            for (int p = 0; p < points.length; p++) {
                // Each point is time:mean:sum, so 1:2.0:1.0 becomes x 1 with a y of mean 2.0 and
                // sum 1.0.
                String[] v = points[p].split(":");
                json.append(p == 0 ? "" : ",").append("{\"x\":").append(v[0]).append(",\"y\":{\"mean\":").append(v[1])
                        .append(",\"sum\":").append(v[2]).append("}}");
            }
            json.append("]}");
        }
        return new ObjectMapper().readValue(json.append("}}").toString(), MergedGraphResults.class);
    }

    private static List<String> series(ChartData chart) {
        List<String> list = new ArrayList<>();
        for (ChartData.Serie serie : chart.series) {
            List<Object> ys = new ArrayList<>();
            for (ChartData.Serie.DataEntity entity : serie.data) {
                ys.add(entity.y);
            }
            list.add(serie.name + ys);
        }
        return list;
    }

    private static Map<String, Integer> order(String... names) {
        Map<String, Integer> order = new LinkedHashMap<>();
        for (String name : names) {
            // Positions start at 1 in argument order, so order("B") gives {B=1}.
            order.put(name, order.size() + 1);
        }
        return order;
    }

    @Test
    public void sentimentRatingRanksTheHighestAverageMean() throws Exception {
        SentimentRating rating = new SentimentRating(merged(
                "a.com", MARCH_1 + ":2.0:1.0;" + MARCH_2 + ":4.0:1.0", "b.com", MARCH_1 + ":5.0:1.0;" + MARCH_2 + ":5.0:1.0"));
        // The sentiment chart plots the mean of each point.
        assertEquals("[a.com[2.0, 4.0], b.com[5.0, 5.0]]", series(rating.getSentimentRatingChart()).toString());
        // A site's total is the average of its means, (2.0 + 4.0) / 2 = 3.0 for a.com, and the map
        // lists the sites from the highest total down.
        assertEquals("{b.com=5.0, a.com=3.0}", rating.getTotal().toString());
        // Rank positions keep the sites' input order but rank them by total, so b.com with 5.0 is
        // rank 1.
        assertEquals("{a.com=2, b.com=1}", rating.getRankPosition().toString());
        assertEquals("b.com has highest average sentiment score combined during 01/03/2018 to 02/03/2018.",
                rating.getDescription());
        // Data at a single point in time gives a month-and-year description instead of a range of
        // days.
        assertEquals("a.com has highest average sentiment score combined during March 2018.",
                new SentimentRating(merged("a.com", MARCH_1 + ":3.0:1.0", "b.com", MARCH_1 + ":1.0:1.0")).getDescription());

        Map<String, String> names = new LinkedHashMap<>();
        names.put("a.com", "A");
        names.put("b.com", "B");
        rating.rename(names);
        // Sorting by an order that names only B still puts B first and A after it. The ranks and
        // totals then follow the chart's new order.
        rating.sort(order("B"));
        assertEquals("[B[5.0, 5.0], A[2.0, 4.0]]", series(rating.getSentimentRatingChart()).toString());
        assertEquals("{B=1, A=2}", rating.getRankPosition().toString());
        assertEquals("{B=5.0, A=3.0}", rating.getTotal().toString());
    }

    @Test
    public void aSiteWithNoDataAveragesZero() throws Exception {
        SentimentRating rating = new SentimentRating(merged("a.com", "", "b.com", MARCH_1 + ":3.0:1.0"));
        // A site without points averages 0.0 and ranks last.
        assertEquals("{b.com=3.0, a.com=0.0}", rating.getTotal().toString());
        assertEquals("{a.com=2, b.com=1}", rating.getRankPosition().toString());
        EngagementVolume volume = new EngagementVolume(merged("a.com", "", "b.com", MARCH_1 + ":3.0:1.0"));
        assertEquals("{a.com=2, b.com=1}", volume.getRankPosition().toString());
        assertEquals("b.com has highest average engagement combined during March 2018.", volume.getDescription());
        // A single site with no data gets no description: null rather than text.
        assertNull(new EngagementVolume(merged("a.com", "")).getDescription());
        assertNull(new SentimentRating(merged("a.com", "")).getDescription());
    }

    @Test
    public void engagementVolumeTotalsTheWholeSumsOfEachSite() throws Exception {
        EngagementVolume volume = new EngagementVolume(merged(
                "a.com", MARCH_1 + ":1.0:2.7;" + MARCH_2 + ":1.0:3.9", "b.com", MARCH_1 + ":4.0:10.0;" + MARCH_2 + ":5.0:20.0"));
        // The engagement chart plots the sum of each point instead of its mean.
        assertEquals("[a.com[2.7, 3.9], b.com[10.0, 20.0]]", series(volume.getEngagementVolumeChart()).toString());
        // Only the whole part of each sum is added: 2 + 3 = 5 for a.com and 10 + 20 = 30 for
        // b.com.
        assertEquals("{b.com=30, a.com=5}", volume.getTotal().toString());
        assertEquals("{a.com=2, b.com=1}", volume.getRankPosition().toString());
        assertEquals("b.com has highest average engagement combined during 01/03/2018 to 02/03/2018.",
                volume.getDescription());
        assertEquals("a.com has highest average engagement combined during March 2018.",
                new EngagementVolume(merged("a.com", MARCH_2 + ":3.0:1.0")).getDescription());

        // Sorting with a.com first leaves the chart and the ranks as they were, while the total
        // map takes the given order instead of highest first.
        volume.sort(order("a.com"));
        assertEquals("[a.com[2.7, 3.9], b.com[10.0, 20.0]]", series(volume.getEngagementVolumeChart()).toString());
        assertEquals("{a.com=2, b.com=1}", volume.getRankPosition().toString());
        assertEquals("{a.com=5, b.com=30}", volume.getTotal().toString());
        Map<String, String> names = new LinkedHashMap<>();
        names.put("a.com", "A");
        names.put("b.com", "B");
        // Renaming swaps the keys in the chart, the totals and the ranks, and keeps their order
        // and values.
        volume.rename(names);
        assertEquals("[A[2.7, 3.9], B[10.0, 20.0]]", series(volume.getEngagementVolumeChart()).toString());
        assertEquals("{A=5, B=30}", volume.getTotal().toString());
        assertEquals("{A=2, B=1}", volume.getRankPosition().toString());
    }
}
