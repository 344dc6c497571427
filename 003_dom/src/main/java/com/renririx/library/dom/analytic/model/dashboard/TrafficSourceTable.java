/*
 * Builds a dashboard model that compares traffic sources across sites, from one pie-graph result
 * per site. The constructor fills four things: a table mapping each normalized source name to its
 * per-site counts, one pie chart per site, per-site totals, and a rank for each site scored from
 * its source counts. It also sets a description for the top-ranked site. TableData and
 * DateTableData are insertion-ordered maps whose row order can be reset by row total. After
 * construction, renameAllSource and recolorSource adjust source names and chart colors in place,
 * and Jackson reads the model through the accessors, ignoring unknown properties.
 */
package com.renririx.library.dom.analytic.model.dashboard;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.renririx.library.dom.analytic.model.graph.PieGraphResult;
import com.renririx.library.dom.config.model.digitalmarketing.Description;
import com.renririx.library.dom.config.model.digitalmarketing.Site;
import com.renririx.library.dom.config.model.highchart.ChartData;
import com.renririx.library.dom.config.model.highchart.PieChartData;
import com.renririx.library.dom.config.utility.ColorUtility;
import com.renririx.library.dom.config.utility.SourceUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TrafficSourceTable {
    /**
     * Rows keyed by normalized source name, each mapping a site name to that source's count for
     * the site. Row order is the order in which sources were first seen, unless sortByValue is
     * called.
     */
    private TableData tableData;

    /**
     * One pie chart per site name, built from that site's raw graph keys rather than from the
     * merged table rows.
     */
    private Map<String, PieChartData> chartData;
    /**
     * Rank of each input site, with 1 for the highest score. A site that had no graph entries
     * never got a score, so its rank is null.
     */
    private Map<String, Integer> rankPosition;
    /**
     * Sum of every source count per site, including sources whose counts are zero or negative.
     */
    private Map<String, Long> totalData;

    /**
     * Text from Description for the top-ranked site. It stays null when no site had any graph
     * entry.
     */
    private String description;

    /**
     * Table rows as an insertion-ordered map, so iteration order is the display order of sources.
     */
    public static class TableData extends LinkedHashMap<String, Map<String, Long>>{
        public TableData(int initialCapacity, float loadFactor) {
            super(initialCapacity, loadFactor);
        }

        public TableData(int initialCapacity) {
            super(initialCapacity);
        }

        public TableData() {
        }

        /**
         * Copies entries one by one in the source map's iteration order. The inner per-site maps
         * are the same objects, not copies.
         */
        public TableData(LinkedHashMap<String, Map<String, Long>> map) {
            this();
            for(Map.Entry<String, Map<String, Long>> entry : map.entrySet()) {
                this.put(entry.getKey(), entry.getValue());
            }
        }

        /**
         * Reorders rows by descending row total across all sites: rows X={A:5,B:5} and Y={A:20}
         * become Y (20) then X (10). The sorted stream is stable, so rows with equal totals keep
         * their current relative order.
         */
        public void sortByValue(){

            Map<String, Map<String, Long>> result = new LinkedHashMap<>();

            this.entrySet().stream()
                    .sorted((o1, o2) -> {
                        Long sum1 = o1.getValue().values().stream().mapToLong(l -> l).sum();
                        Long sum2 = o2.getValue().values().stream().mapToLong(l -> l).sum();
                        return sum2.compareTo(sum1);
                    })
                    .forEachOrdered(entry -> result.put(entry.getKey(), entry.getValue()));

            // A LinkedHashMap keeps insertion order, so clearing and then re-inserting from the
            // sorted copy is what applies the new order. Putting existing keys again without
            // clearing would leave them where they were.
            this.clear();

            this.putAll(result);
        }

        public TableData(Map<? extends String, ? extends Map<String, Long>> m) {
            super(m);
        }

        /**
         * With accessOrder true, each get moves a row to the end, so row order would follow reads
         * rather than insertion.
         */
        public TableData(int initialCapacity, float loadFactor, boolean accessOrder) {
            super(initialCapacity, loadFactor, accessOrder);
        }
    }

    /**
     * Same layout as TableData, but keyed by Date instead of source name.
     */
    public static class DateTableData extends LinkedHashMap<Date, Map<String, Long>>{
        public DateTableData(int initialCapacity, float loadFactor) {
            super(initialCapacity, loadFactor);
        }

        public DateTableData(int initialCapacity) {
            super(initialCapacity);
        }

        public DateTableData() {
        }

        public DateTableData(LinkedHashMap<Date, Map<String, Long>> map) {
            this();
            for(Map.Entry<Date, Map<String, Long>> entry : map.entrySet()) {
                this.put(entry.getKey(), entry.getValue());
            }
        }

        /**
         * Same ordering as TableData.sortByValue: descending by the sum of a date's counts, with
         * ties kept in their current order.
         */
        public void sortByValue(){

            Map<Date, Map<String, Long>> result = new LinkedHashMap<>();

            this.entrySet().stream()
                    .sorted((o1, o2) -> {
                        Long sum1 = o1.getValue().values().stream().mapToLong(l -> l).sum();
                        Long sum2 = o2.getValue().values().stream().mapToLong(l -> l).sum();
                        return sum2.compareTo(sum1);
                    })
                    .forEachOrdered(entry -> result.put(entry.getKey(), entry.getValue()));

            this.clear();

            this.putAll(result);
        }

        public DateTableData(Map<? extends Date, ? extends Map<String, Long>> m) {
            super(m);
        }

        public DateTableData(int initialCapacity, float loadFactor, boolean accessOrder) {
            super(initialCapacity, loadFactor, accessOrder);
        }
    }

    public TrafficSourceTable() { }

    /**
     * Expects a non-null map in which each site's graph data maps raw source keys to counts.
     * Scores are built in two passes, first from ordinary sources and then from the other bucket,
     * and ranks are assigned from the sorted scores.
     */
    public TrafficSourceTable(Map<Site, PieGraphResult> pieGraphResultMap) {
        TableData tableData = new TableData();
        chartData = new LinkedHashMap<>();
        rankPosition = new LinkedHashMap<>();

        for (Map.Entry<Site, PieGraphResult> pieEntry : pieGraphResultMap.entrySet()) {

            for (Map.Entry<String, Long> sourceEntry : pieEntry.getValue().getGraphData().entrySet()) {
                // Raw keys that map to the same source name merge into one row, and their counts
                // for a site are summed.
                String sourceName = SourceUtility.stringToSourceName(sourceEntry.getKey());

                // The row is created the first time a source is seen, and merge adds to an
                // existing site cell instead of overwriting it.
                tableData.putIfAbsent(sourceName, new LinkedHashMap<>());
                tableData.get(sourceName)
                        .merge(pieEntry.getKey().getSiteName(), sourceEntry.getValue(), Long::sum);
            }

            // putIfAbsent keeps the first chart when two Site keys share a site name, while the
            // table above still sums both.
            chartData.putIfAbsent(pieEntry.getKey().getSiteName(), generatePieChartData(pieEntry.getKey().getSiteName(), pieEntry.getValue()));
        }

        this.setTableData(tableData);

        totalData = new LinkedHashMap<>();

        Map<String, Double> rankPositionData = new LinkedHashMap<>();
        // A source with a count of zero or less for any site goes into a separate other bucket for
        // every site in that row, because such a count has no finite logarithm. This map is a
        // plain HashMap and is only used for membership tests.
        Map<String, Map<String, Long>> otherSource = tableData.entrySet().stream()
                .filter(source -> source.getValue().values().stream().anyMatch(value -> value <= 0))
                .collect(Collectors.toMap(source -> source.getKey(), source -> source.getValue()));

        Map<String, Long> siteOtherSourceMap = new LinkedHashMap<>();

        for (Map.Entry<String, Map<String, Long>> sourceEntry : tableData.entrySet()) {
            for (Map.Entry<String, Long> siteEntry : sourceEntry.getValue().entrySet()) {
                // Every site that appears in any row starts at score 0, so the lookups below and
                // in the other-bucket loop always find a value.
                rankPositionData.putIfAbsent(siteEntry.getKey(), 0D);

                if (!otherSource.containsKey(sourceEntry.getKey())) {
                    Double oldRankPositionValue = rankPositionData.containsKey(siteEntry.getKey()) ?
                            rankPositionData.get(siteEntry.getKey()) : 0D;
                    Long value = siteEntry.getValue().equals(0L) ? 1L : siteEntry.getValue();

                    // A site's score is the sum of the natural logs of its counts, which is the
                    // log of their product, so spreading traffic over several sources scores
                    // higher. Site A with 100 and 10 scores ln 100 + ln 10 ≈ 6.91, while site B
                    // with 50 and 50 scores about 7.82 and ranks higher.
                    rankPositionData.put(siteEntry.getKey(), oldRankPositionValue + Math.log(value));
                }
                else {
                    siteOtherSourceMap.putIfAbsent(siteEntry.getKey(), 0L);
                    siteOtherSourceMap.put(siteEntry.getKey(), siteEntry.getValue() + siteOtherSourceMap.get(siteEntry.getKey()));
                }

                Long oldTotalValue = totalData.containsKey(siteEntry.getKey()) ? totalData.get(siteEntry.getKey()) : 0L;
                totalData.put(siteEntry.getKey(), oldTotalValue + siteEntry.getValue());
            }
        }

        // Each site's other-bucket counts are summed first and then added as one log term. Bucket
        // cells A=0 and A=30 give ln 30 ≈ 3.40.
        for (Map.Entry<String, Long> siteEntry : siteOtherSourceMap.entrySet()) {
            Long otherValue = siteEntry.getValue();
            // A total of zero or less becomes 1, so its term is ln 1 = 0 and leaves the score
            // unchanged.
            if (otherValue <= 0L) otherValue = 1L;
            rankPositionData.put(siteEntry.getKey(), rankPositionData.get(siteEntry.getKey()) + Math.log(otherValue));
        }

        // Sorted descending by score into a LinkedHashMap, so iteration yields the ranking. Equal
        // scores keep their prior order.
        rankPositionData = rankPositionData.entrySet().stream()
                .sorted(Map.Entry.comparingByValue(Collections.reverseOrder()))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (e1, e2) -> e1, LinkedHashMap::new));

        int i = 0;
        Map<String, Integer> tempRank = new HashMap<>();

        String bestSite = null;

        // Ranks run 1, 2, 3 in sorted order with no shared ranks for ties. The first key is kept
        // as the best site.
        for (Map.Entry<String, Double> entry : rankPositionData.entrySet()) {
            if (++i == 1) bestSite = entry.getKey();

            tempRank.putIfAbsent(entry.getKey(), i);
        }

        // Ranks are reported for every input site, in input order, by looking up its site name.
        for (Map.Entry<Site, PieGraphResult> entry : pieGraphResultMap.entrySet()) {
            rankPosition.put(entry.getKey().getSiteName(), tempRank.get(entry.getKey().getSiteName()));
        }

        if (bestSite != null) this.description = Description.getDomTrafficSourceDescription(bestSite);
    }

    public TableData getTableData() {
        return tableData;
    }

    public void setTableData(TableData tableData) {
        this.tableData = tableData;
    }

    /**
     * Builds a single-series pie titled Traffic for one site, with one slice per raw graph key.
     */
    private PieChartData generatePieChartData(String site, PieGraphResult data) {
        PieChartData pieChartData = new PieChartData("Traffic");
        List<ChartData.Serie> serieList = new ArrayList<>();

        List<ChartData.Serie.DataEntity> dataEntities = new ArrayList<>();

        for (Map.Entry<String, Long> entry : data.getGraphData().entrySet()) {
            ChartData.Serie.DataEntity dataEntity = new ChartData.Serie.DataEntity();

            dataEntity.y = entry.getValue();
            // Slice names are normalized like the table rows, but raw keys are not merged here, so
            // two keys with the same normalized name give two slices.
            dataEntity.name = SourceUtility.stringToSourceName(entry.getKey());
            // The color comes from the raw key, not the normalized name.
            dataEntity.color = ColorUtility.getHEXColorFromString(entry.getKey());
            dataEntities.add(dataEntity);
        }

        ChartData.Serie serie = new ChartData.Serie(dataEntities, site);
        serieList.add(serie);

        pieChartData.series = serieList;
        pieChartData.title = new ChartData.Title("Traffic");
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

    /**
     * Renames table rows whose lowercased key appears in nameMap, so nameMap keys are matched in
     * lower case, and then passes the same map to each pie chart. chartData, totalData and
     * rankPosition are keyed by site, so they stay as they are.
     */
    public void renameAllSource(Map<String, String> nameMap) {
        List<String> deleteKeys = new ArrayList<>();

        // Matching keys are collected first, because putting and removing entries while iterating
        // keySet would throw ConcurrentModificationException.
        for (String key : tableData.keySet()) {
            String newName = nameMap.get(key.toLowerCase());

            if (newName != null) deleteKeys.add(key);
        }

        for (String delKey : deleteKeys) {
            String newName = nameMap.get(delKey.toLowerCase());
            if (!newName.equals(delKey)) {
                // The new name is put before the old one is removed, so the renamed row is
                // appended at the end of the row order. If newName is already a row, that row's
                // data is replaced.
                tableData.put(newName, tableData.get(delKey));
                tableData.remove(delKey);
            }
        }

        for (PieChartData pieChartData : chartData.values())
            pieChartData.reAssignXName(nameMap);
    }

    /**
     * Only the charts carry colors, so the table is untouched.
     */
    public void recolorSource(Map<String, String> colorMap) {
        for (PieChartData pieChartData : chartData.values())
            pieChartData.reAssignXColor(colorMap);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
