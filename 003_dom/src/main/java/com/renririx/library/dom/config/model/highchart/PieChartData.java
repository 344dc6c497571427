/*
 * Pie chart preset with pie plot options and an optional title, plus methods that rewrite series
 * names and colors, and the names and colors of individual points, from maps supplied by the
 * caller. rename and the two reAssignX methods look up the lowercased name, so their map keys must
 * be lowercase. A missing or null entry leaves the value unchanged. paintChart uses the exact name
 * instead.
 */
package com.renririx.library.dom.config.model.highchart;

import java.util.Map;

public class PieChartData extends ChartData {


    public PieChartData() {
        this.plotOptions    = new PlotOption();
        this.plotOptions.pie    = new PlotOption.Pie();

        this.chart  = new Chart("pie");
        this.chart.type     = "pie";
    }

    public PieChartData(String title) {
        this.plotOptions    = new PlotOption();
        this.plotOptions.pie = new PlotOption.Pie();

        this.chart          = new Chart("pie");
        this.title          = new Title(title);
    }

    public void paintChart(Map<String, String> nameColorMap) {
        if (this.series != null) {
            for (Serie serie : this.series) {
                if (serie.name != null) {
                    // Exact-case lookup; a name absent from the map sets color to null.
                    serie.color = nameColorMap.get(serie.name);
                }
            }
        }
    }

    public void rename(Map<String, String> nameMap) {
        if (this.series != null) {
            for (Serie serie : this.series) {
                if (serie.name != null) {
                    // For example, a series named Total with map {total: All} becomes All, while a
                    // map key of Total would not match.
                    if (nameMap.get(serie.name.toLowerCase()) != null) {
                        serie.name = nameMap.get(serie.name.toLowerCase());
                    }
                }
            }
        }
    }

    public void reAssignXName(Map<String, String> nameMap) {
        if (this.series != null) {
            for (Serie serie : this.series) {
                // Every series must have non-null data here.
                for (Serie.DataEntity data : serie.data) {
                    if (data.name != null) {
                        if (nameMap.get(data.name.toLowerCase()) != null) {
                            data.name = nameMap.get(data.name.toLowerCase());
                        }
                    }
                }
            }
        }
    }

    public void reAssignXColor(Map<String, String> colorMap) {
        if (this.series != null) {
            for (Serie serie : this.series) {
                for (Serie.DataEntity data : serie.data) {
                    // Looks up by the current point name, so if reAssignXName ran first, the color
                    // map must be keyed by the new names.
                    if (data.name != null) {
                        if (colorMap.get(data.name.toLowerCase()) != null) {
                            data.color = colorMap.get(data.name.toLowerCase());
                        }
                    }
                }
            }
        }
    }
}
