package com.sytelin.mobileclient.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytelin.mobileclient.model.HomeFloorTagBean;
import com.sytelin.mobileclient.ui.fragments.home.HomeTagClickListener;

/**
 * Binds a home floor's title bar to its tag: the tag's image goes into the view tagged "img", and
 * a tap on the bar opens the tag's link through HomeTagClickListener.
 */
public class FloorTitleBinder {

	public static void bind(HomeFloorTagBean floorTag, View titleView, Context context) {
		if (floorTag == null || titleView == null) {
			return;
		}
		ImageView img = (ImageView) titleView.findViewWithTag("img");
		if (img != null && !TextUtils.isEmpty(floorTag.getImgUrl())) {
			ImageLoader.getInstance().displayImage(floorTag.getImgUrl(), img);
		}
		titleView.setTag(floorTag);
		titleView.setOnClickListener(new HomeTagClickListener(context));
	}
}
