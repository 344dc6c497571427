/*
 * Builds chart and summary output for visit durations across several keyed results, following the
 * same flow as the unique-visitor variant but without a sum map. The constructor plots each
 * VisitDurationData as a line and copies change, percent change, average and latest into the
 * inherited per-key maps. It then ranks keys by latest value. Key order in each map filled here
 * follows the input map's iteration order.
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

public class VisitDurationChartData extends EngagementChartData {
  /**
   * Leaves the inherited maps untouched; within this class, only the other constructor fills them.
   */
  public VisitDurationChartData() {
  }

  public VisitDurationChartData(Map<String, VisitDurationData> visitDurationDataMap)
      throws ErrorCodeException {

    // Replaces the maps before the try block, so the getters used below return these new
    // LinkedHashMaps.
    setChange(new LinkedHashMap<>());
    setPercentChange(new LinkedHashMap<>());
    setAverage(new LinkedHashMap<>());
    setLatest(new LinkedHashMap<>());
    try {
      setLineChart(generateLineChartData(visitDurationDataMap));
    } catch (Exception ex) {
      throw new ErrorCodeException(ex.getLocalizedMessage(), HttpStatus.INTERNAL_SERVER_ERROR);
    }

    for (Map.Entry<String, VisitDurationData> entry : visitDurationDataMap.entrySet()) {
      getChange().put(entry.getKey(), entry.getValue().getAverageVisitDurationChange());
      getPercentChange().put(entry.getKey(), entry.getValue().getAverageVisitDurationPercentChange());
      getAverage().put(entry.getKey(), entry.getValue().getAverageVisitDurationAvg());
      getLatest().put(entry.getKey(), entry.getValue().getAverageVisitDurationLatest());
    }

    // Rank keys by their latest value, highest first
    LinkedHashMap<String, Double> sortedMap = getLatest().entrySet().stream()
        .sorted(Map.Entry.<String,Double>comparingByValue(Comparator.reverseOrder()))
        .collect(Collectors.toMap(Map.Entry::getKey,Map.Entry::getValue,(e1,e2)->e1,LinkedHashMap::new));
    
    // A key's rank is its 1-based position after sorting. Ties keep input order because the sort
    // is stable, so latest {X:30.0, Y:30.0, Z:45.0} ranks Z 1, X 2, Y 3.
    int i=0;
    LinkedHashMap<String, Integer> prepositionMap = new LinkedHashMap<>();
    for(Map.Entry<String, Double> entry : sortedMap.entrySet()) {
      i++;
      prepositionMap.putIfAbsent(entry.getKey(), i);
    }
    
    // Writes ranks in input order. putIfAbsent leaves any rank already stored for a key untouched.
    for (Map.Entry<String, Double> entry : getLatest().entrySet()) {
      getRankPosition().putIfAbsent(entry.getKey(), prepositionMap.get(entry.getKey())); 
    }
    
  }


  /**
   * Each key becomes a series named after it. Each point's y is the average duration and its x is
   * the date parsed as yyyy-MM-dd. A ParseException ends the whole build.
   */
  public static LineChartData generateLineChartData(
      Map<String, VisitDurationData> visitDurationDataMap) throws ParseException {

    LineChartData lineChartData = new LineChartData();
    lineChartData.xAxis = new ChartData.XAxis("datetime");
    lineChartData.yAxis = new ChartData.YAxis();
    lineChartData.yAxis.title = new ChartData.YAxis.Title("Duration(second)");


    lineChartData.series = new ArrayList<>();
    lineChartData.title = new ChartData.Title("Visit Duration");

    for (Map.Entry<String, VisitDurationData> entry : visitDurationDataMap.entrySet()) {
      List<ChartData.Serie.DataEntity> serieData = new ArrayList<>();
      for (VisitDurationData.AverageVisitDuration averageVisitDuration : entry.getValue()
          .getAverageVisitDuration()) {
        ChartData.Serie.DataEntity dataEntity = new ChartData.Serie.DataEntity();
        dataEntity.x = TimeUtility.convertStringToDate(averageVisitDuration.getDate(), "yyyy-MM-dd");
        dataEntity.y = averageVisitDuration.getAverageVisitDuration();
        serieData.add(dataEntity);
      }
      lineChartData.series.add(new ChartData.Serie(serieData, entry.getKey()));
    }

    return lineChartData;
  }
}
