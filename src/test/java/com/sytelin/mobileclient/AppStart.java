package com.sytelin.mobileclient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import com.service.pushservice.PushMessageSync;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import standin.server.StandInServer;
import stubserver.backend.BackendHandler;
import stubserver.backend.BackendStore;
import stubserver.backend.PushMessageHandler;

/**
 * The start: does the host's part under Robolectric. It runs the stand-in servers on 127.0.0.1, points the app's backend
 * setting and the SMS SDK at them, starts the app from the manifest's launcher intent (MainApplication, then
 * LoadingActivity), lets the looper run, follows each activity the app starts, prints each one reached and writes a PNG of
 * each screen to target/screens/. Run it with {@code mvn -B test -Dtest=AppStart}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    /** The backend's store of the last startServers (tests read SMS codes and push aliases from it). */
    public static BackendStore store;

    /** Starts the stand-in servers and points the app and the SDK at them. */
    public static StandInServer startServers(Application app) throws Exception {
        StandInServer server = StandInServer.start();
        store = BackendStore.loadDefault();
        BackendHandler backend = new BackendHandler(store);
        server.addHandler(BackendHandler.PATH, backend);
        server.addHandler(BackendHandler.NUM_LIST_PATH, backend);
        server.addHandler(BackendHandler.PLUGIN_PATH, backend);
        server.addHandler(BackendHandler.UPDATE_APK_PATH, backend);
        server.addHandler(BackendHandler.IMAGES_PATH, backend);
        HttpJsonResolver.ACTION_URL = server.url(BackendHandler.PATH);
        HttpJsonResolver.FILE_SERVER_URL = server.url("");
        server.addHandler(PushMessageHandler.PATH, new PushMessageHandler(store));
        PushMessageSync.PUSH_URL = server.url(PushMessageHandler.PATH);
        server.pointSdkAt(app);
        return server;
    }

    /** Runs the main looper while background work (network, database) posts back to it. */
    public static void settle(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = 1080, height = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer server = startServers(app);
        try {
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            for (int step = 1; intent != null && step <= 8; step++) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                settle(1500);
                System.out.println("reached: " + type.getName());
                screenshot(activity, step + "-" + type.getSimpleName());
                intent = shadowOf(activity).getNextStartedActivity();
                ViewPager guide = activity.findViewById(R.id.ad_guide_pager);
                if (intent == null && guide != null && guide.getAdapter() != null) {
                    // The first run shows the guide pages: page to the last one and tap its way in.
                    guide.setCurrentItem(guide.getAdapter().getCount() - 1);
                    settle(500);
                    screenshot(activity, step + "-" + type.getSimpleName() + "-last-guide-page");
                    activity.findViewById(R.id.ad_skip).performClick();
                    settle(500);
                    intent = shadowOf(activity).getNextStartedActivity();
                }
            }
        } finally {
            server.stop();
        }
    }
}
