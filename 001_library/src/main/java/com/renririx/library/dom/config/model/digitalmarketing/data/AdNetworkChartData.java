/*
 * Turns per-site ad network data into two maps keyed by the same site names: the raw network list
 * and a ready-to-render pie chart. Both maps are LinkedHashMaps filled in one pass, so their key
 * order follows the iteration order of the input map. Each site's chart is built by
 * generatePieChartData from that site's AdData entries.
 */
package com.renririx.library.dom.config.model.digitalmarketing.data;

import com.renririx.library.dom.config.model.highchart.ChartData;
import com.renririx.library.dom.config.model.highchart.PieChartData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AdNetworkChartData {
    private Map<String, List<AdData>> adNetwork;
    private Map<String, PieChartData> pieChartData;

    /**
     * Leaves both maps null until the setters are called.
     */
    public AdNetworkChartData() {
    }

    /**
     * Each input key yields exactly one entry in adNetwork and one in pieChartData; a null input
     * map throws NullPointerException on entrySet.
     */
    public AdNetworkChartData(Map<String, AdNetworkData> mapAdData) {
        pieChartData = new LinkedHashMap<>();
        adNetwork = new LinkedHashMap<>();
        for (Map.Entry<String, AdNetworkData> dataEntry : mapAdData.entrySet()) {
            adNetwork.put(dataEntry.getKey(), dataEntry.getValue().getAdNetwork());
            pieChartData.put(dataEntry.getKey(), generatePieChartData(dataEntry.getKey(), dataEntry.getValue()));
        }
    }

    /**
     * Builds a pie with a single series named after the site, where each AdData becomes one slice
     * with y set to its share and name set to its network. For example, shares 0.6 and 0.4 give
     * two slices in list order.
     */
    private PieChartData generatePieChartData(String site, AdNetworkData adNetworkData) {
        PieChartData pieChartData = new PieChartData("Top Ad Networks");
        List<ChartData.Serie> serieList = new ArrayList<>();

        List<ChartData.Serie.DataEntity> dataEntities = new ArrayList<>();
        for (AdData adNetwork : adNetworkData.getAdNetwork()) {
            ChartData.Serie.DataEntity dataEntity = new ChartData.Serie.DataEntity();
            dataEntity.y = adNetwork.getShare();
            dataEntity.name = adNetwork.getAdNetwork();
            dataEntities.add(dataEntity);
        }
        ChartData.Serie serie = new ChartData.Serie(dataEntities, site);
        serieList.add(serie);
        pieChartData.series = serieList;
        pieChartData.title = new ChartData.Title("Top Ad Networks");
        return pieChartData;
    }

    public Map<String, PieChartData> getPieChartData() {
        return pieChartData;
    }

    public void setPieChartData(Map<String, PieChartData> pieChartData) {
        this.pieChartData = pieChartData;
    }

    public Map<String, List<AdData>> getAdNetwork() {
        return adNetwork;
    }

    public void setAdNetwork(Map<String, List<AdData>> adNetwork) {
        this.adNetwork = adNetwork;
    }
}
