/*
 * Holds the data points of an x/y graph: axis labels plus a list of untyped x/y pairs.
 * DataUsageStatistic reads this list through getData.
 */
package com.renririx.library.dom.analytic.model.graph;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.renririx.library.dom.rest.utility.DateUtility;

import java.util.Date;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class XYGraphData {

    private String xLabel;
    private String yLabel;
    /**
     * Left null by the no-argument constructor. DataUsageStatistic iterates over it without a
     * check, so it must be set first.
     */
    private List<XYEntity> data;

    /**
     * x and y are untyped; DataUsageStatistic expects y to be a Map of String to Integer.
     */
    public static class XYEntity {

        public Object x;
        public Object y;

        public XYEntity() {
        }

        public XYEntity(Object x, Object y) {
            this.x = x;
            this.y = y;
        }
    }

    public XYGraphData() {
    }

    public XYGraphData(String xLabel, String yLabel, List<XYEntity> data) {
        this.xLabel = xLabel;
        this.yLabel = yLabel;
        this.data = data;
    }

    /**
     * Uses none of this object's fields. The result depends only on the arguments passed on to
     * DateUtility.generateDateRange.
     */
    public List<Date> generateDateRange(Date sinceDate, Date untilDate, Time.TimeRange timeRange) {
        return DateUtility.generateDateRange(sinceDate, untilDate, timeRange);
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
