package com.sytelin.mobileclient.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytelin.mobileclient.R;

/**
 * One row of a label and its value side by side, with an optional line below.
 */
public class TwoHorizontalText extends LinearLayout {
	private final TextView firstText;
	private final TextView secondText;
	private final View line;

	public TwoHorizontalText(Context context) {
		this(context, null);
	}

	public TwoHorizontalText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.ui_two_horizontal_text, this, true);
		firstText = (TextView) findViewById(R.id.rl_2tv_label);
		secondText = (TextView) findViewById(R.id.rl_2tv_value);
		line = findViewById(R.id.ui_2tv_line);
	}

	public void setFirstText(String text) {
		firstText.setText(text);
	}

	public void setSecondText(String text) {
		secondText.setText(text);
	}

	public void setLineVisible() {
		line.setVisibility(View.VISIBLE);
	}
}
