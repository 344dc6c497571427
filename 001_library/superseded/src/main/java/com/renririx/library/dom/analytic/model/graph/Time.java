/*
 * Lists the bucket sizes that generateDateRange steps by: hour, day, month or year.
 */
package com.renririx.library.dom.analytic.model.graph;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Time {

    public enum TimeRange {
        hourly, daily, monthly, yearly,
    }

}
