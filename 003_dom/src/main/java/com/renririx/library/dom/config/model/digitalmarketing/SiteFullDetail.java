/*
 * Extends a stored Site with its keyword list and fan page list so all three travel as one JSON
 * response. The copying constructors pass every Site field through the setters, so the lists and
 * the WebSite object are the same instances as in the source site, not copies.
 */
package com.renririx.library.dom.config.model.digitalmarketing;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.renririx.library.dom.config.model.SiteFanpageResponse;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SiteFullDetail extends Site {

    /**
     * Starts both lists empty so an object read from JSON without these properties has empty lists
     * rather than null.
     */
    public SiteFullDetail() {
        siteKeyword = new ArrayList<>();
        siteFanpage = new ArrayList<>();
    }

    public SiteFullDetail(Site site, List<SiteKeyword> siteKeyword) {
        this.setId(site.getId());
        this.setMe(site.getMe());
        this.setAccount(site.getAccount());
        this.setColor(site.getColor());
        this.setDomCategory(site.getDomCategory());
        this.setSiteName(site.getSiteName());
        this.setWebsite(site.getWebsite());
        this.setOurAdOwnerId(site.getOurAdOwnerId());

        // Stored as passed, so a null siteKeyword stays null; only the fan page list gets a fresh
        // empty default.
        this.siteKeyword = siteKeyword;
        this.siteFanpage = new ArrayList<>();
    }

    public SiteFullDetail(Site site, List<SiteKeyword> siteKeyword, List<SiteFanpageResponse> fanpageResponses) {
        this.setId(site.getId());
        this.setMe(site.getMe());
        this.setAccount(site.getAccount());
        this.setColor(site.getColor());
        this.setDomCategory(site.getDomCategory());
        this.setSiteName(site.getSiteName());
        this.setWebsite(site.getWebsite());
        this.setOurAdOwnerId(site.getOurAdOwnerId());

        this.siteKeyword = siteKeyword;
        this.siteFanpage = fanpageResponses;
    }

    private List<SiteKeyword> siteKeyword;
    private List<SiteFanpageResponse> siteFanpage;

    public List<SiteKeyword> getSiteKeyword() {
        return siteKeyword;
    }

    public void setSiteKeyword(List<SiteKeyword> siteKeyword) {
        this.siteKeyword = siteKeyword;
    }

    public List<SiteFanpageResponse> getSiteFanpage() {
        return siteFanpage;
    }

    public void setSiteFanpage(List<SiteFanpageResponse> siteFanpage) {
        this.siteFanpage = siteFanpage;
    }
}
