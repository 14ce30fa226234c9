/*
 * Builds a menu from MenuItems added with addItem. refresh clears the container and any popup,
 * splits the items into rows of five, puts only the first row in the container and binds this
 * panel as every item's click listener. With more than five items, the first row holds four items
 * plus a generated "more" item, and the other rows go into a PopupWindow shown below the
 * container. Clicks on ordinary items reach the OnMenuItemClickListener, and selectItem sets which
 * items look selected.
 */
package com.sytelin.mobileclient.ui.widget.menu;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.sytelin.mobileclient.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuPanel implements View.OnClickListener {
  private LinearLayout container;
  private List<MenuItem> items = new ArrayList();
  private List<MenuLine> lines;
  private OnMenuItemClickListener itemListener;
  private PopupWindow popupWindow;
  private int itemHeight;
  /**
   * Holds the ids of the first four items when the menu overflows. updateSelection checks only for
   * presence, not the stored value.
   */
  private Map<Integer, Boolean> selectedStates = new HashMap();

  /**
   * The container is cast here, so it must be a LinearLayout.
   */
  public MenuPanel(ViewGroup container, OnMenuItemClickListener itemListener) {
    this.container = ((LinearLayout) container);
    this.itemListener = itemListener;
    this.itemHeight = this.container.getResources().getDimensionPixelOffset(
        R.dimen.menu_item_height);
  }

  /**
   * Selecting any registered id later selects only that item.
   */
  private void registerItems(List<MenuItem> items) {
    for (MenuItem item : items)
      this.selectedStates.put(Integer.valueOf(item.getId()), Boolean.valueOf(true));
  }

  /**
   * There are three cases. The more item's id opens the popup. An id in selectedStates selects
   * only that item. Any other id, such as one from a popup row, selects that item together with
   * the more item. With five or fewer items, selectedStates stays empty and no more item exists,
   * so just the matching item is selected.
   */
  private void updateSelection(int itemId) {
    if (itemId == 9999128) {
      showPopup();
    } else if (this.selectedStates.get(Integer.valueOf(itemId)) != null) {
      for (MenuItem item : this.items) {
        item.setSelected(item.getId() == itemId);
      }
    } else {
      for (MenuItem item : this.items)
        if ((item.getId() == itemId) || (item.getId() == 9999128))
          item.setSelected(true);
        else
          item.setSelected(false);
    }
  }

  /**
   * Dropping the popup makes the next showPopup build it again from the current lines.
   */
  private void removeViews() {
    this.container.removeAllViews();
    if (this.popupWindow != null) {
      this.popupWindow.dismiss();
      this.popupWindow = null;
    }
  }

  private void buildLines() {
    if ((this.items == null) || (this.items.isEmpty())) {
      this.container.setVisibility(View.GONE);
      return;
    }

    if (this.lines == null)
      this.lines = new ArrayList();
    else {
      this.lines.clear();
    }

    // A previous refresh left a more item inside items. Removing it first stops repeated refreshes
    // from stacking extra ones.
    for (int i = this.items.size() - 1; i >= 0; i--)
      if (this.items.get(i).getId() == 9999128)
        this.items.remove(i);

    if (this.items.size() <= 5) {
      MenuLine line = new MenuLine(this.container.getContext(),
                                         this.items);
      this.lines.add(line);
    } else {
      // Adding through the sub list inserts the "more" item at index 4 of items
      List<MenuItem> firstLineList = this.items.subList(0, 4);
      registerItems(firstLineList);
      firstLineList.add(createMoreItem());
      MenuLine firstLine = new MenuLine(this.container.getContext(),
                                              firstLineList);
      this.lines.add(firstLine);
      // After the insertion, indices 5 and beyond hold the original items from the fifth onward.
      List<MenuItem> otherItems = this.items.subList(5, this.items
																     .size());
      // This is the ceiling of size / 5. For example, 12 items leave 8 others, (8 + 4) / 5 = 2,
      // giving rows of 5 and 3.
      int otherLineRows = (otherItems.size() + 5 - 1) / 5;
      for (int i = 0; i < otherLineRows; i++) {
        List<MenuItem> lineItems = otherItems.subList(i * 5,
                                                            i == otherLineRows - 1 ? otherItems.size() : (i + 1) * 5);

        MenuLine line = new MenuLine(this.container.getContext(),
                                           lineItems);
        this.lines.add(line);
      }
    }
  }

  private MenuItem createMoreItem() {
    MenuItem item = new MenuItem(this.container.getContext(), 9999128);
    item.setIcon(R.drawable.menu_more_selector);
    item.setLable(R.string.main_menu_more);
    return item;
  }

  /**
   * Only row 0 goes into the container. Later rows appear only in the popup.
   */
  private void addFirstLine() {
    if ((this.lines == null) || (this.lines.isEmpty())) {
      return;
    }
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    MenuLine firstLine = (MenuLine) this.lines.get(0);
    
    params.gravity =  Gravity.CENTER_VERTICAL;
    
    this.container.addView(firstLine, params);
  }

  /**
   * This also covers popup rows and the more item, since all of them are in items.
   */
  private void bindClickListeners() {
    for (int i = 0; i < this.items.size(); i++)
      ((MenuItem) this.items.get(i)).setOnClickListener(this);
  }

  /**
   * Must run after items are added and before showPopup, which reads the lines built here.
   */
  public void refresh() {
    removeViews();
    buildLines();
    addFirstLine();
    bindClickListeners();
  }

  public void selectItem(int itemId) {
    updateSelection(itemId);
  }

  public void addItem(MenuItem menuItem) {
    this.items.add(menuItem);
  }

  /**
   * Built once from rows 1 onward and cached until removeViews. The height is one itemHeight per
   * row, so 3 lines give 2 * itemHeight.
   */
  public void showPopup() {
    if (this.popupWindow == null) {
      LinearLayout menuContainer = (LinearLayout) LayoutInflater.from(this.container.getContext()).inflate(R.layout.menu_popup, null);

      for (int i = 1; i < this.lines.size(); i++) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.itemHeight);
        LinearLayout line = (LinearLayout) this.lines.get(i);
        // A weight sum of 5 keeps a short row's items at one fifth of the width instead of
        // stretching them.
        line.setWeightSum(5);
        menuContainer.addView(line, params);
      }

      this.popupWindow = new PopupWindow(this.container.getContext());
      this.popupWindow.setContentView(menuContainer);
      this.popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
      this.popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
      this.popupWindow.setFocusable(true);
      this.popupWindow.setOutsideTouchable(true);
      this.popupWindow.setHeight((this.lines.size() - 1) * this.itemHeight);
      this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }
    this.popupWindow.showAsDropDown(this.container);
  }

  public void showTipsFor(int itemId) {
    if (this.items == null)
      return;
    for (MenuItem item : this.items)
      if (item.getId() == itemId) {
        item.showTips();
        break;
      }
  }

  public void clearItems() {
    this.items.clear();
    removeViews();
  }

  public List<MenuItem> getItems() {
    return this.items;
  }

  /**
   * The more item is bound too, but its clicks are not forwarded.
   */
  @Override
  public void onClick(View v) {
    MenuItem menuItem = (MenuItem) v;
    int resid = menuItem.getId();
    if ((this.itemListener != null) && (resid != 9999128))
      this.itemListener.onMenuItemClick(resid);
  }
}
