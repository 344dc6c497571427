/*
 * Holds the metadata and a list of domain entries read from JSON, where the list may arrive under
 * either a "referrals" or a "publishers" key. Both setters write the same field, and the getter
 * sorts it by share, largest first, each time it is called.
 */
package com.renririx.library.dom.config.model.digitalmarketing.data;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class ReferralSiteData {
    @JsonProperty("meta")
    private Metadata meta;
    /**
     * Starts empty so the getter can sort even when the JSON supplied neither list key.
     */
    private List<DomainData> domainDataList = new ArrayList<>();

    public Metadata getMeta() {
        return meta;
    }

    public void setMeta(Metadata meta) {
        this.meta = meta;
    }

    public List<DomainData> getDomainDataList() {
        // Sorts the stored list in place, so callers and later reads see the share-descending
        // order.
        domainDataList.sort((d1, d2) -> d2.getShare().compareTo(d1.getShare()));
        return domainDataList;
    }

    @JsonProperty("referrals")
    public void setReferrals(List<DomainData> referrals) {
        this.domainDataList = referrals;
    }

    @JsonProperty("publishers")
    public void setPublishers(List<DomainData> publishers) {
        this.domainDataList = publishers;
    }
}
