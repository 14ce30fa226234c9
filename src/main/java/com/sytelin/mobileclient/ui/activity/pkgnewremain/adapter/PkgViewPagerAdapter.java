/*
 * Serves a fixed list of page views to a ViewPager. Each page object is the view itself, added to
 * and removed from the container by position, so isViewFromObject is an identity check. The count
 * follows the list's current size.
 */
package com.sytelin.mobileclient.ui.activity.pkgnewremain.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class PkgViewPagerAdapter extends PagerAdapter {
	private List pages;

	public PkgViewPagerAdapter(List pages) {
		this.pages = pages;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) pages.get(position));
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// The PagerAdapter default returns POSITION_UNCHANGED, so a data-set change keeps existing
		// pages where they are.
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) pages.get(position));
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
