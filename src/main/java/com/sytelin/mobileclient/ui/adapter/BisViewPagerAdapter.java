/*
 * Pages a ViewPager through a fixed list of prebuilt views. Each page's key is the view itself: it
 * is added to the pager when instantiated and removed when destroyed. That is why isViewFromObject
 * compares by identity.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class BisViewPagerAdapter extends PagerAdapter {

	private List views;

	public BisViewPagerAdapter(List views) {
		this.views = views;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) views.get(position));
	}

	@Override
	public int getCount() {
		return views.size();
	}


	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public int getItemPosition(Object object) {
		// Keeps the PagerAdapter default, which leaves existing pages in place on a data change.
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(View arg0, int arg1) {
		((ViewPager) arg0).addView((View) views.get(arg1));
		return views.get(arg1);
	}
}
