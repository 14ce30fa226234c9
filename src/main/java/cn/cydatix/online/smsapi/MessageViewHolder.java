/*
 * Holds the six child views of a message row so a recycled row can be rebound without rebuilding
 * it.
 */
package cn.cydatix.online.smsapi;

import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class MessageViewHolder {
    LinearLayout timeLayout;
    TextView timeView;
    LinearLayout textLayout;
    TextView textView;
    LinearLayout cardLayout;
    WebView cardView;
}
