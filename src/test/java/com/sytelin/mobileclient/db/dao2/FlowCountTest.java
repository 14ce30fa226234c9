package com.sytelin.mobileclient.db.dao2;

import static org.junit.Assert.assertEquals;

import com.sytelin.mobileclient.Databases;
import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.db.dao.localdb.AppFlowRecord;
import com.sytelin.mobileclient.db.dao.localdb.FlowCountBean;
import com.sytelin.mobileclient.db.dao.localdb.LocalDbManager;
import com.sytelin.mobileclient.model.IconInfo;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Traffic records in t_flow_count: a day's rows added, updated per network, summed, a month cleared. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class FlowCountTest {

    private FlowCountManager manager;

    @Before
    public void forget() throws Exception {
        Databases.forget();
        manager = FlowCountManager.getInstance(RuntimeEnvironment.getApplication());
    }

    private static AppFlowRecord record(String day, String pkg) {
        AppFlowRecord r = new AppFlowRecord();
        r.setAppName(pkg + " app");
        r.setAppCountTime(day);
        r.setPackageName(pkg);
        r.setPackageNameCountTime(day + pkg);
        return r;
    }

    @Test
    public void addUpdateSumClear() {
        manager.insertFlow(record("19990105", "a.b"));
        manager.insertFlow(record("19990106", "a.b"));
        String old = manager.getCurrentMonthKey() + "01";
        manager.insertFlow(record(old, "c.d"));

        List found = manager.findByMonthLike("19990105");
        assertEquals(1, found.size());
        assertEquals("19990105a.b", ((FlowCountBean) found.get(0)).getPackageNameCountTime());

        // updateFlow writes the wifi counters, updateFlowWifi the mobile ones (as the service calls them)
        manager.updateFlow("19990105a.b", 10f, 4f, 20f, 6f);
        manager.updateFlowWifi("19990105a.b", 11f, 2f, 21f, 3f);
        FlowCountBean r = (FlowCountBean) manager.findByMonthLike("19990105").get(0);
        assertEquals(11f, r.getAppTxFlow(), 0f);
        assertEquals(21f, r.getAppRxFlow(), 0f);
        assertEquals(4f, r.getAppTxIncremWifiFlow(), 0f);
        assertEquals(6f, r.getAppRxIncremWifiFlow(), 0f);
        assertEquals(2f, r.getAppTxIncremMobileFlow(), 0f);
        assertEquals(3f, r.getAppRxIncremMobileFlow(), 0f);
        assertEquals(15f, manager.sumFlowBetween("19990101", "19990131"), 0f);
        IconInfo app = (IconInfo) manager.queryAppFlowBetween("19990101", "19990131").get(0); // the per-app row's four figures
        assertEquals("3.0 2.0 6.0 4.0 15.0", app.getWidth() + " " + app.getOffsetY() + " " + app.getRotation() + " " + app.getHeight() + " " + app.getOffsetX());

        manager.clearAll();
        assertEquals(2, LocalDbManager.getInstance().getFlowCountBeanDao().count());
    }
}
