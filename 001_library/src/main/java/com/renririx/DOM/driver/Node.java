/*
 * Mutable holder of one graph user's id and source string, both null until set.
 */
package com.renririx.DOM.driver;

/**
 * A user in an influencer graph.
 */
public class Node {

    private String id;
    private String source;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

}
