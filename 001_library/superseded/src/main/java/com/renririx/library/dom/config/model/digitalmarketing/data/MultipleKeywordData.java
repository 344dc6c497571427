/*
 * Map from site name to its keyword list, ordered like a LinkedHashMap; all constructors but one
 * pass straight through to LinkedHashMap.
 */
package com.renririx.library.dom.config.model.digitalmarketing.data;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MultipleKeywordData extends LinkedHashMap<String, List<KeywordData>> {

    public MultipleKeywordData(int initialCapacity, float loadFactor) {
        super(initialCapacity, loadFactor);
    }

    public MultipleKeywordData(int initialCapacity) {
        super(initialCapacity);
    }

    public MultipleKeywordData() {
    }

    /**
     * Takes each site's keywords from its OrganicAndPaidKeywordData, keeping the iteration order
     * of m.
     */
    public MultipleKeywordData(Map<String, OrganicAndPaidKeywordData> m) {
        for (Map.Entry<String, OrganicAndPaidKeywordData> organicKeywordDataEntry : m.entrySet()) {
            put(organicKeywordDataEntry.getKey(), organicKeywordDataEntry.getValue().getKeywords());
        }
    }

    /**
     * With accessOrder true, iteration follows last access instead of insertion.
     */
    public MultipleKeywordData(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }

}
