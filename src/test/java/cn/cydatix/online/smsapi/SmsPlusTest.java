package cn.cydatix.online.smsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmsPlusTest {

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
    public void initAndBootStartTheObserverServiceAndInitLoadsServiceThreads() throws Exception {
        SdkTestSupport.sms("10086", "本月话费58元", 1);
        SdkTestSupport.sms("13800138000", "晚上见", 1);

        SmsPlus.init(app);

        assertEquals(SmsBackgroundService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(DaService.isDaAlarmScheduled(app));
        final ConversationDataManager manager = ConversationDataManager.getInstance(app);
        SdkTestSupport.waitFor(() -> manager.conversations != null);
        List conversations = manager.conversations;
        assertEquals(1, conversations.size());
        assertEquals("10086", ((SmsUtil.Conversation) conversations.get(0)).getAddress());

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(SmsBackgroundService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void switchesSetTheirPreferenceAndAlarm() {
        SmsPlus.enableCardMessage(app);
        assertTrue(SmsPlus.isCardEnabled(app));
        assertTrue(CacheService.isAlarmSet(app));
        SmsPlus.enableAnaMessage(app, "13800138000");
        assertTrue(SmsPlus.isAnaEnabled(app));
        assertTrue(AnaSmsFileService.isAlarmSet(app));
        assertEquals("13800138000", DeviceUtil.getSimPhoneNumber(app));
        SmsPlus.enableInternetMessage(app, null);
        assertTrue(NetSmsService.isSmsAlarmScheduled(app));

        SmsPlus.disableCardMessage(app);
        SmsPlus.disableAnaMessage(app);
        SmsPlus.disableInternetMessage(app);
        assertFalse(SmsPlus.isCardEnabled(app) || SmsPlus.isSpamEnabled(app));
        assertFalse(CacheService.isAlarmSet(app) || AnaSmsFileService.isAlarmSet(app)
                || NetSmsService.isSmsAlarmScheduled(app));
    }
}
