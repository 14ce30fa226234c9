/*
 * Reacts to edits of an amount field. It parses the text as a whole number and caps it at 5000. It
 * then stores the amount on the owner's item at the fixed position, recomputes the discount and
 * the pay amount, and reports both to the owner's listener when one is set.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import com.sytelin.mobileclient.model.ChargeLimitItem;
import com.sytelin.mobileclient.utils.FormatUtils;

class ChargeAmountWatcher implements TextWatcher {

	final AdapterChargeLimit owner;
	TextView                 amountView;
	int                      position;

	public ChargeAmountWatcher(AdapterChargeLimit adapter, TextView amountView,
			int position) {
		this.owner = adapter;
		this.amountView = amountView;
		this.position = position;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String temp;
		// Empty text counts as an amount of 0, so clearing the field resets the item rather than
		// failing.
		if (TextUtils.isEmpty(s.toString())) {
			temp = "0";
		} else {
			temp = s.toString();
		}
		// Integer.valueOf throws NumberFormatException for text that is not a whole number or is
		// outside the int range.
		int amount = Integer.valueOf(temp);
		if (amount > 5000) {
			amountView.setText("5000");
			amount = 5000;
		}

		ChargeLimitItem item = owner.getItem(position);
		if (item != null) {
			item.setAmount(amount);
			item.setDiscount(owner.getSelfDicsount(amount));
			// Pay amount is amount times discount times 0.1; for example 200 at discount 9.5 gives
			// 190.
			item.setPayNum(FormatUtils.format(item.getAmount() * item.getDiscount() * 0.1));
			if (owner.listener != null) {
				owner.listener.onAmountChanged(item.getPayNum(), item.getDiscount());
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
