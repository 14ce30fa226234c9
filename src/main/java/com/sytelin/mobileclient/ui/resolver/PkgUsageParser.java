/*
 * Converts a package-usage response into a PkgRemain that holds the billing period, a list of
 * category headers and a map of per-category usage rows, and sends it with what 111111.
 * parsePkgUsage starts from a message preset to 22222 and overwrites it only after the whole
 * result has been read. A null body, a missing node, a resultCode other than "1" or a
 * JSONException therefore all send 22222 with no object. Four categories are looked up by fixed
 * keys. Each array that is present adds one PkgBalance header, and each non-empty array also adds
 * rows to the map under the same key.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.os.Handler;
import android.os.Message;

import com.sytelin.mobileclient.model.PkgBalance;
import com.sytelin.mobileclient.model.PkgBalanceDetail;
import com.sytelin.mobileclient.model.PkgRemain;
import com.sytelin.mobileclient.net.callback.BaseResponseHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PkgUsageParser extends BaseResponseHandler {
	private static final String tag = PkgUsageParser.class
			.getSimpleName();
	public PkgUsageParser(Handler handler) {
		super(handler);
	}

	/**
	 * Maps each array element to a PkgBalanceDetail. All five upper-case keys NAME, TOTAL, UNIT,
	 * USED and LEFT must be present, or a JSONException propagates to parsePkgUsage. An empty
	 * array gives an empty list, never null.
	 */
	private List<PkgBalanceDetail> parseUsageItems(JSONArray olCalls)
			throws JSONException {
		List<PkgBalanceDetail> items = new ArrayList<PkgBalanceDetail>();
		int size = olCalls.length();
		for (int i = 0; i < size; i++) {
			PkgBalanceDetail item = new PkgBalanceDetail();
			JSONObject call = olCalls.getJSONObject(i);
			item.setName(call.getString("NAME"));
			item.setTotal(call.getString("TOTAL"));
			item.setUnit(call.getString("UNIT"));
			item.setUsed(call.getString("USED"));
			item.setLeft(call.getString("LEFT"));
			items.add(item);
		}
		return items;
	}

	@Override
	public void onFailure(int statusCode, String str, Throwable e) {
		// A network failure uses the same what 22222 as a failed parse and carries no object, so
		// the receiver cannot tell the two apart.
		handler.sendEmptyMessage(22222);
	}

	@Override
	public void handleResponse(Object t) {
		parsePkgUsage((JSONObject) t);
	}
	public void parsePkgUsage(JSONObject jsonObject){
		// Message.obtain takes a message from the shared pool. It is sent once by the sendMessage
		// at the end, and what switches to 111111 only after a full parse.
		Message msg = Message.obtain();
		msg.what = 22222;
		if (jsonObject != null) {
			if (jsonObject.has("queryPkgUsedInfo_node")) {
				try {
					JSONObject mainNode = jsonObject.getJSONObject("queryPkgUsedInfo_node");
					// Compared as text, so only exactly "1" succeeds; getString throws if
					// resultCode is absent, which leaves 22222.
					if (mainNode.getString("resultCode").equals("1")) {
						if (mainNode.has("resultObj")) {
							PkgRemain pkgRemain = new PkgRemain();
							if (mainNode.has("resultObj")) {
								JSONObject resultObj = mainNode
										.getJSONObject("resultObj");
								// JFZQ is required and becomes the PkgRemain's feel time; without
								// it the whole response ends as 22222.
								pkgRemain.setFeelTime(resultObj.getString("JFZQ"));
								List<PkgBalance> pkgBalances = new ArrayList<PkgBalance>();
								// LinkedHashMap keeps insertion order, so the map's keys follow
								// the same GPRS, YUYIN, WLAN, DUANCAI order as the headers.
								Map<String, List<PkgBalanceDetail>> pkgBalanceDetails = new LinkedHashMap<String, List<PkgBalanceDetail>>();
								// get throws when the key is missing, so all four keys must exist.
								// A value that is not an array skips only that category. Example:
								// GPRS as an empty array adds the header but no map entry, while
								// GPRS as a plain value adds neither.
								if (resultObj.get("GPRS") instanceof JSONArray) {
									PkgBalance pkgBalance = new PkgBalance();
									pkgBalance.setPkgName("流量");
									pkgBalances.add(pkgBalance);
									JSONArray peiheitems = resultObj
											.getJSONArray("GPRS");
									if (peiheitems.length() != 0) {
										if (parseUsageItems(peiheitems) != null) {
											pkgBalanceDetails.put("GPRS",
													parseUsageItems(peiheitems));
										}
									}
								}
								if (resultObj.get("YUYIN") instanceof JSONArray) {
									PkgBalance pkgBalance = new PkgBalance();
									pkgBalance.setPkgName("语音");
									pkgBalances.add(pkgBalance);
									JSONArray peiheitems = resultObj
											.getJSONArray("YUYIN");
									if (peiheitems.length() != 0) {
										if (parseUsageItems(peiheitems) != null) {
											pkgBalanceDetails.put("YUYIN",
													parseUsageItems(peiheitems));
										}
									}
								}
								if (resultObj.get("WLAN") instanceof JSONArray) {
									PkgBalance pkgBalance = new PkgBalance();
									pkgBalance.setPkgName("WLAN");
									pkgBalances.add(pkgBalance);
									JSONArray peiheitems = resultObj
											.getJSONArray("WLAN");
									if (peiheitems.length() != 0) {
										if (parseUsageItems(peiheitems) != null) {
											pkgBalanceDetails.put("WLAN",
													parseUsageItems(peiheitems));
										}
									}
								}
								if (resultObj.get("DUANCAI") instanceof JSONArray) {
									PkgBalance pkgBalance = new PkgBalance();
									pkgBalance.setPkgName("短彩信");
									pkgBalances.add(pkgBalance);
									JSONArray peiheitems = resultObj
											.getJSONArray("DUANCAI");
									if (peiheitems.length() != 0) {
										if (parseUsageItems(peiheitems) != null) {
											pkgBalanceDetails.put("DUANCAI",
													parseUsageItems(peiheitems));
										}
									}
								}
								// Headers and rows are attached together, and then what becomes
								// 111111 with the PkgRemain as obj.
								pkgRemain.setPkgBalances(pkgBalances);
								pkgRemain.setPkgBalanceDetails(pkgBalanceDetails);
								msg.what = 111111;
								msg.obj = pkgRemain;
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					msg.what = 22222;
				}
			}
		} 
		handler.sendMessage(msg);
	}
}
