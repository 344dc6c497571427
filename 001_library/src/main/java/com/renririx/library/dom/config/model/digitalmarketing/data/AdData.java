/*
 * Holds one ad network's name and its traffic share for a site, mapped to and from JSON by
 * Jackson.
 */
package com.renririx.library.dom.config.model.digitalmarketing.data;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AdData {
    private String adNetwork;
    private Double share;

    @JsonProperty("adNetwork")
    public String getAdNetwork() {
        return adNetwork;
    }

    /**
     * Incoming JSON supplies the name under ad_network, while the getter writes it out as
     * adNetwork, so reading and writing use different keys.
     */
    @JsonProperty("ad_network")
    public void setAdNetwork(String adNetwork) {
        this.adNetwork = adNetwork;
    }

    @JsonProperty("share")
    public Double getShare() {
        return share;
    }

    @JsonProperty("share")
    public void setShare(Double share) {
        this.share = share;
    }
}
