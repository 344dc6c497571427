/*
 * Turns per-site total-visitor data into a line chart plus per-site sum, change, percent change,
 * average, latest and rank maps. The constructor builds the chart first, then copies each site's
 * summary numbers, then ranks the sites by latest visitor count, highest first. The top site's
 * series in the finished chart supplies the latest date shown in the description.
 * generateLineChartData can also be called on its own; it gives each site one series of dated
 * visitor counts and gives any series named "...total" a thicker line.
 */
package com.renririx.library.dom.config.model.digitalmarketing.data;

import com.renririx.library.dom.config.model.digitalmarketing.Description;
import com.renririx.library.dom.config.model.highchart.ChartData;
import com.renririx.library.dom.config.model.highchart.LineChartData;
import com.renririx.library.dom.config.utility.TimeUtility;
import com.renririx.library.dom.exception.ErrorCodeException;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.http.HttpStatus;

public class TotalVisitorChartData extends EngagementChartData {
    /**
     * Total visits per site from the visits_sum value, in input key order.
     */
    Map<String, Double> sum;
    String description;

    public TotalVisitorChartData() {
    }

    /**
     * Any failure while building the chart, such as a date that does not parse, is rethrown as
     * ErrorCodeException carrying the message and HTTP 500.
     */
    public TotalVisitorChartData(Map<String, TotalVisitorData> totalVisitorData, String granularity) throws ErrorCodeException {
        this.sum = new LinkedHashMap<>();
        this.setChange(new LinkedHashMap<>());
        this.setPercentChange(new LinkedHashMap<>());
        this.setAverage(new LinkedHashMap<>());
        this.setLatest(new LinkedHashMap<>());
        try {
            // The chart must exist before the description step below, which reads the top site's
            // series from it.
            this.setLineChart(generateLineChartData(totalVisitorData));
        } catch (Exception ex) {
            throw new ErrorCodeException(ex.getLocalizedMessage(), HttpStatus.INTERNAL_SERVER_ERROR);
        }
        for (Map.Entry<String, TotalVisitorData> entry : totalVisitorData.entrySet()) {
            this.sum.put(entry.getKey(), entry.getValue().getTotalVisitorsSum());
            this.getChange().put(entry.getKey(), entry.getValue().getTotalVisitorsChange());
            this.getPercentChange().put(entry.getKey(), entry.getValue().getTotalVisitorsPercentChange());
            this.getAverage().put(entry.getKey(), entry.getValue().getTotalVisitorsAvg());
            this.getLatest().put(entry.getKey(), entry.getValue().getTotalVisitorsLatest());
        }
        // Orders sites by latest visitor count, highest first; the merge function never runs
        // because the map keys are already unique.
        LinkedHashMap<String, Double> sortedMap = this.getLatest().entrySet().stream()
                .sorted(Map.Entry.<String, Double>comparingByValue(Comparator.reverseOrder()))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue,
                        (e1, e2) -> e1, LinkedHashMap::new));
        // Gives 1-based places in that order, so latest {a:1000, b:5000} gives b=1 and a=2, with b
        // as bestSite.
        int i = 0;
        String bestSite = null;
        LinkedHashMap<String, Integer> prepositionMap = new LinkedHashMap<>();
        for (Map.Entry<String, Double> entry : sortedMap.entrySet()) {
            if (++i == 1) bestSite = entry.getKey();
            prepositionMap.putIfAbsent(entry.getKey(), i);
        }
        // Places are written by walking the latest map, so the inherited rank-position map follows
        // input key order.
        for (Map.Entry<String, Double> entry : this.getLatest().entrySet()) {
            this.getRankPosition().putIfAbsent(entry.getKey(), prepositionMap.get(entry.getKey()));
        }
        if (bestSite != null) {
            String finalBestSite = bestSite;
            // Finds the chart series whose name matches the best site, ignoring case; series names
            // are the site keys set in generateLineChartData.
            ChartData.Serie bestSerie = this.getLineChart().series.stream().filter(serie -> serie.name.equalsIgnoreCase(finalBestSite)).findFirst().get();
            List<Long> dateTimeList = bestSerie.data.stream().map(dataEntity -> ((Date) dataEntity.x).getTime()).collect(Collectors.toList());
            // Takes the newest x date in that series, in epoch milliseconds, as the date passed to
            // Description.
            Long maxDate = dateTimeList.stream().mapToLong(t -> t).max().getAsLong();
            this.description = Description.getSimilarWebTotalVisitorDescription(bestSite, new Date(maxDate), false);
        }
    }

    /**
     * Builds a datetime-axis chart titled "Total Visitor" with one series per site, named by the
     * site key. Each point's x is the visit date parsed with "yyyy-MM-dd" and its y is the
     * rounded-up visit count, or 0.0 when the count is null.
     */
    public static LineChartData generateLineChartData(Map<String, TotalVisitorData> totalVisitorData) throws ParseException {
        LineChartData lineChartData = new LineChartData();
        lineChartData.xAxis = new ChartData.XAxis("datetime");
        lineChartData.yAxis = new ChartData.YAxis();
        lineChartData.yAxis.title = new ChartData.YAxis.Title("Visitor");
        lineChartData.series = new ArrayList<>();
        lineChartData.title = new ChartData.Title("Total Visitor");
        for (Map.Entry<String, TotalVisitorData> entry : totalVisitorData.entrySet()) {
            List<ChartData.Serie.DataEntity> dataEntities = new ArrayList<>();
            for (TotalVisitorData.TotalVisitor totalVisitor : entry.getValue().getTotalVisitors()) {
                ChartData.Serie.DataEntity dataEntity = new ChartData.Serie.DataEntity();
                dataEntity.y = totalVisitor.getTotalVisitors();
                dataEntity.x = TimeUtility.convertStringToDate(totalVisitor.getDate(), "yyyy-MM-dd");
                // A missing count is plotted as zero rather than leaving a gap.
                if (dataEntity.y == null) dataEntity.y = 0.0;
                dataEntities.add(dataEntity);
            }
            lineChartData.series.add(new ChartData.Serie(dataEntities, entry.getKey()));
        }
        lineChartData = setSerieWidthAndVisibility(lineChartData);
        return lineChartData;
    }

    /**
     * Changes only series names ending in "total", ignoring case: those get line width 10 and
     * every other series is hidden. With "site.com" and "Total", "Total" is drawn thick and
     * "site.com" starts hidden; with no such series nothing changes.
     */
    private static LineChartData setSerieWidthAndVisibility(LineChartData lineChartData) {
        Boolean containsTotal = lineChartData.series.stream().anyMatch(s -> s.name.toLowerCase().endsWith("total"));
        for (ChartData.Serie serie : lineChartData.series) {
            if (serie.name.toLowerCase().endsWith("total")) serie.lineWidth = 10;
            else if (containsTotal) serie.visible = false;
        }
        return lineChartData;
    }

    public Map<String, Double> getSum() {
        return sum;
    }

    public void setSum(Map<String, Double> sum) {
        this.sum = sum;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
