/*
 * Packages one Solr query response for influencer search as a paged result. It carries the query
 * time, total hit count, page count and current page, plus the data list and the criteria as
 * given. Page values come from the criteria's paging when present. NON_NULL serialization drops
 * any field left unset, as happens with the no-argument constructor.
 */
package com.renririx.library.dom.analytic.model.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.renririx.library.dom.analytic.model.criteria.InfluencerSearchCriteria;
import com.renririx.library.dom.analytic.model.criteria.SearchCriteria;

import java.util.List;

import org.apache.solr.client.solrj.response.QueryResponse;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown=true)
public class InfluencerSearchResults {

    private Long totalRecord;
    private Integer totalPage;
    private Integer currentPage;
    private Integer queryTime;
    private InfluencerSearchCriteria criteria;
    private List<InfluencerSocialNetworkData> data;


    public InfluencerSearchResults() {
    }

    /**
     * searchCriteria must be non-null, since its paging is read directly. data is stored as passed
     * and is not rebuilt from queryResponse, so its size need not match totalRecord.
     */
    public InfluencerSearchResults(QueryResponse queryResponse, List<InfluencerSocialNetworkData> data, InfluencerSearchCriteria searchCriteria) {

        // QTime is the query time Solr reports in its response header.
        this.queryTime = queryResponse.getQTime();
        // Without paging the default page size of SearchCriteria.Paging applies and the current
        // page falls back to 1; recordPerPage of zero yields an infinite quotient that the int
        // cast turns into Integer.MAX_VALUE.
        this.totalPage = (int) Math.ceil((double) queryResponse.getResults().getNumFound() / (searchCriteria.paging != null ? searchCriteria.paging.recordPerPage : new SearchCriteria.Paging().recordPerPage));
        this.totalRecord = queryResponse.getResults().getNumFound();

        if (searchCriteria.paging != null) {
            // The requested page is copied as is, without checking it against totalPage.
            this.currentPage = searchCriteria.paging.page;
        } else {
            this.currentPage = 1;
        }
        this.data = data;
        this.criteria = searchCriteria;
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

    public InfluencerSearchCriteria getCriteria() {
        return criteria;
    }

    public void setCriteria(InfluencerSearchCriteria criteria) {
        this.criteria = criteria;
    }

    public List<InfluencerSocialNetworkData> getData() {
        return data;
    }

    public void setData(List<InfluencerSocialNetworkData> data) {
        this.data = data;
    }
}
