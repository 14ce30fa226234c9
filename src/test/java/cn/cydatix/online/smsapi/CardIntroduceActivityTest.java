package cn.cydatix.online.smsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardIntroduceActivityTest {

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
    public void switchesPopupsAndSpamClearsTheCacheAndOpensTheList() throws Exception {
        CardIntroduceActivity activity = Robolectric.buildActivity(CardIntroduceActivity.class).setup().get();
        ViewGroup content = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

        ((ViewGroup) content.getChildAt(1)).getChildAt(1).performClick();
        ((ViewGroup) content.getChildAt(2)).getChildAt(1).performClick();
        assertTrue(SmsPlus.isCardEnabled(app) && SmsPlus.isSpamEnabled(app));
        assertTrue(CacheService.isAlarmSet(app));

        content.getChildAt(3).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), list.getComponent().getClassName());
        assertTrue(list.getBooleanExtra(ConversationActivity.EXTRA_HOME_AS_UP_FLAG, false));

        final CacheDatabase cache = CacheDatabase.getInstance(app);
        cache.saveCache("http://127.0.0.1/sms_server?Sourport=10086&Qrytype=all", "{\"Returncode\":\"200\"}");
        shadowOf(activity).clickMenuItem(1);
        SdkTestSupport.waitFor(() -> cache.getAllEntries() == null);
    }
}
