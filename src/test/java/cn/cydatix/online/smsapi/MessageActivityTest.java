package cn.cydatix.online.smsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageActivityTest {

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
    public void showsMatchedSmsAsCardsWithTheServicesTitleLogoAndMenusAndRefreshesOnNewSms() throws Exception {
        JSONArray submenu = new JSONArray().put(new JSONObject()
                .put("Menuname", "查话费").put("Opentype", "2").put("Openurl", "CXHF"));
        JSONArray menu = new JSONArray()
                .put(new JSONObject().put("Menuname", "查询").put("Opentype", "1").put("Openurl", "").put("Submenu", submenu))
                .put(new JSONObject().put("Menuname", "官网").put("Opentype", "1").put("Openurl", "http://127.0.0.1/home"));
        SdkTestSupport.server.files.put("logo.png", AssetReader.readAsset(app, "i_2016050604242449.png"));
        String logo = SdkTestSupport.server.url("/files/logo.png");
        SdkTestSupport.server.services.put("10086", new JSONObject()
                .put("ManuAlias", "中国移动").put("Logo", logo).put("Menu", menu));
        SdkTestSupport.server.models.put("10086", new JSONArray().put(new JSONObject().put("RSP_ID", 7)
                .put("Smscontent", "您的验证码是${txt_验证码}，有效期${txt_有效期}。")
                .put("App_Style_Sheet", new JSONArray().put(new JSONObject().put("styleid", "39")))));
        int sent = SdkTestSupport.sms("10086", "CXHF", 2);
        int received = SdkTestSupport.sms("10086", "您的验证码是123456，有效期5分钟。", 1);

        Intent intent = new Intent(app, MessageActivity.class)
                .putExtra(MessageActivity.EXTRA_CONVERSATION_ID, SmsUtil.getThreadIdForAddress(app, "10086"))
                .putExtra(MessageActivity.EXTRA_SERVER_PORT, "10086");
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        SdkTestSupport.waitFor(() -> activity.adapter != null);

        assertEquals(2, activity.messages.size());
        JSONObject card = new JSONObject((String) activity.matchedResults.get(received));
        assertEquals(7, card.getInt("Modelid"));
        assertTrue(card.getString("Html").contains("123456"));
        assertEquals(null, activity.matchedResults.get(sent));
        View row = activity.adapter.getView(1, null, activity.listView);
        assertEquals(View.VISIBLE, ((MessageViewHolder) row.getTag()).cardLayout.getVisibility());
        ViewGroup title = (ViewGroup) activity.getActionBar().getCustomView();
        assertEquals("中国移动", ((TextView) title.getChildAt(0)).getText().toString());
        SdkTestSupport.waitFor(() -> ImageLoader2.isCached(app, logo));

        assertEquals(2, activity.menuLayout.getChildCount());
        activity.menuLayout.getChildAt(1).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://127.0.0.1/home", web.getStringExtra(WebActivity.EXTRA_URL));

        activity.menuLayout.getChildAt(0).performClick();
        ListView submenus = (ListView) ((LinearLayout) activity.popupWindow.getContentView()).getChildAt(0);
        View item = submenus.getAdapter().getView(0, null, submenus);
        ((MenuViewHolder) item.getTag()).label.performClick();
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("10086", sms.getDestinationAddress());
        assertEquals("CXHF", sms.getText());

        int later = SdkTestSupport.sms("10086", "您的验证码是654321，有效期5分钟。", 1);
        activity.sendBroadcast(new Intent(SmsObserver.getActionSmsNew(app)).setPackage(app.getPackageName()));
        SdkTestSupport.waitFor(() -> activity.messages.size() == 3);
        assertTrue(((String) activity.matchedResults.get(later)).contains("654321"));
    }
}
