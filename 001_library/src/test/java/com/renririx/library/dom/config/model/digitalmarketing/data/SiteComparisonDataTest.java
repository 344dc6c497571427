/*
 * Checks the chart models that compare several sites side by side: traffic sources, ad networks,
 * category ranks, also-visited sites and similar sites. Each test reads per-site JSON into the
 * data classes, keyed by site in a LinkedHashMap so insertion order is the order the models must
 * keep. It then builds the multi-site model and checks its numbers, its ordering and its
 * serialized form.
 */
package com.renririx.library.dom.config.model.digitalmarketing.data;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.renririx.library.dom.config.model.highchart.ChartData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class SiteComparisonDataTest {

    /**
     * Unknown properties are ignored, so the test JSON needs to hold only the fields a model
     * reads.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private static <T> T read(String json, Class<T> type) throws IOException {
        // Lets the JSON be written with single quotes, each of which becomes a double quote before
        // parsing, so no value in it may contain a single quote.
        return MAPPER.readValue(json.replace('\'', '"'), type);
    }

    /**
     * Builds one traffic row whose total is paid plus organic and whose latest value is twice the
     * average, so expected totals and latest values follow from the arguments.
     */
    private static String row(String type, int paid, int organic, int avg) {
        return "{'source_type':'" + type + "','visits_paid_sum':" + paid + ",'visits_organic_sum':" + organic
                + ",'visits_total_sum':" + (paid + organic) + ",'visits_total_avg':" + avg + ",'visits_total_latest':" + 2 * avg + "}";
    }

    @Test
    public void trafficSourcesGiveSharesPerTypeAndOneColumnSeriePerSite() throws Exception {
        Map<String, TrafficSourceData> data = new LinkedHashMap<>();
        data.put("a.com", read("{'visits':{'a.com':[" + row("Search", 70, 30, 10) + "," + row("direct", 30, 10, 4) + "]}}",
                TrafficSourceData.class));
        data.put("b.com", read("{'visits':{'b.com':[" + row("Direct", 0, 0, 0) + "]}}", TrafficSourceData.class));
        TrafficSourceChartData chart = new TrafficSourceChartData(data);

        TrafficSourceChartData.SiteTrafficSourceData direct = chart.getDirect().get("a.com");
        // Shares are taken per column across all of a site's rows. Direct paid is 30 over
        // 70+30=100, giving 0.3; organic is 10 over 30+10=40, giving 0.25; total is 40 over
        // 100+40=140.
        assertEquals(0.3, direct.getPaid().percentShare, 1e-9);
        assertEquals(0.25, direct.getOrganic().percentShare, 1e-9);
        assertEquals(40 / 140.0, direct.getTotal().percentShare, 1e-9);
        // Direct's latest is 2*4=8 and search's total sum is 70+30=100; the lower-case "direct"
        // row still lands in the Direct group.
        assertEquals(Double.valueOf(8), direct.getTotal().latest);
        assertEquals(Double.valueOf(100), chart.getSearch().get("a.com").getTotal().sum);
        // a type missing from the data stays at zero, and a zero sum gives a zero share
        assertEquals(Double.valueOf(0), chart.getMail().get("a.com").getTotal().sum);
        // b.com's direct sum is zero and its share comes out as zero, not as a division result.
        assertEquals(Double.valueOf(0), chart.getDirect().get("b.com").getTotal().percentShare);
        // Each source type's map keeps the sites in the order of the input map.
        assertEquals(Arrays.asList("a.com", "b.com"), new ArrayList<>(chart.getSocial().keySet()));

        // The categories start with Direct even though the search row came first in the input, so
        // the category order is not taken from the rows.
        assertEquals(Arrays.asList("Direct", "Referrals", "Search", "Social", "Mail", "Display Ads", "Self Referrals"),
                chart.getChartData().xAxis.categories);
        ChartData.Serie serie = chart.getChartData().series.get(0);
        assertEquals("a.com", serie.name);
        assertEquals("column", serie.type);
        // a.com's first two points are 4 and 10, the averages of its direct and search rows,
        // following the category order rather than the input order.
        assertEquals(4.0, serie.data.get(0).y);
        assertEquals(10.0, serie.data.get(1).y);
        assertEquals("b.com", chart.getChartData().series.get(1).name);
    }

    @Test
    public void adNetworksGiveOnePiePerSite() throws Exception {
        Map<String, AdNetworkData> data = new LinkedHashMap<>();
        data.put("a.com", read("{'ad_networks':[{'ad_network':'Google','share':0.7},{'ad_network':'Criteo','share':0.3}]}",
                AdNetworkData.class));
        data.put("b.com", read("{'ad_networks':[]}", AdNetworkData.class));
        AdNetworkChartData chart = new AdNetworkChartData(data);
        // The ad-network list keeps each site's networks in input order.
        assertEquals("Criteo", chart.getAdNetwork().get("a.com").get(1).getAdNetwork());
        ChartData.Serie serie = chart.getPieChartData().get("a.com").series.get(0);
        assertEquals("a.com", serie.name);
        // Each site gets its own pie with a single serie named after the site, one slice per
        // network with its share as y. A site with no networks still gets that serie, only empty.
        assertEquals("Google", serie.data.get(0).name);
        assertEquals(0.7, serie.data.get(0).y);
        assertEquals(0, chart.getPieChartData().get("b.com").series.get(0).data.size());
    }

    /**
     * Renders each site as site=rank#position in map order, so a whole ranking can be compared as
     * one string.
     */
    private static String positions(Map<String, CategoryRankPositionData> sites) {
        List<String> list = new ArrayList<>();
        for (Map.Entry<String, CategoryRankPositionData> entry : sites.entrySet()) {
            list.add(entry.getKey() + "=" + entry.getValue().getRank() + "#" + entry.getValue().getRankPosition());
        }
        return list.toString();
    }

    @Test
    public void categoryRanksArePositionedWithUnrankedSitesLast() throws Exception {
        Map<String, CategoryRankData> data = new LinkedHashMap<>();
        data.put("a.com", read("{'category':'Arts_and_Entertainment','rank':5}", CategoryRankData.class));
        data.put("b.com", read("{'category':'Arts_and_Entertainment','rank':2}", CategoryRankData.class));
        data.put("c.com", read("{'category':'News','rank':1}", CategoryRankData.class));
        MultipleCategoryRankData ranks = new MultipleCategoryRankData(data);
        // Category names come out with underscores turned into spaces.
        assertEquals(Arrays.asList("Arts and Entertainment", "News"), new ArrayList<>(ranks.keySet()));
        // Within a category, sites ranked in it are positioned by rank, 2 before 5, so b.com is
        // first and a.com second. Sites outside the category get rank N/A and the positions after
        // them in input order: c.com is third under Arts, and a.com and b.com are second and third
        // under News.
        assertEquals("[a.com=5#2, b.com=2#1, c.com=N/A#3]", positions(ranks.get("Arts and Entertainment")));
        assertEquals("[a.com=N/A#2, b.com=N/A#3, c.com=1#1]", positions(ranks.get("News")));
    }

    @Test
    public void alsoVisitedAndSimilarSitesAreListedPerSite() throws Exception {
        Map<String, AlsoVisitSiteData> alsoVisit = new LinkedHashMap<>();
        alsoVisit.put("a.com", read("{'records':[{'domain':'x.com','affinity':'0.5'}]}", AlsoVisitSiteData.class));
        alsoVisit.put("b.com", read("{'records':[]}", AlsoVisitSiteData.class));
        // The also-visited model renames domain to url and affinity to score, keeps the score as a
        // string, and gives an empty list for a site with no records.
        assertEquals("{'a.com':[{'url':'x.com','score':'0.5'}],'b.com':[]}".replace('\'', '"'),
                MAPPER.writeValueAsString(new MultipleAlsoVisitSiteData(alsoVisit)));

        Map<String, SimilarSiteData> similar = new LinkedHashMap<>();
        similar.put("a.com", read("{'meta':{},'similar_sites':[{'url':'y.com','score':0.9},{'url':'z.com','score':0.4}]}",
                SimilarSiteData.class));
        similar.put("b.com", read("{'similar_sites':[{'url':'w.com','score':0.8}]}", SimilarSiteData.class));
        // Similar sites are copied per site in input order with a numeric score; an empty meta
        // block, or none at all, does not change the result.
        assertEquals("{'a.com':[{'url':'y.com','score':0.9},{'url':'z.com','score':0.4}],'b.com':[{'url':'w.com','score':0.8}]}"
                .replace('\'', '"'), MAPPER.writeValueAsString(new MultipleSimilarSiteData(similar)));
    }
}
