/*
 * TextView that paints an outline around its text using an unattached second TextView, borderText,
 * styled with a stroke paint. Measuring copies the current text into borderText and measures both
 * with the same specs, layout gives both the same bounds, and drawing paints the outline first so
 * the normal text sits on top. It can also count a number up with a ValueAnimator: withNumber
 * picks the target and whether ints or floats are animated, and start launches the animator only
 * while the state is not RUNNING.
 */
package com.sytelin.mobileclient.ui.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytelin.mobileclient.R;

import java.text.DecimalFormat;

public class StrokeTextView extends TextView {

	private float fromNumber;
	private float number;

	/**
	 * The pattern always shows two decimals and at least one integer digit, so 3.5 becomes "3.50";
	 * onFinishInflate recreates it.
	 */
	DecimalFormat fnum = new DecimalFormat("##0.00");
	private TextView borderText = null;

	int mPlayingState = STOPPED;
	private static final int STOPPED = 0;
	private static final int RUNNING = 1;

	/**
	 * Animation length in milliseconds, 10 seconds unless setDuration changes it.
	 */
	private long duration = 10000;
	/**
	 * 1 animates with ofInt and 2 with ofFloat; each withNumber overload sets its own type.
	 */
	private int numberType = 1;

	public StrokeTextView(Context context) {
		super(context);
		borderText = new TextView(context);
		init();
	}

	public StrokeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		borderText = new TextView(context, attrs);
		init();
	}

	public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		borderText = new TextView(context, attrs, defStyle);
		init();
	}

	private void runFloat() {
		ValueAnimator animator = ValueAnimator
				.ofFloat(new float[] { fromNumber, number });
		animator.setDuration(duration);
		animator.addUpdateListener(new FractionTextListener(this));
		animator.start();

	}

	private void runInt() {
		ValueAnimator animator = ValueAnimator.ofInt(new int[] {
				(int) fromNumber, (int) number });
		animator.setDuration(duration);
		animator.addUpdateListener(new PlainTextListener(this));
		animator.start();

	}

	/**
	 * 设定动画运行时间
	 */
	public StrokeTextView setDuration(long duration) {
		this.duration = duration;
		return this;
	}

	/***
	 * 设定结束的数字，开始的数字为0
	 */
	public StrokeTextView withNumber(final float number) {

		this.number = number;
		numberType = 2;

		if (number > 1000)
			this.fromNumber = 0;
		else
			this.fromNumber = 0;

		return this;
	}

	public StrokeTextView withNumber(final int number) {
		this.number = number;
		numberType = 1;
		if (number > 1000)
			this.fromNumber = 0;
		else
			this.fromNumber = 0;

		return this;
	}

	static final int sizeTable[] = { 9, 99, 999, 9999, 99999, 999999, 9999999,
			99999999, 999999999, Integer.MAX_VALUE };

	/**
	 * Counts decimal digits by finding the first table bound not below x: 1234 stops at 9999,
	 * index 3, giving 4; any x up to 9, negatives included, gives 1.
	 */
	static int sizeOfInt(final int x) {
		for (int i = 0;; i++)
			if (x <= sizeTable[i])
				return i + 1;
	}

	public void init() {
		TextPaint tp = borderText.getPaint();
		// A 7 px stroke paints only glyph outlines, in the green border color, drawn behind the
		// normal text.
		tp.setStrokeWidth(7);
		tp.setStyle(Paint.Style.STROKE);
		borderText.setTextColor(getResources().getColor(R.color.green_border));
		borderText.setGravity(getGravity());
	}

	public boolean isRunning() {
		return (mPlayingState == RUNNING);
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		borderText.draw(canvas);
		super.onDraw(canvas);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		fnum = new DecimalFormat("##0.00");
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		borderText.layout(left, top, right, bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		CharSequence t = borderText.getText();
		// Text is copied only when it differs, so unchanged text does not trigger another
		// invalidate.
		if ((t == null) || (!t.equals(getText()))) {
			borderText.setText(getText());
			postInvalidate();
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		borderText.measure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
		borderText.setLayoutParams(params);
	}

	/**
	 * 动画结束监听
	 */

	PlayEndListener mEndListener = null;

	public void setOnEnd(PlayEndListener listener) {
		this.mEndListener = listener;
	}

	/**
	 * 开始运行
	 */
	public void start() {
		if (!isRunning()) {
			mPlayingState = RUNNING;
			if (numberType == 1) {
				runInt();
			} else
				runFloat();
		}
	}

}
