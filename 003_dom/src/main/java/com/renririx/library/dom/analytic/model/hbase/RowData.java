/*
 * Holds one row key and its list of column values, with isPassRequired reporting the first
 * required part that is missing. DataBody collects these rows and maps each one to a search
 * document.
 */
package com.renririx.library.dom.analytic.model.hbase;

import java.util.ArrayList;
import java.util.List;

import org.springframework.data.annotation.Transient;

/**
 * This Object should have a row and its columns.
 */
public class RowData {

    private String row;
    private List<ColumnData> columnData;

    public enum RowDataStatus {
        OK, MISSING_ROW_NAME, EMPTY_ROW_NAME, MISSING_COLUMN_DATA
    };

    public RowData() {
        this.columnData = new ArrayList<>();
    }

    public RowData(String row) {
        this.row = row;
        this.columnData = new ArrayList<>();
    }
    
    /**
     * Keeps the given list itself, so addNewColumn adds to the caller's list.
     */
    public RowData(String row, List<ColumnData> columnData) {
        this.row = row;
        this.columnData = columnData;
    }

    public void addNewColumn(ColumnData columnData) {
        // Has no null guard, so after setColumnData(null) or construction with a null list this
        // throws NullPointerException.
        this.columnData.add(columnData);
    }

    public String getRow() {
        return row;
    }

    public void setRow(String row) {
        this.row = row;
    }

    public List<ColumnData> getColumnData() {
        return columnData;
    }

    public void setColumnData(List<ColumnData> columnData) {
        this.columnData = columnData;
    }

    @Transient
    public RowDataStatus isPassRequired() {

        if (row == null) {
            return RowDataStatus.MISSING_ROW_NAME;
        }

        if (row.isEmpty()) {
            return RowDataStatus.EMPTY_ROW_NAME;
        }

        if (columnData == null) {
            return RowDataStatus.MISSING_COLUMN_DATA;
        }

        return RowDataStatus.OK;
    }

}
