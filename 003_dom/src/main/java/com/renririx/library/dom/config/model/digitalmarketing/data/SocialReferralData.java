/*
 * Holds the metadata and the list of social-traffic entries read from a JSON response. The getter
 * returns the list sorted by share, largest first.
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
        // Sorts the stored list in place on every read, so the field itself keeps the
        // share-descending order afterwards.
        social.sort((o1, o2) -> o2.getShare().compareTo(o1.getShare()));
        return social;
    }

    public void setSocial(List<SocialData> social) {
        this.social = social;
    }
}
