package com.sytelin.mobileclient.ui.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.sytelin.mobileclient.R;
import java.util.ArrayList;
import com.sytelin.mobileclient.MainApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class AutoScrollUpTextViewTest {
    private static AdvertisementItem item(String title) {
        AdvertisementItem item = new AdvertisementItem();
        item.title = title;
        item.info = title + " info";
        return item;
    }

    @Test
    public void advancesOneItemPerTickAndReportsTheDataPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MainScrollUpAdvertisementView view = new MainScrollUpAdvertisementView(activity);
        ArrayList<AdvertisementItem> ads = new ArrayList<AdvertisementItem>();
        ads.add(item("a"));
        ads.add(item("b"));
        view.setData(ads);
        final int[] clicked = {-1};
        view.setOnItemClickListener(new AutoScrollItemListener() {
            public void onItemClick(int position) {
                clicked[0] = position;
            }
        });
        View row = view.getAdapter().getView(3, null, new FrameLayout(activity));
        assertEquals("b", ((TextView) row.findViewById(R.id.main_activity_scroll_advertisement_title)).getText().toString());
        row.performClick();
        assertEquals(1, clicked[0]);

        view.setTimer(1000L);
        view.start();
        ShadowLooper.idleMainLooper(2100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(2, view.getCurrentPosition());
        view.stop();
        ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(2, view.getCurrentPosition());
    }
}
