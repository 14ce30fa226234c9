/*
 * Parses the home-screen response into a usage summary and a banner list, posted as two separate
 * messages to the UI Handler. handleResponse reads "querySWGJHome_node" and passes its "resultObj"
 * first to parseUsageSummary, which posts what 2 with a FlowSummary. It then passes it to
 * parseBanners, which posts what 100 with a list or null. Failures post what 1, so the receiver
 * must handle 2 and 100 on their own.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sytelin.mobileclient.model.BannerItem;
import com.sytelin.mobileclient.model.FlowDetail;
import com.sytelin.mobileclient.model.FlowSummary;
import com.sytelin.mobileclient.net.callback.BaseResponseHandler;
import com.sytelin.mobileclient.utils.JsonUtils;
import com.sytelin.mobileclient.utils.LogUtil;

public class HomeResponseHandler extends BaseResponseHandler {

	private static final String TAG = HomeResponseHandler.class.getSimpleName();

	public HomeResponseHandler(Handler handler) {
		super(handler);
	}
	
	private void sendResult(int what, Object obj) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj; 
		handler.sendMessage(msg);
	}

	/**
	 * Posts what 100 with null both when "gprsBannerList" is missing and when it is empty, so the
	 * receiver cannot tell the two apart. Otherwise it posts a list holding one BannerItem per
	 * element, in response order.
	 */
	private void parseBanners(JSONObject rootObj) throws JSONException {
		if (rootObj.has("gprsBannerList")) {
			List<BannerItem> list = new ArrayList<BannerItem>();
			
			JSONArray array = rootObj.getJSONArray("gprsBannerList");
			if(array != null && array.length() != 0) {
				for(int i = 0; i < array.length(); i++) {
					JSONObject item = array.getJSONObject(i);
					BannerItem bannerItem = new BannerItem();
					bannerItem.setId(JsonUtils.getInt(item, "id"));
					bannerItem.setImg(JsonUtils.optString(item, "img"));
					bannerItem.setUrl(JsonUtils.optString(item, "url"));
					bannerItem.setNeedLogin(JsonUtils.optBoolean(item, "needLogin"));
					// The "jump" value is what becomes the banner type.
					bannerItem.setType(JsonUtils.getInt(item, "jump"));
					list.add(bannerItem);
				}
				sendResult(100, list);	
			}
			else {
				sendResult(100, null);
			}
			
		} else {
			sendResult(100, null);
		}
	}
	
	/**
	 * Top-level keys are each optional and copied as strings only when present. Inside "TCSYQK"
	 * each flow item fills a numbered slot: DQLL 1, GNLL 2, SNLL 3, DXLL 4, XSLL 5, and a missing
	 * item leaves its slot unset. The null branch posts what 1 with null rather than an empty
	 * string.
	 */
	private void parseUsageSummary(JSONObject rootObj) throws JSONException {
		if(rootObj == null) {
			sendResult(1, null);
		}
		else {
			FlowSummary summary = new FlowSummary();
			if(rootObj.has("DYYY")) {
				summary.setDyyy(rootObj.getString("DYYY"));
			}
			
			if(rootObj.has("JRYY")) {
				summary.setJryy(rootObj.getString("JRYY"));
			}
			
			if(rootObj.has("TCW")) {
				summary.setTcw(rootObj.getString("TCW"));
			}
			
			if(rootObj.has("JJSR")) {
				summary.setJjsr(rootObj.getString("JJSR"));
			}
			
			if (rootObj.has("TCSYQK")) {
				JSONObject pkg = rootObj.getJSONObject("TCSYQK");
				if(pkg != null) {
					if(pkg.has("DQLL")) {
						FlowDetail item = parseFlowItem(pkg.getJSONObject("DQLL"));
						summary.setFlowDetail(1, item);
					}
					
					if(pkg.has("GNLL")) {
						FlowDetail item = parseFlowItem(pkg.getJSONObject("GNLL"));
						summary.setFlowDetail(2, item);
					}
					
					if(pkg.has("SNLL")) {
						FlowDetail item = parseFlowItem(pkg.getJSONObject("SNLL"));
						summary.setFlowDetail(3, item);
					}
					
					// XSLL is the only item parsed with parseFlowItemWithShow, so its visibility
					// follows the response while every other slot is always shown.
					if(pkg.has("XSLL")) {
						FlowDetail item = parseFlowItemWithShow(pkg.getJSONObject("XSLL"));
						summary.setFlowDetail(5, item);
					}
					
					if(pkg.has("DXLL")) {
						FlowDetail item = parseFlowItem(pkg.getJSONObject("DXLL"));
						summary.setFlowDetail(4, item);
					}
				}
			}
			
			sendResult(2, summary);
		}
	}
	
	/**
	 * Matches parseFlowItem except for the show flag. Only the exact string "true" sets it;
	 * "TRUE", "1", empty or missing all give false.
	 */
	private FlowDetail parseFlowItemWithShow(JSONObject item) {
		FlowDetail fd = new FlowDetail();
		
		String remain  = JsonUtils.optString(item, "remain") ;
		if(remain != null) {
			fd.setRemain(remain);;
		}
		
		String total  = JsonUtils.optString(item, "total") ;
		if(total != null) {
			fd.setTotal(total);
		}
		
		String util  = JsonUtils.optString(item, "util") ;
		if(util != null) {
			fd.setUtil(util);
		}
		
		String used  = JsonUtils.optString(item, "used") ;
		if(used != null) {
			fd.setUsed(used);
		}
		
		String isShow  = JsonUtils.optString(item, "isShow") ;
		if(!TextUtils.isEmpty(isShow)) {
			if(isShow.equals("true")) {
				fd.setShow(true);
			} else {
				fd.setShow(false);
			}
		} else {
			fd.setShow(false);
		}
		
		return fd;
	}
	
	/**
	 * Copies each of the four string fields only when optString returns non-null, and always marks
	 * the item as shown.
	 */
	private FlowDetail parseFlowItem(JSONObject item) {
		FlowDetail fd = new FlowDetail();
		
		String remain  = JsonUtils.optString(item, "remain") ;
		if(remain != null) {
			fd.setRemain(remain);;
		}
		
		String total  = JsonUtils.optString(item, "total") ;
		if(total != null) {
			fd.setTotal(total);
		}
		
		String util  = JsonUtils.optString(item, "util") ;
		if(util != null) {
			fd.setUtil(util);
		}
		
		String used  = JsonUtils.optString(item, "used") ;
		if(used != null) {
			fd.setUsed(used);
		}
		
		fd.setShow(true);
		
		return fd;
	}

	@Override
	public void onFailure(int arg0, String arg1, Throwable arg2) {
		LogUtil.debug(TAG, ">>>>>>>>>>>keepereqrespFailed");
		sendResult(1, "");
	}

	@Override
	public void handleResponse(Object response) {
		handleResponse((JSONObject) response);
	}
	
	public void handleResponse(JSONObject response) {
		LogUtil.debug("222", ">>>>>>>>>>>keepereqresp onResponseSuccess:"
				+ response);

		if (response == null) {
			sendResult(1, "");
		} else {
			try {
				JSONObject rootNode = response.getJSONObject("querySWGJHome_node");
				
				if (rootNode == null) {
					throw new JSONException("home_node is not a jsonobject!!!");
				}
					
				// Without "resultObj", such as an error result, what 1 is posted. The summary is
				// parsed first, so if banners then throw, what 2 is already sent before what 1.
				if (rootNode.has("resultObj")) {
					JSONObject bodyObj = rootNode.getJSONObject("resultObj");
					
					parseUsageSummary(bodyObj);
					
					parseBanners(bodyObj);
				} else {
					sendResult(1, "");
				}

			} catch (JSONException e) {
				LogUtil.debug(TAG, ">>>>>>>>>>>keeperreqrespExp:" + e.toString());
				sendResult(1, "");
			}
		}
	}
}
