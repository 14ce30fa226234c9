/*
 * Tab change listener for the opened services screen. It switches the shared list adapter between
 * two cached service lists and requests a list only when its cache is null. Each branch first sets
 * the cancelEnabled flag and gives the adapter an empty list, so the other tab's rows are not
 * shown. It also sets the content layout's visibility before anything is loaded.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.model.ServiceInfoBean;
import com.sytelin.mobileclient.ui.widget.LoadingState;

import java.util.ArrayList;

class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final HasOpenedBusinessActivity activity;

    TabCheckedListener(HasOpenedBusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.tab_balance:
                activity.cancelEnabled = 0;
                activity.contentLayout.setVisibility(View.VISIBLE);
                activity.listAdapter.setDataSource(new ArrayList<ServiceInfoBean>());
                // A non-null cached list for this tab is shown as it is, even when it is empty.
                // Only the second tab checks for zero items.
                if (activity.serviceList == null)
                    activity.requestOpenServices();
                else {
                    activity.loadingLayout.setLoadingState(LoadingState.FINISH);
                    activity.setListVisible(true);
                    activity.listAdapter.setDataSource(activity.serviceList);
                }
                break;
            case R.id.tab_www:
                activity.cancelEnabled = 1;
                activity.contentLayout.setVisibility(View.GONE);
                activity.listAdapter.setDataSource(new ArrayList<ServiceInfoBean>());
                if (activity.services == null)
                    activity.requestCancelServices();
                else {
                    // An empty, non-null cache shows the no result state and does not call
                    // setListVisible, so the adapter keeps the empty list set above.
                    if (activity.services.size() == 0) {
                        activity.loadingLayout.setLoadingState(LoadingState.NO_RESULT);
                    } else {
                        activity.loadingLayout.setLoadingState(LoadingState.FINISH);
                        activity.setListVisible(true);
                        activity.listAdapter.setDataSource(activity.services);
                    }
                }
                break;
        }
    }
}
