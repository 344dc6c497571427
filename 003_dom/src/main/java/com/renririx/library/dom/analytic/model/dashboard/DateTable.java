/*
 * Turns per-date count, engagement and view figures into a table of rows keyed by Date, newest
 * first, plus running totals of each metric. Date keys are epoch-millisecond strings, and every
 * row holds all three metrics, with 0 for any metric missing on that date.
 */
package com.renririx.library.dom.analytic.model.dashboard;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.renririx.library.dom.analytic.model.graph.MultiplePieGraphResult;

import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

@JsonIgnoreProperties(ignoreUnknown = true)

public class DateTable {
    private TrafficSourceTable.DateTableData tableData;
    private Map<String, Long> total;

    public DateTable() {
    }

    public DateTable(MultiplePieGraphResult multiplePieGraphResult) {
        Map<String, Long> countMap = multiplePieGraphResult.getGraphData().get("count");
        Map<String, Long> engagementMap = multiplePieGraphResult.getGraphData().get("engagement");
        Map<String, Long> viewCountMap = multiplePieGraphResult.getGraphData().get("view");
        tableData = new TrafficSourceTable.DateTableData();
        // Rows come from dates present in the count or engagement map; a date found only in the
        // view map gets no row, and its views are not totalled.
        HashSet<String> dateSet = new HashSet<>(countMap.keySet());
        dateSet.addAll(engagementMap.keySet());
        // Totals start at 0 and grow only by values actually present, so a missing metric adds
        // nothing.
        Map<String, Long> totalValueMap = new LinkedHashMap<>();
        totalValueMap.put("engagement", 0L);
        totalValueMap.put("count", 0L);
        totalValueMap.put("view", 0L);
        for (String dateString : dateSet) {
            Map<String, Long> valueMap = new LinkedHashMap<>();
            Long engagement = engagementMap.get(dateString);
            Long count = countMap.get(dateString);
            Long viewCount = viewCountMap.get(dateString);
            if (engagement != null) {
                valueMap.put("engagement", engagement);
                totalValueMap.put("engagement", totalValueMap.get("engagement") + engagement);
            } else {
                valueMap.put("engagement", 0L);
            }
            if (count != null) {
                valueMap.put("count", count);
                totalValueMap.put("count", totalValueMap.get("count") + count);
            } else {
                valueMap.put("count", 0L);
            }
            if (viewCount != null) {
                valueMap.put("view", viewCount);
                totalValueMap.put("view", totalValueMap.get("view") + viewCount);
            } else {
                valueMap.put("view", 0L);
            }
            // The string key is parsed as milliseconds since the epoch; a non-numeric key throws
            // NumberFormatException and stops construction.
            tableData.put(new Date(Long.parseLong(dateString)), valueMap);
        }
        // Orders rows by date, latest first, and rebuilds tableData from this ordered map, since
        // dateSet is a HashSet and gives no order.
        LinkedHashMap<Date, Map<String, Long>> sortedMap = tableData.entrySet().stream()
                .sorted((o1, o2) -> o2.getKey().compareTo(o1.getKey()))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (oldValue, newValue) -> oldValue, LinkedHashMap::new));
        this.total = totalValueMap;
        this.tableData = new TrafficSourceTable.DateTableData(sortedMap);
    }

    public TrafficSourceTable.DateTableData getTableData() {
        return tableData;
    }

    public void setTableData(TrafficSourceTable.DateTableData tableData) {
        this.tableData = tableData;
    }

    public Map<String, Long> getTotal() {
        return total;
    }

    public void setTotal(Map<String, Long> total) {
        this.total = total;
    }
}
