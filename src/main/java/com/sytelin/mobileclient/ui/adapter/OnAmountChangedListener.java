/*
 * Callback that receives the recomputed pay amount and discount after an amount edit.
 */
package com.sytelin.mobileclient.ui.adapter;

public interface OnAmountChangedListener {
	void onAmountChanged(double payNum, double discount);
}
