/*
 * Base fragment offering login-aware activity launches, toasts and scheme-argument dispatch. The
 * host activity must implement FragmentMarker, which onAttach checks. A launch that needs login
 * while the user is logged out uses request code 8196 instead of a plain start or the caller's
 * code. Scheme paths arrive as a string-list argument, go once to onSchemeLoaded, and the
 * arguments are then cleared.
 */
package com.sytelin.mobileclient.ui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.ui.activity.LoginActivity;
import com.sytelin.mobileclient.utils.LogUtil;

import java.util.ArrayList;


public class BaseFragment extends Fragment {
	protected FragmentMarker listener;
	protected Dialog dialog;

	protected void startLogin() {
		startLoginForResult(0);
	}

	protected void startLoginForResult(int requestCode) {
		// The activity's startActivityForResult is used, so the result reaches the host activity,
		// not this fragment.
		getActivity().startActivityForResult(
				new Intent(getActivity(), LoginActivity.class), requestCode);
	}

	public void onToggle(boolean toggled) {

	}

	protected void openActivity(Class clazz, Bundle bundle, boolean loginFlag) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), clazz);
		if (null != bundle)
			intent.putExtras(bundle);
		intent.putExtra("isNeedLogin", loginFlag);
		// Starts plainly when the user is logged in or login is not required; otherwise it uses
		// code 8196.
		if (MainApplication.getInstance().isLoggedIn()
				|| loginFlag == false) {

			getActivity().startActivity(intent);
		} else {
			getActivity().startActivityForResult(intent, 8196);
		}
	}

	protected void openActivityForResult(Class clazz, Bundle bundle,
			 boolean loginFlag, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), clazz);
		if (null != bundle)
			intent.putExtras(bundle);
		intent.putExtra("isNeedLogin", loginFlag);
		if (MainApplication.getInstance().isLoggedIn()
				|| loginFlag == false) {

			// The caller's request code is used only when no login is pending.
			getActivity().startActivityForResult(intent, requestCode);
		} else {
			getActivity().startActivityForResult(intent, 8196);
		}
	}

	protected void openActivityNoBundle(Class clazz, boolean loginFlag) {
		openActivity(clazz, null, loginFlag);
	}

	protected void showToast(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	protected void handleSchemePath() {
		if (null == getArguments() || getArguments().isEmpty()) {

		} else {
			ArrayList<String> query = getArguments().getStringArrayList(
					"Schme_Path");
			if (null == query || query.size() == 0) {
				return;
			} else {
				// The first element is the scheme, upper-cased unless null or empty; for example
				// ["home","x"] gives scheme "HOME" with the full list.
				onSchemeLoaded(
						TextUtils.isEmpty(query.get(0)) ? query.get(0) : query
								.get(0).toUpperCase(), query);
			}
		}
		// A missing or empty list returned earlier without clearing. Clearing here stops a later
		// call from handling the same scheme again.
		if (null != getArguments())
			getArguments().clear();
	}

	protected void onSchemeLoaded(String scheme, ArrayList<String> query) {

	}

	public void onSchemeAction(String scheme, ArrayList<String> query) {

	}

	public void onDataLoaded(ArrayList<String> query) {
		handleSchemePath();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		LogUtil.d("onAttach", "onAttach");
		try {
			// A host activity that is not a FragmentMarker fails at attach time with an
			// explanatory message.
			listener = (FragmentMarker) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement FragmentListener");
		}
	}

	public boolean shouldIntercept() {
		return false;
	}


}
