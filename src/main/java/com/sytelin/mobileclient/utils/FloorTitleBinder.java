package com.sytelin.mobileclient.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytelin.mobileclient.model.HomeFloorTagBean;
import com.sytelin.mobileclient.ui.fragments.home.HomeTagClickListener;

/**
 * Binds a home floor's tag to the floor's title view: the tag's image goes into the child tagged
 * "img", and a tap on the title routes through HomeTagClickListener.
 */
public class FloorTitleBinder {

	public static void bind(HomeFloorTagBean floortag, View titleView, Context context) {
		if (floortag == null || titleView == null) {
			return;
		}
		ImageView imgView = (ImageView) titleView.findViewWithTag("img");
		if (imgView != null && !TextUtils.isEmpty(floortag.getImgUrl())) {
			ImageLoader.getInstance().displayImage(floortag.getImgUrl(), imgView);
		}
		titleView.setTag(floortag);
		titleView.setOnClickListener(new HomeTagClickListener(context));
	}
}
