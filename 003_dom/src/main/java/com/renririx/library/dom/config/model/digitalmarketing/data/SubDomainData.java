package com.renririx.library.dom.config.model.digitalmarketing.data;

import java.util.List;

/**
 * The subdomains of one site with their traffic shares.
 */
public class SubDomainData {
    /**
     * Stays null, not empty, when the reply has no subdomains.
     */
    private List<SubDomain> subDomains;

    public List<SubDomain> getSubDomains() {
        return subDomains;
    }

    public void setSubDomains(List<SubDomain> subDomains) {
        this.subDomains = subDomains;
    }
}
