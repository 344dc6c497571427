/*
 * Builds chart-ready engagement data from a map of PagesPerVisitData: a line chart with one series
 * per key, four per-key summary maps, and a rank position per key. The constructor installs empty
 * LinkedHashMaps, builds the chart, copies the summary figures, then ranks keys by latest value,
 * highest first. A failure while building the chart is rethrown as ErrorCodeException with status
 * INTERNAL_SERVER_ERROR.
 */
package com.renririx.library.dom.config.model.digitalmarketing.data;

import com.renririx.library.dom.config.model.highchart.ChartData;
import com.renririx.library.dom.config.model.highchart.LineChartData;
import com.renririx.library.dom.config.utility.TimeUtility;
import com.renririx.library.dom.exception.ErrorCodeException;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.http.HttpStatus;

public class PagesPerVisitChartData extends EngagementChartData {
    public PagesPerVisitChartData() {
    }

    /**
     * Each output map is filled in one pass over the argument, so its entries follow the iteration
     * order of the given map.
     */
    public PagesPerVisitChartData(Map<String, PagesPerVisitData> pagePerVisitData) throws ErrorCodeException {
        setChange(new LinkedHashMap<>());
        setPercentChange(new LinkedHashMap<>());
        setAverage(new LinkedHashMap<>());
        setLatest(new LinkedHashMap<>());

        // Any exception, including a failed date conversion, is caught here, and only its
        // localized message is carried into the new exception.
        try {
            setLineChart(generateLineChartData(pagePerVisitData));
        } catch (Exception ex) {
            throw new ErrorCodeException(ex.getLocalizedMessage(), HttpStatus.INTERNAL_SERVER_ERROR);
        }

        for (Map.Entry<String, PagesPerVisitData> entry : pagePerVisitData.entrySet()) {
            this.getChange().put(entry.getKey(), entry.getValue().getPagePerVisitChange());
            this.getPercentChange().put(entry.getKey(), entry.getValue().getPagesPerVisitPercentChange());
            this.getAverage().put(entry.getKey(), entry.getValue().getPagesPerVisitAvg());
            this.getLatest().put(entry.getKey(), entry.getValue().getPagePerVisitLatest());
        }

        // Sort the latest data by value
        LinkedHashMap<String, Double> sortedMap = this.getLatest().entrySet().stream()
                .sorted(Map.Entry.<String, Double>comparingByValue(Comparator.reverseOrder()))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (e1, e2) -> e1, LinkedHashMap::new));

        // Create the ranking list
        int i = 0;
        // Positions are 1-based and follow the descending sort, and ties keep their stable order;
        // for latest values A=2.5, B=4.0, C=3.1 the sort gives B, C, A, so B=1, C=2, A=3. A null
        // latest value makes the sort step throw.
        LinkedHashMap<String, Integer> prepositionMap = new LinkedHashMap<>();
        for (Map.Entry<String, Double> entry : sortedMap.entrySet()) {
            i++;
            prepositionMap.putIfAbsent(entry.getKey(), i);
        }

        // Positions are inserted in the order of the latest map, not the ranked order, so in the
        // example the entries read A=3, B=1, C=2.
        for (Map.Entry<String, Double> entry : this.getLatest().entrySet()) {
            this.getRankPosition().putIfAbsent(entry.getKey(), prepositionMap.get(entry.getKey()));
        }
    }

    /**
     * Each series is named by its key and takes one point per daily entry, in the order the list
     * gives them.
     */
    private static LineChartData generateLineChartData(
            Map<String, PagesPerVisitData> pagePerVisitData
    ) throws ParseException {
        LineChartData lineChartData = new LineChartData();

        // xAxis
        lineChartData.xAxis = new ChartData.XAxis("datetime");
        // YAxis
        lineChartData.yAxis = new ChartData.YAxis();
        lineChartData.yAxis.title = new ChartData.YAxis.Title("Page");
        // series
        lineChartData.series = new ArrayList<>();
        // title
        lineChartData.title = new ChartData.Title("Page per Visit");

        List<ChartData.Serie.DataEntity> serieData;

        ChartData.Serie.DataEntity dataEntity;

        for (Map.Entry<String, PagesPerVisitData> entry : pagePerVisitData.entrySet()) {
            // create series per metric data
            serieData = new ArrayList<>();
            for (PagesPerVisitData.PagePerVisit pagePerVisit : entry.getValue().getPagePerVisit()) {
                // create data which represent by x and y
                dataEntity = new ChartData.Serie.DataEntity();
                // The x value comes from the date string read with pattern yyyy-MM-dd; y is copied
                // as is.
                dataEntity.x = TimeUtility.convertStringToDate(pagePerVisit.getDate(), "yyyy-MM-dd");
                dataEntity.y = pagePerVisit.getPagesPerVisit();
                serieData.add(dataEntity);
            }
            lineChartData.series.add(new ChartData.Serie(serieData, entry.getKey()));
        }

        return lineChartData;
    }
}
