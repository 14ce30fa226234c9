package cn.cydatix.online.smsapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConversationActivityTest {

    Application app;

    @Before
    public void setUp() throws Exception {
        app = SdkTestSupport.setUp();
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        SdkTestSupport.tearDown();
    }

    @Test
    public void listsServiceThreadsNamedByTheServerRefreshesOnNewSmsAndOpensAThread() throws Exception {
        SdkTestSupport.server.services.put("10086", new JSONObject().put("ManuAlias", "中国移动"));
        SdkTestSupport.sms("10086", "本月话费58元", 1);
        SdkTestSupport.sms("13800138000", "晚上见", 1);
        SmsPlus.init(app);

        ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class).setup().get();
        SdkTestSupport.waitFor(() -> activity.conversations.size() == 1
                && "中国移动".equals(((SmsUtil.Conversation) activity.conversations.get(0)).getName()));

        SdkTestSupport.sms("95588", "您的账户支出100元", 1);
        activity.sendBroadcast(new Intent(SmsObserver.getActionSmsNew(app)).setPackage(app.getPackageName()));
        SdkTestSupport.waitFor(() -> activity.conversations.size() == 2);

        // newest first: 95588, then 10086
        SmsUtil.Conversation mobile = (SmsUtil.Conversation) activity.conversations.get(1);
        assertEquals("10086", mobile.getAddress());
        findList(activity).performItemClick(null, 1, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(mobile.getId(), started.getIntExtra(MessageActivity.EXTRA_CONVERSATION_ID, 0));
    }

    private static ListView findList(ConversationActivity activity) {
        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        return (ListView) ((android.view.ViewGroup) content.getChildAt(0)).getChildAt(0);
    }
}
