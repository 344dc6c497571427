/*
 * Insertion-ordered map from site key to the DomainData list of its ReferralSiteData. The
 * three-argument constructor fills the map first. Then, depending on type, it takes that site's
 * total average from the referrals or display-ads section of a TrafficSourceChartData. Each
 * domain's value is set to that average times its share.
 */
package com.renririx.library.dom.config.model.digitalmarketing.data;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class MultipleSiteData extends LinkedHashMap<String, List<DomainData>> {

	public MultipleSiteData(int initialCapacity, float loadFactor) {
		super(initialCapacity, loadFactor);
	}

	public MultipleSiteData(int initialCapacity) {
		super(initialCapacity);
	}

	public MultipleSiteData() {
		super();
	}

	public MultipleSiteData(Map<String, ReferralSiteData> referralSiteDataMap) {
		super();

		for (Map.Entry<String, ReferralSiteData> entry : referralSiteDataMap.entrySet()) {
			// The lists are stored as returned by getDomainDataList, so the later scaling edits
			// those same objects.
			this.put(entry.getKey(), entry.getValue().getDomainDataList());
		}
	}

	public MultipleSiteData(Map<String, ReferralSiteData> referralSiteDataMap,
			TrafficSourceChartData trafficSourceChartData, String type) {
		this(referralSiteDataMap);

		for (Map.Entry<String, List<DomainData>> siteEntry : this.entrySet()) {
			String site = siteEntry.getKey();
			TrafficSourceChartData.SiteTrafficSourceData siteTrafficSourceData;
			// type is compared ignoring case.
			if (type.equalsIgnoreCase("referral")) {
				siteTrafficSourceData = trafficSourceChartData.getReferrals().get(site);
			} else if (type.equalsIgnoreCase("displayads")) {
				siteTrafficSourceData = trafficSourceChartData.getDisplayAds().get(site);
			} else {
				// Any other type skips scaling for every site, so values stay as loaded.
				continue;
			}
			if (siteTrafficSourceData != null) {
				// Example: a total average of 5000 and a share of 0.1 give 500.
				Double totalReferral = siteTrafficSourceData.getTotal().average;

				siteEntry.setValue(siteEntry.getValue().stream().map(domainData -> {
					domainData.setValue(totalReferral * domainData.getShare());
					return domainData;
				}).collect(Collectors.toList()));
			}
		}
	}

	public MultipleSiteData(int initialCapacity, float loadFactor, boolean accessOrder) {
		super(initialCapacity, loadFactor, accessOrder);
	}

}
