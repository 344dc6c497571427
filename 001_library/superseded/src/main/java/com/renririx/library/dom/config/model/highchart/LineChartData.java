/*
 * Builds a spline chart payload whose plot options disable point markers. It offers the same
 * name-keyed recolor, rename and reorder steps as the column chart, and each of these is skipped
 * while the series list is null.
 */
package com.renririx.library.dom.config.model.highchart;

import java.util.Map;

public class LineChartData extends ChartData {

	public LineChartData() {
		this.chart = new Chart("spline");
		this.plotOptions = new PlotOption();
		// line and spline each get their own Line instance, so changing the options of one does
		// not affect the other.
		this.plotOptions.line = new PlotOption.Line();
		this.plotOptions.spline = new PlotOption.Line();
	}

	public void paintChart(Map<String, String> nameColorMap) {
		if (this.series != null) {
			for (Serie serie : this.series) {
				if (serie.name != null) {
					serie.color = nameColorMap.get(serie.name);
				}
			}
		}
	}

	/**
	 * Like the pie version, a name missing from nameMap is kept.
	 */
	public void rename(Map<String, String> nameMap) {
		if (this.series != null) {
			for (Serie serie : this.series) {
				if (serie.name != null) {
					// getOrDefault also returns null when the name is mapped to null, so such a
					// mapping clears the name.
					serie.name = nameMap.getOrDefault(serie.name, serie.name);
				}
			}
		}
	}

	public void sortChartSeries(Map<String, Integer> orderMap) {
		if (this.series != null) {
			// Unmapped names score orderMap.size() + 1 and sort after the mapped ones, and the
			// stable sort keeps ties in their current order.
			this.series.sort((o1, o2) -> {
				Integer o1Order = (orderMap.containsKey(o1.name)) ? orderMap.get(o1.name)
						: Integer.valueOf(orderMap.size() + 1);
				Integer o2Order = (orderMap.containsKey(o2.name)) ? orderMap.get(o2.name)
						: Integer.valueOf(orderMap.size() + 1);
				return o1Order.compareTo(o2Order);
			});
		}
	}
}
