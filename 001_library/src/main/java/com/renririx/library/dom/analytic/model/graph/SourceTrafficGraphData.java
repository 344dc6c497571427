/*
 * Builds a date-sorted series whose y maps each lowercased source name to its count, from Solr
 * pivots with one time bucket per outer pivot. Generated slots with no bucket get a zero for every
 * visible source, and existing buckets gain zeros for the visible sources they lack.
 */
package com.renririx.library.dom.analytic.model.graph;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import org.apache.solr.client.solrj.response.PivotField;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SourceTrafficGraphData extends XYGraphData {

    public SourceTrafficGraphData() {
    }

    public SourceTrafficGraphData(List<PivotField> statsInfoList, String xLabel, String yLabel, Date sinceDate, Date untilDate, Time.TimeRange timeRange, Set<String> visibleSource) {

        TreeMap<Date, XYEntity> dateMap = new TreeMap<>();

        for (PivotField pivotField : statsInfoList) {
            TreeMap<String, Integer> sourceMap = new TreeMap<>();
            for (PivotField sourcePivot : pivotField.getPivot()) {
                // Lowercasing matches the visible names below. Sources that differ only in case
                // merge, and the last count wins.
                sourceMap.put(sourcePivot.getValue().toString().toLowerCase(), sourcePivot.getCount());
            }
            XYEntity entity = new XYEntity();
            // The outer value must be epoch milliseconds as text, or parseLong throws. A bucket
            // counts as present only if its millis equal a generated slot exactly.
            Date date = new Date(Long.parseLong(pivotField.getValue().toString()));
            entity.x = date;
            entity.y = sourceMap;
            dateMap.put(date, entity);
        }

        // Generate empty map for fill missing 
        TreeMap<String, Integer> emptySourceMap = new TreeMap<>();
        for (String source : visibleSource) {
            emptySourceMap.put(source.toLowerCase(), 0);
        }

        // Generate Date Range
        List<Date> dateRange = generateDateRange(sinceDate, untilDate, timeRange);

        // fill missing data with zero
        for (Date date : dateRange) {
            if (!dateMap.containsKey(date)) {
                XYEntity entity = new XYEntity();
                entity.x = date;
                entity.y = emptySourceMap;
                dateMap.put(date, entity);
            } else {
                // The cast holds because each y in dateMap was built above as a TreeMap.
                TreeMap<String, Integer> sourceMap = (TreeMap<String, Integer>) dateMap.get(date).y;
                for (String source : visibleSource) {
                    if (!sourceMap.containsKey(source.toLowerCase())) {
                        sourceMap.put(source.toLowerCase(), 0);
                    }
                }
            }
        }

        // Values come out in ascending date order, and buckets that fall outside the generated
        // range remain in the list.
        this.setData(new ArrayList<>(dateMap.values()));
        this.setxLabel(xLabel);
        this.setyLabel(yLabel);
    }
}
