/*
 * Groups sites by category rank: the outer key is the category name with underscores shown as
 * spaces, and the inner map goes from site to its rank data. Every category ends up with an entry
 * for every input site, with the text N/A where the site has no rank in that category. Inner
 * entries are first sorted by numeric rank to assign a 1-based rankPosition, then re-sorted back
 * into the sites' input order. The object is the result map itself, so the constructor fills this.
 */
package com.renririx.library.dom.config.model.digitalmarketing.data;

import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

public class MultipleCategoryRankData extends LinkedHashMap<String, Map<String, CategoryRankPositionData>> {

    public MultipleCategoryRankData(int initialCapacity, float loadFactor) {
        super(initialCapacity, loadFactor);
    }

    public MultipleCategoryRankData(int initialCapacity) {
        super(initialCapacity);
    }

    public MultipleCategoryRankData() {
    }

    public MultipleCategoryRankData(Map<String, CategoryRankData> categoryRankDataMap) {
        // Alias of this, so every put below fills the map being constructed.
        LinkedHashMap<String, Map<String, CategoryRankPositionData>> sortMap = this;

        // Records each site's 1-based place in the input map, used later to restore that order.
        Map<String, Integer> sitePosition = new HashMap<>();
        int sitePositionNum = 0;
        for (Map.Entry<String, CategoryRankData> entry : categoryRankDataMap.entrySet()) {
            // A site has one category, so it gets a real entry in only that category's inner map.
            sortMap.putIfAbsent(entry.getValue().getCategory(), new LinkedHashMap<>());
            CategoryRankPositionData categoryRankPositionData = new CategoryRankPositionData();
            // A null category rank makes toString throw NullPointerException.
            categoryRankPositionData.setRank(entry.getValue().getCategoryRank().toString());
            sortMap.get(entry.getValue().getCategory()).put(entry.getKey(), categoryRankPositionData);
            sitePositionNum++;
            sitePosition.putIfAbsent(entry.getKey(), sitePositionNum);
        }

        for (Map.Entry<String, Map<String, CategoryRankPositionData>> entry : sortMap.entrySet()) {
            // putIfAbsent keeps a site's real rank and adds N/A only where the site has no entry
            // in this category.
            for (String siteName : categoryRankDataMap.keySet()) {
                CategoryRankPositionData categoryRankPositionData = new CategoryRankPositionData();
                categoryRankPositionData.setRank("N/A");
                entry.getValue().putIfAbsent(siteName, categoryRankPositionData);
            }
            // Sites without a numeric rank sort last
            entry.setValue(entry.getValue().entrySet().stream()
                    .sorted(Comparator.comparingInt(o -> {
                        int result = 0;
                        try {
                            result = Integer.parseInt(o.getValue().getRank());
                        } catch (NumberFormatException ignored) {
                            result = Integer.MAX_VALUE;
                        }
                        return result;
                    }))
                    .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue,
                            (e1, e2) -> e1, LinkedHashMap::new)));
            // Positions follow the rank sort; equal ranks keep their earlier order because sorting
            // an ordered stream is stable. Example: in one category A has rank 5, B rank 2 and C
            // N/A, giving B=1, A=2, C=3.
            int position = 0;
            for (Map.Entry<String, CategoryRankPositionData> subEntry : entry.getValue().entrySet()) {
                position++;
                subEntry.getValue().setRankPosition(position);
            }
            // Re-sorts by input order while the rankPosition values stay, so with input order A,
            // B, C the map reads A(2), B(1), C(3).
            entry.setValue(entry.getValue().entrySet().stream()
                    .sorted((o1, o2) -> {
                        Integer o1Pos, o2Pos;
                        // Keys missing from sitePosition would be placed last.
                        if (sitePosition.containsKey(o1.getKey())) {
                            o1Pos = sitePosition.get(o1.getKey());
                        } else {
                            o1Pos = Integer.MAX_VALUE;
                        }
                        if (sitePosition.containsKey(o2.getKey())) {
                            o2Pos = sitePosition.get(o2.getKey());
                        } else {
                            o2Pos = Integer.MAX_VALUE;
                        }

                        return o1Pos.compareTo(o2Pos);
                    }).collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue,
                            (e1, e2) -> e1, LinkedHashMap::new)));
        }
    }

    public MultipleCategoryRankData(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }

}
