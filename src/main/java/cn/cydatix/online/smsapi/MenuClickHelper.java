package cn.cydatix.online.smsapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens what a menu entry names. Open types: "2" sends openUrl as an SMS to the service, "3"
 * dials openUrl, "6" reports the SMS after "spam_" in openUrl as spam; any other type opens openUrl
 * in WebActivity.
 */
final class MenuClickHelper {

    protected static void menuJump(Context context, String address, String name, String openType, String openUrl) {
        if ("2".equals(openType)) {
            new SmsSender(context).send(address, openUrl, true);
        } else if ("3".equals(openType)) {
            start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + openUrl)));
        } else if ("6".equals(openType)) {
            String report = openUrl != null && openUrl.startsWith("spam_") ? openUrl.substring(5) : openUrl;
            new SpamReporter(context).report(report);
        } else {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra(WebActivity.EXTRA_URL, openUrl);
            intent.putExtra(WebActivity.EXTRA_NAME, name);
            start(context, intent);
        }
    }

    protected static void openWebPage(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(WebActivity.EXTRA_URL, url);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
