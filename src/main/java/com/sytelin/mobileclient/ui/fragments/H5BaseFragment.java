/*
 * Shows a web page in a CustomWebView. onCreateView inflates it and attaches an H5FragmentHandler.
 * loadUrl then reads the URL and isNeedLogin arguments, sets the cookie for the URL and loads it;
 * it runs from onActivityCreated and again from onDataLoaded. Back presses step through the page
 * history while there is any.
 */
package com.sytelin.mobileclient.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.listener.ActivityResultListener;
import com.sytelin.mobileclient.model.UserInfo;
import com.sytelin.mobileclient.ui.activity.web.CustomWebView;

import java.util.ArrayList;

public class H5BaseFragment extends BaseFragment implements ActivityResultListener {
	protected CustomWebView webView;

	protected String url = "";
	protected boolean needLogin = false;
	private H5FragmentHandler jsHandler = new H5FragmentHandler(this);

	@Override
	public void onActivityResult(UserInfo data, int requestCode,
			int resultCode, Intent intent) {

	}

	@Override
	public void onDataLoaded(ArrayList params) {
		// Reloads the arguments' URL on each data load, on top of the load in onActivityCreated.
		loadUrl();
	}

	@Override
	public boolean shouldIntercept() {
		// Returns true after stepping back in the page history; only with no history does the base
		// class decide.
		boolean back;
		if (webView.getWebview().canGoBack()) {
			webView.getWebview().goBack();
			back = true;
		} else {
			back = super.shouldIntercept();
		}

		return back;
	}

	protected void loadUrl() {
		// Needs the arguments bundle; a missing or empty URL leaves the web view untouched,
		// otherwise the cookie is set before the page loads.
		url = getArguments().getString("URL");
		needLogin = getArguments().getBoolean("isNeedLogin");
		if (!TextUtils.isEmpty(url)) {
			webView.setCookie(url);
			webView.loadUrl(url);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadUrl();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.fragment_h5_base, container, false);
		// loadUrl and shouldIntercept use webView, so they must not run before this view exists.
		webView = (CustomWebView) view.findViewById(R.id.web_content);
		webView.setJsHandler(jsHandler);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Hides the web view after the base class's teardown; it is not destroyed here.
		webView.setVisibility(View.GONE);
	}
}
