/*
 * Turns a business-history query response into a BisHistory object and reports the outcome to the
 * UI through the handler it was built with. parseBisHistory reads queryBisHistory_node, and only a
 * resultCode of 1 leads to message what 2 carrying the BisHistory. A network failure, a null body,
 * a code other than 1 or a JSONException each send what 1 with an empty string. Inside resultObj
 * the month list and the business list are read separately, so a broken busiList still leaves the
 * months in place.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.os.Handler;
import android.os.Message;

import com.sytelin.mobileclient.model.BisBusinessItem;
import com.sytelin.mobileclient.model.BisHistory;
import com.sytelin.mobileclient.net.callback.BaseResponseHandler;
import com.sytelin.mobileclient.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BisHistoryParser extends BaseResponseHandler {
	public BisHistoryParser(Handler handler) {
		super(handler);
	}

	// 封装消息发送方式，使用方便
	private void postMessage(int type, Object p) {
		// In this class what 1 always means failure and what 2 success; obj is either an empty
		// string or the parsed BisHistory.
		Message msg = new Message();
		msg.what = type;
		msg.obj = p;
		handler.sendMessage(msg);
	}

	@Override
	public void onFailure(int statusCode, String str, Throwable arg2) {
		postMessage(1, "");
	};

	@Override
	public void handleResponse(Object response) {
		parseBisHistory((JSONObject) response);
	}

	public void parseBisHistory(JSONObject jsonObject) {
		if (jsonObject == null) {
			postMessage(1, "");
			return;
		}

		try {
			// 业务办理历史查询节点
			JSONObject jsonObj = jsonObject
					.getJSONObject("queryBisHistory_node");
			// 错误码 判断是否成功返回
			String resultCode = JsonUtils.getString(jsonObj,
					"resultCode");
			// The compared value is unboxed, so the numeric value decides: "1" or "01" succeeds,
			// while "0" goes to the else branch and posts what 1.
			if (Integer.valueOf(resultCode) == 1) {
				// 成功
				BisHistory bis = new BisHistory();
				if (jsonObj.has("resultObj")) {
					JSONObject jsonObjRes = jsonObj
							.getJSONObject("resultObj");
					if (jsonObjRes != null) {
						// 月集合
						JSONArray monthes = jsonObjRes.optJSONArray("monthes");
						List<String> monthList = new ArrayList<String>();
						// The null check sits in the loop condition, so a missing or non-array
						// monthes gives an empty list instead of an exception; optString turns
						// each element into a string whatever its JSON type.
						for (int i = 0; monthes != null && i < monthes.length(); i++) {
							monthList.add(monthes.optString(i));
						}
						bis.setMonths(monthList);

						// 业务集合
						List<BisBusinessItem> businessItems = new ArrayList<BisBusinessItem>();
						// This inner try lets a missing busiList or a malformed item end the item
						// loop quietly. Items parsed before the failure stay in the list, and the
						// history is still posted as success.
						try {
							// 业务列表
							JSONArray busiList = jsonObjRes
									.getJSONArray("busiList");
							int size = busiList.length();
							// 封装业务
							for (int i = 0; i < size; i++) {
								JSONObject jsonObjItem = busiList
										.getJSONObject(i);
								// 每一条业务
								BisBusinessItem bisBusinessItem = new BisBusinessItem();
								// Each of the five fields is copied only when its key exists, so
								// an absent key just leaves that setter uncalled on the item.
								if (jsonObjItem.has("proInfo")) {
									bisBusinessItem.setProInfo(jsonObjItem
											.getString("proInfo"));
								}

								if (jsonObjItem.has("brandType")) {
									bisBusinessItem.setBrandType(jsonObjItem
											.getString("brandType"));
								}

								if (jsonObjItem.has("operateDate")) {
									bisBusinessItem.setOperateDate(jsonObjItem
											.getString("operateDate"));
								}

								if (jsonObjItem.has("bisNum")) {
									bisBusinessItem.setBisNum(jsonObjItem
											.getString("bisNum"));
								}

								if (jsonObjItem.has("cost")) {
									bisBusinessItem.setCost(jsonObjItem
											.getString("cost"));
								}

								businessItems.add(bisBusinessItem);
							}
						} catch (Exception e) {
							// 业务列表解析异常时忽略
						}
						bis.setBusinessItems(businessItems);
					}
				}

				postMessage(2, bis);
			} else {
				// 未成功 结束
				postMessage(1, "");
			}
		} catch (JSONException e) {
			// 运行报错
			postMessage(1, "");
		}
	}
}
