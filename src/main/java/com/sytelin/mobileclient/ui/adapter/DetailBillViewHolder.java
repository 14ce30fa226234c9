/*
 * Groups one list row's image view and text view with the DetailBillAdatper passed to the
 * constructor.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class DetailBillViewHolder {

    final DetailBillAdatper adapter;
    ImageView imageView;
    TextView textView;

    DetailBillViewHolder(DetailBillAdatper adapter) {
        this.adapter = adapter;
    }
}
