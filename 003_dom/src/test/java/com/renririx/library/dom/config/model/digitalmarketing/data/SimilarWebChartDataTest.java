/*
 * Checks the chart models built from SimilarWeb engagement replies. Each test turns per-site JSON
 * made by sites into UniqueVisitor, TotalVisitor, VisitDuration, PagesPerVisit or BounceRate chart
 * data. It then compares the summary maps, the rank, the line-chart points and the sentence from
 * getDescription. The n-th site's figures grow with n, so in every test b.com has the larger
 * latest value; bounce rate ranks the lower value first. The last tests cover a series named All
 * Total, an empty last date that must fail with a 500 ErrorCodeException, and an empty site map.
 */
package com.renririx.library.dom.config.model.digitalmarketing.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.renririx.library.dom.config.model.highchart.ChartData;
import com.renririx.library.dom.exception.ErrorCodeException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.springframework.http.HttpStatus;

public class SimilarWebChartDataTest {

    /**
     * Ignores JSON properties the data classes do not declare, so a reply may carry more fields
     * than the class maps.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /**
     * SimilarWeb replies for the named sites; each has a point on 2018-03-24 and one without a value on
     * lastDate, and the n-th site has latest 10 * n.
     */
    private static <T> Map<String, T> sites(String p, Class<T> type, String lastDate, String... names) throws IOException {
        // Insertion order of the names is kept, so series index 0 is the first name and index 1
        // the second, which ys relies on.
        Map<String, T> map = new LinkedHashMap<>();
        int n = 0;
        for (String name : names) {
            n++;
            // P is a placeholder for the metric prefix; for n = 2 this gives a first point of 2.5,
            // sum 200, change 2, percent change 0.2 (the text "0." followed by n), average 10 and
            // latest 20.
            String json = "{'P':[{'date':'2018-03-24','P':" + (n + 0.5) + "},{'date':'" + lastDate + "','P':null}],"
                    + "'P_sum':" + 100 * n + ",'P_change':" + n + ",'P_percent_change':0." + n + ",'P_avg':" + 5 * n
                    + ",'P_latest':" + 10 * n + "}";
            // Every capital P becomes the prefix, so P_latest turns into unique_visitors_latest;
            // then single quotes become double quotes so Jackson reads valid JSON.
            map.put(name, MAPPER.readValue(json.replace("P", p).replace('\'', '"'), type));
        }
        return map;
    }

    /**
     * Returns the y values of one line-chart series in point order; serie is the index in the
     * order the sites were given to sites.
     */
    private static List<Object> ys(EngagementChartData chart, int serie) {
        List<Object> ys = new ArrayList<>();
        for (ChartData.Serie.DataEntity entity : chart.getLineChart().series.get(serie).data) {
            ys.add(entity.y);
        }
        return ys;
    }

    @Test
    public void uniqueAndTotalVisitorsRankTheHighestLatestFirst() throws Exception {
        // a.com gets latest 10 and b.com gets 20, so b.com is ranked 1.
        UniqueVisitorChartData unique = new UniqueVisitorChartData(
                sites("unique_visitors", UniqueVisitorData.class, "2018-03-31", "a.com", "b.com"), "daily");
        assertEquals("{a.com=100.0, b.com=200.0}", unique.getSum().toString());
        assertEquals("{a.com=1.0, b.com=2.0}", unique.getChange().toString());
        assertEquals("{a.com=0.1, b.com=0.2}", unique.getPercentChange().toString());
        assertEquals("{a.com=5.0, b.com=10.0}", unique.getAverage().toString());
        assertEquals("{a.com=10.0, b.com=20.0}", unique.getLatest().toString());
        assertEquals("{a.com=2, b.com=1}", unique.getRankPosition().toString());
        // counts are rounded up and a missing one is drawn as 0
        assertEquals("[2.0, 0.0]", ys(unique, 0).toString());
        // The unique-visitor sentence names the month of the last date even for daily data.
        assertEquals("Recently, b.com has highest unique visitor during March 2018.", unique.getDescription());

        // Weekly totals end on 2018-04-30, so the sentence names April; series 1 is b.com, whose
        // 2.5 is rounded up to 3.
        TotalVisitorChartData total = new TotalVisitorChartData(
                sites("visits", TotalVisitorData.class, "2018-04-30", "a.com", "b.com"), "weekly");
        assertEquals("{a.com=100.0, b.com=200.0}", total.getSum().toString());
        assertEquals("{a.com=2, b.com=1}", total.getRankPosition().toString());
        assertEquals("[3.0, 0.0]", ys(total, 1).toString());
        assertEquals("Recently, b.com has highest total visits during April 2018.", total.getDescription());
    }

    @Test
    public void visitDurationDescribesEachGranularity() throws Exception {
        Map<String, VisitDurationData> data = sites("average_visit_duration", VisitDurationData.class, "2018-03-31",
                "a.com", "b.com");
        // Visit duration keeps fractional points: a.com's 1.5 stays 1.5 and only the empty point
        // becomes 0.
        VisitDurationChartData daily = new VisitDurationChartData(data, "daily");
        assertEquals("{a.com=10.0, b.com=20.0}", daily.getLatest().toString());
        assertEquals("{a.com=2, b.com=1}", daily.getRankPosition().toString());
        assertEquals("[1.5, 0.0]", ys(daily, 0).toString());
        String sentence = "Recently, b.com has highest average visit duration during ";
        assertEquals(sentence + "31 March 2018.", daily.getDescription());
        // Weekly spans the six days before the last date through the last date; monthly gives no
        // sentence for this metric, while yearly names the month.
        assertEquals(sentence + "25/03/2018 to 31/03/2018.", new VisitDurationChartData(data, "weekly").getDescription());
        assertNull(new VisitDurationChartData(data, "monthly").getDescription());
        assertEquals(sentence + "March 2018.", new VisitDurationChartData(data, "yearly").getDescription());
    }

    @Test
    public void pagesPerVisitRanksTheHighestAndBounceRateTheLowestFirst() throws Exception {
        Map<String, PagesPerVisitData> pages = sites("pages_per_visit", PagesPerVisitData.class, "2018-03-31",
                "a.com", "b.com");
        PagesPerVisitChartData daily = new PagesPerVisitChartData(pages, "daily");
        assertEquals("{a.com=1.0, b.com=2.0}", daily.getChange().toString());
        assertEquals("{a.com=0.1, b.com=0.2}", daily.getPercentChange().toString());
        assertEquals("{a.com=5.0, b.com=10.0}", daily.getAverage().toString());
        assertEquals("{a.com=2, b.com=1}", daily.getRankPosition().toString());
        // Unlike visit duration, this metric does have a monthly sentence, and it names the month.
        String sentence = "Recently, b.com has highest numbers of page per one visit during ";
        assertEquals(sentence + "31 March 2018.", daily.getDescription());
        assertEquals(sentence + "25/03/2018 to 31/03/2018.", new PagesPerVisitChartData(pages, "weekly").getDescription());
        assertEquals(sentence + "March 2018.", new PagesPerVisitChartData(pages, "monthly").getDescription());

        Map<String, BounceRateData> bounce = sites("bounce_rate", BounceRateData.class, "2018-03-31", "a.com", "b.com");
        // Bounce rate reverses the rank: a.com's lower latest value of 10 is ranked 1, and the
        // sentence says lowest.
        BounceRateChartData rate = new BounceRateChartData(bounce, "daily");
        assertEquals("{a.com=10.0, b.com=20.0}", rate.getLatest().toString());
        assertEquals("{a.com=1, b.com=2}", rate.getRankPosition().toString());
        sentence = "Recently, a.com has lowest bounce rate during ";
        assertEquals(sentence + "31 March 2018.", rate.getDescription());
        assertEquals(sentence + "25/03/2018 to 31/03/2018.", new BounceRateChartData(bounce, "weekly").getDescription());
        assertEquals(sentence + "March 2018.", new BounceRateChartData(bounce, "monthly").getDescription());
    }

    @Test
    public void aTotalSerieIsDrawnWideAndHidesTheOthers() throws Exception {
        // With a site named All Total, every other series is hidden and the total line is drawn
        // with width 10; the total's own visible flag stays unset.
        VisitDurationChartData chart = new VisitDurationChartData(
                sites("average_visit_duration", VisitDurationData.class, "2018-03-31", "a.com", "All Total"), "daily");
        assertEquals(Boolean.FALSE, chart.getLineChart().series.get(0).visible);
        assertEquals(Integer.valueOf(10), chart.getLineChart().series.get(1).lineWidth);
        assertNull(chart.getLineChart().series.get(1).visible);

        // Without such a site, visibility and line width are both left null.
        BounceRateChartData plain = new BounceRateChartData(
                sites("bounce_rate", BounceRateData.class, "2018-03-31", "a.com", "b.com"), "daily");
        assertNull(plain.getLineChart().series.get(0).visible);
        assertNull(plain.getLineChart().series.get(0).lineWidth);
    }

    /**
     * Runs the build and expects a 500 ErrorCodeException. The AssertionError from fail is not an
     * ErrorCodeException, so it escapes the catch and fails the test when nothing is thrown.
     */
    private static void assertServerError(Callable<?> build) throws Exception {
        try {
            build.call();
            fail("no ErrorCodeException");
        } catch (ErrorCodeException e) {
            assertEquals(HttpStatus.INTERNAL_SERVER_ERROR, e.getHttpStatus());
        }
    }

    @Test
    public void anEmptyDateIsAServerErrorAndNoSitesGiveNoDescription() throws Exception {
        String[] names = {"a.com", "b.com"};
        // An empty lastDate gives the second point an empty date string, and each of the five
        // chart types rejects that at construction.
        Map<String, UniqueVisitorData> unique = sites("unique_visitors", UniqueVisitorData.class, "", names);
        Map<String, TotalVisitorData> total = sites("visits", TotalVisitorData.class, "", names);
        Map<String, VisitDurationData> duration = sites("average_visit_duration", VisitDurationData.class, "", names);
        Map<String, PagesPerVisitData> pages = sites("pages_per_visit", PagesPerVisitData.class, "", names);
        Map<String, BounceRateData> bounce = sites("bounce_rate", BounceRateData.class, "", names);
        assertServerError(() -> new UniqueVisitorChartData(unique, "daily"));
        assertServerError(() -> new TotalVisitorChartData(total, "daily"));
        assertServerError(() -> new VisitDurationChartData(duration, "daily"));
        assertServerError(() -> new PagesPerVisitChartData(pages, "daily"));
        assertServerError(() -> new BounceRateChartData(bounce, "daily"));

        // An empty site map is accepted: there is no description, no rank and no series.
        BounceRateChartData none = new BounceRateChartData(new LinkedHashMap<>(), "daily");
        assertNull(none.getDescription());
        assertEquals(0, none.getRankPosition().size());
        assertEquals(0, none.getLineChart().series.size());
    }
}
