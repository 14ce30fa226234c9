/*
 * Shows a web page whose URL, title, toolbar and share settings arrive as intent extras. The page
 * talks back to the activity through six JavaScript bridges. During onCreate, initViews reads the
 * extras, the raw URL is saved as initialUrl, and a single-sign-on cookie parameter is appended
 * for one fixed host. WebView cookies are then copied from the API client, and the page loads at
 * once or after a login started with request code 17476. Share data for each page is kept in
 * shareInfoMap under the URL with the cookie parameter stripped. updateShareInfo selects it, and
 * sendShareMessage tells shareStateHandler whether sharing is available. The back button and the
 * back key use the same urlHistory rules. ShareActivity results are passed to the page by calling
 * a JavaScript callback.
 */
package com.sytelin.mobileclient.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.config.AppConfig;
import com.sytelin.mobileclient.model.BaseResponse;
import com.sytelin.mobileclient.net.ApiClient;
import com.sytelin.mobileclient.ui.BaseActivity;
import com.sytelin.mobileclient.ui.callback.ShareLinkCallback;
import com.sytelin.mobileclient.ui.share.ShareInfo;
import com.sytelin.mobileclient.ui.share.ShareType;
import com.sytelin.mobileclient.ui.widget.title.TitleWidget;
import com.sytelin.mobileclient.utils.AppLogger;
import com.sytelin.mobileclient.utils.DensityUtils;
import com.sytelin.mobileclient.utils.ResponseParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WebViewAcitivty extends BaseActivity implements View.OnClickListener {
    static final String TAG = WebViewAcitivty.class.getSimpleName();
    Vibrator vibrator;
    /**
     * The URL being shown. appendSsoCookie may extend it with the cookie parameter, and
     * onLoginFinished resets it from initialUrl.
     */
    public String currentUrl;
    WebView webView;
    String shareLink;
    String shareContent;
    ShareType shareType;
    String shareId;
    String callBack;
    private LinearLayout bottomLayout;
    WebSettings webSettings;
    ImageView backIcon;
    ImageView forwardIcon;
    ProgressBar progressBar;
    TitleWidget titleWidget;
    private boolean showToolbar = true;
    private boolean showShareButton = false;
    /**
     * This default is replaced by the "title" extra in initViews, which can make it null when that
     * extra is absent.
     */
    String title = "河南掌厅";
    /**
     * currentUrl as it was before appendSsoCookie ran, so a reload after login appends a fresh
     * cookie parameter instead of adding a second one.
     */
    String initialUrl = null;
    /**
     * Keys are URLs passed through stripSsoParam, so the same page finds its share info with or
     * without the cookie parameter.
     */
    private Map shareInfoMap = new HashMap();
    /**
     * Maps the starting URL to its title, but only when the page was opened with that exact title.
     */
    Map fourGUrls = new HashMap();
    private boolean needLogin = false;
    /**
     * Every non-empty URL passed to loadPage, in order. The back logic looks only at the last two
     * entries.
     */
    List urlHistory = new ArrayList();
    /**
     * The title that was current when each URL was loaded, keyed by the stripped URL and read by
     * updateTitleFor.
     */
    private Map titleMap = new HashMap();
    private Handler shareLinkHandler = new ShareLinkHandler(this);
    private Handler shareStateHandler = new ShareStateHandler(this);

    /**
     * Holds the name of the most recent lifecycle callback. onCreate sets it only when the page
     * loads without a login first.
     */
    String lifecycleState = "";

    private void loadShareLinkIfNeeded(final ShareType shareType) {
        // The share link is fetched only for the RECHARGE share type and only for a logged-in
        // user.
        if (shareType == ShareType.RECHARGE && MainApplication.getInstance().isLoggedIn()) {
            ApiClient.request(this, "jsonParam=[{\"dynamicURI\":\"/activity\",\"dynamicParameter\":{\"method\":\"queryShareLink\"},\"dynamicDataNodeName\":\"queryShareLink_node\"}]", new ShareLinkCallback(shareLinkHandler));
        }
    }

    private void setupTitleBar(final TitleWidget titleWidget) {
        if (!TextUtils.isEmpty(title)) {
            titleWidget.setTitle(title);
        }

        // The share button shows when the extras ask for it, or when both share content and share
        // link are known. Otherwise it is hidden.
        if (showShareButton) {
            titleWidget.setMenuBtnDrawable(R.drawable.btn_share_selector);
        } else if (!TextUtils.isEmpty(shareContent) && !TextUtils.isEmpty(shareLink)) {
            titleWidget.setMenuBtnDrawable(R.drawable.btn_share_selector);
        } else {
            titleWidget.hideMenuBtn();
        }

        titleWidget.setTitleButtonEvents(new TitleEventListener(this));
    }

    private void putShareInfo(final String url, final ShareInfo shareInfo) {
        shareInfoMap.put(stripSsoParam(url), shareInfo);
    }

    private void initViews() {
        // The six objects are exposed to the page's JavaScript under these names. They are
        // registered before any loadUrl so the first page can reach them.
        webView.addJavascriptInterface(new BusinessJsBridge(this), "business");
        webView.addJavascriptInterface(new JumpShareJsBridge(this), "jumpShare");
        webView.addJavascriptInterface(new ObjJsBridge(this), "obj");
        webView.addJavascriptInterface(new TitleJsBridge(this), "updateTitleTxt");
        webView.addJavascriptInterface(new ActivityStatusJsBridge(this), "activityStatus");
        webView.addJavascriptInterface(new VibratorJsBridge(this), "vibratorHelper");
        bottomLayout = (LinearLayout) findViewById(R.id.web_view_bottom_layout);
        titleWidget = (TitleWidget) findViewById(R.id.web_view_title);
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // Bundle getters return null or the given default for missing keys, so each extra
                // that is left out falls back to null, true or false.
                title = extras.getString("title");
                showToolbar = extras.getBoolean("isShow", true);
                currentUrl = extras.getString("url");
                showShareButton = extras.getBoolean("isShowShareBtn", false);
                shareType = (ShareType) extras.getSerializable("shareType");
                needLogin = extras.getBoolean("isNeedLogin", false);

                shareLink = extras.getString("shareLink");
                shareContent = extras.getString("shareContent");
                callBack = extras.getString("call_back");
                shareId = extras.getString("share_id");
                // An initial share entry is stored only when the URL, share link and share content
                // are all non-empty. The entry's own URL is stored stripped as well.
                if (!TextUtils.isEmpty(currentUrl) && !TextUtils.isEmpty(shareLink) && !TextUtils.isEmpty(shareContent)) {
                    ShareInfo shareInfo = new ShareInfo();
                    shareInfo.setShareContent(shareContent);
                    shareInfo.setShareLink(shareLink);
                    shareInfo.setUrl(stripSsoParam(currentUrl));
                    shareInfo.setCallBack(callBack);
                    shareInfo.setId(shareId);

                    putShareInfo(currentUrl, shareInfo);
                }

                if (!TextUtils.isEmpty(title) && title.equals("4G套餐")) {
                    fourGUrls.put(currentUrl, "4G套餐");
                }
            }
        }
        setupTitleBar(titleWidget);

        setupButtons();
        setupWebSettings();
        initProgressBar();
    }

    private void initProgressBar() {
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        // Full width and 3 dp tall, converted to pixels. It is added as a child of the WebView so
        // it sits over the page.
        progressBar.setLayoutParams(new LinearLayout.LayoutParams(-1, DensityUtils.dpToPx(3.0F)));
        Drawable drawable = this.getResources().getDrawable(R.drawable.progress_bar_state);
        progressBar.setProgressDrawable(drawable);
        webView.addView(progressBar);
    }

    /**
     * An empty url keeps the current share fields and only re-sends the share state. With no
     * stored entry, FAVORABLE_MORE builds content and id from string resources and uses the page
     * url as the link. Any other type clears content and link, then returns before
     * sendShareMessage.
     */
    final void updateShareInfo(String url) {
        if (!TextUtils.isEmpty(url)) {
            ShareInfo shareInfo = getShareInfo(url);
            if (shareInfo == null) {
                if (shareType != ShareType.FAVORABLE_MORE) {
                    shareContent = null;
                    shareLink = null;
                    return;
                } else {
                    shareContent = getString(R.string.share_favorable_share_content);
                    shareId = getString(R.string.share_favorable_share_id);
                    shareLink = url;
                }
            } else {
                shareContent = shareInfo.getShareContent();
                shareLink = shareInfo.getShareLink();
                callBack = shareInfo.getCallBack();
                shareId = shareInfo.getId();
            }
        }

        sendShareMessage("");
    }

    private void setupButtons() {
        // The bottom toolbar follows the "isShow" extra, which defaults to shown.
        if (showToolbar) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }

        (findViewById(R.id.web_view_refresh_view)).setOnClickListener(this);
        (findViewById(R.id.web_view_close_view)).setOnClickListener(this);
        (findViewById(R.id.web_view_back_view)).setOnClickListener(this);
        (findViewById(R.id.web_view_forward_view)).setOnClickListener(this);

        backIcon = (ImageView) findViewById(R.id.web_view_back_icon);
        forwardIcon = (ImageView) findViewById(R.id.web_view_forward_icon);
        // The back and forward icons start disabled; nothing in this method enables them.
        backIcon.setEnabled(false);
        forwardIcon.setEnabled(false);
    }

    final void loadPage(String url) {
        // loadUrl runs even for an empty url, but only a non-empty url is recorded in the history
        // and in titleMap under the current title.
        webView.loadUrl(url);

        if (!TextUtils.isEmpty(url)) {
            urlHistory.add(url);
            titleMap.put(stripSsoParam(url), title);
        }
    }

    final void openShare() {
        // Without a shareType, nothing opens. The link and URL are stripped of the cookie
        // parameter before they go to ShareActivity, and 34952 is the request code that
        // onActivityResult checks.
        if (shareType != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("shareType", shareType);
            if (!TextUtils.isEmpty(shareContent)) {
                bundle.putString("shareContent", shareContent);
            }
            if (!TextUtils.isEmpty(shareLink)) {
                bundle.putString("shareLink", stripSsoParam(shareLink));
            }
            bundle.putSerializable("URL", stripSsoParam(currentUrl));
            bundle.putSerializable("share_id", shareId);
            bundle.putSerializable("call_back", callBack);
            super.launchActivityForResult(ShareActivity.class, bundle, 34952);
        }
    }

    final void updateTitleFor(String url) {
        if (titleWidget != null) {
            // Only URLs recorded in titleMap change the title. A recorded null or empty title
            // falls back to the default string. Lookups must use stripped URLs, since the keys are
            // stripped.
            if (titleMap.containsKey(url)) {
                if (TextUtils.isEmpty((String) titleMap.get(url))) {
                    titleWidget.setTitle("河南掌厅");
                } else {
                    titleWidget.setTitle((String) titleMap.get(url));
                }

            }
        }

    }

    final String stripSsoParam(String s) {
        // Cuts the string at the cookie parameter and drops the character just before it. For
        // example, "a?x=1&hncmjsSSOCookie=v" has the parameter at index 6 and becomes "a?x=1".
        // Everything after the parameter is lost too, and a string that starts with the parameter
        // (index 0) is returned unchanged.
        return !TextUtils.isEmpty(s) && s.contains("hncmjsSSOCookie") && s.indexOf("hncmjsSSOCookie") >= 1 ? s.substring(0, s.indexOf("hncmjsSSOCookie") - 1) : s;
    }

    private void setupWebSettings() {
        webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSaveFormData(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.requestFocusFromTouch();
        webView.requestFocus();

        webView.setWebViewClient(new PageWebViewClient(this));
        webView.setWebChromeClient(new PageChromeClient(this));
    }

    private ShareInfo getShareInfo(String url) {
        return (ShareInfo) shareInfoMap.get(stripSsoParam(url));
    }

    final void closePage() {
        finish();
    }

    private void enableHardwareAcceleration() {
        // The window flag is set only when getSdkVersion reports 14 or higher.
        if (getSdkVersion() >= 14) {
            Window window = this.getWindow();
            window.setFlags(16777216, 16777216);
        }

    }

    private int getSdkVersion() {
        int SDK_INT = 0;
        try {
            SDK_INT = Integer.valueOf(Build.VERSION.SDK_INT).intValue();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return SDK_INT;
    }

    private void appendSsoCookie() {
        if (!TextUtils.isEmpty(currentUrl) && "203.0.113.10".equals(Uri.parse(currentUrl).getHost()) && !currentUrl.contains("phone=") && !currentUrl.contains("hncmjsSSOCookie")) {
            if (currentUrl.contains("?")) {
                currentUrl = currentUrl + "&hncmjsSSOCookie=" + AppConfig.ssoCookie.replace("\"", "");
            } else {
                currentUrl = currentUrl + "?hncmjsSSOCookie=" + AppConfig.ssoCookie.replace("\"", "");
            }

        }
    }

    final boolean isProgressBarShown() {
        // Also true before initProgressBar has created the bar.
        return progressBar == null || progressBar.getVisibility() != View.GONE;
    }

    @Override
    protected void onLoginFinished(BaseResponse response, int requestCode, int resultCode) {
        // 17476 is the code passed to startLogin in onCreate, so the share link is fetched once
        // that login finishes.
        if (requestCode == 17476) {
            loadShareLinkIfNeeded(shareType);
        }

        if (response != null) {
            // Any login response reloads from initialUrl. The cookie parameter is rebuilt from the
            // new login, cookies are synced again, and the page loads and is recorded in history.
            currentUrl = initialUrl;
            appendSsoCookie();
            syncCookies(currentUrl);
            loadPage(currentUrl);
        }

        // After a login with code 8738, ShareActivity is opened with the FOUR_G_MORE type and the
        // current share fields.
        if (requestCode == 8738) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("shareLink", shareLink);
            bundle.putSerializable("shareContent", shareContent);
            bundle.putSerializable("URL", stripSsoParam(currentUrl));
            bundle.putSerializable("shareType", ShareType.FOUR_G_MORE);
            bundle.putSerializable("share_id", shareId);
            bundle.putString("call_back", callBack);
            super.launchActivityForResult(ShareActivity.class, bundle, 34952);
        }

    }


    public void sendShareMessage(final String message) {
        // what=1, which carries the message, means both content and link are known. what=2 means
        // sharing is unavailable.
        if (!TextUtils.isEmpty(shareContent) && !TextUtils.isEmpty(shareLink)) {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = message;
            shareStateHandler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = 2;
            shareStateHandler.sendMessage(msg);
        }

    }

    @Override
    protected boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the login request code reaches the base class handling. Every other code returns
        // false.
        return requestCode == 17476 ? super.handleActivityResult(requestCode, resultCode, data) : false;
    }

    public void syncCookies(String url) {
        try {
            // Cookies are copied only for the fixed host, from the cookie string the API client
            // holds for its action endpoint.
            String response = "203.0.113.10".equals(Uri.parse(url).getHost())
                    ? ApiClient.getCookieString("http://203.0.113.41:32813/mobileClient/action.dox") : null;
            if (response != null) {
                CookieManager.getInstance().setAcceptCookie(true);
                HashMap cookies = ResponseParser.parseCookies(response);
                if (cookies != null) {
                    Iterator iterator = cookies.keySet().iterator();

                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        String value = (String) cookies.get(key);
                        // Every parsed cookie except JSESSIONID, matched without regard to case,
                        // is set on the WebView for this url.
                        if (key != null && !key.equalsIgnoreCase("JSESSIONID")) {
                            CookieManager.getInstance().setCookie(url, key + "=" + value);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as from a null url, is logged and skipped, so some cookies may
            // already be set while the rest are not.
            AppLogger.log("set webview cookie", "e=" + e.getMessage());
        }

    }


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a ShareActivity result with resultCode 1 is handled. It calls the page function
        // named by call_back with share_id and SUCCESS, which defaults to 0. For example, "done",
        // "7" and 1 give "javascript:done(7,1)" and the success toast. share_id is inserted
        // without quotes.
        if (requestCode == 34952 && resultCode == 1) {
            String call_back = data.getStringExtra("call_back");
            String share_id = data.getStringExtra("share_id");
            int SUCCESS = data.getIntExtra("SUCCESS", 0);
            webView.loadUrl("javascript:" + call_back + "(" + share_id + "," + SUCCESS + ")");
            if (SUCCESS == 1) {
                showToast("分享成功");
            } else {
                showToast("分享失败");
            }
        }

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.web_view_back_view:
                // Nothing happens unless the WebView can go back and the history is not empty. A
                // history holding only one fixed start address closes the activity instead.
                if (webView.canGoBack() && webView != null && urlHistory.size() > 0) {
                    if (urlHistory.size() == 1) {
                        String url = (String) urlHistory.get(0);
                        if (url.equals("https://clientaccess.example:9043/517/pages/517/group/group.html?WT.mc_id=JSWAP150416015")) {
                            finish();
                            break;
                        }
                    }

                    String url = null;
                    if (urlHistory.size() > 1) {
                        url = (String) urlHistory.get(urlHistory.size() - 2);
                    }

                    String url1 = (String) urlHistory.get(urlHistory.size() - 1);
                    // The WebView normally goes back. The exception is when the last URL contains
                    // a fixed share-download address and the one before it does not. Then
                    // currentUrl is reloaded and the history restarts with it, so history [A, S]
                    // becomes [currentUrl].
                    if (TextUtils.isEmpty(url) || url.contains("http://www.carrier.example/client/download/share.html") || !url1.contains("http://www.carrier.example/client/download/share.html")) {
                        webView.goBack();
                    } else if (!TextUtils.isEmpty(currentUrl)) {
                        webView.loadUrl(currentUrl);
                        urlHistory = new ArrayList();
                        urlHistory.add(currentUrl);
                    }
                }
                break;
            case R.id.web_view_forward_view:
                if (webView != null) {
                    webView.goForward();
                }
                break;
            case R.id.web_view_refresh_view:
                if (webView != null) {
                    webView.reload();
                }
                break;
            case R.id.web_view_close_view:
                if (webView != null) {
                    finish();
                }
                break;
        }

    }

    /**
     * setContentView must come before findViewById. initViews sets currentUrl from the extras, and
     * initialUrl is copied before appendSsoCookie so it never holds the cookie parameter.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        enableHardwareAcceleration();
        webView = (WebView) findViewById(R.id.web_view);
        initViews();
        initialUrl = currentUrl;
        appendSsoCookie();
        syncCookies(currentUrl);
        // When login is required but missing, the page is not loaded here; onLoginFinished loads
        // it after the login with code 17476.
        if (needLogin && !MainApplication.getInstance().isLoggedIn()) {
            super.startLogin(17476);
        } else {
            loadPage(currentUrl);
            lifecycleState = "onCreate";
        }

    }

    protected void onDestroy() {
        super.onDestroy();

        lifecycleState = "onDestroy";
        // The WebView is destroyed after the base class's onDestroy.
        if (webView != null) {
            webView.destroy();
        }

    }


    public boolean onKeyDown(int keyCode, KeyEvent event) {
        String previousUrl;
        // Back with WebView history follows the same rules as the back button and always consumes
        // the key, even when urlHistory is empty and nothing happens. Back without history closes
        // the activity. Any other key goes to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            if (urlHistory.size() > 0) {
                if (urlHistory.size() == 1) {
                    previousUrl = (String) urlHistory.get(0);
                    if (previousUrl.equals("https://clientaccess.example:9043/517/pages/517/group/group.html?WT.mc_id=JSWAP150416015")) {
                        this.finish();
                        return true;
                    }
                }

                previousUrl = null;
                if (urlHistory.size() > 1) {
                    previousUrl = (String) urlHistory.get(urlHistory.size() - 2);
                }

                String lastUrl = (String) urlHistory.get(urlHistory.size() - 1);
                if (TextUtils.isEmpty(previousUrl) || previousUrl.contains("http://www.carrier.example/client/download/share.html") || !lastUrl.contains("http://www.carrier.example/client/download/share.html")) {
                    this.webView.goBack();
                } else if (!TextUtils.isEmpty(this.currentUrl)) {
                    this.webView.loadUrl(this.currentUrl);
                    this.urlHistory = new ArrayList();
                    this.urlHistory.add(this.currentUrl);
                }
            }

            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    protected void onPause() {
        super.onPause();
        lifecycleState = "onPause";
    }

    protected void onResume() {
        super.onResume();
        // The share link is fetched again on each resume while a RECHARGE page lacks content or
        // link. Unlike loadShareLinkIfNeeded, this does not check login.
        if (shareType == ShareType.RECHARGE && (TextUtils.isEmpty(shareContent) || TextUtils.isEmpty(shareLink))) {
            ApiClient.request(this, "jsonParam=[{\"dynamicURI\":\"/activity\",\"dynamicParameter\":{\"method\":\"queryShareLink\"},\"dynamicDataNodeName\":\"queryShareLink_node\"}]", new ShareLinkCallback(shareLinkHandler));
        }

        lifecycleState = "onResume";
    }

    protected void onStart() {
        super.onStart();
        lifecycleState = "onStart";
    }

    protected void onStop() {
        super.onStop();
        // Stops any vibration still running when the screen is no longer visible, but only if a
        // vibrator has been assigned.
        if (vibrator != null) {
            vibrator.cancel();
        }

        lifecycleState = "onStop";
    }
}
