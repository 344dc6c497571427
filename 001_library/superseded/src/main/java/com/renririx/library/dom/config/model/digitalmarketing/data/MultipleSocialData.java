/*
 * Keyed map of SocialData lists in LinkedHashMap insertion order, built directly or from a map of
 * SocialReferralData; the other constructors only forward capacity, load factor and ordering
 * options.
 */
package com.renririx.library.dom.config.model.digitalmarketing.data;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MultipleSocialData extends LinkedHashMap<String, List<SocialData>> {

    public MultipleSocialData(int initialCapacity, float loadFactor) {
        super(initialCapacity, loadFactor);
    }

    public MultipleSocialData(int initialCapacity) {
        super(initialCapacity);
    }

    public MultipleSocialData() {
    }

    /**
     * Each entry keeps its key and takes the social list held by that SocialReferralData, in the
     * iteration order of the given map.
     */
    public MultipleSocialData(Map<String, SocialReferralData> socialReferralDataMap) {
        for (Map.Entry<String, SocialReferralData> socialReferralDataEntry : socialReferralDataMap.entrySet()) {
            put(socialReferralDataEntry.getKey(), socialReferralDataEntry.getValue().getSocial());
        }
    }

    public MultipleSocialData(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }

}
