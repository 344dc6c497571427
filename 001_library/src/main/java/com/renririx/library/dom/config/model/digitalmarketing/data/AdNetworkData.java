/*
 * Jackson model for one site's ad network response: a list of AdData under ad_networks plus its
 * metadata under meta.
 */
package com.renririx.library.dom.config.model.digitalmarketing.data;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class AdNetworkData {
    /**
     * Starts as an empty list, so when the key is absent AdNetworkChartData iterates nothing
     * instead of failing.
     */
    @JsonProperty("ad_networks")
    private List<AdData> adNetwork = new ArrayList<>();
    @JsonProperty("meta")
    private Metadata meta;


    public List<AdData> getAdNetwork() {
        return adNetwork;
    }

    public void setAdNetwork(List<AdData> adNetwork) {
        this.adNetwork = adNetwork;
    }

    public Metadata getMeta() {
        return meta;
    }

    public void setMeta(Metadata meta) {
        this.meta = meta;
    }
}
