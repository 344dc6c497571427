/*
 * Plain holder pairing a domain name with its share.
 */
package com.renririx.library.dom.config.model.digitalmarketing.data;

public class DomainData {
    private String domain;
    private Double share;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public Double getShare() {
        return share;
    }

    public void setShare(Double share) {
        this.share = share;
    }
}
