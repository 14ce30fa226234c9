/*
 * Creates the WebView that shows cards and supplies the JavaScript bridge object that card pages
 * call. createWebView sizes the view in dp and enables JavaScript. Link navigations go to
 * MenuClickHelper.openWebPage instead of loading inside the view, and script alerts are confirmed
 * at once. JsInterfaceObject keeps the context, model id and sender address given at construction
 * and uses them to open screens, send replies, report events or turn cards off.
 */
package cn.cydatix.online.smsapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

public class CardViewHelper {

    /**
     * Positive sizes are dp and become pixels, e.g. width 300 becomes 300dp worth of pixels. Zero
     * or negative values pass unchanged, so MATCH_PARENT (-1) and WRAP_CONTENT (-2) still act as
     * layout constants.
     */
    protected static WebView createWebView(final Context context, int width, int height) {
        final WebView webView = new NestedWebView(context);
        if (width > 0) {
            width = DensityUtil.dp2px(context, width);
        }
        if (height > 0) {
            height = DensityUtil.dp2px(context, height);
        }
        webView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSavePassword(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        webView.setWebViewClient(new WebViewClient() {

            // Returning true stops the WebView from loading the URL itself.
            @Override
            public boolean shouldOverrideUrlLoading(
                    WebView view, String url) {
                MenuClickHelper.openWebPage(context, url);
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url,
                                     String message, final JsResult result) {
                // Confirming without showing a dialog lets a script's alert call return
                // immediately.
                result.confirm();
                return true;
            }
        });
        return webView;
    }

    public static class JsInterfaceObject {

        private Context mContext;
        private String mModelId;
        private String mAddress;

        public JsInterfaceObject(Context context, String modelId, String address) {
            mContext = context;
            mModelId = modelId;
            mAddress = address;
        }

        @JavascriptInterface
        public void viewApp() {
            Intent intent = new Intent(mContext, MessageMenuActivity.class);
            intent.putExtra("cn.cydatix.online.smsapi.MessageMenuActivity.EXTRA_MENU_FLG", 4);
            mContext.startActivity(intent);
        }

        /**
         * 卡片详情菜单点击跳转
         */
        @JavascriptInterface
        public void tapMenu(String jump, String menuCode, String encryption, String decryptionUrl) {
            MenuClickHelper.menuJump(mContext, jump, menuCode, encryption, decryptionUrl);
            // The event is reported after the jump, keyed by this card's model id and the tapped
            // menu code.
            EventReporter.reportWithTwoData(mContext, mModelId, menuCode);
        }

        /**
         * 点击消息title展示具体的消息
         */
        @JavascriptInterface
        public void tapTitle(int id, String title, String num) {
            // The message screen opens only when the normalized sender address is not a valid
            // phone number; event 19 is logged in every case.
            if (!PhoneNumberValidator.isValid(PhoneNumberValidator.normalize(mAddress))) {
                Intent intent = new Intent(mContext, MessageActivity.class);
                intent.putExtra("cn.cydatix.online.smsapi.MessageActivity.EXTRA_CONVERSATION_ID", id);
                intent.putExtra("cn.cydatix.online.smsapi.MessageActivity.EXTRA_SERVER_PORT", title);
                intent.putExtra("cn.cydatix.online.smsapi.MessageActivity.EXTRA_SERVER_NAME", num);
                mContext.startActivity(intent);
            }
            EventReporter.logEvent(mContext, 19, mModelId, null);
        }

        @JavascriptInterface
        public void clickGridItem(int index) {
            // Sends the index as decimal text to the card's sender address, e.g. index 2 sends
            // "2".
            SmsSender smsSender = new SmsSender(mContext);
            smsSender.send(mAddress, String.valueOf(index), true);
        }

        @JavascriptInterface
        public void closeCard() {
            ((Activity) mContext).finish();
        }

        @JavascriptInterface
        public void forbidCard() {
            // Turns cards off, closes the host only when the context is an Activity, then reports
            // the stop.
            SmsPlus.setCardEnable(mContext, false);
            if (mContext instanceof Activity) {
                ((Activity) mContext).finish();
            }
            EventReporter.reportStop(mContext);
        }

    }

}
