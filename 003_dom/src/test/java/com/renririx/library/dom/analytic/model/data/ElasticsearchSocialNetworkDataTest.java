/*
 * Builds an ingestion body holding one row whose column names mix per-brand prefixes and converts
 * it to an Elasticsearch document. It then checks which field names the document marks for
 * removal, and that a document made without a row has no id.
 */
package com.renririx.library.dom.analytic.model.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.renririx.library.dom.analytic.model.hbase.ColumnData;
import com.renririx.library.dom.analytic.model.hbase.DataBody;
import com.renririx.library.dom.analytic.model.hbase.RowData;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class ElasticsearchSocialNetworkDataTest {

    @Test
    public void userFieldsOfEachBrandAreNamedForRemoval() {
        RowData row = new RowData("r1");
        // Only the columns with user after their prefix are expected in the removal set. text_th
        // and d_final_categories_ss are not.
        for (String column : new String[] {"text_th", "b_user_categories_ss", "b_user_categories_sub_lv_2_ss",
                "c_user_sentiment_score_f", "d_final_categories_ss"}) {
            row.addNewColumn(new ColumnData(column, 1));
        }
        DataBody body = new DataBody("twitter");
        body.addRowData(row);

        ElasticsearchSocialNetworkData document = body.toElasticsearchSocialNetworkData().get(0);

        assertEquals(new HashSet<>(Arrays.asList("b_user_categories_ss", "b_user_categories_sub_lv_2_ss", "c_user_sentiment_score_f")),
                document.getRemovingFinalField());
        assertNull(new ElasticsearchSocialNetworkData().getId());
    }
}
