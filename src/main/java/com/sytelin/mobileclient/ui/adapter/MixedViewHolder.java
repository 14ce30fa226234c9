/*
 * Container for two image views and three text views, all null until they are assigned.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MixedViewHolder {

    ImageView imageView;
    TextView textView;
    TextView subTextView;
    ImageView imageView2;
    TextView textView2;

}
