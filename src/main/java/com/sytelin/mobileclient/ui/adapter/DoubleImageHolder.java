package com.sytelin.mobileclient.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the two icon views and two text views of one list row.
 */
class DoubleImageHolder {
	  ImageView  icon1;
	  ImageView  icon2;
	  TextView   text1;
	  TextView   text2;
}
