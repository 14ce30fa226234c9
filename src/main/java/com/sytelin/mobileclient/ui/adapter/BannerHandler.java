/*
 * Each message moves the owner's ViewPager on by one page, wrapping from the last page back to
 * page 0, then posts message 0x01 again after 5000 ms so the carousel keeps turning.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.os.Handler;
import android.os.Message;

/**
 * 轮播图控制移动handler
 */
class BannerHandler extends Handler {
	final AdatperBanner owner;

	BannerHandler(AdatperBanner adapter) {
		this.owner = adapter;
	}

	@Override
	public void handleMessage(Message msg) {

		if (owner.viewPager != null) {
			int item = owner.viewPager.getCurrentItem();

			if (item == owner.getCount() - 1) {
				item = 0;
				owner.viewPager.setCurrentItem(item);
			} else {
				owner.viewPager.setCurrentItem(item + 1);
			}
		}

		owner.stopAutoScroll();

		owner.handler.sendEmptyMessageDelayed(
				0x01, 5000L);
	}
}
