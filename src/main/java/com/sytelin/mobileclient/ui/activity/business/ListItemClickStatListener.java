/*
 * Item click handler for the related-business list. It first records an analytics event for the
 * clicked entry, but only when the current business name equals one fixed text. It then opens the
 * chosen entry from relatedList.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.sytelin.mobileclient.db.dao.BrandInfo;
import com.sytelin.mobileclient.utils.CalneNixHelper;

import java.util.HashMap;

class ListItemClickStatListener implements AdapterView.OnItemClickListener {
	final SimpleListBusinessActivity activity;

	ListItemClickStatListener(SimpleListBusinessActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		try {
			if(TextUtils.equals("4G流量包", this.activity.businessData.getBName())) {
				BrandInfo business = (BrandInfo)this.activity.relatedList.get(position);
				Log.d("ql", business.getSid() + "ssssshahaha");
				HashMap params = new HashMap();
				params.put(CalneNixHelper.siNameParam, business.getSid());
				params.put(CalneNixHelper.siXParam, "20");
				CalneNixHelper.trackEvent(this.activity, "/SimpleListBusinessActivity", business.getBName(), params);
			}
		} catch (Exception e) {
			// tracking errors are ignored
		}

		// This call is outside the try, so a failed tracking step never stops the entry from
		// opening.
		this.activity.openChoosedMultiBusiness(this.activity.relatedList, position);
	}
}
