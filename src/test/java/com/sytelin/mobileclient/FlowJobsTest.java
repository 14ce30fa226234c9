package com.sytelin.mobileclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.widget.EditText;

import com.sytelin.mobileclient.services.FlowWarnService;
import com.sytelin.mobileclient.ui.activity.LoginActivity;
import com.sytelin.mobileclient.utils.AnalyticsTracker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowTrafficStats;

import standin.server.StandInServer;

/** The flow jobs, each run from its start against the backend stand-in, signed in as 13800000001. */
@RunWith(RobolectricTestRunner.class)
public class FlowJobsTest {

    private static final String MOBILE = "13800000001";

    private StandInServer server;

    @Before
    public void start() throws Exception {
        Databases.forget();
        MainApplication.currentUser = null;
        AnalyticsTracker.get(RuntimeEnvironment.getApplication()).clear();
        server = AppStart.startServers(RuntimeEnvironment.getApplication());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_number)).setText(MOBILE);
        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        login.findViewById(R.id.login_button).performClick();
        LoginJobsTest.until(login::isFinishing);
    }

    @After
    public void stop() {
        server.stop();
        MainApplication.currentUser = null;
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
}
