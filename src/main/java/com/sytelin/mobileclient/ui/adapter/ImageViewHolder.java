/*
 * Holds a single image view; the empty constructor leaves it null until assigned.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.widget.ImageView;

class ImageViewHolder {

    ImageView imageView;

    ImageViewHolder() {
    }
}
