package com.sytelin.mobileclient.ui.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.MainApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class UiLoadingLayoutTest {
    @Test
    public void statesShowTheirViewAndTheErrorViewRetries() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UiLoadingLayout layout = new UiLoadingLayout(activity, Robolectric.buildAttributeSet().build());
        final int[] retries = {0};
        layout.setOnClickListener(null, new View.OnClickListener() {
            public void onClick(View v) {
                retries[0]++;
            }
        }, null);
        layout.setLoadingState(LoadingState.LOADING);
        assertEquals(View.VISIBLE, layout.findViewById(R.id.ui_loading_progress).getVisibility());
        layout.setLoadingState(LoadingState.ERROR);
        assertEquals(View.GONE, layout.findViewById(R.id.ui_loading_progress).getVisibility());
        layout.findViewById(R.id.ui_loading_error).performClick();
        assertEquals(1, retries[0]);
        layout.setLoadingState(LoadingState.NO_RESULT);
        assertEquals(View.VISIBLE, layout.findViewById(R.id.ui_loading_no_result).getVisibility());
        layout.setLoadingState(LoadingState.FINISH);
        assertEquals(View.GONE, layout.getVisibility());
    }
}
