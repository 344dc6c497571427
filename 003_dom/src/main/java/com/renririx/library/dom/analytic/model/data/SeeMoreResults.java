/*
 * Wraps one page of see-more results: Solr's query time and hit count, the records passed in, the
 * SeeMoreCriteria used and a sub-category name. Paging figures are worked out once in the
 * constructor from the criteria. Replacing the criteria later through its setter therefore does
 * not update totalPage or currentPage.
 */
package com.renririx.library.dom.analytic.model.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.renririx.library.dom.analytic.model.criteria.SeeMoreCriteria;
import com.renririx.library.dom.config.model.SubCategoryName;

import java.util.List;

import org.apache.solr.client.solrj.response.QueryResponse;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SeeMoreResults {
    private Long totalRecord;
    private Integer totalPage;
    private Integer currentPage;
    /**
     * Solr's QTime for the query, in milliseconds.
     */
    private Integer queryTime;

    private SeeMoreCriteria seeMoreCriteria;
    private List<SocialNetworkData> socialNetworkDataList;

    private SubCategoryName subCategoryName;

    public SeeMoreResults() {}

    /**
     * queryResponse and seeMoreCriteria must be non-null, since the constructor reads from both.
     * The record list and sub-category are kept as given.
     */
    public SeeMoreResults(QueryResponse queryResponse, List<SocialNetworkData> socialNetworkDataList, SeeMoreCriteria seeMoreCriteria,
                          SubCategoryName subCategoryName) {
        this.queryTime = queryResponse.getQTime();
        // Example: 45 hits at 20 per page gives 3 pages. Without paging the default page size of
        // SeeMoreCriteria.Paging applies and the current page falls back to 1.
        this.totalPage = (int) Math.ceil(queryResponse.getResults().getNumFound() / (double) (seeMoreCriteria.paging != null ? seeMoreCriteria.paging.recordPerPage : new SeeMoreCriteria.Paging().recordPerPage));
        // Solr reports numFound as a long, so totalRecord keeps the full count while totalPage is
        // narrowed to int.
        this.totalRecord = queryResponse.getResults().getNumFound();
        // The requested page is copied unchecked: with zero hits totalPage is 0, while currentPage
        // is still 1 or whatever page was asked for.
        if (seeMoreCriteria.paging != null) this.currentPage = seeMoreCriteria.paging.page;
        else this.currentPage = 1;

        this.seeMoreCriteria = seeMoreCriteria;
        this.socialNetworkDataList = socialNetworkDataList;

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

    public SubCategoryName getSubCategoryName() {
        return subCategoryName;
    }

    public void setSubCategoryName(SubCategoryName subCategoryName) {
        this.subCategoryName = subCategoryName;
    }
}
