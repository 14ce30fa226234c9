/*
 * When a popup dialog closes, saves the popup's id, title and content as a message through
 * MessageUtils.insertMessage, with the remaining arguments fixed.
 */
package com.sytelin.mobileclient.ui.fragments;

import android.content.DialogInterface;

import com.sytelin.mobileclient.model.PopInfo;
import com.sytelin.mobileclient.utils.MessageUtils;

class FragmentMainDismissStatListener implements DialogInterface.OnDismissListener {
    final FragmentMain outer;
    private final PopInfo info;

    FragmentMainDismissStatListener(FragmentMain outer, PopInfo info) {
        this.outer = outer;
        this.info = info;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // This listener fires on every dismissal, whether by button, back key or code, so an
        // insert happens each time this dialog closes.
        MessageUtils.insertMessage(String.valueOf(this.info.getId()), this.info.getTitle(), this.info.getContent(), null, null, 1, String.valueOf(this.info.getId()), null, "1");
    }
}
