package com.sytelin.mobileclient.ui.widget;

import android.view.View;

/**
 * Told by DateSelectDialog the date that was set, with the view the date is for.
 */
public interface DateChangeListener {
    void onDateSet(View view, int year, int monthOfYear, int dayOfMonth);
}
