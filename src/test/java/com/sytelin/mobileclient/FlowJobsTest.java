package com.sytelin.mobileclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.sytelin.mobileclient.db.dao.ItemInfo;
import com.sytelin.mobileclient.db.dao.localdb.FlowCountBean;
import com.sytelin.mobileclient.db.dao2.BisTypeManager;
import com.sytelin.mobileclient.db.dao2.FlowCountManager;
import com.sytelin.mobileclient.login.LogoutManager;
import com.sytelin.mobileclient.model.IconInfo;
import com.sytelin.mobileclient.services.FlowWarnService;
import com.sytelin.mobileclient.services.HnmccFlowCountService;
import com.sytelin.mobileclient.services.NetworkStatsHelper;
import com.sytelin.mobileclient.ui.activity.HomeActivity;
import com.sytelin.mobileclient.ui.activity.HouseReportActivity;
import com.sytelin.mobileclient.ui.activity.HouseTaoCanActivity;
import com.sytelin.mobileclient.ui.activity.TrafficTipsActivity;
import com.sytelin.mobileclient.ui.activity.flow.AppFlowSeqActivity;
import com.sytelin.mobileclient.ui.activity.flow.FlowMoniAcitvity;
import com.sytelin.mobileclient.ui.activity.HousekeeperActivity;
import com.sytelin.mobileclient.ui.activity.web.WebViewAcitivty;
import com.sytelin.mobileclient.ui.adapter.AdatperBanner;
import com.sytelin.mobileclient.ui.desktop.OverLayoutView;
import com.sytelin.mobileclient.ui.desktop.SurfDeskTopService;
import com.sytelin.mobileclient.ui.activity.pkgnewremain.PkgNewRemainActivity;
import com.sytelin.mobileclient.ui.widget.ChartBrokenView;
import com.sytelin.mobileclient.ui.widget.LoadingState;
import com.sytelin.mobileclient.ui.widget.UiLoadingLayout;
import com.sytelin.mobileclient.ui.fragments.setting.logic.AlarmScheduler;
import com.sytelin.mobileclient.ui.resolver.GprsFlowResponseHandler;
import com.sytelin.mobileclient.ui.resolver.HomeResponseHandler;
import com.sytelin.mobileclient.ui.resolver.MonthlyFlowResponseHandler;
import com.sytelin.mobileclient.utils.AnalyticsTracker;
import com.sytelin.mobileclient.utils.FormatUtils;
import com.sytelin.mobileclient.utils.UrlRouter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import standin.server.StandInServer;

/** The flow jobs, each run from its start against the backend stand-in, signed in as 13800000001. */
@RunWith(RobolectricTestRunner.class)
public class FlowJobsTest {

    private static final String MOBILE = "13800000001";

    private static final String OVERLAY = "com.sytelin.mobileclient.ui.desktop.SurfDeskTopService";

    private StandInServer server;

    @Before
    public void start() throws Exception {
        Databases.forget();
        for (Class<?> keepsContext : new Class<?>[] {AlarmScheduler.class, NetworkStatsHelper.class}) {
            Field instance = keepsContext.getDeclaredField("instance"); // it keeps the first test's context
            instance.setAccessible(true);
            instance.set(null, null);
        }
        MainApplication.currentUser = null;
        AnalyticsTracker.get(RuntimeEnvironment.getApplication()).clear();
        server = AppStart.startServers(RuntimeEnvironment.getApplication());
        login();
    }

    private static void login() throws Exception {
        LoginJobsTest.typeAndLogin(MOBILE, "123456");
    }

    @After
    public void stop() {
        server.stop();
        MainApplication.currentUser = null;
    }

    /** The one scheduled alarm whose action holds the name, or null. */
    private static PendingIntent alarm(ShadowAlarmManager alarms, String name) {
        PendingIntent found = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            String action = shadowOf(alarm.operation).getSavedIntent().getAction();
            if (action != null && action.contains(name)) {
                assertNull(found);
                found = alarm.operation;
            }
        }
        return found;
    }

    /** The texts of a view and the views in it, each followed by '|'. */
    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** A t_flow_count row of today: the app's mobile bytes received (KB), as HnmccFlowCountService writes it. */
    static void seedAppFlow(int appId, String name, float receivedKB) {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        String pkg = "com.example." + appId;
        FlowCountManager.getInstance(RuntimeEnvironment.getApplication())
                .insertFlow(new FlowCountBean(null, appId, name, today, pkg, today + pkg, 0, 0, 0, receivedKB, 0, 0));
    }

    /** The rows' app id, name, day and package, one a line. */
    private static String texts(List<?> rows) {
        StringBuilder all = new StringBuilder();
        for (Object row : rows) {
            FlowCountBean bean = (FlowCountBean) row;
            all.append(bean.getAppId() + " " + bean.getAppName() + " " + bean.getAppCountTime() + " " + bean.getPackageNameCountTime()).append('\n');
        }
        return all.toString();
    }

    /** Opens the screen of the catalogue row of that name as the service list does, and returns what it started. */
    private static Intent openCatalogueRow(String name) {
        Activity services = Robolectric.buildActivity(Activity.class).setup().get();
        for (Object row : BisTypeManager.getInstance().findSelectable()) {
            if (name.equals(((ItemInfo) row).getYName())) {
                UrlRouter.route(services, 0, ((ItemInfo) row).getYDes().trim(), true);
            }
        }
        return shadowOf(services).getNextStartedActivity();
    }

    private static AnalyticsTracker tracker() {
        return AnalyticsTracker.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void flowWarningNotifiesOnceADay() throws Exception {
        AppStart.store.user(MOBILE).getJSONObject("flow").put("usedMB", 1000); // 24 MB left
        tracker().put(MOBILE + "_mobile_flow_warn", "50M");
        ShadowTrafficStats.setMobileRxBytes(4096);
        ShadowTrafficStats.setMobileTxBytes(1024);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

        // The first check fetches the month's flow, the next one warns, the one after stays quiet.
        ServiceController<FlowWarnService> service = Robolectric.buildService(FlowWarnService.class).create();
        LoginJobsTest.until(() -> tracker().getString(MOBILE + "_totalFlow") != null);
        assertEquals("1000", tracker().getString(MOBILE + "_usedFlow"));
        service.destroy();
        service = Robolectric.buildService(FlowWarnService.class).create();
        LoginJobsTest.until(() -> shadowOf(notifications).size() > 0);
        assertNotNull(shadowOf(notifications).getNotification(2));
        service.destroy();
        notifications.cancelAll();
        service = Robolectric.buildService(FlowWarnService.class).create();
        AppStart.settle(500);
        assertEquals(0, shadowOf(notifications).size());
        service.destroy();
    }

    @Test
    public void aPercentFlowWarningWaitsUntilTheFlowLeftIsBelowItsShare() throws Exception {
        AppStart.store.user(MOBILE).getJSONObject("flow").put("usedMB", 100); // 924 MB left
        tracker().put(MOBILE + "_mobile_flow_warn", "50%");
        ShadowTrafficStats.setMobileRxBytes(4096);
        ShadowTrafficStats.setMobileTxBytes(1024);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        ServiceController<FlowWarnService> service = Robolectric.buildService(FlowWarnService.class).create();
        LoginJobsTest.until(() -> tracker().getString(MOBILE + "_totalFlow") != null);
        service.destroy();
        service = Robolectric.buildService(FlowWarnService.class).create();
        AppStart.settle(500);
        assertNull(shadowOf(notifications).getNotification(2));
        service.destroy();

        tracker().put(MOBILE + "_usedFlow", "1000"); // 24 MB left
        service = Robolectric.buildService(FlowWarnService.class).create();
        LoginJobsTest.until(() -> shadowOf(notifications).size() > 0);
        assertNotNull(shadowOf(notifications).getNotification(2));
        service.destroy();
    }

    @Test
    public void alarmsAskTheBackendNotifyAndSetTheNextAlarm() throws Exception {
        AppStart.store.user(MOBILE).getJSONObject("flow").put("usedMB", 1000); // 24 MB left
        tracker().put(MOBILE + "_warn", true);
        tracker().put(MOBILE + "_mobile_flow_warn", "50M");
        tracker().put(MOBILE + "_mobile_char_warn", "100"); // the balance is 58.20
        NotificationManager notifications = fireWarningAlarmsFromHome();
        LoginJobsTest.until(() -> shadowOf(notifications).size() == 2);
        assertNotNull(shadowOf(notifications).getNotification(1)); // balance
        assertNotNull(shadowOf(notifications).getNotification(2)); // flow
    }

    @Test
    public void alarmsStayQuietAboveTheLevelAndOnceNotifiedToday() throws Exception {
        AppStart.store.user(MOBILE).getJSONObject("flow").put("usedMB", 1000);
        tracker().put(MOBILE + "_warn", true);
        tracker().put(MOBILE + "_mobile_flow_warn", "50M");
        tracker().put(MOBILE + "_" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "_flow_notitied", true);
        tracker().put(MOBILE + "_mobile_char_warn", "50"); // the balance is 58.20
        NotificationManager notifications = fireWarningAlarmsFromHome();
        // Both answers came (their resolvers keep them) and were weighed.
        LoginJobsTest.until(() -> tracker().getString(MOBILE + "hfye") != null && tracker().getString(MOBILE + "_totalFlow") != null);
        AppStart.settle(200);
        assertEquals("58.20", tracker().getString(MOBILE + "hfye"));
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void theFlowAlarmWaitsUntilTheFlowLeftIsBelowItsLevel() throws Exception {
        AppStart.store.user(MOBILE).getJSONObject("flow").put("totalMB", 2048).put("usedMB", 640); // 1408 MB left
        tracker().put(MOBILE + "_warn", true);
        tracker().put(MOBILE + "_mobile_flow_warn", "1000M");
        NotificationManager notifications = fireWarningAlarmsFromHome();
        LoginJobsTest.until(() -> tracker().getString(MOBILE + "_totalFlow") != null);
        AppStart.settle(200);
        assertNull(shadowOf(notifications).getNotification(2));

        AppStart.store.user(MOBILE).getJSONObject("flow").put("usedMB", 1100); // 948 MB left
        alarm(shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class)), ".flow_alarm_util_").send();
        LoginJobsTest.until(() -> shadowOf(notifications).getNotification(2) != null);
        assertNotNull(shadowOf(notifications).getNotification(2));
    }

    /** Starts home, which sets the balance and flow alarms, fires each and waits for its next alarm. */
    private static NotificationManager fireWarningAlarmsFromHome() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        Robolectric.buildActivity(HomeActivity.class).setup();
        List<String> warnings = Arrays.asList(".char_alarm_util_", ".flow_alarm_util_");
        for (String warning : warnings) {
            PendingIntent alarm = alarm(alarms, warning);
            String code = shadowOf(alarm).getSavedIntent().getAction().replaceAll(".*_", "");
            alarm.send();
            // Its next alarm replaces it.
            LoginJobsTest.until(() -> !shadowOf(alarm(alarms, warning)).getSavedIntent().getAction().endsWith("_" + code));
        }
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void packageRemainderShowsEachKindAndRetriesAFailure() throws Exception {
        AppStart.store.closeSessions(MOBILE);
        PkgNewRemainActivity remain = Robolectric.buildActivity(PkgNewRemainActivity.class, openCatalogueRow("套餐余量")).setup().get();
        UiLoadingLayout loading = remain.findViewById(R.id.loadingLayout11);
        LoginJobsTest.until(() -> loading.getLoadingState() == LoadingState.ERROR);
        assertEquals(LoadingState.ERROR, loading.getLoadingState());

        AppStart.store.openSession(MOBILE);
        loading.findViewById(R.id.ui_loading_error).performClick();
        ViewGroup tabs = remain.findViewById(R.id.linear_titles);
        LoginJobsTest.until(() -> tabs.getChildCount() == 4);
        ViewPager pager = remain.findViewById(R.id.viewPager);
        for (String kind : new String[] {"流量", "语音", "WLAN", "短彩信"}) {
            assertTrue(texts(tabs), texts(tabs).contains(kind + "|"));
        }
        String shown = "";
        Set<View> pages = new HashSet<>();
        for (int i = 0; i < 4; i++) {
            pager.setCurrentItem(i);
            shadowOf(Looper.getMainLooper()).idle();
            for (int child = 0; child < pager.getChildCount(); child++) {
                pages.add(pager.getChildAt(child));
            }
        }
        assertEquals(4, pages.size());
        for (View page : pages) {
            ListView list = (ListView) page;
            shown += texts(list.getAdapter().getView(0, null, list));
        }
        // Each kind's name, share used, what is left and the total.
        assertTrue(shown, shown.contains("基础套餐国内流量|31.43%|480|MB|700|MB|"));
        assertTrue(shown, shown.contains("国内主叫|42.50%|115|分钟|200|分钟|"));
        assertTrue(shown, shown.contains("WLAN时长|20.00%|480|分钟|600|分钟|"));
        assertTrue(shown, shown.contains("点对点短信|36.00%|64|条|100|条|"));
    }

    @Test
    public void flowManagerShowsTheMonthAndOpensItsPages() throws Exception {
        HousekeeperActivity keeper = Robolectric.buildActivity(HousekeeperActivity.class).setup().get();
        TextView total = keeper.findViewById(R.id.text_total_amount);
        LoginJobsTest.until(() -> total.getText().toString().equals("300.0MB"));
        assertEquals("300.0MB", total.getText().toString());
        assertEquals("29%", ((TextView) keeper.findViewById(R.id.text_flow_percent)).getText().toString());
        assertEquals(1, ((AdatperBanner) ((ViewPager) keeper.findViewById(R.id.home_banner_pager)).getAdapter()).getRealCount());
        assertEquals(View.VISIBLE, keeper.findViewById(R.id.layout_gallery).getVisibility());
        assertEquals(2, ((Gallery) keeper.findViewById(R.id.gallery)).getAdapter().getCount());

        String[][] routes = {{"V0", HouseReportActivity.class.getName()}, {"V1", HouseTaoCanActivity.class.getName()},
                {"V4", WebViewAcitivty.class.getName()}};
        for (String[] route : routes) {
            Intent open = new Intent(RuntimeEnvironment.getApplication(), HousekeeperActivity.class).putExtra("Schme_Path", route[0]);
            HousekeeperActivity routed = Robolectric.buildActivity(HousekeeperActivity.class, open).setup().get();
            assertEquals(route[0], route[1], shadowOf(routed).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void monthlyReportShowsTheMonthItsDaysAndMonthsAndTopApps() throws Exception {
        seedAppFlow(10101, "浏览器", 3000);
        seedAppFlow(10102, "地图", 1000);
        HouseReportActivity report = Robolectric.buildActivity(HouseReportActivity.class).setup().get();
        TextView used = report.findViewById(R.id.tv_used_amount);
        ViewGroup days = report.findViewById(R.id.container_chart_daily);
        ViewGroup months = report.findViewById(R.id.container_chart_label_broken);
        LoginJobsTest.until(() -> used.getText().length() > 0 && days.getChildCount() > 0 && months.getChildCount() > 0);
        assertEquals("本月已用300.0MB", used.getText().toString());
        assertEquals("29%", ((TextView) report.findViewById(R.id.tv_percent)).getText().toString());
        // One bar a day of the month so far, six months on the line.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        int dayChartWidth = FormatUtils.dpToPx(20) + today * (FormatUtils.dpToPx(40) + FormatUtils.dpToPx(24));
        assertEquals(Math.max(dayChartWidth, report.getResources().getDisplayMetrics().widthPixels), days.getLayoutParams().width);
        assertEquals(Math.round(new ChartBrokenView(report).getActualWidth(6)), months.getLayoutParams().width);
        assertEquals("浏览器 流量占比75%", ((TextView) report.findViewById(R.id.tv_last_app_1)).getText().toString());
        assertEquals("地图 流量占比25%", ((TextView) report.findViewById(R.id.tv_last_app_2)).getText().toString());
    }

    @Test
    public void aFlowErrorResultEndsTheWait() throws Exception {
        List<Integer> posted = new ArrayList<>();
        Handler screen = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                posted.add(msg.what);
            }
        };
        JSONObject error = new JSONObject().put("resultCode", "2").put("errorMessage", "系统繁忙");
        new MonthlyFlowResponseHandler(screen).handleResponse(new JSONObject().put("queryGprs_node", error)); // six months
        new GprsFlowResponseHandler(screen).handleResponse(new JSONObject().put("queryGprs_node", error)); // this month
        new HomeResponseHandler(screen).handleResponse(new JSONObject().put("querySWGJHome_node", error)); // the flow manager
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(1, 1, 1), posted);
    }

    @Test
    public void packageUsageShowsEachGroupsUsedTotalAndLeft() throws Exception {
        HouseTaoCanActivity taoCan = Robolectric.buildActivity(HouseTaoCanActivity.class).setup().get();
        ViewGroup groups = taoCan.findViewById(R.id.container_tc);
        LoginJobsTest.until(() -> groups.getChildCount() > 0);
        String shown = texts(groups);
        assertTrue(shown, shown.contains("国内流量|更多|基础套餐国内流量|已用220MB|总量700MB|剩余480MB|有效期：2026-12-31|"));
        assertTrue(shown, shown.contains("省内流量|更多|省内流量包|已用80MB|总量300MB|剩余220MB|"));
        assertTrue(shown, shown.contains("夜间闲时流量|已用0MB|总量24MB|剩余24MB|"));
    }

    @Test
    public void desktopOverlayShowsBalanceAndFlowOpensTheManagerAndEndsAtLogout() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        tracker().put(MOBILE + "_overl", true);
        login();
        Intent started = shadowOf(app).getNextStartedService();
        while (started != null && !OVERLAY.equals(started.getAction())) {
            started = shadowOf(app).getNextStartedService();
        }
        assertNotNull(started);
        ActivityManager.RunningTaskInfo launcher = new ActivityManager.RunningTaskInfo();
        launcher.topActivity = new ComponentName("com.example.launcher", "com.example.launcher.Home");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(launcher));
        Robolectric.buildService(SurfDeskTopService.class, started).create();
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
        OverLayoutView overlay = (OverLayoutView) windows.get(windows.size() - 1);
        TextView balance = overlay.findViewById(R.id.char_balance_txt);
        TextView flowLeft = overlay.findViewById(R.id.big_sur_gprs_txt);
        LoginJobsTest.until(() -> balance.getText().toString().equals("58.2元") && flowLeft.getText().toString().equals("724.0M"));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("58.2元", balance.getText().toString());
        assertEquals("724.0M", flowLeft.getText().toString());
        assertTrue(((TextView) overlay.findViewById(R.id.cur_month_cons_txt)).getText().toString().matches("\\d+\\.\\d+元"));

        overlay.findViewById(R.id.roundProgressBar).performClick();
        assertEquals(HousekeeperActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        new LogoutManager(new Handler(Looper.getMainLooper()), Robolectric.buildActivity(Activity.class).setup().get()).logout();
        List<String> stopped = new ArrayList<>();
        LoginJobsTest.until(() -> {
            for (Intent stop; (stop = shadowOf(app).getNextStoppedService()) != null;) {
                stopped.add(stop.getAction());
            }
            return stopped.contains(OVERLAY);
        });
        assertTrue(stopped.toString(), stopped.contains(OVERLAY));
    }

    @Test
    public void flowCountServiceWritesTodaysRowForEachNetworkedApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo browser = new PackageInfo();
        browser.packageName = "com.example.browser";
        browser.applicationInfo = new ApplicationInfo();
        browser.applicationInfo.packageName = browser.packageName;
        browser.applicationInfo.uid = 10123;
        browser.applicationInfo.nonLocalizedLabel = "浏览器";
        browser.requestedPermissions = new String[] {Manifest.permission.INTERNET};
        shadowOf(app.getPackageManager()).installPackage(browser);
        Intent started = shadowOf(app).getNextStartedService(); // MainApplication starts it by its action
        while (started != null && !HnmccFlowCountService.class.getName().equals(started.getAction())) {
            started = shadowOf(app).getNextStartedService();
        }
        assertNotNull(started);
        Robolectric.buildService(HnmccFlowCountService.class, started).create().startCommand(0, 1);
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        FlowCountManager counts = FlowCountManager.getInstance(app);
        LoginJobsTest.until(() -> texts(counts.findByMonthLike(today)).contains(today + "com.example.browser"));
        String rows = texts(counts.findByMonthLike(today));
        assertTrue(rows, rows.contains("10123 浏览器 " + today + " " + today + "com.example.browser\n"));
    }

    @Test
    public void flowTipsShowWhatTheFlowLeftIsWorth() throws Exception {
        Intent open = openCatalogueRow("流量小贴士");
        TrafficTipsActivity tips = Robolectric.buildActivity(TrafficTipsActivity.class, open).setup().get();
        TextView summary = tips.findViewById(R.id.total_traffc_summary);
        LoginJobsTest.until(() -> summary.getText().toString().equals("本月剩余流量724MB"));
        assertEquals("本月剩余流量724MB", summary.getText().toString());
        assertEquals("29%", ((TextView) tips.findViewById(R.id.traffic_percent)).getText().toString());
        assertEquals("可听歌144首", ((TextView) tips.findViewById(R.id.traffic_hint_1)).getText().toString());
        assertEquals("可浏览1448页", ((TextView) tips.findViewById(R.id.traffic_hint_2)).getText().toString());
        RotateAnimation dial = (RotateAnimation) tips.findViewById(R.id.dialImage).getAnimation();
        Field toDegrees = RotateAnimation.class.getDeclaredField("mToDegrees");
        toDegrees.setAccessible(true);
        assertEquals(-120 + 240 * 0.29f, (float) toDegrees.get(dial), 1.3f); // 29% of the dial's -120..120
    }

    @Test
    public void perAppTrafficListsTheAppsByUseForTheChosenDays() throws Exception {
        seedAppFlow(10101, "地图", 1000);
        seedAppFlow(10102, "浏览器", 3000);
        FlowMoniAcitvity monitor = Robolectric.buildActivity(FlowMoniAcitvity.class, openCatalogueRow("软件流量监控")).setup().get();
        assertEquals(View.VISIBLE, monitor.findViewById(R.id.empty_data).getVisibility()); // no live traffic under the host
        monitor.findViewById(R.id.right_btn).performClick();
        Intent open = shadowOf(monitor).getNextStartedActivity();
        monitor.finish();

        AppFlowSeqActivity byDays = Robolectric.buildActivity(AppFlowSeqActivity.class, open).setup().get();
        ListView list = byDays.findViewById(R.id.app_flow_list);
        LoginJobsTest.until(() -> list.getAdapter().getCount() == 2);
        assertEquals("浏览器|地图|", ((IconInfo) list.getAdapter().getItem(0)).getName() + "|" + ((IconInfo) list.getAdapter().getItem(1)).getName() + "|");
        Calendar today = Calendar.getInstance();
        String day = (today.get(Calendar.MONTH) + 1) + "月" + today.get(Calendar.DAY_OF_MONTH) + "日";
        assertEquals(day + "所有可联网软件共产生流量：", ((TextView) byDays.findViewById(R.id.flow_high_saved_saved)).getText().toString());

        // A period that ends before the first recorded day.
        for (int button : new int[] {R.id.select_app_flow_from_date, R.id.select_app_flow_to_date}) {
            byDays.findViewById(button).performClick();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateDate(2020, 0, button == R.id.select_app_flow_from_date ? 1 : 31);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("2020/1/1", ((TextView) byDays.findViewById(R.id.query_app_flow_from)).getText().toString());
        byDays.findViewById(R.id.query_app_flow_btn).performClick();
        assertEquals(day + "开始流量统计的，查询日期超出了统计时间。", ((TextView) byDays.findViewById(R.id.flow_high_saved_saved)).getText().toString());
    }
}
