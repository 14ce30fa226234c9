/*
 * Holds one conversation row's child views, kept as the row's tag so recycled rows are refilled
 * rather than rebuilt.
 */
package cn.cydatix.online.smsapi;

import android.widget.ImageView;
import android.widget.TextView;

final class ConversationViewHolder {

    TextView title;
    TextView snippet;
    TextView date;
    ImageView icon;

    ConversationViewHolder() {
    }

}
