/*
 * Acts only as a redirect: on creation it has WebViewLauncher open a fixed web page, passing true
 * as the third argument, and then finishes at once.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.app.Activity;
import android.os.Bundle;

import com.sytelin.mobileclient.ui.activity.web.WebViewLauncher;

public class AddFlowBusActivity extends Activity
{
	/*******************************************************************************************************************
	 * LIFE CYCLE
	 ******************************************************************************************************************/

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		WebViewLauncher.startWebViewWithLogin(this, "http://203.0.113.41:32815/clientWap/jiaYouBao/index.html", true);
		finish();
	}
}
