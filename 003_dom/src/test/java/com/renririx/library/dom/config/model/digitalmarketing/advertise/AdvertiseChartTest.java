/*
 * Checks the advertisement charts and tables built from per-site data: the engagement line chart,
 * the count bar chart, their mixed two-axis chart, the engagement breakdown table and the
 * source-count table. Each takes a map keyed by site, totals each site's values, ranks the sites
 * and writes a description naming the leader. The stats helper names sites a.com, b.com and so on
 * in insertion order, with points one day apart. The series helper turns each chart series into
 * one string so a single assertion can compare it.
 */
package com.renririx.library.dom.config.model.digitalmarketing.advertise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.renririx.library.dom.analytic.model.graph.Statistic;
import com.renririx.library.dom.analytic.model.graph.StatisticGraphData;
import com.renririx.library.dom.analytic.model.graph.XYGraphData;
import com.renririx.library.dom.config.model.digitalmarketing.Site;
import com.renririx.library.dom.config.model.highchart.ChartData;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.solr.client.solrj.response.FacetField;
import org.junit.Test;

public class AdvertiseChartTest {

    private static final long MARCH_1 = 1519837200000L;
    /**
     * Milliseconds in a day; the helper adds it once per point, so a site's points fall on
     * consecutive days.
     */
    private static final long DAY = 86400000L;

    /** Statistic points per site, one day apart from 1 March 2018; each point is {sum, count, missing}. */
    private static Map<Site, StatisticGraphData> stats(double[][]... sitePoints) {
        // A LinkedHashMap keeps sites in insertion order, which every string comparison below
        // relies on.
        Map<Site, StatisticGraphData> map = new LinkedHashMap<>();
        for (double[][] points : sitePoints) {
            List<XYGraphData.XYEntity> data = new ArrayList<>();
            for (double[] point : points) {
                Statistic statistic = new Statistic();
                statistic.setSum(point[0]);
                statistic.setCount((long) point[1]);
                statistic.setMissing((long) point[2]);
                // data.size() before the add is the point's index, so the first point gets MARCH_1
                // and each later point one day more.
                data.add(new XYGraphData.XYEntity(new Date(MARCH_1 + data.size() * DAY), statistic));
            }
            StatisticGraphData graph = new StatisticGraphData();
            graph.setData(data);
            // The name follows the map size, so the first site is a.com and the second b.com. The
            // color ends in the same index, giving #000000 and #000001.
            String name = (char) ('a' + map.size()) + ".com";
            map.put(new Site("account", false, name, "#00000" + map.size(), null, name), graph);
        }
        return map;
    }

    private static List<String> series(List<ChartData.Serie> series) {
        List<String> list = new ArrayList<>();
        for (ChartData.Serie serie : series) {
            List<Object> ys = new ArrayList<>();
            for (ChartData.Serie.DataEntity entity : serie.data) {
                ys.add(entity.y);
            }
            // Name, color, y values, type and axis are joined with no separator, so an unset type
            // and axis show as nullnull.
            list.add(serie.name + serie.color + ys + serie.type + serie.yAxis);
        }
        return list;
    }

    @Test
    public void engagementAndCountChartsRankSitesAndJoinOnTwoAxes() {
        // Engagement uses each point's sum: a.com 5+7=12, b.com 20+1=21, so b.com ranks first.
        // Count uses count plus missing: a.com (3+1)+(4+0)=8, b.com 1+2=3, so a.com ranks first.
        Map<Site, StatisticGraphData> stats = stats(new double[][] {{5, 3, 1}, {7, 4, 0}}, new double[][] {{20, 1, 0}, {1, 2, 0}});
        AdvertiseEngagementChart engagement = new AdvertiseEngagementChart(stats);
        assertEquals("[a.com#000000[5.0, 7.0]nullnull, b.com#000001[20.0, 1.0]nullnull]",
                series(engagement.getLineChartData().series).toString());
        assertEquals("{a.com=12.0, b.com=21.0}", engagement.getTotal().toString());
        assertEquals("{a.com=2, b.com=1}", engagement.getRankPosition().toString());
        // Two points make the period a span from the first day to the last.
        assertEquals("b.com's advertisement has highest summation of engagement during 01/03/2018 to 02/03/2018.",
                engagement.getDescription());

        AdvertiseCountChart count = new AdvertiseCountChart(stats);
        assertEquals("[a.com#000000[4, 4]nullnull, b.com#000001[1, 2]nullnull]", series(count.getBarChartData().series).toString());
        assertEquals("{a.com=8.0, b.com=3.0}", count.getTotal().toString());
        assertEquals("{a.com=1, b.com=2}", count.getRankPosition().toString());
        assertEquals("a.com has highest advertisement count during 01/03/2018 to 02/03/2018.", count.getDescription());

        // The mixed chart puts the engagement lines on axis 0 and the count columns on axis 1, the
        // second axis on the opposite side. Both rank maps pass through unchanged.
        AdvertiseCountAndEngagement both = new AdvertiseCountAndEngagement(engagement, count);
        assertEquals("[a.com#000000[5.0, 7.0]line0, b.com#000001[20.0, 1.0]line0, a.com#000000[4, 4]column1, "
                + "b.com#000001[1, 2]column1]", series(both.getMixedChartData().series).toString());
        assertEquals(Boolean.FALSE, both.getMixedChartData().yAxis.get(0).opposite);
        assertEquals(Boolean.TRUE, both.getMixedChartData().yAxis.get(1).opposite);
        assertEquals("Engagement and Count", both.getMixedChartData().title.text);
        assertEquals(engagement.getRankPosition(), both.getEngagementRankPosition());
        assertEquals(count.getRankPosition(), both.getCountRankPosition());
    }

    @Test
    public void aSingleDayIsDescribedByItsMonth() {
        // With one point per site the description names the month instead of a day range.
        Map<Site, StatisticGraphData> stats = stats(new double[][] {{5, 3, 0}}, new double[][] {{9, 1, 0}});
        assertEquals("b.com's advertisement has highest summation of engagement during March 2018.",
                new AdvertiseEngagementChart(stats).getDescription());
        assertEquals("a.com has highest advertisement count during March 2018.", new AdvertiseCountChart(stats).getDescription());
    }

    @Test
    public void sitesWithNoPointsGiveEmptyChartsWithoutDescription() {
        // Sites with no points give empty series and zero totals, and no description is made. The
        // tied count ranks still come out distinct, a.com before b.com.
        Map<Site, StatisticGraphData> stats = stats(new double[][] {}, new double[][] {});
        AdvertiseEngagementChart engagement = new AdvertiseEngagementChart(stats);
        assertEquals("[a.com#000000[]nullnull, b.com#000001[]nullnull]", series(engagement.getLineChartData().series).toString());
        assertEquals("{a.com=0.0, b.com=0.0}", engagement.getTotal().toString());
        assertNull(engagement.getDescription());
        AdvertiseCountChart count = new AdvertiseCountChart(stats);
        assertEquals("[a.com#000000[]nullnull, b.com#000001[]nullnull]", series(count.getBarChartData().series).toString());
        assertEquals("{a.com=1, b.com=2}", count.getRankPosition().toString());
        assertNull(count.getDescription());
    }

    /**
     * Every reaction other than comment, share and like gets the same value, so one argument
     * controls all five.
     */
    private static AdvertiseEngagementStatData stat(long comment, long share, long like, long other) {
        AdvertiseEngagementStatData data = new AdvertiseEngagementStatData();
        data.setComment(comment);
        data.setShare(share);
        data.setLike(like);
        data.setLove(other);
        data.setHaha(other);
        data.setWow(other);
        data.setSad(other);
        data.setAngry(other);
        return data;
    }

    @Test
    public void engagementStatsRankByCommentsLikesAndShares() {
        Map<String, AdvertiseEngagementStatData> stats = new LinkedHashMap<>();
        stats.put("a.com", stat(2, 1, 5, 10));
        stats.put("b.com", stat(4, 3, 6, 0));
        MultipleAdvertiseEngagementStat stat = new MultipleAdvertiseEngagementStat(stats);
        Map<String, Map<String, Long>> rows = stat.getAdvertiseStats();
        // Rows come in a fixed order ending with Total, and each row maps site to count. Total
        // adds every column: a.com 2+1+5+5×10=58, b.com 4+3+6=13.
        assertEquals("[Comment, Share, Like, Love, Haha, Wow, Sad, Angry, Total]", rows.keySet().toString());
        assertEquals("{a.com=2, b.com=4}", rows.get("Comment").toString());
        assertEquals("{a.com=10, b.com=0}", rows.get("Angry").toString());
        assertEquals(Long.valueOf(58), rows.get("Total").get("a.com"));
        assertEquals(Long.valueOf(13), rows.get("Total").get("b.com"));
        // Ranking uses only comment, like and share: a.com 2+5+1=8 against b.com 4+6+3=13. So
        // b.com leads even though a.com's Total is larger.
        assertEquals("{a.com=2, b.com=1}", stat.getRankPosition().toString());
        assertEquals("b.com's advertisement has highest numbers of comment, like, and share count combined.",
                stat.getDescription());
        List<String> slices = new ArrayList<>();
        for (ChartData.Serie.DataEntity entity : stat.getPieChartData().get("b.com").series.get(0).data) {
            slices.add(entity.name + "=" + entity.y);
        }
        // Pie slices come in the order Share, Like, Comment, then the reactions, not in the
        // table's row order.
        assertEquals("[Share=3, Like=6, Comment=4, Love=0, Haha=0, Wow=0, Sad=0, Angry=0]", slices.toString());
    }

    @Test
    public void sourceCountsFromFacetsAreJoinedPerSource() {
        FacetField a = new FacetField("source");
        a.add("facebook", 3);
        a.add("instagram", 0);
        a.add("twitter", 2);
        FacetField b = new FacetField("source");
        b.add("facebook", 10);
        Map<Site, AdvertiseSourceCountData> counts = new LinkedHashMap<>();
        counts.put(new Site("account", false, "a.com", null, null, "a.com"), new AdvertiseSourceCountData(a));
        counts.put(new Site("account", false, "b.com", null, null, "b.com"), new AdvertiseSourceCountData(b));
        MultipleAdvertiseSourceCountData data = new MultipleAdvertiseSourceCountData(counts);
        // a source a site lacks counts 0, and a zero count is left out
        assertEquals("{a.com=3, b.com=10}", data.getCount().get("facebook").toString());
        assertEquals("{a.com=2, b.com=0}", data.getCount().get("twitter").toString());
        // instagram has 0 for a.com and no entry for b.com, so it forms no row, leaving facebook
        // and twitter.
        assertEquals(2, data.getCount().size());
        // Totals add each site's rows: a.com 3+2=5, b.com 10, so b.com ranks first.
        assertEquals("{a.com=5, b.com=10}", data.getTotal().toString());
        assertEquals("{a.com=2, b.com=1}", data.getRankPosition().toString());
        ChartData.Serie serie = data.getPieChartData().get("b.com").series.get(0);
        assertEquals("facebook=10", serie.data.get(0).name + "=" + serie.data.get(0).y);
        // a.com's pie has just facebook and twitter, so its zero instagram count is dropped there
        // too.
        assertEquals(2, data.getPieChartData().get("a.com").series.get(0).data.size());
    }
}
