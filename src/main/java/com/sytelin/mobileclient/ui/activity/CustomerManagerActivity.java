/*
 * Shows the customer manager's name, phone and account number for the logged-in user, above two
 * rows and two layouts that start hidden. onCreate requires login, builds the views and the
 * loading layout, and calls loadCustomerInfo if the user is logged in. loadCustomerInfo checks the
 * network and sends one queryCustomerManager request with a BisInfoParser built on the shared
 * handler. showCustomerInfo fills each row, writing "无" where a value is empty or the whole result
 * is null, and makes the phone tappable only when it is an 11-digit number. A login that returns a
 * user runs loadCustomerInfo again.
 */
package com.sytelin.mobileclient.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.model.BisInfo;
import com.sytelin.mobileclient.model.UserInfo;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.net.NetworkHelper;
import com.sytelin.mobileclient.ui.BaseActivity;
import com.sytelin.mobileclient.ui.resolver.BisInfoParser;
import com.sytelin.mobileclient.ui.widget.LoadingState;
import com.sytelin.mobileclient.ui.widget.TwoHorizontalText;
import com.sytelin.mobileclient.ui.widget.UiLoadingLayout;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullRefreshListener;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshBase;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshHelper;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshScrollView;
import com.sytelin.mobileclient.ui.widget.title.TitleWidget;

import java.util.regex.Pattern;

public class CustomerManagerActivity extends BaseActivity implements PullRefreshListener {

	private TitleWidget titleWidget;
	private PullToRefreshHelper refreshHelper;
	/**圈中表示第一行：客户经理姓名*/
	private TwoHorizontalText firstRow;
	/**圈中表示第二行：电话*/
	private TwoHorizontalText secondRow;
	/**圈中表示第三行：帐号*/
	private TwoHorizontalText thirdRow;
	/**圈中表示第一个隐藏域：客户经理工号*/
	private	TwoHorizontalText hiddenRow1;
	/**圈中表示第二个隐藏域：客服电话*/
	private TwoHorizontalText hiddenRow2;
	private TextView secondRowLabel, firstRowLabel, thirdRowLabel;
	private TextView secondRowValue, firstRowValue, thirdRowValue;
	private ImageView secondRowIcon;
	private PullToRefreshScrollView refreshScrollView;
	private LinearLayout hiddenLayout1, hiddenLayout2;
	private Handler handler = new CustomerManagerHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the flag is already in place while the base class runs its
		// own onCreate.
		setRequireLogin(true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_customer_manager);
		initViews();
		// loadingLayout is inherited from BaseActivity and must be assigned before
		// loadCustomerInfo sets its state.
		loadingLayout = (UiLoadingLayout) findViewById(R.id.customer_manager_loadlayout);
		loadingLayout.setOnClickListener(null, new CustomerManagerClickListener(this), null);
		// A user who is not logged in gets no request here; finishWithLoginResult loads the data
		// once a login returns a user.
		if (MainApplication.getInstance().isLoggedIn()) {
			loadCustomerInfo();
		}
	}

	private void initViews() {
		titleWidget = (TitleWidget) findViewById(R.id.customer_manager_title);
		titleWidget.setTitle(getResources().getString(R.string.customer_title));
		titleWidget.setTitleButtonEvents(new CustomerManagerTitleListener(this));
		
		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.id_pull_customer_manager);
		refreshHelper = new PullToRefreshHelper(refreshScrollView);
		refreshScrollView.setOnRefreshListener(this);
		refreshScrollView.setRefreshing(false);

		hiddenRow1 = (TwoHorizontalText) findViewById(R.id.hidden_customer_manager_jobnum);
		// The two hidden rows and the two hidden layouts are set to GONE here, and nothing in this
		// class makes them visible again.
		hiddenRow1.setVisibility(View.GONE);
		firstRow = (TwoHorizontalText) findViewById(R.id.customer_manager_name);
		firstRowLabel = (TextView) firstRow.findViewById(R.id.rl_2tv_label);
		firstRowValue = (TextView) firstRow.findViewById(R.id.rl_2tv_value);
		firstRowLabel.setText(R.string.customer_managername);
		secondRow = (TwoHorizontalText) findViewById(R.id.customer_manager_phone);
		secondRowLabel = (TextView) secondRow.findViewById(R.id.rl_2tv_label);
		secondRowValue = (TextView) secondRow.findViewById(R.id.rl_2tv_value);
		secondRowLabel.setText(R.string.customer_phone);
		secondRowIcon = (ImageView) secondRow.findViewById(R.id.rl_2tv_icon_aboard);
		thirdRow = (TwoHorizontalText) findViewById(R.id.customer_manager_account);
		thirdRowLabel = (TextView) thirdRow.findViewById(R.id.rl_2tv_label);
		thirdRowValue = (TextView) thirdRow.findViewById(R.id.rl_2tv_value);
		thirdRowLabel.setText(R.string.customer_accountnum);
		hiddenRow2 = (TwoHorizontalText) findViewById(R.id.hidden_customer_manager_phone);
		hiddenRow2.setVisibility(View.GONE);
		hiddenLayout1 = (LinearLayout) findViewById(R.id.linearlayout_hidden_customer_manager);
		hiddenLayout1.setVisibility(View.GONE);
		hiddenLayout2 = (LinearLayout) findViewById(R.id.linearlayout_hidden1_customer_manager);
		hiddenLayout2.setVisibility(View.GONE);
	}

	private void bindCallListeners(final String phone) {

		// All three checks must pass: "13800138000" qualifies, "0571-88888888" fails the digit
		// test, and "12345" fails the length test. The empty check matters because isNumeric alone
		// accepts an empty string.
		if (!TextUtils.isEmpty(phone) && isNumeric(phone) && phone.length() == 11) {
			// Tapping the number and tapping the icon use two different listeners, each built with
			// the same phone.
			secondRowValue.setOnClickListener(new CustomerManagerCallClickListener(this, phone));
			secondRowIcon.setOnClickListener(new CustomerManagerSmsClickListener(this, phone));
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
	}

	/** 运营客户经理数据加载 */
	final void loadCustomerInfo() {
		// The state is set to LOADING first; without a network it switches straight to ERROR and
		// no request is sent.
		loadingLayout.setLoadingState(LoadingState.LOADING);
		if (NetworkHelper.isNetworkAvailable()) {
			HttpJsonResolver.requestJson(this,
					"jsonParam=[{\"dynamicURI\":\"/Business\",\"dynamicParameter\":{\"method\":\"queryCustomerManager\"},\"dynamicDataNodeName\":\"bis_node\"}]",
					new BisInfoParser(handler));
		} else {
			loadingLayout.setLoadingState(LoadingState.ERROR);
		}
	}

	/** 运营客户经理数据展示完毕 */
	protected void showCustomerInfo(Object objData) {
		// The argument must be a BisInfo or null, or the cast throws.
		BisInfo info = (BisInfo) objData;
		if (info != null) {
			String phoneStr = info.getManagerPhone();
			if (TextUtils.isEmpty(phoneStr)) {
				secondRowValue.setText("无");
			} else {
				secondRowValue.setText(phoneStr);
				// The icon and the text colour change for any non-empty phone, but
				// bindCallListeners only makes it tappable when the number passes its checks.
				secondRowIcon.setVisibility(View.VISIBLE);
				this.secondRowValue.setTextColor(0xff00009c);
				bindCallListeners(phoneStr);
			}
			String nameStr = info.getManagerName();
			if (TextUtils.isEmpty(nameStr)) {
				firstRowValue.setText("无");
			} else {
				firstRowValue.setText(nameStr);
			}
			String accountStr = info.getAccountNumber();
			if (TextUtils.isEmpty(accountStr)) {
				this.thirdRowValue.setText("无");
			} else {
				this.thirdRowValue.setText(accountStr);
			}
		} else {
			// A null result shows the placeholder in all three rows.
			secondRowValue.setText("无");
			firstRowValue.setText("无");
			this.thirdRowValue.setText("无");
		}
	}

	/** 判断一个字符串是否是数字 */
	public boolean isNumeric(String str) {
		// matches() requires the whole string to be digits; the star also lets an empty string
		// match.
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

	@Override
	protected void finishWithLoginResult(UserInfo userInfo, boolean val) {
		super.finishWithLoginResult(userInfo, val);
		// A login that returns a user reloads the manager data; a null user leaves the screen as
		// it was.
		if (userInfo != null) {
			loadCustomerInfo();
		}
	}

}
