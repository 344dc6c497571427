/*
 * One social entry read by name from JSON: a page string and its numeric share, held in
 * SocialReferralData's social list.
 */
package com.renririx.library.dom.config.model.digitalmarketing.data;

public class SocialData {
    private Double share;
    private String page;

    public Double getShare() {
        return share;
    }

    public void setShare(Double share) {
        this.share = share;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
