/*
 * Draws a bar chart of ChartEntry items, each with a bar style and a top and a bottom label. Bars
 * have a fixed width CONST_ITEM_WIDTH and are separated by equal gaps CONST_WIDTH derived from the
 * screen width. Each bar rises from a baseline at scaleHeight(300) by its value times SCALE.
 * listDatas is locked on itself, so setListDrawDatas can replace the data from another thread
 * while onDraw iterates it.
 */
package com.sytelin.mobileclient.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.model.ChartBarStyle;
import com.sytelin.mobileclient.model.ChartEntry;
import com.sytelin.mobileclient.model.ChartLabel;

import java.util.ArrayList;
import java.util.List;

public class ChartView extends View
{
  private int CONST_ITEM_WIDTH = 60;
  private int CONST_WIDTH = 50;
  private int actualWidth;
  private Paint bottomLinePaint;
  private int count;
  private boolean hasBottomLine;
  /**
   * Keeps CONST_ITEM_WIDTH from being scaled again on each initParmers call.
   */
  private boolean itemWidthScaled;
  List listDatas = new ArrayList();
  private float SCALE = 10.0F;

  public ChartView(Context context)
  {
    super(context);
  }

  public ChartView(Context context, List list)
  {
    super(context);
    this.listDatas.addAll(list);
    this.count = this.listDatas.size();
    // With an empty list initParmers is skipped, so the bar width stays unscaled and the gap stays
    // 50.
    if (0 == this.count)
      return;
    initParmers(this.count);
  }

  private void drawRect(ChartEntry entry, Canvas canvas, int position)
  {
    // position is 1-based; with bar width 60 and gap 50, bar 1 starts at 50 and bar 2 at 160.
    int i = (position - 1) * this.CONST_ITEM_WIDTH + position * this.CONST_WIDTH;
    ChartBarStyle barStyle = entry.getBarStyle();
    if (barStyle.hasColor())
      barStyle.paint.setColor(barStyle.getColor());
    int j = MainApplication.getInstance().scaleHeight(300);
    // k is the bar's top: the baseline j minus the value times SCALE in scaled height, clamped at
    // 0.
    int k = j - MainApplication.getInstance().scaleHeight((int)(Double.valueOf(barStyle.getValue()).doubleValue() * this.SCALE));
    if (k <= 0)
      k = 0;
    Rect rect;
    // 柱子过高时向下留出顶部文字的位置
    if (k <= 2 * getTopOffset())
      rect = new Rect(i, 2 * getTopOffset(), i + this.CONST_ITEM_WIDTH, j);
    else
      rect = new Rect(i, k, i + this.CONST_ITEM_WIDTH, j);
    canvas.drawRect(rect, barStyle.paint);
    ChartLabel bottomLabel = entry.getBottomLabel();
    String str = bottomLabel.getText();
    float f1 = obtainTxtLeft(str, rect, bottomLabel.paint);
    int m = j + getBottomOffset();
    canvas.drawText(str, f1, m, bottomLabel.paint);
    ChartLabel topLabel = entry.getTopLabel();
    String str2 = topLabel.getText();
    float f2 = obtainTxtLeft(str2, rect, topLabel.paint);
    // A bar that reaches the top area gets its label at 1.5 times the top offset; otherwise the
    // label sits one top offset above the bar's top.
    if (k <= getTopOffset())
    {
      int i1 = getTopOffset() * 3 / 2;
      canvas.drawText(str2, f2, i1, topLabel.paint);
    }
    else
    {
      int n = k - getTopOffset();
      canvas.drawText(str2, f2, n, topLabel.paint);
    }
    // bottomLinePaint must be set whenever hasBottomLine is true.
    if (this.hasBottomLine)
      canvas.drawLine(0.0F, j, this.actualWidth, j, this.bottomLinePaint);
  }

  private void initParmers(int itemCount)
  {
    if (!this.itemWidthScaled)
    {
      this.CONST_ITEM_WIDTH = MainApplication.getInstance().scaleWidth(this.CONST_ITEM_WIDTH);
      this.itemWidthScaled = true;
    }
    // Splits the space left after all bars evenly into itemCount+1 gaps, so both outer edges get
    // the same gap; a 1080 px screen with three 60 px bars gives 225.
    this.CONST_WIDTH = (MainApplication.getInstance().getScreenWidth() - this.CONST_ITEM_WIDTH * itemCount) / (itemCount + 1);
  }

  public int getAcutalRectHeight()
  {
    return MainApplication.getInstance().scaleHeight(300) - getTopOffset() * 2;
  }

  public int getBottomOffset()
  {
    return MainApplication.getInstance().scaleHeight(20);
  }

  public int getCurrentHeight()
  {
    return MainApplication.getInstance().scaleHeight(300) + getTopOffset() + getBottomOffset();
  }

  public float getScale()
  {
    return this.SCALE;
  }

  public int getTopOffset()
  {
    return MainApplication.getInstance().scaleHeight(10);
  }

  public float obtainTxtLeft(String text, Rect rect, Paint paint)
  {
    float f1 = paint.measureText(text);
    float f2;
    if (f1 <= this.CONST_ITEM_WIDTH)
      f2 = rect.left + (this.CONST_ITEM_WIDTH - f1) / 2.0F;
    else
      f2 = rect.left - (f1 - this.CONST_ITEM_WIDTH) / 2.0F;
    return f2;
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    synchronized (this.listDatas)
    {
      if (getScale() != this.SCALE)
        return;
      // 按实际高度调整比例
      float f = 300.0F / (getAcutalRectHeight() / 10);
      // f is 300 divided by a tenth of the bar area's height, using integer division. An area of
      // 560 gives 56 and f of about 5.36, which replaces SCALE before the bars are drawn; an area
      // of 280 gives about 10.7, and SCALE is kept.
      if ((f > 1.0F) && (f < 10.0F))
        setScale(f);
      for (int i = 0; i < this.listDatas.size(); i++)
        drawRect((ChartEntry)this.listDatas.get(i), canvas, i + 1);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    // Returning false leaves every touch to the parent.
    return false;
  }

  public void setActualWidth(int actualWidth)
  {
    this.actualWidth = actualWidth;
  }

  public void setBottomLinePaint(Paint bottomLinePaint)
  {
    this.bottomLinePaint = bottomLinePaint;
  }

  public void setConstWidth(int constWidth)
  {
    this.CONST_WIDTH = constWidth;
  }

  public void setHasLine(boolean hasBottomLine)
  {
    this.hasBottomLine = hasBottomLine;
  }

  public void setItemWidth(int itemWidth)
  {
    this.CONST_ITEM_WIDTH = itemWidth;
  }

  public void setListDrawDatas(List list)
  {
    // A null or empty list is ignored and the current bars stay.
    if ((list == null) || (list.size() == 0))
      return;
    synchronized (this.listDatas)
    {
      this.listDatas.clear();
      this.listDatas.addAll(list);
      initParmers(this.listDatas.size());
    }
    // postInvalidate may be called from any thread, which matches the locked update above.
    postInvalidate();
  }

  public void setScale(float scale)
  {
    this.SCALE = scale;
  }
}
