/*
 * Shows the user's coin balance and daily sign-in, and sends the page's buttons to web pages or
 * the shake screen. Each server query (balance, sign status, share link, sign) posts a JSON
 * request through HttpJsonResolver with a resolver built on the shared handler. showCoinNumber and
 * onSignInfoLoaded take the parsed balance and sign result and update the screen. initData must
 * run before queryGoldCoins or requestSign, because it creates the resolvers those requests pass
 * in. The canSign flag and a 3-second tap guard together stop the sign button from sending
 * repeated sign requests.
 */
package com.sytelin.mobileclient.ui.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.model.CoinBalance;
import com.sytelin.mobileclient.model.SignResult;
import com.sytelin.mobileclient.model.UserInfo;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.ui.activity.contract.ContractBaseActivity;
import com.sytelin.mobileclient.ui.activity.web.WebViewLauncher;
import com.sytelin.mobileclient.ui.resolver.ActivityResolver;
import com.sytelin.mobileclient.ui.resolver.GoldCoinsResolver;
import com.sytelin.mobileclient.ui.resolver.ShareContentResolver;
import com.sytelin.mobileclient.ui.resolver.SignResolver;
import com.sytelin.mobileclient.ui.share.ShareBean;
import com.sytelin.mobileclient.ui.util.StrokeTextView;
import com.sytelin.mobileclient.ui.widget.title.TitleWidget;
import com.sytelin.mobileclient.utils.TextFormatter;

public class CoinHomeActivity extends ContractBaseActivity implements View.OnClickListener{
	StrokeTextView coinCountText;
	StrokeTextView secondCoinText;
	private TextView coinLogText;
	ImageView coinIcon;
	Button signButton;
	private Button inviteButton;
	private Button strategyButton;
	private Button sendCoinsButton;
	private Button getFlowButton;
	private Button flowCoinsButton;
	private ImageView shakeImage;
	private ShareContentResolver shareCallback;//给分享接纳响应
	private GoldCoinsResolver queryCoinsCallback;//金币查询接纳响应
	private SignResolver signCallback;//签到
	/**
	 * Rebuilt on every queryIsSign call, even when no request follows.
	 */
	private ActivityResolver isSignCallback;
	ProgressDialog progressDialog;
	
	private int screenWidth = 0;
	private int screenHeight = 0;
	/**表示今日已签到的状态值*/
	public static String signedValue="1";
	private RelativeLayout rootLayout;
	
	/**
	 * Time in milliseconds of the last sign-button tap that passed the 3-second guard; rejected
	 * taps do not update it.
	 */
	private long lastClickTime;
	ShareBean shareBean;
	/**
	 * Empty until a sign result reports a coin reward, then holds that reward as text.
	 */
	String coinText="";
	/**获取屏幕分辨率创建动画偏移量**/
	private int  animOffset=0;
	/**
	 * Cleared as soon as a sign request is sent, and again when the server reports the signed
	 * status; nothing in this class sets it back to true.
	 */
	boolean canSign=true;//初始可签到
	/**
	 * One handler is shared by every resolver this activity creates.
	 */
	Handler handler = new CoinHomeHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the flag is already in place while the base class runs its
		// own onCreate.
		setRequireLogin(true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coin_home);
		initViews();
		// Resolvers must exist before queryGoldCoins below, which passes queryCoinsCallback to the
		// request.
		initData();
		// The balance is only requested for a logged-in user; queryGoldCoins repeats the same
		// check.
		if(MainApplication.getInstance().isLoggedIn()){
			queryGoldCoins();
		}
	}
	
	
	/**Activity 重新显示时刷新金币数和签到状态*/
	@Override
	protected void onRestart() {
		super.onRestart();
		queryGoldCoins();
		queryIsSign();
	}


	@Override
	protected void onResume(){
		super.onResume();
		queryIsSign();
		new CoinHomeDelayThread(this).start();
	}
	
	/**根据屏幕分辨率设定动画偏移量*/
	private void computeAnimOffset(){
		//获取屏幕分辨率
		String resolution=TextFormatter.getScreenSize(this);
		// The text is split on the multiplication sign, with width first and height second; for
		// example "720×1280" gives width 720 and height 1280.
		String[] resolutionStr=resolution.split("×");
		screenHeight=Integer.parseInt(resolutionStr[1]);
		screenWidth=Integer.parseInt(resolutionStr[0]);//获取宽高分辨率
		//设定动画偏移量
		if(screenHeight<=800){
			animOffset=90;
		}else if(screenHeight>800&&screenHeight<=1280){
			animOffset=110;
		}else if(screenHeight>1280&&screenHeight<2560){
			animOffset=130;
		}
	}
	/*
	 * 控件初始化
	 */
	private void initViews(){
		getFlowButton = (Button)findViewById(R.id.goldcoins_get_flowbt);
		sendCoinsButton = (Button)findViewById(R.id.goldcoins_send_coinsbt);
		coinIcon = (ImageView)findViewById(R.id.coin_img);
		coinCountText = (StrokeTextView)findViewById(R.id.coin_counts);
		secondCoinText = (StrokeTextView)findViewById(R.id.coin_second);
		coinLogText = (TextView)findViewById(R.id.coins_log);
		signButton = (Button)findViewById(R.id.signSucc_btn);
		shakeImage = (ImageView)findViewById(R.id.shake_off_icon);
		flowCoinsButton = (Button)findViewById(R.id.goldcoins_change_flowbt);
		inviteButton = (Button)findViewById(R.id.goldcoins_invitebt);
		strategyButton = (Button)findViewById(R.id.goldcoins_strategy_bt);
		rootLayout = (RelativeLayout)findViewById(R.id.coin_root);
		
		// Every listener set here sends its clicks to onClick, which branches on the view id.
		getFlowButton.setOnClickListener(this);
		sendCoinsButton.setOnClickListener(this);
		coinCountText.setOnClickListener(this);
		flowCoinsButton.setOnClickListener(this);
		inviteButton.setOnClickListener(this);
		shakeImage.setOnClickListener(this);
		signButton.setOnClickListener(this);
		coinLogText.setOnClickListener(this);
		strategyButton.setOnClickListener(this);
		
		TitleWidget titleWidget =(TitleWidget)findViewById(R.id.title_bar);
		titleWidget.setTitleButtonEvents(new CoinHomeTitleListener(this));
		titleWidget.setonclickShare(new CoinHomeShareClickListener(this));
		
		// 计算动画偏移量
		computeAnimOffset();
		computeAnimOffset();
	}
	
	/**查询是否签到过*/
	private void queryIsSign() {
		// The request goes out only for a logged-in user, and its result comes back through the
		// new resolver.
		isSignCallback=new ActivityResolver(handler);
		if(MainApplication.getInstance().isLoggedIn()){
			String par="jsonParam=[{\"dynamicURI\":\"/activity\",\"dynamicParameter\":{\"method\":\"isSign\",},"
					+ "\"dynamicDataNodeName\":\"activity_node\"}]";
			HttpJsonResolver.requestJson(this, par,isSignCallback);
		}
	}

	
	@Override
	public void onClick(View v) {
		Intent intent;
		long currentTime;
		switch(v.getId()){
		case R.id.goldcoins_send_coinsbt:
			WebViewLauncher.startWebViewWithLogin(this, "http://203.0.113.10:32815/clientWap/goldcoins/sendcoins.html", true);
			break;
		case R.id.goldcoins_get_flowbt:
			WebViewLauncher.startWebViewWithLogin(this, "http://203.0.113.10:32815/clientWap/goldcoins/getflow.html", true);
			break;
		// Tapping the log text or the balance number opens the same coin-log page.
		case R.id.coins_log:
		case R.id.coin_counts:
			WebViewLauncher.startWebViewWithLogin(this,"http://203.0.113.10:32815/clientWap/goldcoins/coinslog.html", true);
			break;
		case R.id.signSucc_btn:
			currentTime=System.currentTimeMillis();
			// Taps less than 3000 ms after the last accepted one are refused; if the last accepted
			// tap was at 10000, a tap at 12500 is refused and one at 13000 is accepted.
			if(currentTime-lastClickTime<3000){
				showToast("休息会再点吧");
				return;
			}
			if(canSign){
				// The flag is cleared before the request, so a second tap cannot send another sign
				// request while the first is still waiting for a reply.
				canSign=false;
				requestSign();
			}else{
				showToast("今日已签到，明天再来吧！");
			}
			lastClickTime=currentTime;
			break;
		case R.id.shake_off_icon:
			intent=new Intent();
			intent.setClass(this, ShakeForCoinActivity.class);
			intent.putExtras(new Bundle());
			// The balance text currently on screen is passed to the shake screen as the "coin"
			// extra.
			intent.putExtra("coin", coinCountText.getText().toString());
			startActivity(intent);
			break;
		case R.id.goldcoins_strategy_bt:
			WebViewLauncher.startWebViewWithLogin(this, "http://203.0.113.10:32815/clientWap/goldcoins/coinsstrategy.html", true);
			break;
		case R.id.goldcoins_invitebt:
			WebViewLauncher.startWebViewWithLogin(this, "http://203.0.113.10:32815/clientWap/goldcoins/invite.html", true);
			break;
		case R.id.goldcoins_change_flowbt:
			WebViewLauncher.startWebViewWithLogin(this, "http://203.0.113.10:32815/clientWap/goldcoins/flowcoins.html", true);
			break;
		default:
			break;
		}
		// Every clicked view gets the press animation, except sign taps refused by the guard,
		// which return early.
		playClickAnimation(v);
	}
	/**签到接口请求*/
	private void requestSign() {
		if(MainApplication.getInstance().isLoggedIn()){
			String par="jsonParam=[{\"dynamicURI\":\"/activity\",\"dynamicParameter\":{\"method\":\"sign\"},"
					+ "\"dynamicDataNodeName\":\"sign_node\"}]";
			// Uses the resolver made in initData, so initData must already have run.
			HttpJsonResolver.requestJson(this, par,signCallback);
		}
	}


	@Override
	protected void finishWithLoginResult(UserInfo userInfo, boolean success) {
		super.finishWithLoginResult(userInfo, success);
		// After a login that returns a user, the resolvers are rebuilt and the share link is
		// requested again.
		if (userInfo != null) {
			initData();
		}
	}


	/**
	 * 点击按钮动画处理
	 */
	private void playClickAnimation(View v) {
		// Shrinks the view from 100% to 90% around its centre over 150 ms; with fill-after off,
		// the view returns to full size when the animation ends.
		ScaleAnimation animation = new ScaleAnimation(1.0f, 0.9f,
				1.0f,0.9f,
				Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
		animation.setDuration(150);
		animation.setFillAfter(false);
		v.startAnimation(animation);
	}
	/**
	 * 显示金币数初始数
	 */
	void showCoinNumber(Object objData) {
		// The argument must be a CoinBalance, or the cast throws.
		int coin = ((CoinBalance) objData).getCoinCount();
		// The stroke text counts up to the balance over 1000 ms, and ExchangeTextUpdater receives
		// the final value when the count ends.
		coinCountText.withNumber(coin);
		coinCountText.setDuration(1000);
		coinCountText.start();
		coinCountText.setOnEnd(new ExchangeTextUpdater(this,coin));
	}

	private void queryShareLink(String type){
		//获取分享链接
		shareCallback = new ShareContentResolver(handler);
		if(MainApplication.getInstance().isLoggedIn()){
			String	par="jsonParam=[{\"dynamicURI\":\"/activity\",\"dynamicParameter\":{\"method\":\"queryShareLink\", \"type\":\"@1\","
					+ "},\"dynamicDataNodeName\":\"activity_node\"}]";
			// The "@1" placeholder in the body is replaced by the share type; initData passes "3".
			par=par.replace("@1", type);
			HttpJsonResolver.requestJson(this, par, 15*60*1000,false, shareCallback);
			
		}
	}
	

	/**
	 * 签到信息加载完毕*/
	void onSignInfoLoaded(Object objData) {
		SignResult signResult=(SignResult)objData;
	
		// Only a positive reward shows the coin icon, starts the flying-coin animation and records
		// the amount.
		if(signResult.getRewardCoins()>0){//签到获得了金币
			coinIcon.setVisibility(View.VISIBLE);
			flyCoinAnimation(coinIcon, coinCountText);	
			coinText=""+signResult.getRewardCoins();
		}
		// An empty status leaves canSign as it was; a status equal to signedValue ("1") blocks
		// further signing, and any other status changes nothing.
		if(!"".equals(signResult.getSignStatus())){//状态为已签到时不可再签到
			if(signedValue.equals(signResult.getSignStatus())){
				canSign=false;
			}
		}
		// The server's message is shown whatever the reward or status was.
		showToast(signResult.getMessage());
	}
	/**
	 * 初始化请求回调并获取分享链接
	 */
	private void initData() {
		queryCoinsCallback = new GoldCoinsResolver(handler);
		signCallback = new SignResolver(handler);
		// The share-link request is sent from here, so it runs on create and again after each
		// login that returns a user.
		queryShareLink("3");
	}

	/**
	 * 查询金币数
	 */
	private void queryGoldCoins() {
		if(MainApplication.getInstance().isLoggedIn()){
			String par="jsonParam=[{\"dynamicURI\":\"/activity\",\"dynamicParameter\":{\"method\":\"queryGlodCoins\"},"
				+ "\"dynamicDataNodeName\":\"queryGlodCoins_node\"}]";
			HttpJsonResolver.requestJson(this, par, queryCoinsCallback);
			
		}
	}
	
	/**
	 * 金币飞入动画设置
	 */
	ImageView flyingCoin;
	@SuppressLint("NewApi") 
	public void flyCoinAnimation(ImageView beginView, TextView endTextView){
		int[] initialLocation= new int[2]; 
		int[] map = new int[2]; 
		// Both positions are read in window coordinates, so the start and end points share one
		// frame.
		endTextView.getLocationInWindow(initialLocation);
		beginView.getLocationInWindow(map);
		
		int begin_x, begin_y, end_x, end_y;
		end_x = initialLocation[0];
		end_y = initialLocation[1];
		begin_x = map[0];
		begin_y = map [1];
		
		//初始化子动画图片
		flyingCoin= new ImageView(this);
	
		flyingCoin.setImageResource(R.drawable.coin_drag_bg);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		flyingCoin.setX(begin_x);
		flyingCoin.setY(begin_y);
		addContentView(flyingCoin,layoutParams);
		
		// X and Y are animated separately but with the same 3000 ms duration, so the coin travels
		// along one path to the balance text.
		ObjectAnimator animatorX = ObjectAnimator.ofFloat(flyingCoin, "translationX", begin_x, end_x);
		animatorX.setDuration(3000).start();
		ObjectAnimator animatorY = ObjectAnimator.ofFloat(flyingCoin, "translationY", begin_y, end_y);
		animatorY.setDuration(3000).start();
		Handler childHandler = new CoinHomeHandler2(this);
		Runnable runnable = new CoinHomeRefreshRunnable(this);
		// The refresh runnable is posted 3020 ms later, just after the 3000 ms flight has ended.
		childHandler.postDelayed(runnable, 3020);
		
	}
	
	
}
