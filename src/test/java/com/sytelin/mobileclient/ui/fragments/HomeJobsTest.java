package com.sytelin.mobileclient.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import com.sytelin.mobileclient.AppStart;
import com.sytelin.mobileclient.Databases;
import com.sytelin.mobileclient.LoginJobsTest;
import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.db.dao.localdb.LocalDbManager;
import com.sytelin.mobileclient.download.DownloadManager;
import com.sytelin.mobileclient.model.HomeFloorInfoBean;
import com.sytelin.mobileclient.qrcode.ui.CaptureActivity;
import com.sytelin.mobileclient.ui.activity.HomeActivity;
import com.sytelin.mobileclient.ui.activity.HomeSearchActivity;
import com.sytelin.mobileclient.ui.activity.HousekeeperActivity;
import com.sytelin.mobileclient.ui.activity.LoginActivity;
import com.sytelin.mobileclient.ui.activity.MoreServicesActivity;
import com.sytelin.mobileclient.ui.activity.PreferentialActivity;
import com.sytelin.mobileclient.ui.adapter.AdatperBanner;
import com.sytelin.mobileclient.ui.message.MsgCenterActivity;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshExpandableListView;
import com.sytelin.mobileclient.utils.AnalyticsTracker;
import com.sytelin.mobileclient.utils.SharedPrefsHelper;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import standin.server.StandInServer;

/** The home part's jobs, each run from the home screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    private StandInServer server;

    @Before
    public void start() throws Exception {
        Databases.forget();
        MainApplication.currentUser = null;
        MainApplication.currentTabId = 0;
        AnalyticsTracker.get(RuntimeEnvironment.getApplication()).clear();
        server = AppStart.startServers(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        server.stop();
        MainApplication.currentUser = null;
        AnalyticsTracker.get(RuntimeEnvironment.getApplication()).clear(); // the remembered login outlives a test
    }

    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i == 0 || i < 100 && !done.getAsBoolean(); i++) {
            AppStart.settle(100);
        }
    }

    static void login() throws Exception {
        LoginJobsTest.typeAndLogin("13800000001", "123456");
    }

    /** The home screen (opened by the link, if any) once home3 has filled its floors. */
    private static HomeActivity home(String link) throws Exception {
        Intent intent = link == null ? null : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        until(() -> main(home).getView().findViewById(R.id.NewHand).getVisibility() == View.VISIBLE);
        return home;
    }

    private static FragmentMain main(HomeActivity home) {
        return (FragmentMain) home.getSupportFragmentManager().findFragmentByTag("1");
    }

    private static List<View> views(View root, Predicate<View> which) {
        List<View> found = new ArrayList<>();
        if (which.test(root)) {
            found.add(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), which));
        }
        return found;
    }

    private static Intent next(Activity home) {
        return shadowOf(home).getNextStartedActivity();
    }

    /** What each screen started since the last call shows, in order: its class, else its action, then its page or link. */
    private static List<String> opened(Activity home) {
        List<String> opened = new ArrayList<>();
        for (Intent i = next(home); i != null; i = next(home)) {
            opened.add(0, (i.getComponent() != null ? i.getComponent().getShortClassName() : i.getAction()) + " "
                    + (i.getData() != null ? i.getData() : i.getStringExtra("url")));
        }
        return opened;
    }

    private static void tap(View root, int id) {
        views(root, v -> v.getTag() instanceof HomeFloorInfoBean && ((HomeFloorInfoBean) v.getTag()).getId() == id).get(0).performClick();
    }

    @Test
    public void homeTabShowsBannersFloorsGridAndSlotsAndItsButtonsOpenTheirScreens() throws Exception {
        HomeActivity home = home(null);
        View root = main(home).getView();
        assertEquals(2, ((AdatperBanner) ((ViewPager) root.findViewById(R.id.home_banner)).getAdapter()).getRealCount());
        for (int floor : new int[] {R.id.GoodSelection, R.id.BestsellingNewspaper, R.id.EnjoyLife, R.id.MobileFirst,
                R.id.NewShop, R.id.NewHand, R.id.advertisement}) {
            assertEquals(View.VISIBLE, root.findViewById(floor).getVisibility());
        }
        assertEquals(11, views(root.findViewById(R.id.ExplosiveNews), v -> v instanceof GridView).stream()
                .mapToInt(grid -> ((GridView) grid).getAdapter().getCount()).sum());
        assertEquals(View.VISIBLE, root.findViewById(R.id.top_serviceA).getVisibility());
        Dialog pop = ShadowDialog.getLatestDialog();
        assertTrue(views(pop.getWindow().getDecorView(), v -> v instanceof TextView
                && "掌上营业厅新版上线。".equals(((TextView) v).getText().toString())).size() == 1);
        pop.dismiss();

        ((JSONObject) AppStart.store.section("home")).getJSONArray("homeBannerList").remove(1);
        main(home).lastLoadTime = 0;
        main(home).onRefresh(null);
        until(() -> ((AdatperBanner) ((ViewPager) root.findViewById(R.id.home_banner)).getAdapter()).getRealCount() == 1);
        assertEquals(1, ((AdatperBanner) ((ViewPager) root.findViewById(R.id.home_banner)).getAdapter()).getRealCount());
        assertTrue(pop == ShadowDialog.getLatestDialog());

        root.findViewById(R.id.home_top_scan).performClick();
        assertEquals(CaptureActivity.class.getName(), next(home).getComponent().getClassName());
        root.findViewById(R.id.home_top_msg).performClick();
        assertEquals(MsgCenterActivity.class.getName(), next(home).getComponent().getClassName());
        root.findViewById(R.id.home_login).performClick();
        assertEquals(LoginActivity.class.getName(), next(home).getComponent().getClassName());

        login();
        root.findViewById(R.id.home_toplogin).performClick();
        main(home).dialog.findViewById(R.id.btn_submit).performClick();
        until(() -> !AppStart.store.isLoggedIn("13800000001") && shadowOf(home).peekNextStartedActivity() != null);
        assertFalse(AppStart.store.isLoggedIn("13800000001"));
        assertEquals(LoginActivity.class.getName(), next(home).getComponent().getClassName());
    }

    @Test
    public void aDismissedNoticeIsNotShownOnTheNextStartButANewNoticeIs() throws Exception {
        home(null);
        shown(R.id.dialog_content).dismiss();
        LocalDbManager.getInstance().getReqCacheDao().deleteAll(); // home3's answer is kept for two minutes
        home(null);
        assertEquals(null, shown(R.id.dialog_content));

        ((JSONObject) AppStart.store.section("home")).getJSONObject("popInfo").put("id", 502).put("content", "新公告");
        LocalDbManager.getInstance().getReqCacheDao().deleteAll();
        home(null);
        assertEquals("新公告", ((TextView) shown(R.id.dialog_content).findViewById(R.id.dialog_content)).getText().toString());
    }

    @Test
    public void bannersFloorsSlotsGridItemsAndLinksOpenWhatTheyName() throws Exception {
        HomeActivity home = home(null);
        View root = main(home).getView();
        ShadowDialog.getLatestDialog().dismiss();
        opened(home);
        for (View banner : views(root.findViewById(R.id.home_banner), v -> v instanceof ImageView)) {
            banner.performClick();
        }
        String web = server.url("/clientWap");
        List<String> banners = opened(home);
        assertTrue(banners.toString(), banners.contains(".ui.activity.PreferentialActivity null"));
        assertTrue(banners.toString(), banners.contains(".ui.activity.web.WebViewAcitivty " + web + "/act/4g.html"));

        tap(root, 33);
        tap(root, 44);
        tap(root, 61);
        root.findViewById(R.id.top_serviceA).performClick();
        GridView grid = (GridView) views(root.findViewById(R.id.ExplosiveNews), v -> v instanceof GridView
                && ((GridView) v).getAdapter().getCount() == 8).get(0);
        for (int item : new int[] {6, 7}) {
            grid.performItemClick(grid.getAdapter().getView(item, null, grid), item, item);
        }
        assertEquals(List.of(".ui.activity.HousekeeperActivity null", "android.intent.action.hnmcc.VIEW hnmcc://1/V5",
                ".ui.activity.web.WebViewAcitivty " + web + "/read/a.html", ".ui.activity.web.WebViewAcitivty " + web + "/act/slot1.html",
                "android.intent.action.hnmcc.VIEW hnmcc://5/BIS4GTC", ".ui.activity.LoginActivity null"), opened(home));

        HomeActivity linked = home("hnmcc://1/FLOOR4G33");
        assertEquals(List.of(".ui.activity.HousekeeperActivity null"), opened(linked));
        main(linked).lastLoadTime = 0;
        main(linked).onRefresh(null); // the link is followed once, not again with new home data
        AppStart.settle(1000);
        assertEquals(List.of(), opened(linked));
        assertEquals(List.of(".ui.activity.web.WebViewAcitivty " + web + "/act/4g.html"), opened(home("hnmcc://1/V3/A2")));
    }

    private static Dialog shown(int viewId) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void theDaysFirstOpenShowsTheDailyAdWithItsCountdownAndATapRoutes() throws Exception {
        SharedPrefsHelper.getInstance(RuntimeEnvironment.getApplication()).putString("isFirstToday", ""); // it outlives a test
        ((JSONObject) AppStart.store.section("floatWindow")).put("img", new JSONObject().put("img_url", "")
                .put("img_href", HousekeeperActivity.class.getName()).put("jump_type", "0"));
        login();
        HomeActivity home = home(null);
        until(() -> shown(R.id.ad_image) != null && ((TextView) shown(R.id.ad_image).findViewById(R.id.go_home)).getText().length() > 0);
        Dialog ad = shown(R.id.ad_image);
        assertTrue(((TextView) ad.findViewById(R.id.go_home)).getText().toString().matches("[1-5]s跳过"));
        opened(home);
        ad.findViewById(R.id.ad_image).performClick();
        assertEquals(List.of(".ui.activity.HousekeeperActivity null"), opened(home));

        ad.dismiss();
        home(null);
        assertEquals(null, shown(R.id.ad_image));
    }

    private static void click(ServiceFragment service, int position) {
        service.listView.performItemClick(service.listView.getAdapter().getView(position, null, service.listView), position, position);
    }

    @Test
    public void serviceTabListsQueriesRechargeHotBusinessesAndPluginsAndDownloadsAPlugin() throws Exception {
        HomeActivity home = home(null);
        home.showTab(home.findTabByName("TAB_SERVICE"));
        AppStart.settle(100);
        ServiceFragment service = (ServiceFragment) home.getSupportFragmentManager().findFragmentByTag("2");
        until(() -> service.childAdapter.getCount() == 2);
        opened(home);
        String plugin = "com.sytelin.lifeassistant";
        DownloadManager downloads = DownloadManager.getInstance();
        new File(downloads.getTempFilePath(plugin)).delete(); // the manager and its files outlive a test
        downloads.removeTask(plugin);
        click(service, 1);
        click(service, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
        until(() -> downloads.getState(plugin) == -1);
        byte[] file = Files.readAllBytes(new File(downloads.getTempFilePath(plugin)).toPath());
        assertEquals("PK", new String(file, 0, 2, StandardCharsets.US_ASCII));

        View root = service.getView();
        root.findViewById(R.id.ServiceFragment_tab_three).performClick();
        until(() -> service.serviceAdapter.getCount() == 3);
        click(service, 1);
        root.findViewById(R.id.ServiceFragment_tab_two).performClick();
        click(service, 0);
        click(service, 1);
        root.findViewById(R.id.ServiceFragment_tab_one).performClick();
        click(service, 0);
        assertEquals(List.of(".ui.activity.web.WebViewAcitivty " + server.url("/clientWap/life/traffic.html"),
                ".ui.activity.business.SimpleOneBusinessActivity null",
                ".ui.activity.web.WebViewAcitivty http://127.0.0.1:32815/hnmccClientWap/business.html",
                ".ui.activity.RechargeRecordsActivity null", ".ui.activity.RealTimeBillActivity null"), opened(home));
    }

    @Test
    public void myMobileTabShowsTheUsersFiguresStarsAndUpdateBadgeOpensItsLinksAndLogsOutOnConfirm() throws Exception {
        ((JSONObject) AppStart.store.section("softUpdate")).put("versionCode", 2);
        login();
        HomeActivity home = home(null);
        home.showTab(home.findTabByName("TAB_MY"));
        AppStart.settle(100);
        View root = home.getSupportFragmentManager().findFragmentByTag("5").getView();
        TextView points = root.findViewById(R.id.my_mobile_points);
        ViewGroup stars = root.findViewById(R.id.my_mobile_stars);
        until(() -> "1200".equals(points.getText().toString()) && stars.getChildCount() == 3);
        assertEquals("103.00元", ((TextView) root.findViewById(R.id.my_mobile_month_fee)).getText().toString());
        assertEquals("58.20元", ((TextView) root.findViewById(R.id.my_mobile_real_time_fee)).getText().toString());
        assertEquals("300MB", ((TextView) root.findViewById(R.id.my_mobile_data_plan)).getText().toString());
        assertEquals(3, stars.getChildCount());
        assertTrue(stars.isShown());
        assertTrue(root.findViewById(R.id.my_mobile_unread_count).isShown());

        opened(home);
        root.findViewById(R.id.my_mobile_web_business).performClick();
        assertEquals(List.of(".ui.activity.web.WebViewAcitivty http://127.0.0.1:32815/hnmccClientWap/business.html"), opened(home));

        root.findViewById(R.id.my_mobile_logout).performClick();
        LoginJobsTest.tap("取消");
        assertTrue(MainApplication.getInstance().isLoggedIn());
        root.findViewById(R.id.my_mobile_logout).performClick();
        LoginJobsTest.tap("确定");
        until(() -> MainApplication.currentUser == null);
        assertFalse(AppStart.store.isLoggedIn("13800000001"));
        assertEquals(null, MainApplication.currentUser);
    }

    @Test
    public void myMobileTabsSettingsControlReadsSettingsAndOpensThem() throws Exception {
        login();
        HomeActivity home = home(null);
        home.showTab(home.findTabByName("TAB_MY"));
        AppStart.settle(100);
        View root = home.getSupportFragmentManager().findFragmentByTag("5").getView();
        opened(home);
        views(root, v -> v instanceof TextView && "设置".equals(((TextView) v).getText().toString())).get(0).performClick();
        assertEquals(List.of(".ui.activity.SettingActivity null"), opened(home));
    }

    @Test
    public void searchShowsHotWordsOpensResultsAndKeepsAndClearsItsHistory() throws Exception {
        login();
        HomeSearchActivity search = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
        ListView list = search.findViewById(R.id.search_list_view);
        ((RadioButton) search.findViewById(R.id.hot_radio)).setChecked(true);
        until(() -> list.getAdapter().getCount() == 3);
        assertEquals(3, list.getAdapter().getCount());

        ((RadioButton) search.findViewById(R.id.local_radio)).setChecked(true);
        ((EditText) search.findViewById(R.id.search_input)).setText("流量");
        until(() -> list.getAdapter().getCount() == 2);
        for (int i = 0; i < 2; i++) {
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        }
        Intent link = shadowOf(search).getNextStartedActivity(); // the last started comes first
        Intent web = shadowOf(search).getNextStartedActivity();
        assertEquals(Uri.parse("hnmcc://1/4004"), link.getData());
        assertEquals(server.url("/clientWap/business/flow.html"), web.getStringExtra("url"));

        ((EditText) search.findViewById(R.id.search_input)).setText("没有的词");
        until(() -> search.findViewById(R.id.search_text_view).isShown());
        assertEquals(0, list.getAdapter().getCount());

        ((EditText) search.findViewById(R.id.search_input)).setText("");
        until(() -> list.getAdapter().getCount() == 1);
        assertEquals("流量", list.getAdapter().getItem(0));
        search.findViewById(R.id.clear_history_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
        AppStart.settle(100);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, LocalDbManager.getInstance().getHistoryDao().count());

        TextView cancel = search.findViewById(R.id.cancel_button);
        assertEquals("取消", cancel.getText().toString());
        cancel.performClick();
        assertTrue(search.isFinishing());
    }

    private static void pull(View view, int action, int y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
    }

    @Test
    public void moreServicesOpensTheTopLevelMenusAndOffersShowsThreeGroupsThatRefresh() throws Exception {
        MoreServicesActivity more = Robolectric.buildActivity(MoreServicesActivity.class).setup().get();
        GridView grid = more.findViewById(R.id.more_services_dynamic_grid_id);
        assertEquals(3, grid.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
        }
        assertEquals(List.of(".ui.activity.web.WebViewAcitivty http://127.0.0.1:32815/hnmccClientWap/business.html",
                ".ui.activity.PreferentialActivity null", ".ui.activity.LoginActivity null"), opened(more));

        login();
        PreferentialActivity offers = Robolectric.buildActivity(PreferentialActivity.class).setup().get();
        PullToRefreshExpandableListView pullable = offers.findViewById(R.id.expandable_listview);
        ExpandableListAdapter groups = pullable.getRefreshableView().getExpandableListAdapter();
        until(() -> groups.getChildrenCount(2) == 1);
        assertEquals(List.of(1, 1, 1), List.of(groups.getChildrenCount(0), groups.getChildrenCount(1), groups.getChildrenCount(2)));
        View mine = groups.getGroupView(1, true, null, pullable);
        assertEquals("号码 13800000001 专享", ((TextView) mine.findViewById(R.id.textDetailGroup)).getText().toString());

        ((org.json.JSONArray) AppStart.store.section("acts")).put(new JSONObject().put("id", "905").put("scope", "all")
                .put("title", "新活动").put("desc", "").put("image", "").put("url", "/clientWap/act/new.html").put("city", "01"));
        pull(pullable, MotionEvent.ACTION_DOWN, 0);
        pull(pullable, MotionEvent.ACTION_MOVE, 1000);
        pull(pullable, MotionEvent.ACTION_MOVE, 2000);
        pull(pullable, MotionEvent.ACTION_UP, 2000);
        until(() -> groups.getChildrenCount(0) == 2);
        assertEquals(2, groups.getChildrenCount(0));
    }
}
