package com.sytelin.mobileclient.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The flow monitor's chart: one bar for each of the last 60 seconds, as high as the traffic of
 * that second. Touching it tells the listener which second the finger is on.
 */
public class MyView extends View {

    private static final int POSITIONS = 60;

    private final List<Long> samples = new ArrayList<Long>();
    private final Paint barPaint = new Paint();
    private final Paint selectedPaint = new Paint();
    private OnPosChangeListener listener;
    private int selected = -1;

    public MyView(Context context) {
        super(context);
        barPaint.setColor(0xff039be5);
        selectedPaint.setColor(0xfffb8c00);
    }

    public void setOnTouchPosChaListener(OnPosChangeListener listener) {
        this.listener = listener;
    }

    /** Adds the next second's traffic; the oldest second goes once there are 60. */
    public void addSample(long bytes) {
        samples.add(bytes);
        if (samples.size() > POSITIONS) {
            samples.remove(0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long max = 1;
        for (long sample : samples) {
            max = Math.max(max, sample);
        }
        float barWidth = getWidth() / (float) POSITIONS;
        for (int i = 0; i < samples.size(); i++) {
            float top = getHeight() - getHeight() * samples.get(i) / (float) max;
            canvas.drawRect(i * barWidth, top, (i + 1) * barWidth - 1, getHeight(), i == selected ? selectedPaint : barPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean connected = event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL;
        int pos = (int) (event.getX() / (getWidth() / (float) POSITIONS));
        selected = connected && pos >= 0 && pos < samples.size() ? pos : -1;
        if (listener != null) {
            listener.onPosChanged(connected, selected);
        }
        invalidate();
        return true;
    }
}
