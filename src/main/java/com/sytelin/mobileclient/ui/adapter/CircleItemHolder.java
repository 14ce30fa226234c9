/*
 * Holds the title and detail TextViews of one CricleListItemAdapter row, with a reference to that
 * adapter.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.widget.TextView;

// 用来接收 数据与 ui
public class CircleItemHolder {
	TextView                titleText;
	TextView                detailText;
	final CricleListItemAdapter owner;
 
    public CircleItemHolder(CricleListItemAdapter adapter){
    	this.owner = adapter;
    }
}
