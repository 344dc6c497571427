/*
 * Checks two graph result types read with Jackson. DataUsageStatistic sums the per-source counts
 * of every point of an XY graph. MultiplePieGraphResult holds one pie per metric and splits out a
 * single PieGraphResult, whose slice names can then be renamed.
 */
package com.renririx.library.dom.analytic.model.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class PieAndUsageGraphTest {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    @Test
    public void dataUsageSumsTheSourceCountsOfAGraphReadFromJson() throws Exception {
        // read as the analytic connector reads its reply
        Object reply = MAPPER.readValue("{\"graphData\":{\"data\":[{\"x\":1,\"y\":{\"twitter\":1,\"facebook\":2}},"
                + "{\"x\":2,\"y\":{\"facebook\":3}},{\"x\":3,\"y\":{}}]}}", Object.class);
        // Going through convertValue from a plain Object mirrors a reply that was first read
        // untyped. The total is 1 + 2 + 3 = 6, facebook gets 2 + 3 = 5, and the point with an
        // empty y adds nothing.
        DataUsageStatistic usage = new DataUsageStatistic(MAPPER.convertValue(reply, GraphResult.class));
        assertEquals(Long.valueOf(6), usage.getTotal());
        assertEquals("{facebook=5, twitter=1}", usage.getSource().toString());
    }

    @Test
    public void multiplePiesSplitIntoRenamedPies() throws Exception {
        MultiplePieGraphResult multiple = MAPPER.readValue("{\"criteria\":{},\"graphData\":{\"count\":{\"positive\":3,"
                + "\"negative\":1,\"neutral\":2},\"engagement\":{\"positive\":30}}}", MultiplePieGraphResult.class);
        PieGraphResult count = multiple.toPieGraphResult("count");
        // The split pie shares the criteria instance rather than a copy.
        assertSame(multiple.getCriteria(), count.getCriteria());
        assertEquals("{positive=3, negative=1, neutral=2}", count.getGraphData().toString());
        // A metric absent from the reply gives a pie with null graph data rather than an empty
        // one.
        assertNull(multiple.toPieGraphResult("view").getGraphData());

        Map<String, String> names = new LinkedHashMap<>();
        names.put("positive", "Positive");
        names.put("negative", "Negative");
        // unknown matches no slice, so it changes nothing.
        names.put("unknown", "Unknown");
        count.renamePieData(names);
        // names come out in key order, and a key the map does not name stays as it is
        assertEquals("{Negative=1, Positive=3, neutral=2}", count.getGraphData().toString());
    }
}
