package com.sytelin.mobileclient.model;

/**
 * One column of ChartView: the bar with its top (value) and bottom (day) labels.
 */
public class ChartEntry {

	private ChartBarStyle barStyle;
	private ChartLabel topLabel;
	private ChartLabel bottomLabel;

	public ChartBarStyle getBarStyle() {
		return barStyle;
	}

	public void setBar(ChartBarStyle barStyle) {
		this.barStyle = barStyle;
	}

	public ChartLabel getTopLabel() {
		return topLabel;
	}

	public void setTopLabel(ChartLabel topLabel) {
		this.topLabel = topLabel;
	}

	public ChartLabel getBottomLabel() {
		return bottomLabel;
	}

	public void setBottomLabel(ChartLabel bottomLabel) {
		this.bottomLabel = bottomLabel;
	}
}
