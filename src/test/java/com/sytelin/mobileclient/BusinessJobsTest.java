package com.sytelin.mobileclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sytelin.mobileclient.db.dao.BrandInfo;
import com.sytelin.mobileclient.db.dao2.BisManager;
import com.sytelin.mobileclient.db.dao2.ChildrenMenuManager;
import com.sytelin.mobileclient.services.TaskService;
import com.sytelin.mobileclient.ui.activity.DoBusinessHistoryActivity;
import com.sytelin.mobileclient.ui.activity.HasBusinessActivity;
import com.sytelin.mobileclient.ui.activity.HasOpenedBusinessActivity;
import com.sytelin.mobileclient.ui.activity.HomeActivity;
import com.sytelin.mobileclient.ui.activity.HousekeeperActivity;
import com.sytelin.mobileclient.ui.activity.business.AddFlowBusActivity;
import com.sytelin.mobileclient.ui.activity.business.BusinessNavigator;
import com.sytelin.mobileclient.ui.activity.business.ChoosedMultiBusinessActivity;
import com.sytelin.mobileclient.ui.activity.business.DoBusinessActivity;
import com.sytelin.mobileclient.ui.activity.business.GroupOfBusinessActivity;
import com.sytelin.mobileclient.ui.activity.business.GroupSinleActivity;
import com.sytelin.mobileclient.ui.activity.business.SimpleListBusinessActivity;
import com.sytelin.mobileclient.ui.activity.business.SimpleOneBusinessActivity;
import com.sytelin.mobileclient.ui.activity.web.WebViewAcitivty;
import com.sytelin.mobileclient.ui.fragments.jump.HomeJumper;
import com.sytelin.mobileclient.ui.widget.LoadingState;
import com.sytelin.mobileclient.ui.widget.UiLoadingLayout;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshListView;
import com.sytelin.mobileclient.utils.AnalyticsTracker;
import com.sytelin.mobileclient.utils.MessageUtils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.server.StandInServer;

/** The business jobs, each run logged in against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BusinessJobsTest {

    private StandInServer server;

    @Before
    public void start() throws Exception {
        Databases.forget();
        MainApplication.currentUser = null;
        MainApplication.currentTabId = 0;
        AnalyticsTracker.get(RuntimeEnvironment.getApplication()).clear();
        Field navigator = BusinessNavigator.class.getDeclaredField("instance"); // it keeps its first context
        navigator.setAccessible(true);
        navigator.set(null, null);
        server = AppStart.startServers(RuntimeEnvironment.getApplication());
        LoginJobsTest.typeAndLogin("13800000001", "123456");
    }

    @After
    public void stop() {
        server.stop();
        MainApplication.currentUser = null;
        AnalyticsTracker.get(RuntimeEnvironment.getApplication()).clear(); // the remembered login would outlive the test
    }

    /** Lets the screens' 3 s delays pass, then runs the looper until done. */
    private static void afterDelay(BooleanSupplier done) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        LoginJobsTest.until(done);
    }

    /** Presses a button of the dialog shown last, once it is there. */
    private static void press(int buttonId) throws InterruptedException {
        LoginJobsTest.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
        ShadowDialog.reset();
    }

    private static boolean opened(String sid) {
        JSONArray businesses = AppStart.store.user("13800000001").optJSONArray("businesses");
        for (int i = 0; i < businesses.length(); i++) {
            if (sid.equals(businesses.optJSONObject(i).optString("code"))) {
                return true;
            }
        }
        return false;
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private static <T extends Activity> T open(Class<T> type, String key, BrandInfo bis) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (key != null) {
            intent.putExtra(key, bis);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void aCatalogueEntryOpensTheScreenOfItsKind() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("hnmcc://5/BIS4GTC"))).setup().get();
        AppStart.settle(300);
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals(SimpleListBusinessActivity.class.getName(), target(list));
        assertEquals("4GTC", ((BrandInfo) list.getSerializableExtra("simple_list")).getSid());

        // the flow manager's gallery: bid 10 opens the add-on's page, the others go by their kind
        HousekeeperActivity keeper = Robolectric.buildActivity(HousekeeperActivity.class).setup().get();
        AdapterView<?> gallery = keeper.findViewById(R.id.gallery);
        gallery.performItemClick(null, 0, 0);
        Intent addOn = shadowOf(keeper).getNextStartedActivity();
        assertEquals(AddFlowBusActivity.class.getName(), target(addOn));
        AddFlowBusActivity page = Robolectric.buildActivity(AddFlowBusActivity.class, addOn).setup().get();
        assertTrue(shadowOf(page).getNextStartedActivity().getStringExtra("url").endsWith("/clientWap/jiaYouBao/index.html"));
        gallery.performItemClick(null, 1, 0);
        Intent one = shadowOf(keeper).getNextStartedActivity();
        assertEquals(SimpleOneBusinessActivity.class.getName(), target(one));
        assertEquals("LLB100", ((BrandInfo) one.getSerializableExtra("simple_one")).getSid());
    }

    @Test
    public void aSingleBusinessIsOrderedThenCancelled() throws Exception {
        SimpleOneBusinessActivity one = open(SimpleOneBusinessActivity.class, "simple_one", BisManager.getInstance().findBisByCode("LLB100"));
        View bottom = one.findViewById(R.id.simple_one_bottom_layout);
        View openLayout = one.findViewById(R.id.simple_one_layout_open);
        afterDelay(() -> one.findViewById(R.id.simple_one_bis_frame).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, bottom.getVisibility());

        one.findViewById(R.id.bottom_button).performClick(); // asks the effect time, then confirms
        press(R.id.btn_submit);
        afterDelay(() -> opened("LLB100"));
        press(R.id.dialog_submit);
        afterDelay(() -> openLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, bottom.getVisibility());

        ((ViewGroup) one.findViewById(R.id.simple_one_bis_container)).getChildAt(0).findViewById(R.id.open_bus_exit).performClick();
        press(R.id.btn_submit);
        afterDelay(() -> !opened("LLB100"));
        press(R.id.dialog_submit);
        afterDelay(() -> bottom.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, openLayout.getVisibility());
    }

    @Test
    public void theOrderConfirmsCancelOrdersNothingAndItsOkOrders() throws Exception {
        SimpleOneBusinessActivity one = open(SimpleOneBusinessActivity.class, "simple_one", BisManager.getInstance().findBisByCode("LLB100"));
        afterDelay(() -> one.findViewById(R.id.simple_one_bis_frame).getVisibility() == View.VISIBLE);
        one.findViewById(R.id.bottom_button).performClick();
        LoginJobsTest.tap("取消");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AppStart.settle(500);
        assertFalse(opened("LLB100"));

        one.findViewById(R.id.bottom_button).performClick();
        LoginJobsTest.tap("确定");
        afterDelay(() -> opened("LLB100"));
        assertTrue(opened("LLB100"));
    }

    @Test
    public void aListShowsEachChildCancelsOneAndOrdersAnotherFromTheGrid() throws Exception {
        SimpleListBusinessActivity list = open(SimpleListBusinessActivity.class, "simple_list", BisManager.getInstance().findBisByCode("4GTC"));
        ViewGroup openItems = list.findViewById(R.id.layout_business_item);
        AdapterView<?> grid = list.findViewById(R.id.gridview_lower);
        afterDelay(() -> openItems.getChildCount() == 1);
        assertEquals(1, grid.getAdapter().getCount()); // 4GTC58 is open, 4GTC88 may be ordered

        grid.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult choose = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(409, choose.requestCode);
        ChoosedMultiBusinessActivity chosen = Robolectric.buildActivity(ChoosedMultiBusinessActivity.class, choose.intent).setup().get();
        chosen.findViewById(R.id.do_business_button).performClick();
        press(R.id.btn_submit);
        LoginJobsTest.until(() -> opened("4GTC88"));
        press(R.id.dialog_submit);
        assertEquals(204, shadowOf(chosen).getResultCode());
        shadowOf(list).receiveResult(choose.intent, 204, null);
        afterDelay(() -> openItems.getChildCount() == 2);

        openItems.getChildAt(0).findViewById(R.id.open_bus_exit).performClick();
        press(R.id.btn_submit);
        afterDelay(() -> !opened("4GTC58"));
        press(R.id.dialog_submit);
        afterDelay(() -> openItems.getChildCount() == 1);
    }

    @Test
    public void allBusinessesAndGroupsFromTheirCatalogueRows() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HomeJumper.handleHomeClick(host, ChildrenMenuManager.getInstance().findById("111"), null, null);
        Intent all = shadowOf(host).getNextStartedActivity();
        assertEquals(DoBusinessActivity.class.getName(), target(all));
        DoBusinessActivity doBusiness = Robolectric.buildActivity(DoBusinessActivity.class, all).setup().get();
        ListView hot = doBusiness.findViewById(R.id.business_list);
        LoginJobsTest.until(() -> hot.getAdapter().getCount() == 3);
        ArrayList<View> row = new ArrayList<>();
        hot.findViewsWithText(row, "流量加油包", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, row.size());
        assertTrue(row.get(0).isShown());
        hot.performItemClick(null, 1, 0);
        assertEquals("LLB100", ((BrandInfo) shadowOf(doBusiness).getNextStartedActivity().getSerializableExtra("simple_one")).getSid());

        ((RadioButton) doBusiness.findViewById(R.id.t0_button)).setChecked(true);
        ExpandableListView groups = doBusiness.findViewById(R.id.group_of_business_list);
        assertEquals(View.VISIBLE, groups.getVisibility());
        assertEquals(View.GONE, hot.getVisibility());
        groups.expandGroup(0); // 套餐业务: 4GTC, then 来电提醒
        groups.performItemClick(null, 1, 0);
        assertEquals("4GTC", ((BrandInfo) shadowOf(doBusiness).getNextStartedActivity().getSerializableExtra("simple_list")).getSid());

        HomeJumper.handleHomeClick(host, ChildrenMenuManager.getInstance().findById("112"), null, null);
        GroupOfBusinessActivity group = Robolectric.buildActivity(GroupOfBusinessActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ExpandableListView groupList = group.findViewById(R.id.group_of_business_list);
        groupList.expandGroup(0);
        groupList.performItemClick(null, 1, 0);
        Intent single = shadowOf(group).getNextStartedActivity();
        assertEquals(GroupSinleActivity.class.getName(), target(single));
        GroupSinleActivity reserve = Robolectric.buildActivity(GroupSinleActivity.class, single).setup().get();
        assertEquals("集团专线预约", ((TextView) reserve.findViewById(R.id.business_name)).getText().toString());
        reserve.findViewById(R.id.detail_button).performClick();
        Intent web = shadowOf(reserve).getNextStartedActivity();
        assertEquals(WebViewAcitivty.class.getName(), target(web));
        assertEquals("http://127.0.0.1:32815/clientWap/group/zhuanxian.html", web.getStringExtra("url"));
    }

    @Test
    public void myOpenedBusinessesByTabCancelOneAndManage() throws Exception {
        HasOpenedBusinessActivity opened = Robolectric.buildActivity(HasOpenedBusinessActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) opened.findViewById(R.id.opened_business_listview)).getRefreshableView();
        TextView combo = opened.findViewById(R.id.text_hint);
        LoginJobsTest.until(() -> list.getAdapter().getCount() > 2);
        assertEquals("基础套餐", combo.getText().toString());
        assertEquals(2 + list.getHeaderViewsCount() + list.getFooterViewsCount(), list.getAdapter().getCount()); // 4GTC58, LDTX

        ((RadioButton) opened.findViewById(R.id.tab_www)).setChecked(true);
        LoginJobsTest.until(() -> list.getAdapter().getCount() == 1 + list.getHeaderViewsCount() + list.getFooterViewsCount());
        AppStart.settle(100);
        ArrayList<View> row = new ArrayList<>();
        list.findViewsWithText(row, "彩铃", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(row.get(0).isShown());
        list.performItemClick(row.get(0), list.getPositionForView(row.get(0)), 0);
        LoginJobsTest.tap("确定");
        LoginJobsTest.until(() -> !opened("CL"));
        assertFalse(opened("CL"));

        opened.findViewById(R.id.has_openend_businesss_manage).performClick();
        assertEquals("4GTC", ((BrandInfo) shadowOf(opened).getNextStartedActivity().getSerializableExtra("simple_list")).getSid());
    }

    @Test
    public void myOpenedBusinessesShowForAUserWithoutAPackage() throws Exception {
        AppStart.store.user("13800000001").put("packages", new JSONArray());
        HasOpenedBusinessActivity opened = Robolectric.buildActivity(HasOpenedBusinessActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) opened.findViewById(R.id.opened_business_listview)).getRefreshableView();
        LoginJobsTest.until(() -> list.getAdapter().getCount() > 2);
        assertEquals(2 + list.getHeaderViewsCount() + list.getFooterViewsCount(), list.getAdapter().getCount()); // 4GTC58, LDTX
    }

    @Test
    public void myActivitiesAndTheHistoryOfAMonth() throws Exception {
        HasBusinessActivity activities = Robolectric.buildActivity(HasBusinessActivity.class).setup().get();
        ArrayList<View> found = new ArrayList<>();
        LoginJobsTest.until(() -> {
            activities.getWindow().getDecorView().findViewsWithText(found, "存费送流量", View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        assertEquals(1, found.size());

        String thisMonth = new java.text.SimpleDateFormat("yyyy-MM", java.util.Locale.US).format(new java.util.Date());
        AppStart.store.user("13800000001").getJSONArray("history").put(new JSONObject()
                .put("proInfo", "来电提醒").put("brandType", "订购").put("operateDate", thisMonth + "-02 09:00:00").put("bisNum", "1").put("cost", "2.00"));
        DoBusinessHistoryActivity history = Robolectric.buildActivity(DoBusinessHistoryActivity.class).setup().get();
        PullToRefreshListView records = history.findViewById(R.id.listView);
        LoginJobsTest.until(() -> records.getRefreshableView().getAdapter().getCount() > records.getRefreshableView().getHeaderViewsCount());
        found.clear();
        history.getWindow().getDecorView().findViewsWithText(found, "来电提醒", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        assertEquals(View.VISIBLE, history.findViewById(R.id.period_group).getVisibility());

        ((RadioButton) history.findViewById(R.id.btn_period2)).setChecked(true); // the month before: nothing done
        LoginJobsTest.until(() -> records.getVisibility() == View.GONE);
        assertEquals(View.GONE, records.getVisibility());

        shadowOf((ConnectivityManager) history.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((RadioButton) history.findViewById(R.id.btn_period3)).setChecked(true); // offline: the error shows, not the spinner
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoadingState.ERROR, ((UiLoadingLayout) history.findViewById(R.id.loading_wrapper)).getLoadingState());
    }

    @Test
    public void catalogueUpdateRunsTheScriptAndTheHomeGridReloads() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppStart.settle(300);
        Intent check = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (check != null && !"com.sytelin.mobileclient.checkdb.action".equals(check.getAction())) {
            check = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertNotNull(check);
        assertEquals("1", MessageUtils.getConfigValue("ecmcc.db"));
        Robolectric.buildService(TaskService.class, check).create().startCommand(0, 1);
        ArrayList<View> added = new ArrayList<>();
        LoginJobsTest.until(() -> {
            home.getWindow().getDecorView().findViewsWithText(added, "办理记录", View.FIND_VIEWS_WITH_TEXT);
            return !added.isEmpty();
        });
        assertFalse(added.isEmpty());
        assertEquals("2", MessageUtils.getConfigValue("ecmcc.db")); // so the next check needs none
    }

    // The rules the jobs rest on.

    @Test
    public void aBusinessTheCatalogueLacksOpensNoBrokenScreen() throws Exception {
        for (Class<? extends Activity> type : new Class[] {SimpleOneBusinessActivity.class, SimpleListBusinessActivity.class}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("bid", "999");
            assertTrue(type.getName(), Robolectric.buildActivity(type, intent).setup().get().isFinishing());
        }

        // an open child whose bid the app's catalogue doesn't hold yet
        ((JSONObject) AppStart.store.section("products")).getJSONObject("4GTC58").put("bid", 299);
        SimpleListBusinessActivity list = open(SimpleListBusinessActivity.class, "simple_list", BisManager.getInstance().findBisByCode("4GTC"));
        AdapterView<?> grid = list.findViewById(R.id.gridview_lower);
        afterDelay(() -> grid.getAdapter().getCount() == 1);

        // a scheme path names a business by its whole id
        ArrayList<String> path = new ArrayList<>(Arrays.asList("T0", "B207"));
        DoBusinessActivity doBusiness = Robolectric.buildActivity(DoBusinessActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DoBusinessActivity.class).putStringArrayListExtra("scheme_path", path)).setup().get();
        assertEquals("LDTX", ((BrandInfo) shadowOf(doBusiness).getNextStartedActivity().getSerializableExtra("simple_one")).getSid());
    }

    @Test
    public void anOrderTheBackendRefusesShowsItsReason() throws Exception {
        ArrayList<BrandInfo> children = new ArrayList<>();
        children.add(BisManager.getInstance().findBisByCode("4GTC58")); // open already
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoosedMultiBusinessActivity.class)
                .putExtra("isChoosed", true).putExtra("choosed_index", 0).putExtra("choosed_simple_one", children);
        ChoosedMultiBusinessActivity chosen = Robolectric.buildActivity(ChoosedMultiBusinessActivity.class, intent).setup().get();
        ShadowToast.reset();
        chosen.findViewById(R.id.do_business_button).performClick();
        press(R.id.btn_submit);
        LoginJobsTest.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("该业务已开通", ShadowToast.getTextOfLatestToast());
        assertFalse(chosen.isFinishing());
    }
}
