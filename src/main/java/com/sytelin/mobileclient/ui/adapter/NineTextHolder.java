/*
 * Holds nine TextView references, textView1 to textView9, for one row.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.widget.TextView;

class NineTextHolder
{
	TextView  textView1;
	TextView  textView2;
	TextView  textView3;
	TextView  textView4;
	TextView  textView5;
	TextView  textView6;
	TextView  textView7;
	TextView  textView8;
	TextView  textView9;
}
