/*
 * Holds three text views; there is no constructor, so all three start null.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.widget.TextView;

class ThreeTextViewHolder {

    TextView firstTextView;
    TextView secondTextView;
    TextView thirdTextView;
}
