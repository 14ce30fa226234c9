package com.sytelin.mobileclient.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

/**
 * A Gallery that starts with its first item at the left edge instead of centred; a tap on an item
 * can be reported as its position to a ProgressListener.
 */
public class AlignLeftGallery extends Gallery {

	public AlignLeftGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemClickListener(final ProgressListener listener) {
		super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listener.onProgress(position);
			}
		});
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (getChildCount() > 0 && getFirstVisiblePosition() == 0 && getSelectedItemPosition() == 0) {
			int offset = getPaddingLeft() - getChildAt(0).getLeft();
			if (offset < 0) {
				for (int i = 0; i < getChildCount(); i++) {
					getChildAt(i).offsetLeftAndRight(offset);
				}
			}
		}
	}
}
