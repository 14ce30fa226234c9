/*
 * Shows the text to be shared and sends it through SMS, WeChat, WeChat Moments, Sina Weibo or QQ
 * using ShareSDK. onCreate first reads a ShareBean from the launching intent, or builds a default
 * one. It then binds the views, fills the preview text and starts the SDK. Each platform tap turns
 * the bean into a ShareSDK parameter map, and the outcome goes to ShareListener. The SDK is
 * stopped in onDestroy and started again in every onResume.
 */
package com.sytelin.mobileclient.ui.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.net.NetworkHelper;
import com.sytelin.mobileclient.ui.BaseActivity;
import com.sytelin.mobileclient.ui.resolver.SaveShareLogResolver;
import com.sytelin.mobileclient.ui.share.ShareBean;
import com.sytelin.mobileclient.ui.widget.title.TitleBarListener;
import com.sytelin.mobileclient.ui.widget.title.TitleWidget;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public class ShareActivity extends BaseActivity implements
		OnClickListener, TitleBarListener {
	private static String TAG = ShareActivity.class.getSimpleName();

	private TitleWidget titleWidget;
	private Button shareButton;
	private TextView shareText;
	private LinearLayout smsLayout;
	private LinearLayout wechatMomentsLayout;
	private LinearLayout wechatLayout;
	private LinearLayout weiboLayout;
	private LinearLayout qqLayout;

	/**
	 * Set by readShareBean before super.onCreate and not null after it returns; the text, share
	 * and log methods all read it.
	 */
	ShareBean shareBean = null;

	PlatformActionListener platformListener = new ShareListener(this);

	Callback handlerCallback = new ShareResultHandler(this);

	/**
	 * Shows the bean content URL-decoded as UTF-8. If decoding throws, the raw content is kept.
	 * Each $$$ placeholder is then replaced with the logged-in user's mobile number.
	 */
	private void loadShareText() {
		String text = shareBean.getContent();
		try {
			text = URLDecoder.decode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		if (!TextUtils.isEmpty(text) && text.contains("$$$")) {
			// 替换占位字符
			text = text.replace("$$$", MainApplication.getInstance()
					.getUserMobile());
		}

		this.shareText.setText(text);
	}

	void reportShareLog(String channel, boolean result) {
		String requestParam = "jsonParam=[{\"dynamicURI\":\"/activity\",\"dynamicParameter\":{\"method\":\"saveShareLog\","
				+ "\"sId\":\"@1\","
				+ "\"sState\":\"@2\","
				+"\"sChannel\":\"@3\"}"
				+ "," + "\"dynamicDataNodeName\":\"saveShareLog_node\"}]";

		requestParam = NetworkHelper.fillPlaceholders(requestParam,
				shareBean.getId(), result ? "1" : "0", channel);
		if (NetworkHelper.isNetworkAvailable()) {
			HttpJsonResolver.requestJson(this, requestParam,
					new SaveShareLogResolver(new Handler()));
		}
	}

	/** 读取从前一个页面传来的分享内容 */
	private void readShareBean() {
		if (getIntent() != null) {
			shareBean = getIntent().getParcelableExtra("share_bean");
		}
		// Falls back to a bean built from string resources and a fixed page link when the intent
		// carries none, so later code reads shareBean without null checks.
		if (null == shareBean) {
			shareBean = new ShareBean("",
					getString(2131427899), "", "", null,
					"http://wap.ha.10086.cn/zsyyt.html?src=khd",
					getString(2131427898));
		}
	}

	@Override
	public void doTitleBtnEvent(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * SMS and Sina Weibo are shared with type 1; WeChat, Moments and QQ use type 4. Only type 4
	 * reaches the image branch in shareToPlatform.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_sms:
			shareToPlatform(ShortMessage.NAME, 1);
			break;
		case R.id.share_wechat_moments:
			shareToPlatform(WechatMoments.NAME, 4);
			break;
		case R.id.share_wechat:
			shareToPlatform(Wechat.NAME, 4);
			break;
		case R.id.share_sinaweibo:
			shareToPlatform(SinaWeibo.NAME, 1);
			break;
		case R.id.share_qq:
			shareToPlatform(QQ.NAME, 4);
			break;
		default:
			break;
		}

	}

	/**
	 * Builds the parameter map for one platform. An empty title or content falls back to a default
	 * string. The bean URL is used as the site URL, the link and the title link before the
	 * per-platform adjustments below.
	 */
	private void shareToPlatform(String platformName, int type) {
		HashMap<String, Object> sp = new HashMap<String, Object>();
		String title = shareBean.getTitle();
		String content = shareBean.getContent();
		String imgUrl = shareBean.getImageUrl();
		String url = shareBean.getUrl();
		if (TextUtils.isEmpty(title)) {
			title = getString(R.string.share_default_title);
		}
		if (TextUtils.isEmpty(content)) {
			content = getString(R.string.share_default_content);
		}
		Platform plat = ShareSDK.getPlatform(platformName);
		plat.SSOSetting(true); // 设置是否使用SSO
		sp.put("title", title);
		sp.put("text", content);
		sp.put("shareType", type);
		sp.put("siteUrl", url);
		sp.put("url", url);
		sp.put("titleUrl", url);

		// Per-platform text layouts. SMS sends title, newline, content and URL. Weibo sends
		// content followed by URL. Moments puts title and content together into the title.
		if (ShortMessage.NAME.equals(platformName)) {
			sp.put("text", title + "\n" + content + url);
		} else if (SinaWeibo.NAME.equals(platformName)) {
			sp.put("title", title);
			sp.put("text", content + url);
		} else if (WechatMoments.NAME.equals(platformName)) {
			sp.put("title", title + "\n" + content);
		} 

		// Types 2 and 4 attach an image. With no image URL, the bundled share icon is written as a
		// JPEG at quality 100 to the SDK cache folder, named by the current time in milliseconds,
		// and its path is passed. If writing fails, the share goes ahead without an image.
		switch (type) {
		case 2:
		case 4:
			if (TextUtils.isEmpty(imgUrl)) {
				Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(
						R.drawable.share_icon)).getBitmap();
				if (bitmap != null && !bitmap.isRecycled()) {
					// 将默认分享图标保存为本地图片
					String path = com.mob.tools.utils.R.getCachePath(ShareActivity.this,
							"screenshot");
					File file = new File(path, String.valueOf(System
							.currentTimeMillis())
							+ ".jpg");
					try {
						FileOutputStream fos = new FileOutputStream(file);
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
						fos.flush();
						fos.close();

						sp.put("imagePath", file.getAbsolutePath());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				if (imgUrl.contains("http://") || imgUrl.contains("https://")) {
					sp.put("imageUrl", imgUrl);
				}
			}
			break;
		default:
			break;
		}
		MainApplication.getInstance().showToastRes(R.string.sharing);
		// The listener is attached right before share so that this share's outcome reaches
		// ShareListener.
		plat.setPlatformActionListener(platformListener); // 设置分享事件回调注册监听
		plat.share(new Platform.ShareParams(sp));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate and before any view is bound, so shareBean is ready for
		// loadShareText further down.
		readShareBean();

		super.onCreate(savedInstanceState);
		setContentView(R.layout.mobile_activity_share);

		this.titleWidget = (TitleWidget) this.findViewById(R.id.share_title_bar);
		this.shareButton = (Button) this.findViewById(R.id.share_button);
		this.shareText = (TextView) this.findViewById(R.id.share_text);
		this.smsLayout = (LinearLayout) this.findViewById(R.id.share_sms);
		this.wechatMomentsLayout = (LinearLayout) this
				.findViewById(R.id.share_wechat_moments);
		this.wechatLayout = (LinearLayout) this.findViewById(R.id.share_wechat);
		this.weiboLayout = (LinearLayout) this
				.findViewById(R.id.share_sinaweibo);
		this.qqLayout = (LinearLayout) this.findViewById(R.id.share_qq);

		titleWidget.setTitleButtonEvents(this);
		shareButton.setOnClickListener(this);

		this.smsLayout.setOnClickListener(this);
		this.wechatMomentsLayout.setOnClickListener(this);
		this.wechatLayout.setOnClickListener(this);
		this.weiboLayout.setOnClickListener(this);
		this.qqLayout.setOnClickListener(this);

		loadShareText();

		// Started here and again in onResume; stopSDK in onDestroy is the matching call.
		ShareSDK.initSDK(this);
		ShareSDK.logDemoEvent(1, null);
		// 设置结果为取消
		setResult(RESULT_CANCELED);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ShareSDK.stopSDK(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ShareSDK.initSDK(this);
	}
}
