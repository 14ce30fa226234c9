/*
 * Lets page JavaScript open a native business screen by id through BisManager and
 * BusinessNavigator.
 */
package com.sytelin.mobileclient.ui.activity.web;

import android.webkit.JavascriptInterface;
import com.sytelin.mobileclient.db.dao.BrandInfo;
import com.sytelin.mobileclient.db.dao2.BisManager;
import com.sytelin.mobileclient.ui.activity.business.BusinessNavigator;

/** 业务交互接口 */
public class BusinessBridge {

	final WebViewAcitivty activity;

	public BusinessBridge(WebViewAcitivty acitivty) {
		activity = acitivty;
	}

	@JavascriptInterface
	public void toBis(int bizId) {

		BrandInfo brand = BisManager.getInstance().findBisById(bizId);
		// An unknown id gives null, and then the call does nothing; -1 is passed as the second
		// argument of openBusiness.
		if (brand != null) {
			BusinessNavigator.getInstance(activity).openBusiness(brand, -1);
		}
	}
}
