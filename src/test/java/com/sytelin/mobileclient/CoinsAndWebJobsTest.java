package com.sytelin.mobileclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.sytelin.mobileclient.db.DaoProvider;
import com.sytelin.mobileclient.db.dao.PhoneCodeInfo;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.ui.activity.CoinHomeActivity;
import com.sytelin.mobileclient.ui.activity.ContractsActivity;
import com.sytelin.mobileclient.ui.activity.LoginActivity;
import com.sytelin.mobileclient.ui.activity.ShakeForCoinActivity;
import com.sytelin.mobileclient.ui.activity.ShareActivity;
import com.sytelin.mobileclient.ui.activity.business.SimpleOneBusinessActivity;
import com.sytelin.mobileclient.ui.activity.contract.ContactActivityForTaoLiuLiang;
import com.sytelin.mobileclient.ui.activity.contract.ContactMainActivity;
import com.sytelin.mobileclient.ui.activity.contract.model.ContactInfo;
import com.sytelin.mobileclient.ui.activity.contract.util.ContactUtils;
import com.sytelin.mobileclient.ui.activity.web.WebViewAcitivty;
import com.sytelin.mobileclient.ui.activity.web.WebViewLauncher;
import com.sytelin.mobileclient.ui.share.ShareBean;
import com.sytelin.mobileclient.ui.widget.LoadingState;
import com.sytelin.mobileclient.ui.widget.UiLoadingLayout;
import com.sytelin.mobileclient.utils.AnalyticsTracker;
import com.sytelin.mobileclient.utils.UrlRouter;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** Gold coins, shake, sharing, the in-app browser with its page bridges and payment, and the contact pickers. */
@RunWith(RobolectricTestRunner.class)
public class CoinsAndWebJobsTest {

    /** The phone's address book: display_name, sort_key, data1 (number) and contact_id of each phone row. */
    public static class AddressBook extends ContentProvider {
        static final List<Map<String, String>> ROWS = new ArrayList<>();

        static void add(String id, String name, String sortKey, String number) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, id);
            row.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, name);
            row.put(ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY, sortKey);
            row.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
            ROWS.add(row);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Map<String, String> row : ROWS) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private StandInServer server;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        Databases.forget();
        MainApplication.currentUser = null;
        AnalyticsTracker.get(app).clear();
        ContactUtils.clearCache();
        server = AppStart.startServers(RuntimeEnvironment.getApplication());
        // the number segments queryNumList brings; contacts with other numbers are no phone friends
        DaoProvider.getLocalSession().getPhoneCodeInfoDao().insert(new PhoneCodeInfo("1", 1380000L));
        AddressBook.ROWS.clear();
        AddressBook.add("1", "陈晨", "chen chen", "13800000011");
        AddressBook.add("2", "高飞", "gao fei", "13800000012");
        AddressBook.add("3", "李华", "li hua", "13800000002");
        AddressBook.add("4", "刘洋", "liu yang", "13800000013");
        AddressBook.add("5", "王芳", "wang fang", "+86 138-0000-0099"); // a number kept with its country code and dashes
        AddressBook.add("6", "张伟", "zhang wei", "13800000014");
        AddressBook.add("7", "赵敏", "zhao min", "13912345678");
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
    }

    @After
    public void stop() {
        server.stop();
        MainApplication.currentUser = null;
        PayTask.answerForTest(null);
    }

    private static void login() throws Exception {
        LoginJobsTest.typeAndLogin("13800000001", "123456");
        assertTrue(MainApplication.getInstance().isLoggedIn());
    }

    private static JSONObject user(String number) {
        return AppStart.store.user(number);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void goldCoinsFromTheHomeItem() throws Exception {
        login();
        // the home item names the screen; UrlRouter opens it by class name
        JSONArray items = ((JSONObject) AppStart.store.section("home")).getJSONArray("homeFloorList").getJSONObject(0).getJSONArray("homefloorinfo");
        JSONObject item = items.getJSONObject(items.length() - 1);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.route(home, item.getInt("jump"), item.getString("url"), item.getInt("isneedlogin") == 1);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(CoinHomeActivity.class.getName(), open.getComponent().getClassName());

        CoinHomeActivity coins = Robolectric.buildActivity(CoinHomeActivity.class, open).setup().get();
        LoginJobsTest.until(() -> "30".equals(text(coins, R.id.coin_counts)));
        assertEquals("30", text(coins, R.id.coin_counts));

        coins.findViewById(R.id.signSucc_btn).performClick();
        LoginJobsTest.until(() -> "35".equals(text(coins, R.id.coin_counts)));
        assertEquals("签到成功，获得5金币", toast());
        assertEquals("35", text(coins, R.id.coin_counts));
        assertEquals(35, user("13800000001").getInt("coins"));

        // a second sign the same day: the server refuses with its message
        CoinHomeActivity again = Robolectric.buildActivity(CoinHomeActivity.class, open).setup().get();
        LoginJobsTest.until(() -> "35".equals(text(again, R.id.coin_counts)));
        again.findViewById(R.id.signSucc_btn).performClick();
        LoginJobsTest.until(() -> "今日已签到，明天再来吧".equals(toast()));
        assertEquals("今日已签到，明天再来吧", toast());
        assertEquals(35, user("13800000001").getInt("coins"));

        // its buttons: the shake screen, a coin page, and sharing once the share link has come
        again.findViewById(R.id.shake_off_icon).performClick();
        Intent shake = shadowOf(again).getNextStartedActivity();
        assertEquals(ShakeForCoinActivity.class.getName(), shake.getComponent().getClassName());
        assertEquals("35", shake.getStringExtra("coin"));
        again.findViewById(R.id.goldcoins_invitebt).performClick();
        assertTrue(shadowOf(again).getNextStartedActivity().getStringExtra("url").endsWith("/goldcoins/invite.html"));
        again.findViewById(R.id.title_bar).findViewById(R.id.share_btn).performClick();
        ShadowActivity.IntentForResult share = shadowOf(again).getNextStartedActivityForResult();
        assertEquals(12345678, share.requestCode);
        assertEquals("301", ((ShareBean) share.intent.getParcelableExtra("share_bean")).getId());
    }

    @Test
    public void goldCoinsOpenedLoggedOutShowTheUsersCoinsAndSignStateAfterTheLogin() throws Exception {
        user("13800000001").put("signedOn", LocalDate.now().toString());
        ActivityController<CoinHomeActivity> controller = Robolectric.buildActivity(CoinHomeActivity.class).setup();
        CoinHomeActivity coins = controller.get();
        ShadowActivity.IntentForResult gate = shadowOf(coins).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), gate.intent.getComponent().getClassName());
        controller.pause().stop();
        LoginActivity login = LoginJobsTest.typeAndLogin("13800000001", "123456");
        controller.restart(); // back from the login: onRestart and onStart, then the result, then onResume
        shadowOf(coins).receiveResult(gate.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        controller.resume();
        LoginJobsTest.until(() -> "30".equals(text(coins, R.id.coin_counts)));
        assertEquals("30", text(coins, R.id.coin_counts));
        assertEquals(R.drawable.id_qiandao_already_sign, shadowOf(coins.findViewById(R.id.signSucc_btn).getBackground()).getCreatedFromResId());
    }

    private static void shake(SensorManager sensors, float value) throws Exception {
        SensorEvent event = SensorEventBuilder.newBuilder().setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[] {value, value, value}).build();
        shadowOf(sensors).sendSensorEventToListeners(event);
        AppStart.settle(600);
    }

    private static int cellOf(GridView grid, String number) {
        for (int i = 0; i < grid.getCount(); i++) {
            ContactInfo info = (ContactInfo) grid.getAdapter().getItem(i);
            if (info != null && info.getPhones().contains(number)) {
                return i;
            }
        }
        throw new AssertionError(number + " is in no cell");
    }

    private static void tap(GridView grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    @Test
    public void shakeForCoins() throws Exception {
        login();
        user("13800000002").put("coins", 10);
        SensorManager sensors = app.getSystemService(SensorManager.class);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        Intent open = new Intent(app, ShakeForCoinActivity.class).putExtra("coin", "30");
        ShakeForCoinActivity shakeScreen = Robolectric.buildActivity(ShakeForCoinActivity.class, open).setup().get();
        LoginJobsTest.until(() -> "3".equals(text(shakeScreen, R.id.tv_shakeforcoin_desc)));
        AppStart.settle(500); // the friends load
        assertEquals("3", text(shakeScreen, R.id.tv_shakeforcoin_desc));

        GridView grid = shakeScreen.findViewById(R.id.auto_htimesview8);
        tap(grid, 0);
        assertEquals("请摇一摇后再抢！", toast());
        shake(sensors, 0);
        shake(sensors, 30);
        for (int i = 0; i < 6; i++) {
            assertNotNull(grid.getAdapter().getItem(i));
        }
        assertEquals("李华", ((TextView) grid.getChildAt(cellOf(grid, "13800000002")).findViewById(R.id.shake_item_text)).getText().toString());

        // a friend who is no user: refused with the invitation
        tap(grid, cellOf(grid, "13800000099"));
        LoginJobsTest.until(() -> "您的好友还未使用客户端，快去邀请TA吧".equals(toast()));
        assertEquals("您的好友还未使用客户端，快去邀请TA吧", toast());
        assertEquals(30, user("13800000001").getInt("coins"));

        AppStart.settle(3100); // the shake's cool-down
        shake(sensors, 30);
        shake(sensors, 0);
        tap(grid, cellOf(grid, "13800000002"));
        LoginJobsTest.until(() -> "32".equals(text(shakeScreen, R.id.tv_guide_page_bottom_coin_count)));
        assertEquals("32", text(shakeScreen, R.id.tv_guide_page_bottom_coin_count));
        assertEquals("2", text(shakeScreen, R.id.tv_shakeforcoin_desc));
        assertEquals(8, user("13800000002").getInt("coins"));
        assertEquals(2, user("13800000001").getInt("shakeChances"));

        // a share elsewhere than by SMS adds a shake
        LoginJobsTest.until(() -> {
            shakeScreen.findViewById(R.id.rl_shakeforcoin_titlebar).findViewById(R.id.share_btn).performClick();
            return shadowOf(shakeScreen).peekNextStartedActivityForResult() != null;
        });
        ShadowActivity.IntentForResult share = shadowOf(shakeScreen).getNextStartedActivityForResult();
        assertEquals(ShareActivity.class.getName(), share.intent.getComponent().getClassName());
        shadowOf(shakeScreen).receiveResult(share.intent, 1, new Intent().putExtra("channel", "Wechat").putExtra("SUCCESS", 1));
        LoginJobsTest.until(() -> user("13800000001").optInt("shakeChances") == 3);
        assertEquals(3, user("13800000001").getInt("shakeChances"));
    }

    @Test
    public void shakeScreenRetriesAFailedCount() throws Exception {
        login();
        // a failed request answered with the server's error page ends in the retry state
        String backend = HttpJsonResolver.ACTION_URL;
        HttpJsonResolver.ACTION_URL = server.url("/mobileClient/gone.dox");
        ShakeForCoinActivity shakeScreen = Robolectric.buildActivity(ShakeForCoinActivity.class,
                new Intent(app, ShakeForCoinActivity.class)).setup().get();
        UiLoadingLayout loading = shakeScreen.findViewById(R.id.layout_loading_text);
        LoginJobsTest.until(() -> loading.getLoadingState() == LoadingState.ERROR);
        assertEquals(LoadingState.ERROR, loading.getLoadingState());

        HttpJsonResolver.ACTION_URL = backend;
        loading.findViewById(R.id.ui_loading_error).performClick();
        LoginJobsTest.until(() -> "3".equals(text(shakeScreen, R.id.tv_shakeforcoin_desc)));
        assertEquals("3", text(shakeScreen, R.id.tv_shakeforcoin_desc));
        assertEquals(LoadingState.FINISH, loading.getLoadingState());
    }

    private ShareActivity shareScreen() {
        ShareBean bean = new ShareBean("301", "摇金币换流量", "", "3", "shareDone", "http://www.carrier.example/share.html", "金币");
        Intent open = new Intent(app, ShareActivity.class).putExtra("share_bean", bean);
        return Robolectric.buildActivity(ShareActivity.class, open).setup().get();
    }

    @Test
    public void sharingBySmsAndToAnAppThatIsMissing() throws Exception {
        login();
        ShareActivity bySms = shareScreen();
        bySms.findViewById(R.id.share_sms).performClick();
        Intent sms = shadowOf(bySms).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("金币\n摇金币换流量http://www.carrier.example/share.html", sms.getStringExtra("sms_body"));
        LoginJobsTest.until(() -> user("13800000001").optJSONArray("shareLogs") != null);
        assertTrue(bySms.isFinishing());
        assertEquals(1, shadowOf(bySms).getResultCode());
        Intent result = shadowOf(bySms).getResultIntent();
        assertEquals("shareDone", result.getStringExtra("call_back"));
        assertEquals("ShortMessage", result.getStringExtra("channel"));
        assertEquals(1, result.getIntExtra("SUCCESS", 0));
        JSONObject log = user("13800000001").getJSONArray("shareLogs").getJSONObject(0);
        assertEquals("301|1|ShortMessage", log.getString("sId") + "|" + log.getString("sState") + "|" + log.getString("sChannel"));

        ShareActivity toWechat = shareScreen();
        toWechat.findViewById(R.id.share_wechat).performClick();
        LoginJobsTest.until(() -> user("13800000001").optJSONArray("shareLogs").length() == 2);
        assertEquals(app.getString(R.string.share_wechat_client_inavailable), toast());
        assertFalse(toWechat.isFinishing());
        assertEquals(0, shadowOf(toWechat).getResultIntent().getIntExtra("SUCCESS", 1));
        assertEquals("0", user("13800000001").getJSONArray("shareLogs").getJSONObject(1).getString("sState"));
    }

    private WebViewAcitivty browser(String path) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewLauncher.startWebViewWithLogin(from, server.url(path), false);
        return Robolectric.buildActivity(WebViewAcitivty.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static WebView webView(WebViewAcitivty browser) {
        return browser.findViewById(R.id.webview_id);
    }

    private static Object bridge(WebViewAcitivty browser, String name) {
        return shadowOf(webView(browser)).getJavascriptInterface(name);
    }

    private static Object call(Object bridge, String method, Object... args) throws Exception {
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                return m.invoke(bridge, args);
            }
        }
        throw new AssertionError("no " + method);
    }

    private static String lastUrl(WebViewAcitivty browser) {
        return shadowOf(webView(browser)).getLastLoadedUrl();
    }

    @Test
    public void browserPageTitleProgressAndClose() throws Exception {
        WebViewAcitivty browser = browser("/clientWap/page.html");
        WebView web = webView(browser);
        assertEquals(server.url("/clientWap/page.html"), lastUrl(browser));
        assertTrue(web.getSettings().getUserAgentString().endsWith("xwapp_andriod_hn"));

        web.getWebChromeClient().onProgressChanged(web, 60);
        AppStart.settle(100);
        assertEquals(View.VISIBLE, browser.findViewById(R.id.layout_process).getVisibility());
        assertTrue(((ProgressBar) browser.findViewById(R.id.progressBar)).getProgress() > 0);
        web.getWebChromeClient().onProgressChanged(web, 100);
        web.getWebChromeClient().onReceivedTitle(web, "流量专区");
        web.getWebViewClient().onPageFinished(web, server.url("/clientWap/page.html"));
        AppStart.settle(100);
        assertEquals(View.GONE, browser.findViewById(R.id.layout_process).getVisibility());
        assertEquals("流量专区", text(browser, R.id.tv_title_id));
        assertEquals(View.GONE, browser.findViewById(R.id.image_close_id).getVisibility());

        browser.findViewById(R.id.image_close_id).performClick();
        AppStart.settle(100);
        assertTrue(browser.isFinishing());
    }

    @Test
    public void browserShareBridgeAndHnmccLinks() throws Exception {
        WebViewAcitivty browser = browser("/clientWap/page.html");
        Object jumpShare = bridge(browser, "jumpShare");
        call(jumpShare, "setShareConfig", "41", "好礼", "", "3", "shared", "http://www.carrier.example/a.html", "活动");
        assertEquals(View.VISIBLE, browser.findViewById(R.id.image_share_id).getVisibility());
        call(jumpShare, "hideShare");
        assertEquals(View.GONE, browser.findViewById(R.id.image_share_id).getVisibility());

        call(jumpShare, "jumpToShare", "41", "好礼", "", "3", "shared", "http://www.carrier.example/a.html", "活动");
        ShadowActivity.IntentForResult share = shadowOf(browser).getNextStartedActivityForResult();
        assertEquals(8738, share.requestCode);
        assertEquals("41", ((ShareBean) share.intent.getParcelableExtra("share_bean")).getId());
        shadowOf(browser).receiveResult(share.intent, 1,
                new Intent().putExtra("call_back", "shared").putExtra("channel", "ShortMessage").putExtra("SUCCESS", 1));
        assertEquals("javascript:shared('1','ShortMessage','android')", lastUrl(browser));

        // hnmcc:// links: a JSON call to the share functions, or a route into the app
        String call = "{\"functionName\":\"jumpShare\",\"obj\":{\"shareId\":\"42\",\"shareContent\":\"c\",\"callBack\":\"cb\",\"shareLink\":\"http://www.carrier.example/b.html\",\"shareTitle\":\"t\"}}";
        WebView web = webView(browser);
        web.getWebViewClient().shouldOverrideUrlLoading(web, "hnmcc://" + URLEncoder.encode(call, "UTF-8"));
        AppStart.settle(100);
        share = shadowOf(browser).getNextStartedActivityForResult();
        assertEquals("42", ((ShareBean) share.intent.getParcelableExtra("share_bean")).getId());
        web.getWebViewClient().shouldOverrideUrlLoading(web, "hnmcc://home/1");
        Intent route = shadowOf(browser).getNextStartedActivity();
        assertEquals("android.intent.action.hnmcc.VIEW", route.getAction());
        assertEquals("hnmcc://home/1", route.getDataString());
    }

    @Test
    public void browserVibratorBusinessAndNativeBridges() throws Exception {
        WebViewAcitivty browser = browser("/clientWap/page.html");
        call(bridge(browser, "vibrator"), "shark");
        assertTrue(shadowOf(browser.getSystemService(Vibrator.class)).isVibrating());

        call(bridge(browser, "business"), "toBis", 204);
        Intent business = shadowOf(browser).getNextStartedActivity();
        assertEquals(SimpleOneBusinessActivity.class.getName(), business.getComponent().getClassName());
        call(bridge(browser, "nativeHelper"), "doBusiness", 1, 0);
        assertNotNull(shadowOf(browser).getNextStartedActivity().getComponent());

        // toNative: the contact picker by class name; its pick goes to the page's inputPhone
        call(bridge(browser, "nativeHelper"), "toNative", ContractsActivity.class.getName());
        ShadowActivity.IntentForResult picker = shadowOf(browser).getNextStartedActivityForResult();
        assertEquals(8197, picker.requestCode);
        ContractsActivity contracts = Robolectric.buildActivity(ContractsActivity.class, picker.intent).setup().get();
        ListView list = contracts.findViewById(R.id.contracts_listview);
        LoginJobsTest.until(() -> list.getAdapter().getCount() == 6);
        ((EditText) contracts.findViewById(R.id.contracts_searchinput)).setText("李");
        AppStart.settle(200);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertEquals(8197, shadowOf(contracts).getResultCode());
        shadowOf(browser).receiveResult(picker.intent, 8197, shadowOf(contracts).getResultIntent());
        assertEquals("javascript:inputPhone('13800000002','李华')", lastUrl(browser));

        // the picker reloads on the phone-segment broadcast
        ((EditText) contracts.findViewById(R.id.contracts_searchinput)).setText("");
        AddressBook.add("8", "孙丽", "sun li", "13800000015");
        app.sendBroadcast(new Intent("update_phone_segment_action"));
        LoginJobsTest.until(() -> list.getAdapter().getCount() == 7);
        assertEquals(7, list.getAdapter().getCount());
    }

    @Test
    public void paymentFromAPageIsUnpaidUnlessTheTestPays() throws Exception {
        WebViewAcitivty browser = browser("/clientWap/order.html");
        String back = server.url("/clientWap/payResult.html");
        Object alipay = bridge(browser, "alipay");
        call(alipay, "pay", "order=1001", back);
        LoginJobsTest.until(() -> lastUrl(browser).startsWith(back));
        assertTrue(lastUrl(browser), lastUrl(browser).startsWith(back + "?resultStatus=4000&"));

        PayTask.answerForTest("resultStatus={9000};memo={};result={paid}");
        call(alipay, "pay", "order=1002", back + "?o=1002");
        LoginJobsTest.until(() -> lastUrl(browser).contains("o=1002"));
        assertEquals(back + "?o=1002&resultStatus=9000&result=paid&memo=", lastUrl(browser));
    }

    @Test
    public void multiSelectPickersWithTheirIndex() throws Exception {
        // the gift picker: the page's max and preset numbers; only numbers of the listed segments
        String params = "{\"max\":\"2\",\"list\":[{\"mobile\":\"13800000002\"}]}";
        ContactActivityForTaoLiuLiang gift = Robolectric.buildActivity(ContactActivityForTaoLiuLiang.class,
                new Intent(app, ContactActivityForTaoLiuLiang.class).putExtra("params", params)).setup().get();
        ListView list = gift.findViewById(R.id.contactlistview);
        assertEquals(6, list.getAdapter().getCount());
        assertEquals(2, gift.getPositionForLetter("L"));
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        assertEquals("最多可选择2个联系人", toast());
        gift.findViewById(R.id.contact_main_completebtn).performClick();
        assertEquals(8197, shadowOf(gift).getResultCode());
        assertEquals("13800000002,13800000011", shadowOf(gift).getResultIntent().getStringExtra("phone"));
        assertEquals("李华,陈晨", shadowOf(gift).getResultIntent().getStringExtra("name"));
        ContactActivityForTaoLiuLiang anyNumber = Robolectric.buildActivity(ContactActivityForTaoLiuLiang.class,
                new Intent(app, ContactActivityForTaoLiuLiang.class).putExtra("params", "{\"flag\":\"1\"}")).setup().get();
        assertEquals(7, ((ListView) anyNumber.findViewById(R.id.contactlistview)).getAdapter().getCount());

        // the search picker: preselected numbers, a search by number, then a pick among the found
        ContactMainActivity main = Robolectric.buildActivity(ContactMainActivity.class,
                new Intent(app, ContactMainActivity.class).putExtra("phone", "13800000014")).setup().get();
        ListView mainList = main.findViewById(R.id.contactlistview);
        ((EditText) main.findViewById(R.id.editText)).setText("0099");
        AppStart.settle(200);
        assertEquals(1, mainList.getAdapter().getCount());
        mainList.performItemClick(null, 0, 0);
        main.findViewById(R.id.contact_main_completebtn).performClick();
        assertEquals("13800000014,13800000099", shadowOf(main).getResultIntent().getStringExtra("phone"));
    }
}
