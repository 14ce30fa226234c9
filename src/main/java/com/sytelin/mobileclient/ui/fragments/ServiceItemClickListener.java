/*
 * Routes list taps in ServiceFragment according to the fragment's currentMode. Mode 0 reads the
 * tapped business type from serviceList, mode 1 passes the position to onRechargeItemClick, mode 2
 * opens the HotServerItem at that position in serviceAdapter, and mode 3 handles the RecordInfo
 * from childAdapter. It reads the fragment's package-private fields directly, so mode 0 depends on
 * serviceList matching the rows that serviceAdapter shows.
 */
package com.sytelin.mobileclient.ui.fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.db.dao.BrandInfo;
import com.sytelin.mobileclient.db.dao.RecordInfo;
import com.sytelin.mobileclient.db.dao.ItemInfo;
import com.sytelin.mobileclient.db.dao2.BisManager;
import com.sytelin.mobileclient.model.HotServerItem;
import com.sytelin.mobileclient.utils.LogUtil;
import com.sytelin.mobileclient.utils.UrlRouter;
import com.sytelin.mobileclient.utils.CalneNixHelper;

import java.util.HashMap;

class ServiceItemClickListener implements AdapterView.OnItemClickListener {

	final ServiceFragment fragment;

	ServiceItemClickListener(ServiceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position, long id) {
		LogUtil.d("ServiceFragment", "---------position = " + position);
		if (fragment.currentMode == 0) {
			String userdes = ((ItemInfo) fragment.serviceList.get(position)).getYDes().trim();
			if (!TextUtils.isEmpty(userdes)) {
				// "Sec" items track the event with fixed parameters, then run the login-state
				// check for a logged-in user or start login otherwise. "http" routes with type 1
				// and anything else with type 0.
				if (userdes.startsWith("Sec")) {
					HashMap params = new HashMap();
					params.put(CalneNixHelper.siNameParam, "2003");
					params.put(CalneNixHelper.siXParam, "20");
					CalneNixHelper.trackEvent(fragment.getActivity(), "/ServiceFragment",
							"点击详单查询", params);
					if (MainApplication.getInstance().isLoggedIn()) {
						fragment.checkLoginState();
					} else {
						fragment.startLogin();
					}
				} else if (userdes.startsWith("http")) {
					UrlRouter.route(fragment.getActivity(), 1, userdes, true);
				} else {
					UrlRouter.route(fragment.getActivity(), 0, userdes, true);
				}

			}
		} else if (fragment.currentMode == 1) {
			fragment.onRechargeItemClick(position);
		} else if (fragment.currentMode == 2) {
			LogUtil.d("ServiceFragment", "=========hotserver is runing ==============");
			HotServerItem item = ((HotServerItem) fragment.serviceAdapter.getItem(position));
			if (item != null) {
				if (!TextUtils.isEmpty(item.getId())) {
					// The id must be a decimal integer string, because Integer.valueOf throws on
					// anything else. Empty ids are skipped.
					BrandInfo info = BisManager.getInstance().findBisById(Integer.valueOf(item.getId()));
					fragment.handleBusinessItem(info);
				}
			}
		} else if (fragment.currentMode == 3) {
			RecordInfo info = (RecordInfo) fragment.childAdapter.getItem(position);
			// Level 2 records are handled by the adapter's plugClickEvent; every other level opens
			// through openPage.
			if (info.getLevel().intValue() == 2) {
				fragment.childAdapter.plugClickEvent(info);
			} else {
				fragment.openPage(info);
			}
		}
	}
}
