/*
 * A base JSON HTTP callback that shows a progress dialog from onStart until onFinish. Each success
 * and failure override returns at once when its context is a finishing Activity. The others first
 * save cookies from the main interface URL, then hand the body to the subclass through
 * handleResponse or the three-argument onFailure. Failures without a body, or without network,
 * become Handler messages instead. JSON-object successes are also checked for a password error
 * code, which raises a prompt whose buttons are handled by PwdModifyClickListener and
 * DismissClickListener.
 */
package com.sytelin.mobileclient.net.callback;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.sytelin.mobileclient.db.dao.localdb.ConfigRecord;
import com.sytelin.mobileclient.net.NetworkHelper;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.net.base.ResponseCallback;
import com.sytelin.mobileclient.net.cache.CacheManager;
import com.sytelin.mobileclient.net.params.ParamParser;
import com.sytelin.mobileclient.ui.util.AppPrefs;
import com.sytelin.mobileclient.utils.DialogConfig;
import com.sytelin.mobileclient.utils.DialogUtils;
import com.sytelin.mobileclient.utils.JsonUtils;
import com.sytelin.mobileclient.utils.LogUtil;

import java.net.URI;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 响应回调的基类
 */
@SuppressLint("DefaultLocale")
public abstract class BaseResponseHandler extends JsonHttpResponseHandler implements
		ResponseCallback {

	private static final String TAG = BaseResponseHandler.class
			.getSimpleName();

	// 请求过程中显示的提示框
	protected Dialog progressDialog;

	/**
	 * Receives the messages 88888, 77777777 and 99999 from the failure paths, so it must be
	 * non-null whenever those branches run.
	 */
	protected Handler handler;

	/**
	 * With a context, onStart shows a progress dialog. The other constructor leaves context null,
	 * so no dialog is shown and the finishing check never applies.
	 */
	public BaseResponseHandler(Handler handler, Context context) {
		super();
		this.context = context;
		this.handler = handler;
	}

	public BaseResponseHandler(Handler handler) {
		super();
		this.handler = handler;
	}

	// 接口调用要使用上下文
	public Context context;

	/**
	 * The errorCode value inside pwdLogin_node that raises the password prompt in the JSON-object
	 * onSuccess.
	 */
	private static final String LOGIN_DIED_CODE = "-99999";


	private ConfigRecord dbRecord;

	private boolean cancelable;

	// 请求的标识 -1，表示无标识
	private int requestCode = -1;

	@Override
	public void setDbRecord(ConfigRecord dbRecord) {
		this.dbRecord = dbRecord;
	}

	/**
	 * 处理成功响应
	 */
	public abstract void handleResponse(Object response);

	/**
	 * 处理失败响应
	 */
	public abstract void onFailure(int statusCode, String responseString,
			Throwable throwable);

	@Override
	public void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
	}

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}

	/**
	 * 请求前，显示提示框
	 */
	@Override
	public void onStart() {
		super.onStart();
		setRequestCode(requestCode);

		if (context == null) {
			return;
		}

		if (requestCode == -1) {
			progressDialog = DialogUtils.showDefaultDialog(context);
		} else {
			progressDialog = DialogUtils.showTextDialog(context, requestCode);
		}

		if (progressDialog != null) {
			// Key presses on the dialog go to DialogKeyListener, which forwards them to
			// keyHandler.
			progressDialog.setOnKeyListener(new DialogKeyListener(this));
		}

	}

	/**
	 * 请求结束，关闭提示框
	 */
	@Override
	public void onFinish() {
		super.onFinish();
		// The library calls this after both success and failure, so the dialog opened in onStart
		// is closed either way.
		DialogUtils.dismissDialog(progressDialog);
	}

	// 重写成功
	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {

		// When the Activity is finishing the response is dropped entirely: nothing is logged, no
		// cookies are saved and handleResponse is not called.
		if (context instanceof Activity) {
			boolean isFinishing = ((Activity) context).isFinishing();
			if (isFinishing) {
				return;
			}
		}
		super.onSuccess(statusCode, headers, responseString);
		LogUtil.d(TAG, "responseString =" + responseString);
		// Cookies are saved before handleResponse, so the subclass already sees the updated
		// AppPrefs values.
		saveCookies(headers);
		handleResponse(responseString);
	}

	// 重写失败
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {

		if (context instanceof Activity) {
			boolean isFinishing = ((Activity) context).isFinishing();
			if (isFinishing) {
				return;
			}
		}

		super.onFailure(statusCode, headers, responseString, throwable);
		LogUtil.d(TAG, "responseString =" + responseString);

		// The checks run in order. With no network the message is 88888, a 204 status gives
		// 77777777 and a null body gives 99999. Only a real body reaches the subclass's onFailure,
		// after its cookies are saved.
		if (!NetworkHelper.isNetworkAvailable()) {
			handler.sendMessage(handler.obtainMessage(88888));
		} else {
			if (statusCode == 204) {
				handler.sendMessage(handler.obtainMessage(77777777));
			} else if (responseString == null) {
				handler.sendMessage(handler.obtainMessage(99999));
			} else {
				saveCookies(headers);
				onFailure(statusCode, responseString, throwable);
			}
		}
	}

	// 重写成功
	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONArray jsonResponse) {
		if (context instanceof Activity) {
			boolean isFinishing = ((Activity) context).isFinishing();
			if (isFinishing) {
				return;
			}
		}
		super.onSuccess(statusCode, headers, jsonResponse);
		LogUtil.d(TAG, "response =" + jsonResponse);
		saveCookies(headers);
		handleResponse(jsonResponse);
	}

	// 重写成功
	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject jsonResponse) {

		if (context instanceof Activity) {
			boolean isFinishing = ((Activity) context).isFinishing();
			if (isFinishing) {
				return;
			}
		}

		super.onSuccess(statusCode, headers, jsonResponse);
		LogUtil.d(TAG, "response =" + jsonResponse);
		saveCookies(headers);
		JSONObject jsonNode = JsonUtils.getJsonObject(jsonResponse,
				"pwdLogin_node");
		String errorCode = JsonUtils
				.getString(jsonNode, "errorCode");
		// The prompt shows the server's errorMessage. handleResponse still runs afterwards, so the
		// subclass gets the response either way.
		if (LOGIN_DIED_CODE.equals(errorCode)) {
			String errorMessage = JsonUtils
					.getString(jsonNode, "errorMessage");
			// 提示修改密码
			DialogConfig config = new DialogConfig(errorMessage, "取消", "确定",
					"退出");
			// The positive button opens the password-change activity, and the negative button
			// dismisses this prompt through the dialog field.
			config.setPositiveListener(new PwdModifyClickListener(this));
			config.setNegativeListener(new DismissClickListener(this));
			dialog = DialogUtils.showTwoButtonDialog(context, config);
		}

		handleResponse(jsonResponse);
	}

	// 重写失败
	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONArray errorResponse) {

		if (context instanceof Activity) {
			boolean isFinishing = ((Activity) context).isFinishing();
			if (isFinishing) {
				return;
			}
		}

		super.onFailure(statusCode, headers, throwable, errorResponse);
		LogUtil.d(TAG, "errorResponse =" + errorResponse);

		if (!NetworkHelper.isNetworkAvailable()) {
			handler.sendMessage(handler.obtainMessage(88888));
		} else {
			if (statusCode == 204) {
				handler.sendMessage(handler.obtainMessage(77777777));
			} else if (errorResponse == null) {
				handler.sendMessage(handler.obtainMessage(99999));
			} else {
				saveCookies(headers);
				// The array is turned into a string so the subclass gets one failure signature for
				// every body type.
				onFailure(statusCode, errorResponse.toString(), throwable);
			}

		}

	}

	// 重写失败
	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		if (context instanceof Activity) {
			boolean isFinishing = ((Activity) context).isFinishing();
			if (isFinishing) {
				return;
			}
		}

		super.onFailure(statusCode, headers, throwable, errorResponse);
		LogUtil.d(TAG, "errorResponse =" + errorResponse);

		if (!NetworkHelper.isNetworkAvailable()) {
			handler.sendMessage(handler.obtainMessage(88888));
		} else {
			if (statusCode == 204) {
				handler.sendMessage(handler.obtainMessage(77777777));
			} else if (errorResponse == null) {
				handler.sendMessage(handler.obtainMessage(99999));
			} else {
				saveCookies(headers);
				onFailure(statusCode, errorResponse.toString(), throwable);
			}

		}

	}

	/**
	 * keyHandler, when set, receives dialog key presses through DialogKeyListener; dialog holds
	 * the password prompt that DismissClickListener dismisses.
	 */
	KeyEventHandler keyHandler;
	Dialog dialog;

	public ConfigRecord getDbRecord() {
		return dbRecord;
	}

	/**
	 * 保存cookie，同时把参数信息存入AppPrefs
	 */
	private void saveCookies(Header[] headers) {
		// Only responses from HttpJsonResolver.ACTION_URL that carry headers are processed. Each
		// Set-Cookie header, matched case-insensitively, is stored raw in CacheManager under the
		// URL and then split into name=value pairs by ParamParser.
		URI requestURI = getRequestURI();
		if (requestURI != null) {// url
			String url = requestURI.toString();
			// 只处理主接口地址的响应
			if (!TextUtils.isEmpty(url)
					&& url.equals(HttpJsonResolver.ACTION_URL) && headers != null) {
				for (Header header : headers) {// 获取cookie集合
					if (header != null
							&& "set-cookie".equalsIgnoreCase(header.getName()
									.toLowerCase())) {
						String value = header.getValue();
						// 保存
						CacheManager.getInstance().put(url, value);
						HashMap params = ParamParser
								.parse(value);
						// 保存cookies到AppPrefs中
						if (params != null) {
							// 保存smsNoPwdLoginCookie到AppPrefs
							String smsnoPwdLgCookie = (String) params
									.get("SmsNoPwdLoginCookie");
							// SmsNoPwdLoginCookie, tokenid and SSOCookie are each saved to
							// AppPrefs only when present and neither empty nor the text "null". A
							// blank value therefore never reaches AppPrefs.
							if (null != smsnoPwdLgCookie
									&& !"".equals(smsnoPwdLgCookie)
									&& !"null".equals(smsnoPwdLgCookie)) {
								AppPrefs.getInstance().saveMianCookie(smsnoPwdLgCookie);
							}
							// 保存tokenId
							String tokenId = (String) params
									.get("tokenid");
							if (null != tokenId && !"".equals(tokenId)
									&& !"null".equals(tokenId)) {
								AppPrefs.getInstance().saveTokenId(tokenId);
							}
							// sso cookie
							String ssoCookie = (String) params
									.get("SSOCookie");
							if (null != ssoCookie && !"".equals(ssoCookie)
									&& !"null".equals(ssoCookie)) {
								AppPrefs.getInstance().saveSsoCookie(ssoCookie);
							}
						}
					}
				}
			}
		}
	}
}
