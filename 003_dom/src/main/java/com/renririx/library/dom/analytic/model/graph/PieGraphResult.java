/*
 * Holds one pie chart as a map from slice label to count, together with its criteria and free-text
 * description and summary. The no-argument and criteria-only constructors start with an empty
 * TreeMap so that renamePieData can run straight away. The third constructor stores the given map
 * as is.
 */
package com.renririx.library.dom.analytic.model.graph;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.renririx.library.dom.analytic.model.criteria.GraphCriteria;

import java.util.Map;
import java.util.TreeMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PieGraphResult {

    private GraphCriteria criteria;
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

    /**
     * Builds a new TreeMap, which leaves the given map untouched, and replaces graphData with it.
     * Labels missing from nameMap keep their own name. If two labels map to the same new name, put
     * keeps only the later count in iteration order, and the counts are not added. For example,
     * {a=2, b=3} with {a→x, b→x} becomes {x=3}. A null graphData throws NullPointerException.
     */
    public void renamePieData(Map<String, String> nameMap) {

        Map<String, Long> renamedMap = new TreeMap<>();

        for (Map.Entry<String, Long> mapCount : getGraphData().entrySet()) {

            String name = nameMap.containsKey(mapCount.getKey()) ? nameMap.get(mapCount.getKey()) : mapCount.getKey();
            renamedMap.put(name, mapCount.getValue());
        }
        setGraphData(renamedMap);
    }
}
