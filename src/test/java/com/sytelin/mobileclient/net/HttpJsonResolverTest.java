package com.sytelin.mobileclient.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.sun.net.httpserver.HttpServer;
import com.sytelin.mobileclient.Databases;
import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.db.dao.localdb.ConfigRecord;
import com.sytelin.mobileclient.db.dao2.ReqCacheHelper;
import com.sytelin.mobileclient.utils.DeviceId;
import com.sytelin.mobileclient.utils.SignUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The request HttpJsonResolver builds and posts to the backend, and its answer cache. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class HttpJsonResolverTest {

    private static final String PARAM = NetworkHelper.fillPlaceholders(NetworkHelper.JSON_P_DIS_DOWNLOAD_PUSH, "13800000000", null);

    private HttpServer server;
    private final List<String> bodies = new ArrayList<String>();
    private final List<String> encodings = new ArrayList<String>();
    private final AtomicInteger hits = new AtomicInteger();

    /** Answers as the JSON handlers of the app receive them. */
    static class Answer extends JsonHttpResponseHandler {
        JSONObject json;

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            json = response;
        }
    }

    @Before
    public void start() throws Exception {
        Databases.forget();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/mobileClient/action.dox", exchange -> {
            InputStream in = exchange.getRequestBody();
            if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                in = new GZIPInputStream(in);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            synchronized (bodies) {
                bodies.add(body.toString("UTF-8"));
                encodings.add(exchange.getRequestHeaders().getFirst("Content-Encoding"));
            }
            byte[] answer = ("{\"push_node\":{\"resultCode\":\"0\",\"n\":" + hits.incrementAndGet() + "}}").getBytes("UTF-8");
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        HttpJsonResolver.ACTION_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/mobileClient/action.dox";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private static void await(Answer answer) throws InterruptedException {
        for (int i = 0; i < 500 && answer.json == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void postsAuthParametersJsonParamAndSign() throws Exception {
        Answer answer = new Answer();
        assertNotNull(HttpJsonResolver.requestJson(RuntimeEnvironment.getApplication(), PARAM, answer));
        await(answer);
        assertEquals("0", answer.json.getJSONObject("push_node").getString("resultCode"));

        String body = bodies.get(0);
        assertEquals("gzip", encodings.get(0));
        assertTrue(body, body.startsWith("auth=yes&appKey="));
        assertTrue(body.contains("&deviceid=" + DeviceId.getId() + "&jsonParam=[{\"dynamicURI\":\"/push\""));
        assertTrue(body.contains("\"alias\":\"13800000000\",\"tag\":\"\""));
        String json = PARAM.replace("jsonParam=", "");
        assertTrue(body.endsWith("&md5sign=" + SignUtil.sign("<MD5_SIGN_SALT>" + DeviceId.getId() + json)));
    }

    @Test
    public void answerIsCachedUnderItsRequestAndServedAgain() throws Exception {
        Answer first = new Answer();
        HttpJsonResolver.requestJson(RuntimeEnvironment.getApplication(), PARAM, 60000L, false, first);
        await(first);
        ConfigRecord stored = ReqCacheHelper.findReqCache(HttpJsonResolver.ACTION_URL);
        assertEquals(PARAM, stored.getKeyName());
        assertTrue(stored.getValue().contains("\"n\":1"));

        Answer second = new Answer();
        assertNull(HttpJsonResolver.requestJson(RuntimeEnvironment.getApplication(), PARAM, 60000L, false, second));
        await(second);
        assertEquals(1, second.json.getJSONObject("push_node").getInt("n"));
        assertEquals(1, hits.get());
    }
}
