/*
 * Keyed map of DomainData lists that keeps LinkedHashMap insertion order; most constructors only
 * forward sizing and ordering options to it.
 */
package com.renririx.library.dom.config.model.digitalmarketing.data;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MultipleSiteData extends LinkedHashMap<String, List<DomainData>> {

    public MultipleSiteData(int initialCapacity, float loadFactor) {
        super(initialCapacity, loadFactor);
    }

    public MultipleSiteData(int initialCapacity) {
        super(initialCapacity);
    }

    public MultipleSiteData() {
    }

    /**
     * Copies each entry in the iteration order of the given map and stores the very list each
     * ReferralSiteData holds, not a copy.
     */
    public MultipleSiteData(Map<String, ReferralSiteData> referralSiteDataMap) {
        for (Map.Entry<String, ReferralSiteData> entry : referralSiteDataMap.entrySet()) {
            put(entry.getKey(), entry.getValue().getDomainDataList());
        }
    }

    public MultipleSiteData(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }

}
