package com.sytelin.mobileclient.ui.widget.title;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytelin.mobileclient.R;

/**
 * The title bar of a screen: back button, title text, and menu, refresh and share buttons on the
 * right. The back, menu and refresh buttons report to the TitleBarListener.
 */
public class TitleWidget extends RelativeLayout implements View.OnClickListener {
	private final View backBtn;
	private final TextView titleText;
	private final ImageButton menuBtn;
	private final ImageButton refreshBtn;
	private final View shareBtn;
	private TitleBarListener listener;

	public TitleWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.ui_title_widget, this, true);
		if (getBackground() == null) {
			setBackgroundResource(R.color.title_background);
		}
		backBtn = findViewById(R.id.back_btn);
		titleText = (TextView) findViewById(R.id.ui_title_text);
		menuBtn = (ImageButton) findViewById(R.id.menu_btn);
		refreshBtn = (ImageButton) findViewById(R.id.right_btn);
		shareBtn = findViewById(R.id.share_btn);
		backBtn.setOnClickListener(this);
		menuBtn.setOnClickListener(this);
		refreshBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.doTitleBtnEvent(v);
		}
	}

	public void setTitleButtonEvents(TitleBarListener listener) {
		this.listener = listener;
	}

	public void setTitle(String title) {
		titleText.setText(title);
	}

	public void setTitleBackground(int color) {
		setBackgroundColor(color);
	}

	public void setBackIconVisable(int visibility) {
		backBtn.setVisibility(visibility);
	}

	public void setMenuBtnDrawable(int resId) {
		menuBtn.setImageResource(resId);
		menuBtn.setVisibility(View.VISIBLE);
	}

	public void hideMenuBtn() {
		menuBtn.setVisibility(View.GONE);
	}

	public void setRefreshBtnDrawable(int resId) {
		refreshBtn.setImageResource(resId);
		refreshBtn.setVisibility(View.VISIBLE);
	}

	public void setonclickShare(View.OnClickListener l) {
		shareBtn.setOnClickListener(l);
		shareBtn.setVisibility(View.VISIBLE);
	}
}
