/*
 * Click handler for one service's unsubscribe dialog. It closes the dialog, records the selected
 * position and starts the transaction with the service's unit and hint.
 */
package com.sytelin.mobileclient.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.sytelin.mobileclient.model.ServiceInfoBean;
import com.sytelin.mobileclient.utils.DialogConfig;

class UnsubscribeClickListener implements View.OnClickListener {

    final HasOpenedBusinessActivity activity;
    private final DialogConfig dialogHelper;
    private final int position;
    private final ServiceInfoBean orderInfo;

	UnsubscribeClickListener(HasOpenedBusinessActivity activity, DialogConfig dialogHelper, int position,
			ServiceInfoBean info) {
        this.activity = activity;
		this.dialogHelper = dialogHelper;
		this.position = position;
		orderInfo = info;
	}


	@Override
	public void onClick(View v) {
		dialogHelper.dismiss();
		// Stores the position minus one, so position 3 becomes 2.
		activity.selectedPosition = position - 1;

		// An empty or null unit shows a failure toast instead of a transaction. An empty or null
		// hint is passed as an empty string.
		if (!TextUtils.isEmpty(orderInfo.getUnit()))
			activity.transactBusiness(orderInfo.getUnit(),
					TextUtils.isEmpty(orderInfo.getHint()) ? "" : orderInfo
							.getHint());
		else
			Toast.makeText(activity, "退订失败", Toast.LENGTH_SHORT).show();
	}
}
