/*
 * Shows the customer's personal details, fetched with the queryClientInfo request, in rows of
 * label and value. onCreate binds the rows, creates one UserInfoResolver on the UserInfoHandler,
 * and reads the number age from the launching intent. It loads only when the user is logged in.
 * Pull-to-refresh forces a reload. A login finished through the base class either closes the
 * screen or loads the data, and showClientInfo fills the rows from a ClientInfo.
 */
package com.sytelin.mobileclient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.model.ClientInfo;
import com.sytelin.mobileclient.model.UserInfo;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.net.NetworkHelper;
import com.sytelin.mobileclient.storage.FlagHolder;
import com.sytelin.mobileclient.ui.BaseActivity;
import com.sytelin.mobileclient.ui.resolver.UserInfoResolver;
import com.sytelin.mobileclient.ui.widget.LoadingState;
import com.sytelin.mobileclient.ui.widget.TwoHorizontalText;
import com.sytelin.mobileclient.ui.widget.UiLoadingLayout;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullRefreshListener;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshBase;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshHelper;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshScrollView;
import com.sytelin.mobileclient.ui.widget.title.TitleWidget;

public class UserInfoActivity extends BaseActivity implements OnClickListener,
		PullRefreshListener {

	private TitleWidget titleWidget;
	private View hiddenView;
	private PullToRefreshScrollView scrollView;
	PullToRefreshHelper refreshHelper;
	
	/**
	 * Created once in onCreate and reused for every request; loadClientInfo passes it directly, so
	 * it must exist before the first load.
	 */
	UserInfoResolver clientInfoRequest;
	
    private TwoHorizontalText nameRow;
    private TwoHorizontalText genderRow;
    private TwoHorizontalText idRow;
    private TwoHorizontalText phoneRow;
    private TwoHorizontalText addressRow;
    private TextView nameText;
    private TextView genderText;
    private TextView idText;
    private TextView phoneText;
    private TextView ageText;
    private TextView addressText;
    private TwoHorizontalText levelRow;
    private TwoHorizontalText accountRow;
    private TextView levelText;
    private TextView accountText;
    private TwoHorizontalText ageRow;
    
    /**
     * Taken from the launching intent rather than from the server reply, and shown alongside the
     * server fields.
     */
    private String mobileAge;//号码段年龄
    
	private Handler handler = new UserInfoHandler(this);

	/**
	 * Each row holds its value TextView under the same child id, so the value is looked up inside
	 * its own row rather than on the activity.
	 */
	private void initViews() {
		titleWidget = (TitleWidget) this.findViewById(R.id.user_info_title_bar);
		titleWidget.setTitleButtonEvents(new UserInfoTitleListener(this));
		scrollView = (PullToRefreshScrollView) this
				.findViewById(R.id.home_main_layout);
		refreshHelper = new PullToRefreshHelper(scrollView);
		scrollView.setOnRefreshListener(this);

		hiddenView = this.findViewById(R.id.hidden_divider_header);
		hiddenView.setVisibility(View.GONE);

		nameRow = (TwoHorizontalText) this.findViewById(R.id.user_info_name);
		nameText = (TextView) nameRow
				.findViewById(R.id.rl_2tv_value);
		genderRow = (TwoHorizontalText) this
				.findViewById(R.id.user_info_gender);
		genderText = (TextView) genderRow
				.findViewById(R.id.rl_2tv_value);
		idRow = (TwoHorizontalText) this.findViewById(R.id.user_info_id);
		idText = (TextView) idRow.findViewById(R.id.rl_2tv_value);
		phoneRow = (TwoHorizontalText) this.findViewById(R.id.user_info_phone);
		phoneText = (TextView) phoneRow
				.findViewById(R.id.rl_2tv_value);
		addressRow = (TwoHorizontalText) this
				.findViewById(R.id.user_info_address);
		addressText = (TextView) addressRow
				.findViewById(R.id.rl_2tv_value);
		ageRow = (TwoHorizontalText) this.findViewById(R.id.user_info_age);
		ageText = (TextView) ageRow
				.findViewById(R.id.rl_2tv_value);
		levelRow = (TwoHorizontalText) this.findViewById(R.id.cust_level);
		levelText = (TextView) levelRow
				.findViewById(R.id.rl_2tv_value);
		accountRow = (TwoHorizontalText) this.findViewById(R.id.open_account);
		accountText = (TextView) accountRow
				.findViewById(R.id.rl_2tv_value);

	}
	/**
	 * 加载后台数据。（加载前检查本地缓存、数据有效期。必要时会发送请求到服务器。）
	 * 
	 */
	private void loadClientInfo(boolean force) {
		
		String requestParam = "jsonParam=[{\"dynamicURI\":\"/persInfoService\",\"dynamicParameter\":{\"method\":\"queryClientInfo\","
				+ "\"busiNum\":\"KHXX\","
				+ "},"
				+ "\"dynamicDataNodeName\":\"queryClientInfo _node\"}]";
		
		HttpJsonResolver.requestJson(this, requestParam,900000L,
						force, clientInfoRequest);
	}
	/**
	 * 刷新客户信息，如果网络可用，则先检查缓存后尝试刷新。如果网络不可用，则提示错误。
	 */
	final void refreshClientInfo() {

		if (NetworkHelper.isNetworkAvailable()) {
			loadClientInfo(false);
		} else {
			loadingLayout.setLoadingState(LoadingState.ERROR);
		}
	}
	
	/**
	 * A login whose client login state is 0 sets FlagHolder.enabled and closes the screen instead
	 * of loading. Any other state loads the data, and a null user does nothing.
	 */
	@Override
	protected void finishWithLoginResult(UserInfo user, boolean stopRun) {
		super.finishWithLoginResult(user, stopRun);
		if (user != null) {
			if(user.getClientLoginState()==0){
				// 置标志后关闭页面
				FlagHolder.enabled=true;
				finish();
			}else{
				refreshClientInfo();
			}
			
		}
	}
	/**
	 * Always forces a reload, without the network check done in refreshClientInfo.
	 */
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		loadClientInfo(true);

	}

	/**
	 * 显示客户信息
	 */
	protected void showClientInfo(Object item) {
		ClientInfo clientInfo = (ClientInfo)item;
		nameText.setText(clientInfo.getName());
		genderText.setText(clientInfo.getGender());
		idText.setText(clientInfo.getIdNumber());
		phoneText.setText(clientInfo.getPhone());
		levelText.setText(clientInfo.getLevel());
		accountText.setText(clientInfo.getAccount());
		addressText.setText(clientInfo.getAddress());
		ageText.setText(mobileAge);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setRequireLogin(true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mobile_activity_user_info);
		initViews();
		// Built after initViews and before refreshClientInfo below, which needs it.
		this.clientInfoRequest = new UserInfoResolver(handler);
		Intent intent = getIntent();
		mobileAge = intent.getStringExtra("mobileAge");
		loadingLayout = (UiLoadingLayout) findViewById(R.id.user_info_loading);
		loadingLayout.setOnClickListener(null, new UserInfoClickListener(this), null);

		// A logged-out user gets no request here; finishWithLoginResult handles the load after
		// login.
		if (MainApplication.getInstance().isLoggedIn()) {
			refreshClientInfo();
		}

	}

}
