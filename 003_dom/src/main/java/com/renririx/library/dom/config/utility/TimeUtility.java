/*
 * Rounds a Date to the start or end of its minute, hour, day, week, month or year in a fixed GMT+7
 * zone, and lists the period starts between two dates. Each roundX method returns a LocalDateTime
 * in that zone, and its roundXToDate twin converts it back to a Date. End values are the last
 * nanosecond of the period, taken from LocalTime.MAX or from the next start minus one nanosecond.
 * Date keeps only milliseconds, so the ToDate forms end at .999. The interpolate methods walk from
 * the rounded start to the rounded end in steps of one unit.
 */
package com.renririx.library.dom.config.utility;

import com.renririx.library.dom.rest.utility.DateUtility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class TimeUtility {

    /**
     * A fixed offset with no daylight saving, so every local time maps to exactly one instant and
     * each day lasts 24 hours.
     */
    private static final ZoneId timezone = ZoneId.of("GMT+7");

    /**
     * Alias of roundStartDayToDate; toEndOfDay is likewise an alias of roundEndDayToDate.
     */
    public static Date toStartOfDay(Date date) {
        return roundStartDayToDate(date);
    }

    public static Date toEndOfDay(Date date) {
        return roundEndDayToDate(date);
    }

    public static Date roundStartMinuteToDate(Date startDate) {
        return Date.from(roundStartMinute(startDate).atZone(timezone).toInstant());
    }

    public static LocalDateTime roundStartMinute(Date startDate) {
        return LocalDateTime.ofInstant(startDate.toInstant(), timezone)
                            .withSecond(0)
                            .withNano(0);
    }

    public static Date roundEndMinuteToDate(Date endDate) {
        return Date.from(roundEndMinute(endDate).atZone(timezone).toInstant());
    }

    /**
     * Example: 10:15:42 becomes 10:15:00, then 10:16:00, then 10:15:59.999999999.
     */
    public static LocalDateTime roundEndMinute(Date endDate) {
        return LocalDateTime.ofInstant(endDate.toInstant(), timezone)
                            .withSecond(0)
                            .withNano(0)
                            .plusMinutes(1L)
                            .minusNanos(1L);
    }

    public static Date roundStartHourToDate(Date startDate) {
        return Date.from(roundStartHour(startDate).atZone(timezone).toInstant());
    }

    public static LocalDateTime roundStartHour(Date startDate) {
        return LocalDateTime.ofInstant(startDate.toInstant(), timezone)
                            .withMinute(0)
                            .withSecond(0)
                            .withNano(0);
    }

    public static Date roundEndHourToDate(Date endDate) {
        return Date.from(roundEndHour(endDate).atZone(timezone).toInstant());
    }

    public static LocalDateTime roundEndHour(Date endDate) {
        return LocalDateTime.ofInstant(endDate.toInstant(), timezone)
                            .withMinute(0)
                            .withSecond(0)
                            .withNano(0)
                            .plusHours(1L)
                            .minusNanos(1L);
    }

    public static Date roundStartDayToDate(Date startDate) {
        return Date.from(roundStartDay(startDate).atZone(timezone).toInstant());
    }

    public static LocalDateTime roundStartDay(Date startDate) {
        // LocalTime.MIN is midnight, so only the date part in GMT+7 is kept.
        return LocalDateTime.ofInstant(startDate.toInstant(), timezone)
                            .with(LocalTime.MIN);
    }

    public static Date roundStartWeekToDate(Date startDate) {
        return Date.from(roundStartWeek(startDate).atZone(timezone).toInstant());
    }

    /**
     * The week boundary comes from DateUtility.getDateWeekly in the same zone; no further
     * truncation is done here, and roundEndWeek builds on this value.
     */
    public static LocalDateTime roundStartWeek(Date startDate) {
        Date startWeek = DateUtility.getDateWeekly(startDate, TimeZone.getTimeZone(timezone));
        return LocalDateTime.ofInstant(startWeek.toInstant(), timezone);
    }

    public static Date roundEndWeekToDate(Date endDate) {
        return Date.from(roundEndWeek(endDate).atZone(timezone).toInstant());
    }

    public static LocalDateTime roundEndWeek(Date endDate) {
        return roundStartWeek(endDate)
                .plusWeeks(1L)
                .minusNanos(1L);
    }

    public static Date roundStartMonthToDate(Date startDate) {
        return Date.from(roundStartMonth(startDate).atZone(timezone).toInstant());
    }

    public static LocalDateTime roundStartMonth(Date startDate) {
        return LocalDateTime.ofInstant(startDate.toInstant(), timezone)
                            .with(LocalTime.MIN)
                            .withDayOfMonth(1);
    }

    public static Date roundEndMonthToDate(Date endDate) {
        return Date.from(roundEndMonth(endDate).atZone(timezone).toInstant());
    }

    /**
     * Setting the day to 1 before adding a month avoids day clamping. Starting from day 31,
     * plusMonths into a 30-day month would land on day 30, and minusDays would then give day 29.
     * From day 10 of a 29-day month, the steps give day 1, then day 1 of the next month, then day
     * 29 at 23:59:59.999999999.
     */
    public static LocalDateTime roundEndMonth(Date endDate) {
        return LocalDateTime.ofInstant(endDate.toInstant(), timezone)
                            .with(LocalTime.MAX)
                            .withDayOfMonth(1)
                            .plusMonths(1L)
                            .minusDays(1L);
    }

    public static Date roundEndDayToDate(Date endDate){
        return Date.from(roundEndDay(endDate).atZone(timezone).toInstant());
    }

    public static LocalDateTime roundEndDay(Date endDate) {
        return LocalDateTime.ofInstant(endDate.toInstant(), timezone)
                            .with(LocalTime.MAX);
    }

    public static Date roundStartYearToDate(Date startDate) {
        return Date.from(roundStartYear(startDate).atZone(timezone).toInstant());
    }

    public static LocalDateTime roundStartYear(Date startDate) {
        return LocalDateTime.ofInstant(startDate.toInstant(), timezone)
                            .with(LocalTime.MIN)
                            .withDayOfYear(1);
    }

    public static Date roundEndYearToDate(Date endDate) {
        return Date.from(roundEndYear(endDate).atZone(timezone).toInstant());
    }

    public static LocalDateTime roundEndYear(Date endDate) {
        // Start of the year plus one year minus a nanosecond, which is the last instant of that
        // year.
        return roundStartYear(endDate)
                .plusYears(1L)
                .minusNanos(1L);
    }

    /**
     * Both ends are inclusive, because the rounded end is the last nanosecond of the end minute,
     * so that minute's start is listed. The list is empty only when startDate falls in a later
     * minute than endDate.
     */
    public static List<Date> interpolateDateMinute(Date startDate, Date endDate) {
        LocalDateTime sdt = roundStartMinute(startDate);
        LocalDateTime edt = roundEndMinute(endDate);

        List<Date>  dates   = new ArrayList<>();
        for (LocalDateTime d = sdt; !d.isAfter(edt); d = d.plusMinutes(1L)) {
            dates.add(Date.from(d.atZone(timezone).toInstant()));
        }

        return dates;
    }

    /**
     * Example: 10:20 to 12:05 gives 10:00, 11:00 and 12:00, since the end rounds up to
     * 12:59:59.999999999.
     */
    public static List<Date> interpolateDateHourly(Date startDate, Date endDate) {
        LocalDateTime sdt = roundStartHour(startDate);
        LocalDateTime edt = roundEndHour(endDate);

        List<Date>  dates   = new ArrayList<>();
        for (LocalDateTime d = sdt; !d.isAfter(edt); d = d.plusHours(1L)) {
            dates.add(Date.from(d.atZone(timezone).toInstant()));
        }

        return dates;
    }

    public static List<Date> interpolateDateDaily(Date startDate, Date endDate) {
        LocalDateTime sdt = roundStartDay(startDate);
        LocalDateTime edt = roundEndDay(endDate);

        List<Date>  dates   = new ArrayList<>();
        for (LocalDateTime d = sdt; !d.isAfter(edt); d = d.plusDays(1L)) {
            dates.add(Date.from(d.atZone(timezone).toInstant()));
        }

        return dates;
    }

    public static List<Date> interpolateDateWeekly(Date startDate, Date endDate) {
        LocalDateTime sdt = roundStartWeek(startDate);
        LocalDateTime edt = roundEndWeek(endDate);

        List<Date>  dates   = new ArrayList<>();
        for (LocalDateTime d = sdt; !d.isAfter(edt); d = d.plusWeeks(1L)) {
            dates.add(Date.from(d.atZone(timezone).toInstant()));
        }

        return dates;
    }

    /**
     * Starts are on day 1 of a month, so plusMonths never clamps and each step lands on the next
     * month's first day.
     */
    public static List<Date> interpolateDateMonthly(Date startDate, Date endDate) {
        LocalDateTime sdt = roundStartMonth(startDate);
        LocalDateTime edt = roundEndMonth(endDate);

        List<Date>  dates   = new ArrayList<>();
        for (LocalDateTime d = sdt; !d.isAfter(edt); d = d.plusMonths(1L)) {
            dates.add(Date.from(d.atZone(timezone).toInstant()));
        }

        return dates;
    }

    public static List<Date> interpolateDateYearly(Date startDate, Date endDate) {
        LocalDateTime sdt = roundStartYear(startDate);
        LocalDateTime edt = roundEndYear(endDate);

        List<Date>  dates   = new ArrayList<>();
        for (LocalDateTime d = sdt; !d.isAfter(edt); d = d.plusYears(1L)) {
            dates.add(Date.from(d.atZone(timezone).toInstant()));
        }

        return dates;
    }

    /**
     * Builds a new SimpleDateFormat on each call, so no formatter is shared between callers. Its
     * zone is set to GMT+7, so text without a zone is read as GMT+7 local time. Text that cannot
     * be parsed throws ParseException.
     */
    public static Date convertStringToDate(String dateString, String format) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(timezone));
        return simpleDateFormat.parse(dateString);
    }
}
