package com.sytelin.mobileclient.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.model.ChartBarStyle;
import com.sytelin.mobileclient.model.ChartEntry;
import com.sytelin.mobileclient.model.ChartLabel;
import com.sytelin.mobileclient.ui.widget.indicator.NavigationIndicator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The charts place their bars and points from the values; the navigation bar selects a tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class ChartsAndIndicatorTest {

    /** A canvas that keeps the bars and points drawn on it. */
    static class Recorder extends Canvas {
        final List<Rect> bars = new ArrayList<Rect>();
        final List<PointF> points = new ArrayList<PointF>();

        Recorder() {
            super(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawRect(Rect r, Paint paint) {
            bars.add(new Rect(r));
        }

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            points.add(new PointF(cx, cy));
        }
    }

    static Recorder draw(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 800, 600);
        Recorder canvas = new Recorder();
        view.draw(canvas);
        return canvas;
    }

    static ChartEntry bar(float value) {
        ChartEntry entry = new ChartEntry();
        ChartBarStyle style = new ChartBarStyle(new Paint());
        style.setValue(value);
        entry.setBar(style);
        entry.setTopLabel(new ChartLabel(new Paint()));
        entry.setBottomLabel(new ChartLabel(new Paint()));
        return entry;
    }

    @Test
    public void barsStandInOrderAndRiseWithTheirValues() {
        ChartView chart = new ChartView(RuntimeEnvironment.getApplication());
        chart.setListDrawDatas(Arrays.asList(bar(5), bar(15), bar(10)));
        List<Rect> bars = draw(chart).bars;
        assertEquals(3, bars.size());
        assertTrue(bars.get(0).right < bars.get(1).left && bars.get(1).right < bars.get(2).left);
        assertEquals(bars.get(0).bottom, bars.get(2).bottom);
        assertTrue(bars.get(1).top < bars.get(2).top && bars.get(2).top < bars.get(0).top);
    }

    @Test
    public void brokenLinePointsStepAlongXAndTheHighestReachesTheTop() {
        ChartBrokenView chart = new ChartBrokenView(RuntimeEnvironment.getApplication());
        List<ChartPoint> data = new ArrayList<ChartPoint>();
        for (float value : new float[] {10, 30, 0}) {
            ChartPoint point = new ChartPoint();
            point.setValue(value);
            point.setValueText(String.valueOf(value));
            data.add(point);
        }
        chart.setDataSource(data);
        List<PointF> points = draw(chart).points;
        assertEquals(3, points.size());
        assertEquals(points.get(1).x - points.get(0).x, points.get(2).x - points.get(1).x, 0.01f);
        assertTrue(points.get(1).x > points.get(0).x);
        assertTrue(points.get(1).y < points.get(0).y && points.get(0).y < points.get(2).y);
        assertEquals(chart.getViewHeight(), points.get(2).y, 0.01f);
    }

    @Test
    public void tappedTabIsReportedByItsTypeAndTheSliderMovesToIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        NavigationIndicator indicator = new NavigationIndicator(parent, activity);
        final int[] selected = {0};
        indicator.setOnSelectListener(type -> selected[0] = type);
        draw(parent);
        LinearLayout tabs = parent.findViewById(R.id.holder);
        View tab = tabs.getChildAt(3);
        assertTrue(tab.getLeft() > 0);

        tab.performClick();
        assertEquals(4, selected[0]);
        Animation slide = parent.findViewById(R.id.slider).getAnimation();
        slide.initialize(0, 0, 0, 0);
        Transformation moved = new Transformation();
        slide.getTransformation(0, moved);
        slide.getTransformation(1000, moved);
        float[] values = new float[9];
        moved.getMatrix().getValues(values);
        assertEquals(tab.getLeft(), values[Matrix.MTRANS_X], 0.01f);

        indicator.setHighlight(4, true);
        GradientDrawable mark = (GradientDrawable) ((TextView) tab.findViewById(R.id.txt)).getCompoundDrawables()[0];
        assertEquals(0xffe53935, mark.getColor().getDefaultColor());
    }
}
