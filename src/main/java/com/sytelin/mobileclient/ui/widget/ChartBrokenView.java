/*
 * Draws a line chart. setDataSource stores a list of ChartPoint and derives yScale from the
 * largest value. onDraw then optionally fills the area under the polyline with a vertical
 * gradient, joins consecutive points with lines, draws a circle with its value text at each point,
 * and draws a baseline at the view height. Points sit xStep apart starting at leftMargin, and
 * values map so the maximum lands at 2*topMargin and zero lands at height. The inner LabelView is
 * a separate view that writes each point's label at the same x positions, using this chart's
 * paint, data and spacing. Dimension defaults are density-scaled once at class load.
 */
package com.sytelin.mobileclient.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.utils.FormatUtils;

import java.util.Iterator;
import java.util.List;

public class ChartBrokenView extends View {
    int radius;
    private int pointColor;
    private float yScale;
    private boolean isFill;
    Paint paint;
    List data;
    private int width;
    private int height;
    private int topMargin;
    int xStep;
    private int leftMargin;
    private int txtColor;
    private int txtSize;
    private DisplayMetrics displayMetrics;
    private Paint shaderPaint;
    private Shader shader;
    private static final int DEFAULT_POINTCOLOR = Color.parseColor("#4197e7");
    private static final int DEFAULT_TEXTCOLOR = Color.parseColor("#929ca5");
    private static final int DEFAULT_TEXTSIZE = 15;
    /**
     * Screen width; getActualWidth never returns less than this.
     */
    private static final int DEFAULT_WIDTH = FormatUtils.getScreenWidth();
    private static final int DEFAULT_HEIGHT = Math.round(155.0F * FormatUtils.getDensity());
    private static final int DEFAULT_TOPMARGIN = Math.round(20.0F * FormatUtils.getDensity());
    private static final int DEFAULT_LEFTMARGIN = Math.round(30.0F * FormatUtils.getDensity());
    private static final int DEFAULT_RADIUS = Math.round(4.0F * FormatUtils.getDensity());
    private static final int DEFAULT_XSTEP = Math.round(80.0F * FormatUtils.getDensity());
    /**
     * Baseline y at which LabelView draws each label.
     */
    static final int DEFAULT_BOTTOMLABELPADDING = Math.round(20.0F * FormatUtils.getDensity());

    public ChartBrokenView(Context context) {
        super(context);
        pointColor = DEFAULT_POINTCOLOR;
        txtColor = DEFAULT_TEXTCOLOR;
        txtSize = DEFAULT_TEXTSIZE;
        isFill = true;
        initParams();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Nothing is drawn until setDataSource has supplied a list.
        if(data != null){
        	// 画渐变
            if(isFill){
                fill(canvas);
            }

            int i = 0;    
            ChartPoint point;
            // Point i sits at x = leftMargin + i*xStep. Each iteration draws the segment to the
            // next point before the circle, so the circle covers the line's end.
            for(; i < data.size(); i++) {
                // Reset on every iteration because the text step below leaves paint set to
                // txtColor.
                paint.setColor(pointColor);
                point = (ChartPoint)data.get(i);
                // 对应顶部折线图的x轴坐标点
                float f = getOriginX() + i * xStep;
                // 对应顶部折线图的y轴坐标点
                float yPoint = getYPoint(point.getValue());
                // The last point has no successor, so no line starts from it.
                if(i + 1 < data.size()) {
                    ChartPoint chartPoint = (ChartPoint)data.get(i + 1);
                    float f3 = getYPoint(chartPoint.getValue());// 计算出数据集的下一个坐标
                    // 画出两点之间的连线
                    canvas.drawLine(f, yPoint, getOriginX() + xStep * (i + 1), f3, paint);
                }
                // 再画出该点
                canvas.drawCircle(f, yPoint, radius, paint);
                // The value text is centered on the circle and drawn topMargin above the point.
                paint.setColor(txtColor);
                // 在点上面写上文字
                canvas.drawText(point.getValueText(), obtainTxtLeft(point.getValueText(), f - radius, radius * 2, paint), yPoint - topMargin, paint);
            }
            // 在最底面画出一条线
            paint.setColor(getResources().getColor(R.color.long_line_color));
            // The baseline spans the current width, which getActualWidth may have widened.
            canvas.drawLine(0.0F, height, width, height, paint);
        }
    }

    // 返回标签文字起始画的点
    public float obtainTxtLeft(String text, float pointX, float picWidth, Paint p) {
        // Both branches reduce to pointX + (picWidth - textWidth)/2, which centers the text on the
        // span from pointX to pointX+picWidth. For example, text width 30, picWidth 8 and pointX
        // 100 give 89, so the text covers 89 to 119, centered at 104.
        float f2 = p.measureText(text); // 获得整个文字的宽度
        float f3;
        if(f2 <= picWidth) {
            f3 = pointX + (picWidth - f2) / 2.0F; // 标签文字的起始坐标
        }else {
            f3 = pointX - (f2 - picWidth) / 2.0F;
        }
        return f3;
    }

    private void initParams() {
        width = DEFAULT_WIDTH;
        height = DEFAULT_HEIGHT;
        topMargin = DEFAULT_TOPMARGIN;
        leftMargin = DEFAULT_LEFTMARGIN;
        radius = DEFAULT_RADIUS;
        xStep = DEFAULT_XSTEP;
        paint = new Paint();

        paint.setAntiAlias(true);
        paint.setStrokeWidth(2.0F);
        paint.setStyle(Paint.Style.FILL);
        displayMetrics = MainApplication.getInstance().getResources().getDisplayMetrics();
        // The constructor's txtSize is in sp; this converts it to pixels for the current display.
        txtSize =
                Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        txtSize,
                        displayMetrics));
        paint.setTextSize(txtSize);
        shaderPaint = new Paint();
        shaderPaint.setAntiAlias(true);
        shaderPaint.setStyle(Paint.Style.FILL);
        int[] gradientColors = { Color.parseColor("#d2effe"), Color.parseColor("#d2effe"),
                Color.parseColor("#f6fcff") };
        float[] gradientPositions = { 0.0F, 0.45F, 1.0F };
        // Vertical gradient from y=0 to height: the first color holds through 45% of the height,
        // then blends into the third color at the bottom.
        shader =
                new LinearGradient(0.0F, 0.0F, 0.0F, height, gradientColors, gradientPositions,
                        android.graphics.Shader.TileMode.REPEAT);
        shaderPaint.setShader(shader);
    }

    // 按最大的值计算y轴比例
    private void initYScale() {
        float max = 0.0F;
        if(data != null) {
            for(Iterator iterator = data.iterator(); iterator.hasNext();) {
                ChartPoint point = (ChartPoint)iterator.next();
                if(point.getValue() > max) {
                    max = point.getValue();
                }
            }
            // Maps the largest value to the full chart height. If no value is above 0, yScale is 0
            // and every point sits on the baseline. For example, height 155 and topMargin 20 leave
            // 115 px, and a maximum of 230 gives a yScale of 0.5.
            yScale = max > 0.0F ? (1.0F * (float)getActualChartHeight()) / max : 0.0F;
        }
    }

    // 图表的实际高度
    private int getActualChartHeight() {
        return height - topMargin * 2;
    }

    // 获得线下面的渐变
    private void fill(Canvas canvas) {
        // Traces a shape that starts on the baseline under the first point, passes through every
        // point and ends on the baseline under the last point; drawing it with FILL closes the
        // bottom edge.
        Path path = new Path();
        // 线的起点坐标x,y，位于底部直线上
        path.moveTo(getOriginX(), height);

        for(int i = 0; i < data.size(); i++) {
            ChartPoint point = (ChartPoint)data.get(i);
            // 计算画点的x坐标
            float f1 = getOriginX() + i * xStep;
            // 计算画点的y坐标
            float f2 = getYPoint(point.getValue());
            path.lineTo(f1, f2);
        }

        // 线的终点坐标x,y
        path.lineTo(getOriginX() + xStep * (data.size() - 1), height);
        canvas.drawPath(path, shaderPaint);
    }

    private float getYPoint(float value) {
        // With height 155, topMargin 20 and yScale 0.5, a value of 230 maps to 40 + 115 - 115 =
        // 40, and a value of 0 maps to 155, the baseline.
        return  getOriginY() + (getActualChartHeight() - yScale * value); // 画点的y坐标
    }

    // 获得y的初始点
    private int getOriginY() {
        return topMargin * 2;
    }

    final int getOriginX() {
        return leftMargin;
    }

    /**
     * A null list is ignored and the previous data is kept. yScale uses the height at the time of
     * this call, so setViewHeight has to come first.
     */
    public void setDataSource(List data) {
        if(data != null) {
            this.data = data;
            initYScale();
        }
    }

    public void setPointColor(int pointColor) {
        this.pointColor = pointColor;
    }

    public void setTxtColor(int txtColor) {
        this.txtColor = txtColor;
    }

    /**
     * Turning fill off also removes the gradient shader from shaderPaint.
     */
    public void setFill(boolean isFill) {
        this.isFill = isFill;
        if(!isFill) {
            shaderPaint.setShader(null);
        }
    }

	/**
	 * Converts sp to pixels the same way initParams does.
	 */
	public void setTxtSizesp(int spSize) {
        txtSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spSize, displayMetrics));
        paint.setTextSize(txtSize);
    }

    public void setXStep(int xStep) {
        this.xStep = xStep;
    }

    /**
     * Width needed for count points: (count-1) steps plus 2.5 left margins, raised to the screen
     * width when smaller. It also sets the width used by the baseline; for example, 5 points,
     * xStep 80 and leftMargin 30 give 395.
     */
    public float getActualWidth(int count) {
        float f = (float) (xStep * (count - 1) + leftMargin * 2.5);
        if(f < DEFAULT_WIDTH) {
            f = DEFAULT_WIDTH;
        }
        width = Math.round(f);
        return f;
    }

    public float getViewHeight() {
        return height;
    }

    public void setViewHeight(int height) {
        this.height = height;
    }

    /**
     * The outer chart's data must be set before this view draws, since it reads that list
     * directly.
     */
    public class LabelView extends View{

        final ChartBrokenView chartView = ChartBrokenView.this;

        public LabelView(Context context) {
            super(context);
        }

        public LabelView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for(int i = 0; i < chartView.data.size(); i++) {
                // Overwrites the shared paint's color; the chart's onDraw sets its colors again
                // for every point, so it is unaffected.
                chartView.paint.setColor(getResources().getColor(R.color.txt_normal));
                ChartPoint point = (ChartPoint) chartView.data.get(i);
                float f1 = chartView.getOriginX() + chartView.xStep * i - chartView.radius;
                String value = point.getLabel();
                float f2 = chartView.obtainTxtLeft(value, f1, 2 * chartView.radius, chartView.paint);
                int j = ChartBrokenView.DEFAULT_BOTTOMLABELPADDING;
                canvas.drawText(value, f2, j, chartView.paint);
            }
        }

    }
}
