/*
 * Builds a pie chart payload with default pie plot options and an optional title. Series can be
 * recolored by name, where a missing name gives a null color, or renamed.
 */
package com.renririx.library.dom.config.model.highchart;

import java.util.Map;

public class PieChartData extends ChartData {

	public PieChartData() {
		this.plotOptions = new PlotOption();
		this.plotOptions.pie = new PlotOption.Pie();
		this.chart = new Chart("pie");
		this.chart.type = "pie";
	}

	public PieChartData(String title) {
		this.plotOptions = new PlotOption();
		this.plotOptions.pie = new PlotOption.Pie();
		this.chart = new Chart("pie");
		this.title = new Title(title);
	}
	
	public void paintChart(Map<String, String> nameColorMap){
		if (this.series != null) {
			for (Serie serie : this.series) {
				if (serie.name != null) {
					serie.color = nameColorMap.get(serie.name);
				}
			}
		}
	}

	public void rename(Map<String, String> nameMap) {
		if (this.series != null) {
			for (Serie serie : this.series) {
				// Unlike the getOrDefault versions, a name mapped to null is left unchanged, so a
				// rename here never sets a name to null.
				if (serie.name != null && nameMap.get(serie.name) != null) {
					serie.name = nameMap.get(serie.name);
				}
			}
		}
	}
}
