package com.renririx.DOM.driver;

/**
 * A user in an influencer graph.
 */
public class Node {

    private String source;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

}
