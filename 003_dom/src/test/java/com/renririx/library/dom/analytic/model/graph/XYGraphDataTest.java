/*
 * Checks generateDateRange, which lists period starts from the since date up to the until date for
 * an hourly, daily, weekly, monthly or yearly range. Dates are built and printed at a fixed +07:00
 * offset, so the expected strings show the period starts in that zone.
 */
package com.renririx.library.dom.analytic.model.graph;

import static org.junit.Assert.assertEquals;

import com.renririx.library.dom.analytic.model.graph.Time.TimeRange;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.stream.Collectors;

import org.junit.Test;

public class XYGraphDataTest {

    /**
     * Formats each start as two-digit year, month, day and hour at +07:00.
     */
    private static String range(String since, String until, TimeRange timeRange) {
        return new XYGraphData().generateDateRange(d(since), d(until), timeRange).stream()
                .map(date -> DateTimeFormatter.ofPattern("yy-MM-dd HH").format(date.toInstant().atOffset(ZoneOffset.ofHours(7))))
                .collect(Collectors.joining(", "));
    }

    /**
     * Reads a local date-time with no zone as a +07:00 time.
     */
    static Date d(String gmt7) {
        return Date.from(LocalDateTime.parse(gmt7).toInstant(ZoneOffset.ofHours(7)));
    }

    @Test
    public void periodStartsInGmt7UpToTheUntilDate() {
        // The since value is floored to the start of its hour, day, week, month or year. The until
        // value is included when it falls exactly on a period start.
        assertEquals("20-03-02 01, 20-03-02 02, 20-03-02 03", range("2020-03-02T01:30", "2020-03-02T03:00", TimeRange.hourly));
        assertEquals("20-03-02 00, 20-03-03 00", range("2020-03-02T01:00", "2020-03-03T00:00", TimeRange.daily));
        // Weekly starts fall on a Monday, so since moves back six days.
        assertEquals("20-03-02 00, 20-03-09 00, 20-03-16 00", range("2020-03-08T01:00", "2020-03-16T05:00", TimeRange.weekly));
        assertEquals("20-01-01 00, 20-02-01 00, 20-03-01 00", range("2020-01-31T12:00", "2020-03-01T00:00", TimeRange.monthly));
        assertEquals("19-01-01 00, 20-01-01 00", range("2019-06-01T00:00", "2020-01-01T00:30", TimeRange.yearly));
        // An until earlier than the floored since gives an empty list.
        assertEquals("", range("2020-03-02T01:00", "2020-03-01T23:59", TimeRange.daily));
    }
}
