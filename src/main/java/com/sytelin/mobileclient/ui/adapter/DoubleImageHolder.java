/*
 * Holds two ImageViews and two TextViews for one list row.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class DoubleImageHolder {
	  ImageView  imageView1;
	  ImageView  imageView2;
	  TextView   textView1;
	  TextView   textView2;
}
