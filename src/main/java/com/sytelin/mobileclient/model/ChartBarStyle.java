package com.sytelin.mobileclient.model;

import android.graphics.Paint;

/**
 * One bar of ChartView: its paint and its height value (scaled by the chart). A colour of 0
 * leaves the paint's own colour.
 */
public class ChartBarStyle {

	public Paint paint;
	private float value;
	private int color;

	public ChartBarStyle(Paint paint) {
		this.paint = paint;
	}

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}

	public boolean hasColor() {
		return color != 0;
	}

	public int getColor() {
		return color;
	}
}
