/*
 * Holds three TextView references for one list row.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.widget.TextView;

class ThreeTextHolder
{
	TextView  text1;
	TextView  text2;
	TextView  text3;
}
