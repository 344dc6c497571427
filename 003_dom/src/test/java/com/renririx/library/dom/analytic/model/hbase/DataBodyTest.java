/*
 * Checks the ingestion body model. DataBody holds a collection name and RowData rows, each a row
 * name with ColumnData columns, and it reports its first missing part through isPassRequired
 * before its rows are turned into Elasticsearch documents. DataPushResults derives total, success,
 * fail and missing counts from the RowResults codes unless those counts are set.
 */
package com.renririx.library.dom.analytic.model.hbase;

import static org.junit.Assert.assertEquals;

import com.renririx.library.dom.analytic.model.data.ElasticsearchSocialNetworkData;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DataBodyTest {

    private static RowResults result(int code) {
        RowResults result = new RowResults();
        result.setCode(code);
        return result;
    }

    @Test
    public void rowsBecomeElasticsearchDocuments() {
        DataBody body = new DataBody("twitter");
        RowData row = new RowData("r1");
        row.addNewColumn(new ColumnData("text_th", "old"));
        row.addNewColumn(new ColumnData("like_count_i", 3));
        // A second column with the same name replaces the first, so the document holds hi, not
        // old.
        row.addNewColumn(new ColumnData("text_th", "hi"));
        body.addRowData(row);
        assertEquals(DataBody.DataBodyStatus.OK, body.isPassRequired());
        assertEquals(RowData.RowDataStatus.OK, row.isPassRequired());
        assertEquals(1, (int) body.getTotalRecord());

        List<ElasticsearchSocialNetworkData> documents = body.toElasticsearchSocialNetworkData();

        assertEquals("r1", documents.get(0).getId());
        // The row name becomes the document id, and each column becomes a field with its value
        // type kept.
        assertEquals("hi", documents.get(0).get("text_th"));
        assertEquals(3, documents.get(0).get("like_count_i"));
    }

    @Test
    public void firstMissingPartIsReported() {
        // Checks run in a fixed order: a null collection, then an empty one, then null data.
        DataBody body = new DataBody();
        assertEquals(DataBody.DataBodyStatus.MISSING_COLLECTION_NAME, body.isPassRequired());
        body.setCollection("");
        assertEquals(DataBody.DataBodyStatus.EMPTY_COLLECTION_NAME, body.isPassRequired());
        body.setCollection("pantip");
        body.setData(null);
        assertEquals(DataBody.DataBodyStatus.MISSING_DATA, body.isPassRequired());
        // addRowData works after data was set to null. The body passes even though the added row
        // has no name, so row checks are separate from the body check.
        body.addRowData(new RowData());
        assertEquals(DataBody.DataBodyStatus.OK, body.isPassRequired());
        assertEquals(1, (int) body.getTotalRecord());

        assertEquals(RowData.RowDataStatus.MISSING_ROW_NAME, new RowData().isPassRequired());
        assertEquals(RowData.RowDataStatus.EMPTY_ROW_NAME, new RowData("").isPassRequired());
        // A named row with null columns reports missing column data.
        assertEquals(RowData.RowDataStatus.MISSING_COLUMN_DATA, new RowData("r", null).isPassRequired());
    }

    @Test
    public void pushCountsComeFromCodesUnlessSet() {
        DataPushResults results = new DataPushResults();
        // Only code 200 counts as a success here, and 201 counts as a failure.
        results.setDataList(Arrays.asList(result(200), result(201), result(200)));
        assertEquals(3, (int) results.getTotalRecord());
        assertEquals(2, (int) results.getSuccessRecord());
        assertEquals(1, (int) results.getFailRecord());
        assertEquals(0, (int) results.getMissingRecord());

        results.setTotalRecord(5);
        results.setSuccessRecord(4);
        assertEquals(5, (int) results.getTotalRecord());
        assertEquals(4, (int) results.getSuccessRecord());
        // With the counts set, missing is 2, which is the set total of 5 less the 3 results in the
        // list.
        assertEquals(2, (int) results.getMissingRecord());
    }
}
