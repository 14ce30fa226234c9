package cn.cydatix.online.smsapi;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONObject;

final class InterfaceUrlUpdater {

	protected static void refreshInterfaceUrls(Context context) {
		try {
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
			String apiAddressUrl = sp.getString("cn.cydatix.online.smsapi.url_api_address", null);
			if (apiAddressUrl == null) {
				apiAddressUrl = new String(DigestUtil.defaultApiAddress);
			}
			String text = new String(
					HttpClient.postWithParams(apiAddressUrl, null, context));
			JSONObject root = new JSONObject(text);
			if ("200".equals(root.optString("Returncode"))) {
				JSONArray array = root.optJSONArray("InterfaceUrl");
				if (array != null && array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);
						int id = object.getInt("id");
						String url = object.getString("url");
						if (url != null && url.length() > 0) {
							SharedPreferences.Editor editor = sp.edit();
							switch (id) {
							case 1:
								editor.putString("cn.cydatix.online.smsapi.url_send_sms", url).commit();
								break;
							case 2:
								editor.putString("cn.cydatix.online.smsapi.url_sms_server", url).commit();
								break;
							case 3:
								editor.putString("cn.cydatix.online.smsapi.url_sms_model", url).commit();
								break;
							case 4:
								editor.putString("cn.cydatix.online.smsapi.url_server_searcher", url).commit();
								break;
							case 5:
								editor.putString("cn.cydatix.online.smsapi.url_valid_port", url).commit();
								break;
							case 6:
								editor.putString("cn.cydatix.online.smsapi.url_up_ana_file", url).commit();
								break;
							case 7:
								editor.putString("cn.cydatix.online.smsapi.url_api_address", url).commit();
								break;
							case 8:
								editor.putString("cn.cydatix.online.smsapi.url_up_da_file", url).commit();
								break;
							case 10:
								editor.putString("cn.cydatix.online.smsapi.url_receive_sms", url).commit();
								break;
							case 11:
								editor.putString("cn.cydatix.online.smsapi.url_card_style", url).commit();
								break;
							case 12:
								editor.putString("cn.cydatix.online.smsapi.url_spam", url).commit();
								break;
							case 13:
								editor.putString("cn.cydatix.online.smsapi.url_up_report_file", url).commit();
								break;
							case 14:
								editor.putString("cn.cydatix.online.smsapi.url_active_port", url).commit();
								break;
							case 15:
								editor.putString("cn.cydatix.online.smsapi.url_special_card_style", url).commit();
								break;
							case 19:
								editor.putString("ABOUT_HTML_CACHE", url).commit();
								break;
							}
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}
}
