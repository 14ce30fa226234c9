package com.sytelin.mobileclient.login;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.storage.AppState;
import com.sytelin.mobileclient.net.cache.CacheManager;
import com.sytelin.mobileclient.db.dao.localdb.LocalDbManager;
import com.sytelin.mobileclient.model.UserInfo;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.net.NetworkHelper;
import com.sytelin.mobileclient.ui.util.AppPrefs;
import com.sytelin.mobileclient.utils.AnalyticsTracker;
import com.sytelin.mobileclient.utils.LogUtil;

/**
 * Logs the user out. logout sends a logout request when the network is available and passes a
 * LogoutCallback that calls clearLocalData once the server confirms. With no network, it only
 * posts 88888 to the handler and clears nothing. clearLocalData wipes the local database table,
 * saved cookies and tokens, the in-memory user and session fields, the cache, WebView cookies, and
 * the stored main user and login mobile.
 */
public class LogoutManager {

    private Context context;
    private Handler handler;

    /**
     * Holds the latest callback; each logout call replaces it.
     */
    private LogoutCallback logoutCallback;

    public LogoutManager(Handler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    /**
     * Package-private and called from LogoutCallback after a confirmed logout.
     */
    final void clearLocalData() {
        LocalDbManager.getInstance().getDao().deleteAll();
        String mobile = MainApplication.getInstance().getUserMobile();
        // If the mobile is empty, this whole block is skipped, so cookie_sso, the token id and the
        // saved cookies are kept as well as the per-number keys; for a mobile value m, the keys
        // removed are "mcookie" and "mssocookie".
        if (!TextUtils.isEmpty(mobile)) {
            AnalyticsTracker.getInstance(context).remove(mobile + "cookie");
            AnalyticsTracker.getInstance(context).remove("cookie_sso");
            AnalyticsTracker.getInstance(context).remove(mobile + "ssocookie");
            AppPrefs.getInstance().saveTokenId("");
            AppPrefs.getInstance().saveSsoCookie("");
            AppPrefs.getInstance().saveMianCookie("");
        }
        MainApplication.currentUser = null;
        AppState.userName = "";
        AppState.sessionToken = "";
        AppState.accountId = "";
        CacheManager.getInstance().clear();

        // The cookie sync manager is created and started before all WebView cookies are removed.
        CookieSyncManager.createInstance(context).startSync();
        CookieManager.getInstance().removeAllCookie();

        Object obj = AnalyticsTracker.getInstance(context).getObject("mainUserBean");
        // The stored entry is removed only when it is a UserInfo; any other object under that key
        // stays.
        if (obj != null && obj instanceof UserInfo) {
            LogUtil.d("HomeActivity", "remove mainUserBean");
            AnalyticsTracker.getInstance(context).remove("mainUserBean");
        }

        if (!TextUtils.isEmpty(AnalyticsTracker.getInstance(context).getString("loginMobile"))) {
            AnalyticsTracker.getInstance(context).remove("loginMobile");
        }
    }


    public void logout(){
        if (NetworkHelper.isNetworkAvailable()) {
            // The request names logout_node as its data node, which is the node LogoutCallback
            // reads from the reply.
            String requestData = "{\"dynamicURI\":\"/smsPwdLogin\",\"dynamicParameter\":{\"method\":\"logout\"},\"dynamicDataNodeName\":\"logout_node\"}";
            // The request object is wrapped in a JSON array and sent as the jsonParam form
            // parameter.
            String params = "jsonParam=[" + requestData + "]";
            logoutCallback = new LogoutCallback(this, handler, context);
            logoutCallback.setRequestCode(R.string.login_request);
            HttpJsonResolver.requestJson(context, params, logoutCallback);
        } else {
            handler.sendEmptyMessage(88888);
        }
    }
}
