package com.sytelin.mobileclient.ui.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-line list that shows its items in turn, moving up one item every mTimer ms; a click reports
 * the item's position in the data.
 */
public abstract class BaseAutoScrollUpTextView<T> extends ListView implements TextItemProvider<T> {
	List<T> mDataList = new ArrayList<T>();
	int mMax;
	Context mContext;
	float mSize = 14.0F;
	long mTimer = 3000L;
	final Handler handler = new Handler(Looper.getMainLooper());
	AutoScrollItemListener mOnItemClickListener;
	private int mPosition;
	private final AutoScrollRunnable runnable = new AutoScrollRunnable(this);

	public BaseAutoScrollUpTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	public BaseAutoScrollUpTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public BaseAutoScrollUpTextView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	private void init() {
		setDivider(null);
		setVerticalScrollBarEnabled(false);
	}

	/** Height of one item in dp. */
	protected abstract int getAdertisementHeight();

	int dip2px(float dp) {
		return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(dip2px(getAdertisementHeight()), MeasureSpec.EXACTLY));
	}

	public void setData(List<T> dataList) {
		mDataList = dataList;
		mMax = dataList == null ? 0 : dataList.size();
		mPosition = 0;
		setAdapter(new AutoScrollAdapter(this));
	}

	public void setTextSize(float size) {
		mSize = size;
	}

	public void setTimer(long timer) {
		mTimer = timer;
	}

	public void setOnItemClickListener(AutoScrollItemListener listener) {
		mOnItemClickListener = listener;
	}

	public void setCurrentPosition(int position) {
		mPosition = position;
		setSelection(position);
	}

	/** The position shown now, counted from the start (it keeps growing past the data's size). */
	public int getCurrentPosition() {
		return mPosition;
	}

	/** Moves up to the next item. */
	void switchItem() {
		mPosition++;
		smoothScrollToPositionFromTop(mPosition, 0);
	}

	/** Starts turning when there is more than one item. */
	public void start() {
		stop();
		if (mMax > 1) {
			handler.postDelayed(runnable, mTimer);
		}
	}

	public void stop() {
		handler.removeCallbacks(runnable);
	}
}
