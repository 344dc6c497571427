/*
 * Holds per-site influencer results for a dashboard, keyed by site name rather than by Site; the
 * no-arg constructor leaves the map null and the setter replaces it as given.
 */
package com.renririx.library.dom.analytic.model.dashboard;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.renririx.library.dom.analytic.model.data.InfluencerResponse;
import com.renririx.library.dom.config.model.digitalmarketing.Site;

import java.util.Map;
import java.util.stream.Collectors;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InfluencerTable {

    private Map<String, InfluencerResponse> influencerData;

    public InfluencerTable() {
    }

    /**
     * Collectors.toMap throws IllegalStateException if two sites share a site name, and the map it
     * returns does not promise the input's order.
     */
    public InfluencerTable(Map<Site, InfluencerResponse> influencerData) {
        this.influencerData = influencerData.entrySet().stream()
                .collect(Collectors.toMap(e -> e.getKey().getSiteName(), e -> e.getValue()));
    }

    public Map<String, InfluencerResponse> getInfluencerData() {
        return influencerData;
    }

    public void setInfluencerData(Map<String, InfluencerResponse> influencerData) {
        this.influencerData = influencerData;
    }

}
