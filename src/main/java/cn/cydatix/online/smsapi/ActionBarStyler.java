/*
 * Styles an Activity's ActionBar from meta-data declared on that Activity: a title gravity given
 * as text, and title, subtitle and background colours given as ints. applyActionBarStyle reads
 * these through readGravityMeta and readMetaInt. It then either keeps the stock title and subtitle
 * or replaces them with a custom view built by setTwoLineTitle. Each reader returns -1 when the
 * value is absent or unreadable, and isValidColor tests for that sentinel on gravity as well as on
 * colours.
 */
package cn.cydatix.online.smsapi;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ActionBarStyler {
    // 19 = left and vertically centred, 17 = centred
    static int readGravityMeta(Context context) {
        // Stays -1 unless the value is "left" or "center" in any letter case; any other text, a
        // missing key or a missing activity all give -1.
        int result = -1;
        try {
            // The cast requires context to be an Activity. Any other Context throws
            // ClassCastException, which is not caught here; only NameNotFoundException is.
            ActivityInfo activityInfo = context.getPackageManager().getActivityInfo(
                    ((Activity) context).getComponentName(), PackageManager.GET_META_DATA);
            if ((activityInfo != null) && (activityInfo.metaData != null)
                    && activityInfo.metaData
                            .containsKey("cn.cydatix.online.smsapi.ACTIONBAR_STYLE_TITLE_LAYOUT")) {
                String value = activityInfo.metaData
                        .getString("cn.cydatix.online.smsapi.ACTIONBAR_STYLE_TITLE_LAYOUT");
                if ("left".equalsIgnoreCase(value)) {
                    result = 19;
                } else if ("center".equalsIgnoreCase(value)) {
                    result = 17;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return result;
    }

    /**
     * Returns the int meta-data value for key on the calling Activity, or -1 when the key or
     * activity is missing; it needs the same Activity cast as readGravityMeta.
     */
    static int readMetaInt(Context context, String key) {
        int result = -1;
        try {
            ActivityInfo activityInfo = context.getPackageManager().getActivityInfo(
                    ((Activity) context).getComponentName(), PackageManager.GET_META_DATA);
            if ((activityInfo != null) && (activityInfo.metaData != null)
                    && activityInfo.metaData.containsKey(key)) {
                // Because -1 marks "not set", a stored -1 (opaque white 0xFFFFFFFF as an ARGB int)
                // cannot be told apart from an absent key.
                result = activityInfo.metaData.getInt(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return result;
    }

    protected static void applyActionBarStyle(Context context, ActionBar actionBar,
            String title, String subtitle) {
        if (actionBar != null) {
            int gravity = readGravityMeta(context);
            int titleColor = readMetaInt(context, "cn.cydatix.online.smsapi.ACTIONBAR_STYLE_TITLE_COLOR");
            int subtitleColor = readMetaInt(context, "cn.cydatix.online.smsapi.ACTIONBAR_STYLE_SUBTITLE_COLOR");
            // Any configured colour selects the custom two-line view, where unset colours fall
            // back to white and grey.
            if (ActionBarStyler.isValidColor(titleColor) || ActionBarStyler.isValidColor(subtitleColor)) {
                setTwoLineTitle(actionBar, context, title, subtitle, gravity, titleColor, subtitleColor);
            } else if (ActionBarStyler.isValidColor(gravity) && (gravity != 19)) {
                setTwoLineTitle(actionBar, context, title, subtitle, gravity, titleColor, subtitleColor);
            } else {
                // Null or empty strings are skipped, so the bar keeps whatever title it already
                // had.
                if (!TextUtils.isEmpty(title)) {
                    actionBar.setTitle(title);
                }
                if (!TextUtils.isEmpty(subtitle)) {
                    actionBar.setSubtitle(subtitle);
                }
            }
            // The background is applied whichever title path ran above.
            int bgColor = readMetaInt(context, "cn.cydatix.online.smsapi.ACTIONBAR_STYLE_BG_COLOR");
            if (ActionBarStyler.isValidColor(bgColor)) {
                actionBar.setBackgroundDrawable(new ColorDrawable(bgColor));
            }
        }
    }

    /**
     * Builds a one-line custom title: 18sp text, white unless titleColor is set, with gravity 19
     * when none is given.
     */
    static void setSingleTitle(ActionBar actionBar, Context context, String title, int gravity,
            int titleColor) {
        actionBar.setDisplayShowTitleEnabled(false);
        TextView textView = new TextView(context);
        textView.setTextSize(18.0f);
        textView.setTextColor(titleColor == -1 ? Color.WHITE : titleColor);
        textView.setText(title);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(-1, -1);
        actionBar.setDisplayShowCustomEnabled(true);
        textView.setGravity(gravity == -1 ? 19 : gravity);
        textView.setLayoutParams(params);
        // OR-ing into the current options keeps the display flags the bar already has.
        actionBar.setDisplayOptions(actionBar.getDisplayOptions() | ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(textView);
    }

    /**
     * Stacks a single-line title (18sp, white by default) over a single-line subtitle (15sp,
     * #BDBDBD by default), each cut with a trailing ellipsis.
     */
    private static void setTwoLineTitle(ActionBar actionBar, Context context, String title,
            String subtitle, int gravity, int titleColor, int subtitleColor) {
        actionBar.setDisplayShowTitleEnabled(false);
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        // -1 is MATCH_PARENT for both sides, so the container spans the bar and its gravity can
        // place the pair.
        container.setLayoutParams(new ActionBar.LayoutParams(-1, -1));
        container.setGravity(gravity == -1 ? 19 : gravity);
        TextView titleView = new TextView(context);
        titleView.setTextSize(18.0f);
        titleView.setTextColor(titleColor == -1 ? Color.WHITE : titleColor);
        titleView.setText(title);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(titleParams);
        TextView subtitleView = new TextView(context);
        subtitleView.setTextSize(15.0f);
        subtitleView.setTextColor(subtitleColor == -1 ? Color.parseColor("#BDBDBD")
                : subtitleColor);
        subtitleView.setText(subtitle);
        subtitleView.setSingleLine(true);
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        subtitleView.setLayoutParams(subtitleParams);
        container.addView(titleView);
        container.addView(subtitleView);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayOptions(actionBar.getDisplayOptions() | ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(container);
    }

    /**
     * True for anything but the -1 sentinel.
     */
    static boolean isValidColor(int value) {
        return value != -1;
    }
}
