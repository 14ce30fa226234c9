/*
 * Plain container for one image view and four text views; with no constructor logic, every field
 * starts null.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ImageFourTextViewHolder {
    ImageView imageView;
    TextView firstTextView;
    TextView secondTextView;
    TextView thirdTextView;
    TextView fourthTextView;
}
