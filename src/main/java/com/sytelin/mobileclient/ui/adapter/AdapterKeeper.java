/*
 * Fills a fixed set of rows with no backing data, choosing each row's title and icon from string
 * and drawable resources by position. getView inflates or reuses a row, then loadItem hides the
 * detail text, sets the title and icon, and toggles icon4 and icon5 through resetLines.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;

public class AdapterKeeper extends BaseAdapter {

	/**
	 * Only positions 0 and 1 are requested; loadItem also has titles for 2 and 3, which appear
	 * only if this count is raised.
	 */
	private final static int DEFAULT_COUNT = 2;

	private String getString(int id) {
		return MainApplication.getInstance().getString(id);
	}

	private void loadItem(KeeperHolder holder, int pos) {
		holder.detailText.setVisibility(View.GONE);
		resetLines(holder, pos);
		// A position above 3 sets no title or icon, so a recycled row would keep those of the row
		// it showed before.
		if (pos == 0) {
			holder.titleText.setText(getString(R.string.keeper_net_connect));
			holder.icon.setImageResource(R.drawable.keeper_ic_setting);
		} else if (pos == 1) {
			holder.titleText.setText(getString(R.string.keeper_net_connect_fail));
			holder.icon.setImageResource(R.drawable.keeper_ic_drop);
		} else if (pos == 2) {
			holder.titleText.setText(getString(R.string.keeper_net_start_fail));
			holder.icon.setImageResource(R.drawable.keeper_ic_bug);
		} else if (pos == 3) {
			holder.titleText.setText(getString(R.string.keeper_modify_info));
			holder.icon.setImageResource(R.drawable.keeper_ic_update);
		}
	}

	private void resetLines(KeeperHolder holder, int pos) {
		// Position 0 shows both icon4 and icon5, and 1 hides icon4 and keeps icon5. Position 2
		// shows icon4 and makes icon5 INVISIBLE, so its space stays.
		if (pos%2 == 0) {
			holder.icon4.setVisibility(View.VISIBLE);
		} else {
			holder.icon4.setVisibility(View.GONE);
		}
		if (pos >=2) {
			holder.icon5.setVisibility(View.INVISIBLE);
		} else {
			holder.icon5.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public int getCount() {
		return DEFAULT_COUNT;
	}

	@Override
	public Object getItem(int pos) {
		// No item objects exist; each row is built from its position alone.
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		KeeperHolder holder;
		if (convertView == null) {
			holder = new KeeperHolder(this);
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.keeper_item_view, parent, false);

			holder.icon = (ImageView) convertView.findViewById(R.id.keeper_img);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.keeper_item_text_1);
			holder.detailText = (TextView) convertView
					.findViewById(R.id.keeper_item_text_2);
			holder.icon2 = (ImageView) convertView
					.findViewById(R.id.keeper_img_2);
			holder.icon4 = (ImageView) convertView
					.findViewById(R.id.keeper_icon_3);
			holder.icon3 = (ImageView) convertView
					.findViewById(R.id.keeper_icon_1);
			holder.icon5 = (ImageView) convertView
					.findViewById(R.id.keeper_icon_2);
			convertView.setTag(holder);
		} else {
			holder = (KeeperHolder) convertView.getTag();
		}
		loadItem(holder, position);
		return convertView;
	}
}
