/*
 * A Jackson-bound wrapper around one list of posts. Unknown JSON properties are skipped, and the
 * list stays null when the JSON has no socialNetworkDataList field.
 */
package com.renririx.library.dom.analytic.model.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Result of a DOM Analytic search: the posts found.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchResults {

    private List<SocialNetworkData> socialNetworkDataList;

    public List<SocialNetworkData> getSocialNetworkDataList() {
        return socialNetworkDataList;
    }

    public void setSocialNetworkDataList(List<SocialNetworkData> socialNetworkDataList) {
        this.socialNetworkDataList = socialNetworkDataList;
    }
}
