/*
 * Builds the pages-per-visit chart model from per-site data keyed by site name. The constructor
 * makes one line-chart series per site and fills the inherited change, percent-change, average and
 * latest maps. It then ranks sites by latest value, highest first. Last, it asks Description for
 * text about the top site over the period that ends at that site's latest point.
 */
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

public class PagesPerVisitChartData extends EngagementChartData {

	/**
	 * Package-private text about the best-ranked site; null when the input map is empty.
	 */
	String description;

	public PagesPerVisitChartData() {
		super();
	}

	/**
	 * granularity is read only when the map is non-empty; daily, weekly and monthly are matched
	 * ignoring case.
	 */
	public PagesPerVisitChartData(Map<String, PagesPerVisitData> pagePerVisitData, String granularity)
			throws ErrorCodeException {
		// Insertion-ordered maps keep every per-site map in the input map's order.
		setChange(new LinkedHashMap<>());
		setPercentChange(new LinkedHashMap<>());
		setAverage(new LinkedHashMap<>());
		setLatest(new LinkedHashMap<>());
		try {
			// Failures while building series, such as a bad date string, become an
			// ErrorCodeException carrying HTTP 500.
			setLineChart(generateLineChartData(pagePerVisitData));
		} catch (Exception ex) {
			throw new ErrorCodeException(ex.getLocalizedMessage(), HttpStatus.INTERNAL_SERVER_ERROR);
		}
		for (Map.Entry<String, PagesPerVisitData> entry : pagePerVisitData.entrySet()) {
			getChange().put(entry.getKey(), entry.getValue().getPagePerVisitChange());
			getPercentChange().put(entry.getKey(), entry.getValue().getPagesPerVisitPercentChange());
			getAverage().put(entry.getKey(), entry.getValue().getPagesPerVisitAvg());
			getLatest().put(entry.getKey(), entry.getValue().getPagePerVisitLatest());
		}
		// Highest pages per visit ranks first
		LinkedHashMap<String, Double> sortedMap = getLatest().entrySet().stream()
				.sorted(Map.Entry.comparingByValue(Comparator.reverseOrder()))
				.collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (e1, e2) -> e1, LinkedHashMap::new));
		// Positions count from 1 in descending order, and the first key becomes bestSite. Example:
		// latest {a=3.1, b=5.0, c=2.4} gives b=1, a=2, c=3 and bestSite b. Equal values keep input
		// order through the stable sort.
		int i = 0;
		String bestSite = null;
		LinkedHashMap<String, Integer> prepositionMap = new LinkedHashMap<>();
		for (Map.Entry<String, Double> entry : sortedMap.entrySet()) {
			i++;
			if (i == 1) {
				bestSite = entry.getKey();
			}
			prepositionMap.putIfAbsent(entry.getKey(), i);
		}
		// Ranks are written in input order; putIfAbsent keeps any rank already held in the
		// inherited map.
		for (Map.Entry<String, Double> entry : getLatest().entrySet()) {
			getRankPosition().putIfAbsent(entry.getKey(), prepositionMap.get(entry.getKey()));
		}

		if (bestSite != null) {
			final String finalBestSite = bestSite;
			// generateLineChartData names one series per key, so a case-insensitive match for
			// bestSite is found.
			ChartData.Serie bestSerie = this.getLineChart().series.stream()
					.filter(serie -> serie.name.equalsIgnoreCase(finalBestSite)).findFirst().get();
			// x values were created as Date, so the cast holds; the best site needs at least one
			// point for max() to give a value.
			List<Long> dateTimeList = bestSerie.data.stream()
					.map(dataEntity -> ((Date) dataEntity.x).getTime())
					.collect(Collectors.toList());
			Long maxDate = dateTimeList.stream().mapToLong(t -> t).max().getAsLong();

			// Daily passes true with the latest date; monthly and unknown granularities pass
			// false.
			if (granularity.equalsIgnoreCase("daily")) {
				this.description = Description.getSimilarWebPagePerVisitDescription(bestSite,
						new Date(maxDate),
						true);
			} else if (granularity.equalsIgnoreCase("weekly")) {
				// Weekly gives a window in fixed GMT+7. It starts at the latest point plus one day
				// minus one week and ends one millisecond before the latest point plus one day.
				// Example: a latest point at midnight on day D spans D−6 through the end of D.
				this.description = Description.getSimilarWebPagePerVisitDescription(bestSite,
						new DateTime(maxDate, DateTimeZone.forTimeZone(TimeZone.getTimeZone("GMT+7")))
								.plusDays(1)
								.minusWeeks(1).toDate(),
						new DateTime(maxDate, DateTimeZone.forTimeZone(TimeZone.getTimeZone("GMT+7")))
								.plusDays(1)
								.minus(1)
								.toDate());
			} else if (granularity.equalsIgnoreCase("monthly")) {
				this.description = Description.getSimilarWebPagePerVisitDescription(bestSite,
						new Date(maxDate),
						false);
			} else {
				this.description = Description.getSimilarWebPagePerVisitDescription(bestSite,
						new Date(maxDate),
						false);

			}
		}
	}

	/**
	 * One series per entry, named by its key, on a datetime x-axis; dates must match yyyy-MM-dd or
	 * ParseException is raised.
	 */
	private static LineChartData generateLineChartData(
			Map<String, PagesPerVisitData> pagesPerVisitMap) throws ParseException {
		LineChartData lineChartData = new LineChartData();
		lineChartData.xAxis = new ChartData.XAxis("datetime");
		lineChartData.yAxis = new ChartData.YAxis();
		lineChartData.yAxis.title = new ChartData.YAxis.Title("Page");
		lineChartData.series = new ArrayList<>();
		lineChartData.title = new ChartData.Title("Page per Visit");
		for (Map.Entry<String, PagesPerVisitData> entry : pagesPerVisitMap.entrySet()) {
			List<ChartData.Serie.DataEntity> serieData = new ArrayList<>();
			for (PagesPerVisitData.PagePerVisit dailyPagesPerVisit : entry.getValue().getPagePerVisit()) {
				ChartData.Serie.DataEntity dataEntity = new ChartData.Serie.DataEntity();
				dataEntity.x = TimeUtility.convertStringToDate(dailyPagesPerVisit.getDate(),
						"yyyy-MM-dd");
				dataEntity.y = dailyPagesPerVisit.getPagesPerVisit();
				// A missing value plots as 0.0, so no point lacks a y value.
				if (dataEntity.y == null) {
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
	 * Any series whose name ends with total, ignoring case, is drawn at width 10, and its presence
	 * hides every other series. Example: Total and a.com give Total width 10 and a.com hidden.
	 * Without such a series nothing changes.
	 */
	private static LineChartData setSerieWidthAndVisibility(LineChartData lineChartData) {
		Boolean containsTotal = lineChartData.series.stream()
				.anyMatch(s -> s.name.toLowerCase().endsWith("total"));
		for (ChartData.Serie serie : lineChartData.series) {
			if (serie.name.toLowerCase().endsWith("total")) {
				serie.lineWidth = 10;
			} else if (containsTotal) {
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
