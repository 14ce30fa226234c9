package com.sytelin.mobileclient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.sytelin.mobileclient.db.dao.PhoneCodeInfo;
import com.sytelin.mobileclient.db.dao2.PhoneDataManager;
import com.sytelin.mobileclient.model.ResultItem;
import com.sytelin.mobileclient.model.WelcomeBean;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.net.NetworkHelper;
import com.sytelin.mobileclient.net.cache.CacheManager;
import com.sytelin.mobileclient.storage.StoragePaths;
import com.sytelin.mobileclient.ui.cache.UrlFileDownloader;
import com.sytelin.mobileclient.ui.cache.WelcomeCache;
import com.sytelin.mobileclient.ui.resolver.LoginResolver;
import com.sytelin.mobileclient.ui.util.AppPrefs;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.apache.http.Header;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.server.StandInServer;

/** The welcome picture and the phone-segment file land where the app reads them; the login's cookies are kept and sent again. */
@RunWith(RobolectricTestRunner.class)
public class KeptDownloadsAndCookiesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void start() throws Exception {
        Databases.forget();
        server = AppStart.startServers(app);
    }

    @After
    public void stop() {
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            AppStart.settle(50);
        }
    }

    @Test
    public void welcomePictureIsKeptUnderTheIdTheLoadingScreenReads() throws Exception {
        byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        server.files.put("welcome.png", picture);
        WelcomeBean bean = new WelcomeBean();
        bean.setImage(server.url("/files/welcome.png"));
        bean.setUrl("http://127.0.0.1/ad");
        new WelcomeCache(app).loadWelcome(bean);
        await(() -> AppPrefs.getInstance().getWelcomePicUrl() != -1);

        int id = AppPrefs.getInstance().getWelcomePicUrl();
        assertEquals(bean.getImage().hashCode(), id);
        assertEquals("http://127.0.0.1/ad", AppPrefs.getInstance().getWelcomePic().getUrl());
        assertArrayEquals(picture, Files.readAllBytes(new File(StoragePaths.hnmcFilesDir, String.valueOf(id)).toPath()));
    }

    @Test
    public void segmentFileRowsAndVersionReachThePhoneData() throws Exception {
        server.files.put("segments.txt", "1390731\n1380731\n".getBytes("UTF-8"));
        ResultItem item = new ResultItem();
        item.setUrl(server.url("/files/segments.txt"));
        item.setVersion("9");
        new UrlFileDownloader(app).load(item);
        PhoneDataManager data = PhoneDataManager.getInstance();
        await(() -> "9".equals(data.getPhoneConfig().getVersion()));

        assertEquals("9", data.getPhoneConfig().getVersion());
        List codes = data.getPhoneCodes();
        assertEquals(1380731L, ((PhoneCodeInfo) codes.get(codes.size() - 2)).getPhoneCode());
        assertEquals(1390731L, ((PhoneCodeInfo) codes.get(codes.size() - 1)).getPhoneCode());
    }

    @Test
    public void loginCookiesAreKeptAndSentByTheNextRequest() throws Exception {
        String login = NetworkHelper.fillPlaceholders("jsonParam=[{\"dynamicURI\":\"/smsPwdLogin\",\"dynamicParameter\":{\"method\":\"pwdLogin\",\"m\":\"@1\",\"p\":\"@2\",\"i\":\"@3\",\"deviceCode\":\"@4\"},\"dynamicDataNodeName\":\"pwdLogin_node\"}]",
                "13800000001", "123456", "");
        HttpJsonResolver.requestJson(app, login, new LoginResolver(new Handler(Looper.getMainLooper())));
        await(() -> AppPrefs.getInstance().getTokenId() != null);
        String token = AppPrefs.getInstance().getTokenId();
        assertNotNull(token);
        assertEquals(token, AppPrefs.getInstance().getSsoCookie());
        assertEquals(token, AppPrefs.getInstance().getMianCookie());

        // A new process knows no cookies but the kept ones.
        CacheManager.getInstance().clear();
        final JSONObject[] answer = {null};
        HttpJsonResolver.requestJson(app, NetworkHelper.fillPlaceholders(NetworkHelper.JSON_P_DIS_DOWNLOAD_PUSH, "a", null), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                answer[0] = response;
            }
        });
        await(() -> answer[0] != null);
        assertEquals("13800000001", answer[0].getJSONObject("push_node").getJSONObject("resultObj").getString("mobile"));
    }
}
