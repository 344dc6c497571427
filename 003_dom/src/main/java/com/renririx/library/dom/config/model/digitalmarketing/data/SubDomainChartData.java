/*
 * Builds per-site subdomain views from a map of SubDomainData keyed by site. For each site the
 * constructor keeps the raw subdomain list and builds a pie chart whose single series is named
 * after the site, with one slice per subdomain. Both maps follow the input key order.
 */
package com.renririx.library.dom.config.model.digitalmarketing.data;

import com.renririx.library.dom.config.model.highchart.ChartData;
import com.renririx.library.dom.config.model.highchart.PieChartData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SubDomainChartData {
    /**
     * Raw subdomain lists per site, stored as returned by SubDomainData without copying.
     */
    private Map<String, List<SubDomain>> subdomainData;
    private Map<String, PieChartData> pieChartData;

    /**
     * Leaves both maps null until the setters fill them.
     */
    public SubDomainChartData() {
    }

    public SubDomainChartData(Map<String, SubDomainData> map) {
        pieChartData = new LinkedHashMap<>();
        subdomainData = new LinkedHashMap<>();
        for (Map.Entry<String, SubDomainData> dataEntry : map.entrySet()) {
            subdomainData.put(dataEntry.getKey(), dataEntry.getValue().getSubDomains());
            pieChartData.put(dataEntry.getKey(), generatePieChartData(dataEntry.getKey(), dataEntry.getValue()));
        }
    }

    /**
     * Produces one series named after the site; each subdomain becomes a slice whose name is the
     * subdomain and whose y value is its share, so shares of 0.6 and 0.4 give two slices in the
     * same order as the input list.
     */
    private PieChartData generatePieChartData(String site, SubDomainData data) {
        PieChartData pieChartData = new PieChartData("Subdomain");
        List<ChartData.Serie> serieList = new ArrayList<>();
        List<ChartData.Serie.DataEntity> dataEntities = new ArrayList<>();
        for (SubDomain subDomain : data.getSubDomains()) {
            ChartData.Serie.DataEntity dataEntity = new ChartData.Serie.DataEntity();
            dataEntity.y = subDomain.getShare();
            dataEntity.name = subDomain.getSubDomain();
            dataEntities.add(dataEntity);
        }
        ChartData.Serie serie = new ChartData.Serie(dataEntities, site);
        serieList.add(serie);
        pieChartData.series = serieList;
        pieChartData.title = new ChartData.Title("Subdomain");
        return pieChartData;
    }

    public Map<String, PieChartData> getPieChartData() {
        return pieChartData;
    }

    public void setPieChartData(Map<String, PieChartData> pieChartData) {
        this.pieChartData = pieChartData;
    }

    public Map<String, List<SubDomain>> getSubdomainData() {
        return subdomainData;
    }

    public void setSubdomainData(Map<String, List<SubDomain>> subdomainData) {
        this.subdomainData = subdomainData;
    }
}
