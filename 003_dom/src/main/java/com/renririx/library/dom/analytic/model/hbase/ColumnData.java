/*
 * Holds one column name with its value as a plain bean; the no-argument constructor leaves both
 * null for the setters to fill.
 */
package com.renririx.library.dom.analytic.model.hbase;

/**
 * One column of a row: its name and value.
 */
public class ColumnData {

    private String column;
    /**
     * Typed as Object, so a value of any type is held as given.
     */
    private Object value;

    public ColumnData() {
    }

    public ColumnData(String column, Object value) {
        this.column = column;
        this.value = value;
    }

    public String getColumn() {
        return column;
    }

    public void setColumn(String column) {
        this.column = column;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
