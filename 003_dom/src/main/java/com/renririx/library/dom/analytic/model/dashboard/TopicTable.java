/*
 * Turns per-topic metric maps into a topic table and column totals. The constructor takes the
 * count, engagement, createdAt and view maps from the graph data, builds one row per topic that
 * appears in the count or engagement map, fills missing metrics with 0 (createdAt with null), and
 * sums engagement, count and view into total. Rows are then ordered newest first, with an "others"
 * row moved last. The second constructor wraps an existing table and leaves total null.
 */
package com.renririx.library.dom.analytic.model.dashboard;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.renririx.library.dom.analytic.model.graph.MultiplePieGraphResult;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TopicTable {

    private TrafficSourceTable.TableData tableData;
    private Map<String, Long> total;

    public TopicTable() {
    }

    public TopicTable(MultiplePieGraphResult multiplePieGraphResult) {
        // All four metric maps must be present: a missing count or engagement map throws when the
        // topic set is built, and a missing createdAt or view map throws in the loop once there is
        // any topic.
        Map<String, Long> topicCountMap = multiplePieGraphResult.getGraphData().get("count");
        Map<String, Long> topicEngagementMap = multiplePieGraphResult.getGraphData().get("engagement");
        Map<String, Long> createdAtMap = multiplePieGraphResult.getGraphData().get("createdAt");
        Map<String, Long> viewCountMap = multiplePieGraphResult.getGraphData().get("view");
        this.tableData = new TrafficSourceTable.TableData();
        // Topics found only in the createdAt or view map get no row.
        HashSet<String> topicNameSet = new HashSet<>(topicCountMap.keySet());
        topicNameSet.addAll(topicEngagementMap.keySet());

        Map<String,Long> totalValueMap = new LinkedHashMap<>();
        // Totals start at 0, so an input with no topics still yields all three keys with 0.
        totalValueMap.put("engagement", 0L);
        totalValueMap.put("count", 0L);
        totalValueMap.put("view", 0L);
        for (String topic : topicNameSet) {
            Map<String, Long> valueMap = new LinkedHashMap<>();
            Long engagement = topicEngagementMap.get(topic);
            Long count =  topicCountMap.get(topic);
            Long createdAt = createdAtMap.get(topic);
            Long viewCount = viewCountMap.get(topic);
            if (engagement != null) {
                valueMap.put("engagement", engagement);
                totalValueMap.put("engagement", totalValueMap.get("engagement") + engagement);
            } else {
                valueMap.put("engagement", 0L);
            }
            if (count != null) {
                valueMap.put("count", count);
                totalValueMap.put("count", totalValueMap.get("count") + count);
            } else {
                valueMap.put("count", 0L);
            }
            if (createdAt != null) {
                valueMap.put("createdAt", createdAt);
            } else {
                // createdAt has no total; a missing value stays null, and the sort reads it as 0
                // so the row falls after any positive time.
                valueMap.put("createdAt", null);
            }
            if (viewCount != null) {
                valueMap.put("view", viewCount);
                totalValueMap.put("view", totalValueMap.get("view") + viewCount);
            } else {
                valueMap.put("view", 0L);
            }
            this.tableData.put(topic, valueMap);
        }

        // Newest topics first; missing creation time counts as 0.
        LinkedHashMap<String, Map<String, Long>> sortedMap = this.tableData.entrySet().stream()
                .sorted((o1, o2) -> {
                    Long o1CreatedAt = o1.getValue().get("createdAt") == null ? 0L : o1.getValue().get("createdAt");
                    Long o2CreatedAt = o2.getValue().get("createdAt") == null ? 0L : o2.getValue().get("createdAt");
                    // Comparing o2 to o1 gives descending order; for times 200 and 100 the 200 row
                    // comes first.
                    return o2CreatedAt.compareTo(o1CreatedAt);
                })
                .collect(Collectors.toMap(Map.Entry::getKey,
                        Map.Entry::getValue, (oldValue, newValue) -> oldValue, LinkedHashMap::new));

        // Keep the "others" topic at the end.
        Map<String,Long> othersTopicValue = sortedMap.get("others");
        // Removing and then re-inserting moves the key to the end of the LinkedHashMap; re-putting
        // an existing key alone would keep its place.
        if (othersTopicValue != null) {
            sortedMap.remove("others");
            sortedMap.put("others", othersTopicValue);
        }

        this.total = totalValueMap;
        // The sorted rows are wrapped in a new TableData, replacing the unsorted one filled above.
        this.tableData =  new TrafficSourceTable.TableData(sortedMap);
    }

    public TopicTable(TrafficSourceTable.TableData tableData) {
        this.tableData = tableData;
    }

    public TrafficSourceTable.TableData getTableData() {
        return tableData;
    }

    public void setTableData(TrafficSourceTable.TableData tableData) {
        this.tableData = tableData;
    }

    public Map<String, Long> getTotal() {
        return total;
    }

    public void setTotal(Map<String, Long> total) {
        this.total = total;
    }
}
