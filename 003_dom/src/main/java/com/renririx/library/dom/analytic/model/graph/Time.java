/*
 * Holds only the TimeRange enum, the step passed to XYGraphData.generateDateRange.
 */
package com.renririx.library.dom.analytic.model.graph;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Time {

    public static enum TimeRange {
        hourly, daily, weekly, monthly, yearly
    }

}
