/*
 * Routes WebView navigation. Every URL ends in a return of true, so the WebView never loads a URL
 * by itself. hnmcc URLs carry URL-encoded JSON commands that become share messages on the
 * wrapper's jsHandler, or are re-sent as an intent when the payload is not JSON. Some file
 * extensions and media pages go to external apps, and every other URL is loaded back into the same
 * view. When a page finishes, message 0 goes to webHandler and any cached title is restored.
 */
package com.sytelin.mobileclient.ui.activity.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sytelin.mobileclient.ui.share.ShareBean;
import com.sytelin.mobileclient.utils.JsonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

class CustomWebViewClient extends WebViewClient{

	final CustomWebView webView;
	
	CustomWebViewClient(CustomWebView wv){
		webView = wv;		
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// 0：页面加载结束
		webView.webHandler.sendEmptyMessage(0);
		if (webView.mapTitle.containsKey(url))
			webView.title_tv.setText(webView.mapTitle.get(url));
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// Any SSL error cancels the load.
		handler.cancel();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (!TextUtils.isEmpty(url)) {
			((Activity) webView.ctx).getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			// The keyboard is hidden on each navigation before the URL is routed.
			if (url.startsWith("hnmcc://")) {

				// Without a jsHandler, hnmcc URLs do nothing, because the method still returns
				// true.
				if (null != webView.jsHandler) {
					url = url.substring("hnmcc://".length());
					try {
						// A malformed percent escape throws IllegalArgumentException, and parsing
						// then goes on with the still-encoded text.
						url = URLDecoder.decode(url, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						try {
							url = URLDecoder.decode(url, "GBK");
						} catch (UnsupportedEncodingException e1) {
							e1.printStackTrace();
						}
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					}

					ShareBean sb = null;
					JSONObject obj = null;
					try {
						// Example decoded payload:
						// {"functionName":"jumpShare","obj":{"shareTitle":"t"}} gives message 8194
						// carrying a ShareBean with title t.
						obj = new JSONObject(url);
						String functionName = JsonUtils.getString(obj, "functionName");
						JSONObject objContent = JsonUtils.getJSONObject(obj, "obj");

						// Without an obj object sb stays null, so share messages then carry a null
						// obj.
						if (objContent != null) {
							sb = new ShareBean();
							sb.setId(JsonUtils.getString(objContent, "shareId"));
							sb.setContent(JsonUtils.getString(objContent, "shareContent"));
							sb.setImageUrl(JsonUtils.getString(objContent, "iconUrl"));
							sb.setType(JsonUtils.getString(objContent, "shareType"));
							sb.setCallBack(JsonUtils.getString(objContent, "callBack"));
							sb.setUrl(JsonUtils.getString(objContent, "shareLink"));
							sb.setTitle(JsonUtils.getString(objContent, "shareTitle"));
						}

						if (!TextUtils.isEmpty(functionName)) {
							Message message = webView.jsHandler.obtainMessage();
							// These what codes match the share, share-config and hide-share cases
							// in WebViewMessageHandler.
							if ("jumpShare".equals(functionName)) {// 分享
								message.what = 8194;
								message.obj = sb;
							} else if ("setShareConfig".equals(functionName)) {// 设置分享信息
								message.what = 8197;
								message.obj = sb;
							} else if ("hideShare".equals(functionName)) {// 隐藏分享按钮
								message.what = 8198;
							}

							webView.jsHandler.sendMessage(message);

						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

					// obj is still null only if the JSON parse failed; the decoded text then goes
					// back under the hnmcc scheme in a custom VIEW intent.
					if (obj == null) {
						Intent intent = new Intent("android.intent.action.hnmcc.VIEW");
						intent.setData(Uri.parse("hnmcc://" + url));
						webView.ctx.startActivity(intent);

					}

				}

			} else {
				// URLs with no dot are not handled at all. The extension is everything from the
				// last dot, so ".../a.apk?x=1" yields ".apk?x=1" and is loaded in the view
				// instead.
				int start = url.lastIndexOf(".");
				if (start != -1) {
					String str_type = url.substring(url.lastIndexOf("."));
					Intent intent = new Intent();
					if (str_type.equals(".apk") || str_type.equals(".zip")
							|| str_type.equals(".txt") || str_type.equals(".mp3")
							|| str_type.equals(".mp4") || str_type.equals(".rmvb")) {
						intent.setAction(android.content.Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						webView.ctx.startActivity(intent);
					} else {

						// These pages open outside the app, with the MIME type MimeTypeMap gives
						// for their extension.
						if (url.endsWith("media.html") || url.endsWith("audio.html")) {
							String extension = MimeTypeMap.getFileExtensionFromUrl(url);
							String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

							Intent in = new Intent(Intent.ACTION_VIEW);
							in.setDataAndType(Uri.parse(url), mimeType);
							webView.ctx.startActivity(in);
							
						} else {
							// Returning true below keeps WebView from loading this URL a second
							// time.
							view.loadUrl(url);
						}
					}

				}
			}
		}
		return true;
	}
}
