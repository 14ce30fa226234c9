/*
 * Runnable that loads every stored search history record and refills the search activity's shared
 * result list with the keywords. It then flags whether results exist and signals the handler to
 * refresh.
 */
package com.sytelin.mobileclient.ui.activity;

import java.util.Collections;
import java.util.List;

import com.sytelin.mobileclient.db.dao.localdb.LocalDbManager;
import com.sytelin.mobileclient.db.dao.localdb.SearchHistory;

/**
 * 加载搜索历史记录
 */
class HomeSearchHistoryLoader implements Runnable {

    final HomeSearchActivity activity;

    HomeSearchHistoryLoader(HomeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<SearchHistory> list = LocalDbManager.getInstance().getSearchHistoryDao().loadAll();
        activity.results.clear();
        synchronized (activity.results) {
            for (SearchHistory history : list) {
                String keyword = history.getKeyword();
                activity.results.add(keyword);
            }
            // Reversing puts the last loaded record first. For example, records a, b, c are shown
            // as c, b, a.
            Collections.reverse(activity.results);

            activity.setResultVisible(activity.results.size() != 0);
            // Message 10222 makes the search message handler refresh the adapter.
            activity.handler.sendEmptyMessage(10222);
        }
    }
}
