package com.sytelin.mobileclient.ui.widget.indicator;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class NavigationIndicatorTest {
    @Test
    public void tappingATabReportsItsFlowType() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        NavigationIndicator indicator = new NavigationIndicator(parent, activity);
        final int[] selected = {0};
        indicator.setOnSelectListener(new OnSelectListener() {
            public void onSelected(int type) {
                selected[0] = type;
            }
        });
        LinearLayout holder = (LinearLayout) parent.findViewById(R.id.holder);
        assertEquals(5, holder.getChildCount());
        NavigationItem item = (NavigationItem) holder.getChildAt(2);
        assertEquals("省内流量", item.getLabel());
        item.performClick();
        assertEquals(3, selected[0]);
    }
}
