/*
 * Sends POST requests through two shared AsyncHttpClient instances: jsonClient for signed form
 * posts and formClient for RequestParams or raw byte bodies. Most overloads first call findCache,
 * which wraps the caller's handler in a CachedResponseHandler keyed by url, body, user number and
 * app version. If tryLoadCache answers from the cache, no request is made and null is returned.
 * For jsonClient posts, setRequestHeaders adds device, version and cookie headers to the shared
 * client, and buildRequestBody appends auth and md5sign parameters before digesting the body.
 */
package com.sytelin.mobileclient.net;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.net.cache.CachedResponseHandler;
import com.sytelin.mobileclient.db.dao.localdb.ConfigRecord;
import com.sytelin.mobileclient.net.cache.CacheManager;
import com.sytelin.mobileclient.ui.util.AppPrefs;
import com.sytelin.mobileclient.utils.DeviceId;
import com.sytelin.mobileclient.utils.DeviceInfo;
import com.sytelin.mobileclient.utils.LogUtil;
import com.sytelin.mobileclient.utils.Md5Util;
import com.sytelin.mobileclient.utils.SignUtil;
import com.sytelin.mobileclient.utils.TextFormatter;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.http.entity.InputStreamEntity;
import org.apache.http.params.HttpProtocolParams;

/**
 * 进行网络请求的类
 */
public class HttpJsonResolver {

	/**
	 * Used by requestForm; headers are added to this static client, not to each request, so they
	 * stay on it for later requests.
	 */
	private static AsyncHttpClient jsonClient = new AsyncHttpClient();

	/**
	 * Used for the RequestParams and raw byte overloads, which never go through setRequestHeaders.
	 */
	private static AsyncHttpClient formClient = new AsyncHttpClient();

	/**
	 * Sent as the User-Agent only on requests to ACTION_URL, through setRequestHeaders.
	 */
	public static String USER_AGENT = "Mozilla/5.0 (Windows NT 5.1; rv:5.0) Gecko/20100101 Firefox/5.0";;

	/**
	 * Content type for the entity-based posts in requestForm and requestBytes.
	 */
	public static String CONTENT_TYPE = "application/x-www-form-urlencoded";

	/**
	 * The backend's action address; a run or test on this machine points it at the stand-in server.
	 */
	public static String ACTION_URL = "http://203.0.113.41:32813/mobileClient/action.dox";

	/**
	 * The file server's address (pictures such as the My Mobile header); a run or test on this machine
	 * points it at the stand-in server.
	 */
	public static String FILE_SERVER_URL = "http://203.0.113.10:32816";

	static {
		// Expect: 100-continue is turned off, so the body goes out with the headers instead of
		// waiting for the server to reply first.
		HttpProtocolParams.setUseExpectContinue(jsonClient.getHttpClient().getParams(), false);
		// Both clients allow 10 s to connect and 20 s to wait for a response.
		jsonClient.setConnectTimeout(10 * 1000);
		jsonClient.setResponseTimeout(20 * 1000);
		// Zero retries; the 1500 ms is the pause between retries, which never runs when the retry
		// count is zero.
		jsonClient.setMaxRetriesAndTimeout(0, 1500);

		HttpProtocolParams.setUseExpectContinue(formClient.getHttpClient().getParams(), false);
		formClient.setConnectTimeout(10 * 1000);
		formClient.setResponseTimeout(20 * 1000);
		formClient.setMaxRetriesAndTimeout(0, 1500);
	}

	/**
	 * 
	 * @param context
	 * @param url
	 *            请求参数
	 * @param cacheInterval
	 * @param isUpdateCache
	 * @param responseHandler
	 * @return
	 */
	public static RequestHandle requestJson(Context context, String url, long cacheInterval, boolean isUpdateCache, ResponseHandlerInterface responseHandler) {
		// The url argument is passed on as the request body parameters, and the request always
		// goes to ACTION_URL.
		LogUtil.d("HttpJsonResolver", "reqParam =" + url);
		// -1 is the default maxTryTimes handed through to tryLoadCache.
		return requestJson(context, url, cacheInterval, isUpdateCache, responseHandler, -1);
	}

	/**
	 * 
	 * @param context
	 * @param url
	 *            请求参数
	 * @param cacheInterval
	 * @param isUpdateCache
	 * @param responseHandler
	 * @param maxTryTimes
	 * @return
	 */
	public static RequestHandle requestJson(Context context, String url, long cacheInterval, boolean isUpdateCache, ResponseHandlerInterface responseHandler, int maxTryTimes) {
		LogUtil.d("HttpJsonResolver", "reqParam =" + url);
		return requestForm(context, ACTION_URL, url, cacheInterval, isUpdateCache, responseHandler, maxTryTimes);
	}

	/**
	 * 通过一般的http请求获取信息
	 * 
	 * @param context
	 * @param url
	 * @param reqParam
	 * @param cacheInterval
	 * @param isUpdateCache
	 * @param responseHandler
	 * @param maxTryTimes
	 */
	public static RequestHandle requestWithBody(Context context, String url, RequestParams reqParam, long cacheInterval, boolean isUpdateCache, ResponseHandlerInterface responseHandler, int maxTryTimes) {
		// A null RequestParams adds an empty string to the cache key.
		CachedResponseHandler realHandler = findCache(context, url, reqParam == null ? "" : reqParam.toString(), cacheInterval, isUpdateCache, responseHandler);
		// When the cache answers the request, no network call is made and the caller gets null
		// instead of a RequestHandle.
		if (realHandler != null && realHandler.tryLoadCache(maxTryTimes)) {
			return null;
		}

		// Falls back to the caller's handler when no cache wrapper was built, for example when
		// cacheInterval is 0 or less and the handler is a plain one.
		return formClient.post(context, url, reqParam, realHandler != null ? realHandler : responseHandler);
	}

	/**
	 * 通过一般的http请求获取信息
	 * 
	 * @param context
	 * @param url
	 * @param reqParam
	 * @param responseHandler
	 */
	public static RequestHandle requestWithBody(Context context, String url, RequestParams reqParam, ResponseHandlerInterface responseHandler) {
		return requestWithBody(context, url, reqParam, responseHandler, -1);
	}

	/**
	 * 通过一般的http请求获取信息
	 * 
	 * @param context
	 * @param url
	 * @param reqParam
	 * @param responseHandler
	 * @param maxTryTimes
	 */
	public static RequestHandle requestWithBody(Context context, String url, RequestParams reqParam, ResponseHandlerInterface responseHandler, int maxTryTimes) {
		// cacheInterval -1 turns caching off unless the handler is already a
		// CachedResponseHandler.
		return requestWithBody(context, url, reqParam, -1, false, responseHandler, maxTryTimes);
	}

	/**
	 * 通过一般的http请求获取信息
	 *
	 * @param context
	 * @param url
	 * @param reqParam
	 * @param handler
	 */
	public static RequestHandle requestWithBody(Context context, String url, RequestParams reqParam, AsyncHttpResponseHandler handler) {
		// Skips findCache entirely, so no caching applies, whatever the handler type.
		return formClient.post(context, url, reqParam, handler);
	}

	/**
	 * 通过一般的http请求获取信息
	 * 
	 * @param context
	 *            上下文
	 * @param reqParam
	 *            请求的json参数，如jsonParam=[{"dynamicURI":"/fee","dynamicParameter":{"method":
	 *            "allBilling"},"dynamicDataNodeName":"amountCondition"}]
	 * @param responseHandler
	 *            结果处理器
	 */
	public static RequestHandle requestJson(Context context, String reqParam, ResponseHandlerInterface responseHandler) {
		LogUtil.d("HttpJsonResolver", "reqParam =" + reqParam);
		return requestJson(context, reqParam, responseHandler, -1);
	}

	/**
	 * 通过一般的http请求获取信息
	 * 
	 * @param context
	 *            上下文
	 * @param reqParam
	 *            请求的json参数，如jsonParam=[{"dynamicURI":"/fee","dynamicParameter":{"method":
	 *            "allBilling"},"dynamicDataNodeName":"amountCondition"}]
	 * @param responseHandler
	 *            结果处理器
	 * @param maxTryTimes
	 *            最大重试次数
	 */
	public static RequestHandle requestJson(Context context, String reqParam, ResponseHandlerInterface responseHandler, int maxTryTimes) {
		// No cache interval and no cache update; only a handler that is already a
		// CachedResponseHandler can still answer from the cache.
		return requestForm(context, ACTION_URL, reqParam, -1, false, responseHandler, maxTryTimes);
	}

	/**
	 * 
	 * @param context
	 * @param url
	 * @param reqParam
	 * @param cacheInterval
	 *            缓存时间间隔。小于等于0表示不使用缓存
	 * @param isUpdateCache
	 * @param responseHandler
	 * @param maxTryTimes
	 * @return
	 */
	public static RequestHandle requestForm(Context context, String url, String reqParam, long cacheInterval, boolean isUpdateCache, ResponseHandlerInterface responseHandler, int maxTryTimes) {

		// A null or blank url returns null without touching the cache or the network.
		if (url == null || "".equals(url.trim())) {
			return null;
		}

		CachedResponseHandler realHandler = findCache(context, url, reqParam, cacheInterval, isUpdateCache, responseHandler);
		if (realHandler != null && realHandler.tryLoadCache(maxTryTimes)) {
			return null;
		}

		// This timestamp is folded into the auth sign in buildAuthParams; setRequestHeaders
		// receives it too.
		long reqTime = System.currentTimeMillis();

		// Headers are written into the shared jsonClient before posting, so requests made at the
		// same time share whatever values were set last.
		setRequestHeaders(context, url, reqTime);

		// The bytes posted are the result of Md5Util.digest over the full parameter string that
		// buildRequestBody assembles.
		byte[] postData = buildRequestBody(reqParam, reqTime);
		InputStreamEntity postEntity = null;
		if (postData != null) {
			ByteArrayInputStream bain = new ByteArrayInputStream(postData);
			postEntity = new InputStreamEntity(bain, postData.length);
		}

		postEntity.toString();
		return jsonClient.post(context, url, postEntity, CONTENT_TYPE, realHandler != null ? realHandler : responseHandler);
	}

	public static RequestHandle requestBytes(Context context, String url, byte[] postData, long cacheInterval, boolean isUpdateCache, ResponseHandlerInterface responseHandler, int maxTryTimes) {

		if (url == null || "".equals(url.trim())) {
			return null;
		}

		// The body, decoded as UTF-8, becomes part of the cache key; it stays empty when postData
		// is null.
		String reqParam = "";
		try {
			reqParam = postData == null ? "" : new String(postData, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		CachedResponseHandler realHandler = findCache(context, url, reqParam, cacheInterval, isUpdateCache, responseHandler);
		if (realHandler != null && realHandler.tryLoadCache(maxTryTimes)) {
			return null;
		}

		InputStreamEntity postEntity = null;
		if (postData != null) {
			ByteArrayInputStream bain = new ByteArrayInputStream(postData);
			postEntity = new InputStreamEntity(bain, postData.length);
		}

		// Raw bytes go through formClient, so no action headers or auth parameters are added.
		return formClient.post(context, url, postEntity, CONTENT_TYPE, realHandler != null ? realHandler : responseHandler);
	}

	public static RequestHandle requestBytes(Context context, String url, byte[] postDate, ResponseHandlerInterface responseHandler) {
		return requestBytes(context, url, postDate, responseHandler, -1);
	}

	public static RequestHandle requestBytes(Context context, String url, byte[] postDate, ResponseHandlerInterface responseHandler, int maxTryTimes) {
		// Cache interval -1 and no cache update, as in the other convenience overloads.
		return requestBytes(context, url, postDate, -1, false, responseHandler, maxTryTimes);
	}

	private static CachedResponseHandler findCache(Context context, String url, String reqParam, long cacheInterval, boolean isUpdateCache, ResponseHandlerInterface responseHandler) {
		// Without a handler there is nothing to wrap, so caching is skipped and null is returned.
		if (responseHandler != null) {
			CachedResponseHandler realHandler = null;
			// A handler that is already a CachedResponseHandler is reused as it is, even when
			// cacheInterval is 0 or less.
			if (responseHandler instanceof CachedResponseHandler) {
				realHandler = (CachedResponseHandler) responseHandler;
			}
			if (realHandler == null && cacheInterval > 0) {
				ConfigRecord cacheRecord = new ConfigRecord();
				String phoneNum = MainApplication.getInstance().getUserMobile();

				String versionName = MainApplication.getInstance().getVersionName();
				// The row id is the String hash of url + body + version, with the logged-in number
				// inserted before the version when known. For example, url "a", body "b", number
				// "1" and version "2" hash "ab12", so each user and app version gets its own
				// entries. Different strings can still share a hash.
				cacheRecord.setRowId(TextUtils.isEmpty(phoneNum) ? (url + reqParam + versionName).hashCode() : (url + reqParam + phoneNum + versionName).hashCode());
				cacheRecord.setAccount(url);
				cacheRecord.setKeyName(reqParam);
				// The cache interval is stored in the record's update-time field.
				cacheRecord.setUpdateTime(cacheInterval);
				realHandler = new CachedResponseHandler(responseHandler, cacheRecord, isUpdateCache);
			}
			return realHandler;
		}
		return null;
	}

	/**
	 * 构建验证参数
	 * 
	 * @param context
	 * @param reqTime
	 * @return
	 */
	private static final String buildAuthParams(Context context, long reqTime) {
		StringBuilder buffer = new StringBuilder();
		Map<String, String> devInfo = DeviceInfo.getDeviceInfo(context);
		// cstamp is the current time in milliseconds, taken separately from reqTime; both go into
		// the sign.
		String cstamp = String.valueOf(System.currentTimeMillis());
		String sign = SignUtil.sign("<AUTH_SIGN_SALT>" + cstamp + reqTime);
		// 上网方式
		String internet = TextFormatter.getNetworkType(context);
		String screen = TextFormatter.getScreenResolution(context);
		// The number is filled in only when the user is logged in; otherwise the parameter is sent
		// but empty.
		String number = MainApplication.getInstance().isLoggedIn() ? MainApplication.getInstance().getUserMobile() : "";
		String sysVer = devInfo.get("sdk");
		// 设备型号
		String devModel = devInfo.get("model");
		String imsi = devInfo.get("imsi");
		String imei = devInfo.get("imei");
		// Values are appended as they are, without URL encoding; a missing map entry appends the
		// text null.
		buffer.append("auth=").append("yes").append("&appKey=").append("<APP_KEY>").append("&cstamp=").append(cstamp).append("&sign=").append(sign).append("&internet=").append(internet).append("&sys_version=")
				.append(sysVer).append("&screen=").append(screen).append("&model=").append(devModel).append("&imsi=").append(imsi).append("&imei=").append(imei).append("&number=").append(number);
		return buffer.toString();
	}

	public static String buildCookieHeader(String url) {
		String cs = CacheManager.getInstance().getCookie(url);
		if (cs == null) {
			cs = "";
		}
		// Each saved cookie is added only when its name does not already appear in cs. The check
		// is a substring match, so the name also counts when it appears inside another cookie's
		// value. For example, cs "a=1" with only a saved tokenid "t" gives "a=1;tokenid=t".
		StringBuffer cookie = new StringBuffer();
		cookie.append(cs);
		// 使用未登陆的cookie
		if (!cs.contains("SmsNoPwdLoginCookie")) {
			String smsNoPwdLoginCookie = AppPrefs.getInstance().getMianCookie();
			if (smsNoPwdLoginCookie != null) {
				// The semicolon goes only between entries, so an empty cs never gets a leading
				// separator.
				if (cookie.length() > 0) {
					cookie.append(";");
				}
				cookie.append("SmsNoPwdLoginCookie");
				cookie.append("=");
				cookie.append(smsNoPwdLoginCookie);
			}
		}
		// 使用未登陆的Tokenid
		if (!cs.contains("tokenid")) {
			String tokenid = AppPrefs.getInstance().getTokenId();
			if (tokenid != null) {
				if (cookie.length() > 0) {
					cookie.append(";");
				}
				cookie.append("tokenid");
				cookie.append("=");
				cookie.append(tokenid);
			}
		}
		// 如果没有SSOCookie，那么把保存的SSOCookie加在其中
		if (!cs.contains("SSOCookie")) {
			String ssoCookie = AppPrefs.getInstance().getSsoCookie();
			if (ssoCookie != null) {
				if (cookie.length() > 0) {
					cookie.append(";");
				}
				cookie.append("SSOCookie");
				cookie.append("=");
				cookie.append(ssoCookie);
			}
		}
		return cookie.toString();
	}

	/**
	 * 设置请求需要的头
	 * 
	 * @param context
	 * @param url
	 * @param requestTime
	 */
	private static void setRequestHeaders(Context context, String url, long requestTime) {
		// 判断是否是调用的action的url
		if (ACTION_URL.equals(url)) {
			String host = extractHost(url);
			// 设置请求类型标志为请求为AJAX请求
			jsonClient.addHeader("X-Requested-With", "XMLHttpRequest");
			// 使用从url中取出的host
			jsonClient.addHeader("X-Online-Host", host);
			jsonClient.addHeader("channel", TextFormatter.getMetaData(context, "channel"));
			jsonClient.addHeader("version", MainApplication.getInstance().getVersionName());
			jsonClient.addHeader("versionCode", String.valueOf(MainApplication.getInstance().getVersionCode()));
			String platform = TextFormatter.getMetaData(context, "platform");
			jsonClient.addHeader("platform", platform);
			// The cookie header is rebuilt on each call, so cookies saved after an earlier request
			// are picked up.
			jsonClient.addHeader("cookie", buildCookieHeader(url));
			jsonClient.addHeader("Connection", "Close");
			jsonClient.addHeader("Charset", "UTF-8");
			jsonClient.addHeader("Content-Encoding", "gzip");

			jsonClient.setUserAgent(USER_AGENT);
		}
	}

	/**
	 * 构建请求参数
	 * 
	 * @param params
	 *            业务请求参数
	 * @param requestTime
	 *            请求时间
	 * @return
	 */
	private static byte[] buildRequestBody(String params, long requestTime) {
		// The body is the auth parameters, then deviceid, then the caller's params; a null params
		// appends the text null.
		String useParams = buildAuthParams(MainApplication.getInstance(), requestTime) + "&deviceid=" + DeviceId.getId() + "&" + params;
		// For jsonParam bodies the sign covers only the JSON before the first &, so
		// jsonParam=[..]&x=1 signs "[..]". Other bodies are signed over the device id alone.
		if (params != null && params.startsWith("jsonParam=")) {
			// 业务方面的参数
			String bussinessParam = params.replace("jsonParam=", "");
			String repeatStr = "";
			if (bussinessParam.indexOf("&") > -1) {
				repeatStr = bussinessParam.substring(0, bussinessParam.indexOf("&"));
			} else {
				repeatStr = bussinessParam;
			}
			String sign = SignUtil.sign("<MD5_SIGN_SALT>" + DeviceId.getId() + repeatStr);

			useParams += "&md5sign=" + sign;
		} else {
			String sign = SignUtil.sign("<MD5_SIGN_SALT>" + DeviceId.getId());
			useParams += "&md5sign=" + sign;
		}
		if (useParams != null) {
			// The full parameter string, encoded in the platform's default charset, is passed to
			// Md5Util.digest, and its result becomes the body.
			return Md5Util.digest(useParams.getBytes());
		}

		return null;
	}

	/**
	 * 获得服务器主机地址
	 * 
	 * @param url
	 * @return
	 */
	private static String extractHost(String url) {
		int pos = url.indexOf('/', "http://".length());
		if (pos == -1) {
			return url.substring(0);
		}
		return url.substring("http://".length(), url.indexOf('/', "http://".length()));
	}
}
