/*
 * Handles the push SDK's result after an alias and tag set are registered, and on success reports
 * them to the server through the loading activity's aliasTask resolver.
 */
package com.sytelin.mobileclient;

import cn.jpush.android.api.TagAliasCallback;

import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.net.NetworkHelper;

import java.util.Set;

class AliasResultCallback implements TagAliasCallback {

	final LoadingActivity activity;

	AliasResultCallback(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void gotResult(int errorCode, String arg1, Set arg2) {
		// Only error code 0 sends the report; @1 becomes the alias and @2 the first tag.
		switch (errorCode) {
		case 0:
			// An empty tag set makes next() throw.
			String params = NetworkHelper.JSON_P_DIS_DOWNLOAD_PUSH.replace("@1", arg1).replace("@2",
					(CharSequence) arg2.iterator().next());
			HttpJsonResolver.requestJson(MainApplication.getInstance(), params, activity.aliasTask);
			break;
		default:
			break;
		}
	}

}
