package com.sytelin.mobileclient.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.sytelin.mobileclient.R;

/**
 * Covers a screen's content while it loads, with a loading, an error (tap to retry) and an empty
 * view; FINISH hides it.
 */
public class UiLoadingLayout extends FrameLayout {
	private final View loadingView;
	private final View errorView;
	private final View noResultView;
	private LoadingState state;

	public UiLoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.ui_loading_layout, this, true);
		if (getBackground() == null) {
			setBackgroundResource(R.color.white);
		}
		loadingView = findViewById(R.id.ui_loading_progress);
		errorView = findViewById(R.id.ui_loading_error);
		noResultView = findViewById(R.id.ui_loading_no_result);
	}

	public void setLoadingState(LoadingState state) {
		this.state = state;
		setVisibility(state == LoadingState.FINISH ? View.GONE : View.VISIBLE);
		loadingView.setVisibility(state == LoadingState.LOADING ? View.VISIBLE : View.GONE);
		errorView.setVisibility(state == LoadingState.ERROR ? View.VISIBLE : View.GONE);
		noResultView.setVisibility(state == LoadingState.NO_RESULT ? View.VISIBLE : View.GONE);
	}

	public LoadingState getLoadingState() {
		return state;
	}

	/** Click listeners of the loading, error (retry) and empty views; null leaves one without. */
	public void setOnClickListener(View.OnClickListener onLoading, View.OnClickListener onError,
			View.OnClickListener onNoResult) {
		loadingView.setOnClickListener(onLoading);
		errorView.setOnClickListener(onError);
		noResultView.setOnClickListener(onNoResult);
	}
}
