/*
 * Text watcher for the search input. After each edit it sets the clear button's visibility from
 * the text length, then either submits a search or resets the search.
 */
package com.sytelin.mobileclient.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** 搜索输入框的文字监听事件 */
class HomeSearchTextWatcher implements TextWatcher {

    final HomeSearchActivity activity;

    HomeSearchTextWatcher(HomeSearchActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        int textLen = s.length();
        View target = activity.clearSearchView;
        activity.updateVisibility(Integer.valueOf(textLen), target, null);

        // Because the text is trimmed, input made only of spaces resets the search. The clear
        // button still receives that input's nonzero length.
        String key = s.toString().trim();
        if (key.length() > 0) {
            activity.submitSearch();
        } else {
            activity.resetSearch(false);
        }
    }
}
