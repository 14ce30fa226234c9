package com.sytelin.mobileclient.ui.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

/**
 * A date picker that hands the date set, with the view it was opened for, to a DateChangeListener.
 */
public class DateSelectDialog extends DatePickerDialog {

    public DateSelectDialog(Context context, final DateChangeListener listener, final View view,
            int year, int monthOfYear, int dayOfMonth) {
        super(context, new OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
                listener.onDateSet(view, year, monthOfYear, dayOfMonth);
            }
        }, year, monthOfYear, dayOfMonth);
    }
}
