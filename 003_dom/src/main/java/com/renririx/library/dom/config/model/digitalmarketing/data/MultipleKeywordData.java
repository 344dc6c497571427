/*
 * Insertion-ordered map from site key to that site's keyword list, taken from
 * OrganicAndPaidKeywordData. The three-argument constructor fills the map through the single-map
 * constructor first. It then scales each keyword's share by that site's organic or paid search
 * average from a TrafficSourceChartData and stores the product as the keyword's value.
 */
package com.renririx.library.dom.config.model.digitalmarketing.data;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class MultipleKeywordData extends LinkedHashMap<String, List<KeywordData>> {

	public MultipleKeywordData(int initialCapacity, float loadFactor) {
		super(initialCapacity, loadFactor);
	}

	public MultipleKeywordData(int initialCapacity) {
		super(initialCapacity);
	}

	public MultipleKeywordData() {
		super();
	}
	
	public MultipleKeywordData(Map<String, OrganicAndPaidKeywordData> organicAndPaidKeywordDataMap) {
		super();

		for (Map.Entry<String, OrganicAndPaidKeywordData> organicKeywordDataEntry : organicAndPaidKeywordDataMap
				.entrySet()) {
			// getKeywords sorts by share, highest first, so each stored list is already in that
			// order.
			this.put(organicKeywordDataEntry.getKey(), organicKeywordDataEntry.getValue().getKeywords());
		}
	}

	public MultipleKeywordData(Map<String, OrganicAndPaidKeywordData> organicAndPaidKeywordDataMap,
			TrafficSourceChartData trafficSourceChartData, boolean isOrganic) {
		this(organicAndPaidKeywordDataMap);

		for (Map.Entry<String, List<KeywordData>> siteEntry : this.entrySet()) {
			String site = siteEntry.getKey();
			// Sites absent from the search section are left as loaded.
			TrafficSourceChartData.SiteTrafficSourceData siteTrafficSourceData = trafficSourceChartData.getSearch().get(site);
			if (siteTrafficSourceData != null) {
				// isOrganic picks the organic average; false picks the paid one.
				Double searchAverage = isOrganic ? siteTrafficSourceData.getOrganic().average
						: siteTrafficSourceData.getPaid().average;

				siteEntry.setValue(siteEntry.getValue().stream().map(keywordData -> {
					// Example: an average of 1000 and a share of 0.25 give 250. The KeywordData
					// objects are changed in place and gathered into a new list.
					keywordData.setValue(searchAverage * keywordData.getShare());
					return keywordData;
				}).collect(Collectors.toList()));
			}
		}
	}

	public MultipleKeywordData(int initialCapacity, float loadFactor, boolean accessOrder) {
		super(initialCapacity, loadFactor, accessOrder);
	}

}
