/*
 * A ViewPager page-change listener that can also be attached to a ViewPager through setViewPager.
 */
package com.sytelin.mobileclient.ui.widget.indicator;

import android.support.v4.view.ViewPager;

public  interface PageIndicator extends ViewPager.OnPageChangeListener {
  public void setViewPager(ViewPager vp);
}
