/*
 * Turns push-message broadcasts into stored inbox entries and, where they apply, status-bar
 * notifications. onReceive accepts only the push action whose message channel matches
 * UserUtils.getChannel(). It moves the message's category to the front by stamping its order with
 * the current time, then stores the message once per content id. Only a newly inserted message
 * addressed to the logged-in number, or to no number, reaches showNotification and the refresh
 * broadcast.
 */
package com.sytelin.mobileclient.broadcast;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.service.pushservice.PushMessageModel;
import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.db.dao.localdb.LocalDbManager;
import com.sytelin.mobileclient.db.dao.localdb.MessageTypeEntity;
import com.sytelin.mobileclient.utils.LogUtils;
import com.sytelin.mobileclient.utils.MessageUtils;
import com.sytelin.mobileclient.utils.UserUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 推送消息 广播
 */
public class PushReceiver extends BroadcastReceiver {
    private static final String TAG = PushReceiver.class.getSimpleName();

    /**
     * Builds a notification from a custom layout and posts it; nothing is shown when the content
     * is null. Tapping the notification does not open an activity: it sends a broadcast carrying
     * the same model back to the message's own package.
     */
    private void showNotification(Context context, PushMessageModel pushMessageModel) {
        if (pushMessageModel != null) {
            String content = pushMessageModel.getContent();
            String contentId = new String(pushMessageModel
                    .getContentId());
            String appPackage = pushMessageModel.getPackageName();
            String jumpClientClass = pushMessageModel.getJumpClientClass();
            String contentlink = pushMessageModel.getContentlink();
            LogUtils.d(TAG, "showNotification pushMessageModel = " + pushMessageModel.toString());
            if (content != null) {
                LogUtils.d(TAG, "contentId = " + contentId);
                // The notification id comes from the content id's hash, so two pushes with the
                // same content id replace one notification instead of stacking. The same id is the
                // PendingIntent request code, and with FLAG_UPDATE_CURRENT the newest model's
                // extras replace the older ones.
                int notifyId = contentId.hashCode();

                LogUtils.d(TAG, "appPackage = " + appPackage);
                LogUtils.d(TAG, "jumpClientClass = " + jumpClientClass);
                LogUtils.d(TAG, "contentlink = " + contentlink);

                NotificationManager notifyManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);

                Intent intent = new Intent();
                intent.putExtra("messages", pushMessageModel);
                // The intent is limited to the message's package and to the NOTI_ACTION action, so
                // only a receiver in that package registered for this action gets the tap.
                intent.setPackage(appPackage);
                intent.setAction("com.service.pushservice.new.NOTI_ACTION");

                PendingIntent contentIntent = PendingIntent.getBroadcast(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                // The time string is read as epoch milliseconds, and a non-numeric value makes
                // Long.valueOf throw. It is shown as hour and minute in the device's default zone,
                // so 0 prints as "00:00" in UTC.
                long time = Long.valueOf(pushMessageModel.getTime());
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                Date date = new Date(time);
                String timeStr = format.format(date);

                Notification notification = new Notification();
                notification.icon = 2130838080;

                // The layout is inflated inside the message's package, but the layout and view ids
                // come from this app's R.
                RemoteViews remoteViews = new RemoteViews(appPackage, R.layout.push_notification_layout);
                remoteViews.setTextViewText(R.id.message, content);
                remoteViews.setTextViewText(R.id.time, timeStr);
                notification.contentView = remoteViews;
                notification.contentIntent = contentIntent;
                notification.flags |= Notification.FLAG_AUTO_CANCEL;//Flag设为FLAG_AUTO_CANCEL：点击通知后，通知自动消失。
                LogUtils.d(TAG, "notifyId = " + notifyId);
                notifyManager.notify(notifyId, notification);
            }

        }
    }

    /**
     * Handles only "com.service.pushservice.messages", and only when the Serializable "messages"
     * extra is present. Every other action or payload is ignored without effect.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null) {
            if (action.equals("com.service.pushservice.messages")) {
                PushMessageModel pushMessageModel = (PushMessageModel) intent
                        .getSerializableExtra("messages");
                if (pushMessageModel != null) {
                    // Pushes for another channel are dropped before anything is stored.
                    if (pushMessageModel.getChannel().equals(UserUtils.getChannel())) {
                        String url = pushMessageModel.getUrl();
                        // An empty or null url falls back to the content link, so the stored
                        // message keeps a target when only the link is set.
                        if (url == null || url.equals("")) {
                            url = pushMessageModel.getContentlink();
                        }
                        String id = pushMessageModel.getContentId();
                        String content = pushMessageModel.getContent();
                        // the inbox key: messages of one sync share their time, so the content id joins it
                        String time = "msg_" + pushMessageModel.getTime() + "_" + pushMessageModel.getContentId();
                        String title = pushMessageModel.getContenttitle();
                        // A push with no phone number keeps userNow as "", which later counts as
                        // addressed to everyone.
                        String userNow = "";
                        String user = pushMessageModel.getTelnumber();
                        if (user != null) {
                            userNow = pushMessageModel.getTelnumber();
                        }
                        String typeId = pushMessageModel.getMsgCategory();
                        // Without a content id nothing is stored, since the id is the key for both
                        // the duplicate check and the insert.
                        if (id != null) {
                            MessageTypeEntity messageType = MessageUtils.findMsgType(typeId);
                            // The category's order is refreshed before the duplicate check, so
                            // even a repeated message moves its category to the front.
                            if (messageType != null) {
                                messageType
                                        .setOrder(System.currentTimeMillis());
                                messageType.setTypeId(typeId);
                                LocalDbManager.getInstance().getDaoSession().insertOrReplace(
                                        messageType);
                            }

                            // A message whose id is already stored is neither inserted again nor
                            // notified.
                            if (!MessageUtils.hasMessage(null, id)) {
                                long result = MessageUtils.insertMessage(
                                        id, title, content, url, "pushN", 0,
                                        time, userNow, typeId);
                                // Only a positive insert result counts as success and leads to a
                                // notification.
                                if (result > 0) {
                                    String userPhone = MainApplication.getInstance().getUserMobile();
                                    if (TextUtils.isEmpty(userPhone)) {
                                        userPhone = "";
                                    }
                                    // A logged-out user has "" as userPhone, so only untargeted
                                    // pushes notify. With a logged-in number, a push for that
                                    // number or for no number notifies, and one for another number
                                    // is stored silently.
                                    if (userPhone.equals(userNow)
                                            || TextUtils.isEmpty(userNow)) {
                                        showNotification(context, pushMessageModel);
                                        // 发送刷新消息的广播
                                        context.sendBroadcast(new Intent("com.jsmcc.message_refresh"));
                                    }

                                }
                            }

                        }
                    }
                }
            }
        }

    }

}
