package cn.cydatix.online.smsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.preference.PreferenceManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpamAndEventsTest {

    Application app;

    @Before
    public void setUp() throws Exception {
        app = SdkTestSupport.setUp();
    }

    @After
    public void tearDown() {
        SdkTestSupport.tearDown();
    }

    @Test
    public void threeSpamWordsOfOneTypeGiveASpamCardWhoseButtonReportsIt() throws Exception {
        StandInServer server = SdkTestSupport.server;
        for (String word : new String[] {"中奖", "领取", "汇款"}) {
            server.spamWords.put(new JSONObject().put("type", "1").put("word", word));
        }
        server.spamWords.put(new JSONObject().put("type", "2").put("word", "贷款"));
        assertFalse(SpamWordFilter.isSpam(app, "恭喜中奖，请领取贷款"));
        String spam = "恭喜中奖，请汇款后领取";
        assertTrue(SpamWordFilter.isSpam(app, spam));

        JSONObject card = new JSONObject(SmsModelFetcher.fetchMatchedFromAllModelSync(
                app, "{\"Returncode\":\"404\"}", 1, "95555", spam, null, false));
        assertTrue(card.getBoolean("Spam"));
        String html = card.getString("Html");
        assertTrue(html.contains("一键举报垃圾短信"));

        MenuClickHelper.menuJump(app, "95555", "一键举报垃圾短信", "6", "spam_false_95555*" + spam);
        SdkTestSupport.waitFor(() -> server.uploads("/up_report_file").size() == 1);
        String report = new JSONObject(server.uploads("/up_report_file").get(0).get("Report")).getString("content");
        assertTrue(java.net.URLDecoder.decode(report, "UTF-8").endsWith(spam));

        // a report that can't be sent still ends its thread
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("cn.cydatix.online.smsapi.url_up_report_file", "http://127.0.0.1:1/up_report_file").commit();
        MenuClickHelper.menuJump(app, "95555", "一键举报垃圾短信", "6", "spam_false_95555*" + spam);
        SdkTestSupport.waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> "SpamReporter".equals(t.getName())));
    }

    private String alarmLogCount() {
        Cursor c = EventDatabase.getInstance(app).getReadableDatabase()
                .query("da", new String[] {"ext_1"}, "event_type=18", null, null, null, null);
        try {
            return c.moveToFirst() ? (c.getCount() + ":" + c.getString(0)) : "none";
        } finally {
            c.close();
        }
    }

    @Test
    public void eventsAreStoredAndTheDailyAlarmLogCounts() throws Exception {
        EventReporter.logEvent(app, 9, "7", null);
        SdkTestSupport.waitFor(() -> EventDatabase.getInstance(app).toJson() != null);
        assertEquals(9, new org.json.JSONArray(EventDatabase.getInstance(app).toJson()).getJSONObject(0).getInt("event_type"));
        ContentValues kept = new ContentValues(); // a row from version 1: no phone model or manufacturer
        kept.put("event_type", "3");
        kept.put("app_name", "app");
        EventDatabase.getInstance(app).getWritableDatabase().insert("da", null, kept);
        assertEquals(2, new org.json.JSONArray(EventDatabase.getInstance(app).toJson()).length());

        Intent alarm = new Intent(SmsBackgroundService.ACTION_ALARM_LOG).setPackage(app.getPackageName());
        app.sendBroadcast(alarm);
        SdkTestSupport.waitFor(() -> "1:null".equals(alarmLogCount()));
        app.sendBroadcast(alarm);
        SdkTestSupport.waitFor(() -> "1:1".equals(alarmLogCount()));
    }
}
