/*
 * Bundles the criteria behind a request with several named XY series, plus description and summary
 * text, for JSON. Unknown properties are ignored when reading.
 */
package com.renririx.library.dom.analytic.model.graph;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.renririx.library.dom.analytic.model.criteria.GraphCriteria;

import java.util.Map;
import java.util.TreeMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MergedGraphResults {

    private GraphCriteria criteria;
    /**
     * The first two constructors use a TreeMap, so series serialize sorted by name. The third
     * keeps whatever map it is given, with that map's ordering.
     */
    private Map<String, XYGraphData> graphData;
    private String description;
    private String summary;

    public MergedGraphResults() {
        this.graphData = new TreeMap<>();
    }

    public MergedGraphResults(GraphCriteria criteria) {
        this.criteria = criteria;
        this.graphData = new TreeMap<>();
    }
    
    /**
     * The map is stored by reference, not copied, so the caller's later changes show through, and
     * a null map stays null.
     */
    public MergedGraphResults(GraphCriteria criteria, Map<String, XYGraphData> graphData) {
        this.criteria = criteria;
        this.graphData = graphData;
    }

    public GraphCriteria getCriteria() {
        return criteria;
    }

    public void setCriteria(GraphCriteria criteria) {
        this.criteria = criteria;
    }

    public Map<String, XYGraphData> getGraphData() {
        return graphData;
    }

    public void setGraphData(Map<String, XYGraphData> graphData) {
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
