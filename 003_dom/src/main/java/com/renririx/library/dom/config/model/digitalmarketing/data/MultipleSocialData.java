/*
 * Insertion-ordered map from site key to the social list of its SocialReferralData. The two-map
 * constructor fills the map first. It then looks up each site in the social section of a
 * TrafficSourceChartData and sets each entry's value to that site's total average times its share.
 */
package com.renririx.library.dom.config.model.digitalmarketing.data;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class MultipleSocialData extends LinkedHashMap<String, List<SocialData>> {

	public MultipleSocialData(int initialCapacity, float loadFactor) {
		super(initialCapacity, loadFactor);
	}

	public MultipleSocialData(int initialCapacity) {
		super(initialCapacity);
	}

	public MultipleSocialData() {
		super();
	}
	
	public MultipleSocialData(Map<String, SocialReferralData> socialReferralDataMap) {
		super();

		for (Map.Entry<String, SocialReferralData> socialReferralDataEntry : socialReferralDataMap
				.entrySet()) {
			this.put(socialReferralDataEntry.getKey(), socialReferralDataEntry.getValue().getSocial());
		}
	}

	public MultipleSocialData(Map<String, SocialReferralData> socialReferralDataMap,
			TrafficSourceChartData trafficSourceChartData) {
		this(socialReferralDataMap);

		for (Map.Entry<String, List<SocialData>> siteEntry : this.entrySet()) {
			String site = siteEntry.getKey();
			TrafficSourceChartData.SiteTrafficSourceData siteTrafficSourceData = trafficSourceChartData.getSocial().get(site);
			// Sites missing from the social section keep their values as loaded.
			if (siteTrafficSourceData != null) {
				Double totalReferral = siteTrafficSourceData.getTotal().average;

				// Example: a total average of 2000 and a share of 0.3 give 600. Entries are
				// changed in place and collected into a new list.
				siteEntry.setValue(siteEntry.getValue().stream().map(socialData -> {
					socialData.setValue(totalReferral * socialData.getShare());
					return socialData;
				}).collect(Collectors.toList()));
			}
		}
	}

	public MultipleSocialData(int initialCapacity, float loadFactor, boolean accessOrder) {
		super(initialCapacity, loadFactor, accessOrder);
	}

}
