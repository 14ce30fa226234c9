/*
 * Parses the per-category package-usage response into a FlowSummary of PackageGroups and posts it.
 * handleResponse reads "queryUserGprs_node" and runs parsePackageGroup for five fixed category
 * keys in turn, then posts what 2 with the summary. onFailure, a null response, a missing
 * "resultObj" or any JSON error posts what 1 with an empty string. getPackageType and
 * getPackageTypeName turn each category key into the group's slot number and display name.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.model.FlowSummary;
import com.sytelin.mobileclient.model.PackageGroup;
import com.sytelin.mobileclient.model.PackageItem;
import com.sytelin.mobileclient.net.callback.BaseResponseHandler;
import com.sytelin.mobileclient.utils.FormatUtils;
import com.sytelin.mobileclient.utils.LogUtil;

public class PackageResponseHandler extends BaseResponseHandler {

	private static final String TAG = PackageResponseHandler.class.getSimpleName();
	
	public PackageResponseHandler(Handler handler) {
		super(handler);
	}
	
	/**
	 * A key that is missing or holds a non-array value adds no group. Otherwise the group is
	 * stored in the summary first and filled afterwards. Array entries that are not objects are
	 * skipped, while an object lacking any of the four keys throws, which discards the whole
	 * summary. An empty array still yields an empty group.
	 */
	private void parsePackageGroup(FlowSummary summary, JSONObject pkg, String type) throws JSONException {
		if(pkg.has(type)) {
			Object obj = pkg.get(type);
			if(obj instanceof JSONArray) {
				PackageGroup group = new PackageGroup();
				int packageType = getPackageType(type);
				String typeName = getPackageTypeName(type);
				group.setType(packageType);
				group.setTypeName(typeName);
				summary.setPackageGroup(packageType, group);
				
				JSONArray childArray = (JSONArray)obj;
				for(int i = 0; i < childArray.length(); i++) {
					Object childObj = childArray.get(i);
					if(childObj instanceof JSONObject) {
						JSONObject childItem = (JSONObject)childObj;
						PackageItem item = new PackageItem();
						item.setPkgName(childItem.getString("pkg_name"));
						item.setUsed(childItem.getString("used"));
						item.setTotal(childItem.getString("total"));
						item.setUseableDate(childItem.getString("useable_date"));
						group.addItem(item);
					}
				}
			}
		}
	}
	
	/**
	 * Slots are GUONEI 2, SHENGNEI 3, DINGXIANG 4, XIANSHI 5 and SHIXIAO 6. The first four match
	 * the slots HomeResponseHandler gives GNLL, SNLL, DXLL and XSLL. An unknown key falls back to
	 * 2, the same slot as GUONEI.
	 */
	private int getPackageType(String type) {
		int result = 2;
		
		if("GUONEI".equals(type)) {
			result = 2;
		}
		else if("DINGXIANG".equals(type)) {
			result = 4;
		}
		else if("SHENGNEI".equals(type)) {
			result = 3;
		}
		else if("XIANSHI".equals(type)) {
			result = 5;
		}
		else if("SHIXIAO".equals(type)) {
			result = 6;
		}
		
		return result;
	}
	
	private void sendResult(int what, Object obj) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj; 
		handler.sendMessage(msg);
	}
	
	/**
	 * Must stay in step with getPackageType. An unknown key likewise falls back to the GUONEI name
	 * resource.
	 */
	private String getPackageTypeName(String type) {
		String result = FormatUtils.getResString(R.string.package_inner_net) ;
		if("GUONEI".equals(type)) {
			result = FormatUtils.getResString(R.string.package_inner_net) ;
		}
		else if("DINGXIANG".equals(type)) {
			result = FormatUtils.getResString(R.string.package_const);
		}
		else if("SHENGNEI".equals(type)) {
			result = FormatUtils.getResString(R.string.package_province) ;
		}
		else if("XIANSHI".equals(type)) {
			result = FormatUtils.getResString(R.string.package_temp) ;
		}
		else if("SHIXIAO".equals(type)) {
			result = FormatUtils.getResString(R.string.package_current) ;
		}
		
		return result;
	}

	@Override
	public void onFailure(int arg0, String arg1, Throwable arg2) {
		LogUtil.debug(TAG, ">>>>>>>>>>>taocanrespFailed");
		sendResult(1, "");
	}

	@Override
	public void handleResponse(Object response) {
		handleResponse((JSONObject) response);
	}
	
	public void handleResponse(JSONObject response) {
		LogUtil.debug(TAG, ">>>>>>>>>>>taocanresp onResponseSuccess:"
				+ response);

		if (response == null) {
			sendResult(1, "");
		} else {
			try {
				JSONObject rootNode = response.getJSONObject("queryUserGprs_node");
				
				if (rootNode == null) {
					throw new JSONException("queryGprs_node is not a jsonobject!!!");
				}
					
				if (rootNode.has("resultObj")) {
					FlowSummary summary = new FlowSummary();
					
					JSONObject bodyObj = rootNode.getJSONObject("resultObj");
					
					// Each call reads only its own key. With these five keys every group lands in
					// a distinct slot, so the call order does not change the result.
					parsePackageGroup(summary, bodyObj, "GUONEI");
					parsePackageGroup(summary, bodyObj, "DINGXIANG");
					parsePackageGroup(summary, bodyObj, "SHENGNEI");
					parsePackageGroup(summary, bodyObj, "XIANSHI");
					parsePackageGroup(summary, bodyObj, "SHIXIAO");
					
					sendResult(2, summary);
				} else {
					sendResult(1, "");
				}
			} catch (JSONException e) {
				LogUtil.debug(TAG, ">>>>>>>>>>>taocanrespExp:" + e.toString());
				sendResult(1, "");
			}
		}
	}
}
