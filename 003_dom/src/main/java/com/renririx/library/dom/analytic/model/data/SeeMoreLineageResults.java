/*
 * Holds the lineage records returned by a Solr query, along with the hit count and query time, and
 * can fill in each record's lineage requests from a base URL. The constructor stores the list as
 * given and generateRequest walks it. SeeAllLineageResults uses the setter to swap in a reordered
 * list.
 */
package com.renririx.library.dom.analytic.model.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.renririx.library.dom.config.model.SubCategoryName;

import java.util.List;

import org.apache.solr.client.solrj.response.QueryResponse;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SeeMoreLineageResults {
    /**
     * Total Solr hits, which can exceed the number of records in the list.
     */
    private Long totalRecord;
    private Integer queryTime;

    private List<SocialNetworkData> socialNetworkDataList;

    private SubCategoryName subCategoryName;

    public SeeMoreLineageResults() {}

    /**
     * queryResponse must be non-null. The list is kept by reference, so later changes to it show
     * here.
     */
    public SeeMoreLineageResults(QueryResponse queryResponse, List<SocialNetworkData> socialNetworkDataList, SubCategoryName subCategoryName) {
        this.queryTime = queryResponse.getQTime();
        this.totalRecord = queryResponse.getResults().getNumFound();

        this.socialNetworkDataList = socialNetworkDataList;

        this.subCategoryName = subCategoryName;
    }

    /**
     * Needs a non-null list. Records without lineage are skipped; for each of the others, the
     * previous, next and sub requests are generated in that order from the same fullUrl.
     */
    public void generateRequest(String fullUrl) {
        for (int i = 0; i < socialNetworkDataList.size(); i++) {
            if (socialNetworkDataList.get(i).lineage != null) {
                socialNetworkDataList.get(i).lineage.generatePreviousRequest(fullUrl);
                socialNetworkDataList.get(i).lineage.generateNextRequest(fullUrl);
                socialNetworkDataList.get(i).lineage.generateSubRequest(fullUrl);
            }
        }
    }

    public Long getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(Long totalRecord) {
        this.totalRecord = totalRecord;
    }

    public Integer getQueryTime() {
        return queryTime;
    }

    public void setQueryTime(Integer queryTime) {
        this.queryTime = queryTime;
    }

    public List<SocialNetworkData> getSocialNetworkDataList() {
        return socialNetworkDataList;
    }

    public void setSocialNetworkDataList(List<SocialNetworkData> socialNetworkDataList) {
        this.socialNetworkDataList = socialNetworkDataList;
    }

    public SubCategoryName getSubCategoryName() {
        return subCategoryName;
    }

    public void setSubCategoryName(SubCategoryName subCategoryName) {
        this.subCategoryName = subCategoryName;
    }
}
