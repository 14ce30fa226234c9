/*
 * Caches the child views of one shop grid cell, so the adapter can rebind a recycled cell without
 * searching it again.
 */
package com.sytelin.mobileclient.ui.fragments.widget;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * <p>
 * <b>商城GridView Item标签
 * </p>
 */

class ShopViewHolder {

    ImageView image;

    TextView title;

    TextView subtitle;

    TextView price;

    ImageView imageTag;

    ImageView imageCorner;

    ImageView imageLine;

    ImageView imageDivider;

    final ShopWidget.AdapterShop owner;

    ShopViewHolder(ShopWidget.AdapterShop owner) {
        this.owner = owner;
    }

}
