package cn.cydatix.online.smsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.telephony.SmsManager;

import org.json.JSONArray;
import org.json.JSONObject;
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

    @Test
    public void aGridCardShowsEveryItemOfItsSms() throws Exception {
        String models = new JSONObject().put("Returncode", "200").put("Sms_content", new JSONArray().put(new JSONObject()
                .put("Sms_content_list", new JSONArray().put(new JSONObject().put("RSP_ID", 8)
                        .put("Smscontent", "回复1${txt_查余额}，2${txt_查流量}，3${txt_查积分}，4${txt_人工服务}")
                        .put("App_Style_Sheet", new JSONArray().put(new JSONObject().put("styleid", "40"))))))).toString();
        String html = new JSONObject(SmsModelFetcher.fetchMatchedFromAllModelSync(
                app, models, 1, "10086", "回复1查余额，2查流量，3查积分，4人工服务", null, false)).getString("Html");
        assertTrue(html, html.contains("clickGridItem(4)"));
    }
}
