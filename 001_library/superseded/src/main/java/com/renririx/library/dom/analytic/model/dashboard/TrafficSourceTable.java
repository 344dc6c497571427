/*
 * Turns per-site pie graph counts into a source-by-site traffic table, one pie chart per site,
 * per-site totals and a per-site rank. The constructor first walks the input map to fill the table
 * and the charts. It then walks the table to sum raw counts and log counts per site, and sorts
 * sites by their log sum. Finally it lists each site's rank in the input map's iteration order.
 * Source keys are normalized with SourceUtility for table rows and chart labels.
 */
package com.renririx.library.dom.analytic.model.dashboard;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.renririx.library.dom.analytic.model.graph.PieGraphResult;
import com.renririx.library.dom.config.model.digitalmarketing.Site;
import com.renririx.library.dom.config.model.highchart.ChartData.Serie;
import com.renririx.library.dom.config.model.highchart.ChartData.Title;
import com.renririx.library.dom.config.model.highchart.PieChartData;
import com.renririx.library.dom.config.utility.ColorUtility;
import com.renririx.library.dom.config.utility.SourceUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.stream.Collectors;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TrafficSourceTable {

    /**
     * Rows keyed by normalized source name; each row maps site name to count, in insertion order.
     */
    public static class TableData extends LinkedHashMap<String, Map<String, Long>>{

        public TableData(int initialCapacity, float loadFactor) {
            super(initialCapacity, loadFactor);
        }

        public TableData(int initialCapacity) {
            super(initialCapacity);
        }

        public TableData() {
            super();
        }

        public TableData(Map<? extends String, ? extends Map<String, Long>> m) {
            super(m);
        }

        public TableData(int initialCapacity, float loadFactor, boolean accessOrder) {
            super(initialCapacity, loadFactor, accessOrder);
        }
    }

    private TableData tableData;
    /**
     * chartData maps site name to its pie chart; rankPosition maps site name to rank, 1 being the
     * highest log sum; totalData maps site name to its summed raw counts.
     */
    private Map<String,PieChartData> chartData;
    private Map<String, Integer> rankPosition;
    private Map<String, Long> totalData;

    public TrafficSourceTable() {
    }

    public TrafficSourceTable(Map<Site, PieGraphResult> pieGraphResultMap) {
        TableData tableData = new TableData();
        chartData = new LinkedHashMap<>();
        rankPosition = new LinkedHashMap<>();

        // build tableData

        for (Entry<Site, PieGraphResult> pieEntry : pieGraphResultMap.entrySet()) {
            for (Entry<String, Long> sourceEntry: pieEntry.getValue().getGraphData().entrySet()){
                String sourceName = SourceUtility.stringToSourceName(sourceEntry.getKey());
                // Two raw source keys that map to the same source name share one row, and their
                // counts for the same site are summed.
                tableData.putIfAbsent(sourceName, new LinkedHashMap<String, Long>());
                tableData.get(sourceName).merge(pieEntry.getKey().getSiteName(), sourceEntry.getValue(), Long::sum);
            }
            // putIfAbsent keeps the first chart when two Site keys share a site name, although
            // their counts are merged into the table above.
            chartData.putIfAbsent(pieEntry.getKey().getSiteName(), generatePieChartData(pieEntry.getKey().getSiteName(), pieEntry.getValue()));
        }

        setTableData(tableData);

        this.totalData = new LinkedHashMap<>();
        Map<String, Double> rankPositionData = new LinkedHashMap<>();
        // calculate rank position for each site
        for (Entry<String, Map<String, Long>> sourceEntry: tableData.entrySet()){
            for (Entry<String, Long> siteEntry: sourceEntry.getValue().entrySet()){
                // A site's score is the sum of the natural logs of its counts over all sources. A
                // zero count is read as 1 so it adds log 1 = 0 instead of negative infinity.
                // Example: counts 10 and 100 give about 2.30 + 4.61 = 6.91.
                Double oldRankPositionValue = rankPositionData.containsKey(siteEntry.getKey()) ? rankPositionData.get(siteEntry.getKey()) : 0;
                Long value = siteEntry.getValue().equals(0L) ? 1L : siteEntry.getValue();
                rankPositionData.put(siteEntry.getKey(), oldRankPositionValue + Math.log(value));

                // Totals use the raw counts, zeros included, so a site with counts 0 and 5 totals
                // 5.
                Long oldTotalValue = this.totalData.containsKey(siteEntry.getKey()) ? this.totalData.get(siteEntry.getKey()) : 0L;
                this.totalData.put(siteEntry.getKey(), oldTotalValue + siteEntry.getValue()) ;
            }
        }

        // sort descending and assign the rank
        rankPositionData =
                rankPositionData.entrySet().stream()
                        .sorted(Entry.<String, Double>comparingByValue(Collections.reverseOrder()))
                        .collect(Collectors.toMap(Entry::getKey, Entry::getValue, (e1, e2) -> e1, LinkedHashMap::new));

        // Walking the descending sort, the counter gives 1 to the highest score, 2 to the next,
        // and so on. Equal scores get consecutive ranks in the order the stable sort keeps from
        // the table walk.
        int i=0;
        Map<String, Integer> tempRank = new HashMap<>();
        for (Entry<String, Double> entry : rankPositionData.entrySet()){
            i++;
            tempRank.putIfAbsent(entry.getKey(), i);
        }
        // set rank position data based on pie graph order
        for (Entry<Site, PieGraphResult> entry : pieGraphResultMap.entrySet()){
            // A site with no graph entries never gets a score, so its rank here is null.
            this.rankPosition.put(entry.getKey().getSiteName(), tempRank.get(entry.getKey().getSiteName()));
        }
    }

    public TableData getTableData() {
        return tableData;
    }

    public void setTableData(TableData tableData) {
        this.tableData = tableData;
    }

    /**
     * Builds a single-series pie titled "Traffic", with the series named after the site and one
     * slice per raw source key. Each slice takes the count as y, the normalized name as label and
     * a colour derived from the raw key. Keys that normalize to the same name therefore stay
     * separate slices here, unlike in the table.
     */
    private PieChartData generatePieChartData(String site, PieGraphResult data){
        PieChartData pieChartData = new PieChartData("Traffic");

        List<Serie> serieList = new ArrayList<>();
        List<Serie.DataEntity> dataEntities = new ArrayList<>();

        for (Entry<String, Long> entry : data.getGraphData().entrySet()){
            Serie.DataEntity dataEntity = new Serie.DataEntity();
            dataEntity.y = entry.getValue();
            dataEntity.name = SourceUtility.stringToSourceName(entry.getKey());
            dataEntity.color = ColorUtility.getHEXColorFromString(entry.getKey());
            dataEntities.add(dataEntity);
        }

        Serie serie = new Serie(dataEntities, site);
        serieList.add(serie);

        pieChartData.series = serieList;
        pieChartData.title = new Title("Traffic");

        return pieChartData;
    }

    public Map<String, PieChartData> getChartData() {
        return chartData;
    }

    public void setChartData(Map<String, PieChartData> chartData) {
        this.chartData = chartData;
    }

    public Map<String, Integer> getRankPosition() {
        return rankPosition;
    }

    public void setRankPosition(Map<String, Integer> rankPosition) {
        this.rankPosition = rankPosition;
    }

    public Map<String, Long> getTotalData() {
        return totalData;
    }

    public void setTotalData(Map<String, Long> totalData) {
        this.totalData = totalData;
    }
}
