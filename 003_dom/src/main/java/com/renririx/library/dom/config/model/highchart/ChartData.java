/*
 * Models a chart configuration as public fields that Jackson writes to JSON; the classes marked
 * NON_NULL leave out null fields, so only options that were set reach the output. Subclasses fill
 * in defaults in their constructors, and callers fill in series and axes. getPlotOptions and
 * getxAxis are not plain accessors: they read chart.type and the point counts in series, then
 * rewrite parts of the shared plotOptions and xAxis objects before returning them. Because of
 * this, chart and series must be set before either getter runs, and the changes stay on those
 * objects afterwards.
 */
package com.renririx.library.dom.config.model.highchart;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ChartData {

    public Chart    chart;
    public Title    title;
    public YAxis    yAxis;
    public XAxis    xAxis;
    public PlotOption plotOptions;
    /**
     * Must be non-null for a line chart by the time either getter runs; a series whose data is
     * null counts as having zero points.
     */
    public List<Serie>  series;

    /**
     * Returns null when no plot options exist. For a line chart, if any series has exactly one
     * point, linecap is cleared and markers are switched on for both line and spline. For example,
     * point counts [1, 5] trigger the change and [0, 3] do not. It writes into the shared object,
     * so line, spline and their markers must be non-null, as LineChartData creates them, and it
     * never switches markers back off.
     */
    public PlotOption getPlotOptions() {
        if (this.plotOptions == null) {
            return null;
        }

        // add config of linecap. incase, there is only one data. the line will be invisible. so, add marker option.
        if (this.chart.type.equalsIgnoreCase("line")) {
            boolean containsOneSize = this.series.stream()
                    .map(serie -> {
                        if (serie.data != null) {
                            return serie.data.size();
                        } else {
                            return 0;
                        }
                    })
                    .anyMatch(size -> size == 1);
            if (containsOneSize) {
                // Null rather than a value, so the NON_NULL rule drops linecap from the JSON
                // entirely.
                this.plotOptions.line.linecap = null;
                this.plotOptions.line.marker.enabled = true;

                this.plotOptions.spline.linecap = null;
                this.plotOptions.spline.marker.enabled = true;
            }
        }

        return this.plotOptions;
    }

    /**
     * Applies only to a line chart whose x axis type is datetime, compared case-insensitively, so
     * xAxis.type must be non-null then. When no series has more than one point, the labels are
     * replaced with a fixed format string. Point counts [1, 0], or an empty series list, make
     * anyMatch false and set the labels; [1, 2] leaves them as they were.
     */
    public XAxis getxAxis() {
        if (this.xAxis == null) {
            return null;
        }
        
        if (this.chart.type.equalsIgnoreCase("line")) {
            if (this.xAxis.type.equalsIgnoreCase("datetime")) {
                boolean containsMoreThanOneSize = this.series.stream()
                        .map(serie -> {
                            if (serie.data != null) {
                                return serie.data.size();
                            } else {
                                return 0;
                            }
                        })
                        .anyMatch(size -> size > 1);
                if (!containsMoreThanOneSize) {
                    this.xAxis.labels = new XAxis.Label("{value:%b %y}");
                }
            }
        }
        
        return this.xAxis;
    }

    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class Chart {

        public String type;

        public Chart() {

        }

        public Chart(String type) {
            this.type = type;
        }
    }

    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class Title {

        public String text;

        public Title() {

        }

        public Title(String text) {
            this.text = text;
        }
    }

    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class YAxis {

        public Title    title;
        public Boolean  opposite;
        public Boolean  allowDecimals;

        /**
         * Only the no-argument constructor sets allowDecimals to false; the other two leave it
         * null, so it is left out of the JSON.
         */
        public YAxis() {
            this.allowDecimals = false;
        }

        public YAxis(Title title) {
            this.title  = title;
        }

        public YAxis(Title title, Boolean opposite) {
            this.title      = title;
            this.opposite   = opposite;
        }

        /**
         * A separate type from ChartData.Title, though it has the same shape.
         */
        @JsonInclude(JsonInclude.Include.NON_NULL)
        public static class Title {

            public String text;

            public Title() {

            }

            public Title(String text) {
                this.text = text;
            }
        }
    }

    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class XAxis {

        public String       type;
        public List<String> categories;
        /**
         * Replaced by getxAxis for datetime line charts that have no series with more than one
         * point.
         */
        public Label        labels;

        public XAxis() {

        }

        public XAxis(String type) {
            this.type = type;
        }

        public static class Label {

            public String format;

            public Label() {

            }

            public Label(String format) {
                this.format = format;
            }
        }
    }

    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class PlotOption {

        public Pie   pie;
        public Line  line;
        public Line  spline;
        public Column column;

        @JsonInclude(JsonInclude.Include.NON_NULL)
        public static class Pie {

            public Boolean                  shadow = false;
            public Boolean                  allowPointSelect;
            public String                   cursor;
            public Integer                  minSize;
            public List<String>             center = new ArrayList<>();
            public DataLabel                dataLabels;

            /**
             * Defaults are point selection on, a pointer cursor, minimum size 80 and data labels
             * enabled. center starts as an empty list rather than null, so it is still written as
             * an empty array.
             */
            public Pie() {
                allowPointSelect    = true;
                this.cursor         = "pointer";
                this.minSize        = 80;
                this.dataLabels     = new DataLabel();
            }

            public static class DataLabel {

                public Boolean enabled;
                public String  color;

                public DataLabel() {
                    this.enabled    = true;
                    this.color      = "#333";
                }

                public DataLabel(Boolean enabled, String color) {
                    this.enabled    = enabled;
                    this.color      = color;
                }
            }
        }

        @JsonInclude(JsonInclude.Include.NON_NULL)
        public static class Line {

            /**
             * Starts with linecap set to the string none and markers off; getPlotOptions clears
             * linecap and turns markers on when some series has a single point.
             */
            public String linecap = "none";
            public MarkerOption marker;

            public Line() {
                this.marker = new MarkerOption(false);
            }

            @JsonInclude(JsonInclude.Include.NON_NULL)
            public static class MarkerOption {

                public Boolean enabled;

                public MarkerOption() {}

                public MarkerOption(Boolean enabled) {
                    this.enabled = enabled;
                }
            }
        }

        /**
         * Same shape as Line, but linecap starts null and markers start on; its MarkerOption is a
         * distinct nested type from Line.MarkerOption.
         */
        @JsonInclude(JsonInclude.Include.NON_NULL)
        public static class LineWithCap {

            public String linecap;
            public MarkerOption marker;

            public LineWithCap() { 
                this.marker = new MarkerOption(true);
            }

            @JsonInclude(JsonInclude.Include.NON_NULL)
            public static class MarkerOption {

                public Boolean enabled;

                public MarkerOption() {}

                public MarkerOption(Boolean enabled) {
                    this.enabled = enabled;
                }
            }
        }

        @JsonInclude(JsonInclude.Include.NON_NULL)
        public static class Column {
            /**
             * Written with this default unless a caller sets it to null.
             */
            public String stacking = "normal";
        }
    }

    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class Serie {

        public List<DataEntity> data;
        public String           name;
        public Integer          lineWidth;
        public Boolean          visible;
        public String           color;
        public String           type;
        public String           size;
        public String           innerSize;
        /**
         * Index into a list of y axes; MultipleAxisChartData sets it to the position of the axis
         * it adds for the series.
         */
        public Integer          yAxis;

        public Serie() {

        }

        public Serie(List<DataEntity> data, String name) {
            this.data   = data;
            this.name   = name;
        }

        public Serie(List<DataEntity> data, String name, String type) {
            this.data   = data;
            this.name   = name;
            this.type   = type;
        }

        public Serie(List<DataEntity> data, String name, Integer yAxis) {
            this.data   = data;
            this.name   = name;
            this.yAxis  = yAxis;
        }

        @JsonInclude(JsonInclude.Include.NON_NULL)
        public static class DataEntity {

            /**
             * Object-typed, so any value Jackson can write fits here; PieChartData matches and
             * rewrites points by name.
             */
            public Object x;
            public Object y;
            public String name;
            public String color;
        }
    }

}
