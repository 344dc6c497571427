/*
 * Packages one Solr query response as a paged result, with the social network records and
 * SeeMoreCriteria passed in. It carries the query time, total hit count, page count and current
 * page, the last two taken from the criteria's paging when present. Without a NON_NULL setting,
 * unset fields are serialized as null.
 */
package com.renririx.library.dom.analytic.model.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.renririx.library.dom.analytic.model.criteria.SeeMoreCriteria;

import java.util.List;

import org.apache.solr.client.solrj.response.QueryResponse;

@JsonIgnoreProperties(ignoreUnknown=true)
public class SeeMoreResults {

    private Long totalRecord;
    private Integer totalPage;
    private Integer currentPage;
    private Integer queryTime;
    private SeeMoreCriteria seeMoreCriteria;
    private List<SocialNetworkData> socialNetworkDataList;

    public SeeMoreResults() {
    }

    /**
     * seeMoreCriteria must be non-null, since its paging is read directly. The record list is
     * stored as passed, so its size can differ from totalRecord.
     */
    public SeeMoreResults(QueryResponse queryResponse, List<SocialNetworkData> socialNetworkDataList, SeeMoreCriteria seeMoreCriteria) {
        this.queryTime = queryResponse.getQTime();
        // Without paging the default page size of SeeMoreCriteria.Paging applies and the current
        // page falls back to 1.
        this.totalPage = (int) Math.ceil((double) queryResponse.getResults().getNumFound() / (seeMoreCriteria.paging != null ? seeMoreCriteria.paging.recordPerPage : new SeeMoreCriteria.Paging().recordPerPage));
        // numFound is the full hit count of the query, not the number of records on this page.
        this.totalRecord = queryResponse.getResults().getNumFound();

        if (seeMoreCriteria.paging != null) {
            // The page number is copied without checking it against totalPage.
            this.currentPage = seeMoreCriteria.paging.page;
        } else {
            this.currentPage = 1;
        }
        this.seeMoreCriteria = seeMoreCriteria;
        this.socialNetworkDataList = socialNetworkDataList;
    }

    public Long getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(Long totalRecord) {
        this.totalRecord = totalRecord;
    }

    public Integer getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(Integer totalPage) {
        this.totalPage = totalPage;
    }

    public Integer getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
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

    public SeeMoreCriteria getSeeMoreCriteria() {
        return seeMoreCriteria;
    }

    public void setSeeMoreCriteria(SeeMoreCriteria seeMoreCriteria) {
        this.seeMoreCriteria = seeMoreCriteria;
    }
}
