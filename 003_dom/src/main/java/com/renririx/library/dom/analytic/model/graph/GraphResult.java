package com.renririx.library.dom.analytic.model.graph;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One graph from DOM Analytic: its points as XYGraphData.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GraphResult {

    /**
     * Stays null when the reply has no graphData field.
     */
    private XYGraphData graphData;

    public XYGraphData getGraphData() {
        return graphData;
    }

    public void setGraphData(XYGraphData graphData) {
        this.graphData = graphData;
    }
}
