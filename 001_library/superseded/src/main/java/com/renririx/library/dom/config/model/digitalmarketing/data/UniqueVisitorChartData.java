/*
 * Builds chart and summary output for unique visitors across several keyed results. The
 * constructor first turns each UniqueVisitorData into one line series. It then copies each
 * result's sum, change, percent change, average and latest figures into maps under the same key,
 * and finally ranks keys by latest value. The rank map and all summary maps except sum come from
 * EngagementChartData. Each map filled here is a LinkedHashMap, so its keys follow the input map's
 * iteration order.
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

public class UniqueVisitorChartData extends EngagementChartData{
    
  /**
   * Sum figure per key, filled only by the converting constructor; it stays null after the
   * no-argument constructor.
   */
  Map<String, Double> sum;

  public UniqueVisitorChartData() {
  }
  
  public UniqueVisitorChartData(Map<String, UniqueVisitorData> uniqueVisitorData) throws ErrorCodeException {

    sum = new LinkedHashMap<>();
    setChange(new LinkedHashMap<>());
    setPercentChange(new LinkedHashMap<>());
    setAverage(new LinkedHashMap<>());
    setLatest(new LinkedHashMap<>());

    // Any failure while building the series, such as a date that fails to parse, is rethrown as
    // ErrorCodeException with INTERNAL_SERVER_ERROR. This happens before any summary map is
    // filled.
    try {
      setLineChart(generateLineChartData(uniqueVisitorData));
    } catch (Exception ex) {
      throw new ErrorCodeException(ex.getLocalizedMessage(), HttpStatus.INTERNAL_SERVER_ERROR);
    }

    for (Map.Entry<String, UniqueVisitorData> entry : uniqueVisitorData.entrySet()) {
      sum.put(entry.getKey(), entry.getValue().getUniqueVisitorsSum());
      getChange().put(entry.getKey(), entry.getValue().getUniqueVisitorsChange());
      getPercentChange().put(entry.getKey(), entry.getValue().getUniqueVisitorsPercentChange());
      getAverage().put(entry.getKey(), entry.getValue().getUniqueVisitorsAvg());
      getLatest().put(entry.getKey(), entry.getValue().getUniqueVisitorsLatest());     
    }
    
    // Rank keys by their latest value, highest first
    LinkedHashMap<String, Double> sortedMap = getLatest().entrySet().stream()
        .sorted(Map.Entry.<String,Double>comparingByValue(Comparator.reverseOrder()))
        .collect(Collectors.toMap(Map.Entry::getKey,Map.Entry::getValue,(e1,e2)->e1,LinkedHashMap::new));
    
    // Ranks start at 1 and follow the sorted order. The sort is stable, so equal latest values
    // keep input order: for example, latest {A:5, B:9, C:5} gives B 1, A 2, C 3.
    int i=0;
    LinkedHashMap<String, Integer> prepositionMap = new LinkedHashMap<>();
    for(Map.Entry<String, Double> entry : sortedMap.entrySet()) {
      i++;
      prepositionMap.putIfAbsent(entry.getKey(), i);
    }
    
    // Writes ranks back in input order. putIfAbsent keeps any rank already stored for a key.
    for (Map.Entry<String, Double> entry : getLatest().entrySet()) {
      getRankPosition().putIfAbsent(entry.getKey(), prepositionMap.get(entry.getKey())); 
    }
    
  }
  
  /**
   * Builds one series per key, named after the key, with one point per dated entry. Each point's y
   * is the visitor count and its x is the date parsed as yyyy-MM-dd.
   */
  public static LineChartData generateLineChartData(
      Map<String,UniqueVisitorData> uniqueVisitorData) throws ParseException {

    LineChartData lineChartData = new LineChartData();
    lineChartData.xAxis = new ChartData.XAxis("datetime");
    lineChartData.yAxis = new ChartData.YAxis();
    lineChartData.yAxis.title = new ChartData.YAxis.Title("Visitor");

    lineChartData.series = new ArrayList<>();
    lineChartData.title = new ChartData.Title("Unique Visitor");

    for (Map.Entry<String, UniqueVisitorData> entry : uniqueVisitorData.entrySet()) {
      List<ChartData.Serie.DataEntity> dataEntities = new ArrayList<>();
      for (UniqueVisitorData.UniqueVisitor uniqueVisitor : entry.getValue().getUniqueVisitors()) {
        ChartData.Serie.DataEntity dataEntity = new ChartData.Serie.DataEntity();
        dataEntity.y = uniqueVisitor.getUniqueVisitors();
        dataEntity.x = TimeUtility.convertStringToDate(uniqueVisitor.getDate(), "yyyy-MM-dd");
        dataEntities.add(dataEntity);
      }
      lineChartData.series.add(new ChartData.Serie(dataEntities, entry.getKey()));
    }

    return lineChartData;
  }

  public Map<String, Double> getSum() {
    return sum;
  }

  public void setSum(Map<String, Double> sum) {
    this.sum = sum;
  }
}
