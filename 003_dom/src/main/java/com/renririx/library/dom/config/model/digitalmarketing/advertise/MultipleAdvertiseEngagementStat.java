/*
 * Combines per-site engagement statistics into tables keyed by reaction type, a rank per site, one
 * pie chart per site and a sentence naming the top site. The constructor fills eight reaction
 * rows, each mapping site to count, in a fixed order. It ranks sites on comment plus like plus
 * share only and builds the pie charts with generatePieChartData. Last, it appends a Total row
 * that sums all eight reactions per site. advertiseStats holds the same map object as
 * advertiseStatMap, so the Total row added at the end also appears in advertiseStats.
 */
package com.renririx.library.dom.config.model.digitalmarketing.advertise;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.renririx.library.dom.config.model.digitalmarketing.Description;
import com.renririx.library.dom.config.model.highchart.ChartData;
import com.renririx.library.dom.config.model.highchart.ChartData.Serie;
import com.renririx.library.dom.config.model.highchart.PieChartData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MultipleAdvertiseEngagementStat {
    /**
     * Reaction name, followed by Total, to a map of site name to count.
     */
    private Map<String, Map<String, Long>> advertiseStats;
    /**
     * Site name to its 1-based rank by comments, likes and shares combined.
     */
    private Map<String, Integer> rankPosition;
    private Map<String, PieChartData> pieChartData;
    private String description;

    public MultipleAdvertiseEngagementStat() {

    }

    public MultipleAdvertiseEngagementStat(Map<String, AdvertiseEngagementStatData> advertiseStats) {
        Map<String, Map<String, Long>> advertiseStatMap = new LinkedHashMap<>();

        // Inserting the rows up front fixes their order in the JSON and lets the loop below call
        // get without null checks.
        advertiseStatMap.put("Comment", new LinkedHashMap<>());
        advertiseStatMap.put("Share", new LinkedHashMap<>());
        advertiseStatMap.put("Like", new LinkedHashMap<>());
        advertiseStatMap.put("Love", new LinkedHashMap<>());
        advertiseStatMap.put("Haha", new LinkedHashMap<>());
        advertiseStatMap.put("Wow", new LinkedHashMap<>());
        advertiseStatMap.put("Sad", new LinkedHashMap<>());
        advertiseStatMap.put("Angry", new LinkedHashMap<>());

        for (Map.Entry<String, AdvertiseEngagementStatData> mapEntry:advertiseStats.entrySet()) {
            advertiseStatMap.get("Comment").put(mapEntry.getKey(), mapEntry.getValue().getComment());
            advertiseStatMap.get("Share").put(mapEntry.getKey(), mapEntry.getValue().getShare());
            advertiseStatMap.get("Like").put(mapEntry.getKey(), mapEntry.getValue().getLike());
            advertiseStatMap.get("Love").put(mapEntry.getKey(), mapEntry.getValue().getLove());
            advertiseStatMap.get("Haha").put(mapEntry.getKey(), mapEntry.getValue().getHaha());
            advertiseStatMap.get("Wow").put(mapEntry.getKey(), mapEntry.getValue().getWow());
            advertiseStatMap.get("Sad").put(mapEntry.getKey(), mapEntry.getValue().getSad());
            advertiseStatMap.get("Angry").put(mapEntry.getKey(), mapEntry.getValue().getAngry());
        }

        this.advertiseStats = advertiseStatMap;

        Map<String, Long> preRankMap = new LinkedHashMap<>();

        for (Map.Entry<String, AdvertiseEngagementStatData> entry : advertiseStats.entrySet()) {
            // Only comments, likes and shares count toward rank, not the five reactions; for
            // example, 4 comments, 10 likes and 1 share give 15.
            preRankMap.put(entry.getKey(), (entry.getValue().getComment()+entry.getValue().getLike()+entry.getValue().getShare()));

        }
        // Stable descending sort: ties keep input order, so each site still gets a distinct rank.
        preRankMap = preRankMap.entrySet().stream()
                .sorted(Map.Entry.<String, Long>comparingByValue(Collections.reverseOrder()))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (e1, e2) -> e1, LinkedHashMap::new));
        Map<String, Integer> preResultMap = new HashMap<>();
        int n = 0;
        String bestSite=null;
        for (Map.Entry<String, Long> entry : preRankMap.entrySet()) {
            n++;
            // The first entry after sorting is the top site used for the description; bestSite
            // stays null only when the input map is empty.
            if(n==1) bestSite=entry.getKey();
            preResultMap.put(entry.getKey(), n);
        }

        if(bestSite!=null){
            description= Description.getAdvertiseEngagementStatDescription(bestSite);
        }

        this.rankPosition = new LinkedHashMap<>();

        // Filled in input order, not rank order.
        for(String siteName:advertiseStats.keySet()){
            this.rankPosition.put(siteName,preResultMap.get(siteName));
        }

        // One chart per site, keyed by site name and kept in input order.
        this.pieChartData = new LinkedHashMap<>();

        for(Map.Entry<String, AdvertiseEngagementStatData> dataEntry :advertiseStats.entrySet()){
            this.pieChartData.put(dataEntry.getKey(),generatePieChartData(dataEntry.getKey(),dataEntry.getValue()));
        }

        // Sums every reaction row per site before Total is added, so Total is never counted in
        // itself; for example, Comment 2, Share 1, Like 5 and the other reactions 0 give 8.
        // siteTotal is a HashMap, so the Total row's site order is not fixed.
        Map<String, Long> siteTotal = new HashMap<>();
        for(Map.Entry<String,Map<String,Long>> emotionEntry:advertiseStatMap.entrySet()){
            for(Map.Entry<String,Long> siteEntry:emotionEntry.getValue().entrySet()){
                // putIfAbsent seeds 0, so the first addition for a site has a base value.
                siteTotal.putIfAbsent(siteEntry.getKey(),0L);
                siteTotal.put(siteEntry.getKey(),siteEntry.getValue() + siteTotal.get(siteEntry.getKey()));
            }
        }

        advertiseStatMap.put("Total",siteTotal);
    }

    public Map<String, Map<String, Long>> getAdvertiseStats() {
        return advertiseStats;
    }

    public void setAdvertiseStats(Map<String, Map<String, Long>> advertiseStats) {
        this.advertiseStats = advertiseStats;
    }

    public Map<String, Integer> getRankPosition() {
        return rankPosition;
    }

    public void setRankPosition(Map<String, Integer> rankPosition) {
        this.rankPosition = rankPosition;
    }


    /**
     * Builds one pie with eight slices in a fixed order: Share, Like, Comment, then Love, Haha,
     * Wow, Sad and Angry. This differs from the order of the table rows, and the series is named
     * after the site.
     */
    private PieChartData generatePieChartData(String site,AdvertiseEngagementStatData advertiseEngagementStatData){
        PieChartData pieChartData = new PieChartData("Advertise");
        List<Serie> serieList = new ArrayList<>();
        List<Serie.DataEntity> dataEntities = new ArrayList<>();

        Serie.DataEntity shareEntity = new Serie.DataEntity();
        shareEntity.y = advertiseEngagementStatData.getShare();
        shareEntity.name = "Share";
        dataEntities.add(shareEntity);

        Serie.DataEntity likeEntity = new Serie.DataEntity();
        likeEntity.y = advertiseEngagementStatData.getLike();
        likeEntity.name = "Like";
        dataEntities.add(likeEntity);

        Serie.DataEntity commentEntity = new Serie.DataEntity();
        commentEntity.y = advertiseEngagementStatData.getComment();
        commentEntity.name = "Comment";
        dataEntities.add(commentEntity);

        Serie.DataEntity loveEntity = new Serie.DataEntity();
        loveEntity.y = advertiseEngagementStatData.getLove();
        loveEntity.name = "Love";
        dataEntities.add(loveEntity);

        Serie.DataEntity hahaEntity = new Serie.DataEntity();
        hahaEntity.y = advertiseEngagementStatData.getHaha();
        hahaEntity.name = "Haha";
        dataEntities.add(hahaEntity);

        Serie.DataEntity wowEntity = new Serie.DataEntity();
        wowEntity.y = advertiseEngagementStatData.getWow();
        wowEntity.name = "Wow";
        dataEntities.add(wowEntity);

        Serie.DataEntity sadEntity = new Serie.DataEntity();
        sadEntity.y = advertiseEngagementStatData.getSad();
        sadEntity.name = "Sad";
        dataEntities.add(sadEntity);

        Serie.DataEntity angryEntity = new Serie.DataEntity();
        angryEntity.y = advertiseEngagementStatData.getAngry();
        angryEntity.name = "Angry";
        dataEntities.add(angryEntity);

        Serie serie = new Serie(dataEntities,site);
        serieList.add(serie);
        pieChartData.series = serieList;
        pieChartData.title = new ChartData.Title("Advertise");
        return pieChartData;
    }


    public Map<String, PieChartData> getPieChartData() {
        return pieChartData;
    }

    public void setPieChartData(Map<String, PieChartData> pieChartData) {
        this.pieChartData = pieChartData;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
