package com.renririx.DOM.driver;

/**
 * A relationship between two users in an influencer graph.
 */
public class Edge {

}
