package com.sytelin.mobileclient.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import com.sytelin.mobileclient.AppStart;
import com.sytelin.mobileclient.Databases;
import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.ui.fragments.FragmentMain;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import standin.server.StandInServer;

/** A hnmcc:// link straight to HomeActivity: the tab it names takes the path and opens the page the path names. */
@RunWith(RobolectricTestRunner.class)
public class SchemeRoutesTest {

    private StandInServer server;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        Databases.forget();
        MainApplication.currentTabId = 0;
        server = AppStart.startServers(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Intent open(String link) throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        AppStart.settle(300);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void aPageCodeOpensItsScreenThroughActivityRouterWithTheRestOfThePath() throws Exception {
        Intent page = open("hnmcc://1/2001/month");
        assertEquals(RealTimeBillActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("month", page.getStringExtra("Schme_Path"));
        int mains = 0;
        for (Object f : home.getSupportFragmentManager().getFragments()) {
            mains += f instanceof FragmentMain ? 1 : 0;
        }
        assertEquals(1, mains);
    }

    @Test
    public void aMenuNameOpensTheSeededChildMenuThroughHomeJumper() throws Exception {
        Intent page = open("hnmcc://1/GM话费查询");
        assertEquals(RealTimeBillActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getBooleanExtra("isNeedLogin", false));
    }

    @Test
    public void aLinkToARunningHomeHandsItsPathToTheTabsExistingFragment() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        home.menuController.getItems().get(4).performClick();
        home.menuController.getItems().get(0).performClick();
        AppStart.settle(300);
        shadowOf(home).clearNextStartedActivities();
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("hnmcc://5/2001/day")));
        AppStart.settle(300);
        assertEquals(5, MainApplication.currentTabId);
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(RealTimeBillActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("day", page.getStringExtra("Schme_Path"));
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
