/*
 * Builds a date-sorted series whose y is a Statistic, one per time bucket from Solr stats results.
 * It then adds a zero-valued Statistic for every generated date that has no bucket.
 */
package com.renririx.library.dom.analytic.model.graph;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import org.apache.solr.client.solrj.response.FieldStatsInfo;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StatisticGraphData extends XYGraphData {

    public StatisticGraphData() {
    }

    public StatisticGraphData(List<FieldStatsInfo> statsInfoList, String xLabel, String yLabel, Date sinceDate, Date untilDate, Time.TimeRange timeRange) {

        TreeMap<Date, XYEntity> dateMap = new TreeMap<>();
        for (FieldStatsInfo statsInfo : statsInfoList) {
            Statistic statistic = new Statistic(statsInfo);
            XYEntity entity = new XYEntity();
            // The stats entry's name carries the bucket's epoch milliseconds, and a non-numeric
            // name makes parseLong throw.
            Date date = new Date(Long.parseLong(statsInfo.getName()));
            entity.x = date;
            entity.y = statistic;
            dateMap.put(date, entity);
        }

        List<Date> dateRange = generateDateRange(sinceDate, untilDate, timeRange);
        for (Date date : dateRange) {
            if (!dateMap.containsKey(date)) {
                // Each gap gets its own zeroed instance, so merging into one point leaves the
                // others untouched.
                Statistic statistic = new Statistic();
                XYEntity entity = new XYEntity();
                entity.x = date;
                entity.y = statistic;
                dateMap.put(date, entity);
            }
        }

        this.setData(new ArrayList<>(dateMap.values()));
        this.setxLabel(xLabel);
        this.setyLabel(yLabel);
    }

}
