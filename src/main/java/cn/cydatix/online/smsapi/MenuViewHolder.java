/*
 * Holds a submenu row's label, stored as the row's tag for reuse.
 */
package cn.cydatix.online.smsapi;

import android.widget.TextView;

final class MenuViewHolder {
    TextView label;
}
