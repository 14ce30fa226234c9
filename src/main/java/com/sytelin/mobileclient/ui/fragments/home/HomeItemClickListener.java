/*
 * Handles taps on the home grid. When the tapped position has an item, it animates that item's
 * icon, routes the item through HomeJumper and sends a "B1" click event. When the adapter or the
 * item is missing, it shows a toast instead. One ButtonAnimator is built per listener and reused
 * on every click.
 */
package com.sytelin.mobileclient.ui.fragments.home;

import android.content.Context;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.db.dao.RecordInfo;
import com.sytelin.mobileclient.login.ButtonAnimator;
import com.sytelin.mobileclient.net.NetworkHelper;
import com.sytelin.mobileclient.ui.adapter.AdapterHomeBis;
import com.sytelin.mobileclient.ui.fragments.jump.HomeJumper;
import com.sytelin.mobileclient.utils.CalneNixHelper;

import java.util.HashMap;

/**
 * 首页宫格点击监听类
 */
public class HomeItemClickListener implements OnItemClickListener {

	private Context context;

	private AdapterHomeBis adapter;

	private ButtonAnimator loader;

	public HomeItemClickListener(Context context, AdapterHomeBis adapter) {
		this.context = context;
		this.adapter = adapter;
		// The animation is prepared once here, so each click only has to play it.
		loader = new ButtonAnimator();
		loader.initAnimation();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// A missing adapter and a null item at this position both fall through to the toast branch
		// below.
		if (parent.getAdapter() != null && ((Adapter) parent.getAdapter()).getItem(position) != null) {
			// Animation and navigation happen only when the tapped list uses the adapter given at
			// construction. The tracking event below runs for any list with an item, and it always
			// reads the item from that constructor adapter.
			if (parent.getAdapter() == adapter) {
				RecordInfo recordInfo = (RecordInfo) adapter.getItem(position);

				// The icon is found by a tag built from the record id, so id 12 looks for "iv_12".
				// The adapter must set the same tag on the icon view.
				ImageView imgShake = (ImageView) view.findViewWithTag("iv_" + recordInfo.getId());

				loader.playPressAnimation(imgShake);
				HomeJumper.handleHomeClick(context, recordInfo, null, (AdapterHomeBis) parent.getAdapter());
			}
			// 首页格子点击事件 B1
			RecordInfo recordinfo = (RecordInfo) adapter.getItem(position);
			// The event carries the fixed code "B1", the record's name and its id as text.
			HashMap<String, String> param = new HashMap<String, String>();
			param.put(CalneNixHelper.hfEventParam, "B1");
			param.put(CalneNixHelper.hfDescParam, recordinfo.getName());
			param.put(CalneNixHelper.hfIdParam, recordinfo.getId() + "");
			CalneNixHelper.trackEvent(context, "/HomeClick", "首页宫格点击事件", param);
		} else {

			// For an empty tap, the toast says either that there is no network or, when a network
			// is available, that there is no data.
			if (!NetworkHelper.isNetworkAvailable()) {
				MainApplication.getInstance().showShortToast(context.getString(R.string.no_net_pleace_connect_net));
			} else {
				MainApplication.getInstance().showShortToast(context.getString(R.string.no_data_exist));
			}
		}
	}

}
