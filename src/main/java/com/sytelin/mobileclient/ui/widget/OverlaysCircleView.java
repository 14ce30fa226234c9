package com.sytelin.mobileclient.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * The desktop overlay's ring: a RoundProgressBar with the percentage written in its middle, or
 * "--" when the progress is -1 (unknown).
 */
public class OverlaysCircleView extends RoundProgressBar {
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public OverlaysCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setColor(0xff333333);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		textPaint.setTextSize(Math.max(10, getHeight() / 4f));
		String text = getProgress() < 0 ? "--" : getProgress() + "%";
		canvas.drawText(text, getWidth() / 2f, (getHeight() - textPaint.ascent() - textPaint.descent()) / 2f, textPaint);
	}
}
