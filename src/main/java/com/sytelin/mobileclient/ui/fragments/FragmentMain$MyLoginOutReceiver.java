/*
 * Reloads the home page data when a broadcast arrives: onReceive ignores the intent and resends
 * the home3 request through HttpJsonResolver, handing the answer to the owning FragmentMain's
 * homeHandler. FragmentMain creates and registers it in onCreate.
 */
package com.sytelin.mobileclient.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sytelin.mobileclient.net.HttpJsonResolver;

public class FragmentMain$MyLoginOutReceiver extends BroadcastReceiver {
	final FragmentMain fragmentMain;

	public FragmentMain$MyLoginOutReceiver(FragmentMain fragmentMain){
		this.fragmentMain = fragmentMain;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		// This is registered in onCreate, but homeHandler is only built in initData, so a
		// broadcast before the views exist passes a null handler.
		HttpJsonResolver
		.requestJson(
				fragmentMain.getActivity(),
				"jsonParam=[{\"dynamicURI\":\"/home\",\"dynamicParameter\":{\"method\":\"home3\"},\"dynamicDataNodeName\":\"home_node\"}]",
				1, false, fragmentMain.homeHandler,
				10000);
	}
	
}
