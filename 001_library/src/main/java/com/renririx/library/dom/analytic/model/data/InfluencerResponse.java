/*
 * Extends the driver's influencer response with a map of per-person info, and builds it either
 * from one driver response or by merging a list of them. Reading the influencers runs each node's
 * source through SourceUtility before returning them. Callers and serialization therefore see
 * converted source names rather than the stored ones.
 */
package com.renririx.library.dom.analytic.model.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.renririx.DOM.driver.Edge;
import com.renririx.DOM.driver.Node;
import com.renririx.library.dom.config.utility.SourceUtility;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InfluencerResponse extends com.renririx.DOM.driver.InfluencerResponse {

    /**
     * Keyed map of person details; no constructor fills it, so it stays null until setPeopleInfo
     * is called.
     */
    private Map<String,People> peopleInfo;

    /**
     * Passes the four collections of the given response to this object's setters; peopleInfo is
     * left null.
     */
    public InfluencerResponse(com.renririx.DOM.driver.InfluencerResponse influencerResponse) {
        setChildren(influencerResponse.getChildren());
        setRelationship(influencerResponse.getRelationship());
        setInfluencers(influencerResponse.getInfluencers());
        setParents(influencerResponse.getParents());
    }

    /**
     * Starts from four empty lists and appends each response's collections in list order. Null
     * collections are skipped and duplicates are kept. An empty list gives four empty collections
     * rather than nulls.
     */
    public InfluencerResponse(List<com.renririx.DOM.driver.InfluencerResponse> influencerResponses) {
        setChildren(new ArrayList<>());
        setRelationship(new ArrayList<>());
        setInfluencers(new ArrayList<>());
        setParents(new ArrayList<>());
        for(com.renririx.DOM.driver.InfluencerResponse influencerResponse : influencerResponses){
            if(influencerResponse.getChildren() != null)
                getChildren().addAll(influencerResponse.getChildren());
            if(influencerResponse.getRelationship() != null)
                getRelationship().addAll(influencerResponse.getRelationship());
            if(influencerResponse.getInfluencers() != null)
                getInfluencers().addAll(influencerResponse.getInfluencers());
            if(influencerResponse.getParents() != null)
            getParents().addAll(influencerResponse.getParents());
        }
    }

    public InfluencerResponse() {
    }

    public InfluencerResponse(Collection<Edge> relationship, List<String> parents, Collection<Node> children) {
        super(relationship, parents, children);
    }

    public InfluencerResponse(Collection<Node> influencers, Collection<Edge> relationship, List<String> parents, Collection<Node> children) {
        super(influencers, relationship, parents, children);
    }

    public Map<String, People> getPeopleInfo() {
        return peopleInfo;
    }

    public void setPeopleInfo(Map<String, People> peopleInfo) {
        this.peopleInfo = peopleInfo;
    }

    /**
     * Each call converts every node's source in place and then reads the collection again, so
     * repeated calls convert already converted names once more. The base collection must be
     * non-null here, since the loop iterates it directly.
     */
    @Override
    public Collection<Node> getInfluencers() {
        for(Node node : super.getInfluencers()){
            node.setSource(SourceUtility.stringToSourceName(node.getSource()));
        }
        return super.getInfluencers();
    }
}
