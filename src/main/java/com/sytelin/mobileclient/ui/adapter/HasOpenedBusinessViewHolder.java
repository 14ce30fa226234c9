/*
 * Groups three text views of one list row with the HasOpenedBusinessListAdapter passed in, held in
 * a final field.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.widget.TextView;

class HasOpenedBusinessViewHolder {

    final HasOpenedBusinessListAdapter adapter;
    TextView firstTextView;
    TextView secondTextView;
    TextView thirdTextView;

    HasOpenedBusinessViewHolder(HasOpenedBusinessListAdapter adapter) {
        this.adapter = adapter;
    }

}
