/*
 * Keeps the tab strip in step with swipes: when the ViewPager selects a page, the bottom line
 * under the tab at the same index is shown and every other tab's line is hidden. It relies on
 * showResult adding tabs in page order. Scroll callbacks do nothing.
 */
package com.sytelin.mobileclient.ui.activity.pkgnewremain;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.sytelin.mobileclient.ui.activity.pkgnewremain.widget.PkgTitleItem;

class PkgPageChangeListener implements ViewPager.OnPageChangeListener {
    final PkgNewRemainActivity activity;

    PkgPageChangeListener(PkgNewRemainActivity activity0) {
        activity = activity0;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < activity.titleContainer.getChildCount(); i++) {
            PkgTitleItem titleItem = null;
            if (activity.titleContainer.getChildAt(i) != null
                    && activity.titleContainer.getChildAt(i) instanceof PkgTitleItem) {
                titleItem = (PkgTitleItem) activity.titleContainer
                        .getChildAt(i);
                if (i == position) {
                    titleItem.getBottomLine().setVisibility(View.VISIBLE);
                } else {
                    titleItem.getBottomLine().setVisibility(View.GONE);
                }
            }
        }
    }
}
