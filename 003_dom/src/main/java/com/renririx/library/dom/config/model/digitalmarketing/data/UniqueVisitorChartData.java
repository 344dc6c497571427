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
import java.util.stream.Collectors;

import org.springframework.http.HttpStatus;

/**
 * Unique visiotr chart data model, which is a representation to interact with Engagement chart class. <br/><br/>
 * For more detail about each class, please look at: <br/>
 * <ul>
 * <li>{@link Description}</li>
 * <li>{@link EngagementChartData}</li>
 * </ul><br/><br/>
 */
public class UniqueVisitorChartData extends EngagementChartData {
	/**
	 * Keyed by host name, like the inherited change, percentChange, average and latest maps;
	 * filled in the same loop as them.
	 */
	Map<String, Double> sum;
	String description;
	
	/**
	 * Constructor for class UniqueVisitorChartData
	 */
	public UniqueVisitorChartData() {}

	/**
	 * Constructor for class UniqueVisitorChartData
	 */
	public UniqueVisitorChartData(Map<String, UniqueVisitorData> uniqueVisitorData, String granularity) throws ErrorCodeException {
		// Fresh LinkedHashMaps keep the input's host order in every per-host map.
		this.sum = new LinkedHashMap<>();
		this.setChange(new LinkedHashMap<>());
		this.setPercentChange(new LinkedHashMap<>());
		this.setAverage(new LinkedHashMap<>());
		this.setLatest(new LinkedHashMap<>());
		
		// Any failure while building the chart, including a date that will not parse, becomes an
		// ErrorCodeException with HTTP 500.
		try {
			this.setLineChart(generateLineChartData(uniqueVisitorData));
		} catch (Exception ex) {
			throw new ErrorCodeException(ex.getLocalizedMessage(), HttpStatus.INTERNAL_SERVER_ERROR); 
		}
		
		for (Map.Entry<String, UniqueVisitorData> entry : uniqueVisitorData.entrySet()) {
			this.sum.put(entry.getKey(), entry.getValue().getUniqueVisitorsSum());
			this.getChange().put(entry.getKey(), entry.getValue().getUniqueVisitorsChange());
			this.getPercentChange().put(entry.getKey(), entry.getValue().getUniqueVisitorsPercentChange());
			this.getAverage().put(entry.getKey(), entry.getValue().getUniqueVisitorsAvg());
			this.getLatest().put(entry.getKey(), entry.getValue().getUniqueVisitorsLatest());
		}
		
		// Hosts by latest value, highest first. comparingByValue fails with NullPointerException
		// if any latest value is null; the (e1, e2) -> e1 merge can never fire because the keys
		// come from a map and are unique.
		LinkedHashMap<String, Double> sortedMap = this.getLatest().entrySet().stream()
				.sorted(Map.Entry.<String, Double>comparingByValue(Comparator.reverseOrder()))
				.collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue,
						(e1, e2) -> e1, LinkedHashMap::new));
		
		// Ranks start at 1; the host with the highest latest value is taken as the best site.
		int i = 0;
		String bestSite = null;
		LinkedHashMap<String, Integer> prepositionMap = new LinkedHashMap<>();
		for (Map.Entry<String, Double> entry : sortedMap.entrySet()) {
			i++;
			if (i == 1) bestSite = entry.getKey();
			prepositionMap.putIfAbsent(entry.getKey(), i);
		}
		
		// Only missing hosts are added to rankPosition, so a rank already present there is kept.
		for (Map.Entry<String, Double> entry : this.getLatest().entrySet())
			this.getRankPosition().putIfAbsent(entry.getKey(), prepositionMap.get(entry.getKey()));
		
		// bestSite stays null only when the input map is empty; in that case no description is
		// set.
		if (bestSite != null) {
			String finalBestSite = bestSite;
			// Expects a series whose name matches the best host ignoring case. get() throws
			// NoSuchElementException if none is found.
			ChartData.Serie bestSerie = this.getLineChart().series.stream()
					.filter(serie -> serie.name.equalsIgnoreCase(finalBestSite))
					.findFirst()
					.get();
			
			List<Long> dateTimeList = bestSerie.data.stream()
					.map(dataEntity -> ((Date) dataEntity.x).getTime())
					.collect(Collectors.toList());
			// The newest date in the best site's series. getAsLong() throws if that series has no
			// points.
			Long maxDate = dateTimeList.stream().mapToLong(t -> t).max().getAsLong();
			this.description = Description.getSimilarWebUniqueVisitorDescription(bestSite, new Date(maxDate), false);
		}
	}
	
	/**
	 * Generate line chart data for the unique visitor. Please look at {@link LineChartData} to get more detail information
	 * @param uniqueVisitorData
	 * 		Map of UniqueVisitorData where the key is host name, and value is {@link UniqueVisitorData}
	 * @return {@link LineChartData}
	 * @throws ParseException
	 */
	public static LineChartData generateLineChartData(Map<String, UniqueVisitorData> uniqueVisitorData) throws ParseException {
		// Static, and reads only its argument, so it can be called without building the full chart
		// object.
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
				// Dates must be in "yyyy-MM-dd" form, such as "2018-03-31"; other forms throw
				// ParseException.
				dataEntity.x = TimeUtility.convertStringToDate(uniqueVisitor.getDate(), "yyyy-MM-dd");
				// A missing count is drawn as 0.0 so the line has no gap, while latest and average
				// keep their own values.
				if (dataEntity.y == null) dataEntity.y = 0.0;
				dataEntities.add(dataEntity);
			}
			// Each series is named after its host key; the constructor later uses that name to
			// find the best site.
			lineChartData.series.add(new ChartData.Serie(dataEntities, entry.getKey()));
		}
		
		return lineChartData;
	}
	
	/**
	 * Getter for the sum of unique visitor
	 * @return Map of sum where the key is host name, and the value is the sum of unique visitor
	 */
	public Map<String, Double> getSum() {
		return sum;
	}
	
	/**
	 * Setter for the sum of unique visitor
	 * @param sum
	 * 		A Map where key is host name, and value is the sum of unique visitor
	 */
	public void setSum(Map<String, Double> sum) {
		this.sum = sum;
	}
	
	/**
	 * Getter of description. The description will be generated based on the rank of latest unique visitors.
	 * @return String
	 */
	public String getDescription() {
		return description;
	}
	
	/**
	 * Setter for the description. This description will be generated based on the rank of latest unique visitors.
	 * @param description
	 * 		A String description of unique visitor
	 */
	public void setDescription(String description) {
		this.description = description;
	}

}
