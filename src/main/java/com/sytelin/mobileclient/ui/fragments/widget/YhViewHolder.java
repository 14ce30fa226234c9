/*
 * Caches the image view of one YhView grid cell for reuse when the cell is recycled.
 */
package com.sytelin.mobileclient.ui.fragments.widget;

import android.widget.ImageView;

class YhViewHolder {

    ImageView image;

    final YhView.AdapterYH owner;

    YhViewHolder(YhView.AdapterYH owner) {
        this.owner = owner;
    }

}
