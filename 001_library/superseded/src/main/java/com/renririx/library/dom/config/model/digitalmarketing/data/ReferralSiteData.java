/*
 * Reads a meta object and a list of DomainData from JSON, where the list may arrive under either
 * referrals or publishers; both keys fill the same domainDataList, which starts empty, and
 * MultipleSiteData gathers these lists by key.
 */
package com.renririx.library.dom.config.model.digitalmarketing.data;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class ReferralSiteData {

    @JsonProperty("meta")
    private Metadata meta;
    private List<DomainData> domainDataList = new ArrayList<>();

    public Metadata getMeta() {
        return meta;
    }

    public void setMeta(Metadata meta) {
        this.meta = meta;
    }

    public List<DomainData> getDomainDataList() {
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
