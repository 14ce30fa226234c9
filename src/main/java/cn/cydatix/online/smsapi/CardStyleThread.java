/*
 * Fetches card-style JSON, either by style id or by destination number, trying three sources in
 * turn: a CacheDatabase entry keyed by the full request URL, then StyleSheetBuilder, then an HTTP
 * POST. The POST goes to a URL read from default SharedPreferences, or from ResourceUrls when no
 * preference is set. Results are cached under the request URL, and any exception becomes a fixed
 * JSON string with Returncode 500. As a HandlerThread, it builds its handler in onLooperPrepared;
 * that handler runs queryCardStyle for message 8 and posts the result back to the Handler the
 * caller supplied, and it stays null until the looper is ready.
 */
package cn.cydatix.online.smsapi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.preference.PreferenceManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 请求Smsapi消息样式并且缓存
 *
 * @product SMSapi
 */
final class CardStyleThread extends HandlerThread {

	/**
	 * The handler reads this for its lookups, so it must be set before any message 8 is handled.
	 */
	Context context;

	private Handler handler;

	/**
	 * 从SharedPreference中读取查询卡样接口URL
	 */
	private static String getCardStyleUrl(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// A stored preference overrides the built-in endpoint; with no value, the bytes from
		// ResourceUrls are turned into a String.
		String url = sp.getString("cn.cydatix.online.smsapi.url_card_style", null);
		if (url == null) {
			url = new String(ResourceUrls.cardStyleUrl);
		}
		return url;
	}

	protected static String queryCardStyle(Context context, String styleId) {
		String returnJson = null;
		try {
			Map params = new HashMap();
			params.put("StyleId", styleId);

			// The cache key is the base URL plus the id, e.g. base + "?StyleId=12". The POST
			// itself goes to the bare base URL with the id as a form parameter.
			String url = getCardStyleUrl(context) + "?StyleId=" + styleId;
			CacheDatabase cacheDb = CacheDatabase.getInstance(context);
			returnJson = cacheDb.getCachedResult(url);
			if (returnJson == null) {
				// 查询不到缓存，访问服务器
				int styleResourceId = NumberParser.safeParseInt(styleId);
				returnJson = StyleSheetBuilder.buildStyleSheet(context, styleResourceId);
				if (returnJson == null) {
					byte[] bytes = HttpClient.postWithParams(getCardStyleUrl(context), params, context);
					returnJson = new String(bytes);
				}
				// Passing the text through JSONObject makes a response that is not JSON throw, so
				// it falls into the catch and is never cached.
				cacheDb.saveCache(url, new JSONObject(returnJson).toString());
			}
		} catch (Exception e) {
			returnJson = "{'Returncode':'500', 'Returnmessage':'\u670d\u52a1\u5f02\u5e38'}";
		}
		return returnJson;
	}
	
	/**
	 * 从SharedPreference中读取查询特殊卡样接口URL
	 */
	private static String getSpecialCardStyleUrl(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		String url = sp.getString("cn.cydatix.online.smsapi.url_special_card_style", null);
		if (url == null) {
			url = new String(ResourceUrls.specialCardStyleUrl);
		}
		return url;
	}

	protected static String querySpecialCardStyle(Context context, String panNumber) {
		String returnJson = null;
		try {
			// 去掉号码中的'-'和空格
			String androidHack = panNumber.replace("-", "").replace(" ", "");
			Map params = new HashMap();
			params.put("Destnum", androidHack);
			params.put("Type", "rub");

			String url = getSpecialCardStyleUrl(context) + "?Destnum=" + androidHack
					+ "&Type=rub";
			// When an ICCID is available it is added to the key, so different ICCID values get
			// separate cache entries.
			String iccid = DeviceUtil.getIccid(context);
			if (iccid != null && iccid.length() > 0) {
				url = url + "&Iccid=" + iccid;
			}
			CacheDatabase cacheDb = CacheDatabase.getInstance(context);
			returnJson = cacheDb.getCachedResult(url);

			if (returnJson == null) {
				// 查询不到缓存，访问服务器
				returnJson = StyleSheetBuilder.buildStyleSheet(context);
				if (returnJson == null) {
					byte[] bytes = HttpClient.postWithParams(getSpecialCardStyleUrl(context), params, context);
					returnJson = new String(bytes);
				}
				// Unlike queryCardStyle, this caches only responses whose Returncode is "200", so
				// an error is fetched again next time. A response without that key throws and
				// returns the 500 JSON.
				String respCode = new JSONObject(returnJson).getString("Returncode");
				if ("200".equals(respCode)) {
					cacheDb.saveCache(url, returnJson);
				}
			}

		} catch (Exception e) {
			returnJson = "{'Returncode':'500', 'Returnmessage':'\u670d\u52a1\u5f02\u5e38'}";
		}
		return returnJson;
	}
	
	/**
	 * 核心 Handler处理 
	 */
	@Override
	protected final void onLooperPrepared() {
		super.onLooperPrepared();
		handler = new Handler() {
			@Override
			public final void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					case 8:{
						// msg.obj must be an Object[] holding the style id, the reply Handler and
						// the OnResultListener, in that order.
						Object[] container = (Object[]) msg.obj;
						final String styleId = (String) container[0];
						final Handler callingHandler = (Handler) container[1];
						final OnResultListener listener = (OnResultListener) container[2];
						final String result = queryCardStyle(context, styleId);
						// The listener runs on the caller's Handler, not on this thread.
						callingHandler.post(new Runnable() {
							@Override
							public void run() {
								listener.onResult(result);
							}
						});
						break;
					}

					default:
						break;
				}
			}
		};
	}

	protected CardStyleThread() {
		super("CardStyleThread");
	}
}
