/*
 * One horizontal row of MenuItems in which each item gets an equal share of the width and the same
 * vertical margins.
 */
package com.sytelin.mobileclient.ui.widget.menu;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.sytelin.mobileclient.R;

import java.util.List;

public class MenuLine extends LinearLayout {
  private List<MenuItem> items;
  private int menuItemMargin;

  public MenuLine(Context context, List<MenuItem> items) {
    super(context);
    this.items = items;
    menuItemMargin = getResources().getDimensionPixelOffset(
        R.dimen.menu_item_margin);
    init();
  }

  private void init() {
    // A null or empty list leaves the row with no children and its default orientation.
    if ((items == null) || (items.isEmpty())) {
      return;
    }
    setOrientation(HORIZONTAL);
    // Zero width lets the weights alone size each item. The same params object is reused for every
    // child.
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
        0, LinearLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.weight = 1; //均分水平space
    layoutParams.topMargin = menuItemMargin;//设置菜单item距离父容器顶部的距离
    layoutParams.bottomMargin = menuItemMargin;//设置菜单item距离父容器底部的距离
    layoutParams.gravity = Gravity.CENTER_VERTICAL;//上下居中

    for (MenuItem menuItem : items) {
      addView(menuItem, layoutParams);//一行中加子布局
    }
  }
}
