/*
 * Callback for the share screen's UI messages. what 1 shows msg.obj as a toast, what 2 handles a
 * share outcome posted by ShareListener, and what 3 cancels a notification. For an outcome it
 * reports a share log, then either returns call_back, share_id, channel and SUCCESS to the caller
 * under result code 1, or shows a toast.
 */
package com.sytelin.mobileclient.ui.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;

class ShareResultHandler implements Handler.Callback {
    final ShareActivity activity;

    ShareResultHandler(ShareActivity shareactivity) {
        this.activity = shareactivity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                String text = String.valueOf(msg.obj);
                MainApplication.getInstance().showShortToast(text);
                break;
            }

            case 2: {
                switch (msg.arg1) {
                    case 1: {
                        String channel;
                        // Default channel label, kept when obj is not a Platform.
                        channel = "\u672A\u77E5";
                        if (msg.obj != null && (msg.obj instanceof Platform)) {
                            channel = ((Platform) msg.obj).getName();
                        }
                        activity.reportShareLog(channel, true);
                        // Only a success with a callback finishes the activity. Without a callback
                        // the user sees a success toast.
                        if (!TextUtils.isEmpty(activity.shareBean.getCallBack())) {
                            Intent intent = new Intent();
                            intent.putExtra("call_back", activity.shareBean.getCallBack());
                            intent.putExtra("share_id", activity.shareBean.getId());
                            intent.putExtra("channel", channel);
                            intent.putExtra("SUCCESS", 1);
                            activity.setResult(1, intent);
                            activity.finish();
                        } else {
                            activity.showToast(activity.getResources().getString(R.string.share_success));
                        }
                        break;
                    }
                    case 2: {
                        // ShareListener.onError puts the Throwable in obj, so on this path the
                        // Platform check fails and the default channel label is kept.
                        String channel = "\u672A\u77E5";
                        if (msg.obj != null && (msg.obj instanceof Platform)) {
                            channel = ((Platform) msg.obj).getName();
                        }
                        activity.reportShareLog(channel, false);
                        String throwable = "";
                        if (msg.obj != null) {
                            // The exception's simple class name picks the toast. A
                            // QQClientNotExistException gives share_qq_client_inavailable, and any
                            // name not listed gives share_failed.
                            throwable = msg.obj.getClass().getSimpleName();
                        }
                        // The three Wechat names all go to the else branch, which shows the single
                        // Wechat toast.
                        if (!"WechatClientNotExistException".equals(throwable)
                                && !"WechatTimelineNotSupportedException".equals(throwable)
                                && !"WechatFavoriteNotSupportedException".equals(throwable)) {
                            if ("GooglePlusClientNotExistException".equals(throwable)) {
                                activity.showToast(R.string.share_gplus_client_inavailable);
                            } else if ("QQClientNotExistException".equals(throwable)) {
                                activity.showToast(R.string.share_qq_client_inavailable);
                            } else if ("YixinClientNotExistException".equals(throwable)
                                    || "YixinTimelineNotSupportedException".equals(throwable)) {
                                activity.showToast(R.string.share_yixin_client_inavailable);
                            } else if ("KakaoTalkClientNotExistException".equals(throwable)) {
                                activity.showToast(R.string.share_kakaotalk_client_inavailable);
                            } else if ("KakaoStoryClientNotExistException".equals(throwable)) {
                                activity.showToast(R.string.share_kakaostory_client_inavailable);
                            } else if ("WhatsAppClientNotExistException".equals(throwable)) {
                                activity.showToast(R.string.share_whatsapp_client_inavailable);
                            } else {
                                activity.showToast(R.string.share_failed);
                            }
                        } else {
                            activity.showToast(R.string.share_wechat_client_inavailable);
                        }
                        // On failure the result is set but the activity stays open. Without a
                        // callback, a share_failed toast is shown as well.
                        if (!TextUtils.isEmpty(activity.shareBean.getCallBack())) {
                            Intent intent = new Intent();
                            intent.putExtra("call_back", activity.shareBean.getCallBack());
                            intent.putExtra("share_id", activity.shareBean.getId());
                            intent.putExtra("SUCCESS", 0);
                            intent.putExtra("channel", channel);
                            activity.setResult(1, intent);
                        } else {
                            activity.showToast(activity.getResources().getString(R.string.share_failed));
                        }
                        break;
                    }
                    case 3: {
                        String channel = "\u672A\u77E5";
                        if (msg.obj != null && (msg.obj instanceof Platform)) {
                            channel = ((Platform) msg.obj).getName();
                        }
                        activity.reportShareLog(channel, false);
                        // Cancel shows a toast through the application and sets no result.
                        MainApplication.getInstance().showToastRes(R.string.share_canceled);
                        break;
                    }
                }
                break;
            }

            case 3: {
                // Here obj is expected to be a NotificationManager and arg1 the id of the
                // notification to cancel.
                NotificationManager nm = (NotificationManager) msg.obj;
                if (nm != null) {
                    nm.cancel(msg.arg1);
                }
                break;
            }
        }
        // Returning false leaves the message unmarked as handled, so a Handler using this callback
        // still runs its own handleMessage.
        return false;
    }
}
