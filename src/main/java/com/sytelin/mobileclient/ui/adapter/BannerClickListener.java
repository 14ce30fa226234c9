/*
 * Handles a tap on one carousel banner: it first reports a click event through CalneNixHelper with
 * the banner's id, then passes the banner's type, URL and login flag to UrlRouter to open the
 * target. The banner and container are fixed when the listener is built.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.sytelin.mobileclient.model.BannerItem;
import com.sytelin.mobileclient.utils.UrlRouter;
import com.sytelin.mobileclient.utils.CalneNixHelper;

import java.util.HashMap;

class BannerClickListener implements View.OnClickListener {
	final AdatperBanner owner;

	private final BannerItem banner;

	private final ViewGroup  container;

	BannerClickListener(AdatperBanner owner, BannerItem banner,
			ViewGroup container) {
		this.owner = owner;
		this.banner = banner;
		this.container = container;
	}

	@Override
	public void onClick(View v) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(CalneNixHelper.hfEventParam, "A1");
		// Appending an empty string turns the id into text, because the params map holds only
		// strings.
		params.put(CalneNixHelper.hfIdParam,
				banner.getId() + "");
		CalneNixHelper.trackEvent(container.getContext(), "/HomeClick",
				"首页轮播图点击事件", params);

		String url = banner.getUrl();
		UrlRouter.route(container.getContext(), banner.getType(),
				url, banner.isNeedLogin());
	}
}
