/*
 * Feeds a ViewPager from a caller-supplied list of ready-made views, and each page object is the
 * view itself. Views are added to the pager on demand, and after the list is swapped and the
 * adapter notified, getItemPosition lets the pager drop views that left the list.
 */
package com.sytelin.mobileclient.ui.fragments.widget;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

class BisPagerAdapter extends PagerAdapter {

	private List<View> items;

	final BisWidget owner;

	BisPagerAdapter(BisWidget owner) {
		this.owner = owner;
	}

	public List<View> getDataSource() {
		return items;
	}

	public void setDataSource(List<View> items) {
		this.items = items;
	}

	/**
	 * Removes the view passed as the page object, since the list may have been swapped.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);

	}

	@Override
	public int getItemPosition(Object object) {
		// A view still in the list keeps its index, and a view missing from it reports
		// POSITION_NONE, so the pager removes it.
		int index = items != null ? items.indexOf(object) : -1;
		return index >= 0 ? index : POSITION_NONE;
	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(items.get(position), 0);
		return items.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {

	}

}
