/*
 * Checks the dashboard tables built from per-site pie results: SentimentTable and
 * AdvertiseSourceTable over positive, neutral and negative counts, TrafficSourceTable over
 * per-source counts, and TopicTable and DateTable over a multiple-pie result. Each test builds its
 * input from short JSON strings through read and pies. It then compares the tables' row maps,
 * totals, rank positions, descriptions and chart slices against their toString forms, so the
 * expected strings also pin down key order. slices flattens the first series of a chart into name,
 * value and colour so one string can be compared.
 */
package com.renririx.library.dom.analytic.model.dashboard;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.renririx.library.dom.analytic.model.graph.MultiplePieGraphResult;
import com.renririx.library.dom.analytic.model.graph.PieGraphResult;
import com.renririx.library.dom.config.model.digitalmarketing.Site;
import com.renririx.library.dom.config.model.highchart.ChartData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class PieDashboardTest {

    /**
     * One shared Jackson mapper parses every JSON snippet, and the tests only read with it.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * Swaps every single quote for a double quote before parsing, so the JSON literals can be
     * written inside Java strings without escaping. A value that itself needs a single quote
     * cannot be written this way.
     */
    private static <T> T read(String json, Class<T> type) throws IOException {
        return MAPPER.readValue(json.replace('\'', '"'), type);
    }

    /** Sites named a.com, b.com ... each with the pie given as JSON counts. */
    private static Map<Site, PieGraphResult> pies(String... counts) throws IOException {
        // A LinkedHashMap keeps the sites in argument order, which is why the expected strings
        // list a.com, b.com, c.com in that order.
        Map<Site, PieGraphResult> pies = new LinkedHashMap<>();
        for (String count : counts) {
            // The letter comes from how many sites are already in the map: the first count gives
            // a.com and the third gives c.com.
            String name = (char) ('a' + pies.size()) + ".com";
            // Each count is wrapped as {"graphData": count} so it parses into a PieGraphResult,
            // and the same name fills two of the Site arguments.
            pies.put(new Site("account", false, name, "#123456", null, name), read("{'graphData':" + count + "}", PieGraphResult.class));
        }
        return pies;
    }

    /**
     * Joins each data point of the first series as name=y followed straight by the colour, e.g.
     * Positive=100#55acdd, so a wrong value or colour shows up in one string.
     */
    private static List<String> slices(ChartData chart) {
        List<String> list = new ArrayList<>();
        for (ChartData.Serie.DataEntity entity : chart.series.get(0).data) {
            list.add(entity.name + "=" + entity.y + entity.color);
        }
        return list;
    }

    @Test
    public void sentimentAndAdvertiseSourceTablesRankByPositiveToNegativeRatio() throws Exception {
        Map<Site, PieGraphResult> pies = pies("{'positive':100,'neutral':5,'negative':10}",
                "{'positive':1000,'neutral':0,'negative':0}", "{'positive':0,'neutral':3,'negative':10}");
        SentimentTable sentiment = new SentimentTable(pies);
        assertEquals("{a.com=100, b.com=1000, c.com=0}", sentiment.getTableData().getPositive().toString());
        assertEquals("{a.com=5, b.com=0, c.com=3}", sentiment.getTableData().getNeutral().toString());
        assertEquals("{a.com=10, b.com=0, c.com=10}", sentiment.getTableData().getNegative().toString());
        // Totals add the three counts per site: a.com gets 100 + 5 + 10 = 115 and c.com gets 0 + 3
        // + 10 = 13.
        assertEquals("{a.com=115, b.com=1000, c.com=13}", sentiment.getTotalData().toString());
        // Rank 1 goes to b.com, whose 1000 positives face no negatives. a.com, with 100 positives
        // against 10 negatives, is second, and c.com, with no positives, is last.
        assertEquals("{a.com=2, b.com=1, c.com=3}", sentiment.getRankPosition().toString());
        assertEquals("b.com has highest ratio between normalized positive engagement and normalized negative engagement.",
                sentiment.getDescription());
        assertEquals("[Positive=100#55acdd, Neutral=5#fec85e, Negative=10#ff124f]",
                slices(sentiment.getChartData().get("a.com")).toString());
        assertEquals("a.com", sentiment.getChartData().get("a.com").series.get(0).name);

        AdvertiseSourceTable advertise = new AdvertiseSourceTable(pies);
        assertEquals("{a.com=100, b.com=1000, c.com=0}", advertise.getTableData().getPositive().toString());
        assertEquals("{a.com=115, b.com=1000, c.com=13}", advertise.getTotalData().toString());
        assertEquals("{a.com=2, b.com=1, c.com=3}", advertise.getRankPosition().toString());
        // Both tables are expected to build the same slices from the same pie.
        assertEquals(slices(sentiment.getChartData().get("c.com")), slices(advertise.getChartData().get("c.com")));
    }

    @Test
    public void oneOrTwoNegativesNeverOutrankNoNegatives() throws Exception {
        Map<Site, PieGraphResult> pies = pies("{'positive':100,'neutral':0,'negative':1}",
                "{'positive':1000,'neutral':0,'negative':0}", "{'positive':900,'neutral':0,'negative':2}",
                "{'positive':0,'neutral':0,'negative':1}");
        SentimentTable sentiment = new SentimentTable(pies);
        // b.com (1000 positives, no negatives) stays ahead of c.com (900 against 2) and a.com (100
        // against 1), and d.com, with only one negative, comes last. The advertise table gives the
        // same order.
        assertEquals("{a.com=3, b.com=1, c.com=2, d.com=4}", sentiment.getRankPosition().toString());
        assertEquals("b.com has highest ratio between normalized positive engagement and normalized negative engagement.",
                sentiment.getDescription());
        assertEquals("{a.com=3, b.com=1, c.com=2, d.com=4}", new AdvertiseSourceTable(pies).getRankPosition().toString());
    }

    @Test
    public void trafficSourceTableSumsRawKeysOfTheSameSource() throws Exception {
        // Keys that differ only in case, facebook and FACEBOOK, are expected to merge into one
        // Facebook row, so a.com gets 100 + 900 = 1000 there.
        TrafficSourceTable table = new TrafficSourceTable(pies("{'facebook':100,'FACEBOOK':900,'twitter':10}",
                "{'facebook':50,'twitter':50}"));
        assertEquals("{Facebook={a.com=1000, b.com=50}, Twitter={a.com=10, b.com=50}}", table.getTableData().toString());
        assertEquals("{a.com=1010, b.com=100}", table.getTotalData().toString());
        // a.com ranks first here, with a total of 1010 against 100.
        assertEquals("{a.com=1, b.com=2}", table.getRankPosition().toString());
    }

    @Test
    public void trafficSourceTablePoolsSourcesWithoutEngagementAndRenamesThem() throws Exception {
        TrafficSourceTable table = new TrafficSourceTable(pies("{'facebook':100,'twitter':10,'pantip':0}",
                "{'facebook':50,'twitter':50,'pantip':5}"));
        assertEquals("{Facebook={a.com=100, b.com=50}, Twitter={a.com=10, b.com=50}, Pantip={a.com=0, b.com=5}}",
                table.getTableData().toString());
        // Raw totals favour a.com, 110 against 105, yet b.com ranks first. By the logarithms in
        // the comment below, a.com scores about 4.61 + 2.30 = 6.91 and b.com about 3.91 + 3.91 +
        // 1.61 = 9.43.
        assertEquals("{a.com=110, b.com=105}", table.getTotalData().toString());
        // a.com: ln 100 + ln 10; b.com: ln 50 + ln 50 + ln 5 for the pooled "pantip"
        assertEquals("{a.com=2, b.com=1}", table.getRankPosition().toString());
        assertEquals("b.com has highest fair normalized engagement from every source combined.", table.getDescription());
        assertEquals("[Facebook=100#3a5795, Twitter=10#4099ff, Pantip=0#7873c1]",
                slices(table.getChartData().get("a.com")).toString());

        // Renaming is keyed by the raw lower-case source name, and the renamed slice keeps its
        // colour. Recolouring is keyed the same way and leaves the name as it is.
        table.renameAllSource(Collections.singletonMap("facebook", "FB"));
        table.recolorSource(Collections.singletonMap("twitter", "#000000"));
        assertEquals("[FB=50#3a5795, Twitter=50#000000, Pantip=5#7873c1]", slices(table.getChartData().get("b.com")).toString());
        // After the rename, the FB row sits after the rows that kept their names.
        assertEquals("[Twitter, Pantip, FB]", table.getTableData().keySet().toString());
        // sortByValue reorders the rows in place. FB (100 + 50 = 150) comes before Twitter (60)
        // and Pantip (5), which matches descending combined values.
        table.getTableData().sortByValue();
        assertEquals("[FB, Twitter, Pantip]", table.getTableData().keySet().toString());
    }

    @Test
    public void topicTableListsNewestTopicsFirstWithOthersLast() throws Exception {
        // Rows come from the count and engagement keys. t4, which appears only under view, gets no
        // row, and its 9 views are left out of the total.
        TopicTable table = new TopicTable(read("{'graphData':{'count':{'t1':3,'others':1,'t2':2},"
                + "'engagement':{'t1':30,'t2':20,'t3':5},'createdAt':{'t1':100,'t2':300,'others':500},"
                + "'view':{'t1':7,'t4':9}}}", MultiplePieGraphResult.class));
        // Dated topics are ordered newest createdAt first, so t2 at 300 comes before t1 at 100.
        // t3, which has no createdAt, follows them, and others comes last despite its createdAt of
        // 500. Missing metrics read 0, and a missing createdAt stays null.
        assertEquals("{t2={engagement=20, count=2, createdAt=300, view=0}, t1={engagement=30, count=3, createdAt=100, view=7}, "
                + "t3={engagement=5, count=0, createdAt=null, view=0}, others={engagement=0, count=1, createdAt=500, view=0}}",
                table.getTableData().toString());
        // Engagement is 30 + 20 + 5 = 55, count is 3 + 1 + 2 = 6, and view is only t1's 7.
        // createdAt is not totalled.
        assertEquals("{engagement=55, count=6, view=7}", table.getTotal().toString());
    }

    @Test
    public void dateTableListsNewestDatesFirst() throws Exception {
        // As in the topic table, the view-only key yields no row and its 6 views are not totalled.
        DateTable table = new DateTable(read("{'graphData':{'count':{'1519837200000':1,'1519923600000':2,'1520010000000':3},"
                + "'engagement':{'1520096400000':40,'1519837200000':10},'view':{'1519923600000':5,'1262278800000':6}}}",
                MultiplePieGraphResult.class));
        List<String> rows = new ArrayList<>();
        // Row keys are Date objects, so they are turned back into epoch milliseconds to compare
        // with the input keys.
        for (Map.Entry<java.util.Date, Map<String, Long>> row : table.getTableData().entrySet()) {
            rows.add(row.getKey().getTime() + "=" + row.getValue());
        }
        // Rows run from the largest timestamp down, and a date missing from one metric reads 0
        // there.
        assertEquals("[1520096400000={engagement=40, count=0, view=0}, 1520010000000={engagement=0, count=3, view=0}, "
                + "1519923600000={engagement=0, count=2, view=5}, 1519837200000={engagement=10, count=1, view=0}]",
                rows.toString());
        assertEquals("{engagement=50, count=6, view=5}", table.getTotal().toString());
    }
}
