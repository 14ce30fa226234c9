/*
 * Handles a tap on one row of an AdapterChargeLimit list by moving the adapter's single selection
 * to that row and reporting the selected item's price and discount to the adapter's listener. For
 * the custom-amount item (type 1), the price is first recomputed from the amount typed in the
 * row's maxText field.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.sytelin.mobileclient.model.ChargeLimitItem;
import com.sytelin.mobileclient.utils.FormatUtils;

class ChargeLimitClickListener implements View.OnClickListener {
	final AdapterChargeLimit limit;

	int position;
	
	ChargeLimitHolder holder;

	public ChargeLimitClickListener(AdapterChargeLimit adapterChargeLimit,
			int position, ChargeLimitHolder holder) {
		this.limit = adapterChargeLimit;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// Tapping the row that is already selected does nothing, so the listener only hears about
		// real changes.
		if (position != limit.curSelectPos) {
			limit.curSelectPos = position;
			limit.notifyDataSetChanged();
			ChargeLimitItem item = limit.getItem(limit.curSelectPos);
			if (item != null) {
				if (item.getType() != 1) {
					limit.hideSofrKeyBoard(holder.maxText);
				} else {
					// 自定义金额：按输入值计算折扣和价格
					String s = holder.maxText.getText().toString();
					String value = TextUtils.isEmpty(s) ? "0" : holder.maxText
							.getText().toString();
					// An empty field counts as 0. Text that is not an integer makes
					// Integer.valueOf throw NumberFormatException.
					int amount = Integer.valueOf(value);
					item.setAmount(amount);
					item.setDiscount(limit.getSelfDicsount(amount));
					// The price is amount times discount times 0.1, e.g. 200 at discount 8 gives
					// 200 * 8 * 0.1 = 160.
					item.setPrice(FormatUtils.formatDouble(item.getAmount() * item.getDiscount() * 0.1));
				}
				if (limit.listener != null) {
					limit.listener.onAmountChanged(item.getPrice(), item.getDiscount());
				}
			}
		}
	}

}
