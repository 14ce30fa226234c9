package com.sytelin.mobileclient.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.sytelin.mobileclient.R;

/**
 * Draws each point's label on its own row, using the same x positions as ChartBrokenView's points.
 */
public class ChartBrokenView$LabelView extends View{

    final ChartBrokenView chartView;

    public ChartBrokenView$LabelView(ChartBrokenView view, Context context) {
        super(context);
        chartView = view;
    }

    public ChartBrokenView$LabelView(ChartBrokenView view, Context context, AttributeSet attrs) {
        super(context, attrs);
        chartView = view;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Requires the chart's data to have been set before this view draws.
        for(int i = 0; i < chartView.data.size(); i++) {
            // Shares the chart's paint. The chart sets its own colours again before each use.
            chartView.paint.setColor(getResources().getColor(R.color.txt_normal));
            ChartPoint point = (ChartPoint) chartView.data.get(i);
            float f1 = chartView.getOriginX() + chartView.xStep * i - chartView.radius;
            String value = point.getLabel();
            float f2 = chartView.obtainTxtLeft(value, f1, 2 * chartView.radius, chartView.paint);
            int j = ChartBrokenView.DEFAULT_BOTTOMLABELPADDING;
            // Every label shares one baseline, DEFAULT_BOTTOMLABELPADDING from the top.
            canvas.drawText(value, f2, j, chartView.paint);
        }
    }

}
