/*
 * Bridges page JavaScript to native screens. doBusiness builds a ServiceExpandListAdapter from
 * BisManager's business types and groups and opens the business at a group/child position in it.
 * toNative starts any activity class by name with optional comma-separated String extras and waits
 * for a result under request code 8197.
 */
package com.sytelin.mobileclient.ui.activity.web;

import android.webkit.JavascriptInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.sytelin.mobileclient.db.dao.BrandInfo;
import com.sytelin.mobileclient.db.dao.ItemInfo;
import com.sytelin.mobileclient.db.dao2.BisManager;
import com.sytelin.mobileclient.ui.activity.business.BusinessNavigator;
import com.sytelin.mobileclient.ui.adapter.ServiceExpandListAdapter;

import java.util.ArrayList;
import java.util.List;

/** 原生交互接口 */
public class NativeBridge {

	final WebViewAcitivty activity;

	public NativeBridge(WebViewAcitivty acitivty) {
		activity = acitivty;
	}

	@JavascriptInterface
	public void doBusiness(int parentId, int childId) {
		List<String> pBisTypes = new ArrayList<String>();

		List<ItemInfo> bisTypes = BisManager.getInstance().getLowRangeBisTypes();
		List<BrandInfo> data = new ArrayList<BrandInfo>();

		List groups = BisManager.getInstance().getBisGroupsByType();
		// If either list is null nothing opens; the adapter serves only as a lookup, labelled with
		// each type's getYName.
		if (bisTypes != null && groups != null) {

			for (int i = 0; i < bisTypes.size(); i++) {
				pBisTypes.add(bisTypes.get(i).getYName());
			}

			ServiceExpandListAdapter adapter = new ServiceExpandListAdapter(activity, pBisTypes, 0);
			data.addAll(groups);
			adapter.setData(data);
			BrandInfo brand = adapter.getChildItem(parentId, childId);
			BusinessNavigator.getInstance(activity).openBusiness(brand, -1);
		}
	}
	
	@JavascriptInterface
	public  void toNative(String className) {
		// Delegates with no extras.
		toNative(className, null, null);
	}

	@JavascriptInterface
	public  void toNative(String className, String keys, String values) {
		try {
			try {
				// A bad name ends in the empty ClassNotFoundException catch, so the call does
				// nothing.
				Class<?> cls = Class.forName(className);
				if (null != cls) {
					Intent intent = new Intent(activity, cls);
					// Extras are added only when both strings are non-empty and split into equal
					// counts. Keys "a,b" with values "1,2" gives a=1 and b=2, while values "1"
					// alone gives no extras.
					if (!TextUtils.isEmpty(keys) && !TextUtils.isEmpty(values)) {
						String[] keyArray = keys.split(",");
						String[] valueArray = values.split(",");
						if (keyArray != null && keyArray.length > 0 && valueArray != null
								&& keyArray.length == valueArray.length) {
							for (int i = 0; i < keyArray.length; i++) {
								intent.putExtra(keyArray[i], valueArray[i]);
							}
						}
					}
					activity.startActivityForResult(intent, 8197);
				}
			} catch (ClassNotFoundException e) {
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
