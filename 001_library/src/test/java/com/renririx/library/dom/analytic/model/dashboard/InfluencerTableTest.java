package com.renririx.library.dom.analytic.model.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.renririx.library.dom.analytic.model.data.InfluencerResponse;
import com.renririx.library.dom.config.model.digitalmarketing.Site;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Test;

public class InfluencerTableTest {

    @Test
    public void influencersAreKeyedBySiteName() {
        Map<Site, InfluencerResponse> data = new LinkedHashMap<>();
        InfluencerResponse a = new InfluencerResponse();
        InfluencerResponse b = new InfluencerResponse();
        data.put(new Site("account", false, "a.com", null, null, "a.com"), a);
        data.put(new Site("account", true, "b.com", null, null, "b.com"), b);
        InfluencerTable table = new InfluencerTable(data);
        assertEquals("[a.com, b.com]", new TreeSet<>(table.getInfluencerData().keySet()).toString());
        assertSame(a, table.getInfluencerData().get("a.com"));
        assertSame(b, table.getInfluencerData().get("b.com"));
    }
}
