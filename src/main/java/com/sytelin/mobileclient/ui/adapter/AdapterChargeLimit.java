/*
 * Drives a list of charge amounts in which one row is selected and the last row is a custom entry
 * for a typed amount. setDataSource sorts incoming items into shown and hidden lists by their show
 * flag, appends the custom entry, refreshes, and reports the selected amount to the listener.
 * getView binds each row through loadItemData, which styles the row at curSelectPos differently
 * from the rest. getSelfDicsount turns a typed amount into a discount by scanning shown items and
 * then hidden ones. getMoney and getActualMoney read the row at the same index.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.model.ChargeLimitItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AdapterChargeLimit extends BaseAdapter {
	private static final int FLAG_SHOW = 1;
	/**
	 * Items whose show flag is not FLAG_SHOW; they are never drawn but still count in discount
	 * lookup.
	 */
	private List<ChargeLimitItem> inVisiabledata = new ArrayList<ChargeLimitItem>();
	/**
	 * Rows that are drawn, with the type 1 custom entry kept as the last element.
	 */
	private List<ChargeLimitItem> showData = new ArrayList<ChargeLimitItem>();

	int curSelectPos = 0;
	OnAmountChangedListener listener;

	private ResultReceiver softKeyReceiver = new ResultReceiver(new Handler()) {
		@Override
		protected void onReceiveResult(int resultCode, Bundle resultData) {
		}
	};

	public AdapterChargeLimit() {
		checkData();
	}

	public AdapterChargeLimit(OnAmountChangedListener l) {
		checkData();
		setPayMoneyListener(l);
	}

	/**
	 * Appends a fresh type 1 item, the custom amount row, so the list holds at least that row
	 * before any data arrives.
	 */
	private void checkData() {
		ChargeLimitItem item = new ChargeLimitItem();
		item.setType(1);
		showData.add(item);
	}

	/**
	 * Returns the discount of the first item, in list order, whose amount is at least the given
	 * one; shown items come before hidden ones and type 1 rows are skipped. With shown amounts 50
	 * and 100: 30 gives 0, 70 gives the 100 item's discount, and 150 moves on to the hidden list
	 * and gives 0 if nothing there is large enough.
	 */
	final double getSelfDicsount(double amount) {
		if (amount < showData.get(0).getAmount()) {
			return 0;
		} else {
			for (int i = 0; i < showData.size(); i++) {
				ChargeLimitItem item = showData.get(i);
				if (item.getType() == 1)
					continue;
				if (amount <= item.getAmount()) {
					return item.getDiscount();
				}
			}
			for (ChargeLimitItem item : inVisiabledata) {
				if (amount <= item.getAmount()) {
					return item.getDiscount();
				}
			}
		}
		return 0;
	}

	@SuppressLint({ "ServiceCast", "InlinedApi" })
	final void hideSofrKeyBoard(View v) {
		InputMethodManager mImm = ((InputMethodManager) MainApplication
				.getInstance().getSystemService(
						android.content.Context.INPUT_METHOD_SERVICE));
		mImm.hideSoftInputFromWindow(v.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS, softKeyReceiver);
	}

	private void loadItemData(ChargeLimitHolder holder, int position,
			Resources resources) {
		if (curSelectPos == position) {
			holder.minText.setBackgroundResource(R.drawable.charge_item_bg2);
			holder.maxText.setBackgroundResource(R.drawable.charge_item_bg2);
			holder.minText.setTextColor(resources.getColor(R.color.sky_blue));
		} else {
			holder.minText.setBackgroundResource(R.drawable.charge_item_bg);
			holder.maxText.setBackgroundResource(R.drawable.charge_item_bg);
			holder.minText.setTextColor(resources.getColor(R.color.black));
		}
		ChargeLimitItem item = getItem(position);
		if (item != null) {
			if (item.getType() != 1) {
				String text = resources.getString(R.string.fe_pay,
						String.valueOf(item.getAmount()));
				holder.minText.setText(text);
				holder.minText.setVisibility(View.VISIBLE);
				holder.maxText.setVisibility(View.GONE);
				holder.maxText.clearFocus();
			} else {
				// Only the selected custom row switches to maxText; the watcher kept in the view's
				// tag is removed first, because a recycled row would otherwise collect one more
				// watcher on every bind.
				if (curSelectPos == position) {
					holder.minText.setVisibility(View.GONE);
					holder.maxText.setVisibility(View.VISIBLE);
					Object oldWatcher = holder.maxText
							.getTag(R.id.charge_program_item_max);
					if (oldWatcher instanceof TextWatcher) {
						holder.maxText
								.removeTextChangedListener((TextWatcher) oldWatcher);
					}
					// Cleared before the new watcher is attached, so this reset does not reach it.
					holder.maxText.setText("");
					holder.maxText.setTextColor(resources
							.getColor(R.color.black));
					ChargeAmountWatcher watcher = new ChargeAmountWatcher(
							this, holder.maxText, position);
					holder.maxText.addTextChangedListener(watcher);
					holder.maxText.setTag(R.id.charge_program_item_max, watcher);
				} else {
					holder.minText.setText("");
					holder.minText
							.setHint(resources.getString(R.string.charge_other));
					holder.minText.setHintTextColor(resources
							.getColor(R.color.black));
					holder.minText.setVisibility(View.VISIBLE);
					holder.maxText.setVisibility(View.GONE);
				}
			}
			// Rebound on every bind, because a recycled view still carries the listener for the
			// position it showed before.
			holder.minText.setOnClickListener(new ChargeLimitClickListener(
					this, position, holder));
		}
	}

	public double getActualMoney() {
		ChargeLimitItem item = getItem(curSelectPos);
		return item == null ? 0 : item.getActualAmount();
	}

	@Override
	public int getCount() {
		return showData.size();
	}

	@Override
	public ChargeLimitItem getItem(int pos) {
		// Out-of-range positions give null rather than throwing, which lets getMoney and
		// getActualMoney fall back to 0.
		if (pos >= showData.size()) {
			return null;
		}
		return showData.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	public int getMoney() {
		ChargeLimitItem item = getItem(curSelectPos);
		return item == null ? 0 : item.getAmount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChargeLimitHolder holder;
		if (convertView == null) {
			holder = new ChargeLimitHolder(this);
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.charge_program_item, parent, false);
			holder.minText = (TextView) convertView
					.findViewById(R.id.charge_program_item_min);
			holder.maxText = (TextView) convertView
					.findViewById(R.id.charge_program_item_max);
			convertView.setTag(holder);
		} else {
			holder = (ChargeLimitHolder) convertView.getTag();
		}
		loadItemData(holder, position, parent.getResources());
		return convertView;
	}

	public void setDataSource(List data) {
		showData.clear();
		inVisiabledata.clear();
		// With null or empty input both lists stay empty, and the method returns before it appends
		// the custom entry, refreshes or notifies the listener.
		if (data == null || data.isEmpty()) {
			return;
		}
		for (Iterator iterator = data.iterator(); iterator.hasNext();) {
			ChargeLimitItem item = (ChargeLimitItem) iterator.next();
			if (item != null) {
				if (item.getShowFlag() == FLAG_SHOW) {
					showData.add(item);
				} else {
					inVisiabledata.add(item);
				}
			}
		}
		// 回复默认选定
		if (curSelectPos > showData.size() - 1) {
			// The check runs before checkData appends the custom entry, so any index past the last
			// shown data item resets to 0. With two shown items, an earlier selection of 2 or 3
			// becomes 0.
			curSelectPos = 0;
		}
		// Re-adds the custom row that the clear removed.
		checkData();
		// 刷新自定义
		notifyDataSetChanged();

		// 设定默认选择
		if (listener != null)
			listener.onAmountChanged(
					showData.get(curSelectPos).getActualAmount(),
					showData.get(curSelectPos).getDiscount());
	}

	public void setPayMoneyListener(OnAmountChangedListener l) {
		this.listener = l;
	}
}
