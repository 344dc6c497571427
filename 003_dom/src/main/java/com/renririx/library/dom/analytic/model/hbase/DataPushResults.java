/*
 * Sums up the result of pushing a batch of rows. Each total either returns a value set explicitly
 * or is worked out from the per-row results in dataList.
 */
package com.renririx.library.dom.analytic.model.hbase;

import java.util.ArrayList;
import java.util.List;

public class DataPushResults {

    private Integer totalRecord;
    private Integer successRecord;
    private Integer failRecord;
    private Integer missingRecord;
    private List<RowResults> dataList;

    public DataPushResults() {
        dataList = new ArrayList<>();
    }

    /**
     * When no total has been set, falls back to the number of row results.
     */
    public Integer getTotalRecord() {
        return totalRecord == null ? dataList.size() : totalRecord;
    }

    public void setTotalRecord(Integer totalRecord) {
        this.totalRecord = totalRecord;
    }

    public Integer getSuccessRecord() {
        // Unless a value has been set, counts the rows whose code equals 200. A row with a null
        // code throws NullPointerException.
        if (successRecord == null) {
            int successCount = 0;
            for (RowResults data : dataList) {
                if (data.getCode().equals(200)) {
                    ++successCount;
                }
            }
            return successCount;
        } else {
            return successRecord;
        }
    }

    public void setSuccessRecord(Integer successRecord) {
        this.successRecord = successRecord;
    }

    public Integer getFailRecord() {
        // Unless a value has been set, counts every row whose code is not 200, so together with
        // the success count it covers the whole list.
        if (failRecord == null) {
            int failCount = 0;
            for (RowResults data : dataList) {
                if (!data.getCode().equals(200)) {
                    ++failCount;
                }
            }
            return failCount;
        } else {
            return failRecord;
        }
    }

    public void setFailRecord(Integer failRecord) {
        this.failRecord = failRecord;
    }

    public Integer getMissingRecord() {
        // Does not read the stored missingRecord. Instead it returns the gap between the declared
        // total and the results received, or 0 when no total has been set. A total of 10 with 7
        // results gives 3.
        return totalRecord == null ? 0 : Math.abs(totalRecord - dataList.size());
    }

    public void setMissingRecord(Integer missingRecord) {
        this.missingRecord = missingRecord;
    }

    public List<RowResults> getDataList() {
        return dataList;
    }

    public void setDataList(List<RowResults> dataList) {
        this.dataList = dataList;
    }
}
