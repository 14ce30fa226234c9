package cn.cydatix.online.smsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import org.json.JSONArray;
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
public class SmsPopupActivityTest {

    Application app;

    @Before
    public void setUp() throws Exception {
        app = SdkTestSupport.setUp();
        SdkTestSupport.server.models.put("95588", new JSONArray().put(new JSONObject().put("RSP_ID", 9)
                .put("Smscontent", "您的账户支出${txt_金额}元")
                .put("App_Style_Sheet", new JSONArray().put(new JSONObject().put("styleid", "54")))));
    }

    @After
    public void tearDown() {
        SdkTestSupport.tearDown();
    }

    /** A new SMS as SmsObserver broadcasts it, through SmsReceiver and SmsResponseService. */
    private Intent popupFor(String body) {
        app.sendBroadcast(new Intent(SmsObserver.getActionSmsNew(app)).setPackage(app.getPackageName())
                .putExtra("type", 1).putExtra("threadId", 1).putExtra("address", "95588").putExtra("body", body));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent service = shadowOf(app).getNextStartedService();
        Robolectric.buildService(SmsResponseService.class, service).create().get().onHandleIntent(service);
        return shadowOf(app).getNextStartedActivity();
    }

    private static String shown(SmsPopupActivity activity) {
        return shadowOf(activity.webView).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void popsUpACardPerNewSmsWhenPopupsAreOnAndPagesBackAndForth() {
        SmsPlus.setCardEnable(app, false);
        assertEquals(null, popupFor("您的账户支出100元"));

        SmsPlus.setCardEnable(app, true);
        Intent first = popupFor("您的账户支出100元");
        assertEquals(9, first.getIntExtra("cn.cydatix.online.smsapi.extra_model_id", -1));
        Robolectric.buildActivity(SmsPopupActivity.class, first).setup();
        SmsPopupActivity second = Robolectric.buildActivity(SmsPopupActivity.class,
                popupFor("您的账户支出200元")).setup().get();
        assertTrue(shown(second).contains("200"));

        assertEquals(View.VISIBLE, second.leftArrow.getVisibility());
        second.leftArrow.performClick();
        assertTrue(shown(second).contains("100"));
        assertEquals(View.INVISIBLE, second.leftArrow.getVisibility());

        new FlingListener(second).onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 100, 0),
                MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100, 100, 0), -2000, 0);
        assertTrue(shown(second).contains("200"));
        assertEquals(View.INVISIBLE, second.rightArrow.getVisibility());
    }
}
