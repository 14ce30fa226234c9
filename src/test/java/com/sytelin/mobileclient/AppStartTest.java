package com.sytelin.mobileclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytelin.mobileclient.crashreport.AppExceptionHandler;
import com.sytelin.mobileclient.services.FlowWarnService;
import com.sytelin.mobileclient.services.HnmccFlowCountService;
import com.sytelin.mobileclient.ui.activity.HomeActivity;
import com.sytelin.mobileclient.ui.fragments.ServiceFragment;
import com.sytelin.mobileclient.ui.util.AppPrefs;
import cn.cydatix.online.smsapi.SmsBackgroundService;
import android.graphics.Bitmap;
import com.sytelin.mobileclient.model.UserInfo;
import com.sytelin.mobileclient.model.WelcomeBean;
import com.sytelin.mobileclient.utils.AnalyticsTracker;
import com.sytelin.mobileclient.storage.StoragePaths;
import com.sytelin.mobileclient.ui.activity.web.WebViewAcitivty;
import android.widget.ImageView;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.json.JSONObject;
import standin.server.StandInServer;
import stubserver.backend.BackendHandler;
import stubserver.backend.BackendStore;

/** The app start: MainApplication.onCreate, LoadingActivity's guide or splash, and a hnmcc:// link, up to HomeActivity. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        Databases.forget();
        MainApplication.currentTabId = 0;
        AnalyticsTracker.get(RuntimeEnvironment.getApplication()).clear(); // its folder outlives a test
        server = AppStart.startServers(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void applicationStartsImageLoaderCrashHandlerSdkAndFlowServices() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        ImageLoader.getInstance().destroy();
        Thread.setDefaultUncaughtExceptionHandler(null);
        shadowOf(app).clearStartedServices();
        app.onCreate();
        assertTrue(ImageLoader.getInstance().isInited());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof AppExceptionHandler);
        List<String> started = new ArrayList<String>();
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
            started.add(app.getPackageManager().resolveService(i, 0).serviceInfo.name); // each is declared
        }
        assertTrue(started.toString(), started.containsAll(Arrays.asList(FlowWarnService.class.getName(),
                HnmccFlowCountService.class.getName(), SmsBackgroundService.class.getName())));
    }

    @Test
    public void firstRunShowsTheGuidePagesWhoseLastLeadsHome() throws Exception {
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        AppStart.settle(300);
        ViewPager guide = activity.findViewById(R.id.ad_guide_pager);
        View skip = activity.findViewById(R.id.ad_skip_layout);
        assertEquals(3, guide.getAdapter().getCount());
        assertEquals(View.GONE, skip.getVisibility());
        guide.setCurrentItem(2);
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertEquals(activity.getString(R.string.guide_enter), activity.skipButton.getText().toString());
        activity.skipButton.performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AppPrefs.getInstance().isFirstLaunch());
    }

    @Test
    public void laterRunsShowTheSplashWithItsSkipCountdownThenHome() throws Exception {
        AppPrefs.getInstance().saveFirstLaunch(false);
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_loading_layout).getVisibility());
        AppStart.settle(3200);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_skip_layout).getVisibility());
        assertTrue(activity.skipButton.getText().toString(), activity.skipButton.getText().toString().endsWith("s) 跳过"));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        AppStart.settle(activity.skipDelayMillis + 200);
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hnmccLinkOpensHomeOnTheTabItNames() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("hnmcc://2/bill/detail"));
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, link).setup().get();
        loading.skipButton.performClick();
        Intent home = shadowOf(loading).getNextStartedActivity();
        assertEquals(Arrays.asList("bill", "detail"), home.getStringArrayListExtra("Schme_ListPath"));
        assertEquals("2", home.getStringExtra("Schme_child_id"));
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        AppStart.settle(300);
        assertEquals(2, MainApplication.currentTabId);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("2") instanceof ServiceFragment);
    }

    @Test
    public void aCachedSplashAdStaysItsResidenceTimeAndATapOpensItsPageFromHome() throws Exception {
        WelcomeBean ad = new WelcomeBean();
        ad.setUrl("http://127.0.0.1/ad.html");
        ad.setTitle("5");
        ad.setEndTime(new Date(System.currentTimeMillis() + 86400000L));
        AppPrefs.getInstance().saveWelcomePic(77, ad);
        AppPrefs.getInstance().saveFirstLaunch(false);
        File image = new File(StoragePaths.hnmcFilesDir, "77");
        image.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        AppStart.settle(3200);
        assertEquals(5000, loading.skipDelayMillis);
        loading.findViewById(R.id.ad_ad).performClick();
        Intent home = shadowOf(loading).getNextStartedActivity();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, home).setup();
        Intent page = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(WebViewAcitivty.class.getName(), page.getComponent().getClassName());
        assertEquals(ad.getUrl(), page.getStringExtra("url"));
        controller.recreate(); // the ad's page opens once, not again when home is created anew
        assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void theHomeAnswersWelcomeImageIsCachedForTheNextStartsAd() throws Exception {
        server.stop();
        server = StandInServer.start();
        BackendStore store = BackendStore.loadDefault();
        String image = server.url("/files/welcome.png");
        ((JSONObject) store.section("home")).getJSONObject("welcomeBean").put("image", image).put("residenceTime", "4");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server.files.put("welcome.png", png.toByteArray());
        server.addHandler(BackendHandler.PATH, new BackendHandler(store));
        HttpJsonResolver.ACTION_URL = server.url(BackendHandler.PATH);
        Robolectric.buildActivity(LoadingActivity.class).setup();
        for (int i = 0; i < 100 && AppPrefs.getInstance().getWelcomePicUrl() != image.hashCode(); i++) {
            AppStart.settle(50);
        }
        assertEquals(image.hashCode(), AppPrefs.getInstance().getWelcomePicUrl());
        AppPrefs.getInstance().saveFirstLaunch(false);
        LoadingActivity later = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        ImageView ad = later.findViewById(R.id.ad_ad);
        assertTrue(ad.getDrawable() != null && ad.hasOnClickListeners());
        AppStart.settle(3200);
        assertEquals(4000, later.skipDelayMillis);
    }

    @Test
    public void homeLogsOutACachedUserWhoseLoginHasLapsed() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        UserInfo user = new UserInfo();
        user.setMobile("13800000000");
        user.setClientLoginState(0);
        AnalyticsTracker.get(app).put("mainUserBean", user);
        assertTrue(app.isLoggedIn());
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertFalse(app.isLoggedIn());
    }
}
