/*
 * Holds a batch of rows for one named collection. Each row carries a row key and its columns.
 * isPassRequired checks the required parts, and toElasticsearchSocialNetworkData turns each row
 * into one search document.
 */
package com.renririx.library.dom.analytic.model.hbase;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.renririx.library.dom.analytic.model.data.ElasticsearchSocialNetworkData;

import java.util.ArrayList;
import java.util.List;

import org.springframework.data.annotation.Transient;

/**
 * This Object should have a collection, rows and columns.
 */
public class DataBody {

    @JsonProperty(required = true)
    private String collection;
    /**
     * Updated only by addRowData, so it stays null until the first row is added, and setData does
     * not change it.
     */
    private Integer totalRecord;
    @JsonProperty(required = true)
    private List<RowData> data;

    public enum DataBodyStatus {

        OK, MISSING_COLLECTION_NAME, EMPTY_COLLECTION_NAME, MISSING_DATA
    };

    public DataBody() {
        data = new ArrayList<>();

    }

    public DataBody(String collection) {
        this.collection = collection;
        data = new ArrayList<>();

    }

    /**
     * Creates the list again if setData(null) removed it, then sets totalRecord to the list size
     * after adding. Three calls on a fresh DataBody give totalRecord 3.
     */
    public void addRowData(RowData rowData) {
        if (data == null) {
            data = new ArrayList<>();
        }
        data.add(rowData);

        totalRecord = data.size();
    }

    public String getCollection() {
        return collection;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public Integer getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(Integer totalRecord) {
        this.totalRecord = totalRecord;
    }

    public List<RowData> getData() {
        return data;
    }

    public void setData(List<RowData> data) {
        this.data = data;
    }

    @Transient
    public DataBodyStatus isPassRequired() {
        if (collection == null) {
            return DataBodyStatus.MISSING_COLLECTION_NAME;
        }

        if (collection.isEmpty()) {
            return DataBodyStatus.EMPTY_COLLECTION_NAME;
        }

        if (data == null) {
            return DataBodyStatus.MISSING_DATA;
        }

        return DataBodyStatus.OK;
    }

    /**
     * Gives one document per row, with the row key as id and each column name and value put into
     * it. A null data list, or a row with null columnData, throws NullPointerException, so
     * isPassRequired should pass first.
     */
    public List<ElasticsearchSocialNetworkData> toElasticsearchSocialNetworkData() {
        List<ElasticsearchSocialNetworkData> documents = new ArrayList<>();

        for (RowData rowData : this.data) {
            ElasticsearchSocialNetworkData elasticsearchSocialNetworkData = new ElasticsearchSocialNetworkData();
            elasticsearchSocialNetworkData.setId(rowData.getRow());
            for (ColumnData columnData : rowData.getColumnData()) {
                elasticsearchSocialNetworkData.put(columnData.getColumn(), columnData.getValue());
            }
            documents.add(elasticsearchSocialNetworkData);
        }
        return documents;
    }
}
