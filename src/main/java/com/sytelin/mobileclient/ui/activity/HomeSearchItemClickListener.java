/*
 * Item click handler for the search list. It either searches again with a tapped history keyword
 * or opens the result at the tapped position.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class HomeSearchItemClickListener implements AdapterView.OnItemClickListener {

    final HomeSearchActivity activity;

    HomeSearchItemClickListener(HomeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.isResultVisible()) {
            // In the history view with the local option checked, a String item is uppercased into
            // the search input and then goes through the activity's click path for the cancel
            // view. Items that are not Strings do nothing.
            if (activity.localRadio.isChecked()) {
                Object obj = activity.adapter.getItem(position);
                // 直接搜索
                if (obj instanceof String) {
                    activity.searchInput.setText(((String) obj).toUpperCase());
                    activity.onClick(activity.cancelView);
                }
            } else {
                // 打开对应的结果
                activity.openResultItem(position);
            }
        } else {
            // 打开对应的结果
            activity.openResultItem(position);
        }
    }
}
