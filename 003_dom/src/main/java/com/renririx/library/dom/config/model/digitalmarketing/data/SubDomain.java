/*
 * Holds one subdomain and its traffic share, read from and written to JSON under the keys
 * "subdomain" and "share". Both getter and setter carry the same names, so the keys are the same
 * in both directions.
 */
package com.renririx.library.dom.config.model.digitalmarketing.data;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SubDomain {
    private String subDomain;
    /**
     * Used as the slice value of the subdomain pie chart.
     */
    private Double share;

    @JsonProperty("subdomain")
    public String getSubDomain() {
        return subDomain;
    }

    @JsonProperty("subdomain")
    public void setSubDomain(String subDomain) {
        this.subDomain = subDomain;
    }

    @JsonProperty("share")
    public Double getShare() {
        return share;
    }

    @JsonProperty("share")
    public void setShare(Double share) {
        this.share = share;
    }
}
