/*
 * Holds several pie charts that share one criteria, as an outer map from chart key to an inner map
 * of slice label to count. toPieGraphResult takes out one chart at a time. The no-argument and
 * criteria-only constructors start with an empty TreeMap, so the keys stay sorted; the third
 * constructor keeps whatever map it is given.
 */
package com.renririx.library.dom.analytic.model.graph;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.renririx.library.dom.analytic.model.criteria.GraphCriteria;

import java.util.Map;
import java.util.TreeMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MultiplePieGraphResult {

    private GraphCriteria criteria;
    private Map<String, Map<String, Long>> graphData;

    public MultiplePieGraphResult() {
        this.graphData = new TreeMap<>();
    }

    public MultiplePieGraphResult(GraphCriteria criteria) {
        this.criteria = criteria;
        this.graphData = new TreeMap<>();
    }

    public MultiplePieGraphResult(GraphCriteria criteria, Map<String, Map<String, Long>> multipleMap) {
        this.criteria = criteria;
        this.graphData = multipleMap;
    }

    public GraphCriteria getCriteria() {
        return criteria;
    }

    public void setCriteria(GraphCriteria criteria) {
        this.criteria = criteria;
    }

    public Map<String, Map<String, Long>> getGraphData() {
        return graphData;
    }

    public void setGraphData(Map<String, Map<String, Long>> graphData) {
        this.graphData = graphData;
    }

    /**
     * Passes the inner map by reference, so changes made through the returned PieGraphResult show
     * up here too. A key that is not present gives a PieGraphResult whose graphData is null.
     */
    public PieGraphResult toPieGraphResult(String key) {
        return new PieGraphResult(this.criteria, this.graphData.get(key));
    }
}
