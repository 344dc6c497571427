/*
 * Rounds instants to minute, hour, day or month boundaries in a fixed GMT+7 zone and lists every
 * bucket start between two instants. Each Date-returning method converts through a LocalDateTime
 * version, and the interpolation methods step from the rounded start up to the rounded end.
 * Strings are also parsed as GMT+7.
 */
package com.renririx.library.dom.config.utility;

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
	 * "GMT+7" is a fixed +07:00 offset with no daylight-saving changes, so converting back through
	 * atZone never meets gaps or overlaps.
	 */
	private static final ZoneId timezone = ZoneId.of("GMT+7");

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
		return LocalDateTime.ofInstant(startDate.toInstant(), timezone).withSecond(0).withNano(0);
	}
	
	public static Date roundEndMinuteToDate(Date endDate) {
		return Date.from(roundEndMinute(endDate).atZone(timezone).toInstant());
	}

	/**
	 * End of minute is the floored minute plus one minute minus one nanosecond, so 10:15:42
	 * becomes 10:15:59.999999999. Converted to Date, which keeps milliseconds, it reads
	 * 10:15:59.999.
	 */
	public static LocalDateTime roundEndMinute(Date endDate) {
		return LocalDateTime.ofInstant(endDate.toInstant(), timezone).withSecond(0).withNano(0)
				.plusMinutes(1).minusNanos(1);
	}

	public static Date roundStartHourToDate(Date startDate) {
		return Date.from(roundStartHour(startDate).atZone(timezone).toInstant());
	}

	public static LocalDateTime roundStartHour(Date startDate) {
		return LocalDateTime.ofInstant(startDate.toInstant(), timezone).withMinute(0).withSecond(0)
				.withNano(0);
	}
	
	public static Date roundEndHourToDate(Date endDate) {
		return Date.from(roundEndHour(endDate).atZone(timezone).toInstant());
	}

	public static LocalDateTime roundEndHour(Date endDate) {
		return LocalDateTime.ofInstant(endDate.toInstant(), timezone).withMinute(0).withSecond(0)
				.withNano(0).plusHours(1).minusNanos(1);
	}

	public static Date roundStartDayToDate(Date startDate) {
		return Date.from(roundStartDay(startDate).atZone(timezone).toInstant());
	}
	
	public static LocalDateTime roundStartDay(Date startDate) {
		return LocalDateTime.ofInstant(startDate.toInstant(), timezone).with(LocalTime.MIN);
	}
	
	public static Date roundStartMonthToDate(Date startDate) {
		return Date.from(roundStartMonth(startDate).atZone(timezone).toInstant());
	}
	
	public static LocalDateTime roundStartMonth(Date startDate) {
		// Setting the time to midnight and the day to 1 gives the first instant of the month in
		// GMT+7.
		return LocalDateTime.ofInstant(startDate.toInstant(), timezone).with(LocalTime.MIN).withDayOfMonth(1);
	}

	public static Date roundEndMonthToDate(Date endDate) {
		return Date.from(roundEndMonth(endDate).atZone(timezone).toInstant());
	}

	public static LocalDateTime roundEndMonth(Date endDate) {
		// Moving to day 1 before adding a month matters. Starting from the 31st, plusMonths would
		// clamp to the next month's last day, and minusDays(1) would then land one day short.
		// Going through day 1 always ends on the last day at 23:59:59.999999999.
		return LocalDateTime.ofInstant(endDate.toInstant(), timezone).with(LocalTime.MAX).withDayOfMonth(1).plusMonths(1).minusDays(1);
	}

	
	public static Date roundEndDayToDate(Date endDate) {
		return Date.from(roundEndDay(endDate).atZone(timezone).toInstant());
	}
	public static LocalDateTime roundEndDay(Date endDate) {
		return LocalDateTime.ofInstant(endDate.toInstant(), timezone).with(LocalTime.MAX);
	}

	public static List<Date> interpolateDateMinute(Date startDate, Date endDate) {
		LocalDateTime sdt = roundStartMinute(startDate);
		LocalDateTime edt = roundEndMinute(endDate);
		List<Date> dates = new ArrayList<>();
		// The loop starts at the rounded start and includes the bucket that holds endDate. A start
		// of 10:15:30 and an end of 10:17:05 yield 10:15, 10:16 and 10:17. If endDate's minute
		// ends before startDate's minute begins, the list is empty.
		for (LocalDateTime d = sdt; !d.isAfter(edt); d = d.plusMinutes(1)) {
			dates.add(Date.from(d.atZone(timezone).toInstant()));
		}
		return dates;
	}

	public static List<Date> interpolateDateHourly(Date startDate, Date endDate) {
		LocalDateTime sdt = roundStartHour(startDate);
		LocalDateTime edt = roundEndHour(endDate);
		List<Date> dates = new ArrayList<>();
		for (LocalDateTime d = sdt; !d.isAfter(edt); d = d.plusHours(1)) {
			dates.add(Date.from(d.atZone(timezone).toInstant()));
		}
		return dates;
	}

	public static List<Date> interpolateDateDaily(Date startDate, Date endDate) {
		LocalDateTime sdt = roundStartDay(startDate);
		LocalDateTime edt = roundEndDay(endDate);
		List<Date> dates = new ArrayList<>();
		// Each entry is midnight GMT+7, so in other zones it shows as a non-midnight time.
		for (LocalDateTime d = sdt; !d.isAfter(edt); d = d.plusDays(1)) {
			dates.add(Date.from(d.atZone(timezone).toInstant()));
		}
		return dates;
	}

	public static List<Date> interpolateDateMonthly(Date startDate, Date endDate) {
		LocalDateTime sdt = roundStartMonth(startDate);
		LocalDateTime edt = roundEndMonth(endDate);
		List<Date> dates = new ArrayList<>();
		// The start is already on day 1, so each plusMonths(1) stays on day 1 with no end-of-month
		// clamping.
		for (LocalDateTime d = sdt; !d.isAfter(edt); d = d.plusMonths(1)) {
			dates.add(Date.from(d.atZone(timezone).toInstant()));
		}
		return dates;
	}

	public static Date convertStringToDate(String dateString, String format) throws ParseException {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
		// A fresh formatter per call means none is shared between threads, since SimpleDateFormat
		// is not thread-safe. Text without its own zone is read as GMT+7.
		simpleDateFormat.setTimeZone(TimeZone.getTimeZone(timezone));
		return simpleDateFormat.parse(dateString);
	}
}
