/*
 * TextView that reports itself as always focused.
 */
package com.sytelin.mobileclient.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AlwaysMarqueeTextView extends TextView {
    public AlwaysMarqueeTextView(Context context) {
        super(context);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    /**
     * TextView runs a marquee only while focused or selected, so returning true keeps the text
     * scrolling even while another view holds focus.
     */
    @Override
    public boolean isFocused() { return true; }

}
