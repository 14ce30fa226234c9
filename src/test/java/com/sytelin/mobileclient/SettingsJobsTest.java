package com.sytelin.mobileclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Telephony;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.sytelin.mobileclient.crashreport.AppExceptionHandler;
import com.sytelin.mobileclient.db.dao.RecordInfo;
import com.sytelin.mobileclient.download.DownloadManager;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.storage.StoragePaths;
import com.sytelin.mobileclient.ui.activity.FeedBackActivity;
import com.sytelin.mobileclient.ui.activity.ForgetPwdActivity;
import com.sytelin.mobileclient.ui.activity.HomeActivity;
import com.sytelin.mobileclient.ui.activity.LoginActivity;
import com.sytelin.mobileclient.ui.activity.ProdIntrActivtiy;
import com.sytelin.mobileclient.ui.activity.PwdModiAcitvity;
import com.sytelin.mobileclient.ui.activity.SettingActivity;
import com.sytelin.mobileclient.ui.activity.ShareActivity;
import com.sytelin.mobileclient.ui.activity.password.SecCheckActivity;
import com.sytelin.mobileclient.ui.adapter.AdapterHomeBis;
import com.sytelin.mobileclient.ui.desktop.SurfDeskTopService;
import com.sytelin.mobileclient.ui.resolver.AllBusinessServiceResolver;
import com.sytelin.mobileclient.utils.AnalyticsTracker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** The settings, password, feedback, update and crash-report jobs, each run against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    private StandInServer server;

    @Before
    public void start() throws Exception {
        Databases.forget();
        MainApplication.currentUser = null;
        AnalyticsTracker.get(RuntimeEnvironment.getApplication()).clear();
        server = AppStart.startServers(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        server.stop();
        MainApplication.currentUser = null;
    }

    private static LoginActivity login(String number, String password) throws Exception {
        ShadowToast.reset();
        return LoginJobsTest.typeAndLogin(number, password);
    }

    private static PwdModiAcitvity submitPasswordChange(String oldPwd, String newPwd, String confirmPwd) throws Exception {
        ShadowToast.reset();
        PwdModiAcitvity modi = Robolectric.buildActivity(PwdModiAcitvity.class).setup().get();
        ((EditText) modi.findViewById(R.id.oldpwd)).setText(oldPwd);
        ((EditText) modi.findViewById(R.id.newpwd)).setText(newPwd);
        ((EditText) modi.findViewById(R.id.confirm_newpwd)).setText(confirmPwd);
        modi.findViewById(R.id.submit_forget_button).performClick();
        LoginJobsTest.until(() -> shadowOf(modi).peekNextStartedActivityForResult() != null || ShadowToast.getLatestToast() != null);
        return modi;
    }

    @Test
    public void passwordChange() throws Exception {
        login("13800000001", "123456");
        PwdModiAcitvity modi = submitPasswordChange("123456", "135790", "135790");
        ShadowActivity.IntentForResult step = shadowOf(modi).getNextStartedActivityForResult();
        assertEquals(SecCheckActivity.class.getName(), step.intent.getComponent().getClassName());
        assertEquals("password", step.intent.getStringExtra("typeFrom"));

        SecCheckActivity check = Robolectric.buildActivity(SecCheckActivity.class, step.intent).setup().get();
        LoginJobsTest.until(() -> AppStart.store.smsCode("13800000001") != null);
        ShadowToast.reset();
        ((EditText) check.findViewById(R.id.code)).setText("000000".equals(AppStart.store.smsCode("13800000001")) ? "111111" : "000000");
        check.findViewById(R.id.submit).performClick();
        LoginJobsTest.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("验证失败！", ShadowToast.getTextOfLatestToast());
        ((EditText) check.findViewById(R.id.code)).setText(AppStart.store.smsCode("13800000001"));
        check.findViewById(R.id.submit).performClick();
        LoginJobsTest.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());

        MainApplication.currentUser = null;
        login("13800000001", "123456");
        assertEquals("手机号码或服务密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(login("13800000001", "135790").isFinishing());
    }

    @Test
    public void passwordChangeRefusals() throws Exception {
        login("13800000001", "123456");
        submitPasswordChange("123456", "135790", "135791");
        assertEquals("两次输入的新密码不一致，请重新输入！", ShadowToast.getTextOfLatestToast());
        submitPasswordChange("123456", "123456", "123456");
        assertEquals("新服务密码过于简单，请勿使用连续或相同的数字", ShadowToast.getTextOfLatestToast());
        submitPasswordChange("654321", "135790", "135790");
        assertEquals("原服务密码错误", ShadowToast.getTextOfLatestToast());
    }

    /** An SMS-DELIVER PDU from the sender, its text in UCS-2. */
    static byte[] smsPdu(String sender, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0); // no service centre
        pdu.write(0x04); // SMS-DELIVER
        pdu.write(sender.length());
        pdu.write(0x81);
        String digits = sender.length() % 2 == 0 ? sender : sender + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        pdu.write(0); // protocol
        pdu.write(0x08); // UCS-2
        pdu.writeBytes(new byte[] {0x62, 0x21, (byte) 0x81, (byte) 0x90, 0x00, 0x00, 0x23}); // 2026-12-18 09:00:00 +08
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        pdu.write(body.length);
        pdu.writeBytes(body);
        return pdu.toByteArray();
    }

    @Test
    public void forgottenPassword() throws Exception {
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        EditText first = forget.findViewById(R.id.et_detail);
        EditText second = forget.findViewById(R.id.et_description);
        first.setText("13800000002");
        second.setText("11010119920202567X");
        forget.findViewById(R.id.btn_next_step).performClick();
        LoginJobsTest.until(() -> forget.findViewById(R.id.btn_get_verification_code).getVisibility() == View.VISIBLE);
        forget.findViewById(R.id.btn_get_verification_code).performClick();
        LoginJobsTest.until(() -> AppStart.store.smsCode("13800000002") != null);
        String code = AppStart.store.smsCode("13800000002");

        Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        sms.putExtra("pdus", new Object[] {smsPdu("10086", "您的验证码是" + code + "，5分钟内有效。")});
        sms.putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        LoginJobsTest.until(() -> code.equals(first.getText().toString()));
        assertEquals(code, first.getText().toString());
        forget.findViewById(R.id.btn_next_step).performClick();
        LoginJobsTest.until(() -> first.getHint() != null && first.getHint().toString().contains("服务密码"));

        first.setText("246810");
        second.setText("246810");
        forget.findViewById(R.id.btn_next_step).performClick();
        LoginJobsTest.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit) != null);
        assertTrue(login("13800000002", "246810").isFinishing());
    }

    @Test
    public void forgottenPasswordRefusesAWrongIdNumber() throws Exception {
        ShadowToast.reset();
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        ((EditText) forget.findViewById(R.id.et_detail)).setText("13800000002");
        ((EditText) forget.findViewById(R.id.et_description)).setText("110101199001011234");
        forget.findViewById(R.id.btn_next_step).performClick();
        LoginJobsTest.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("手机号码或证件号码错误，请检查后重试！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedback() throws Exception {
        login("13800000001", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        EditText content = feedback.findViewById(R.id.content_input);
        content.setText("   ");
        feedback.findViewById(R.id.btn_submit).performClick();
        AppStart.settle(300);
        JSONArray kept = (JSONArray) AppStart.store.section("feedback");
        assertEquals(0, kept.length());

        content.setText("希望增加流量提醒");
        feedback.findViewById(R.id.btn_submit).performClick();
        LoginJobsTest.until(() -> kept.length() > 0);
        assertEquals("希望增加流量提醒", kept.optJSONObject(0).optString("content"));
        assertEquals("13800000001", kept.optJSONObject(0).optString("number"));
        LoginJobsTest.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit) != null);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit));
    }

    @Test
    public void loginAnsweredMinus99999OffersThePasswordChange() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_number)).setText("13800000003");
        ((EditText) login.findViewById(R.id.login_password)).setText("111111");
        login.findViewById(R.id.login_button).performClick();
        LoginJobsTest.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit) != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("您的服务密码过于简单，请修改服务密码", ((TextView) prompt.findViewById(R.id.dialog_title)).getText().toString());
        assertNull(MainApplication.currentUser);
        prompt.findViewById(R.id.btn_submit).performClick();
        assertEquals(PwdModiAcitvity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsSwitchesAreKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        boolean autoSync = settings.findViewById(R.id.auto_sync_switch).isSelected();
        settings.findViewById(R.id.push_switch).performClick();
        settings.findViewById(R.id.auto_sync_switch).performClick();
        settings.findViewById(R.id.imsi_switch).performClick();
        assertFalse(app.getSharedPreferences("push_xml", 0).getBoolean("push_state", true));
        assertEquals(!autoSync, ContentResolver.getMasterSyncAutomatically());
        assertFalse(Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.imsi_switch).isSelected());

        // With the IMSI login off, the start does not log the SIM's user in.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setSubscriberId("460000000000001");
        Robolectric.buildActivity(LoadingActivity.class).setup();
        AppStart.settle(1500);
        assertFalse(AppStart.store.isLoggedIn("13800000001"));

        // The overlay switch asks for a login first, then is kept for the number and starts the overlay.
        settings.findViewById(R.id.surf_desktop_switch).performClick();
        assertFalse(settings.findViewById(R.id.surf_desktop_switch).isSelected());
        login("13800000001", "123456");
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(app).clearStartedServices();
        settings.findViewById(R.id.surf_desktop_switch).performClick();
        assertEquals(Boolean.TRUE, AnalyticsTracker.getInstance(app).get("13800000001_overl"));
        assertEquals(SurfDeskTopService.class.getName(), shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void settingsWarningLevelsNotifyBelowThem() throws Exception {
        login("13800000002", "654321"); // balance 3.50, 4 MB of 100 MB left
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.char_warn_item).performClick();
        Dialog balanceKeyboard = ShadowDialog.getLatestDialog();
        ((EditText) balanceKeyboard.findViewById(R.id.num_value)).setText("010");
        balanceKeyboard.findViewById(R.id.keyboard_save).performClick();
        settings.findViewById(R.id.flow_warn_item).performClick();
        Dialog flowKeyboard = ShadowDialog.getLatestDialog();
        ((EditText) flowKeyboard.findViewById(R.id.sms_mb_value)).setText("50");
        flowKeyboard.findViewById(R.id.keyboard_save).performClick();
        assertEquals("10", AnalyticsTracker.getInstance(settings).getString("13800000002_mobile_char_warn"));
        assertEquals("50M", AnalyticsTracker.getInstance(settings).getString("13800000002_mobile_flow_warn"));

        NotificationManager notifications = settings.getSystemService(NotificationManager.class);
        LoginJobsTest.until(() -> shadowOf(notifications).getNotification(87654) != null && shadowOf(notifications).getNotification(45678) != null);
        assertNotNull(shadowOf(notifications).getNotification(87654));
        assertNotNull(shadowOf(notifications).getNotification(45678));

        // Another number keeps its own levels.
        MainApplication.currentUser = null;
        login("13800000001", "123456");
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("", ((TextView) settings.findViewById(R.id.char_warn_text)).getText().toString());
    }

    @Test
    public void settingsClearCacheLogoutAndLinks() throws Exception {
        login("13800000001", "123456");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        File cached = new File(settings.getCacheDir(), "page.html");
        assertTrue(cached.createNewFile());
        settings.findViewById(R.id.clr_cache_item).performClick();
        LoginJobsTest.tap("确定");
        assertFalse(cached.exists());
        assertEquals("已清除缓存！", ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.id_logout_button).performClick();
        LoginJobsTest.tap("取消");
        assertTrue(AppStart.store.isLoggedIn("13800000001"));
        settings.findViewById(R.id.id_logout_button).performClick();
        LoginJobsTest.tap("确定");
        LoginJobsTest.until(() -> !AppStart.store.isLoggedIn("13800000001"));
        assertFalse(AppStart.store.isLoggedIn("13800000001"));

        // The route V10 opens the settings with the link that follows it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("hnmcc://5/V10/L7"))).setup().get();
        AppStart.settle(300);
        Intent routed = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), routed.getComponent().getClassName());
        String[][] links = {{"L1", PwdModiAcitvity.class.getName()}, {"L2", ForgetPwdActivity.class.getName()},
                {"L3", ProdIntrActivtiy.class.getName()}, {"L6", ShareActivity.class.getName()}, {"L7", FeedBackActivity.class.getName()}};
        for (String[] link : links) {
            Intent route = new Intent(routed).putExtra("Schme_Path", link[0]);
            SettingActivity linked = Robolectric.buildActivity(SettingActivity.class, route).setup().get();
            assertEquals(link[0], link[1], shadowOf(linked).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals("L7", routed.getStringExtra("Schme_Path"));
    }

    @Test
    public void softwareUpdateDownloadsAndInstalls() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String storage = Environment.getExternalStorageDirectory().getPath();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(storage, 100000, 100000, 100000);
        new File(StoragePaths.targetDir, "mobileclient.apk").delete();
        ((JSONObject) AppStart.store.section("softUpdate")).put("versionCode", 2);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.about_item).performClick();
        LoginJobsTest.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit_single) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit_single).performClick();
        LoginJobsTest.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals(new File(StoragePaths.targetDir, "mobileclient.apk"), apk);
        assertTrue(apk.length() > 0);
        assertFalse(new File(StoragePaths.tempDir, "mobileclient.apk").exists());
    }

    /** Crashes on the screen and presses the report dialog's button; returns what System.exit was called with. */
    private static List<Integer> crashAndPress(int button) throws Exception {
        Thread.UncaughtExceptionHandler crashHandler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(crashHandler instanceof AppExceptionHandler);
        List<Integer> exits = new CopyOnWriteArrayList<>();
        SecurityManager before = System.getSecurityManager();
        // What System.exit throws below ends only the report's own thread.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> { });
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exits.add(status);
                throw new SecurityException("exit " + status);
            }
        });
        try {
            crashHandler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
            LoginJobsTest.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
            LoginJobsTest.until(() -> !exits.isEmpty());
        } finally {
            System.setSecurityManager(before);
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        }
        return exits;
    }

    @Test
    public void crashReportIsSentThenTheAppEnds() throws Exception {
        ProdIntrActivtiy screen = Robolectric.buildActivity(ProdIntrActivtiy.class).setup().get();
        assertEquals(List.of(0), crashAndPress(DialogInterface.BUTTON_NEGATIVE));
        JSONArray reports = (JSONArray) AppStart.store.section("errorReports");
        assertEquals(1, reports.length());
        assertTrue(reports.optJSONObject(0).optString("errorInfo").contains("Exception: boom"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void crashReportCanGoByMailThenTheAppEnds() throws Exception {
        ProdIntrActivtiy screen = Robolectric.buildActivity(ProdIntrActivtiy.class).setup().get();
        assertEquals(List.of(0), crashAndPress(DialogInterface.BUTTON_POSITIVE));
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Exception: boom"));
        assertEquals(0, ((JSONArray) AppStart.store.section("errorReports")).length());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pluginDownload() throws Exception {
        Activity services = Robolectric.buildActivity(Activity.class).setup().get();
        List<RecordInfo> rows = new ArrayList<>();
        Handler answers = new Handler(Looper.getMainLooper(), message -> {
            if (message.what == 3) {
                rows.addAll((List<RecordInfo>) message.obj);
            }
            return true;
        });
        HttpJsonResolver.requestJson(services,
                "jsonParam=[{\"dynamicURI\":\"/home\",\"dynamicParameter\":{\"method\":\"queryLifeApk\"},\"dynamicDataNodeName\":\"home_node\"}]",
                new AllBusinessServiceResolver(answers));
        LoginJobsTest.until(() -> !rows.isEmpty());
        RecordInfo plugin = null;
        for (RecordInfo row : rows) {
            plugin = row.getLevel() == 2 ? row : plugin;
        }
        String key = plugin.getIcon();
        DownloadManager downloads = DownloadManager.getInstance();
        new File(downloads.getTempFilePath(key)).delete();
        downloads.removeTask(key); // the manager outlives a test

        AdapterHomeBis homeGrid = new AdapterHomeBis(new GridView(services), true, services);
        homeGrid.plugClickEvent(plugin);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
        LoginJobsTest.until(() -> downloads.getState(key) == -1);
        assertEquals(-1, downloads.getState(key));
        assertTrue(new File(downloads.getTempFilePath(key)).length() > 0);
        assertFalse(new File(downloads.getApkFilePath(key)).exists());

        homeGrid.plugClickEvent(plugin);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(downloads.getTempFilePath(key), install.getData().getPath());
    }

    @Test
    public void productIntroduction() throws Exception {
        ProdIntrActivtiy intro = Robolectric.buildActivity(ProdIntrActivtiy.class).setup().get();
        String text = ((TextView) intro.findViewById(R.id.address_text)).getText().toString();
        assertTrue(text, text.contains(MainApplication.getInstance().getVersionName() + " Beta"));
        assertNotNull(intro.findViewById(R.id.qr_image).getBackground());
    }
}
