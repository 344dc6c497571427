/*
 * Checks Statistic built from Solr field stats, and the merge that folds one statistic into
 * another. stats builds a FieldStatsInfo from alternating key and value arguments, and the tests
 * show that values given as String, float, long or double all read as numbers. merge adds counts,
 * missing counts, sums and sums of squares, and keeps the lower minimum and the higher maximum.
 * The mean and standard deviation are derived from the merged sums.
 */
package com.renririx.library.dom.analytic.model.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.apache.solr.client.solrj.response.FieldStatsInfo;
import org.apache.solr.common.util.NamedList;
import org.junit.Test;

public class StatisticTest {

    /**
     * Arguments come in key, value pairs, so an odd count fails on the missing value.
     */
    private static FieldStatsInfo stats(Object... keysAndValues) {
        NamedList<Object> list = new NamedList<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            list.add((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return new FieldStatsInfo(list, "engagement_score_l");
    }

    @Test
    public void solrStatsMergeIntoOneStatistic() {
        Statistic first = new Statistic(stats("min", 1L, "max", 3L, "sum", 4.0, "count", 2L, "missing", 1L,
                "mean", 2.0, "stddev", 1.41, "sumOfSquares", 10.0));
        // min arrives as the String "5" and max as a float, and no stddev is given.
        Statistic second = new Statistic(stats("min", "5", "max", 5.0f, "sum", 5L, "count", 1L, "missing", 2L, "mean", 5.0, "sumOfSquares", 25.0));
        assertEquals(1, first.getMin(), 0);
        assertEquals(1.41, first.getStddev(), 0);
        assertEquals(5, second.getMin(), 0);

        // After the merge, count is 2 + 1 = 3, missing is 1 + 2 = 3, sum is 4 + 5 = 9 and the sum
        // of squares is 10 + 25 = 35. The mean is 9 / 3 = 3, and stddev is sqrt(35 / 3 - 3 * 3),
        // about 1.63.
        first.merge(second);
        assertEquals(1, first.getMin(), 0);
        assertEquals(5, first.getMax(), 0);
        assertEquals(3, (long) first.getCount());
        assertEquals(3, (long) first.getMissing());
        assertEquals(9, first.getSum(), 0);
        assertEquals(35, first.getSumOfSquares(), 0);
        assertEquals(3.0, first.getMean(), 1e-9);
        assertEquals(Math.sqrt(35 / 3.0 - 9), first.getStddev(), 1e-9);
    }

    @Test
    public void emptyStatsAreZerosAndMergingIntoAFreshStatisticTakesTheOtherBounds() {
        Statistic total = new Statistic();
        // A fresh Statistic takes the other's bounds as they are, even with min 2 above max -1,
        // and its mean is 2 / 1 = 2.
        total.merge(new Statistic(stats("min", 2.0, "max", -1.0, "sum", 2.0, "count", 1L)));
        assertEquals(2, total.getMin(), 0);
        assertEquals(-1, total.getMax(), 0);
        assertEquals(2, total.getMean(), 0);

        // Stats with no entries read as zeros, so merging two empty statistics leaves a count of
        // 0, and the mean 0 / 0 is NaN.
        Statistic empty = new Statistic(stats());
        empty.merge(new Statistic());
        assertEquals(0, empty.getMax(), 0);
        assertTrue(empty.getMean().isNaN());
    }
}
