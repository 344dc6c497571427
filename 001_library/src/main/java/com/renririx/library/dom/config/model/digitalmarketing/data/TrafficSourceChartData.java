/*
 * Turns per-site traffic-source statistics into six per-source tables and a column chart. The
 * constructor goes through the input map one site at a time and reads only the first list of visit
 * rows in each site's data. It fills six maps, one per source type, each keyed by the same site
 * keys in input order, and then calls generateChartData on the same input. Each stored stat copies
 * a row's sum, average, change, percent change and latest value, and adds that row's share of the
 * column sum over all of the site's rows. The chart puts the source types on the x axis and draws
 * one column series per site, with each row's total average as a bar height.
 */
package com.renririx.library.dom.config.model.digitalmarketing.data;

import com.renririx.library.dom.config.model.highchart.ChartData;
import com.renririx.library.dom.config.model.highchart.VerticalBarChartData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.text.WordUtils;

/**
 * The no-argument constructor leaves all six maps empty and the chart null, so such an instance
 * gets its content only through the setters.
 */
public class TrafficSourceChartData {

  /**
   * Statistics of one source type for one site, split into paid, organic and total. Each part
   * starts as an all-zero stat, so a source type that has no row in the input reads as zeros, not
   * null.
   */
  public static class SiteTrafficSourceData {
    /**
     * Public mutable fields. percentShare is a fraction of the site's column sum, for example
     * 0.25, not a value scaled to 100.
     */
    public static class VisitDataStat {
      public Double sum = 0D;
      public Double average = 0D;
      public Double change = 0D;
      public Double percentChange = 0D;
      public Double latest = 0D;
      public Double percentShare = 0D;

      public VisitDataStat() {
      }

      public VisitDataStat(Double sum, Double average, Double change, Double percentChange, Double latest, Double percentShare) {
        this.sum = sum;
        this.average = average;
        this.change = change;
        this.percentChange = percentChange;
        this.latest = latest;
        this.percentShare = percentShare;
      }
    }

    private VisitDataStat paid = new VisitDataStat();
    private VisitDataStat organic = new VisitDataStat();
    private VisitDataStat total = new VisitDataStat();

    public VisitDataStat getPaid() {
      return paid;
    }

    public void setPaid(VisitDataStat paid) {
      this.paid = paid;
    }

    public VisitDataStat getOrganic() {
      return organic;
    }

    public void setOrganic(VisitDataStat organic) {
      this.organic = organic;
    }

    public VisitDataStat getTotal() {
      return total;
    }

    public void setTotal(VisitDataStat total) {
      this.total = total;
    }
  }

  /**
   * Built once by the constructor from the same input as the maps, so later changes to the maps do
   * not reach it.
   */
  private VerticalBarChartData chartData;
  /**
   * Each of the six maps gets an entry for every site key of the input, whether or not that site
   * had a row of this source type. LinkedHashMap keeps the input's iteration order.
   */
  private Map<String, SiteTrafficSourceData> direct = new LinkedHashMap<>();
  private Map<String, SiteTrafficSourceData> referrals = new LinkedHashMap<>();
  private Map<String, SiteTrafficSourceData> search = new LinkedHashMap<>();
  private Map<String, SiteTrafficSourceData> social = new LinkedHashMap<>();
  private Map<String, SiteTrafficSourceData> mail = new LinkedHashMap<>();
  private Map<String, SiteTrafficSourceData> displayAds = new LinkedHashMap<>();

  public TrafficSourceChartData() {

  }

  /**
   * Each value's visits map must hold at least one entry, because iterator().next() throws
   * NoSuchElementException on an empty map. Only that first list is read, and further entries are
   * ignored.
   */
  public TrafficSourceChartData(Map<String, TrafficSourceData> trafficSourceDataMap) {
    for (Map.Entry<String, TrafficSourceData> entry : trafficSourceDataMap.entrySet()) {
      Map.Entry<String, List<TrafficSourceData.VisitData>> visitDataEntry = entry.getValue().getVisits().entrySet().iterator().next();
      SiteTrafficSourceData directTrafficSourceData = new SiteTrafficSourceData();
      SiteTrafficSourceData referralsTrafficSourceData = new SiteTrafficSourceData();
      SiteTrafficSourceData searchTrafficSourceData = new SiteTrafficSourceData();
      SiteTrafficSourceData socialTrafficSourceData = new SiteTrafficSourceData();
      SiteTrafficSourceData mailTrafficSourceData = new SiteTrafficSourceData();
      SiteTrafficSourceData displayAdsTrafficSourceData = new SiteTrafficSourceData();

      // Column sums cover all rows of the site, including rows whose type matches none of the six
      // names, so such rows lower every share. Each row must carry non-null paid, organic and
      // total sums, because adding a null Double throws NullPointerException on unboxing.
      Double sumPaid = 0D;
      Double sumOrganic = 0D;
      Double sumTotal = 0D;
      for (TrafficSourceData.VisitData visitData : visitDataEntry.getValue()) {
        sumPaid += visitData.getVisitsPaidSum();
        sumOrganic += visitData.getVisitsOrganicSum();
        sumTotal += visitData.getVisitsTotalSum();
      }
      // This second pass runs only after the sums are complete. Types are matched ignoring case. A
      // null type throws, an unmatched type is skipped, and a later row of the same type replaces
      // the stats of an earlier one.
      for (TrafficSourceData.VisitData visitData : visitDataEntry.getValue()) {
        if (visitData.getSourceType().equalsIgnoreCase("direct")) {
          // The share is this row's sum divided by the column sum, or 0 when that sum is zero or
          // negative, which avoids dividing by zero. With paid sums 30, 10 and 0 on three rows,
          // sumPaid is 40 and this row's share is 30 / 40 = 0.75. The private field is written
          // directly, which Java allows from the enclosing class.
          directTrafficSourceData.paid = new SiteTrafficSourceData.VisitDataStat(
              visitData.getVisitsPaidSum(),
              visitData.getVisitsPaidAvg(),
              visitData.getVisitsPaidChange(),
              visitData.getVisitsPaidPercentChange(),
              visitData.getVisitsPaidLatest(),
              sumPaid > 0D ? visitData.getVisitsPaidSum() / sumPaid : 0D
          );
          directTrafficSourceData.organic = new SiteTrafficSourceData.VisitDataStat(
              visitData.getVisitsOrganicSum(),
              visitData.getVisitsOrganicAvg(),
              visitData.getVisitsOrganicChange(),
              visitData.getVisitsOrganicPercentChange(),
              visitData.getVisitsOrganicLatest(),
              sumOrganic > 0D ? visitData.getVisitsOrganicSum() / sumOrganic : 0D
          );
          // Total uses its own column sum, so a row's total share can differ from both its paid
          // and its organic share.
          directTrafficSourceData.total = new SiteTrafficSourceData.VisitDataStat(
              visitData.getVisitsTotalSum(),
              visitData.getVisitsTotalAvg(),
              visitData.getVisitsTotalChange(),
              visitData.getVisitsTotalPercentChange(),
              visitData.getVisitsTotalLatest(),
              sumTotal > 0D ? visitData.getVisitsTotalSum() / sumTotal : 0D
          );
        } else if (visitData.getSourceType().equalsIgnoreCase("referrals")) {
          referralsTrafficSourceData.paid = new SiteTrafficSourceData.VisitDataStat(
              visitData.getVisitsPaidSum(),
              visitData.getVisitsPaidAvg(),
              visitData.getVisitsPaidChange(),
              visitData.getVisitsPaidPercentChange(),
              visitData.getVisitsPaidLatest(),
              sumPaid > 0D ? visitData.getVisitsPaidSum() / sumPaid : 0D
          );
          referralsTrafficSourceData.organic = new SiteTrafficSourceData.VisitDataStat(
              visitData.getVisitsOrganicSum(),
              visitData.getVisitsOrganicAvg(),
              visitData.getVisitsOrganicChange(),
              visitData.getVisitsOrganicPercentChange(),
              visitData.getVisitsOrganicLatest(),
              sumOrganic > 0D ? visitData.getVisitsOrganicSum() / sumOrganic : 0D
          );
          referralsTrafficSourceData.total = new SiteTrafficSourceData.VisitDataStat(
              visitData.getVisitsTotalSum(),
              visitData.getVisitsTotalAvg(),
              visitData.getVisitsTotalChange(),
              visitData.getVisitsTotalPercentChange(),
              visitData.getVisitsTotalLatest(),
              sumTotal > 0D ? visitData.getVisitsTotalSum() / sumTotal : 0D
          );
        } else if (visitData.getSourceType().equalsIgnoreCase("search")) {
          searchTrafficSourceData.paid = new SiteTrafficSourceData.VisitDataStat(
              visitData.getVisitsPaidSum(),
              visitData.getVisitsPaidAvg(),
              visitData.getVisitsPaidChange(),
              visitData.getVisitsPaidPercentChange(),
              visitData.getVisitsPaidLatest(),
              sumPaid > 0D ? visitData.getVisitsPaidSum() / sumPaid : 0D
          );
          searchTrafficSourceData.organic = new SiteTrafficSourceData.VisitDataStat(
              visitData.getVisitsOrganicSum(),
              visitData.getVisitsOrganicAvg(),
              visitData.getVisitsOrganicChange(),
              visitData.getVisitsOrganicPercentChange(),
              visitData.getVisitsOrganicLatest(),
              sumOrganic > 0D ? visitData.getVisitsOrganicSum() / sumOrganic : 0D
          );
          searchTrafficSourceData.total = new SiteTrafficSourceData.VisitDataStat(
              visitData.getVisitsTotalSum(),
              visitData.getVisitsTotalAvg(),
              visitData.getVisitsTotalChange(),
              visitData.getVisitsTotalPercentChange(),
              visitData.getVisitsTotalLatest(),
              sumTotal > 0D ? visitData.getVisitsTotalSum() / sumTotal : 0D
          );
        } else if (visitData.getSourceType().equalsIgnoreCase("social")) {
          socialTrafficSourceData.paid = new SiteTrafficSourceData.VisitDataStat(
              visitData.getVisitsPaidSum(),
              visitData.getVisitsPaidAvg(),
              visitData.getVisitsPaidChange(),
              visitData.getVisitsPaidPercentChange(),
              visitData.getVisitsPaidLatest(),
              sumPaid > 0D ? visitData.getVisitsPaidSum() / sumPaid : 0D
          );
          socialTrafficSourceData.organic = new SiteTrafficSourceData.VisitDataStat(
              visitData.getVisitsOrganicSum(),
              visitData.getVisitsOrganicAvg(),
              visitData.getVisitsOrganicChange(),
              visitData.getVisitsOrganicPercentChange(),
              visitData.getVisitsOrganicLatest(),
              sumOrganic > 0D ? visitData.getVisitsOrganicSum() / sumOrganic : 0D
          );
          socialTrafficSourceData.total = new SiteTrafficSourceData.VisitDataStat(
              visitData.getVisitsTotalSum(),
              visitData.getVisitsTotalAvg(),
              visitData.getVisitsTotalChange(),
              visitData.getVisitsTotalPercentChange(),
              visitData.getVisitsTotalLatest(),
              sumTotal > 0D ? visitData.getVisitsTotalSum() / sumTotal : 0D
          );
        } else if (visitData.getSourceType().equalsIgnoreCase("mail")) {
          mailTrafficSourceData.paid = new SiteTrafficSourceData.VisitDataStat(
              visitData.getVisitsPaidSum(),
              visitData.getVisitsPaidAvg(),
              visitData.getVisitsPaidChange(),
              visitData.getVisitsPaidPercentChange(),
              visitData.getVisitsPaidLatest(),
              sumPaid > 0D ? visitData.getVisitsPaidSum() / sumPaid : 0D
          );
          mailTrafficSourceData.organic = new SiteTrafficSourceData.VisitDataStat(
              visitData.getVisitsOrganicSum(),
              visitData.getVisitsOrganicAvg(),
              visitData.getVisitsOrganicChange(),
              visitData.getVisitsOrganicPercentChange(),
              visitData.getVisitsOrganicLatest(),
              sumOrganic > 0D ? visitData.getVisitsOrganicSum() / sumOrganic : 0D
          );
          mailTrafficSourceData.total = new SiteTrafficSourceData.VisitDataStat(
              visitData.getVisitsTotalSum(),
              visitData.getVisitsTotalAvg(),
              visitData.getVisitsTotalChange(),
              visitData.getVisitsTotalPercentChange(),
              visitData.getVisitsTotalLatest(),
              sumTotal > 0D ? visitData.getVisitsTotalSum() / sumTotal : 0D
          );
        } else if (visitData.getSourceType().equalsIgnoreCase("display ads")) {
          // Matched against the two-word name with a space, spelled the same as the key in
          // TrafficSourceData.sourceTypeOrder.
          displayAdsTrafficSourceData.paid = new SiteTrafficSourceData.VisitDataStat(
              visitData.getVisitsPaidSum(),
              visitData.getVisitsPaidAvg(),
              visitData.getVisitsPaidChange(),
              visitData.getVisitsPaidPercentChange(),
              visitData.getVisitsPaidLatest(),
              sumPaid > 0D ? visitData.getVisitsPaidSum() / sumPaid : 0D
          );
          displayAdsTrafficSourceData.organic = new SiteTrafficSourceData.VisitDataStat(
              visitData.getVisitsOrganicSum(),
              visitData.getVisitsOrganicAvg(),
              visitData.getVisitsOrganicChange(),
              visitData.getVisitsOrganicPercentChange(),
              visitData.getVisitsOrganicLatest(),
              sumOrganic > 0D ? visitData.getVisitsOrganicSum() / sumOrganic : 0D
          );
          displayAdsTrafficSourceData.total = new SiteTrafficSourceData.VisitDataStat(
              visitData.getVisitsTotalSum(),
              visitData.getVisitsTotalAvg(),
              visitData.getVisitsTotalChange(),
              visitData.getVisitsTotalPercentChange(),
              visitData.getVisitsTotalLatest(),
              sumTotal > 0D ? visitData.getVisitsTotalSum() / sumTotal : 0D
          );
        }
      }
      // The puts come after the row loop, so every site lands in all six maps and the maps can be
      // read side by side for each site.
      direct.put(entry.getKey(), directTrafficSourceData);
      referrals.put(entry.getKey(), referralsTrafficSourceData);
      search.put(entry.getKey(), searchTrafficSourceData);
      social.put(entry.getKey(), socialTrafficSourceData);
      mail.put(entry.getKey(), mailTrafficSourceData);
      displayAds.put(entry.getKey(), displayAdsTrafficSourceData);

    }

    // The chart reads the same first visits entry of each site a second time, straight from the
    // input rather than from the maps built above.
    chartData = generateChartData(trafficSourceDataMap);
  }

  /**
   * Static, so it can build a chart without an instance. Like the constructor, it reads only the
   * first visits entry of each site and needs that map to be non-empty.
   */
  public static VerticalBarChartData generateChartData(Map<String, TrafficSourceData> trafficSourceDataMap) {
    VerticalBarChartData verticalBarChartData = new VerticalBarChartData();

    verticalBarChartData.xAxis = new ChartData.XAxis();
    verticalBarChartData.title = new ChartData.Title("Traffic Source");
    verticalBarChartData.yAxis = new ChartData.YAxis();
    verticalBarChartData.yAxis.title = new ChartData.YAxis.Title("Proportion");
    verticalBarChartData.series = new ArrayList<>();

    // Categories come from all six keys of sourceTypeOrder, not from the rows. They are sorted by
    // their order numbers into direct, referrals, search, social, mail, display ads, because
    // HashMap key order is not defined.
    List<String> categories = new ArrayList<>(TrafficSourceData.sourceTypeOrder.keySet());
    categories.sort((o1, o2) -> {
      Integer o1Order = TrafficSourceData.sourceTypeOrder.get(o1.toLowerCase());
      Integer o2Order = TrafficSourceData.sourceTypeOrder.get(o2.toLowerCase());
      return o1Order.compareTo(o2Order);
    });
    verticalBarChartData.xAxis.categories = categories;
    // WordUtils.capitalize upper-cases the first letter of each space-separated word, so "display
    // ads" becomes "Display Ads". The stream builds a new list in place of the sorted one.
    verticalBarChartData.xAxis.categories = verticalBarChartData.xAxis.categories.stream()
        .map(s -> WordUtils.capitalize(s))
        .collect(Collectors.toList());

    // One column series per site, named by its key, in the input map's iteration order.
    for (Map.Entry<String, TrafficSourceData> trafficSourceDataEntry : trafficSourceDataMap.entrySet()) {

      ChartData.Serie serie = new ChartData.Serie();
      serie.name = trafficSourceDataEntry.getKey();
      serie.type = "column";
      List<ChartData.Serie.DataEntity> dataList  = new ArrayList<>();
      Map.Entry<String, List<TrafficSourceData.VisitData>> dataEntry = trafficSourceDataEntry.getValue().getVisits().entrySet().iterator().next();

      // Bar heights are matched by position: the nth row's total average becomes the nth value and
      // lines up with the nth category. The rows must therefore be in source-type order with one
      // row per type, which is the order TrafficSourceData.setVisits sorts them into.
      for (TrafficSourceData.VisitData visitData : dataEntry.getValue()) {
        ChartData.Serie.DataEntity dataEntity = new ChartData.Serie.DataEntity();
        dataEntity.y = visitData.getVisitsTotalAvg();
        dataList.add(dataEntity);
      }
      serie.data = dataList;
      verticalBarChartData.series.add(serie);


    }

    return verticalBarChartData;
  }

  public VerticalBarChartData getChartData() {
    return chartData;
  }

  public void setChartData(VerticalBarChartData chartData) {
    this.chartData = chartData;
  }

  /**
   * The getters return the stored maps themselves, so a caller that changes a returned map changes
   * this object.
   */
  public Map<String, SiteTrafficSourceData> getDirect() {
    return direct;
  }

  public void setDirect(Map<String, SiteTrafficSourceData> direct) {
    this.direct = direct;
  }

  public Map<String, SiteTrafficSourceData> getReferrals() {
    return referrals;
  }

  public void setReferrals(Map<String, SiteTrafficSourceData> referrals) {
    this.referrals = referrals;
  }

  public Map<String, SiteTrafficSourceData> getSearch() {
    return search;
  }

  public void setSearch(Map<String, SiteTrafficSourceData> search) {
    this.search = search;
  }

  public Map<String, SiteTrafficSourceData> getSocial() {
    return social;
  }

  public void setSocial(Map<String, SiteTrafficSourceData> social) {
    this.social = social;
  }

  public Map<String, SiteTrafficSourceData> getMail() {
    return mail;
  }

  public void setMail(Map<String, SiteTrafficSourceData> mail) {
    this.mail = mail;
  }

  public Map<String, SiteTrafficSourceData> getDisplayAds() {
    return displayAds;
  }

  public void setDisplayAds(Map<String, SiteTrafficSourceData> displayAds) {
    this.displayAds = displayAds;
  }
}
