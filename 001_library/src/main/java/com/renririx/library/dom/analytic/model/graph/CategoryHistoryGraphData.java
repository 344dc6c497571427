/*
 * Turns Solr pivot results into a date-sorted series whose y is a category-to-count map. Each
 * outer pivot is one time bucket, keyed by epoch milliseconds, with per-category counts nested
 * under it. These buckets are merged with every slot from generateDateRange, and each slot then
 * gets a zero for any visible category it lacks.
 */
package com.renririx.library.dom.analytic.model.graph;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import org.apache.solr.client.solrj.response.PivotField;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CategoryHistoryGraphData extends XYGraphData {

    public CategoryHistoryGraphData() {
    }

    public CategoryHistoryGraphData(List<PivotField> categoryDataList, String xLabel, String yLabel, Date sinceDate, Date untilDate, Time.TimeRange timeRange, Set<String> visibleCategory) {

        TreeMap<Date, XYEntity> dateMap = new TreeMap<>();

        for (PivotField pivotField : categoryDataList) {
            TreeMap<String, Integer> categoryMap = new TreeMap<>();
            for (PivotField categoryPivot : pivotField.getPivot()) {
                // Keys are lowercased to line up with the lowercased visible names used below.
                // Values that differ only in case collapse into one key, and the later count wins.
                categoryMap.put(categoryPivot.getValue().toString().toLowerCase(), categoryPivot.getCount());
            }
            XYEntity entity = new XYEntity();
            // The outer value must be an epoch-millisecond string, or parseLong throws. A bucket
            // merges with a generated slot only when the milliseconds match exactly.
            Date date = new Date(Long.parseLong(pivotField.getValue().toString()));
            entity.x = date;
            entity.y = categoryMap;
            dateMap.put(date, entity);
        }

        // Generate empty map for fill missing 
        TreeMap<String, Integer> emptyCategoryMap = new TreeMap<>();
        for (String category : visibleCategory) {
            emptyCategoryMap.put(category.toLowerCase(), 0);
        }

        // Generate Date Range
        List<Date> dateRange = generateDateRange(sinceDate, untilDate, timeRange);

        // fill missing data with zero
        for (Date date : dateRange) {
            if (!dateMap.containsKey(date)) {
                XYEntity entity = new XYEntity();
                entity.x = date;
                entity.y = emptyCategoryMap;
                dateMap.put(date, entity);
            } else {
                // The cast holds because every y stored in dateMap so far was built as a TreeMap.
                TreeMap<String, Integer> categoryMap = (TreeMap<String, Integer>) dateMap.get(date).y;
                for (String category : visibleCategory) {
                    if (!categoryMap.containsKey(category.toLowerCase())) {
                        categoryMap.put(category.toLowerCase(), 0);
                    }
                }
            }
        }

        // TreeMap iteration yields the points in ascending date order, and buckets outside the
        // generated range are kept.
        this.setData(new ArrayList<>(dateMap.values()));
        this.setxLabel(xLabel);
        this.setyLabel(yLabel);
    }
}
