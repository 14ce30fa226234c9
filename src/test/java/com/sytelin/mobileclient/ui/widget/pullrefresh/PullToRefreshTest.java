package com.sytelin.mobileclient.ui.widget.pullrefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import com.sytelin.mobileclient.MainApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class PullToRefreshTest {
    private static void touch(PullToRefreshBase view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
    }

    @Test
    public void aLongPullRefreshesUntilTheHelperEndsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshScrollView view = new PullToRefreshScrollView(activity, Robolectric.buildAttributeSet().build());
        view.addView(new TextView(activity));
        final int[] calls = {0};
        view.setOnRefreshListener(new PullRefreshListener() {
            public void onRefresh(PullToRefreshBase refreshView) {
                calls[0]++;
            }
        });
        touch(view, MotionEvent.ACTION_DOWN, 0);
        touch(view, MotionEvent.ACTION_MOVE, 40);
        touch(view, MotionEvent.ACTION_UP, 40);
        assertEquals(0, calls[0]);

        touch(view, MotionEvent.ACTION_DOWN, 0);
        touch(view, MotionEvent.ACTION_MOVE, 2000);
        touch(view, MotionEvent.ACTION_UP, 2000);
        assertEquals(1, calls[0]);
        assertTrue(view.isRefreshing());
        assertEquals(1, view.getRefreshableView().getChildCount());

        new PullToRefreshHelper(view).setRefreshState(3, 0L);
        assertFalse(view.isRefreshing());
        assertTrue(view.getLastUpdatedLabel().toString().startsWith("暂无新数据"));
    }

    @Test
    public void aListPullsOnlyFromItsTop() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshListView view = new PullToRefreshListView(activity, Robolectric.buildAttributeSet().build());
        String[] rows = new String[40];
        java.util.Arrays.fill(rows, "row");
        view.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
        final int[] calls = {0};
        view.setOnRefreshListener(new PullRefreshListener() {
            public void onRefresh(PullToRefreshBase refreshView) {
                calls[0]++;
            }
        });
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 400);
        view.getRefreshableView().setSelection(20);
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 400);
        touch(view, MotionEvent.ACTION_DOWN, 0);
        touch(view, MotionEvent.ACTION_MOVE, 2000);
        touch(view, MotionEvent.ACTION_UP, 2000);
        assertEquals(0, calls[0]);

        view.getRefreshableView().setSelection(0);
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 400);
        touch(view, MotionEvent.ACTION_DOWN, 0);
        touch(view, MotionEvent.ACTION_MOVE, 2000);
        touch(view, MotionEvent.ACTION_UP, 2000);
        assertEquals(1, calls[0]);
    }
}
