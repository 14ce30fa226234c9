/*
 * Lists the signed-in user's services in a pull-to-refresh list under two radio tabs. onCreate and
 * a completed login load the JBFW query, a pull refreshes whichever tab is checked, and the ZZMW
 * query is reloaded after an unsubscribe result. Query responses are parsed by OpenServiceResolver
 * or OpenServiceResponseHandler and handed to openedHandler, while the unsubscribe request reports
 * to businessHandler. Row clicks open the confirmation dialog only when cancelEnabled is non-zero
 * and the tapped service is selected; services and cancelEnabled are the state shared by the click
 * and result paths.
 */
package com.sytelin.mobileclient.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.db.dao.BrandInfo;
import com.sytelin.mobileclient.db.dao2.BisManager;
import com.sytelin.mobileclient.model.ServiceInfoBean;
import com.sytelin.mobileclient.model.UserInfo;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.net.NetworkHelper;
import com.sytelin.mobileclient.ui.BaseActivity;
import com.sytelin.mobileclient.ui.activity.business.BusinessNavigator;
import com.sytelin.mobileclient.ui.adapter.HasOpenedBusinessListAdapter;
import com.sytelin.mobileclient.ui.resolver.ContextResultResolver;
import com.sytelin.mobileclient.ui.resolver.OpenServiceResolver;
import com.sytelin.mobileclient.ui.resolver.OpenServiceResponseHandler;
import com.sytelin.mobileclient.ui.widget.LoadingState;
import com.sytelin.mobileclient.ui.widget.UiLoadingLayout;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullRefreshListener;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshBase;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshHelper;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshListView;
import com.sytelin.mobileclient.ui.widget.title.TitleWidget;
import com.sytelin.mobileclient.utils.DialogConfig;
import com.sytelin.mobileclient.utils.DialogUtils;

import java.util.List;

@SuppressLint("HandlerLeak")
public class HasOpenedBusinessActivity extends BaseActivity implements AdapterView.OnItemClickListener,PullRefreshListener {

	PullToRefreshHelper loadingHelper;
	private PullToRefreshListView listView;
	HasOpenedBusinessListAdapter listAdapter;
	
	/**
	 * Given to both query resolvers, so list results from either tab arrive on this one handler.
	 */
	private Handler openedHandler = new HasOpenedBusinessHandler(this);
	
	/**
	 * Indexed by click position minus one in onItemClick; whether it is empty also decides if
	 * showResultDialog re-queries.
	 */
	List services;
	ServiceInfoBean currentService;
	int cancelEnabled=0;//0不可选，1可选
	
	List serviceList;
	LinearLayout contentLayout ;
	TextView hintText ;
	
	TextView statusText ;
	private TitleWidget titleWidget;
	private TextView manageText;
	private RadioGroup tabGroup;
	RadioButton openedRadio ;
	RadioButton cancelableRadio ;

	/**
	 * Must run after setContentView because every view is looked up by id. It wires the title,
	 * manage text and tab listeners, then gives the list this activity as refresh listener and
	 * item click handler.
	 */
	private void initViews() {
		titleWidget= (TitleWidget)findViewById(R.id.mob_title);
		titleWidget.setTitleButtonEvents(new HasOpenedBusinessTitleListener(this));
		
		contentLayout = (LinearLayout) findViewById(R.id.tabs_annotation);
		hintText = (TextView) findViewById(R.id.text_hint);
		statusText = (TextView)findViewById(R.id.has_openend_businesss_status);
		manageText = (TextView) findViewById(R.id.has_openend_businesss_manage);
		manageText.setOnClickListener(new HasOpenedBusinessButtonListener(this));

		openedRadio = (RadioButton) findViewById(R.id.tab_balance) ;
		cancelableRadio= (RadioButton) findViewById(R.id.tab_www) ;
		tabGroup = (RadioGroup) findViewById(R.id.top_mob_tabs);
		tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
		
        //pull to refresh
		listView = (PullToRefreshListView)findViewById(R.id.opened_business_listview);
        listView.setOnRefreshListener(this);
        loadingHelper = new PullToRefreshHelper(listView);
        //events
        listAdapter = new HasOpenedBusinessListAdapter(this);
        listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(this);
	}
	
	void setListVisible(boolean visible) {
		this.listView.setVisibility(visible?View.VISIBLE:View.GONE);
	}
	
	int  selectedPosition = -1;
	
	/**
	 * Looks up the brand with code 4GTC and opens it with index -1; nothing happens when the
	 * lookup returns null.
	 */
	final void showBusinessDetail(){
		BrandInfo brand = BisManager.getInstance().findBisByCode("4GTC");
		if (brand != null) {
			BusinessNavigator.getInstance(this).openBusiness(brand, -1);
		}
	}

	/**
	 * Puts the shared loading layout into LOADING and queries services for business number JBFW,
	 * parsed by OpenServiceResolver into openedHandler.
	 */
	final void requestOpenServices(){
		loadingLayout.setLoadingState(LoadingState.LOADING);
		String params = "jsonParam=[{\"dynamicURI\":\"/persInfoService\",\"dynamicParameter\":{\"method\":\"queryOpenService\",\"busiNum\":\"JBFW\",},\"dynamicDataNodeName\":\"queryOpenService_node\"}]";
		HttpJsonResolver.requestJson(this, params, 0L, false, new OpenServiceResolver(openedHandler), -1);
	}
	
	/**
	 * Same query as requestOpenServices but for ZZMW, parsed by OpenServiceResponseHandler
	 * instead.
	 */
	final void requestCancelServices(){
		loadingLayout.setLoadingState(LoadingState.LOADING);
		String params = "jsonParam=[{\"dynamicURI\":\"/persInfoService\",\"dynamicParameter\":{\"method\":\"queryOpenService\",\"busiNum\":\"ZZMW\",},\"dynamicDataNodeName\":\"queryOpenService_node\"}]";
		HttpJsonResolver.requestJson(this, params, 0L, false, new OpenServiceResponseHandler(openedHandler), -1);
	}
	

	@Override
	protected void finishWithLoginResult(UserInfo result, boolean success) {
		super.finishWithLoginResult(result, success);
		if (result!=null) {
			requestOpenServices();
		}
	}
	
	
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		if (openedRadio.isChecked()) {
			String params = "jsonParam=[{\"dynamicURI\":\"/persInfoService\",\"dynamicParameter\":{\"method\":\"queryOpenService\",\"busiNum\":\"JBFW\",},\"dynamicDataNodeName\":\"queryOpenService_node\"}]";
			HttpJsonResolver.requestJson(this, params, new OpenServiceResolver(openedHandler));
		}else if (cancelableRadio.isChecked()) {
			String params = "jsonParam=[{\"dynamicURI\":\"/persInfoService\",\"dynamicParameter\":{\"method\":\"queryOpenService\",\"busiNum\":\"ZZMW\",},\"dynamicDataNodeName\":\"queryOpenService_node\"}]";
			HttpJsonResolver.requestJson(this, params, new OpenServiceResponseHandler(openedHandler));
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setRequireLogin(true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_has_opened_activity);
		this.initViews();
		
		// loadingLayout has to be assigned here, before requestOpenServices runs, because that
		// method sets its state first.
		loadingLayout = (UiLoadingLayout) findViewById(R.id.loading_layout);
		loadingLayout.setOnClickListener(null, new HasOpenedBusinessActionListener(this), null);
		
		requestOpenServices();				
	}
	
	
	//退订业务
	protected void transactBusiness(String code,String type){
		if (NetworkHelper.isNetworkAvailable()) {
			ContextResultResolver resolver = new ContextResultResolver(businessHandler, this);
			resolver.setRequestCode(2131427768);
			String params = NetworkHelper.fillPlaceholders("jsonParam=[{\"dynamicURI\":\"/business\",\"dynamicParameter\":{\"method\":\"transactBusiness\",\"busiNum\":\"@1\",\"operType\":\"@2\",\"type\":\"@3\"},\"dynamicDataNodeName\":\"transactBusiness_node\"}]",code,"2",type);
			HttpJsonResolver.requestJson(this, params, resolver);
		}else {
			this.showToast("网络连接不可用，请检查后重试！");
		}
	}
	
	/**
	 * Shows the message with one button. Unless it equals the failure text, it reloads the ZZMW
	 * list, but only when services already holds entries, so an empty or null list is not
	 * re-queried.
	 */
	void showResultDialog(String result){
		DialogConfig config = new DialogConfig(result);
		config.setPositiveListener(new CancelDialogClickListener(this, config));
		DialogUtils.showSingleButtonDialog(this, config);
	
		if (!result.equals("退订失败!")) {	
			if (services!=null && !services.isEmpty()) {
				requestCancelServices();
			}
		}
	}
	
	
	// 退订响应事件
	private Handler businessHandler = new HasOpenedBusinessToastHandler(this);
	
	@Override
	public void onItemClick(AdapterView parent, View arg1, int position, long id) {
		if (cancelEnabled!=0) {
			if ( services != null && (position-1)>=0 && (position-1)<services.size() ) {
				ServiceInfoBean service = (ServiceInfoBean) services.get(position - 1);
				if ( service!=null && service.isSelected()) {
					DialogConfig config = new DialogConfig("您确定要退订吗?", this.getResources().getString(R.string.label_chain_operation_dialog_cancel), this.getResources().getString(R.string.sure), this.getResources().getString(R.string.tip_title));
					config.setPositiveListener(new UnsubscribeClickListener(this, config, position, service));
					config.setNegativeListener(new DismissDialogClickListener(this, config));
					DialogUtils.showTwoButtonDialog(parent.getContext(), config);
				}
			}
		}
	}
	
	
	
	
}
