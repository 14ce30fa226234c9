package com.sytelin.mobileclient.ui.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytelin.mobileclient.R;

/**
 * A titled block of the package-usage screen holding the TcItem rows of one flow type.
 */
public class TcGroup extends LinearLayout {
	private final TextView titleView;
	private final TextView moreView;
	private int tcFlowType;

	public TcGroup(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setBackgroundColor(getResources().getColor(R.color.actH_card));
		int pad = Math.round(8 * getResources().getDisplayMetrics().density);
		LinearLayout header = new LinearLayout(context);
		titleView = new TextView(context);
		titleView.setPadding(pad, pad, pad, pad);
		titleView.setTextColor(getResources().getColor(R.color.actH_title));
		header.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		moreView = new TextView(context);
		moreView.setPadding(pad, pad, pad, pad);
		moreView.setText(R.string.tc_more);
		moreView.setVisibility(GONE);
		header.addView(moreView);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.bottomMargin = pad;
		setLayoutParams(lp);
	}

	public TcGroup setTitle(String title) {
		titleView.setText(title);
		return this;
	}

	public TcGroup showMore(boolean show) {
		moreView.setVisibility(show ? VISIBLE : GONE);
		return this;
	}

	public TcGroup setTcFlowType(int flowType) {
		this.tcFlowType = flowType;
		return this;
	}

	public void addItem(TcItem item) {
		addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}
}
