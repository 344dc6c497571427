/*
 * Holds two lists of related mobile apps, one per app store, read from JSON and written back out.
 * Each getter carries a camelCase @JsonProperty name and each setter a snake_case one, so Jackson
 * reads "google_related_apps" and "apple_related_apps" from input and writes "googleRelatedApps"
 * and "appleRelatedApps" on output.
 */
package com.renririx.library.dom.config.model.digitalmarketing.data;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class RelatedMobileAppData {
    private List<MobileAppData> googleRelatedApps;
    private List<MobileAppData> appleRelatedApps;

    public RelatedMobileAppData() {
    }

    /**
     * Stores the given lists as they are, without copying them.
     */
    public RelatedMobileAppData(List<MobileAppData> googleRelatedApps, List<MobileAppData> appleRelatedApps) {
        this.googleRelatedApps = googleRelatedApps;
        this.appleRelatedApps = appleRelatedApps;
    }

    /**
     * Output name only; input uses the snake_case name on the setter.
     */
    @JsonProperty("googleRelatedApps")
    public List<MobileAppData> getGoogleRelatedApps() {
        return googleRelatedApps;
    }

    /**
     * Input name only; output uses the camelCase name on the getter.
     */
    @JsonProperty("google_related_apps")
    public void setGoogleRelatedApps(List<MobileAppData> googleRelatedApps) {
        this.googleRelatedApps = googleRelatedApps;
    }

    @JsonProperty("appleRelatedApps")
    public List<MobileAppData> getAppleRelatedApps() {
        return appleRelatedApps;
    }

    @JsonProperty("apple_related_apps")
    public void setAppleRelatedApps(List<MobileAppData> appleRelatedApps) {
        this.appleRelatedApps = appleRelatedApps;
    }
}
