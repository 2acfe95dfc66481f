/*
 * Mutable bean holding one chart's settings: its name, a display type, a query, and per-axis
 * column names and label keys. AFreeChartGenerator reads the type to choose a chart builder and
 * passes labelResourceKey, xAxisLabelRK and yAxisLabelRK through LanguageUtils.translate for the
 * title and axis labels. Every field starts null and has a plain getter and setter.
 */
package com.melribex.ras.presentation.charts;

/**
 *  Configuration of a chart: its type, query and axis settings.
 */
public class Chart {

	private String name;
	/**
	 * Translated into the chart title; bar, line and area charts also use the translated text as
	 * the single row key of their dataset.
	 */
	private String labelResourceKey;
	// possible values: bars, pie, lines, areas
	private String type;
	private String query;
	private String xAxisColumn;
	private String yAxisColumn;
	private String zAxisColumn;
	/**
	 * xAxisLabelRK and yAxisLabelRK are translated into the axis titles of bar, line and area
	 * charts; the pie builder shows no axis titles.
	 */
	private String xAxisLabelRK;
	private String yAxisLabelRK;
	private String zAxisLabelRK;
	private String xAxisLabelRKeysColumn;
	private String yAxisLabelRKeysColumn;
	private String zAxisLabelRKeysColumn;
	// whether the area below the chart should be filled entirely
	private Boolean fillBackground;
	
	public Boolean getFillBackground() {
		return fillBackground;
	}

	public void setFillBackground(Boolean fillBackground) {
		this.fillBackground = fillBackground;
	}

	public String getLabelResourceKey() {
		return labelResourceKey;
	}

	public void setLabelResourceKey(String labelResourceKey) {
		this.labelResourceKey = labelResourceKey;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	/**
	 * The generator matches this with case-sensitive equals against its type constants, so a null
	 * type fails with a NullPointerException and any other spelling is rejected as unsupported.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getxAxisColumn() {
		return xAxisColumn;
	}

	public void setxAxisColumn(String xAxisColumn) {
		this.xAxisColumn = xAxisColumn;
	}

	public String getxAxisLabelRK() {
		return xAxisLabelRK;
	}

	public void setxAxisLabelRK(String xAxisLabelRK) {
		this.xAxisLabelRK = xAxisLabelRK;
	}

	public String getxAxisLabelRKeysColumn() {
		return xAxisLabelRKeysColumn;
	}

	public void setxAxisLabelRKeysColumn(String xAxisLabelRKeysColumn) {
		this.xAxisLabelRKeysColumn = xAxisLabelRKeysColumn;
	}

	public String getyAxisColumn() {
		return yAxisColumn;
	}

	public void setyAxisColumn(String yAxisColumn) {
		this.yAxisColumn = yAxisColumn;
	}

	public String getyAxisLabelRK() {
		return yAxisLabelRK;
	}

	public void setyAxisLabelRK(String yAxisLabelRK) {
		this.yAxisLabelRK = yAxisLabelRK;
	}

	public String getyAxisLabelRKeysColumn() {
		return yAxisLabelRKeysColumn;
	}

	public void setyAxisLabelRKeysColumn(String yAxisLabelRKeysColumn) {
		this.yAxisLabelRKeysColumn = yAxisLabelRKeysColumn;
	}

	public String getzAxisColumn() {
		return zAxisColumn;
	}

	public void setzAxisColumn(String zAxisColumn) {
		this.zAxisColumn = zAxisColumn;
	}

	public String getzAxisLabelRK() {
		return zAxisLabelRK;
	}

	public void setzAxisLabelRK(String zAxisLabelRK) {
		this.zAxisLabelRK = zAxisLabelRK;
	}

	public String getzAxisLabelRKeysColumn() {
		return zAxisLabelRKeysColumn;
	}

	public void setzAxisLabelRKeysColumn(String zAxisLabelRKeysColumn) {
		this.zAxisLabelRKeysColumn = zAxisLabelRKeysColumn;
	}

}
