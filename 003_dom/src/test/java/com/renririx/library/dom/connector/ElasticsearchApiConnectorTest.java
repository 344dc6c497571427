/*
 * Pushes three rows through ElasticsearchApiConnector to a ServicesStandIn started for this test
 * only, then reads two of them back with AnalyticConnector. The shape that one connector writes
 * must therefore be the shape the other reads.
 */
package com.renririx.library.dom.connector;

import static com.renririx.library.dom.connector.CorpusConfigConnectorTest.assertFails;
import static org.junit.Assert.assertEquals;

import com.renririx.library.dom.analytic.model.data.SocialNetworkData;
import com.renririx.library.dom.analytic.model.hbase.ColumnData;
import com.renririx.library.dom.analytic.model.hbase.DataBody;
import com.renririx.library.dom.analytic.model.hbase.DataPushResults;
import com.renririx.library.dom.analytic.model.hbase.RowData;
import com.renririx.stubs.services.ServicesStandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.springframework.http.HttpStatus;

public class ElasticsearchApiConnectorTest {

	@Test
	public void pushedRowsAreFoundById() throws Exception {
		ServicesStandIn services = ServicesStandIn.start(0, "domadmin", "secret", "stubs/services/seed.json");
		String url = "http://127.0.0.1:" + services.getPort();
		try {
			DataBody body = new DataBody("facebook");
			body.addRowData(new RowData("pushed-1", Arrays.asList(
					new ColumnData("source_s", "facebook"), new ColumnData("text_th", "ราคาถูก new phone"))));
			body.addRowData(new RowData("pushed-2", Arrays.asList(new ColumnData("text_th", "slow reply"))));
			// A row with an empty id and no columns. The expected counts are 3 total, 2 succeeded,
			// 1 failed and 0 missing, so this row must be counted as the failure.
			body.addRowData(new RowData("", new ArrayList<>()));
			DataPushResults results = new ElasticsearchApiConnector(url, "domadmin", "secret").postDataBodyToAPI(body);
			assertEquals(Arrays.asList(3, 2, 1, 0), Arrays.asList(results.getTotalRecord(), results.getSuccessRecord(),
					results.getFailRecord(), results.getMissingRecord()));

			// find-by-ids filters the held posts in their stored order and ignores the account, so
			// found comes back in push order however the HashSet orders the ids.
			List<SocialNetworkData> found = new AnalyticConnector(url, "domadmin", "secret")
					.findByIds("acc1", new HashSet<>(Arrays.asList("pushed-1", "pushed-2")));
			assertEquals(2, found.size());
			assertEquals("pushed-1", found.get(0).info.id);
			assertEquals("facebook", found.get(0).info.source);
			assertEquals("ราคาถูก new phone", found.get(0).rawData.text);
			assertEquals("slow reply", found.get(1).rawData.text);

			// The same body sent with a wrong password must give 401.
			assertFails(HttpStatus.UNAUTHORIZED,
					() -> new ElasticsearchApiConnector(url, "domadmin", "wrong").postDataBodyToAPI(body));
		} finally {
			services.stop();
		}
	}
}
