package cn.cydatix.online.smsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.telephony.SmsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardViewHelperTest {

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
    public void cardCallsOpenMenusTheThreadSendSmsAndCloseOrForbidCards() {
        SmsPopupActivity popup = Robolectric.buildActivity(SmsPopupActivity.class, new Intent(app, SmsPopupActivity.class)
                .putExtra("cn.cydatix.online.smsapi.extra_html", "<html><body>card</body></html>")).setup().get();
        ShadowActivity shadow = shadowOf(popup);
        CardViewHelper.JsInterfaceObject bridge = new CardViewHelper.JsInterfaceObject(popup, "9", "95588");

        bridge.viewApp();
        assertEquals(4, shadow.getNextStartedActivity().getIntExtra(MessageMenuActivity.EXTRA_MENU_FLG, 0));
        bridge.tapMenu("95588", "官网", "1", "http://127.0.0.1/home");
        assertEquals("http://127.0.0.1/home", shadow.getNextStartedActivity().getStringExtra(WebActivity.EXTRA_URL));
        bridge.tapTitle(3, "95588", "银行");
        Intent thread = shadow.getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), thread.getComponent().getClassName());
        assertEquals(3, thread.getIntExtra(MessageActivity.EXTRA_CONVERSATION_ID, 0));
        bridge.clickGridItem(2);
        assertEquals("2", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());

        SmsPlus.setCardEnable(app, true);
        bridge.forbidCard();
        assertFalse(SmsPlus.isCardEnabled(app));
        assertTrue(popup.isFinishing());
    }
}
