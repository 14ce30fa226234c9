package cn.cydatix.online.smsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackgroundServicesTest {

    Application app;
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        app = SdkTestSupport.setUp();
        server = SdkTestSupport.server;
    }

    @After
    public void tearDown() {
        SdkTestSupport.tearDown();
    }

    @Test
    public void cacheServiceRefreshesCachedAnswersAddressesAndTheAboutPage() throws Exception {
        SmsPlus.init(app);
        String key = server.url("/sms_server") + "?Sourport=10086&Qrytype=all";
        CacheDatabase.getInstance(app).saveCache(key, "{\"Returncode\":\"200\",\"ManuAlias\":\"旧名\"}");
        server.services.put("10086", new JSONObject().put("ManuAlias", "中国移动"));
        PreferenceManager.getDefaultSharedPreferences(app).edit().remove("cn.cydatix.online.smsapi.url_spam").commit();

        Robolectric.buildService(CacheService.class).create().get().onHandleIntent(null);

        assertTrue(CacheDatabase.getInstance(app).getCachedResult(key).contains("中国移动"));
        assertEquals(server.url("/spam"), PreferenceManager.getDefaultSharedPreferences(app)
                .getString("cn.cydatix.online.smsapi.url_spam", null));
        MessageMenuActivity about = Robolectric.buildActivity(MessageMenuActivity.class).setup().get();
        assertEquals(server.aboutHtml, shadowOf(about.webView).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void daAndAnaServicesUploadTheirRecordsAndKeepNone() throws Exception {
        EventDatabase.getInstance(app).insert2(new EventRecord(app, 9, null, null));
        SmsPlus.enableAnaMessage(app, null);
        Intent arrived = new Intent(SmsObserver.getActionSmsNew(app)).putExtra("id", 42).putExtra("type", 1);
        Robolectric.buildService(SmsResponseService.class).create().get().onHandleIntent(arrived);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Robolectric.buildService(DaService.class).create().get().onHandleIntent(null);
        Robolectric.buildService(AnaSmsFileService.class).create().get().onHandleIntent(null);

        JSONObject event = new JSONArray(server.uploads("/up_da_file").get(0).get("DaRecord")).getJSONObject(0);
        assertEquals(9, event.getInt("event_type"));
        JSONObject arrival = new JSONArray(server.uploads("/up_ana_file").get(0).get("FileRecord")).getJSONObject(0);
        assertEquals("42", arrival.getString("id"));
        assertEquals(null, EventDatabase.getInstance(app).toJson());
        assertEquals(null, AnaDatabase.getInstance(app).toJson());
    }

    @Test
    public void networkSmsWaitingForThePhoneAreFiledInTheInbox() throws Exception {
        server.pendingSms.put("13800138000", new JSONArray().put(new JSONObject()
                .put("Sourport", "10086").put("Content", "流量已用完80%").put("Sendtime", 1000L)));
        SmsPlus.enableInternetMessage(app, "13800138000");

        SmsSender.pullPendingSms(app, DeviceUtil.getSimPhoneNumber(app));

        Cursor c = app.getContentResolver().query(Uri.parse("content://sms/"), null, "subject=?", new String[] {"SmsPlus"}, null);
        assertTrue(c.moveToFirst());
        assertEquals("10086", c.getString(c.getColumnIndex("address")));
        assertEquals("流量已用完80%", c.getString(c.getColumnIndex("body")));
        assertEquals(1, c.getCount());
        c.close();
    }
}
