/*
 * Holds one social-traffic entry with a value, a share and a page. Jackson skips unknown JSON
 * properties when reading it and leaves out null fields when writing it.
 */
package com.renririx.library.dom.config.model.digitalmarketing.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SocialData {
    private Double value;
    /**
     * SocialReferralData sorts its list on this value, largest first.
     */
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

    public Double getValue() {
        return value;
    }

    public void setValue(Double value) {
        this.value = value;
    }
}
