/*
 * Holds one RelatedMobileAppData per key in an insertion-ordered map; the no-argument constructor
 * leaves the map null until setRelatedMobileApp supplies one.
 */
package com.renririx.library.dom.config.model.digitalmarketing.data;

import java.util.LinkedHashMap;

public class MultipleRelatedMobileAppData {

	private LinkedHashMap<String, RelatedMobileAppData> relatedMobileApp;

	public MultipleRelatedMobileAppData() {
		super();
	}

	public MultipleRelatedMobileAppData(LinkedHashMap<String, RelatedMobileAppData> relatedMobileApp) {
		super();
		this.relatedMobileApp = relatedMobileApp;
	}

	public LinkedHashMap<String, RelatedMobileAppData> getRelatedMobileApp() {
		return relatedMobileApp;
	}

	public void setRelatedMobileApp(LinkedHashMap<String, RelatedMobileAppData> relatedMobileApp) {
		this.relatedMobileApp = relatedMobileApp;
	}

}
