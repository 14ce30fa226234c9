/*
 * Click handler that closes the dialog held by the given DialogConfig. It stores the activity
 * reference, but the click only dismisses the dialog.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

import com.sytelin.mobileclient.utils.DialogConfig;

class DismissDialogClickListener implements View.OnClickListener {

    final HasOpenedBusinessActivity activity;
    private final DialogConfig dialogHelper;

    DismissDialogClickListener(HasOpenedBusinessActivity activity, DialogConfig dialogHelper) {
        this.activity = activity;
        this.dialogHelper = dialogHelper;
    }

    @Override
    public void onClick(View v) {
        dialogHelper.dismiss();
    }
}
