/*
 * Tests RankData, which maps both global and country rank JSON into one shape, and
 * RankCompareData, which lines several sites' ranks up side by side. The sites are ranked so that
 * the lowest latest rank number comes first. A month not in year-month form makes the RankData
 * constructor fail.
 */
package com.renririx.library.dom.config.model.digitalmarketing.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class RankDataTest {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private static <T> T read(String json, Class<T> type) throws IOException {
        // Single quotes become double quotes so the inline JSON needs no escaping.
        return MAPPER.readValue(json.replace('\'', '"'), type);
    }

    private static List<String> months(RankData rankData) {
        List<String> months = new ArrayList<>();
        for (RankData.RankEntity entity : rankData.getRankList()) {
            // Each entry is written as its readable date and rank, for example 2018-01=130.
            months.add(entity.getReadableDate() + "=" + entity.getRank());
        }
        return months;
    }

    @Test
    public void globalAndCountryRanksCompareLowestLatestFirst() throws Exception {
        RankData global = new RankData(read("{'global_rank_avg':120,'global_rank_latest':100,'global_rank_change':-5,"
                + "'global_rank_percent_change':-0.05,'global_rank':[{'date':'2018-03','global_rank':100},"
                + "{'date':'2018-01','global_rank':130}]}", GlobalRankData.class));
        // a falling rank number reads as a positive change, and months come oldest first
        assertEquals(Double.valueOf(5), global.getRankChange());
        // The percent change -0.05 flips to 0.05 in the same way as the change. Country JSON with
        // no percent field gives null rather than zero.
        assertEquals(Double.valueOf(0.05), global.getRankPercentChange());
        assertEquals("[2018-01=130, 2018-03=100]", months(global).toString());
        RankData country = new RankData(read("{'country_rank_avg':50,'country_rank_latest':40,'country_rank_change':3,"
                + "'country_rank':[{'date':'2018-02','country_rank':40}]}", CountryRankData.class));
        assertEquals(Double.valueOf(-3), country.getRankChange());
        assertNull(country.getRankPercentChange());
        assertEquals("[2018-02=40]", months(country).toString());

        Map<String, RankData> sites = new LinkedHashMap<>();
        sites.put("a.com", global);
        // A null global_rank gives a RankData with no rank values and, as checked below, an empty
        // monthly list.
        sites.put("b.com", new RankData(read("{'global_rank':null}", GlobalRankData.class)));
        sites.put("c.com", country);
        // d.com gets a latest rank of 0 and an average of -1.
        RankData zero = new RankData();
        zero.setRankLatest(0D);
        zero.setRankAvg(-1D);
        sites.put("d.com", zero);
        RankCompareData compare = new RankCompareData(sites);
        // missing, zero or negative ranks count as no rank and come last
        assertEquals("{a.com=100.0, b.com=null, c.com=40.0, d.com=null}", compare.getRankLatest().toString());
        assertEquals("{a.com=120.0, b.com=null, c.com=50.0, d.com=null}", compare.getRankAvg().toString());
        // Only a.com (100) and c.com (40) have latest ranks, so c.com is first and a.com second,
        // followed by b.com and then d.com.
        assertEquals("{a.com=2, b.com=3, c.com=1, d.com=4}", compare.getRankPosition().toString());
        assertEquals("{a.com=5.0, b.com=null, c.com=-3.0, d.com=null}", compare.getRankChange().toString());
        assertEquals(0, compare.getRankList().get("b.com").size());
        // The description names the first-ranked site. An empty map has no leader, so its
        // description is null.
        assertEquals("c.com has highest rank.", compare.getDescription());
        assertNull(new RankCompareData(new LinkedHashMap<>()).getDescription());
    }

    @Test
    public void aMonthNotInYearMonthFormIsRefused() throws Exception {
        try {
            // 03/2018 is not in year-month form, so the constructor is expected to throw
            // ParseException, a checked exception callers must handle.
            new RankData(read("{'global_rank':[{'date':'03/2018','global_rank':1}]}", GlobalRankData.class));
            fail("no ParseException");
        } catch (ParseException expected) {
        }
    }
}
