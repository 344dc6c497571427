/*
 * Counts advertise sources from a Solr facet field and shows them as a single-series pie chart.
 * The constructor keeps only facet values with a positive count in a name-to-count map, then
 * builds the chart from that map, so the chart and the counts match. getTotalCount sums the same
 * map.
 */
package com.renririx.library.dom.config.model.digitalmarketing.advertise;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.renririx.library.dom.config.model.highchart.ChartData;
import com.renririx.library.dom.config.model.highchart.PieChartData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.solr.client.solrj.response.FacetField;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AdvertiseSourceCountData {
    private PieChartData pieChartData;
    private Map<String, Long> count;

    public AdvertiseSourceCountData(){

    }

    public AdvertiseSourceCountData(FacetField facetField) {
        // toMap gives a map with no set order, so the slice order is not fixed; two facet values
        // with the same name make toMap throw IllegalStateException.
        this.count = facetField.getValues().stream().filter(f->f.getCount()>0).collect(Collectors.toMap(f -> f.getName(), f -> f.getCount()));
        this.pieChartData = generateSourcePieChart(this.count);
    }

    private static PieChartData generateSourcePieChart(Map<String, Long> sourceCountMap){

        PieChartData pieChartData = new PieChartData("Advertise Sources");
        pieChartData.title = new ChartData.Title("Advertise Sources");
        List<ChartData.Serie> serieList = new ArrayList<>();

        List<ChartData.Serie.DataEntity> dataEntities = new ArrayList<>();


        // One slice per source, named by the source and sized by its count, all in a single series
        // called Count.
        for (Map.Entry<String, Long> entry : sourceCountMap.entrySet()) {
            ChartData.Serie.DataEntity dataEntity = new ChartData.Serie.DataEntity();
            dataEntity.y = entry.getValue();
            dataEntity.name = entry.getKey();
            dataEntities.add(dataEntity);
        }
        ChartData.Serie serie = new ChartData.Serie(dataEntities, "Count");
        serieList.add(serie);
        pieChartData.series = serieList;
        return pieChartData;
    }

    public PieChartData getPieChartData() {
        return pieChartData;
    }

    public void setPieChartData(PieChartData pieChartData) {
        this.pieChartData = pieChartData;
    }

    public Map<String, Long> getCount() {
        return count;
    }

    public void setCount(Map<String, Long> count) {
        this.count = count;
    }

    /**
     * Returns 0 for a null or empty map, for example after the no-argument constructor; otherwise
     * it returns the sum, such as 3 + 5 = 8.
     */
    public Long getTotalCount(){
        return this.count==null || this.count.isEmpty()?0: this.count.values().stream().mapToLong(l->l).sum() ;
    }
}
