/*
 * Groups three text views of one list row with the DoBusinessHistoryListAdapter passed at
 * construction, which cannot be reassigned.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.widget.TextView;

class DoBusinessHistoryViewHolder {

    final DoBusinessHistoryListAdapter adapter;
    TextView firstTextView;
    TextView secondTextView;
    TextView thirdTextView;

    DoBusinessHistoryViewHolder(DoBusinessHistoryListAdapter adapter) {
        this.adapter = adapter;
    }

}
