/*
 * Holds four TwoHorizontalText views, first to fourth, for one list row.
 */
package com.sytelin.mobileclient.ui.adapter;

import com.sytelin.mobileclient.ui.widget.TwoHorizontalText;

class TwoHorizontalTextHolder
{
	TwoHorizontalText  firstView;
	TwoHorizontalText  secondView;
	TwoHorizontalText  thirdView;
	TwoHorizontalText  fourthView;
}
