/*
 * Runs the shake-for-coins screen: the phone shake detector and a background load fill a six-cell
 * grid with randomly chosen contacts, and tapping a contact cell starts a delayed coin-grab
 * request whose result updates the counters and that cell. Server replies for the gold count,
 * invite info, share link and grab arrive through grabHandler, while shake events go through
 * contractHandler. The adapter's shakeType is shared state: it decides how each cell is drawn and
 * what a tap does, moving from _default to yaya when contacts are set, to qjb when a grab starts,
 * and to success_qjb on a grab result. Views must be found in initViews before initData writes to
 * them, and the grab timer lives until onDestroy cancels it.
 */
package com.sytelin.mobileclient.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.model.CoinBalance;
import com.sytelin.mobileclient.model.CoinCount;
import com.sytelin.mobileclient.model.GrabResult;
import com.sytelin.mobileclient.model.UserInfo;
import com.sytelin.mobileclient.ui.animation.FlipAnimation;
import com.sytelin.mobileclient.ui.activity.contract.ContractBaseActivity;
import com.sytelin.mobileclient.ui.activity.contract.model.ContactInfo;
import com.sytelin.mobileclient.ui.activity.contract.shake.ShakeDetector;
import com.sytelin.mobileclient.ui.activity.web.WebViewLauncher;
import com.sytelin.mobileclient.ui.resolver.CoinsResolver;
import com.sytelin.mobileclient.ui.resolver.EmptyResolver;
import com.sytelin.mobileclient.ui.resolver.GoldCoinsResolver;
import com.sytelin.mobileclient.ui.resolver.GoldCountResolver;
import com.sytelin.mobileclient.ui.resolver.ShareContentResolver;
import com.sytelin.mobileclient.ui.share.ShareBean;
import com.sytelin.mobileclient.ui.widget.LoadingState;
import com.sytelin.mobileclient.ui.widget.MaxGridView;
import com.sytelin.mobileclient.ui.widget.UiLoadingLayout;
import com.sytelin.mobileclient.ui.widget.title.TitleWidget;
import com.sytelin.mobileclient.utils.TextFormatter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.Timer;

/**
 * 摇摇拿金币界面
 */
public class ShakeForCoinActivity extends ContractBaseActivity implements
		OnClickListener, OnItemClickListener {

	/**
	 * Created in onCreate and wired to contractHandler; onResume starts it only once contracts has
	 * been loaded, and onPause always stops it.
	 */
	ShakeDetector contractPoller;
	SixContractInfoAdapter adapter;
	AnimationDrawable shakeAnimation;
	ImageView leftShakeImage;
	/**
	 * Together with itemText, this is reassigned by the adapter each time it builds a cell, so it
	 * refers to the most recently inflated cell.
	 */
	ImageView itemImage;
	ImageView rightShakeImage;
	TextView itemText;
	private TextView ruleText;
	private TextView coinCountText;
	private TextView messageText;
	private RelativeLayout shakeLayout;
	private MaxGridView gridView;
	/**
	 * Holds the part of the screen-size string after the × sign, parsed in adjustLayoutSize.
	 */
	private int screenWidth = 0;
	/**
	 * Stays null until the contacts are loaded; pickRandomContracts dereferences it, so it must be
	 * set before that call.
	 */
	List contracts = null;
	UiLoadingLayout loadingLayout8;
	private GoldCountResolver goldCountCallback;
	CoinsResolver grabCoinCallback;
	private ShareContentResolver shareLinkCallback;
	ShareBean shareBean;
	private GoldCoinsResolver inviteCountCallback;
	/**
	 * Only one dialog reference is kept; showProgressDialog dismisses the old one before replacing
	 * it.
	 */
	private ProgressDialog progressDialog4;
	LinearLayout resultLayout;
	private RelativeLayout bottomLayout;
	/** 好友被选中的位置 */
	private int selectedPosition;
	/**
	 * Passed to every resolver that handles a server reply (gold count, grab, share link, invite
	 * info), so those results come back on the main thread.
	 */
	private Handler grabHandler = new ShakeForCoinHandler(this);
	private Handler contractHandler = new ShakeForCoinListHandler(this);
	/** 抢金币任务共用的定时器 */
	private Timer grabTimer;

	/**
	 * Shows the left shake image, hides the right one and starts the frame animation that the
	 * background resource inflates to; clearing the image resource with 0 leaves only that
	 * background visible.
	 */
	void startShakeAnimation(ImageView image,
			AnimationDrawable animation) {
		leftShakeImage.setVisibility(View.VISIBLE);
		rightShakeImage.setVisibility(View.GONE);
		try {
			image.setImageResource(0);
			image.setBackgroundResource(R.anim.activity_shakeforcoin);
			AnimationDrawable anim = (AnimationDrawable) image.getBackground();
			anim.start();

		} catch (Exception e) {
			// 动画资源加载失败时忽略
		}

	}

	/**
	 * Opens the progress dialog and schedules the grab 300 ms later on a shared Timer. The callback
	 * is built once and reused by later grabs.
	 */
	private void startGrab(ContactInfo info) {
		// Any progress dialog already showing is dismissed first, so repeated grabs never stack
		// dialogs.
		showProgressDialog("抢金币", "正在抢金币...");
		if (grabCoinCallback == null) {
			grabCoinCallback = new CoinsResolver(grabHandler);
		}
		FriendCoinTask grabCoinTask = new FriendCoinTask(this, info);
		if (grabTimer == null) {
			// A daemon Timer does not keep the process alive. It is created lazily and shared, and
			// onDestroy cancels it and sets it back to null so a later grab would build a fresh
			// one.
			grabTimer = new Timer(true);
		}
		grabTimer.schedule(grabCoinTask, 300);

	}

	/**
	 * Casts without a type check, so a reply of any other type throws ClassCastException.
	 */
	void showCoinCount(Object value) {
		CoinBalance totalAndResult = (CoinBalance) value;
		int count = totalAndResult.getCoinCount();
		coinCountText.setText("" + count);

	}

	private void requestShareLink(String type) {
		String dynamicNodeName = "activity_node";
		shareLinkCallback = new ShareContentResolver(grabHandler);
		if (MainApplication.getInstance().isLoggedIn()) {
			String reqJsonParam = "jsonParam=[{\"dynamicURI\":\"/activity\",\"dynamicParameter\":{\"method\":\"queryShareLink\", \"type\":\"@1\",},\"dynamicDataNodeName\":\""
					+ dynamicNodeName + "\"}]";
			reqJsonParam = reqJsonParam.replace("@1", type);
			HttpJsonResolver.requestJson(this, reqJsonParam, 15 * 60 * 1000L,
					false, shareLinkCallback);
		}
	}

	/**
	 * The final true makes the dialog indeterminate.
	 */
	void showProgressDialog(String title, String message) {
		unregisterContactsReceiver();
		progressDialog4 = ProgressDialog.show(this, title, message, true);
	}

	/**
	 * Ignores null or non-GrabResult values. Otherwise it updates the coin total, the
	 * remaining-chance text and a toast, then finds the tapped cell by subtracting the first
	 * visible position from selectedPosition. For example, position 4 with the first visible item
	 * at 0 gives child 4. It shows that cell's speech bubble with the gained coins.
	 */
	void showGrabResult(Object value) {
		if (value != null && value instanceof GrabResult) {

			GrabResult result = (GrabResult) value;
			coinCountText.setText("" + result.getCoinCount());
			messageText.setText(result.getRemainChance());
			Toast.makeText(getApplicationContext(), result.getMessage(), 1000).show();
			int firstPosition = gridView.getFirstVisiblePosition();
			View view = gridView.getChildAt(selectedPosition - firstPosition);
			gridView.getAdapter().getView(selectedPosition, view, gridView);
			TextView speakView;// 说话时的View
			LinearLayout speakLayout = (LinearLayout) view.findViewById(
					R.id.llyt_shakeforcoin_item_speak_block);
			speakLayout.setVisibility(LinearLayout.VISIBLE);
			speakView = (TextView) view.findViewById(R.id.shake_item_text);
			speakView.setTextSize(12);
			speakView = (TextView) view
					.findViewById(R.id.tv_shakeforcoin_item_speak);
			speakView.setText(result.getGainedCoinsNum());
			// In the success_qjb state, later taps only show the "shake again" toast until the
			// state changes.
			adapter.setShakeType(ShakeCoinState.success_qjb);

		}
	}

	/**
	 * Casts directly to CoinCount and shows its count in the description line.
	 */
	void showRemainingCount(Object value) {
		CoinCount count = (CoinCount) value;
		messageText.setText("" + count.getCount());
	}

	/**
	 * Only dismisses the progress dialog. It does nothing when no dialog exists or the dialog is
	 * already hidden.
	 */
	final void unregisterContactsReceiver() {
		if (progressDialog4 != null && progressDialog4.isShowing()) {
			progressDialog4.dismiss();
		}
	}

	/**
	 * Picks the shake-area size from width buckets: up to 800 gives 230 and also sizes the bottom
	 * bar to 50; 801 to 1280 gives 420; 1281 to 2559 gives 535; anything larger gives 720. For
	 * example, a value of 1080 selects 420. A size string without × fails to parse.
	 */
	private void adjustLayoutSize() {
		String screenSize = TextFormatter.getScreenSize(ShakeForCoinActivity.this);
		screenWidth = Integer.parseInt(screenSize.split("×")[1]);
		// 按屏幕尺寸调整摇一摇区域
		if (screenWidth <= 800) {
			TextFormatter.setViewSize(250 - 20, shakeLayout);
			TextFormatter.setViewSize(50, bottomLayout);
		} else if (screenWidth > 800 && screenWidth <= 1280)
		{
			TextFormatter.setViewSize(420, shakeLayout);
		} else if (screenWidth > 1280 && screenWidth < 1920 + 640)
		{
			TextFormatter.setViewSize(535, shakeLayout);
		} else {
			TextFormatter.setViewSize(720, shakeLayout);
		}
	}

	final void stopShakeAnimation() {

		if (shakeAnimation != null && shakeAnimation.isRunning()) {
			shakeAnimation.stop();
		}

	}

	/**
	 * Runs from onCreate, after a successful login and after the share result, so each of those
	 * refreshes all counters. The "coin" extra is shown right away, before the server count
	 * arrives.
	 */
	private void initData() {
		Intent intent = getIntent();
		String coins = intent.getStringExtra("coin");
		coinCountText.setText(coins);
		resultLayout.setVisibility(LinearLayout.INVISIBLE);
		// Must be assigned before requestGoldCount, which hands this callback to the request.
		goldCountCallback = new GoldCountResolver(grabHandler);
		loadingLayout8.setLoadingState(LoadingState.LOADING);
		requestGoldCount();
		// The invite info is requested only when the extra is exactly "fromweb"; a null extra
		// fails both checks without error.
		if (!"".equals(intent.getStringExtra("fromweb"))
				&& "fromweb".equals(intent.getStringExtra("fromweb"))) {
			inviteCountCallback = new GoldCoinsResolver(grabHandler);
			requestCoinInfo();
		}
		requestShareLink("3");
	}

	/**
	 * 请求邀请好友赚金币信息
	 */
	private void requestCoinInfo() {
		// Relies on inviteCountCallback, which initData sets just before calling this method.
		// Nothing is sent when the user is logged out.
		String dynamicNodeName = "queryGlodCoins_node";
		if (MainApplication.getInstance().isLoggedIn()) {
			String reqJsonParam = "jsonParam=[{\"dynamicURI\":\"/activity\",\"dynamicParameter\":{\"method\":\"queryGlodCoins\"},\"dynamicDataNodeName\":\""
					+ dynamicNodeName + "\"}]";

			HttpJsonResolver.requestJson(this, reqJsonParam, inviteCountCallback);
		}
	}

	/**
	 * Uses goldCountCallback as set by initData. Nothing is sent when the user is logged out.
	 */
	final void requestGoldCount() {
		String dynamicNodeName = "queryGoldCount_node";
		if (MainApplication.getInstance().isLoggedIn()) {
			String reqJsonParam = "jsonParam=[{\"dynamicURI\":\"/activity\",\"dynamicParameter\":{\"method\":\"queryGoldCount\"},\"dynamicDataNodeName\":\""
					+ dynamicNodeName + "\"}]";

			HttpJsonResolver.requestJson(this, reqJsonParam, goldCountCallback);
		}
	}

	/**
	 * Must run before initData, which writes to the text views and the loading layout found here.
	 * adjustLayoutSize is called last because it needs shakeLayout and bottomLayout.
	 */
	private void initViews() {

		leftShakeImage = (ImageView) findViewById(R.id.img_shakeforcoin_shake_left);
		rightShakeImage = (ImageView) findViewById(R.id.img_shakeforcoin_shake_right);
		leftShakeImage.setImageResource(R.drawable.activity_shakeforcoin_0);
		shakeLayout = (RelativeLayout) findViewById(R.id.rlyt_shakeforcoin_shake_area);
		ruleText = (TextView) findViewById(R.id.tv_shakeforcoin_rule);
		coinCountText = (TextView) findViewById(R.id.tv_guide_page_bottom_coin_count);
		messageText = (TextView) findViewById(R.id.tv_shakeforcoin_desc);
		loadingLayout8 = (UiLoadingLayout) findViewById(R.id.layout_loading_text);
		bottomLayout = (RelativeLayout) findViewById(R.id.rlyt_shakeforcoin_bottom_bg);
		resultLayout = (LinearLayout) findViewById(R.id.llyt_shakeforcoin_result_bg);
		gridView = (MaxGridView) findViewById(R.id.auto_htimesview8);
		gridView.setFocusable(false);
		adapter = new SixContractInfoAdapter(this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		// Only the middle slot gets a listener, the retry handler.
		loadingLayout8.setOnClickListener(null,
				new ShakeForCoinRetryClickListener(this), null);
		ruleText.setOnClickListener(this);
		TitleWidget title = (TitleWidget) findViewById(R.id.rl_shakeforcoin_titlebar);
		title.setTitleButtonEvents(new ShakeForCoinTitleBackListener(this)
				);
		title.setonclickShare(new ShakeForCoinShareClickListener(this));
		adjustLayoutSize();
	}

	/**
	 * 从联系人中随机选取最多6个
	 */
	final List pickRandomContracts() {
		List contactInfos = new ArrayList();
		// With more than six contacts, six distinct indices are drawn. The set drops repeats and
		// keeps draw order, so draws 3,7,3,0,9,2,5 yield contacts 3,7,0,9,2,5. With six or fewer,
		// every contact is copied in order.
		if (contracts.size() > 6) {
			Random random;
			// 存放6个，[0,contracts.size())随机数
			Set<Integer> choseInfoSet = new LinkedHashSet<Integer>();
			do {
				random = new Random(System.currentTimeMillis());
				// 产生[0,contracts)随机数
				int index = random.nextInt(contracts.size());
				if (!choseInfoSet.contains(index)) {
					choseInfoSet.add(index);
				}
			} while (choseInfoSet.size() < 6);
			for (Integer number : choseInfoSet) {
				if (number >= 0 && number < contracts.size()) {
					contactInfos.add(contracts.get(number));
				}
			}
		} else {
			// A list shorter than six leaves the remaining cells empty; getItem returns null for
			// them and they are drawn as invite cells.
			for (Object object : contracts) {
				contactInfos.add(object);
			}
		}
		return contactInfos;
	}

	@Override
	protected void finishWithLoginResult(UserInfo result,
			boolean isNetwork) {
		super.finishWithLoginResult(result, isNetwork);
		// A null result means the login did not produce a user, so no data is reloaded.
		if (result != null) {
			initData();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Data is reloaded for this request code whatever the result code. The shareAddCount
		// report is sent only when resultCode is 1, the SUCCESS extra is 1 and the channel is not
		// "ShortMessage".
		if (requestCode == 12345678) {
			if (resultCode == 1) {
				String channel = data.getStringExtra("channel");
				int success = data.getIntExtra("SUCCESS", 0);
				boolean res = false;
				if (success == 1) {
					res = true;
				}
				if (res && !"ShortMessage".equals(channel)) {
					EmptyResolver callback = new EmptyResolver(new Handler());
					String jsonParam = "jsonParam=[{\"dynamicURI\":\"/activity\",\"dynamicParameter\":{\"method\":\"shareAddCount\"},\"dynamicDataNodeName\":\""
							+ "shareAddCount_node" + "\"}]";
					HttpJsonResolver.requestJson(this, jsonParam, callback);
				}
			}
			initData();
		}

	}

	@Override
	public void onClick(View v) {

		// Only the rule text has a case; it opens the rule page in a web view with the login flag
		// set to true.
		switch (v.getId()) {

		case R.id.tv_shakeforcoin_rule:
			WebViewLauncher
					.startWebViewWithLogin(ShakeForCoinActivity.this,"http://203.0.113.10:32815/mobileClientWap/goldcoins/rule.html", true);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shakeforcoin);
		// The detector gets its handler before any start call; onResume starts it later.
		contractPoller = new ShakeDetector(this);
		contractPoller.setHandler(contractHandler);
		initViews();
		initData();
		
		// Started after initViews so the adapter and grid already exist when contacts arrive.
		FriendLoadTask loadThread=new FriendLoadTask(this);
		loadThread.execute();
	}

	@Override
	public void onItemClick(AdapterView< ? > parent, View view, int position,
			long id) {
		// 当点击gridView的单元项时，需要从adapter中取出其显示的数据，并在gridView中更新指定的单元项
		final ContactInfo contactInfo = adapter.getItem(position);
		// Cells dispatch by state when the state is _default or the cell holds a contact. A tap on
		// an empty cell in any other state opens the generic invite page.
		if (adapter.getShakeType() == ShakeCoinState._default
				|| contactInfo != null) {
			switch (adapter.getShakeType()) {
			case _default:
				showToast("请摇一摇后再抢！");
				break;
			case yaya:
				ImageView fymg = (ImageView) view
						.findViewById(R.id.shake_item_image);
				// The division is done in integers before widening, so a 101-pixel image gives a
				// center of 50.0.
				float centerX = fymg.getWidth() / 2;
				float centerY = fymg.getHeight() / 2;
				FlipAnimation rotation3D = new FlipAnimation(centerX, centerY);
				rotation3D.setDuration(1000);
				fymg.measure(0, 0);
				// fillAfter keeps the card in its flipped pose after the 1000 ms rotation ends.
				rotation3D.setFillAfter(true);
				fymg.startAnimation(rotation3D);
				adapter.setYQUser(contactInfo);
				// Switching to qjb before the grab starts makes further taps show only the
				// "grabbing" toast while the request is pending.
				adapter.setShakeType(ShakeCoinState.qjb);
				startGrab(adapter.getItem(position));
				// showGrabResult uses this to find the cell to update.
				selectedPosition = position;
				break;
			case qjb:
				showToast("正在抢金币...");
				break;
			case success_qjb:
				showToast("请摇一摇后再抢！");
				break;
			case failure_qjb:
				showToast("请摇一摇后再抢！");
				break;
			case yaoqing:
				if (contactInfo == null) {
					WebViewLauncher
							.startWebViewWithLogin(
									ShakeForCoinActivity.this,
									"http://203.0.113.10:32815/mobileClientWap/goldcoins/invite.html",
									true);
				} else {
					// Only the contact stored by setYQUser opens an invite page with its phone
					// number; any other contact gets the toast.
					if (contactInfo.equals(adapter.getInfo())) {
						WebViewLauncher
								.startWebViewWithLogin(
										ShakeForCoinActivity.this,
										"http://203.0.113.10:32815/mobileClientWap/goldcoins/invite.html?friendMobile="
												+ adapter
														.getQjbPhoneNumber(position),
										true);
					} else {
						showToast("请摇一摇后再抢！");
					}

				}
				break;
			}

		} else {
			WebViewLauncher
					.startWebViewWithLogin(
							ShakeForCoinActivity.this,
							"http://203.0.113.10:32815/mobileClientWap/goldcoins/invite.html",
							true);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		contractPoller.stop();
	}

	@Override
	protected void onDestroy() {
		if (grabTimer != null) {
			// Cancelling drops any grab task that is still pending.
			grabTimer.cancel();
			grabTimer = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(contracts != null)
		{
			contractPoller.start();
		}
	}

	/**
	 * 摇一摇抢金币界面中六个格子的适配器
	 */
	public static class SixContractInfoAdapter extends BaseAdapter {

		/**
		 * Filled by setInfos and may hold fewer than six contacts.
		 */
		private List infos = null;// 存储随机选择的6个好友

		/** 点击item选中的位置 */
		private int selectIndex = 0;

		/** 点击邀请好友跳转的 好友 */
		private ContactInfo info;

		/** 所属的摇一摇抢金币界面 */
		final ShakeForCoinActivity activity;


	
		/**
		 * The activity reference lets getView inflate cells and publish each cell's text and image
		 * into the activity fields.
		 */
		public SixContractInfoAdapter(
				ShakeForCoinActivity activity) {
			super();
			this.activity = activity;
		}

		/** 摇动类型 */
		private ShakeCoinState shakeType = ShakeCoinState._default;

		/**
		 * One label per cell in the _default state, indexed by position, so its length must match
		 * the six cells that getCount reports.
		 */
		private String shakeTips[] = { "摇", "一", "摇", "抢", "金", "币" };

		@Override
		public int getCount() {
			// The grid always shows six cells, whatever the size of infos.
			return 6;
		}

		public ContactInfo getInfo() {
			return info;
		}

		public List getInfos() {
			return infos;
		}

		@Override
		public ContactInfo getItem(int position) {
			// Returns null when no list is set or the position is out of range, which callers
			// treat as an empty invite cell.
			if (infos != null) {
				if (position >= 0 && position < infos.size()) {
					return (ContactInfo) infos.get(position);
				}
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * 抢金币所选中的手机号
		 */
		public String getQjbPhoneNumber(int position) {
			// Returns the contact's phone at selectIndex. For example, index 0 with two phones
			// gives the first one. It returns "" when the cell is empty or the index falls outside
			// the phone list.
			ContactInfo contactInfo = getItem(position);
			if (contactInfo != null) {
				if (selectIndex < contactInfo.getPhones().size()
						&& selectIndex >= 0) {
					return (String) contactInfo.getPhones().get(selectIndex);
				}
			}
			return "";
		}

		public int getSelectIndex() {
			return selectIndex;
		}

		public ShakeCoinState getShakeType() {
			return shakeType;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new view is inflated on every call, and convertView is never reused.
			convertView = LayoutInflater
					.from(activity.getApplicationContext()).inflate(
							R.layout.shakeforcoin_item, null);
			activity.itemText = (TextView) convertView
					.findViewById(R.id.shake_item_text);
			activity.itemImage = (ImageView) convertView
					.findViewById(R.id.shake_item_image);
			switch (shakeType) {
			case _default:
				activity.itemText.setText(shakeTips[position]);
				activity.itemText.setTextSize(16);
				activity.itemText.setTextColor(Color.GRAY);
				break;
			// All four grab states draw the same way: a contact shows its name in white at size
			// 14, and an empty slot shows the grey invite label.
			case yaya:
			case qjb:
			case success_qjb:
			case failure_qjb:
				ContactInfo contact = getItem(position);
				if (contact != null) {
					activity.itemImage.setImageResource(R.drawable.shake_friend_bg);
					activity.itemText.setText(contact.getName());
					activity.itemText.setTextSize(14);
					activity.itemText.setTextColor(Color.WHITE);
				} else {
					activity.itemImage.setImageResource(R.drawable.shake_qingqiu_bg);
					activity.itemText.setText("邀请");
					activity.itemText.setTextSize(16);
					activity.itemText.setTextColor(Color.GRAY);
				}
			
				break;
			case yaoqing:
				ContactInfo qianInfo = getItem(position);
				if (qianInfo != null) {
					activity.itemImage.setImageResource(R.drawable.shake_friend_bg);
					// In the yaoqing state, the contact stored by setYQUser gets the invite prefix
					// and the invite background, and the others keep the friend background.
					if (qianInfo.equals(info)) {
						activity.itemText.setText("邀请" + qianInfo.getName());
						activity.itemImage.setImageResource(R.drawable.shake_qingqiu_bg);
					} else {
						activity.itemText.setText(qianInfo.getName());
					}
					activity.itemText.setTextSize(14);
					activity.itemText.setTextColor(Color.WHITE);
				} else {
				
					activity.itemText.setText("邀请");
					activity.itemImage.setImageResource(R.drawable.shake_qingqiu_bg);
					activity.itemText.setTextSize(16);
					activity.itemText.setTextColor(Color.GRAY);
				}

			default:
				break;
			}
			return convertView;
		}

		public void setInfos(List infos) {
			// Setting a list also moves the state to yaya, which is what makes taps start a grab.
			this.shakeType = ShakeCoinState.yaya;
			this.infos = infos;
		}

		public void setSelectIndex(int selectIndex) {
			this.selectIndex = selectIndex;
		}

		public void setShakeType(ShakeCoinState shakeType) {
			this.shakeType = shakeType;
		}

		/**
		 * onItemClick and the yaoqing drawing compare cells against this contact with equals.
		 */
		public void setYQUser(ContactInfo info) {
			this.info = info;
		}

	}
}
