/*
 * Map from site name to the list of also-visited sites, ordered like a LinkedHashMap; all
 * constructors but one pass straight through to LinkedHashMap.
 */
package com.renririx.library.dom.config.model.digitalmarketing.data;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MultipleAlsoVisitSiteData extends LinkedHashMap<String, List<AlsoVisitSiteData.AlsoVisitData>> {

    public MultipleAlsoVisitSiteData(int initialCapacity, float loadFactor) {
        super(initialCapacity, loadFactor);
    }

    public MultipleAlsoVisitSiteData(int initialCapacity) {
        super(initialCapacity);
    }

    public MultipleAlsoVisitSiteData() {
    }

    /**
     * Puts each site's list under the same key, so the key order follows the iteration order of m
     * and the capacity and load factor are the defaults.
     */
    public MultipleAlsoVisitSiteData(Map<String, AlsoVisitSiteData> m) {
        for (Map.Entry<String, AlsoVisitSiteData> alsoVisitSiteDataEntry : m.entrySet()) {
            put(alsoVisitSiteDataEntry.getKey(), alsoVisitSiteDataEntry.getValue().getAlsoVisitDataList());
        }
    }

    /**
     * With accessOrder true, iteration follows last access instead of insertion.
     */
    public MultipleAlsoVisitSiteData(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }

}
