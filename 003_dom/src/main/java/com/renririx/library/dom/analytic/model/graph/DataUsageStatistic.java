package com.renririx.library.dom.analytic.model.graph;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.renririx.library.dom.analytic.model.criteria.GraphCriteria;

import java.util.Map;
import java.util.TreeMap;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class DataUsageStatistic {

    private GraphCriteria criteria;
    private Long total;
    private Map<String, Long> source;

    public DataUsageStatistic() {
    }

    /**
     * Sums the per-source counts of every data point into one total per source. Each y must be a
     * Map of String to Integer, as read from JSON, or the casts throw ClassCastException.
     */
    public DataUsageStatistic(GraphResult graphResult) {
        // TreeMap keeps sources in key order in the serialized output.
        Map<String, Long> totalSourceMap = new TreeMap<>();
        Long total = 0L;
        for (XYGraphData.XYEntity xyEntity : graphResult.getGraphData().getData()) {
            // each y value holds the per-source counts of one data point
            Map<String, Integer> sourceCounts = (Map<String, Integer>) xyEntity.y;
            for (Map.Entry<String, Integer> sourceEntry : sourceCounts.entrySet()) {
                totalSourceMap.putIfAbsent(sourceEntry.getKey(), 0L);
                // Integer counts are widened to long, so running totals do not overflow at int
                // range. Example: points {a:2,b:1} and {a:3} give a=5, b=1, total=6.
                totalSourceMap.put(sourceEntry.getKey(), totalSourceMap.get(sourceEntry.getKey()) + sourceEntry.getValue());
                total += sourceEntry.getValue();
            }
        }
        source = totalSourceMap;
        this.total = total;
    }

    public GraphCriteria getCriteria() {
        return criteria;
    }

    public void setCriteria(GraphCriteria criteria) {
        this.criteria = criteria;
    }

    public Long getTotal() {
        return total;
    }

    public void setTotal(Long total) {
        this.total = total;
    }

    public Map<String, Long> getSource() {
        return source;
    }

    public void setSource(Map<String, Long> source) {
        this.source = source;
    }
}
