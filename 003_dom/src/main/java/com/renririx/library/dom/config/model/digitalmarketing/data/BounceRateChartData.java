/*
 * Builds the bounce-rate chart model from per-site data keyed by site name. The constructor turns
 * each site's dated values into one line-chart series. It then copies each site's change, percent
 * change, average and latest values into the inherited maps and ranks the sites by latest value,
 * lowest first. Finally it asks Description for text about the top-ranked site, over the period
 * that ends at that site's latest data point.
 */
package com.renririx.library.dom.config.model.digitalmarketing.data;

import com.renririx.library.dom.config.model.digitalmarketing.Description;
import com.renririx.library.dom.config.model.highchart.ChartData;
import com.renririx.library.dom.config.model.highchart.LineChartData;
import com.renririx.library.dom.config.utility.TimeUtility;
import com.renririx.library.dom.exception.ErrorCodeException;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.stream.Collectors;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.springframework.http.HttpStatus;

public class BounceRateChartData extends EngagementChartData {
	
	/**
	 * Text about the best-ranked site; stays null when the input map is empty, since then no site
	 * is ranked.
	 */
	private String description;

	public BounceRateChartData() {
		super();
	}
	
	/**
	 * granularity is read only when the map is non-empty, and is matched ignoring case against
	 * daily, weekly and monthly.
	 */
	public BounceRateChartData(Map<String, BounceRateData> bounceRateDataMap, String granularity) throws ErrorCodeException {
		// Insertion-ordered maps make every per-site map follow the input map's iteration order.
		setChange(new LinkedHashMap<>());
		setPercentChange(new LinkedHashMap<>());
		setAverage(new LinkedHashMap<>());
		setLatest(new LinkedHashMap<>());
		try {
			// Any failure while building the series, such as a date string that won't parse, is
			// printed and rethrown as an ErrorCodeException carrying HTTP 500.
			setLineChart(generateLineChartData(bounceRateDataMap));
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new ErrorCodeException(ex.getLocalizedMessage(), HttpStatus.INTERNAL_SERVER_ERROR);
		}
		for (Map.Entry<String, BounceRateData> entry : bounceRateDataMap.entrySet()) {
			getChange().put(entry.getKey(), entry.getValue().getBounceRateChange());
			getPercentChange().put(entry.getKey(), entry.getValue().getBounceRatePercentChange());
			getAverage().put(entry.getKey(), entry.getValue().getBounceRateAvg());
			getLatest().put(entry.getKey(), entry.getValue().getBounceRateLatest());
		}
		// Lowest bounce rate ranks first
		LinkedHashMap<String, Double> sortedMap = getLatest().entrySet().stream()
				.sorted(Map.Entry.comparingByValue())
				.collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (e1, e2) -> e1, LinkedHashMap::new));
		// i is the one-based position in ascending order, and the first key becomes bestSite.
		// Example: latest {a=0.4, b=0.2, c=0.6} sorts to b, a, c, giving b=1, a=2, c=3 and
		// bestSite b. The stream sort is stable, so equal values keep input order and still get
		// distinct positions.
		int i = 0;
		String bestSite = null;
		LinkedHashMap<String, Integer> prepositionMap = new LinkedHashMap<>();
		for(Map.Entry<String, Double> entry : sortedMap.entrySet()) {
			i++;
			if(i == 1) {
				bestSite = entry.getKey();
			}
			prepositionMap.putIfAbsent(entry.getKey(), i);
		}
		// Ranks are stored in input order, not sorted order; putIfAbsent leaves a rank already
		// present in the inherited map unchanged.
		for(Map.Entry<String, Double> entry : getLatest().entrySet()) {
			getRankPosition().putIfAbsent(entry.getKey(), prepositionMap.get(entry.getKey()));
		}
		
		if(bestSite != null) {
			final String finalBestSite = bestSite;
			// A series named after bestSite exists because generateLineChartData adds one per map
			// key; the match ignores case.
			ChartData.Serie bestSerie = this.getLineChart().series
					.stream()
					.filter(serie -> serie.name.equalsIgnoreCase(finalBestSite))
					.findFirst()
					.get();
			// x values were stored as Date by generateLineChartData, so the cast holds; max()
			// needs the best site to have at least one point.
			List<Long> dateTimeList = bestSerie.data.stream().map(dataEntity -> ((Date) dataEntity.x).getTime()).collect(Collectors.toList());
			Long maxDate = dateTimeList.stream().mapToLong(t -> t).max().getAsLong();
			
			if(granularity.equalsIgnoreCase("daily")) {
				this.description = Description.getSimilarWebBounceRateDescription(bestSite, new Date(maxDate), true);
			} else if(granularity.equalsIgnoreCase("weekly")) {
				// Weekly builds a window in a fixed GMT+7 zone. Its start is the latest point plus
				// one day minus one week, and its end is the latest point plus one day minus one
				// millisecond. Example: a latest point at midnight on day D covers D−6 through the
				// last millisecond of D.
				this.description = Description.getSimilarWebBounceRateDescription(bestSite, new DateTime(maxDate, 
				DateTimeZone.forTimeZone(TimeZone.getTimeZone("GMT+7"))).plusDays(1).minusWeeks(1).toDate(), new DateTime(maxDate, 
						DateTimeZone.forTimeZone(TimeZone.getTimeZone("GMT+7"))).plusDays(1).minus(1).toDate());
			} else if(granularity.equalsIgnoreCase("monthly")) {
				this.description = Description.getSimilarWebBounceRateDescription(bestSite, new Date(maxDate), false);
			} else {
				this.description = Description.getSimilarWebBounceRateDescription(bestSite, new Date(maxDate), false);

			}
		}
	}
	
	/**
	 * Makes one series per entry, named by its key, on a datetime x-axis. Dates are parsed as
	 * yyyy-MM-dd, so another format raises ParseException.
	 */
	public static LineChartData generateLineChartData(Map<String, BounceRateData> bounceRateDataMap) throws ParseException {
		LineChartData lineChartData = new LineChartData();
		lineChartData.xAxis = new ChartData.XAxis("datetime");
		lineChartData.yAxis = new ChartData.YAxis();
		lineChartData.yAxis.title = new ChartData.YAxis.Title("Rate");
		lineChartData.series = new ArrayList<>();
		lineChartData.title = new ChartData.Title("Bounce Rate");
		for(Map.Entry<String, BounceRateData> entry : bounceRateDataMap.entrySet()) {
			List<ChartData.Serie.DataEntity> serieData = new ArrayList<>();
			for(BounceRateData.BounceRate bounceRate : entry.getValue().getBounceRate()) {
				ChartData.Serie.DataEntity dataEntity = new ChartData.Serie.DataEntity();
				dataEntity.x = TimeUtility.convertStringToDate(bounceRate.getDate(), "yyyy-MM-dd");
				dataEntity.y = bounceRate.getBounceRate();
				// Missing rates plot as 0.0, so every point has a y value.
				if(dataEntity.y == null) {
					dataEntity.y = 0.0;
				}
				serieData.add(dataEntity);
			}
			lineChartData.series.add(new ChartData.Serie(serieData, entry.getKey()));
		}
		lineChartData = setSerieWidthAndVisibility(lineChartData);
		return lineChartData;
	}
	
	/**
	 * A series whose name ends with total, ignoring case, gets line width 10; once such a series
	 * exists, all the others start hidden. Example: a.com and Total give Total width 10 and a.com
	 * hidden. The chart is changed in place.
	 */
	private static LineChartData setSerieWidthAndVisibility(LineChartData lineChartData) {
		Boolean containsTotal = lineChartData.series.stream().anyMatch(s -> s.name.toLowerCase().endsWith("total"));
		for (ChartData.Serie serie : lineChartData.series) {
			if (serie.name.toLowerCase().endsWith("total")) {
				serie.lineWidth = 10;
			} else if (containsTotal){
				serie.visible = false;
			}
		}
		return lineChartData;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
