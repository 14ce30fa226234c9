package com.sytelin.mobileclient.ui.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.sun.net.httpserver.HttpServer;
import com.sytelin.mobileclient.Databases;
import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.db.DaoProvider;
import com.sytelin.mobileclient.db.dao2.PhoneDataManager;
import com.sytelin.mobileclient.model.ResultItem;
import com.sytelin.mobileclient.model.WelcomeBean;
import com.sytelin.mobileclient.storage.StoragePaths;
import com.sytelin.mobileclient.ui.util.AppPrefs;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The welcome image and the phone-segment file are downloaded once and kept. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class DownloadCacheTest {
    private HttpServer server;
    private final AtomicInteger hits = new AtomicInteger();
    private String base;

    @Before
    public void start() throws Exception {
        Databases.forget();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            exchange.getRequestBody().readAllBytes();
            byte[] body = (exchange.getRequestURI().getPath().endsWith(".txt") ? "1390731\n1380731\n" : "PNGDATA").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void welcomeImageIsDownloadedOnceAndRemembered() throws Exception {
        final WelcomeBean bean = new WelcomeBean();
        bean.setImage(base + "/welcome.png");
        bean.setTitle("3");
        new WelcomeCache(RuntimeEnvironment.getApplication()).loadWelcome(bean);
        await(() -> AppPrefs.getInstance().getWelcomePicUrl() != -1);
        int hash = bean.getImage().hashCode();
        assertEquals(hash, AppPrefs.getInstance().getWelcomePicUrl());
        File file = new File(StoragePaths.hnmcFilesDir, String.valueOf(hash));
        assertEquals(7, file.length());

        new WelcomeCache(RuntimeEnvironment.getApplication()).loadWelcome(bean);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, hits.get());
    }

    @Test
    public void phoneSegmentFileFillsTheSegmentTableAndItsVersion() throws Exception {
        DaoProvider.getLocalSession().getDatabase().execSQL("insert or replace into T_PHONE_CONFIG (P_ID, VERSION) values (?, ?)", new Object[] {1, "1"});
        ResultItem item = new ResultItem();
        item.setUrl(base + "/segment.txt");
        item.setVersion("2");
        new UrlFileDownloader(RuntimeEnvironment.getApplication()).load(item);
        await(() -> "2".equals(PhoneDataManager.getInstance().getPhoneConfig().getVersion()));
        assertEquals("2", PhoneDataManager.getInstance().getPhoneConfig().getVersion());
        assertEquals(2, PhoneDataManager.getInstance().getPhoneCodes().size());
        assertTrue(new File(StoragePaths.segmentFilesDir, String.valueOf(item.getUrl().hashCode())).exists());
    }
}
