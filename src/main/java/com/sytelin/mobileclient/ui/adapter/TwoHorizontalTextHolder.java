package com.sytelin.mobileclient.ui.adapter;

import com.sytelin.mobileclient.ui.widget.TwoHorizontalText;

/**
 * Holds four TwoHorizontalText widgets of a single list row.
 */
class TwoHorizontalTextHolder
{
	TwoHorizontalText  text1;
	TwoHorizontalText  text2;
	TwoHorizontalText  text3;
	TwoHorizontalText  text4;
}
