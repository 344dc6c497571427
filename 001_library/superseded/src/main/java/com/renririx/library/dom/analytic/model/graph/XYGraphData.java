/*
 * Base type for time-series graph payloads: axis labels plus a list of x/y points. Both x and y
 * are untyped, so subclasses can store dates, maps or Statistic objects. generateDateRange
 * supplies the full sequence of bucket start dates that subclasses use to fill gaps.
 */
package com.renririx.library.dom.analytic.model.graph;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.renririx.library.dom.rest.utility.DateUtility;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.DateTime;

@JsonIgnoreProperties(ignoreUnknown = true)
public class XYGraphData {

    public static class XYEntity {

        /**
         * Subclasses put a Date in x and a map or Statistic in y, so readers must cast to match
         * the subclass.
         */
        public Object x;
        public Object y;

        public XYEntity() {
        }

        public XYEntity(Object x, Object y) {
            this.x = x;
            this.y = y;
        }
    }

    private String xLabel;
    private String yLabel;
    private List<XYEntity> data;

    public XYGraphData() {
    }

    public XYGraphData(String xLabel, String yLabel, List<XYEntity> data) {
        this.xLabel = xLabel;
        this.yLabel = yLabel;
        this.data = data;
    }

    /**
     * Both ends are first normalized through DateUtility for the chosen unit in the GMT+7 zone.
     * The start is then stepped by one unit while it is before until plus one millisecond, so the
     * end bucket is included. For example, daily with until two days after since yields three
     * dates. If until precedes since the list is empty, and a null timeRange throws.
     */
    public List<Date> generateDateRange(Date sinceDate, Date untilDate, Time.TimeRange timeRange) {
        List<Date> dateList = new ArrayList<>();

        if (timeRange.equals(Time.TimeRange.hourly)) {
            sinceDate = DateUtility.getDateHourly(sinceDate, TimeZone.getTimeZone("GMT+7"));
            untilDate = DateUtility.getDateHourly(untilDate, TimeZone.getTimeZone("GMT+7"));
            // A Joda DateTime built from a Date uses the default time zone, so the plus steps
            // follow that zone's calendar.
            DateTime dateTime = new DateTime(sinceDate);
            while (dateTime.isBefore(untilDate.getTime() + 1)) {
                dateList.add(dateTime.toDate());
                dateTime = dateTime.plusHours(1);
            }
        } else if (timeRange.equals(Time.TimeRange.daily)) {
            sinceDate = DateUtility.getDateDaily(sinceDate, TimeZone.getTimeZone("GMT+7"));
            untilDate = DateUtility.getDateDaily(untilDate, TimeZone.getTimeZone("GMT+7"));
            DateTime dateTime = new DateTime(sinceDate);
            while (dateTime.isBefore(untilDate.getTime() + 1)) {
                dateList.add(dateTime.toDate());
                dateTime = dateTime.plusDays(1);
            }
        } else if (timeRange.equals(Time.TimeRange.monthly)) {
            sinceDate = DateUtility.getDateMonthly(sinceDate, TimeZone.getTimeZone("GMT+7"));
            untilDate = DateUtility.getDateMonthly(untilDate, TimeZone.getTimeZone("GMT+7"));
            DateTime dateTime = new DateTime(sinceDate);
            while (dateTime.isBefore(untilDate.getTime() + 1)) {
                dateList.add(dateTime.toDate());
                dateTime = dateTime.plusMonths(1);
            }
        } else if (timeRange.equals(Time.TimeRange.yearly)) {
            sinceDate = DateUtility.getDateYearly(sinceDate, TimeZone.getTimeZone("GMT+7"));
            untilDate = DateUtility.getDateYearly(untilDate, TimeZone.getTimeZone("GMT+7"));
            DateTime dateTime = new DateTime(sinceDate);
            while (dateTime.isBefore(untilDate.getTime() + 1)) {
                dateList.add(dateTime.toDate());
                dateTime = dateTime.plusYears(1);
            }
        }
        return dateList;
    }

    public String getxLabel() {
        return xLabel;
    }

    public void setxLabel(String xLabel) {
        this.xLabel = xLabel;
    }

    public String getyLabel() {
        return yLabel;
    }

    public void setyLabel(String yLabel) {
        this.yLabel = yLabel;
    }

    public List<XYEntity> getData() {
        return data;
    }

    public void setData(List<XYEntity> data) {
        this.data = data;
    }
}
