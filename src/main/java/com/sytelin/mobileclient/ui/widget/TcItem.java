package com.sytelin.mobileclient.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sytelin.mobileclient.R;

/**
 * One package row of the package-usage screen: name, usage bar, used / total / remaining amounts,
 * the limit text, and an optional explanation line. Built in code and added to a TcGroup.
 */
public class TcItem extends LinearLayout {
	private final View divider;
	private final TextView nameView;
	private final ProgressBar progressBar;
	private final TextView usedView;
	private final TextView allView;
	private final TextView remainView;
	private final TextView limitView;
	private final TextView explainView;
	private int tcFlowType;

	public TcItem(Context context) {
		super(context);
		setOrientation(VERTICAL);
		int pad = Math.round(8 * getResources().getDisplayMetrics().density);
		divider = new View(context);
		divider.setBackgroundColor(getResources().getColor(R.color.actH_divider));
		addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
		nameView = addText(context, pad);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		usedView = addText(context, pad);
		allView = addText(context, pad);
		remainView = addText(context, pad);
		limitView = addText(context, pad);
		explainView = addText(context, pad);
		explainView.setText(R.string.tc_explain);
		explainView.setVisibility(GONE);
	}

	private TextView addText(Context context, int pad) {
		TextView tv = new TextView(context);
		tv.setPadding(pad, pad / 2, pad, pad / 2);
		tv.setTextColor(getResources().getColor(R.color.actH_text));
		addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		return tv;
	}

	public TcItem setTcName(String name) {
		nameView.setText(name);
		return this;
	}

	public TcItem setTcFlowType(int flowType) {
		this.tcFlowType = flowType;
		return this;
	}

	public TcItem setTcProgress(int progress) {
		progressBar.setProgress(progress);
		return this;
	}

	public TcItem setTcLimit(String limit) {
		limitView.setText(getResources().getString(R.string.tc_limit, limit));
		return this;
	}

	public TcItem setTcUsed(String used) {
		usedView.setText(getResources().getString(R.string.tc_used, used));
		return this;
	}

	public TcItem setTcall(String all) {
		allView.setText(getResources().getString(R.string.tc_all, all));
		return this;
	}

	public TcItem setTcSy(String remain) {
		remainView.setText(getResources().getString(R.string.tc_remain, remain));
		return this;
	}

	public void showDiver(boolean show) {
		divider.setVisibility(show ? VISIBLE : GONE);
	}

	public void showTcExplain(boolean show) {
		explainView.setVisibility(show ? VISIBLE : GONE);
	}
}
