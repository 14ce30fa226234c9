package com.sytelin.mobileclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.widget.EditText;

import com.sytelin.mobileclient.services.FlowWarnService;
import com.sytelin.mobileclient.ui.activity.HomeActivity;
import com.sytelin.mobileclient.ui.fragments.setting.logic.AlarmScheduler;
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
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowTrafficStats;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import standin.server.StandInServer;

/** The flow jobs, each run from its start against the backend stand-in, signed in as 13800000001. */
@RunWith(RobolectricTestRunner.class)
public class FlowJobsTest {

    private static final String MOBILE = "13800000001";

    private StandInServer server;

    @Before
    public void start() throws Exception {
        Databases.forget();
        Field scheduler = AlarmScheduler.class.getDeclaredField("instance"); // it keeps the first test's context
        scheduler.setAccessible(true);
        scheduler.set(null, null);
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
    public void alarmsAskTheBackendNotifyAndSetTheNextAlarm() throws Exception {
        AppStart.store.user(MOBILE).getJSONObject("flow").put("usedMB", 1000); // 24 MB left
        tracker().put(MOBILE + "_warn", true);
        tracker().put(MOBILE + "_mobile_flow_warn", "50M");
        tracker().put(MOBILE + "_mobile_char_warn", "100"); // the balance is 58.20
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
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
        LoginJobsTest.until(() -> shadowOf(notifications).size() == 2);
        assertNotNull(shadowOf(notifications).getNotification(1)); // balance
        assertNotNull(shadowOf(notifications).getNotification(2)); // flow
    }
}
