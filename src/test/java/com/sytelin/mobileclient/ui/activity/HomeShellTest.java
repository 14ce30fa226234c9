package com.sytelin.mobileclient.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.webkit.WebView;
import com.sytelin.mobileclient.AppStart;
import com.sytelin.mobileclient.Databases;
import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.db.DaoProvider;
import com.sytelin.mobileclient.model.UserInfo;
import com.sytelin.mobileclient.ui.fragments.FragmentMain;
import com.sytelin.mobileclient.ui.fragments.H5BaseFragment;
import com.sytelin.mobileclient.ui.fragments.MyMobileFragment;
import com.sytelin.mobileclient.ui.fragments.ScoreFragment;
import com.sytelin.mobileclient.ui.fragments.ServiceFragment;
import com.sytelin.mobileclient.ui.widget.menu.MenuItem;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.server.StandInServer;

/** The home shell: tabs from the main menus, the fragment of each tab, and back on the main tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeShellTest {

    private StandInServer server;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        Databases.forget();
        MainApplication.currentTabId = 0;
        MainApplication.currentUser = null;
        server = AppStart.startServers(RuntimeEnvironment.getApplication());
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppStart.settle(300);
    }

    @After
    public void tearDown() {
        MainApplication.currentUser = null;
        server.stop();
    }

    @Test
    public void tabsComeFromTheMainMenusAndEachShowsItsFragment() throws Exception {
        Class<?>[] kinds = { FragmentMain.class, ServiceFragment.class, H5BaseFragment.class, ScoreFragment.class,
                MyMobileFragment.class };
        assertEquals(kinds.length, home.menuController.getItems().size());
        for (int i = kinds.length - 1; i >= 0; i--) {
            MenuItem item = home.menuController.getItems().get(i);
            item.performClick();
            AppStart.settle(100);
            int id = item.getMainMenu().getId();
            Fragment shown = home.getSupportFragmentManager().findFragmentByTag(String.valueOf(id));
            assertTrue(kinds[i].getName(), kinds[i].isInstance(shown) && shown.isVisible());
            assertEquals(id, MainApplication.currentTabId);
            assertTrue(item.isSelected());
        }
        assertFalse(home.getSupportFragmentManager().findFragmentByTag("2").isVisible());
    }

    @Test
    public void backAsksBeforeLeavingOnlyOnTheMainTab() throws Exception {
        home.menuController.getItems().get(1).performClick();
        AppStart.settle(100);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppStart.settle(100);
        assertNull(home.exitDialog);
        assertEquals(1, MainApplication.currentTabId);

        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog asked = home.exitDialog;
        assertTrue(asked.isShowing());
        asked.findViewById(R.id.btn_cancel).performClick();
        assertFalse(asked.isShowing());
        Intent left = shadowOf(home).getNextStartedActivity();
        assertTrue(left.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void aTabThatNeedsLoginOpensLoginFirstAndShowsOnceLoggedIn() throws Exception {
        DaoProvider.getLocalSession().getDatabase().execSQL("update T_MAIN_MENU set NEED_LOGIN = ? where ID = ?", new Object[] { "1", 5 });
        home.initMenu();
        home.menuController.getItems().get(4).performClick();
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1, MainApplication.currentTabId);
        MainApplication.currentUser = new UserInfo();
        shadowOf(home).receiveResult(login, Activity.RESULT_OK, null);
        AppStart.settle(100);
        assertEquals(5, MainApplication.currentTabId);
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("5") instanceof MyMobileFragment);
    }

    @Test
    public void theMainPagesCustomerServiceOpensTheServiceTab() throws Exception {
        home.findViewById(R.id.customer_service).performClick();
        AppStart.settle(100);
        assertEquals(2, MainApplication.currentTabId);
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("2").isVisible());
    }

    @Test
    public void theMarketAndScoreTabsLoadThePageTheirMenuCodeNames() throws Exception {
        home.menuController.getItems().get(2).performClick();
        home.menuController.getItems().get(3).performClick();
        AppStart.settle(100);
        FragmentManager fragments = home.getSupportFragmentManager();
        WebView market = ((H5BaseFragment) fragments.findFragmentByTag("3")).getView().findViewById(R.id.webview_id);
        assertEquals("http://127.0.0.1:32815/clientWap/market.html", shadowOf(market).getLastLoadedUrl());
        WebView score = ((H5BaseFragment) fragments.findFragmentByTag("4")).getView().findViewById(R.id.webview_id);
        assertTrue(shadowOf(score).getLastLoadedUrl().startsWith("http://127.0.0.1:32815/clientWap/score.html?c=01&m="));
    }
}
