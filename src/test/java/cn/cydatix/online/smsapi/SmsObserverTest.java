package cn.cydatix.online.smsapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmsObserverTest {

    Application app;

    @Before
    public void setUp() throws Exception {
        app = SdkTestSupport.setUp();
    }

    @After
    public void tearDown() {
        SdkTestSupport.tearDown();
    }

    private List<Intent> broadcasts(String action) {
        List<Intent> found = new ArrayList<Intent>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                found.add(intent);
            }
        }
        return found;
    }

    @Test
    public void theBackgroundServiceBroadcastsNewAndReadSms() {
        SmsPlus.enableAnaMessage(app, null);
        Robolectric.buildService(SmsBackgroundService.class).create();

        ContentValues sms = new ContentValues();
        sms.put("address", "10086");
        sms.put("body", "本月话费58元");
        sms.put("date", System.currentTimeMillis() + 60000);
        Uri uri = app.getContentResolver().insert(Uri.parse("content://sms/inbox"), sms);
        shadowOf(Looper.getMainLooper()).idle();

        List<Intent> news = broadcasts(SmsObserver.getActionSmsNew(app));
        assertEquals(1, news.size());
        assertEquals("本月话费58元", news.get(0).getStringExtra(SmsObserver.KEY_BODY));
        assertEquals(1, news.get(0).getIntExtra(SmsObserver.KEY_TYPE, 0));
        int id = Integer.parseInt(uri.getLastPathSegment());
        assertEquals(id + ",", android.preference.PreferenceManager.getDefaultSharedPreferences(app)
                .getString(SmsObserver.PREF_UNREAD_SMS_MMS_IDS, ""));

        ContentValues read = new ContentValues();
        read.put("read", 1);
        app.getContentResolver().update(Uri.parse("content://sms"), read, "_id=?", new String[] {String.valueOf(id)});
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> reads = broadcasts(SmsObserver.getActionSmsRead(app));
        assertEquals(1, reads.size());
        assertEquals(1, reads.get(0).getIntExtra(SmsObserver.KEY_READ, 0));
        assertEquals(1, broadcasts(SmsObserver.getActionSmsNew(app)).size());
    }
}
