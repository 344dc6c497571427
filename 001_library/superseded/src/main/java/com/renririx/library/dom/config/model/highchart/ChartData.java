/*
 * Holds a chart configuration as public fields that Jackson serializes into chart JSON. The outer
 * object links a title, chart type, series list, plot options and the two axes. Subclasses fill in
 * the chart type and plot options in their constructors. NON_NULL inclusion drops any unset field,
 * so only configured parts reach the output.
 */
package com.renririx.library.dom.config.model.highchart;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class ChartData {

	public Title title;
	public Chart chart;
	public List<Serie> series;
	public PlotOption plotOptions;

	public YAxis yAxis;
	
	public XAxis xAxis;
	
	/**
	 * labels.format is passed through as a plain string, and type and categories are left to the
	 * caller.
	 */
	@JsonInclude(value = JsonInclude.Include.NON_NULL)
	public static class XAxis {
		
		public String type;

		public List<String> categories;
		
		public Label labels;

		public static class Label {
			public String format;

			public Label() {
			}

			public Label(String format) {
				this.format = format;
			}
		}

		public XAxis() {
		}

		public XAxis(String type) {
			this.type = type;
		}
	}

	@JsonInclude(value = JsonInclude.Include.NON_NULL)
	public static class YAxis {
		
		/**
		 * This nested Title is separate from the outer ChartData.Title, though both carry only
		 * text.
		 */
		@JsonInclude(value = JsonInclude.Include.NON_NULL)
		public static class Title {
			
			public String text;

			public Title() {
			}

			public Title(String text) {
				this.text = text;
			}
			
		}

		public Title title;

		public YAxis() {
		}

		public YAxis(Title title) {
			this.title = title;
		}
	}

	/**
	 * color and name are the keys the subclasses' paint, rename and sort methods work on. size and
	 * innerSize are strings, so callers can pass values such as percentages.
	 */
	@JsonInclude(value = JsonInclude.Include.NON_NULL)
	public static class Serie {

		public List<DataEntity> data;

		public String name;

		public String color;
		public String type;
		
		public String size;
		public String innerSize;

		@JsonInclude(value = JsonInclude.Include.NON_NULL)
		public static class DataEntity {
			/**
			 * x and y are typed Object, so Jackson writes whatever value a caller stores, such as
			 * a number or a category string.
			 */
			public Object x;
			public Object y;

			public String name;
			public String color;
		}

		public Serie() {
		}
		
		public Serie(List<DataEntity> data, String name){
			this.data = data;
			this.name= name;
		}
		
		public Serie(List<DataEntity> data, String name,String type){
			this.data = data;
			this.name= name;
			this.type = type;
		}
	}

	@JsonInclude(value = JsonInclude.Include.NON_NULL)
	public static class PlotOption {

		public Pie pie;
		public Line line;
		public Line spline;
		public Column column;

		@JsonInclude(value = JsonInclude.Include.NON_NULL)
		public static class Pie {

			/**
			 * These initialized fields are never null, so NON_NULL still writes them: shadow as
			 * false and center as an empty array unless a caller changes them.
			 */
			public Boolean shadow = false;
			public Boolean allowPointSelect;
			public String cursor;
			public Integer minSize;
			public List<String> center = new ArrayList<String>();
			public DataLabel dataLabels;

			public static class DataLabel {

				public Boolean enabled;
				public String color;

				public DataLabel() {
					this.enabled = true;
					this.color = "#333";
				}

				public DataLabel(Boolean enabled, String color) {
					this.enabled = enabled;
					this.color = color;
				}
			}

			/**
			 * The defaults make slices selectable with a pointer cursor, a minimum size of 80, and
			 * dark labels shown.
			 */
			public Pie() {
				this.allowPointSelect = true;
				this.cursor = "pointer";
				this.minSize = 80;
				this.dataLabels = new DataLabel();
			}
		}

		@JsonInclude(value = JsonInclude.Include.NON_NULL)
		public static class Line {

			/**
			 * Every Line starts with markers disabled and linecap "none", so line and spline
			 * options share these defaults without any setup.
			 */
			public String linecap = "none";
			public MarkerOption marker = new MarkerOption(false);

			@JsonInclude(value = JsonInclude.Include.NON_NULL)
			public static class MarkerOption {
				public Boolean enabled;

				public MarkerOption() {
				}

				public MarkerOption(Boolean enabled) {
					this.enabled = enabled;
				}
			}
		}

		@JsonInclude(value = JsonInclude.Include.NON_NULL)
		public static class Column {

			/**
			 * Stacking defaults to "normal" whenever a Column option is created.
			 */
			public String stacking = "normal";
		}

	}

	@JsonInclude(value = JsonInclude.Include.NON_NULL)
	public static class Chart {

		public String type;

		public Chart() {
		}

		public Chart(String type) {
			this.type = type;
		}
	}

	@JsonInclude(value = JsonInclude.Include.NON_NULL)
	public static class Title {
		public String text;

		public Title() {
		}

		public Title(String text) {
			this.text = text;
		}
	}

}
