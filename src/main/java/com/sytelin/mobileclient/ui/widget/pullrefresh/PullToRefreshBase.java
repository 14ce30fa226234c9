package com.sytelin.mobileclient.ui.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytelin.mobileclient.R;

/**
 * A view with a hidden header above a scrolling view. Pulling down from the top of the scrolling
 * view past the header's height and letting go starts a refresh: the header stays shown and the
 * listener is called, until onRefreshComplete() hides it again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	private static final float FRICTION = 2.0f;

	private final View header;
	private final TextView stateText;
	private final TextView timeText;
	private final int headerHeight;
	private final int touchSlop;
	final T refreshableView;

	private PullRefreshListener listener;
	private boolean refreshing;
	private boolean dragging;
	private float initialY;
	private int offset;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerHeight = getResources().getDimensionPixelSize(R.dimen.ui_pull_header_height);
		header = LayoutInflater.from(context).inflate(R.layout.ui_pull_refresh_header, this, false);
		stateText = (TextView) header.findViewById(R.id.ui_pull_state);
		timeText = (TextView) header.findViewById(R.id.ui_pull_time);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
		lp.topMargin = -headerHeight;
		super.addView(header, -1, lp);
		refreshableView = createRefreshableView(context);
		super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context);

	/** True when the refreshable view is scrolled to its top, so a pull down shows the header. */
	protected abstract boolean isReadyForPull();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(PullRefreshListener listener) {
		this.listener = listener;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	/** Puts the view in the refreshing state without calling the listener; showHeader shows it. */
	public void setRefreshing(boolean showHeader) {
		refreshing = true;
		stateText.setText(R.string.ui_pull_refreshing);
		setOffset(showHeader ? headerHeight : 0);
	}

	/** Ends a refresh: the header hides and pulls are taken again. */
	public void onRefreshComplete() {
		refreshing = false;
		dragging = false;
		stateText.setText(R.string.ui_pull_to_refresh);
		setOffset(0);
	}

	public void setLastUpdatedLabel(CharSequence label) {
		timeText.setText(label);
	}

	public CharSequence getLastUpdatedLabel() {
		return timeText.getText();
	}

	private void setOffset(int offset) {
		this.offset = offset;
		LayoutParams lp = (LayoutParams) header.getLayoutParams();
		lp.topMargin = offset - headerHeight;
		header.setLayoutParams(lp);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (refreshing) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			initialY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (ev.getY() - initialY > touchSlop && isReadyForPull()) {
				dragging = true;
			}
			break;
		default:
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshing) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			initialY = ev.getY();
			return isReadyForPull();
		case MotionEvent.ACTION_MOVE:
			if (!dragging && ev.getY() - initialY > touchSlop && isReadyForPull()) {
				dragging = true;
			}
			if (dragging) {
				int distance = Math.max(0, Math.round((ev.getY() - initialY) / FRICTION));
				setOffset(distance);
				stateText.setText(distance >= headerHeight ? R.string.ui_pull_release : R.string.ui_pull_to_refresh);
				return true;
			}
			return false;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!dragging) {
				return false;
			}
			dragging = false;
			if (offset >= headerHeight) {
				setRefreshing(true);
				if (listener != null) {
					listener.onRefresh(this);
				}
			} else {
				setOffset(0);
			}
			return true;
		default:
			return false;
		}
	}
}
