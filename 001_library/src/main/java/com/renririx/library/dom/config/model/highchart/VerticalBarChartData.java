/*
 * Builds a column chart payload and adjusts its inherited series list by series name. The
 * constructor sets the chart type. Callers can then recolor, rename or reorder the series, and
 * each of these steps does nothing while the list is null.
 */
package com.renririx.library.dom.config.model.highchart;

import java.util.Map;

public class VerticalBarChartData extends ChartData {

	public VerticalBarChartData() {
		this.chart = new Chart("column");
	}


	/**
	 * A name absent from nameColorMap sets color to null, which the NON_NULL inclusion on Serie
	 * then leaves out of the JSON.
	 */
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
	 * A name missing from nameMap is kept.
	 */
	public void rename(Map<String, String> nameMap) {
		if (this.series != null) {
			for (Serie serie : this.series) {
				if (serie.name != null) {
					serie.name = nameMap.getOrDefault(serie.name, serie.name);
				}
			}
		}
	}

	/**
	 * Series whose name is not in orderMap get orderMap.size() + 1, which puts them after mapped
	 * ones that use orders up to the map size. With {A:1, B:2}, the series C, B, A become A, B, C,
	 * because C scores 3. List.sort is stable, so ties keep their current order.
	 */
	public void sortChartSeries(Map<String, Integer> orderMap) {
		if (this.series != null) {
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
