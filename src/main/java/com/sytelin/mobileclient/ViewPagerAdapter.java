/*
 * Pager adapter that shows a fixed list of already-built views, here the first-launch guide pages.
 * The list is the one the loading activity holds and later recycles bitmaps from.
 */
package com.sytelin.mobileclient;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

	final LoadingActivity activity;

	// 界面列表
	private List pages;

	public ViewPagerAdapter(LoadingActivity loadingActivity, List pages) {
		this.activity = loadingActivity;
		this.pages = pages;
	}

	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView((View) pages.get(arg1));
	}

	@Override
	public void finishUpdate(View arg0) {
	}

	@Override
	public int getCount() {
		return (pages != null) ? pages.size() : 0;
	}

	/**
	 * The view is added at index 0 and is itself returned as the page key, which is why
	 * isViewFromObject can compare by identity.
	 */
	@Override
	public Object instantiateItem(View arg0, int arg1) {
		((ViewPager) arg0).addView((View) pages.get(arg1), 0);

		return pages.get(arg1);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	@Override
	public Parcelable saveState() {
		// No pager state is saved, and restoreState ignores what it receives.
		return null;
	}

	@Override
	public void startUpdate(View arg0) {
	}

}
