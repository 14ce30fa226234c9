package com.sytelin.mobileclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.sytelin.mobileclient.db.dao2.ChildrenMenuManager;
import com.sytelin.mobileclient.login.LogoutManager;
import com.sytelin.mobileclient.login.MailSessionManager;
import com.sytelin.mobileclient.model.UserInfo;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.net.cache.CacheManager;
import com.sytelin.mobileclient.ui.activity.ForgetPwdActivity;
import com.sytelin.mobileclient.ui.activity.HomeActivity;
import com.sytelin.mobileclient.ui.activity.LoginActivity;
import com.sytelin.mobileclient.ui.activity.PUKActivity;
import com.sytelin.mobileclient.ui.activity.web.WebViewAcitivty;
import com.sytelin.mobileclient.ui.adapter.AdapterHomeBis;
import com.sytelin.mobileclient.ui.util.AppPrefs;
import com.sytelin.mobileclient.utils.AnalyticsTracker;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** The login jobs, each run from the start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private StandInServer server;

    @Before
    public void start() throws Exception {
        Databases.forget();
        MainApplication.currentUser = null;
        AnalyticsTracker.get(RuntimeEnvironment.getApplication()).clear(); // its folder outlives a test
        server = AppStart.startServers(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        server.stop();
        MainApplication.currentUser = null;
    }

    /** Runs the looper while the stand-in answers, until done (at most 10 s). */
    public static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i == 0 || i < 100 && !done.getAsBoolean(); i++) {
            AppStart.settle(100);
        }
    }

    /** Taps the shown button that reads the label in the dialog shown last, once it shows, as a user does. */
    public static void tap(String label) throws InterruptedException {
        ArrayList<View> found = new ArrayList<>();
        until(() -> {
            found.clear();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                dialog.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
                found.removeIf(v -> !(v instanceof Button) || !v.isShown() || !label.equals(((Button) v).getText().toString()));
            }
            return found.size() == 1;
        });
        assertEquals(label, 1, found.size());
        found.get(0).performClick();
    }

    /** Types the number and password into a new login screen and taps login; runs until it ends or a toast shows. */
    public static LoginActivity typeAndLogin(String number, String password) throws Exception {
        ShadowToast.reset();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_number)).setText(number);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        until(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        return login;
    }

    @Test
    public void passwordLogin() throws Exception {
        LoginActivity login = typeAndLogin("13800000001", "123456");
        assertEquals("13800000001", MainApplication.getInstance().getUserMobile());
        assertEquals(8193, shadowOf(login).getResultCode());
        assertEquals("0101", ((UserInfo) shadowOf(login).getResultIntent().getSerializableExtra("loginUserBean")).getUserAreaNum());

        MainApplication.currentUser = null;
        typeAndLogin("13800000001", "654321");
        assertEquals("手机号码或服务密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(MainApplication.currentUser);

        typeAndLogin("13800000001", "");
        assertEquals("服务密码为空，请重新输入！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void smsCodeLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_sms_mode_name).performClick();
        ((EditText) login.findViewById(R.id.login_number)).setText("13800000002");
        login.findViewById(R.id.login_request_sms_button).performClick();
        until(() -> AppStart.store.smsCode("13800000002") != null);
        ((EditText) login.findViewById(R.id.login_password)).setText(AppStart.store.smsCode("13800000002"));
        login.findViewById(R.id.login_button).performClick();
        until(login::isFinishing);
        assertEquals("13800000002", MainApplication.getInstance().getUserMobile());
        assertEquals(8193, shadowOf(login).getResultCode());
    }

    @Test
    public void backFromSmsCodeModeTheForgottenPasswordLinkOpensItsScreen() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_sms_mode_name).performClick();
        login.findViewById(R.id.login_sms_mode_name).performClick();
        TextView forget = login.findViewById(R.id.forget_pwd);
        assertEquals("忘记密码", forget.getText().toString());
        forget.performClick();
        assertEquals(ForgetPwdActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void autoLoginOnStartBindsPushAlias() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setSubscriberId("460000000000001");
        Robolectric.buildActivity(LoadingActivity.class).setup();
        until(() -> AppStart.store.pushAlias("13800000001") != null);
        assertEquals("13800000001", MainApplication.getInstance().getUserMobile());
        assertEquals("13800000001|0101", AppStart.store.pushAlias("13800000001"));
    }

    @Test
    public void homeLogsTheRememberedUserInAgain() throws Exception {
        typeAndLogin("13800000001", "123456");
        MainApplication.currentUser = null; // a new run: the remembered user is on disk only
        AppStart.store.closeSessions("13800000001");
        Robolectric.buildActivity(HomeActivity.class).setup();
        until(() -> AppStart.store.isLoggedIn("13800000001"));
        until(() -> MainApplication.currentUser != null);
        assertEquals(1, MainApplication.currentUser.getClientLoginState());
        assertEquals("13800000001", MainApplication.currentUser.getMobile());
    }

    @Test
    public void loginGateOpensLoginThenContinues() throws Exception {
        PUKActivity puk = Robolectric.buildActivity(PUKActivity.class).setup().get();
        ShadowActivity.IntentForResult gate = shadowOf(puk).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), gate.intent.getComponent().getClassName());
        LoginActivity login = typeAndLogin("13800000001", "123456");
        shadowOf(puk).receiveResult(gate.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        TextView mobile = puk.findViewById(R.id.puk_info).findViewById(R.id.rl_2tv_value);
        assertEquals("13800000001", mobile.getText().toString());
    }

    @Test
    public void logoutClearsUserCacheAndCookies() throws Exception {
        typeAndLogin("13800000001", "123456");
        assertEquals(true, AppStart.store.isLoggedIn("13800000001"));
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        new LogoutManager(new Handler(Looper.getMainLooper()), settings).logout();
        until(() -> MainApplication.getInstance().getCurrentUser() == null);
        assertEquals(false, AppStart.store.isLoggedIn("13800000001"));
        assertNull(MainApplication.getInstance().getCurrentUser());
        assertNull(CacheManager.getInstance().getCookie(HttpJsonResolver.ACTION_URL));
        assertEquals("", AppPrefs.getInstance().getTokenId());
    }

    @Test
    public void mailLinkOpensSsoPage() throws Exception {
        typeAndLogin("13800000001", "123456");
        // The 139 entry of the services grid shows the unread count, as MoreServicesActivity joins them.
        Activity services = Robolectric.buildActivity(Activity.class).setup().get();
        GridView grid = new GridView(services);
        grid.setNumColumns(4);
        services.setContentView(grid);
        AdapterHomeBis adapter = new AdapterHomeBis(grid, true, services);
        grid.setAdapter(adapter);
        adapter.setDataSource(ChildrenMenuManager.getInstance().findByParentId(1));
        shadowOf(Looper.getMainLooper()).idle();
        new MailSessionManager(services, adapter).startMailSession(true, false);
        until(() -> grid.findViewWithTag("139") != null && "2".equals(((TextView) grid.findViewWithTag("139")).getText().toString()));
        assertEquals("2", ((TextView) grid.findViewWithTag("139")).getText().toString());

        new MailSessionManager(services, null).startMailSession(false, true);
        until(() -> shadowOf(services).peekNextStartedActivity() != null);
        Intent page = shadowOf(services).getNextStartedActivity();
        String url = "http://wapmail.10086.cn/wapsso2?Mobile_No=13800000001&Flag=2&SSOID=" + AppPrefs.getInstance().getSsoCookie();
        assertEquals(url, page.getStringExtra("url"));
        WebViewAcitivty web = Robolectric.buildActivity(WebViewAcitivty.class, page).setup().get();
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview_id)).getLastLoadedUrl());
    }

    // The rules the jobs rest on.

    @Test
    public void eachAutoLoginBindsItsOwnUsersAlias() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        for (String n : new String[] {"1", "2"}) {
            MainApplication.currentUser = null;
            AnalyticsTracker.get(app).clear();
            AppStart.store.closeSessions("13800000001"); // another SIM: the first user's session has ended
            shadowOf(app.getSystemService(TelephonyManager.class)).setSubscriberId("46000000000000" + n);
            Robolectric.buildActivity(LoadingActivity.class).setup();
            until(() -> AppStart.store.pushAlias("1380000000" + n) != null);
            assertEquals("1380000000" + n + "|010" + n, AppStart.store.pushAlias("1380000000" + n));
        }
    }

    @Test
    public void webPageBehindLoginGetsTheLoginCookies() throws Exception {
        String url = server.url("/clientWap/page.html");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WebViewAcitivty.class).putExtra("url", url).putExtra("isNeedLogin", true);
        WebViewAcitivty web = Robolectric.buildActivity(WebViewAcitivty.class, open).setup().get();
        ShadowActivity.IntentForResult gate = shadowOf(web).getNextStartedActivityForResult();
        LoginActivity login = typeAndLogin("13800000001", "123456");
        shadowOf(web).receiveResult(gate.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertTrue(CookieManager.getInstance().getCookie(url).contains("tokenid=" + AppPrefs.getInstance().getTokenId()));
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview_id)).getLastLoadedUrl());
    }

    @Test
    public void noAutoLoginOnceRememberPasswordIsOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setSubscriberId("460000000000001");
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.remember_pwd_layout).performClick();
        Robolectric.buildActivity(LoadingActivity.class).setup();
        AppStart.settle(1500);
        assertEquals(false, AppStart.store.isLoggedIn("13800000001"));
        assertNull(MainApplication.getInstance().getCurrentUser());
    }
}
