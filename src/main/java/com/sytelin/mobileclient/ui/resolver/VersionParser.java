/*
 * Compares the version returned by the server with the one stored in the phone config and tells
 * the handler whether they differ. A different version sends what 3000 with a ResultItem holding
 * the url and version. Every other outcome, including a null body or a JSON error, sends what 3001
 * with no object. onFailure sends nothing.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.os.Handler;
import android.os.Message;

import com.sytelin.mobileclient.db.dao2.PhoneDataManager;
import com.sytelin.mobileclient.model.ResultItem;
import com.sytelin.mobileclient.net.callback.BaseResponseHandler;
import com.sytelin.mobileclient.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本号验证接口数据解析
 * 
 */
public class VersionParser extends BaseResponseHandler {
	public VersionParser(Handler handler) {
		super(handler);
	}

	@Override
	public void onFailure(int statusCode, String str, Throwable arg2) {
	};

	@Override
	public void handleResponse(Object response) {
		parseVersion((JSONObject) response);
	}

	public void parseVersion(JSONObject jsonObject) {
		// One message is obtained up front and sent exactly once, either as 3000 on the early
		// return or as 3001 at the end.
		Message popMessage = handler.obtainMessage();
		if (jsonObject != null) {
			try {
				// 版本号验证
				if (jsonObject.get("queryNumList_node") instanceof JSONObject) {
					JSONObject versionNodeObject = jsonObject
							.getJSONObject("queryNumList_node");
					Object resultNode = versionNodeObject
							.get("resultObj");
					if (resultNode instanceof JSONObject) {
						JSONObject resultOjbect = (JSONObject) resultNode;
						ResultItem resultItem = new ResultItem();
						String url = JsonUtils.getString(resultOjbect,
								"url");
						resultItem.setUrl(url);
						String version = JsonUtils.getString(
								resultOjbect, "version");
						resultItem.setVersion(version);

						String popVerson = PhoneDataManager.getInstance().getPhoneConfig().getVersion();
						// Any difference triggers 3000, not only a newer server version: a local
						// "2.0" against a server "1.9" still sends 3000.
						if (!popVerson.equals(resultItem.getVersion())) {
							popMessage.what = 3000;
							popMessage.obj = resultItem;
							handler.sendMessage(popMessage);
							return;
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		popMessage.what = 3001;
		handler.sendMessage(popMessage);
	}
}
