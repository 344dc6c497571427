/*
 * Holds one influencer graph in four mutable fields: influencer nodes, edges between users,
 * parents as plain strings and child nodes. The constructors and setters store the collections
 * they are given, not copies, so later changes made through the caller's reference show up here.
 * Any field not set stays null.
 */
package com.renririx.DOM.driver;

import java.util.Collection;
import java.util.List;

/**
 * An influencer graph: the influencers, their relationships, the parents and the children.
 */
public class InfluencerResponse {

    private Collection<Node> influencers;
    private Collection<Edge> relationship;
    /**
     * Parents are strings, unlike influencers and children, which are Node objects.
     */
    private List<String> parents;
    private Collection<Node> children;

    /**
     * Leaves every field null until the setters fill it.
     */
    public InfluencerResponse() {
    }

    /**
     * Leaves influencers null, so getInfluencers returns null unless setInfluencers is called
     * later.
     */
    public InfluencerResponse(Collection<Edge> relationship, List<String> parents, Collection<Node> children) {
        this.relationship = relationship;
        this.parents = parents;
        this.children = children;
    }

    public InfluencerResponse(Collection<Node> influencers, Collection<Edge> relationship, List<String> parents, Collection<Node> children) {
        this.influencers = influencers;
        this.relationship = relationship;
        this.parents = parents;
        this.children = children;
    }

    public Collection<Node> getInfluencers() {
        return influencers;
    }

    public void setInfluencers(Collection<Node> influencers) {
        this.influencers = influencers;
    }

    public Collection<Edge> getRelationship() {
        return relationship;
    }

    public void setRelationship(Collection<Edge> relationship) {
        this.relationship = relationship;
    }

    public List<String> getParents() {
        return parents;
    }

    public void setParents(List<String> parents) {
        this.parents = parents;
    }

    public Collection<Node> getChildren() {
        return children;
    }

    public void setChildren(Collection<Node> children) {
        this.children = children;
    }

}
