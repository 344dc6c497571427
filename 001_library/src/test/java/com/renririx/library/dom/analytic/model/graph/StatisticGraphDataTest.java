/*
 * Checks that graphs built from Solr stats and pivots put a point on every day of the range, with
 * zeros for days that lack data. The points helper prints the axis labels, then each point as its
 * day offset from DAY1 and its value. For Statistic values it prints the sum, so expected strings
 * read like "1=6.0". Both pivot graphs get the same pivots, which shows how their day spans and
 * name sets differ.
 */
package com.renririx.library.dom.analytic.model.graph;

import static org.junit.Assert.assertEquals;

import com.renririx.library.dom.analytic.model.graph.Time.TimeRange;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.apache.solr.client.solrj.response.FieldStatsInfo;
import org.apache.solr.client.solrj.response.PivotField;
import org.apache.solr.common.util.NamedList;
import org.junit.Test;

public class StatisticGraphDataTest {

    /**
     * DAY1 is midnight at UTC+7. DAY2 and DAY3 follow at 86400000 ms, one day apart.
     */
    private static final Date DAY1 = Date.from(LocalDateTime.parse("2020-03-01T00:00").toInstant(ZoneOffset.ofHours(7)));
    private static final Date DAY2 = new Date(DAY1.getTime() + 86400000L);
    private static final Date DAY3 = new Date(DAY2.getTime() + 86400000L);

    private static String points(XYGraphData graph) {
        StringBuilder text = new StringBuilder(graph.getxLabel() + "/" + graph.getyLabel());
        for (XYGraphData.XYEntity entity : graph.getData()) {
            Object y = entity.y instanceof Statistic ? ((Statistic) entity.y).getSum() : entity.y;
            // Dividing the millisecond offset by 86400000 turns each x date into a day index, so
            // DAY2 prints as 1.
            text.append(" ").append((((Date) entity.x).getTime() - DAY1.getTime()) / 86400000L).append("=").append(y);
        }
        return text.toString();
    }

    private static PivotField pivot(Date date, PivotField... values) {
        // The pivot value is the day's epoch milliseconds as text. The count 9 is never checked.
        return new PivotField("created_at_l", String.valueOf(date.getTime()), 9, Arrays.asList(values));
    }

    private static PivotField count(String value, int count) {
        return new PivotField("source_s", value, count, null);
    }

    @Test
    public void solrStatsByDateFillEveryDay() {
        NamedList<Object> stats = new NamedList<>();
        stats.add("sum", 6.0);
        stats.add("count", 2L);
        List<FieldStatsInfo> statsByDate = Arrays.asList(new FieldStatsInfo(stats, String.valueOf(DAY2.getTime())));

        // An end one second past DAY3 still yields days 0 to 2. Only day 1 carries the stat sum
        // 6.0, and the other days read 0.0.
        StatisticGraphData graph = new StatisticGraphData(statsByDate, "date", "engagement", DAY1, new Date(DAY3.getTime() + 1000L), TimeRange.daily);

        assertEquals("date/engagement 0=0.0 1=6.0 2=0.0", points(graph));
    }

    @Test
    public void pivotsByDateGetZerosForMissingDaysAndNames() {
        // The pivots are given DAY3 first, yet the output lists days in ascending order.
        List<PivotField> pivots = Arrays.asList(pivot(DAY3, count("Twitter", 2)), pivot(DAY1, count("pantip", 1), count("Other", 4)));
        HashSet<String> visible = new HashSet<>(Arrays.asList("Twitter", "Pantip"));

        SourceTrafficGraphData traffic = new SourceTrafficGraphData(pivots, "date", "count", DAY1, DAY3, TimeRange.daily, visible);
        // Names are lowercased. Every visible name gets a zero on each day it lacks, while Other,
        // which is not visible, appears only on the day it was counted.
        assertEquals("date/count 0={other=4, pantip=1, twitter=0} 1={pantip=0, twitter=0} 2={pantip=0, twitter=2}", points(traffic));

        // The range given is DAY2 alone, yet the graph spans days 0 to 2 from the pivots. Only the
        // empty day 1 gets zeros, and days with data keep just their counted names.
        CategoryHistoryGraphData history = new CategoryHistoryGraphData(pivots, "date", "count", DAY2, DAY2, TimeRange.daily, visible);
        assertEquals("date/count 0={other=4, pantip=1} 1={pantip=0, twitter=0} 2={twitter=2}", points(history));
    }
}
