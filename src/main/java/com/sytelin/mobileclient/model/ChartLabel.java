package com.sytelin.mobileclient.model;

import android.graphics.Paint;

/**
 * A text drawn by ChartView above or below a bar, with its paint.
 */
public class ChartLabel {

	public Paint paint;
	private String text = "";

	public ChartLabel(Paint paint) {
		this.paint = paint;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
