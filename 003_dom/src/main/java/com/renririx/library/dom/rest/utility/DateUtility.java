package com.renririx.library.dom.rest.utility;

import com.renririx.library.dom.analytic.model.graph.Time;

import java.time.DayOfWeek;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Start of the hour, day, week, month or year that holds a date, in a given zone. Weeks start on
 * Monday (ISO-8601), whatever the default locale.
 */
public class DateUtility {

	/**
	 * Zone of generateDateRange: the fixed UTC+7 that TimeUtility and the descriptions use.
	 */
	private static final TimeZone timezone = TimeZone.getTimeZone("GMT+7");

	public static Date getDateHourly(Date date, TimeZone timeZone) {
		// Midnight, the first of the month and the first of the year are all taken in the given
		// zone, so a different zone gives a different instant.
		return Date.from(toZoned(date, timeZone).truncatedTo(ChronoUnit.HOURS).toInstant());
	}

	public static Date getDateDaily(Date date, TimeZone timeZone) {
		return Date.from(toZoned(date, timeZone).truncatedTo(ChronoUnit.DAYS).toInstant());
	}

	public static Date getDateWeekly(Date date, TimeZone timeZone) {
		// Truncates to midnight and then steps back to Monday; for example, Wednesday 10:30
		// becomes Monday 00:00, and a Monday stays on the same day.
		return Date.from(toZoned(date, timeZone).truncatedTo(ChronoUnit.DAYS)
				.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).toInstant());
	}

	public static Date getDateMonthly(Date date, TimeZone timeZone) {
		// Truncating first gives midnight on the 1st, not the 1st at the original time.
		return Date.from(toZoned(date, timeZone).truncatedTo(ChronoUnit.DAYS).withDayOfMonth(1).toInstant());
	}

	public static Date getDateYearly(Date date, TimeZone timeZone) {
		return Date.from(toZoned(date, timeZone).truncatedTo(ChronoUnit.DAYS).withDayOfYear(1).toInstant());
	}

	/**
	 * Every period start, in GMT+7, from the period holding sinceDate up to untilDate inclusive; an
	 * untilDate before that start gives an empty list.
	 */
	public static List<Date> generateDateRange(Date sinceDate, Date untilDate, Time.TimeRange timeRange) {
		ChronoUnit unit;
		Date start;
		// A null timeRange throws NullPointerException here.
		switch (timeRange) {
			case hourly:
				unit = ChronoUnit.HOURS;
				start = getDateHourly(sinceDate, timezone);
				break;
			case weekly:
				unit = ChronoUnit.WEEKS;
				start = getDateWeekly(sinceDate, timezone);
				break;
			case monthly:
				unit = ChronoUnit.MONTHS;
				start = getDateMonthly(sinceDate, timezone);
				break;
			case yearly:
				unit = ChronoUnit.YEARS;
				start = getDateYearly(sinceDate, timezone);
				break;
			// Covers daily and any value not named above.
			default:
				unit = ChronoUnit.DAYS;
				start = getDateDaily(sinceDate, timezone);
				break;
		}

		List<Date> dates = new ArrayList<>();
		// Steps in GMT+7, which has no daylight saving, so months and years follow the calendar.
		// For example, hourly from 10:20 to 12:00 gives 10:00, 11:00 and 12:00; the first entry
		// can come before sinceDate.
		for (ZonedDateTime d = toZoned(start, timezone); !d.toInstant().isAfter(untilDate.toInstant()); d = d.plus(1L, unit)) {
			dates.add(Date.from(d.toInstant()));
		}
		return dates;
	}

	private static ZonedDateTime toZoned(Date date, TimeZone timeZone) {
		// A null date or zone throws here.
		return ZonedDateTime.ofInstant(date.toInstant(), timeZone.toZoneId());
	}

}
