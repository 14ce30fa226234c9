package com.sytelin.mobileclient.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import com.sun.net.httpserver.HttpServer;
import com.sytelin.mobileclient.Databases;
import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.net.NetworkHelper;
import com.sytelin.mobileclient.ui.resolver.EmptyResolver;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The backend's cookies and token are kept in AppPrefs and sent again with later requests. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class AppPrefsCookiesTest {
    @Test
    public void cookiesFromTheBackendAreKeptAndSentAgain() throws Exception {
        Databases.forget();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/mobileClient/action.dox", exchange -> {
            exchange.getRequestBody().readAllBytes();
            byte[] answer = "{\"push_node\":{\"resultCode\":\"0\"}}".getBytes("UTF-8");
            exchange.getResponseHeaders().add("Set-Cookie", "tokenid=T1;SSOCookie=S1;SmsNoPwdLoginCookie=M1");
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        try {
            HttpJsonResolver.ACTION_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/mobileClient/action.dox";
            String param = NetworkHelper.fillPlaceholders(NetworkHelper.JSON_P_DIS_DOWNLOAD_PUSH, "13800000000", null);
            HttpJsonResolver.requestJson(RuntimeEnvironment.getApplication(), param, new EmptyResolver(new Handler(Looper.getMainLooper())));
            for (int i = 0; i < 500 && AppPrefs.getInstance().getSsoCookie() == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            server.stop(0);
        }
        assertEquals("T1", AppPrefs.getInstance().getTokenId());
        assertEquals("S1", AppPrefs.getInstance().getSsoCookie());
        assertEquals("M1", AppPrefs.getInstance().getMianCookie());
        String header = HttpJsonResolver.buildCookieHeader("http://127.0.0.1/other");
        assertTrue(header, header.contains("SmsNoPwdLoginCookie=M1") && header.contains("tokenid=T1") && header.contains("SSOCookie=S1"));
    }
}
