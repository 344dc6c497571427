/*
 * Binds a meta object and a social array of SocialData from JSON; the list starts empty when the
 * array is absent, and MultipleSocialData collects these lists under their keys.
 */
package com.renririx.library.dom.config.model.digitalmarketing.data;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class SocialReferralData {
    @JsonProperty("meta")
    private Metadata meta;
    @JsonProperty("social")
    private List<SocialData> social = new ArrayList<>();

    public Metadata getMeta() {
        return meta;
    }

    public void setMeta(Metadata meta) {
        this.meta = meta;
    }

    public List<SocialData> getSocial() {
        return social;
    }

    public void setSocial(List<SocialData> social) {
        this.social = social;
    }
}
