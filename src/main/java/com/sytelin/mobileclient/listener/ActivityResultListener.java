/*
 * A callback that receives an Activity result together with the user it concerns.
 */
package com.sytelin.mobileclient.listener;

import android.content.Intent;

import com.sytelin.mobileclient.model.UserInfo;

public interface ActivityResultListener {
	void onActivityResult(UserInfo userInfo, int requestCode, int resultCode, Intent data);
}
