package com.sytelin.mobileclient.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.sytelin.mobileclient.utils.AlignLeftGallery;

/**
 * A row of items from an adapter, the first at the left edge (the flow monitor's app icons).
 */
public class HorizontalListView extends AlignLeftGallery {

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
