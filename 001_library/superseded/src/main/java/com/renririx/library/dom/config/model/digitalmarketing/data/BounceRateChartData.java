/*
 * Builds the bounce rate view for several sites from a map of site name to BounceRateData. The
 * constructor first builds a line chart with one series per site, then copies each site's summary
 * figures into the inherited maps. Last, it ranks sites by latest bounce rate, ascending, into
 * rankPosition. Chart errors surface as ErrorCodeException carrying
 * HttpStatus.INTERNAL_SERVER_ERROR.
 */
package com.renririx.library.dom.config.model.digitalmarketing.data;

import com.renririx.library.dom.config.model.highchart.ChartData;
import com.renririx.library.dom.config.model.highchart.LineChartData;
import com.renririx.library.dom.config.utility.TimeUtility;
import com.renririx.library.dom.exception.ErrorCodeException;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.http.HttpStatus;

public class BounceRateChartData extends EngagementChartData {

    /**
     * Leaves the inherited maps empty and the chart null.
     */
    public BounceRateChartData() {
    }

    public BounceRateChartData(Map<String, BounceRateData> bounceRateDataMap) throws ErrorCodeException {
        // The four value maps are replaced with fresh ones; rankPosition is not replaced and
        // starts empty from the field initialiser.
        setChange(new LinkedHashMap<>());
        setPercentChange(new LinkedHashMap<>());
        setAverage(new LinkedHashMap<>());
        setLatest(new LinkedHashMap<>());
        // Any failure while building the chart, such as a ParseException from a badly formatted
        // date or a missing rate list, is wrapped with its message and a 500 status, and the
        // summary maps are left unfilled.
        try {
            setLineChart(generateLineChartData(bounceRateDataMap));
        } catch (Exception ex) {
            throw new ErrorCodeException(ex.getLocalizedMessage(), HttpStatus.INTERNAL_SERVER_ERROR);
        }
        for (Map.Entry<String, BounceRateData> entry : bounceRateDataMap.entrySet()) {
            // LinkedHashMap accepts null values, so missing summary figures are stored as null.
            getChange().put(entry.getKey(), entry.getValue().getBounceRateChange());
            getPercentChange().put(entry.getKey(), entry.getValue().getBounceRatePercentChange());
            getAverage().put(entry.getKey(), entry.getValue().getBounceRateAvg());
            getLatest().put(entry.getKey(), entry.getValue().getBounceRateLatest());
        }

        // Sorting by value throws NullPointerException if any latest rate is null; ties keep input
        // order since the stream sort is stable.
        LinkedHashMap<String, Double> sortedMap = getLatest().entrySet().stream()
                .sorted(Map.Entry.comparingByValue())
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue,
                        (e1, e2) -> e1, LinkedHashMap::new));
        // Position 1 goes to the lowest latest rate. Example: A 0.55, B 0.40, C 0.70 gives B=1,
        // A=2, C=3.
        int i = 0;
        LinkedHashMap<String, Integer> prepositionMap = new LinkedHashMap<>();
        for (Map.Entry<String, Double> entry : sortedMap.entrySet()) {
            i++;
            prepositionMap.putIfAbsent(entry.getKey(), i);
        }

        // Filled in the order of latest, which follows the input map, so rankPosition reads A=2,
        // B=1, C=3 for the example above.
        for (Map.Entry<String, Double> entry : getLatest().entrySet()) {
            getRankPosition().putIfAbsent(entry.getKey(), prepositionMap.get(entry.getKey()));
        }
    }

    /**
     * Produces one series per site, named by the site key, with x taken from the date parsed as
     * yyyy-MM-dd and y set to the rate. It throws ParseException if a date does not match that
     * pattern.
     */
    public static LineChartData generateLineChartData(Map<String, BounceRateData> bounceRateDataMap) throws ParseException {
        LineChartData lineChartData = new LineChartData();
        lineChartData.xAxis = new ChartData.XAxis("datetime");
        lineChartData.yAxis = new ChartData.YAxis();
        lineChartData.yAxis.title = new ChartData.YAxis.Title("Rate");
        lineChartData.series = new ArrayList<>();
        lineChartData.title = new ChartData.Title("Bounce Rate");
        for (Map.Entry<String, BounceRateData> entry : bounceRateDataMap.entrySet()) {
            List<ChartData.Serie.DataEntity> serieData = new ArrayList<>();
            for (BounceRateData.BounceRate bounceRate : entry.getValue().getBounceRate()) {
                ChartData.Serie.DataEntity dataEntity = new ChartData.Serie.DataEntity();
                dataEntity.x = TimeUtility.convertStringToDate(bounceRate.getDate(), "yyyy-MM-dd");
                dataEntity.y = bounceRate.getBounceRate();
                serieData.add(dataEntity);
            }
            lineChartData.series.add(new ChartData.Serie(serieData, entry.getKey()));
        }
        return lineChartData;
    }
}
