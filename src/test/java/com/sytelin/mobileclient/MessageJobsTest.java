package com.sytelin.mobileclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.service.pushservice.PushMessageModel;
import com.sytelin.mobileclient.broadcast.PushClickReceiver;
import com.sytelin.mobileclient.db.dao.localdb.LocalDbManager;
import com.sytelin.mobileclient.db.dao.localdb.MessageTypeEntity;
import com.sytelin.mobileclient.model.MessageDetail;
import com.sytelin.mobileclient.model.MessageTypeItem;
import com.sytelin.mobileclient.services.PushSyncService;
import com.sytelin.mobileclient.ui.activity.ActivityRouter;
import com.sytelin.mobileclient.ui.activity.LoginActivity;
import com.sytelin.mobileclient.ui.activity.ScoreMActivity;
import com.sytelin.mobileclient.ui.activity.web.WebViewAcitivty;
import com.sytelin.mobileclient.ui.message.MsgCenterActivity;
import com.sytelin.mobileclient.ui.message.MsgCenterDetailActivity;
import com.sytelin.mobileclient.utils.AnalyticsTracker;
import com.sytelin.mobileclient.utils.MessageUtils;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

import standin.server.StandInServer;

/** The message centre and push jobs, each run from its start against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    private static final String USER = "13800000001";
    private StandInServer server;
    private Application app;

    @Before
    public void start() throws Exception {
        Databases.forget();
        MainApplication.currentUser = null;
        app = RuntimeEnvironment.getApplication();
        AnalyticsTracker.get(app).clear();
        server = AppStart.startServers(app);
    }

    @After
    public void stop() {
        server.stop();
        MainApplication.currentUser = null;
    }

    private static LoginActivity logIn() throws Exception {
        return LoginJobsTest.typeAndLogin(USER, "123456");
    }

    private static MessageTypeItem typeRow(Activity centre, int position) {
        return (MessageTypeItem) ((ListView) centre.findViewById(R.id.list)).getAdapter().getItem(position);
    }

    /** Runs the service LoadingActivity starts, as the system would, until it stops itself. */
    private void runPushService() throws Exception {
        Robolectric.buildActivity(LoadingActivity.class).create();
        Intent start = null;
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
            start = "com.hnmcc.xingxing".equals(i.getAction()) ? i : start;
        }
        assertEquals(PushSyncService.class.getName(), app.getPackageManager().resolveService(start, 0).serviceInfo.name);
        ServiceController<PushSyncService> service = Robolectric.buildService(PushSyncService.class, start).create().startCommand(0, 1);
        LoginJobsTest.until(() -> shadowOf(service.get()).isStoppedBySelf());
        AppStart.settle(300);
    }

    @Test
    public void messageCentreBehindLoginShowsTypesWithUnreadCounts() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityRouter.openSchemeTarget(home, "V1", null);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(MsgCenterActivity.class.getName(), open.getComponent().getClassName());
        MessageUtils.insertMessage("1001", "t", "c", "", "pushN", 0, "m1", USER, "1");
        MessageUtils.insertMessage("1003", "t", "c", "", "pushN", 0, "m3", "", "1");

        ActivityController<MsgCenterActivity> controller = Robolectric.buildActivity(MsgCenterActivity.class, open).setup();
        MsgCenterActivity centre = controller.get();
        ShadowActivity.IntentForResult gate = shadowOf(centre).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), gate.intent.getComponent().getClassName());
        controller.pause().stop();
        LoginActivity login = logIn();
        shadowOf(centre).receiveResult(gate.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        controller.restart().start().resume();
        ListView list = centre.findViewById(R.id.list);
        LoginJobsTest.until(() -> list.getAdapter().getCount() == 2 && typeRow(centre, 0).getUnReadMsgNumByType() + typeRow(centre, 1).getUnReadMsgNumByType() == 2);
        assertEquals(2, list.getAdapter().getCount()); // the types queryMessagesType gives
        int billsRow = "1".equals(typeRow(centre, 0).getTypeId()) ? 0 : 1;
        MessageTypeItem bills = typeRow(centre, billsRow);
        assertEquals("账单提醒", bills.getName());
        assertEquals(2, bills.getUnReadMsgNumByType());

        list.performItemClick(null, billsRow, 0);
        Intent detail = shadowOf(centre).getNextStartedActivity();
        assertEquals(MsgCenterDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("msg_type_id"));
    }

    @Test
    public void messageDetailSelectsMarksReadDeletesAndOpens() throws Exception {
        logIn();
        LocalDbManager.getInstance().getMessageTypeDao().insertOrReplace(new MessageTypeEntity("1", "bills", 1L));
        MessageUtils.insertMessage("1", "web", "c", "http://page.example/a", "pushN", 0, "m1", USER, "1");
        MessageUtils.insertMessage("2", "link", "c", "hnmcc://2001", "pushN", 0, "m2", "", "1");
        MessageUtils.insertMessage("3", "class", "c", ScoreMActivity.class.getName(), "pushN", 0, "m3", USER, "1");
        Intent intent = new Intent(app, MsgCenterDetailActivity.class).putExtra("msg_title", "bills").putExtra("msg_type_id", "1");
        MsgCenterDetailActivity detail = Robolectric.buildActivity(MsgCenterDetailActivity.class, intent).setup().get();
        ListView list = detail.findViewById(R.id.list);
        LoginJobsTest.until(() -> list.getAdapter().getCount() == 3);
        assertEquals(3, list.getAdapter().getCount());

        detail.findViewById(R.id.menu_btn).performClick();
        detail.findViewById(R.id.btn_select_all).performClick();
        AppStart.settle(200);
        detail.findViewById(R.id.btn_mark).performClick();
        AppStart.settle(200);
        assertEquals(0, MessageUtils.countUnread(USER));

        for (int i = 0; i < 3; i++) {
            list.performItemClick(null, i, 0);
            Intent opened = shadowOf(detail).getNextStartedActivity();
            String url = ((MessageDetail) list.getAdapter().getItem(i)).getJumpurl();
            if (url.startsWith("http://")) {
                assertEquals(WebViewAcitivty.class.getName(), opened.getComponent().getClassName());
                assertEquals(url, opened.getStringExtra("url"));
            } else if (url.startsWith("hnmcc://")) {
                assertEquals("android.intent.action.hnmcc.VIEW", opened.getAction());
                assertEquals(Uri.parse(url), opened.getData());
            } else {
                assertEquals(ScoreMActivity.class.getName(), opened.getComponent().getClassName());
            }
        }

        detail.findViewById(R.id.btn_select_all).performClick(); // marking reloaded the list unselected
        AppStart.settle(200);
        detail.findViewById(R.id.btn_delete).performClick();
        AppStart.settle(200);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, LocalDbManager.getInstance().getMessageDao().count());
    }

    @Test
    public void ownPushSyncStoresNotifiesAndRefreshesTheCentreOnce() throws Exception {
        logIn();
        MsgCenterActivity centre = Robolectric.buildActivity(MsgCenterActivity.class).setup().get();
        LoginJobsTest.until(() -> ((ListView) centre.findViewById(R.id.list)).getAdapter().getCount() == 2);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);

        runPushService();
        assertEquals(2, MessageUtils.countUnread(USER));
        assertEquals(2, shadowOf(notifications).size());
        assertEquals(1, typeRow(centre, 0).getUnReadMsgNumByType()); // the refresh broadcast reloaded it

        runPushService(); // the server has the acknowledgement: nothing new
        assertEquals(2, LocalDbManager.getInstance().getMessageDao().count());
        assertEquals(2, shadowOf(notifications).size());
    }

    private PushMessageModel push(String contentId, String channel, String telnumber) {
        PushMessageModel message = new PushMessageModel();
        message.setChannel(channel);
        message.setContentId(contentId);
        message.setContent("hello");
        message.setTelnumber(telnumber);
        message.setPackageName(app.getPackageName());
        message.setTime(String.valueOf(System.currentTimeMillis()));
        message.setMsgCategory("1");
        app.sendBroadcast(new Intent("com.service.pushservice.messages").setPackage(app.getPackageName()).putExtra("messages", message));
        return message;
    }

    @Test
    public void pushNotificationClickReachesPushClickReceiver() throws Exception {
        push("7001", "", "");
        AppStart.settle(200);
        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        Intent click = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(click, 0);
        assertEquals(1, receivers.size());
        assertEquals(PushClickReceiver.class.getName(), receivers.get(0).activityInfo.name);
    }

    // The rules the push jobs rest on.

    @Test
    public void pushOfAnotherChannelIsDroppedAndAnotherUsersIsKeptUnshown() throws Exception {
        push("7002", "other-channel", "");
        push("7003", "", "13800000002");
        AppStart.settle(200);
        assertEquals(1, LocalDbManager.getInstance().getMessageDao().count());
        assertEquals(1, MessageUtils.countUnread("13800000002"));
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
    }

    @Test
    public void jpushNotificationOpensWebPageOrHnmccView() throws Exception {
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName());
        app.sendBroadcast(opened.putExtra(JPushInterface.EXTRA_EXTRA, "{\"url\":\"http://page.example/a\"}"));
        AppStart.settle(100);
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewAcitivty.class.getName(), web.getComponent().getClassName());
        assertEquals("http://page.example/a", web.getStringExtra("url"));
        app.sendBroadcast(opened.putExtra(JPushInterface.EXTRA_EXTRA, "{\"url\":\"https://page.example/b\"}"));
        AppStart.settle(100);
        assertEquals("https://page.example/b", shadowOf(app).getNextStartedActivity().getStringExtra("url"));

        app.sendBroadcast(opened.putExtra(JPushInterface.EXTRA_EXTRA, "{\"url\":\"hnmcc://2001\"}"));
        AppStart.settle(100);
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals("android.intent.action.hnmcc.VIEW", view.getAction());
        assertEquals(Uri.parse("hnmcc://2001"), view.getData());
        assertTrue(shadowOf(app).getNextStartedActivity() == null);
    }
}
