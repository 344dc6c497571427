package com.renririx.library.dom.analytic.model.graph;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.apache.solr.client.solrj.response.FieldStatsInfo;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Statistic {

    private Double min;
    private Double max;
    private Long count;
    private Double sum;
    /**
     * Serialized as sum_of_squares to match the stats field name.
     */
    @JsonProperty("sum_of_squares")
    private Double sumOfSquares;
    private Double mean;
    private Double stddev;

    public Statistic() {
        this.min = 0d;
        this.max = 0d;
        this.count = 0l;
        this.sum = 0d;
        this.sumOfSquares = 0d;
        this.mean = 0d;
        this.stddev = 0d;
    }

    public Statistic(FieldStatsInfo statsInfo) {
        // Min, max, sum and mean come back as Object, so they go through a string to get a double;
        // a null one (a period with no values) is read as zero.
        this.min = statsInfo.getMin() != null ? Double.parseDouble(String.valueOf(statsInfo.getMin())) : 0d;
        this.max = statsInfo.getMax() != null ? Double.parseDouble(String.valueOf(statsInfo.getMax())) : 0d;
        this.count = statsInfo.getCount();
        this.sum = statsInfo.getSum() != null ? Double.parseDouble(String.valueOf(statsInfo.getSum())) : 0d;
        this.sumOfSquares = statsInfo.getSumOfSquares();
        this.mean = statsInfo.getMean() != null ? Double.parseDouble(String.valueOf(statsInfo.getMean())) : 0d;
        this.stddev = statsInfo.getStddev();
    }

    /**
     * Combines two statistics. Mean and stddev are recomputed from the summed totals as sqrt(E[x²]
     * − mean²), which is the population stddev. For example, counts 2 and 2 with sums 4 and 8 and
     * sums of squares 8 and 32 give mean 3 and stddev sqrt(10 − 9) = 1. While nothing has been
     * merged yet (count 0), the other's min and max are taken as they are.
     */
    public void merge(Statistic statistic) {
        this.min = count == 0 || statistic.getMin() < min ? statistic.getMin() : min;
        this.max = count == 0 || statistic.getMax() > max ? statistic.getMax() : max;
        this.count += statistic.getCount();
        this.sum += statistic.getSum();
        this.sumOfSquares += statistic.getSumOfSquares();
        // If the combined count is 0, mean and stddev come out NaN.
        this.mean = sum / count;
        this.stddev = Math.sqrt((sumOfSquares / count) - Math.pow(mean, 2));
    }

    public Double getMin() {
        return min;
    }

    public void setMin(Double min) {
        this.min = min;
    }

    public Double getMax() {
        return max;
    }

    public void setMax(Double max) {
        this.max = max;
    }

    public Long getCount() {
        return count;
    }

    public void setCount(Long count) {
        this.count = count;
    }

    public Double getSum() {
        return sum;
    }

    public void setSum(Double sum) {
        this.sum = sum;
    }

    public Double getSumOfSquares() {
        return sumOfSquares;
    }

    public void setSumOfSquares(Double sumOfSquares) {
        this.sumOfSquares = sumOfSquares;
    }

    public Double getMean() {
        return mean;
    }

    public void setMean(Double mean) {
        this.mean = mean;
    }

    public Double getStddev() {
        return stddev;
    }

    public void setStddev(Double stddev) {
        this.stddev = stddev;
    }
}
