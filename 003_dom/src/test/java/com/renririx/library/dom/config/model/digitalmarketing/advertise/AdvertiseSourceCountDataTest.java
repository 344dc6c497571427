package com.renririx.library.dom.config.model.digitalmarketing.advertise;

import static org.junit.Assert.assertEquals;

import com.renririx.library.dom.config.model.highchart.ChartData;

import java.util.TreeMap;

import org.apache.solr.client.solrj.response.FacetField;
import org.junit.Test;

public class AdvertiseSourceCountDataTest {

    @Test
    public void facetCountsBecomeAPieOfNonZeroSources() {
        FacetField facet = new FacetField("source_s");
        facet.add("facebook", 3);
        facet.add("twitter", 0);
        facet.add("pantip", 2);

        AdvertiseSourceCountData data = new AdvertiseSourceCountData(facet);

        assertEquals("{facebook=3, pantip=2}", new TreeMap<>(data.getCount()).toString());
        assertEquals(5, (long) data.getTotalCount());
        assertEquals("Advertise Sources", data.getPieChartData().title.text);
        ChartData.Serie serie = data.getPieChartData().series.get(0);
        assertEquals("Count", serie.name);
        TreeMap<String, Object> slices = new TreeMap<>();
        serie.data.forEach(entity -> slices.put(entity.name, entity.y));
        assertEquals("{facebook=3, pantip=2}", slices.toString());
    }

    @Test(expected = IllegalStateException.class)
    public void repeatedFacetNamesFail() {
        FacetField facet = new FacetField("source_s");
        facet.add("facebook", 3);
        facet.add("facebook", 1);
        new AdvertiseSourceCountData(facet);
    }

    @Test
    public void noCountsTotalZero() {
        assertEquals(0, (long) new AdvertiseSourceCountData().getTotalCount());
    }
}
