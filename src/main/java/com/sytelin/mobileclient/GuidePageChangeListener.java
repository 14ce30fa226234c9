package com.sytelin.mobileclient;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

/**
 * On the last guide page the skip button shows as the way in; tapping it opens the home screen
 * (LoadingActivity.onClick).
 */
class GuidePageChangeListener implements OnPageChangeListener {

	final LoadingActivity activity;

	GuidePageChangeListener(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		boolean last = position == LoadingActivity.guideImageIds.length - 1;
		if (last) {
			activity.skipButton.setText(R.string.guide_enter);
		}
		activity.findViewById(R.id.ad_skip_layout).setVisibility(last ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
