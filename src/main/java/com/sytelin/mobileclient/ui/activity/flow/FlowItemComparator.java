/*
 * Orders IconInfo items by offsetX in descending order, for sorting through the raw Comparator
 * interface.
 */
package com.sytelin.mobileclient.ui.activity.flow;

import com.sytelin.mobileclient.model.IconInfo;

import java.util.Comparator;

/**
 * 流量对比器
 */
class FlowItemComparator implements Comparator {

	final AppFlowSeqActivity activity;

	FlowItemComparator(AppFlowSeqActivity activity) {
		this.activity = activity;
	}
	/**
	 * A larger offsetX sorts first: 10 against 3 returns -1, and equal values return 0.
	 */
	public int compareItems(IconInfo iconItem1, IconInfo iconItem2) {
		//排序
		if (iconItem1.getOffsetX() > iconItem2.getOffsetX())
			return -1;
		else if (iconItem1.getOffsetX() < iconItem2.getOffsetX())
			return +1;
		else
			return 0;
	}

	@Override
	public int compare(Object a, Object b) {
		// Both arguments are cast, so any element that is not an IconInfo throws
		// ClassCastException.
		return compareItems((IconInfo) a, (IconInfo) b);
	}
}
