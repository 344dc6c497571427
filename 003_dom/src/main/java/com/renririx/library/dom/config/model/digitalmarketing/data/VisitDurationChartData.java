package com.renririx.library.dom.config.model.digitalmarketing.data;

import com.renririx.library.dom.config.model.digitalmarketing.Description;
import com.renririx.library.dom.config.model.highchart.ChartData;
import com.renririx.library.dom.config.model.highchart.LineChartData;
import com.renririx.library.dom.config.utility.TimeUtility;
import com.renririx.library.dom.exception.ErrorCodeException;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.stream.Collectors;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.springframework.http.HttpStatus;

/**
 * Visit duration chart data model, which is a representation to interact with Engagement chart class. <br/><br/>
 * For more detail about each class, please look at: <br/>
 * <ul>
 * <li>{@link Description}</li>
 * <li>{@link EngagementChartData}</li>
 * </ul><br/><br/>
 */
public class VisitDurationChartData extends EngagementChartData {
	/**
	 * Public as well as having accessors; it stays null when there is no data or the granularity
	 * is monthly.
	 */
	public String description;
	
	/**
	 * Constructor for class VisitDurationChartData
	 */
	public VisitDurationChartData() {}
	
	/**
	 * Constructor for class VisitDurationChartData
	 * @param visitDurationDataMap
	 * 		A Map for site's visit duration data where key is site's name, and value is {@link VisitDurationData}
	 * @param granularity
	 * 		A String representation of granularity, such as daily, weekly or monthly. Monthly data gets no description.
	 * @throws ErrorCodeException
	 * 		Throw exception to display the error into frontend
	 */
	public VisitDurationChartData(Map<String, VisitDurationData> visitDurationDataMap, String granularity) throws ErrorCodeException {
		// Unlike UniqueVisitorChartData, this class has no sum map; only change, percentChange,
		// average and latest are filled.
		this.setChange(new LinkedHashMap<String, Double>());
		this.setPercentChange(new LinkedHashMap<String, Double>());
		this.setAverage(new LinkedHashMap<String, Double>());
		this.setLatest(new LinkedHashMap<String, Double>());
		
		try {
			this.setLineChart(generateLineChartData(visitDurationDataMap));
		} catch (Exception ex) {
			throw new ErrorCodeException(ex.getLocalizedMessage(), HttpStatus.INTERNAL_SERVER_ERROR); 
		}
		
		for (Map.Entry<String, VisitDurationData> entry : visitDurationDataMap.entrySet()) {
			this.getChange().put(entry.getKey(), entry.getValue().getAverageVisitDurationChange());
			this.getPercentChange().put(entry.getKey(), entry.getValue().getAverageVisitDurationPercentChange());
			this.getAverage().put(entry.getKey(), entry.getValue().getAverageVisitDurationAvg());
			this.getLatest().put(entry.getKey(), entry.getValue().getAverageVisitDurationLatest());
		}
		
		// Ranking by latest duration, highest first. A null latest value throws
		// NullPointerException in the comparator.
		LinkedHashMap<String, Double> sortedMap = this.getLatest().entrySet().stream()
				.sorted(Map.Entry.<String, Double>comparingByValue(Comparator.reverseOrder()))
				.collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue,
						(e1, e2) -> e1, LinkedHashMap::new));
		
		int i = 0;
		String bestSite = null;
		LinkedHashMap<String, Integer> prepositionMap = new LinkedHashMap<>();
		for (Map.Entry<String, Double> entry : sortedMap.entrySet()) {
			i++;
			if (i == 1) bestSite = entry.getKey();
			prepositionMap.putIfAbsent(entry.getKey(), i);
		}
		
		for (Map.Entry<String, Double> entry : this.getLatest().entrySet())
			this.getRankPosition().putIfAbsent(entry.getKey(), prepositionMap.get(entry.getKey()));
		
	    // Only set when at least one site exists; the lookup and max below throw if the best
	    // series is missing or has no points.
	    if (bestSite != null) {
	    	String finalBestSite = bestSite;
	    	ChartData.Serie bestSerie = this.getLineChart().series.stream()
	    			.filter(serie -> serie.name.equalsIgnoreCase(finalBestSite))
	    			.findFirst()
	    			.get();
	    	
	    	List<Long> dateTimeList = bestSerie.data.stream()
	    			.map(dataEntity -> ((Date) dataEntity.x).getTime())
	    			.collect(Collectors.toList());
	    	Long maxDate = dateTimeList.stream().mapToLong(t -> t).max().getAsLong();
	    	
	    	// granularity must not be null, because equalsIgnoreCase is called on it directly.
	    	if (granularity.equalsIgnoreCase("daily"))
				this.description = Description.getSimilarWebVisitDurationDescription(bestSite, new Date(maxDate), true);
			else if (granularity.equalsIgnoreCase("weekly"))
				this.description = Description.getSimilarWebVisitDurationDescription(bestSite, new DateTime(maxDate, DateTimeZone.forTimeZone(TimeZone.getTimeZone("GMT+7"))).plusDays(1).minusWeeks(1).toDate(), new DateTime(maxDate, DateTimeZone.forTimeZone(TimeZone.getTimeZone("GMT+7"))).plusDays(1).minus(1L).toDate());
			else if (granularity.equalsIgnoreCase("monthly")) {
				// Do nothing
			} else this.description = Description.getSimilarWebVisitDurationDescription(bestSite, new Date(maxDate), false);
		}
	}
	
	/**
	 * Generate line chart data for the VisitDuration. Please look at {@link LineChartData} to get more detail information
	 * @param visitDurationDataMap
	 * 		A Map of {@link VisitDurationData} where the key is site name, and value is {@link VisitDurationData} object
	 * @return {@link LineChartData}
	 * @throws ParseException
	 */
	public static LineChartData generateLineChartData(Map<String, VisitDurationData> visitDurationDataMap) throws ParseException {
		LineChartData lineChartData = new LineChartData();
		lineChartData.xAxis = new ChartData.XAxis("datetime");
		lineChartData.yAxis = new ChartData.YAxis();
		lineChartData.yAxis.title = new ChartData.YAxis.Title("Duration(second)");
		lineChartData.series = new ArrayList<>();
		lineChartData.title = new ChartData.Title("Visit Duration");
		
		for (Map.Entry<String, VisitDurationData> entry : visitDurationDataMap.entrySet()) {
			List<ChartData.Serie.DataEntity> serieData = new ArrayList<>();
			for (VisitDurationData.AverageVisitDuration averageVisitDuration : entry.getValue().getAverageVisitDuration()) {
				ChartData.Serie.DataEntity dataEntity = new ChartData.Serie.DataEntity();
				// Dates must be "yyyy-MM-dd"; a parse failure reaches the constructor and becomes
				// an HTTP 500 ErrorCodeException.
				dataEntity.x = TimeUtility.convertStringToDate(averageVisitDuration.getDate(), "yyyy-MM-dd");
				dataEntity.y = averageVisitDuration.getAverageVisitDuration();
				// A missing duration is drawn as 0.0 seconds so the line keeps a point for that
				// date.
				if (dataEntity.y == null) dataEntity.y = 0.0;
				serieData.add(dataEntity);
			}
			lineChartData.series.add(new ChartData.Serie(serieData, entry.getKey()));
		}
		
		lineChartData = setSerieWidthAndVisibility(lineChartData);
		
		return lineChartData;
	}
	
	/***
	 * To modify the width of serie which has postfix total in the siteName, the serie's width will be set to 10.
	 * If such a serie exists, all other series are hidden.
	 * @param lineChartData
	 * 		A line chart data structure, which contains variables of xAxis, yAxis, serie, and title
	 * @return {@link LineChartData}
	 */
	private static LineChartData setSerieWidthAndVisibility(LineChartData lineChartData) {
		// A name counts as a total when, lower-cased, it ends with "total", so "Site Total"
		// matches but "totals" does not.
		Boolean containsTotal = lineChartData.series.stream()
				.anyMatch(s -> s.name.toLowerCase().endsWith("total"));
		
		for (ChartData.Serie serie : lineChartData.series) {
			// A total series gets width 10. Other series are hidden only when a total series is
			// present; with no total, every series keeps its default look.
			if (serie.name.toLowerCase().endsWith("total")) serie.lineWidth = 10;
			else if (containsTotal) serie.visible = false;
		}
		
		return lineChartData;
	}
	
	/**
	 * Getter for the description of visitiors duration.
	 * @return String
	 */
	public String getDescription() {
		return description;
	}
	
	/**
	 * Setter for the description of visitor duration. This description will be generated automatically based
	 * on the rank of Visiting duration.
	 * @param description
	 * 		A String description of visit duration
	 */
	public void setDescription(String description) {
		this.description = description;
	}
}
