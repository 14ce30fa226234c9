/*
 * Holds the image and title views of one SingleBusinessGalleryAdapter item, with a reference to
 * that adapter.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SingleBusinessGalleryHolder {
	final SingleBusinessGalleryAdapter adapter;
	ImageView                          image;
	TextView                           titleText;

	SingleBusinessGalleryHolder(SingleBusinessGalleryAdapter adapter) {
		this.adapter = adapter;
	}

}
