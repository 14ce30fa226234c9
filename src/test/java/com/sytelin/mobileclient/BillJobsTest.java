package com.sytelin.mobileclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sytelin.mobileclient.Wheel.WheelView;
import com.sytelin.mobileclient.db.dao.ItemInfo;
import com.sytelin.mobileclient.ui.activity.BillDetailActivity;
import com.sytelin.mobileclient.ui.activity.CommonDetailActivity;
import com.sytelin.mobileclient.ui.activity.CustomerManagerActivity;
import com.sytelin.mobileclient.ui.activity.FamilyGroupNumbersActivity;
import com.sytelin.mobileclient.ui.activity.FreeResActivity;
import com.sytelin.mobileclient.ui.activity.HomeActivity;
import com.sytelin.mobileclient.ui.activity.PUKActivity;
import com.sytelin.mobileclient.ui.activity.PartStallActivity;
import com.sytelin.mobileclient.ui.activity.RealTimeBillActivity;
import com.sytelin.mobileclient.ui.activity.RechargeOrderConfirmActivity;
import com.sytelin.mobileclient.ui.activity.RechargeRecordsActivity;
import com.sytelin.mobileclient.ui.activity.SMSChkCodeActivity;
import com.sytelin.mobileclient.ui.activity.ScoreMActivity;
import com.sytelin.mobileclient.ui.activity.SpeMonRentActivity;
import com.sytelin.mobileclient.ui.activity.SpecialFundActivity;
import com.sytelin.mobileclient.ui.activity.UserInfoActivity;
import com.sytelin.mobileclient.ui.activity.web.NativeBridge;
import com.sytelin.mobileclient.ui.activity.web.WebViewAcitivty;
import com.sytelin.mobileclient.ui.fragments.ServiceFragment;
import com.sytelin.mobileclient.ui.widget.LoadingState;
import com.sytelin.mobileclient.ui.widget.UiLoadingLayout;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullRefreshListener;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshListView;
import com.sytelin.mobileclient.utils.AnalyticsTracker;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import standin.server.StandInServer;

/** The bill, balance and account jobs, each from the start after a password login, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BillJobsTest {

    private StandInServer server;
    private HomeActivity home;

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
    }

    private void login(String number, String password) throws Exception {
        LoginJobsTest.typeAndLogin(number, password);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppStart.settle(300);
    }

    /** Taps the service tab's query entry of that name and returns the page it starts. */
    private Intent service(String name) throws Exception {
        home.findViewById(R.id.customer_service).performClick();
        AppStart.settle(100);
        View tab = ((ServiceFragment) home.getSupportFragmentManager().findFragmentByTag("2")).getView();
        tab.findViewById(R.id.ServiceFragment_tab_one).performClick();
        ListView list = tab.findViewById(R.id.ServiceFragment_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((ItemInfo) list.getAdapter().getItem(i)).getYName())) {
                list.performItemClick(null, i, i);
            }
        }
        AppStart.settle(100);
        return shadowOf(home).getNextStartedActivity();
    }

    /** The page a hnmcc:// link to home opens. */
    private static Intent link(String link) throws Exception {
        HomeActivity linked = Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        AppStart.settle(300);
        return shadowOf(linked).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> kind, Intent intent) {
        assertEquals(kind.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(kind, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String value(View row) {
        return ((TextView) row.findViewById(R.id.rl_2tv_value)).getText().toString();
    }

    /** Taps the start day and returns the day range popup it shows. */
    private static View dayPopup(Activity bill) {
        bill.findViewById(R.id.startday).performClick();
        return shownPopup(bill);
    }

    /** The day range popup while it shows, else null. */
    private static View shownPopup(Activity bill) {
        View popup = null;
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(bill.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            popup = window.findViewById(R.id.startday_wheel) != null ? window : popup;
        }
        return popup;
    }

    /** Drags the wheel up by that many items, as a finger does. */
    private static void drag(WheelView wheel, int items) {
        long t = SystemClock.uptimeMillis();
        float y = 300, to = y - items * wheel.TEXT_SIZE * 2;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 50, (y + to) / 2, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 50, to, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, 50, to, 0));
    }

    @Test
    public void detailedBillAfterAnSmsCheck() throws Exception {
        login("13800000001", "123456");
        SMSChkCodeActivity check = open(SMSChkCodeActivity.class, service("详单查询"));
        check.findViewById(R.id.btn_retrieve_sms_verify_sec).performClick();
        LoginJobsTest.until(() -> AppStart.store.smsCode("13800000001") != null);
        String code = AppStart.store.smsCode("13800000001");
        EditText codeText = check.findViewById(R.id.editText_sms_verify_sec);
        codeText.setText(code.charAt(0) == '1' ? "2" + code.substring(1) : "1" + code.substring(1));
        check.findViewById(R.id.btn_submit_sms_verify_code).performClick();
        LoginJobsTest.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("验证失败", ShadowToast.getTextOfLatestToast());
        assertFalse(check.isFinishing());
        codeText.setText(code);
        check.findViewById(R.id.btn_submit_sms_verify_code).performClick();
        LoginJobsTest.until(check::isFinishing);
        assertEquals(BillDetailActivity.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());
        // Within five minutes the bill opens without a second check.
        BillDetailActivity bill = open(BillDetailActivity.class, service("详单查询"));

        ListView types = bill.findViewById(R.id.month_list);
        LoginJobsTest.until(() -> types.getAdapter().getCount() == 3);
        assertEquals(3, types.getAdapter().getCount());
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        assertEquals(String.format("%02d月", Calendar.getInstance().get(Calendar.MONTH) + 1), text(bill, R.id.month6));
        View popup = dayPopup(bill);
        popup.findViewById(R.id.feenot_confirm).performClick(); // the shown range, before any scroll
        assertNull(shownPopup(bill));
        popup = dayPopup(bill);
        drag((WheelView) popup.findViewById(R.id.startday_wheel), today > 1 ? 1 : 0);
        String start = String.valueOf(today > 1 ? 2 : 1);
        assertEquals(start, text(bill, R.id.startday));
        popup.findViewById(R.id.feenot_confirm).performClick();
        assertNull(shownPopup(bill));
        ((AutoCompleteTextView) bill.findViewById(R.id.phone_number_input)).setText("13800000002");
        ListAdapter typeList = types.getAdapter();
        typeList.getView(0, null, types).performClick();
        bill.findViewById(R.id.search).performClick();

        Intent query = shadowOf(bill).getNextStartedActivity();
        assertEquals("0" + start, query.getStringExtra("start_date"));
        assertEquals(String.valueOf(today), query.getStringExtra("end_date"));
        CommonDetailActivity detail = open(CommonDetailActivity.class, query);
        ListView rows = detail.findViewById(R.id.common_detail_listview);
        LoginJobsTest.until(() -> rows.getAdapter().getCount() > 0);
        assertEquals(1, rows.getAdapter().getCount());
        Map<?, ?> row = (Map<?, ?>) rows.getAdapter().getItem(0);
        assertEquals("13800000002", row.get("otherNum"));
        assertEquals("0.40", row.get("fee"));
    }

    @Test
    public void theDayRangeMayNotRunBackwards() throws Exception {
        login("13800000001", "123456");
        BillDetailActivity bill = Robolectric.buildActivity(BillDetailActivity.class).setup().get();
        LoginJobsTest.until(() -> ((ListView) bill.findViewById(R.id.month_list)).getAdapter().getCount() == 3);
        ((RadioGroup) bill.findViewById(R.id.month_group)).check(R.id.month5);
        View popup = dayPopup(bill);
        drag((WheelView) popup.findViewById(R.id.startday_wheel), 40);
        drag((WheelView) popup.findViewById(R.id.endday_wheel), -1);
        popup.findViewById(R.id.feenot_confirm).performClick();
        assertEquals("起始日不能大于结束日，请重新选择", ShadowToast.getTextOfLatestToast());
        assertEquals(popup, shownPopup(bill));
    }

    @Test
    public void realTimeBillShowsBalanceAndFeesAndOpensTheBillPage() throws Exception {
        login("13800000001", "123456");
        RealTimeBillActivity bill = open(RealTimeBillActivity.class, service("实时话费"));
        LoginJobsTest.until(() -> text(bill, R.id.tv_real_time_bill_charge).endsWith("元"));
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        BigDecimal month = new BigDecimal("0.50").add(new BigDecimal(day > 1 ? "0.20" : "0")).add(new BigDecimal(day > 2 ? "1.00" : "0"));
        assertEquals("58.20元", text(bill, R.id.tv_real_time_bill_charge));
        assertEquals(month.toPlainString() + "元", text(bill, R.id.tv_real_time_bill_duration));
        assertEquals("0.50元", text(bill, R.id.tv_real_time_bill_total_fee));
        bill.findViewById(R.id.btnWeb).performClick();
        Intent page = shadowOf(bill).getNextStartedActivity();
        assertEquals(WebViewAcitivty.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:32815/hnmccClientWap/bill/bill.html", page.getStringExtra("url"));
    }

    @Test
    public void pointsAndRechargeRecordsRefreshOnPull() throws Exception {
        login("13800000001", "123456");
        ScoreMActivity score = open(ScoreMActivity.class, link("hnmcc://5/V13"));
        ListView gifts = score.findViewById(R.id.lv_task);
        LoginJobsTest.until(() -> gifts.getAdapter() != null && gifts.getAdapter().getCount() == 2);
        assertEquals("1200", text(score, R.id.tv_task_integral));
        assertEquals(2, gifts.getAdapter().getCount());
        RechargeRecordsActivity records = open(RechargeRecordsActivity.class, link("hnmcc://5/V5"));
        ListView payments = ((PullToRefreshListView) records.findViewById(R.id.lv_recharge_records)).getRefreshableView();
        LoginJobsTest.until(() -> payments.getAdapter() != null && payments.getAdapter().getCount() - payments.getHeaderViewsCount() > 1);

        JSONObject user = AppStart.store.user("13800000001");
        synchronized (AppStart.store) {
            user.put("score", "1300");
            user.getJSONArray("recharges").put(new JSONObject().put("channel", "微信").put("time", "20261215120000").put("money", "20.00"));
        }
        ((PullRefreshListener) score).onRefresh(null);
        ((PullRefreshListener) records).onRefresh(null);
        LoginJobsTest.until(() -> "1300".equals(text(score, R.id.tv_task_integral)));
        assertEquals("1300", text(score, R.id.tv_task_integral));
        LoginJobsTest.until(() -> payments.getAdapter().getCount() - payments.getHeaderViewsCount() > 3);
    }

    @Test
    public void myDetailsManagerFamilyNumbersAndPuk() throws Exception {
        login("13800000001", "123456");
        UserInfoActivity details = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        LoginJobsTest.until(() -> "张明".equals(value(details.findViewById(R.id.user_info_name))));
        assertEquals("张明", value(details.findViewById(R.id.user_info_name)));
        assertEquals("13800000001", value(details.findViewById(R.id.user_info_phone)));
        assertEquals("一区", value(details.findViewById(R.id.user_info_address)));

        CustomerManagerActivity manager = Robolectric.buildActivity(CustomerManagerActivity.class).setup().get();
        View phone = manager.findViewById(R.id.customer_manager_phone);
        LoginJobsTest.until(() -> "13900000009".equals(value(phone)));
        assertEquals("王经理", value(manager.findViewById(R.id.customer_manager_name)));
        phone.findViewById(R.id.rl_2tv_value).performClick();
        Intent dial = shadowOf(manager).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000009", dial.getDataString());
        phone.findViewById(R.id.rl_2tv_icon_aboard).performClick();
        assertEquals("smsto:13900000009", shadowOf(manager).getNextStartedActivity().getDataString());

        FamilyGroupNumbersActivity family = Robolectric.buildActivity(FamilyGroupNumbersActivity.class).setup().get();
        LinearLayout relatives = family.findViewById(R.id.numbers_family);
        LoginJobsTest.until(() -> relatives.getChildCount() > 0);
        assertEquals(2, relatives.getChildCount());
        assertEquals(1, ((LinearLayout) family.findViewById(R.id.numbers_group)).getChildCount());
        assertEquals("无", value(family.findViewById(R.id.txt_lover_number)));

        PUKActivity puk = open(PUKActivity.class, link("hnmcc://5/2006"));
        LoginJobsTest.until(() -> text(puk, R.id.puk_value).length() > 0);
        assertEquals("12345678", text(puk, R.id.puk_value));
    }

    @Test
    public void resourceListsFromTheCatalogueShowAllTheUsersRows() throws Exception {
        JSONObject user = AppStart.store.user("13800000001");
        for (String rows : new String[] {"freeSource", "specialDeposited", "specialRent", "shareDeposit"}) {
            user.getJSONArray(rows).put(user.getJSONArray(rows).get(0));
        }
        login("13800000001", "123456");
        Object[][] screens = {
            {"免费资源", FreeResActivity.class, R.id.lv_free_res, 3},
            {"专款预存", SpecialFundActivity.class, R.id.phone_list, 2},
            {"专项月租", SpeMonRentActivity.class, R.id.phone_list, 2},
            {"分摊预存", PartStallActivity.class, R.id.stall_list, 2},
        };
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            Activity page = open((Class<Activity>) screen[1], service((String) screen[0]));
            ListView list = page.findViewById((Integer) screen[2]);
            LoginJobsTest.until(() -> list.getAdapter().getCount() > 0);
            AppStart.settle(100);
            assertEquals(screen[0].toString(), screen[3], list.getAdapter().getCount());
            assertEquals(screen[0].toString(), screen[3], list.getChildCount()); // each row shows
            assertTrue(list.isShown());
        }
    }

    @Test
    public void aUserWithoutTheseRowsSeesNone() throws Exception {
        login("13800000002", "654321");
        FreeResActivity free = Robolectric.buildActivity(FreeResActivity.class).setup().get();
        UiLoadingLayout loading = free.findViewById(R.id.freeres_loading);
        LoginJobsTest.until(() -> loading.getLoadingState() == LoadingState.NO_RESULT);
        assertEquals(LoadingState.NO_RESULT, loading.getLoadingState());
        assertEquals(View.GONE, free.findViewById(R.id.lv_free_res).getVisibility());
        FamilyGroupNumbersActivity family = Robolectric.buildActivity(FamilyGroupNumbersActivity.class).setup().get();
        LoginJobsTest.until(() -> "无".equals(value(family.findViewById(R.id.txt_group_number))));
        for (int id : new int[] {R.id.txt_group_number, R.id.txt_family_number, R.id.txt_lover_number}) {
            assertEquals("无", value(family.findViewById(id)));
        }
    }

    @Test
    public void rechargeOrderFromThePageBridgeShowsNumberAndAmount() throws Exception {
        login("13800000001", "123456");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WebViewAcitivty.class).putExtra("url", server.url("/clientWap/page.html"));
        WebViewAcitivty web = Robolectric.buildActivity(WebViewAcitivty.class, open).setup().get();
        new NativeBridge(web).toNative(RechargeOrderConfirmActivity.class.getName(), "PARAMS_PHONE,PARAMS_MONEY", "13800000001,50");
        RechargeOrderConfirmActivity order = open(RechargeOrderConfirmActivity.class, shadowOf(web).getNextStartedActivity());
        assertEquals("13800000001", text(order, R.id.tv_recharge_order_phone));
        assertEquals("50元", text(order, R.id.tv_recharge_order_money));
        order.findViewById(R.id.btn_recharge_order_cancel).performClick();
        assertTrue(order.isFinishing());
    }
}
