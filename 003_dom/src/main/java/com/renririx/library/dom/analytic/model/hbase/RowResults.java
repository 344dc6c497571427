package com.renririx.library.dom.analytic.model.hbase;

/**
 * Result of pushing one row; code 200 means it was stored.
 */
public class RowResults {

    /**
     * An Integer, so a reply without a code leaves it null; comparing it to 200 by unboxing then
     * throws.
     */
    private Integer code;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }
}
