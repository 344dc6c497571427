/*
 * Map from site name to its list of similar sites, ordered like a LinkedHashMap; all constructors
 * but one pass straight through to LinkedHashMap.
 */
package com.renririx.library.dom.config.model.digitalmarketing.data;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MultipleSimilarSiteData extends LinkedHashMap<String, List<SimilarSiteData.SimilarData>> {

    public MultipleSimilarSiteData(int initialCapacity, float loadFactor) {
        super(initialCapacity, loadFactor);
    }

    public MultipleSimilarSiteData(int initialCapacity) {
        super(initialCapacity);
    }

    public MultipleSimilarSiteData() {
    }

    /**
     * Stores the list returned by getAlsoVisitDataList for each site, keeping the iteration order
     * of m.
     */
    public MultipleSimilarSiteData(Map<String, SimilarSiteData> m) {
        for (Map.Entry<String, SimilarSiteData> similarSiteDataEntry : m.entrySet()) {
            put(similarSiteDataEntry.getKey(), similarSiteDataEntry.getValue().getAlsoVisitDataList());
        }
    }

    /**
     * With accessOrder true, iteration follows last access instead of insertion.
     */
    public MultipleSimilarSiteData(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }

}
