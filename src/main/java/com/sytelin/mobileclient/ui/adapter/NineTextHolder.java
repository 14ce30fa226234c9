package com.sytelin.mobileclient.ui.adapter;

import android.widget.TextView;

/**
 * Holds the nine text views of a single list row.
 */
class NineTextHolder
{
	TextView  text1;
	TextView  text2;
	TextView  text3;
	TextView  text4;
	TextView  text5;
	TextView  text6;
	TextView  text7;
	TextView  text8;
	TextView  text9;
}
