/*
 * Groups one row's image view and two text views with the HasBusinessListAdapter given to the
 * constructor, kept as a final field.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/*已办的业务*/
class HasBusinessViewHolder {

    final HasBusinessListAdapter adapter;
    ImageView imageView;
    TextView textView;
    TextView textView2;

    HasBusinessViewHolder(HasBusinessListAdapter adapter) {
        this.adapter = adapter;
    }
}
