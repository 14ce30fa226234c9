package com.sytelin.mobileclient.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.model.ChartBarStyle;
import com.sytelin.mobileclient.model.ChartEntry;
import com.sytelin.mobileclient.model.ChartLabel;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The charts place their bars, points and texts from their data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class ChartsTest {
    /** Keeps what the views draw. */
    static class Recorder extends Canvas {
        final List<Rect> rects = new ArrayList<Rect>();
        final List<float[]> circles = new ArrayList<float[]>();
        final List<String> texts = new ArrayList<String>();
        final List<float[]> textAt = new ArrayList<float[]>();

        @Override
        public void drawRect(Rect r, Paint paint) {
            rects.add(new Rect(r));
        }

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            circles.add(new float[] {cx, cy});
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
            textAt.add(new float[] {x, y});
        }
    }

    private static ChartPoint point(String label, float value) {
        ChartPoint p = new ChartPoint();
        p.setLabel(label);
        p.setValue(value);
        p.setValueText(String.valueOf(value));
        return p;
    }

    @Test
    public void brokenLineDrawsOnePointPerValueHigherForLargerValues() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChartBrokenView chart = new ChartBrokenView(activity);
        chart.setXStep(100);
        List<ChartPoint> data = new ArrayList<ChartPoint>();
        data.add(point("1月", 10));
        data.add(point("2月", 40));
        data.add(point("3月", 20));
        chart.setDataSource(data);
        Recorder canvas = new Recorder();
        chart.draw(canvas);
        assertEquals(3, canvas.circles.size());
        assertEquals(100f, canvas.circles.get(1)[0] - canvas.circles.get(0)[0], 0.01f);
        assertTrue(canvas.circles.get(1)[1] < canvas.circles.get(2)[1]);
        assertTrue(canvas.circles.get(2)[1] < canvas.circles.get(0)[1]);
        assertEquals("40.0", canvas.texts.get(1));

        Recorder labels = new Recorder();
        chart.new LabelView(activity).draw(labels);
        assertEquals("3月", labels.texts.get(2));
        assertTrue(labels.textAt.get(2)[0] > labels.textAt.get(1)[0]);
    }

    private static ChartEntry entry(float value, String text) {
        ChartEntry entry = new ChartEntry();
        ChartBarStyle bar = new ChartBarStyle(new Paint());
        bar.setValue(value);
        entry.setBar(bar);
        ChartLabel top = new ChartLabel(new Paint());
        top.setText(text);
        entry.setTopLabel(top);
        ChartLabel bottom = new ChartLabel(new Paint());
        bottom.setText("m" + text);
        entry.setBottomLabel(bottom);
        return entry;
    }

    @Test
    public void barChartDrawsOneBarPerEntryTallerForLargerValues() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<ChartEntry> entries = new ArrayList<ChartEntry>();
        entries.add(entry(5, "5"));
        entries.add(entry(10, "10"));
        ChartView chart = new ChartView(activity, entries);
        Recorder canvas = new Recorder();
        chart.draw(canvas);
        assertEquals(2, canvas.rects.size());
        Rect first = canvas.rects.get(0);
        Rect second = canvas.rects.get(1);
        assertTrue(second.left > first.right);
        assertEquals(first.bottom, second.bottom);
        assertTrue(second.top < first.top);
        assertTrue(canvas.texts.contains("m10"));
    }
}
