/*
 * Checks TimeUtility's rounding, interpolation and parsing, all in GMT+7. d turns a local text
 * into that instant and f prints it back in the same zone, so every expectation is written as
 * GMT+7 wall time. Rounding snaps to the first or last millisecond of the minute, hour, day, week,
 * month or year. Interpolation lists every period start from the period holding the start date
 * through the period holding the end date.
 */
package com.renririx.library.dom.config.utility;

import static org.junit.Assert.assertEquals;

import java.text.ParseException;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

public class TimeUtilityTest {

    private static Date d(String gmt7) {
        return Date.from(LocalDateTime.parse(gmt7).toInstant(ZoneOffset.ofHours(7)));
    }

    private static String f(Date date) {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS").format(date.toInstant().atOffset(ZoneOffset.ofHours(7)));
    }

    private static String f(List<Date> dates) {
        // Keeps the two-digit year through the minutes: 2020-02-01 01:15:00.000 prints as 20-02-01
        // 01:15.
        return dates.stream().map(date -> f(date).substring(2, 16)).collect(Collectors.joining(", "));
    }

    @Test
    public void datesRoundToTheirPeriodInGmt7() {
        Date date = d("2020-02-01T01:15:30.500");
        assertEquals("2020-02-01 01:15:00.000", f(TimeUtility.roundStartMinuteToDate(date)));
        assertEquals("2020-02-01 01:15:59.999", f(TimeUtility.roundEndMinuteToDate(date)));
        assertEquals("2020-02-01 01:00:00.000", f(TimeUtility.roundStartHourToDate(date)));
        assertEquals("2020-02-01 01:59:59.999", f(TimeUtility.roundEndHourToDate(date)));
        assertEquals("2020-02-01 00:00:00.000", f(TimeUtility.toStartOfDay(date)));
        assertEquals("2020-02-01 23:59:59.999", f(TimeUtility.toEndOfDay(date)));
        // The given day is a Saturday, so its week starts on the Monday before and ends on the
        // Sunday after.
        assertEquals("2020-01-27 00:00:00.000", f(TimeUtility.roundStartWeekToDate(date)));
        assertEquals("2020-02-02 23:59:59.999", f(TimeUtility.roundEndWeekToDate(date)));
        assertEquals("2020-02-01 00:00:00.000", f(TimeUtility.roundStartMonthToDate(date)));
        // 2020 is a leap year, so February ends on the 29th.
        assertEquals("2020-02-29 23:59:59.999", f(TimeUtility.roundEndMonthToDate(date)));
        assertEquals("2020-01-01 00:00:00.000", f(TimeUtility.roundStartYearToDate(date)));
        assertEquals("2020-12-31 23:59:59.999", f(TimeUtility.roundEndYearToDate(date)));
    }

    @Test
    public void interpolationListsEveryPeriodStartInTheRange() {
        assertEquals("20-02-01 01:15, 20-02-01 01:16, 20-02-01 01:17",
                f(TimeUtility.interpolateDateMinute(d("2020-02-01T01:15:30"), d("2020-02-01T01:17:05"))));
        // An end exactly on an hour boundary counts that hour too.
        assertEquals("20-02-01 00:00, 20-02-01 01:00", f(TimeUtility.interpolateDateHourly(d("2020-02-01T00:59"), d("2020-02-01T01:00"))));
        assertEquals("20-02-28 00:00, 20-02-29 00:00, 20-03-01 00:00",
                f(TimeUtility.interpolateDateDaily(d("2020-02-28T23:00"), d("2020-03-01T01:00"))));
        // The weekly list starts at the Monday of the start date's week and includes the Monday on
        // which the range ends.
        assertEquals("20-01-27 00:00, 20-02-03 00:00, 20-02-10 00:00",
                f(TimeUtility.interpolateDateWeekly(d("2020-02-01T01:00"), d("2020-02-10T00:00"))));
        // A start late in January still yields the first day of January.
        assertEquals("20-01-01 00:00, 20-02-01 00:00, 20-03-01 00:00",
                f(TimeUtility.interpolateDateMonthly(d("2020-01-31T12:00"), d("2020-03-01T00:00"))));
        assertEquals("19-01-01 00:00, 20-01-01 00:00", f(TimeUtility.interpolateDateYearly(d("2019-12-31T23:00"), d("2020-01-01T01:00"))));
        // An end before the start gives an empty list.
        assertEquals("", f(TimeUtility.interpolateDateDaily(d("2020-02-02T00:00"), d("2020-02-01T23:00"))));
    }

    @Test
    public void stringsWithoutZoneAreReadInGmt7() throws ParseException {
        // A date-only text means midnight GMT+7; text in another layout throws ParseException.
        assertEquals(d("2020-02-01T00:00"), TimeUtility.convertStringToDate("2020-02-01", "yyyy-MM-dd"));
        try {
            TimeUtility.convertStringToDate("01/02/2020", "yyyy-MM-dd");
            throw new AssertionError("text not in the format must fail");
        } catch (ParseException expected) {
        }
    }
}
