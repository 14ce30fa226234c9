/*
 * Shows a four-tab service screen: query (mode 0) lists selectable business types, recharge (mode
 * 1) shows two fixed rows, hot business (mode 2) shows hot items with a radio selector, and
 * plugins (mode 3) shows items from the home request. onCreate captures the context and a login
 * checker, then onActivityCreated builds the views and the data. initData ends by selecting the
 * plugin tab, so that tab is the one shown first. Request results are passed in through
 * updateHotServers and updatePluginData. Scheme paths pick a tab by simulating its click, and
 * onSchemeAction then routes the remaining path parts.
 */
package com.sytelin.mobileclient.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.storage.FlagHolder;
import com.sytelin.mobileclient.db.dao.BrandInfo;
import com.sytelin.mobileclient.db.dao.RecordInfo;
import com.sytelin.mobileclient.db.dao.ItemInfo;
import com.sytelin.mobileclient.db.dao2.BisManager;
import com.sytelin.mobileclient.db.dao2.BisTypeManager;
import com.sytelin.mobileclient.db.dao2.ChildrenMenuManager;
import com.sytelin.mobileclient.listener.ActivityResultListener;
import com.sytelin.mobileclient.login.LoginStateChecker;
import com.sytelin.mobileclient.model.UserInfo;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.ui.activity.BillDetailActivity;
import com.sytelin.mobileclient.ui.activity.RechargeRecordsActivity;
import com.sytelin.mobileclient.ui.activity.SMSChkCodeActivity;
import com.sytelin.mobileclient.ui.activity.business.SimpleListBusinessActivity;
import com.sytelin.mobileclient.ui.activity.business.BusinessNavigator;
import com.sytelin.mobileclient.ui.activity.web.WebViewLauncher;
import com.sytelin.mobileclient.ui.adapter.ServiceListAdapter;
import com.sytelin.mobileclient.ui.adapter.ServiceExpandListAdapter;
import com.sytelin.mobileclient.ui.resolver.AllBusinessServiceResolver;
import com.sytelin.mobileclient.ui.resolver.HotServiceResolver;
import com.sytelin.mobileclient.ui.widget.title.TitleWidget;
import com.sytelin.mobileclient.utils.DialogConfig;
import com.sytelin.mobileclient.utils.DialogUtils;
import com.sytelin.mobileclient.utils.LogUtil;
import com.sytelin.mobileclient.utils.UrlRouter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceFragment extends BaseFragment implements View.OnClickListener, ActivityResultListener {
	private static Map serviceCodes = new HashMap();

	static {
		serviceCodes.put("T0_L0", "3001");
		serviceCodes.put("T0_L1_1", "3002");
		serviceCodes.put("T0_L1", "3003");
		serviceCodes.put("T0_L2", "3004");
		serviceCodes.put("T0_L3", "3005");
		serviceCodes.put("T0_L4", "3006");
		serviceCodes.put("T0_L5", "3007");
		serviceCodes.put("T0_L6", "3008");
		serviceCodes.put("T0_L7", "3009");
		serviceCodes.put("T1_L9", "3010");
		serviceCodes.put("T1_L0", "hnmcc://5/V11");
		serviceCodes.put("T1_L1", "hnmcc://5/BIS4GTC");
		serviceCodes.put("T1_L2", "hnmcc://5/V1");
		serviceCodes.put("T1_L3", "hnmcc://5/V12");
		serviceCodes.put("T1_L4", "hnmcc://5/V13");
		serviceCodes.put("T1_L5", "hnmcc://5/V5");
		serviceCodes.put("T1_L6", "hnmcc://5/V4");
		serviceCodes.put("T1_L7", "hnmcc://5/V6");
		serviceCodes.put("T1_L8", "hnmcc://5/V7");
	}

	private View rootView;
	private TitleWidget titleWidget;
	private TextView tabOne;
	private TextView tabTwo;
	private TextView tabThree;
	private TextView tabFour;
	private RadioGroup radioGroup;
	private RadioButton radioFirst;
	private RadioButton radioSecond;
	ListView listView;
	ServiceListAdapter childAdapter;
	ExpandableListView expandableListView;
	ServiceExpandListAdapter groupListAdapter;
	ServiceListAdapter serviceAdapter = null;
	private List groupNames = null;
	private List groupItems = null;
	List serviceList = null;
	private List filterTags = null;
	private List hotServers = null;
	// 0 = query, 1 = recharge, 2 = hot business, 3 = plugins
	int currentMode = 0;

	/**
	 * Passed to HotServiceResolver by loadHotBusiness.
	 */
	Handler serviceHandler = new ServiceFragmentToastHandler(this);
	/**
	 * Used by onActivityResult when FlagHolder.enabled is set.
	 */
	private LoginStateChecker eventTracker;
	/**
	 * Set in onCreate, and needed by the tab-styling code that initData already runs.
	 */
	private Context context;
	/**
	 * Passed to AllBusinessServiceResolver by loadHomeData.
	 */
	private Handler queryHandler = new ServiceFragmentMessageHandler(this);

	/**
	 * A null record does nothing; otherwise the record's title is handed to the launcher in the
	 * same argument position that openUrl fills with a URL.
	 */
	void openPage(RecordInfo info) {
		if (info != null) {
			WebViewLauncher.startWebViewWithLogin(getActivity(), info.getTitle(), true);
		}
	}

	private void openUrl(String title, String url) {
		WebViewLauncher.startWebViewWithLogin(context, url, true);
	}

	/**
	 * Business id 10 opens the add-flow screen and every other id opens the single-business
	 * screen. Both get the BrandInfo under "simple_one", and the caller must make sure info is not
	 * null.
	 */
	private void openBusiness(BrandInfo info) {
		Bundle bundle = null;
		if(info.getBid()==10){
			bundle = new Bundle();
			bundle.putSerializable("simple_one", info);
			openActivity(com.sytelin.mobileclient.ui.activity.business.AddFlowBusActivity.class, bundle, true);
		}else{
			bundle = new Bundle();
			bundle.putSerializable("simple_one", info);
			openActivity(com.sytelin.mobileclient.ui.activity.business.SimpleOneBusinessActivity.class, bundle, true);
		}
	}

	private void openSimpleList(BrandInfo info) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("simple_list", info);
		openActivity(SimpleListBusinessActivity.class, bundle, true);
	}

	/**
	 * Requests the hot business list from the /hotBusiness URI with method queryBisList; b is
	 * passed on unchanged to requestJson.
	 */
	private void loadHotBusiness(boolean b) {
		String params = "jsonParam=[{\"dynamicURI\":\"/hotBusiness\",\"dynamicParameter\":{\"method\":\"queryBisList\"},\"dynamicDataNodeName\":\"hostBisNode\"}]";
		HttpJsonResolver.requestJson(getActivity(), params, 600000l, b,
				new HotServiceResolver(serviceHandler));
	}

	/**
	 * Requires rootView from onCreateView. Each listener is a helper class that keeps a reference
	 * to this fragment, and the radio group stays hidden until tab three is chosen.
	 */
	private void initViews() {
		titleWidget = (TitleWidget) rootView.findViewById(R.id.ServiceFragment_title);
		titleWidget.setBackIconVisable(View.GONE);
		titleWidget.setMenuBtnDrawable(R.drawable.btn_search_bg);
		titleWidget.setTitleButtonEvents(new ServiceFragmentSearchListener(this));

		tabOne = (TextView) rootView.findViewById(R.id.ServiceFragment_tab_one);
		tabTwo = (TextView) rootView.findViewById(R.id.ServiceFragment_tab_two);
		tabThree = (TextView) rootView.findViewById(R.id.ServiceFragment_tab_three);
		tabFour = (TextView) rootView.findViewById(R.id.ServiceFragment_tab_four);

		tabOne.setOnClickListener(this);
		tabTwo.setOnClickListener(this);
		tabThree.setOnClickListener(this);
		tabFour.setOnClickListener(this);

		radioGroup = (RadioGroup) rootView.findViewById(R.id.ServiceFragment_radioGroup);
		radioGroup.setOnCheckedChangeListener(new ServiceFragmentTabListener(this));

		radioFirst = (RadioButton) rootView.findViewById(R.id.ServiceFragment_radioFirst);
		radioSecond = (RadioButton) rootView.findViewById(R.id.ServiceFragment_radioSecond);

		radioGroup.setVisibility(View.GONE);

		listView = (ListView) rootView.findViewById(R.id.ServiceFragment_listview);

		listView.setOnItemClickListener(new ServiceItemClickListener(this));

		expandableListView = (ExpandableListView) rootView
				.findViewById(R.id.ServiceFragment_expandlistview);
		expandableListView.setOnGroupClickListener(new ServiceFragmentGroupClickListener(this));
		expandableListView.setOnGroupExpandListener(new ServiceFragmentGroupExpandListener(this));
		expandableListView.setOnChildClickListener(new ServiceFragmentChildClickListener(this));
	}

	private void initData() {
		serviceList = new ArrayList();
		serviceList = BisTypeManager.getInstance().findSelectable();
		filterTags = new ArrayList();
		// Two placeholder rows, "0" and "1", for the recharge tab; their positions are the ones
		// onRechargeItemClick handles.
		int count = 2;
		for (int i = 0; i < count; i++) {
			filterTags.add(String.valueOf(i));
		}
		hotServers = new ArrayList();
		serviceAdapter = new ServiceListAdapter(getActivity());
		// In mode 0 the click listener indexes serviceList directly, so the adapter must show this
		// same list.
		serviceAdapter.setDataSource(serviceList, 0);
		listView.setAdapter(serviceAdapter);

		childAdapter = new ServiceListAdapter(getActivity(), 3, listView);

		groupNames = new ArrayList();
		groupItems = new ArrayList();
		// Group names skip the entry whose YName equals "集团业务预约". When the list is null, no
		// expandable adapter is created.
		List list = BisManager.getInstance().getLowRangeBisTypes();
		if (list != null){
			for (int i = 0; i < list.size(); i++) {
				if(!((ItemInfo) list.get(i)).getYName().equals("集团业务预约"))
					groupNames.add(((ItemInfo) list.get(i)).getYName());
			}
			LogUtil.d("ServiceFragment", "-------groupList.toString()"
					+ groupNames.toString());
			groupListAdapter = new ServiceExpandListAdapter(getActivity(),
					groupNames, 0);
			expandableListView.setAdapter(groupListAdapter);
		}

		// Must run last, because it replaces the serviceAdapter set above with childAdapter and
		// uses the views from initViews and the context from onCreate.
		selectPluginTab();
	}

	/**
	 * SMS login (0) and auto login (2) each show a one-button dialog stored in the inherited
	 * dialog field, and any other state opens the bill query. A null current user does nothing.
	 */
	final void checkLoginState() {
		final UserInfo currentUser = MainApplication.getInstance().getCurrentUser();
		if (currentUser != null) {
			switch (currentUser.getClientLoginState()) {
			case 0:// sms login
				DialogConfig dialogConfig = new DialogConfig("您当前使用的是短信密码登录，为保证您的信息安全，请使用服务密码登录查询详单", "确定");
				dialogConfig.setPositiveListener(new ServiceFragmentDismissListener(this));
				dialog = DialogUtils.showSingleButtonDialog(getActivity(), dialogConfig);
				break;
			case 2:// auto login
				DialogConfig dialogConfig1 = new DialogConfig("您当前使用的是免认证自动登录，为保护您的信息安全，请使用服务密码登录查询详单", "确定");
				dialogConfig1.setPositiveListener(new ServiceFragmentCloseListener(this));
				dialog = DialogUtils.showSingleButtonDialog(getActivity(), dialogConfig1);
				break;
			default:
				openBillQuery();
				break;
			}
		}
	}

	/**
	 * Opens the SMS verification screen unless a recent verification is still valid, in which case
	 * it goes straight to bill details.
	 */
	private void openBillQuery() {
		if (isSmsCheckRequired()) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), SMSChkCodeActivity.class);
			startActivity(intent);
		} else {
			startActivity(new Intent(getActivity(), BillDetailActivity.class));
		}
	}

	/**
	 * Opens the menu record with id "1", if it exists, through the web view launcher.
	 */
	private void openDefaultPage() {
		RecordInfo info = ChildrenMenuManager.getInstance().findById("1");
		if (info != null){
			WebViewLauncher.startWebViewWithLogin(getActivity(), info.getTitle(), true);
		}
	}

	/**
	 * Sets mode 3, highlights tab four, grays the other tabs, hides the radio group and the
	 * expandable list, then requests home data with hasChecked false.
	 */
	private void selectPluginTab() {
		currentMode = 3;
		listView.setAdapter(childAdapter);
		tabFour.setTextColor(context.getResources().getColor(R.color.loginbackbtn));
		tabFour.setBackgroundResource(R.drawable.shape_bottom_orangegreen_bg_select);
		tabOne.setTextColor(context.getResources().getColor(R.color.text_orange));
		tabOne.setBackgroundResource(R.drawable.shape_bottom_gray_bg_select);
		tabTwo.setTextColor(context.getResources().getColor(R.color.text_orange));
		tabTwo.setBackgroundResource(R.drawable.shape_bottom_gray_bg_select);
		tabThree.setTextColor(context.getResources().getColor(R.color.text_orange));
		tabThree.setBackgroundResource(R.drawable.shape_bottom_gray_bg_select);

		radioGroup.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		expandableListView.setVisibility(View.GONE);
		loadHomeData(false);
	}

	/**
	 * Verification is skipped only for a logged-in user whose per-mobile preferences hold a
	 * nonzero sucTime and a non-empty curMobile equal to the current mobile, within 300000 ms of
	 * sucTime. For example, sucTime T and now T+299000 skips the check, while T+301000 requires
	 * it.
	 */
	private boolean isSmsCheckRequired() {
		boolean isNeedCheck = true;
		if (MainApplication.getInstance().isLoggedIn()) {
			SharedPreferences sp = getActivity().getSharedPreferences(
					"twentyLi_" + MainApplication.getInstance().getUserMobile(), 0);
			long sucTime = sp.getLong("sucTime", 0l);
			String curMobile = sp.getString("curMobile", "");

			if (sucTime != 0 && !TextUtils.isEmpty(curMobile)) {
				// 验证短信未过有效期
				if (new Date().getTime() <= sucTime + 5 * 60 * 1000) {
					// 验证当前输入手机号跟上次登录手机号一致
					if (curMobile.equals(MainApplication.getInstance().getUserMobile())) {
						isNeedCheck = false;
					}
				}
			}
		}
		return isNeedCheck;
	}

	/**
	 * Dispatches on VName to a link, a single business or a list screen. A null item, a null VName
	 * or an unknown VName is ignored.
	 */
	public void handleBusinessItem(BrandInfo brandInfo) {
		if (brandInfo != null) {
			String vName = brandInfo.getVName();
			if (vName != null) {
				if ("simpleLink".equals(vName)) {
					// A null introduction fails the equals test and is then caught by the null
					// check, so both empty and null show the toast.
					if ("".equals(brandInfo.getBIntroduce())
							|| brandInfo.getBIntroduce() == null) {
						MainApplication.getInstance().showLongToast("该业务目前没有链接地址！");
					} else {
						openUrl(brandInfo.getBName(), brandInfo.getBIntroduce());
					}
				} else if ("simpleOne".equals(vName)) {
					openBusiness(brandInfo);
				} else if ("simpleList".equals(vName)) {
					openSimpleList(brandInfo);
				}
			}
		}
	}

	/**
	 * Request code 8704 with a logged-in user opens the default page. Otherwise, the flag is
	 * cleared before the login check runs, so a set flag triggers the check once.
	 */
	@Override
	public void onActivityResult(UserInfo currentUser, int requestCode, int resultCode, Intent data) {
		if (8704 == requestCode && currentUser != null) {
			openDefaultPage();
		} else if (FlagHolder.enabled) {
			FlagHolder.enabled = false;
			eventTracker.checkLoginState();
		}
	}

	/**
	 * A null result leaves the list alone. The list is cleared before the type test, so a non-list
	 * result empties it without updating the adapter.
	 */
	protected void updateHotServers(Object obj) {
		if (obj != null) {
			hotServers.clear();
			if (obj instanceof List) {
				hotServers.addAll((List) obj);
				serviceAdapter.setDataSource(hotServers, 2);
			}
		}
	}

	/**
	 * Set to the whole scheme. onSchemeAction compares it with equals while tab selection uses
	 * startsWith, so scheme "T0X" clicks tab one but then matches no branch in onSchemeAction.
	 */
	private String currentTab = "T0";

	@Override
	protected void onSchemeLoaded(String scheme, ArrayList pathParts) {
		if (!TextUtils.isEmpty(scheme)) {
			currentTab = scheme;
			if (scheme.startsWith("T0")) {
				tabOne.performClick();
			} else if (scheme.startsWith("T1")) {
				tabTwo.performClick();
			} else if (scheme.startsWith("T2")) {
				tabThree.performClick();
			} else if (scheme.startsWith("T3")) {
				tabFour.performClick();
			}

			// Path part 1 is uppercased when it is not empty, so "l0" becomes action "L0".
			// onSchemeAction runs only when there are at least two parts.
			String action = "";
			if (pathParts != null && pathParts.size() > 1) {
				action = TextUtils.isEmpty((String) pathParts.get(1)) ? (String) pathParts
						.get(1) : ((String) pathParts.get(1)).toUpperCase();

				onSchemeAction(action, pathParts);
			}
		}
	}

	/**
	 * Positions match the two filterTags rows: 0 opens the default page and 1 opens recharge
	 * records.
	 */
	public void onRechargeItemClick(int position) {
		if (position == 0) {
			openDefaultPage();
		} else if (position == 1) {
			startActivity(new Intent(getActivity(), RechargeRecordsActivity.class));
		}
	}

	/**
	 * Non-list and null results are ignored; a list replaces the plugin adapter data in mode 3.
	 */
	protected void updatePluginData(Object obj) {
		if (obj != null) {
			if (obj instanceof List) {
				List results = (List) obj;
				childAdapter.setDataSource(results, 3);
			}
		}
	}

	/**
	 * The action only gates entry; the branch is chosen by currentTab, and most branches read
	 * pathParts directly.
	 */
	@Override
	public void onSchemeAction(String action, ArrayList pathParts) {
		if (!TextUtils.isEmpty(action)) {
			if ("T0".equals(currentTab)) {
				String userAction = "";
				// With three or more parts the key is mapped through serviceCodes, and an unmapped
				// key like "T0_L99" is looked up as a code as it is. With exactly two parts, a
				// "BY" prefix is removed, so "BY3001" becomes "3001".
				if (pathParts != null && pathParts.size() > 2) {
					userAction = (String) pathParts.get(1) + "_" + (String) pathParts.get(2);
					if (serviceCodes.containsKey(userAction)) {
						userAction = (String) serviceCodes.get(userAction);
					}
				} else if (pathParts != null && pathParts.size() > 1) {
					userAction = (String) pathParts.get(1);
					if (!TextUtils.isEmpty(userAction) && userAction.startsWith("BY")) {
						userAction = userAction.substring("BY".length(), userAction.length());
					}
				}
				if (!TextUtils.isEmpty(userAction)) {
					if (userAction.startsWith("hnmcc://")) {
						startActivity(new Intent("android.intent.action.hnmcc.VIEW", Uri
								.parse(userAction)));
					} else {
						ItemInfo info = BisTypeManager.getInstance().findByCode(userAction);
						if (info != null) {
							// Same YDes routing as a mode 0 tap: "Sec" starts the login-state
							// check, "http" routes with type 1 and anything else with type 0. This
							// path neither tracks the event nor checks that the user is logged in.
							String userdes = info.getYDes().trim();
							if (!TextUtils.isEmpty(userdes)) {
								if (userdes.startsWith("Sec")) {
									checkLoginState();
								} else if (userdes.startsWith("http")) {
									UrlRouter.route(getActivity(), 1, userdes, true);
								} else {
									UrlRouter.route(getActivity(), 0, userdes, true);
								}
							}
						}
					}
				}
			} else if ("T1".equals(currentTab)) {
				// L0 and L1 match the two recharge rows handled by onRechargeItemClick.
				if ("L0".equals(action)) {
					openDefaultPage();
				} else if ("L1".equals(action)) {
					startActivity(new Intent(getActivity(), RechargeRecordsActivity.class));
				}
			} else if ("T2".equals(currentTab)) {
				String userAction = "";
				if (pathParts != null && pathParts.size() > 1) {
					userAction = (String) pathParts.get(1);
				}

				// Part 1 "T0" checks the second radio button and "T1" the first. Part 2,
				// uppercased, names the hot business.
				if ("T0".equals(userAction)) {
					radioSecond.setChecked(true);
				} else if ("T1".equals(userAction)) {
					radioFirst.setChecked(true);
				}

				if (pathParts != null && pathParts.size() > 2) {
					userAction = TextUtils.isEmpty((String) pathParts.get(2)) ? (String) pathParts
							.get(2) : ((String) pathParts.get(2)).toUpperCase();

					handleHotBusiness(userAction, pathParts);
				}
			} else if ("T3".equals(currentTab)) {
				String userAction = "";
				// For T3, part 2, uppercased, names the hot business, the same as in the T2
				// branch.
				if (pathParts.size() > 2) {
					userAction = TextUtils.isEmpty((String) pathParts.get(2)) ? (String) pathParts
							.get(2) : ((String) pathParts.get(2)).toUpperCase();

					handleHotBusiness(userAction, pathParts);
				}

			}
		}
	}

	/**
	 * Requests plugin data from the /home URI with method queryLifeApk.
	 */
	public void loadHomeData(boolean hasChecked) {
		String params = "jsonParam=[{\"dynamicURI\":\"/home\",\"dynamicParameter\":{\"method\":\"queryLifeApk\"},\"dynamicDataNodeName\":\"home_node\"}]";
		HttpJsonResolver.requestJson(getActivity(), params, 600000l, hasChecked,
				new AllBusinessServiceResolver(queryHandler));
	}

	/**
	 * The action must start with "B", and the rest is the business id: "B12" gives "12". An
	 * optional fourth part "B3" gives position 3. Since that part is not uppercased, "b3" and
	 * unparsable values leave -1, and the looked-up info goes to the navigator even if it is null.
	 */
	public void handleHotBusiness(String action, ArrayList pathParts) {
		if (action.startsWith("B")) {
			String Bid = action.substring(1, action.length());
			BrandInfo info = BisManager.getInstance().findBisByBid(Bid);

			int pos = -1;

			if (pathParts != null && pathParts.size() >= 4) {
				String posStr = (String) pathParts.get(3);
				if (posStr.startsWith("B")) {
					String position = posStr.substring(1, posStr.length());
					try {
						pos = Integer.parseInt(position);
					} catch (Exception e) {
					}
				}
			}
			BusinessNavigator.getInstance(getActivity()).openBusiness(info, pos);
		}
	}

	/**
	 * Sets mode 0 and styles tab one as selected. It does not change the adapter, so onClick sets
	 * serviceAdapter first.
	 */
	public void resetQueryView() {
		LogUtil.d("ServiceFragment", "------------initQueryViewData()");
		currentMode = 0;
		tabOne.setTextColor(context.getResources().getColor(R.color.loginbackbtn));
		tabOne.setBackgroundResource(R.drawable.shape_bottom_orange_bg_select);
		tabTwo.setTextColor(context.getResources().getColor(R.color.text_orange));
		tabTwo.setBackgroundResource(R.drawable.shape_bottom_gray_bg_select);
		tabThree.setTextColor(context.getResources().getColor(R.color.text_orange));
		tabThree.setBackgroundResource(R.drawable.shape_bottom_gray_bg_select);
		tabFour.setTextColor(context.getResources().getColor(R.color.text_orange));
		tabFour.setBackgroundResource(R.drawable.shape_bottom_gray_bg_select);
		radioGroup.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		expandableListView.setVisibility(View.GONE);
	}

	/**
	 * Re-queries the selectable types and points both serviceList and the adapter at the new list,
	 * so mode 0 click positions stay aligned with the rows shown.
	 */
	public void refreshBusinessList() {
		serviceList.clear();
		serviceList = BisTypeManager.getInstance().findSelectable();
		serviceAdapter.setDataSource(serviceList, 0);
	}

	/**
	 * Shows the two recharge placeholder rows with adapter type 1.
	 */
	public void showFilterResults() {
		serviceAdapter.setDataSource(filterTags, 1);
	}

	/**
	 * When getBisGroupsByType returns null, the adapter data is set to null and then to groupItems
	 * as it stands. Otherwise the returned groups are appended before setting the data.
	 */
	public void loadGroupData() {
		if(BisManager.getInstance().getBisGroupsByType() == null)
			groupListAdapter.setData(null);
		else
			groupItems.addAll(BisManager.getInstance().getBisGroupsByType());
		groupListAdapter.setData(groupItems);
		for (int i = 0; i < groupNames.size() && i < groupItems.size(); i++) {
			if (((List) groupItems.get(i)).size() > 0) {
				break;
			}
		}
	}

	public void loadHotServers() {
		loadHotBusiness(false);
	}

	/**
	 * initViews must run before initData, because initData fills the views and selects a tab.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ServiceFragment_tab_one:
			// Restores serviceAdapter, which the plugin tab replaces with childAdapter, before
			// resetting the styling and reloading the query list.
			listView.setAdapter(serviceAdapter);
			resetQueryView();
			refreshBusinessList();
			break;
		case R.id.ServiceFragment_tab_two:
			currentMode = 1;
			listView.setAdapter(serviceAdapter);
			tabTwo.setTextColor(context.getResources().getColor(R.color.loginbackbtn));
			tabTwo.setBackgroundResource(R.drawable.shape_bottom_yellowgreen_bg_select);
			tabOne.setTextColor(context.getResources().getColor(R.color.text_orange));
			tabOne.setBackgroundResource(R.drawable.shape_bottom_gray_bg_select);
			tabThree.setTextColor(context.getResources().getColor(R.color.text_orange));
			tabThree.setBackgroundResource(R.drawable.shape_bottom_gray_bg_select);
			tabFour.setTextColor(context.getResources().getColor(R.color.text_orange));
			tabFour.setBackgroundResource(R.drawable.shape_bottom_gray_bg_select);
			radioGroup.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			expandableListView.setVisibility(View.GONE);
			showFilterResults();
			break;
		case R.id.ServiceFragment_tab_three:
			currentMode = 2;
			listView.setAdapter(serviceAdapter);
			tabThree.setTextColor(context.getResources().getColor(R.color.loginbackbtn));
			tabThree.setBackgroundResource(R.drawable.shape_bottom_yellow_bg_select);
			tabOne.setTextColor(context.getResources().getColor(R.color.text_orange));
			tabOne.setBackgroundResource(R.drawable.shape_bottom_gray_bg_select);
			tabTwo.setTextColor(context.getResources().getColor(R.color.text_orange));
			tabTwo.setBackgroundResource(R.drawable.shape_bottom_gray_bg_select);
			tabFour.setTextColor(context.getResources().getColor(R.color.text_orange));
			tabFour.setBackgroundResource(R.drawable.shape_bottom_gray_bg_select);
			radioGroup.setVisibility(View.VISIBLE);
			radioFirst.setText(R.string.daohang_radio_hot);
			radioSecond.setText(R.string.daohang_radio_commended);
			radioFirst.setChecked(true);
			// Shows the hot servers already held before the fresh request below.
			serviceAdapter.setDataSource(hotServers, 2);
			listView.setVisibility(View.VISIBLE);
			expandableListView.setVisibility(View.GONE);
			loadHotServers();
			break;
		case R.id.ServiceFragment_tab_four:
			selectPluginTab();
			break;
		}
	}

	/**
	 * Captures the context and login checker before onActivityCreated needs them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		eventTracker = new LoginStateChecker(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_service, container, false);
		return rootView;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Refreshes plugin rows when the fragment is shown again. The adapter is null until
		// initData runs.
		if (childAdapter != null && !hidden) {
			childAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (childAdapter != null)
			childAdapter.notifyDataSetChanged();
		
		handleSchemePath();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

}
