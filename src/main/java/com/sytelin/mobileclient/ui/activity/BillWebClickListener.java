/*
 * Click listener that opens a web page, with login, at an address read from the child menu records
 * stored under parent id 1.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

import com.sytelin.mobileclient.db.dao.RecordInfo;
import com.sytelin.mobileclient.db.dao2.ChildrenMenuManager;
import com.sytelin.mobileclient.ui.activity.web.WebViewLauncher;

class BillWebClickListener implements View.OnClickListener {

	final RealTimeBillActivity activity;
	
	BillWebClickListener(RealTimeBillActivity realTimeBillActivity) {
		activity = realTimeBillActivity;
	}


	@Override
	public void onClick(View v) {

		// 取第一个子菜单的链接并打开
		String url = ((RecordInfo) ChildrenMenuManager.getInstance().findByParentId(1).get(0)).getTitle();
		// The url is the title of the first RecordInfo under parent id 1, so at least one such
		// record must exist when the button is clicked.
		WebViewLauncher.startWebViewWithLogin(activity, url, true);
	}

}
