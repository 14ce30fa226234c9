/*
 * Retries the history load on click: it puts the loading layout into its loading state first, then
 * requests history for the activity's selectedDate.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

import com.sytelin.mobileclient.ui.widget.LoadingState;

class DoBusinessHistoryClickListener implements View.OnClickListener {
	final DoBusinessHistoryActivity activity;
	DoBusinessHistoryClickListener(DoBusinessHistoryActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadingLayout.setLoadingState(LoadingState.LOADING);
		DoBusinessHistoryActivity.dispatchRequestHistory(activity, true, activity.selectedDate);
	}

}
