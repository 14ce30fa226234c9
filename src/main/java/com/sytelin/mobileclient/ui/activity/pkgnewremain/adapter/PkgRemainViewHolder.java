/*
 * Caches a row's child views so getView looks them up only when the row is first inflated;
 * usedView holds the remaining amount.
 */
package com.sytelin.mobileclient.ui.activity.pkgnewremain.adapter;

import android.widget.ProgressBar;
import android.widget.TextView;

class PkgRemainViewHolder {
    TextView nameView;
    TextView totalUnitView;
    TextView usedView;
    TextView usedUnitView;
    TextView totalView;
    ProgressBar progressBar;
    TextView percentView;

}
