/*
 * Lists the signed-in user's group, family and lover numbers, each under its own section of rows.
 * onCreate binds the views and the loading layout. It loads only when the application already
 * reports a login; otherwise finishWithLoginResult loads once user info arrives. loadNumbers sends
 * one queryUnionNums request whose BisHistoryResolver posts to messageHandler. The three protected
 * show methods, which this class does not call itself, turn each number list into rows.
 */
package com.sytelin.mobileclient.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.model.UserInfo;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.net.NetworkHelper;
import com.sytelin.mobileclient.ui.BaseActivity;
import com.sytelin.mobileclient.ui.resolver.BisHistoryResolver;
import com.sytelin.mobileclient.ui.widget.LoadingState;
import com.sytelin.mobileclient.ui.widget.TwoHorizontalText;
import com.sytelin.mobileclient.ui.widget.UiLoadingLayout;
import com.sytelin.mobileclient.ui.widget.title.TitleWidget;

import java.util.List;

public class FamilyGroupNumbersActivity extends BaseActivity {
	private TitleWidget titleWidget;
	private LinearLayout groupNumbersContainer;
	private LinearLayout familyNumbersContainer;
	private LinearLayout loverNumbersContainer;
	TwoHorizontalText groupNumberText;
	TwoHorizontalText familyNumberText;
	TwoHorizontalText loverNumberText;

	/**
	 * Receives the resolver's messages for this activity; it is created together with the
	 * activity.
	 */
	private Handler messageHandler = new FamilyGroupNumbersHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setRequireLogin(true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family_group_numbers);
		initViews();
		// Assigned after initViews and before loadNumbers, which needs loadingLayout to show its
		// states.
		loadingLayout = (UiLoadingLayout) findViewById(R.id.family_loading_wrapper);
		loadingLayout.setOnClickListener(null, new FamilyGroupNumbersClickListener(this), null);
		// When not logged in, nothing loads here; the load happens in finishWithLoginResult after
		// sign-in.
		if (MainApplication.getInstance().isLoggedIn()) {
			loadNumbers();
		}
	}

	private void initViews() {
		titleWidget = (TitleWidget) findViewById(R.id.family_title_widget);
		titleWidget.setTitleButtonEvents(new FamilyGroupNumbersTitleListener(this));
		groupNumberText = (TwoHorizontalText) findViewById(R.id.txt_group_number);
		familyNumberText = (TwoHorizontalText) findViewById(R.id.txt_family_number);
		loverNumberText = (TwoHorizontalText) findViewById(R.id.txt_lover_number);
		groupNumbersContainer = (LinearLayout) findViewById(R.id.numbers_group);
		familyNumbersContainer = (LinearLayout) findViewById(R.id.numbers_family);
		loverNumbersContainer = (LinearLayout) findViewById(R.id.numbers_lover);
	}

	/**
	 * 取得号码，显示在页面上
	 */
	final void loadNumbers() {
		// Loading is shown first. With no network it switches straight to ERROR and sends no
		// request.
		loadingLayout.setLoadingState(LoadingState.LOADING);

		if (!NetworkHelper.isNetworkAvailable()) {
			loadingLayout.setLoadingState(LoadingState.ERROR);
			return;
		}
		// The request has no placeholders, because the server takes the user from the session
		// rather than from a parameter here.
		String jsonParam = "jsonParam=[{\"dynamicURI\":\"/Business\","
				+ "\"dynamicParameter\":{\"method\":\"queryUnionNums\"},\"dynamicDataNodeName\":\"bis_node\"}]";
		HttpJsonResolver.requestJson(this, jsonParam, new BisHistoryResolver(messageHandler));
	}

	// =============================================================================
	// 需要登录后执行的操作=================开始
	// =============================================================================
	@Override
	protected void finishWithLoginResult(UserInfo userinfo, boolean isLoginSuccess) {
		super.finishWithLoginResult(userinfo, isLoginSuccess);
		// Loads whenever user info is returned, regardless of isLoginSuccess.
		if (userinfo != null) {
			loadNumbers();
		}
	}

	protected void showGroupNumbers(List numList) {
		// Appends one labelled row per number to whatever the container already holds. An empty
		// list adds nothing.
		for (int i = 0; i < numList.size(); i++) {
			TwoHorizontalText item = new TwoHorizontalText(this);
			item.setLineVisible();
			item.setFirstText("M群号码:");
			item.setSecondText((String) numList.get(i));
			groupNumbersContainer.addView(item);
		}

	}

	protected void showFamilyNumbers(List numList) {
		// Same row-building as for group numbers, with the family-number label and container.
		for (int i = 0; i < numList.size(); i++) {
			TwoHorizontalText item = new TwoHorizontalText(this);
			item.setLineVisible();
			item.setFirstText("亲情号码:");
			item.setSecondText((String) numList.get(i));
			familyNumbersContainer.addView(item);
		}
	}

	protected void showLoverNumbers(List numList) {
		// Same row-building again, with the lover-number label and container.
		for (int i = 0; i < numList.size(); i++) {
			TwoHorizontalText item = new TwoHorizontalText(this);
			item.setLineVisible();
			item.setFirstText("情侣号码:");
			item.setSecondText((String) numList.get(i));
			loverNumbersContainer.addView(item);
		}
	}

	// =============================================================================
	// 需要登录后执行的操作=================结束
	// =============================================================================

}
