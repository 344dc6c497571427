/*
 * Packages one page of influencer search results from a Solr QueryResponse, together with the
 * given records, the criteria that produced them and a sub-category name. Only the constructor
 * reads the response: it copies the query time and hit count and derives the page count and
 * current page from the criteria's paging. The other members are plain accessors, and JSON output
 * leaves out null fields.
 */
package com.renririx.library.dom.analytic.model.data;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.renririx.library.dom.analytic.model.criteria.InfluencerSearchCriteria;
import com.renririx.library.dom.analytic.model.criteria.SearchCriteria;
import com.renririx.library.dom.config.model.SubCategoryName;

import java.util.List;

import org.apache.solr.client.solrj.response.QueryResponse;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class InfluencerSearchResults {
    /**
     * Total Solr hits across all pages, not the size of data.
     */
    private Long totalRecord;
    private Integer totalPage;
    private Integer currentPage;
    /**
     * Solr's reported QTime for the query, in milliseconds.
     */
    private Integer queryTime;

    private InfluencerSearchCriteria criteria;
    /**
     * Records stored exactly as passed, with no check against totalRecord or the page size.
     */
    private List<InfluencerSocialNetworkData> data;

    private SubCategoryName subCategoryName;

    public InfluencerSearchResults() { }

    /**
     * queryResponse and searchCriteria must be non-null because both are dereferenced. The other
     * arguments are stored as given.
     */
    public InfluencerSearchResults(QueryResponse queryResponse, List<InfluencerSocialNetworkData> data,
                                   InfluencerSearchCriteria searchCriteria, SubCategoryName subCategoryName) {
        this.queryTime = queryResponse.getQTime();
        // Example: 45 hits at 20 per page gives ceil(2.25) = 3 pages. Without paging the default
        // page size of SearchCriteria.Paging applies and the current page falls back to 1.
        this.totalPage = (int) Math.ceil(queryResponse.getResults().getNumFound() / (double) (searchCriteria.paging != null ? searchCriteria.paging.recordPerPage : new SearchCriteria.Paging().recordPerPage));
        this.totalRecord = queryResponse.getResults().getNumFound();
        // currentPage is not limited by totalPage: with zero hits totalPage is 0, while
        // currentPage is still 1 or the requested page.
        if (searchCriteria.paging != null) this.currentPage = searchCriteria.paging.page;
        else this.currentPage = 1;

        this.data = data;
        this.criteria = searchCriteria;
        this.subCategoryName = subCategoryName;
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

    public SubCategoryName getSubCategoryName() {
        return subCategoryName;
    }

    public void setSubCategoryName(SubCategoryName subCategoryName) {
        this.subCategoryName = subCategoryName;
    }
}
