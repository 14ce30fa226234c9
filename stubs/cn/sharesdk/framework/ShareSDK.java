// Stand-in for the ShareSDK social-share framework: the entry point. Short messages go to the
// system's SMS app (ACTION_SENDTO smsto:); WeChat, WeChat Moments, Sina Weibo and QQ answer that
// their client app is missing, since no social service can be had here.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

public class ShareSDK {
    private static Context context;

    public static void initSDK(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static void stopSDK(Context ctx) {
    }

    public static void logDemoEvent(int event, Platform platform) {
    }

    public static Platform getPlatform(String name) {
        if (ShortMessage.NAME.equals(name)) {
            return new Platform(context) {
                @Override
                public String getName() {
                    return ShortMessage.NAME;
                }

                @Override
                protected HashMap<String, Object> doShare(ShareParams params) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                    intent.putExtra("sms_body", params.getText());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return new HashMap<String, Object>();
                }
            };
        }
        if (Wechat.NAME.equals(name) || WechatMoments.NAME.equals(name)) {
            return new Platform.ClientMissing(context, name, WechatClientNotExistException.class);
        }
        if (QQ.NAME.equals(name)) {
            return new Platform.ClientMissing(context, name, QQClientNotExistException.class);
        }
        if (SinaWeibo.NAME.equals(name)) {
            return new Platform.ClientMissing(context, name, SinaWeiboClientNotExistException.class);
        }
        return null;
    }

    public static class WechatClientNotExistException extends Exception {
    }

    public static class QQClientNotExistException extends Exception {
    }

    public static class SinaWeiboClientNotExistException extends Exception {
    }
}
