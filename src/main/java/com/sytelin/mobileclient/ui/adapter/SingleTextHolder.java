/*
 * Holds the only name TextView of a text-only row.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.widget.TextView;

class SingleTextHolder {
	TextView nameText; // 单纯显示文本
}
