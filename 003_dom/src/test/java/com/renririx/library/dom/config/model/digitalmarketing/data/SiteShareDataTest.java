/*
 * Checks how per-site share lists from SimilarWeb become absolute values. Referral, display-ad,
 * social and keyword entries are multiplied by the matching average from the
 * TrafficSourceChartData built by traffic, then listed largest first. Sites without traffic
 * figures keep a null value. The remaining tests cover the order given to visit source types on
 * deserialization and the one-pie-per-site subdomain chart.
 */
package com.renririx.library.dom.config.model.digitalmarketing.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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

public class SiteShareDataTest {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /**
     * Lets the tests write JSON with single quotes, which are swapped for double quotes before
     * Jackson reads it.
     */
    private static <T> T read(String json, Class<T> type) throws IOException {
        return MAPPER.readValue(json.replace('\'', '"'), type);
    }

    /** Per source type for a.com only: Referrals 1000, Display Ads 2000, Social 500 total; Search 10 paid, 30 organic. */
    private static TrafficSourceChartData traffic() throws IOException {
        // Every sum is 1, so the expected values show that only the averages feed the computed
        // figures.
        String sums = "'visits_paid_sum':1,'visits_organic_sum':1,'visits_total_sum':1";
        Map<String, TrafficSourceData> data = new LinkedHashMap<>();
        data.put("a.com", read("{'visits':{'a.com':[{'source_type':'Social'," + sums + ",'visits_total_avg':500},"
                + "{'source_type':'Referrals'," + sums + ",'visits_total_avg':1000},"
                + "{'source_type':'Display Ads'," + sums + ",'visits_total_avg':2000},"
                + "{'source_type':'Search'," + sums + ",'visits_paid_avg':10,'visits_organic_avg':30}]}}",
                TrafficSourceData.class));
        // Only a.com has traffic figures, which is why every b.com value in these tests stays
        // null.
        return new TrafficSourceChartData(data);
    }

    /**
     * Items come in pairs of a JSON field fragment and a share: shares("social",
     * "'page':'Twitter'", "1") gives {'social':[{'page':'Twitter','share':1}]}. An odd item count
     * reads past the end of the array.
     */
    private static String shares(String property, String... items) {
        StringBuilder json = new StringBuilder("{'" + property + "':[");
        for (int i = 0; i < items.length; i += 2) {
            json.append(i == 0 ? "" : ",").append("{").append(items[i]).append(",'share':").append(items[i + 1]).append("}");
        }
        return json.append("]}").toString();
    }

    /**
     * Renders each entry as name=value, choosing the name accessor by type; anything that is not
     * DomainData or SocialData is cast to KeywordData.
     */
    private static List<String> values(List<?> list) {
        List<String> values = new ArrayList<>();
        for (Object o : list) {
            values.add(o instanceof DomainData ? ((DomainData) o).getDomain() + "=" + ((DomainData) o).getValue()
                    : o instanceof SocialData ? ((SocialData) o).getPage() + "=" + ((SocialData) o).getValue()
                    : ((KeywordData) o).getSearchTerm() + "=" + ((KeywordData) o).getValue());
        }
        return values;
    }

    @Test
    public void referralAndDisplayAdSitesAreValuedFromTheirTrafficShare() throws Exception {
        Map<String, ReferralSiteData> referrals = new LinkedHashMap<>();
        referrals.put("a.com", read(shares("referrals", "'domain':'x.com'", "0.25", "'domain':'y.com'", "0.75"), ReferralSiteData.class));
        // b.com's list is read from the publishers property into the same type.
        referrals.put("b.com", read(shares("publishers", "'domain':'z.com'", "1"), ReferralSiteData.class));
        // Referral values are the share times the Referrals average of 1000, so 0.75 gives 750 and
        // 0.25 gives 250.
        MultipleSiteData sites = new MultipleSiteData(referrals, traffic(), "referral");
        // largest share first; b.com has no traffic figures, so its values stay unset
        assertEquals("[y.com=750.0, x.com=250.0]", values(sites.get("a.com")).toString());
        assertEquals("[z.com=null]", values(sites.get("b.com")).toString());
        // DisplayAds uses the Display Ads average of 2000, giving 1500 and 500.
        assertEquals("[y.com=1500.0, x.com=500.0]",
                values(new MultipleSiteData(referrals, traffic(), "DisplayAds").get("a.com")).toString());
        // another type leaves the values as they were
        MultipleSiteData other = new MultipleSiteData(referrals, traffic(), "social");
        assertEquals(Arrays.asList("a.com", "b.com"), new ArrayList<>(other.keySet()));
        // The 1500 and 500 are what the DisplayAds build above wrote into the same referrals
        // objects, so this check depends on running after it.
        assertEquals("[y.com=1500.0, x.com=500.0]", values(other.get("a.com")).toString());
    }

    @Test
    public void socialPagesAndKeywordsAreValuedFromTheirTrafficShare() throws Exception {
        Map<String, SocialReferralData> social = new LinkedHashMap<>();
        social.put("a.com", read(shares("social", "'page':'Facebook'", "0.2", "'page':'Youtube'", "0.8"), SocialReferralData.class));
        social.put("b.com", read(shares("social", "'page':'Twitter'", "1"), SocialReferralData.class));
        // Social pages use the Social average of 500: 0.8 gives 400 and 0.2 gives 100.
        MultipleSocialData socialData = new MultipleSocialData(social, traffic());
        assertEquals("[Youtube=400.0, Facebook=100.0]", values(socialData.get("a.com")).toString());
        assertEquals("[Twitter=null]", values(socialData.get("b.com")).toString());

        Map<String, OrganicAndPaidKeywordData> keywords = new LinkedHashMap<>();
        keywords.put("a.com", read(shares("organic_keywords", "'SearchTerm':'shoe'", "0.1", "'SearchTerm':'bag'", "0.5"),
                OrganicAndPaidKeywordData.class));
        keywords.put("b.com", read(shares("paid_keywords", "'SearchTerm':'hat'", "1"), OrganicAndPaidKeywordData.class));
        // true selects the organic Search average of 30, so 0.5 gives 15 and 0.1 gives 3. false
        // below selects the paid average of 10 and gives 5 and 1 from the same list.
        MultipleKeywordData organic = new MultipleKeywordData(keywords, traffic(), true);
        assertEquals("[bag=15.0, shoe=3.0]", values(organic.get("a.com")).toString());
        assertEquals("[hat=null]", values(organic.get("b.com")).toString());
        assertEquals("[bag=5.0, shoe=1.0]", values(new MultipleKeywordData(keywords, traffic(), false).get("a.com")).toString());
    }

    @Test
    public void visitsAreOrderedBySourceTypeWithUnknownTypesLast() throws Exception {
        // Deserializing reorders the visits: Other, self referrals, Mail, DIRECT come back as
        // DIRECT, Mail, self referrals, Other, and each type keeps its case.
        TrafficSourceData data = read("{'visits':{'a.com':[{'source_type':'Other'},{'source_type':'self referrals'},"
                + "{'source_type':'Mail'},{'source_type':'DIRECT'}]}}", TrafficSourceData.class);
        List<String> types = new ArrayList<>();
        for (TrafficSourceData.VisitData visitData : data.getVisits().get("a.com")) {
            types.add(visitData.getSourceType());
        }
        assertEquals(Arrays.asList("DIRECT", "Mail", "self referrals", "Other"), types);
    }

    @Test
    public void subdomainsBecomeOnePiePerSite() {
        Map<String, SubDomainData> map = new LinkedHashMap<>();
        for (String site : new String[] {"a.com", "b.com"}) {
            SubDomain www = new SubDomain();
            www.setSubDomain("www." + site);
            www.setShare(0.9);
            // blog gets no share, so its pie slice has a null y.
            SubDomain blog = new SubDomain();
            blog.setSubDomain("blog." + site);
            SubDomainData data = new SubDomainData();
            data.setSubDomains(Arrays.asList(www, blog));
            map.put(site, data);
        }
        // Each site becomes its own pie titled Subdomain, with one serie named after the site and
        // one slice per subdomain in list order.
        SubDomainChartData chart = new SubDomainChartData(map);
        assertEquals(map.get("b.com").getSubDomains(), chart.getSubdomainData().get("b.com"));
        ChartData.Serie serie = chart.getPieChartData().get("b.com").series.get(0);
        assertEquals("b.com", serie.name);
        assertEquals("www.b.com", serie.data.get(0).name);
        assertEquals(0.9, serie.data.get(0).y);
        assertEquals("blog.b.com", serie.data.get(1).name);
        assertNull(serie.data.get(1).y);
        assertEquals("Subdomain", chart.getPieChartData().get("a.com").title.text);
    }
}
