/*
 * Holds summary statistics for one numeric field: min, max, count, missing, sum, sum of squares,
 * mean and standard deviation. A Statistic is either filled from a Solr FieldStatsInfo or started
 * at all zeros. merge then combines statistics into one running total. Every field that the source
 * leaves null becomes zero.
 */
package com.renririx.library.dom.analytic.model.graph;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.apache.solr.client.solrj.response.FieldStatsInfo;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Statistic {

    private Double min;
    private Double max;
    private Long count;
    private Long missing;
    private Double sum;
    /**
     * Read and written in JSON as sum_of_squares, while the other fields keep their Java names.
     */
    @JsonProperty("sum_of_squares")
    private Double sumOfSquares;
    private Double mean;
    private Double stddev;

    /**
     * Starts at all zeros with count 0, so merge treats the first statistic it receives as the
     * whole of the data.
     */
    public Statistic() {
        this.min = 0d;
        this.max = 0d;
        this.count = 0L;
        this.sum = 0d;
        this.sumOfSquares = 0d;
        this.mean = 0d;
        this.stddev = 0d;
        this.missing = 0L;
    }

    /**
     * SolrJ returns min, max, sum and mean as Object, so each is turned into text and parsed as a
     * double; a value that is not numeric makes parseDouble throw NumberFormatException. Sum of
     * squares, stddev, count and missing are copied directly.
     */
    public Statistic(FieldStatsInfo statsInfo) {
        if (statsInfo.getMin() != null) {
            this.min = Double.parseDouble(String.valueOf(statsInfo.getMin()));
        } else {
            this.min = 0d;
        }

        if (statsInfo.getMax() != null) {
            this.max = Double.parseDouble(String.valueOf(statsInfo.getMax()));
        } else {
            this.max = 0d;
        }

        if (statsInfo.getSum() != null) {
            this.sum = Double.parseDouble(String.valueOf(statsInfo.getSum()));
        } else {
            this.sum = 0d;
        }
        if (statsInfo.getSumOfSquares() != null) {
            this.sumOfSquares = statsInfo.getSumOfSquares();
        } else {
            this.sumOfSquares = 0d;
        }

        if (statsInfo.getMean() != null) {
            this.mean = Double.parseDouble(String.valueOf(statsInfo.getMean()));
        } else {
            this.mean = 0d;
        }

        if (statsInfo.getStddev() != null) {
            this.stddev = statsInfo.getStddev();
        } else {
            this.stddev = 0d;
        }

        if (statsInfo.getCount() != null) {
            this.count = statsInfo.getCount();
        } else {
            this.count = 0L;
        }

        if (statsInfo.getMissing() != null) {
            this.missing = statsInfo.getMissing();
        } else {
            this.missing = 0L;
        }
    }

    public void merge(Statistic statistic) {
        // While nothing has been merged yet (count 0), the other's min and max are taken as they
        // are, so the zeros left by the default constructor take no part.
        this.min = this.count == 0 || statistic.getMin() < this.min ? statistic.getMin() : this.min;
        this.max = this.count == 0 || statistic.getMax() > this.max ? statistic.getMax() : this.max;
        // Count and sum are added up; the other statistic's count and sum are unboxed and must not
        // be null. Sum of squares and missing treat null as zero on both sides.
        this.count += statistic.getCount();
        this.sum += statistic.getSum();
        double otherSumOfSquares = statistic.getSumOfSquares() != null ? statistic.getSumOfSquares() : 0d;
        this.sumOfSquares = (this.sumOfSquares != null ? this.sumOfSquares : 0d) + otherSumOfSquares;
        long otherMissing = statistic.getMissing() != null ? statistic.getMissing() : 0L;
        this.missing = (this.missing != null ? this.missing : 0L) + otherMissing;
        // Mean and stddev are worked out again from the merged totals, as sum / count and
        // sqrt(sumOfSquares / count − mean²). For example, merging values 2 and 4 (count 2, sum 6,
        // sumOfSquares 20) into an empty Statistic gives mean 3 and stddev sqrt(10 − 9) = 1. When
        // the merged count is 0, the division gives NaN for both.
        this.mean = this.sum / this.count;
        this.stddev = Math.sqrt(this.sumOfSquares / this.count - Math.pow(this.mean, 2));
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

    public Long getMissing() {
        return missing;
    }

    public void setMissing(Long missing) {
        this.missing = missing;
    }
}
