/*
 * Pairs graph criteria with a label-to-count map for pie charts, plus description and summary
 * text, for JSON. Unknown properties are ignored when reading.
 */
package com.renririx.library.dom.analytic.model.graph;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.renririx.library.dom.analytic.model.criteria.GraphCriteria;

import java.util.Map;
import java.util.TreeMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PieGraphResult {

    private GraphCriteria criteria;
    /**
     * Defaults to an empty TreeMap so labels serialize in sorted order. The last constructor
     * stores the caller's map itself, uncopied, keeping its order.
     */
    private Map<String, Long> graphData;
    private String description;
    private String summary;

    public PieGraphResult() {
        this.graphData = new TreeMap<>();
    }
    
    public PieGraphResult(GraphCriteria criteria) {
        this.criteria = criteria;
        this.graphData = new TreeMap<>();
    }
    
    /**
     * A null map is accepted and stays null.
     */
    public PieGraphResult(GraphCriteria criteria, Map<String, Long> count) {
        this.criteria = criteria;
        this.graphData = count;
    }
    
    public GraphCriteria getCriteria() {
        return criteria;
    }

    public void setCriteria(GraphCriteria criteria) {
        this.criteria = criteria;
    }

    public Map<String, Long> getGraphData() {
        return graphData;
    }

    public void setGraphData(Map<String, Long> graphData) {
        this.graphData = graphData;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
