package com.sytelin.mobileclient.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;

import com.sytelin.mobileclient.AppStart;
import com.sytelin.mobileclient.Databases;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/** A click on the balance or flow warning that the settings screen shows opens the real-time bill or the housekeeper. */
@RunWith(RobolectricTestRunner.class)
public class WarningNotificationClickTest {

    private static String opensOnClick(Application app, int notificationId) throws Exception {
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the settings screen started itself
        }
        shadowOf(app.getSystemService(NotificationManager.class)).getNotification(notificationId).contentIntent.send();
        AppStart.settle(100);
        Intent started = shadowOf(app).getNextStartedActivity();
        return started.getComponent().getClassName();
    }

    @Test
    public void warningClicksOpenBillOrHousekeeper() throws Exception {
        Databases.forget();
        Application app = RuntimeEnvironment.getApplication();
        StandInServer server = AppStart.startServers(app);
        try {
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            settings.showLowBalanceNotification(5f);
            assertEquals(RealTimeBillActivity.class.getName(), opensOnClick(app, 87654));
            settings.showFlowNotification("10MB");
            assertEquals(HousekeeperActivity.class.getName(), opensOnClick(app, 45678));
        } finally {
            server.stop();
        }
    }
}
