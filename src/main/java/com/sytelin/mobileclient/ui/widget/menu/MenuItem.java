/*
 * A menu cell that inflates its layout into itself: a TextView label with an optional icon above
 * it, plus a tips image that can be shown or hidden. Its id comes from the int constructor and is
 * returned by getId, which MenuPanel uses to route clicks and selection. mainMenu just carries a
 * MainMenu record for callers.
 */
package com.sytelin.mobileclient.ui.widget.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewDebug;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.db.dao.MainMenu;

public class MenuItem extends LinearLayout {
  private TextView txt;
  private ImageView tips;
  private int id;
  private MainMenu mainMenu;

  public MenuItem(Context context) {
    super(context);
    init();
  }

  public MenuItem(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public MenuItem(Context context, int id) {
    super(context);
    this.id = id;
    init();
  }

  /**
   * Every setter uses txt and tips, which are only assigned here.
   */
  public void init() {
    LayoutInflater.from(getContext()).inflate(R.layout.menu_item, this);

    this.txt = ((TextView) findViewById(2131099978));
    this.tips = ((ImageView) findViewById(R.id.tips));
    this.txt.setGravity(17);
    this.txt.setTextSize(2, 12.0F);
  }

  /**
   * Ids of zero or below leave the current icon unchanged.
   */
  public MenuItem setIcon(int drawableId) {
    if (drawableId > 0) {
      Drawable icon = getResources().getDrawable(drawableId);
      this.txt.setCompoundDrawablesWithIntrinsicBounds(null, icon,
                                                       null, null);
    }
    return this;
  }

  public MenuItem setLable(int resid) {
    this.txt.setText(resid);
    return this;
  }

  public MenuItem setLable(String txt) {
    this.txt.setText(txt);
    return this;
  }

  /**
   * Returns the constructor's id, or 0 for the other constructors, regardless of setId.
   */
  @Override
  @ViewDebug.CapturedViewProperty
  public int getId() {
    return this.id;
  }

  public void hideTips() {
    this.tips.setVisibility(8);
  }

  public void showTips() {
    this.tips.setVisibility(0);
  }

  /**
   * After the superclass stores the state, the text color is switched between two resource colors
   * to match it.
   */
  @Override
  public void setSelected(boolean selected) {
    super.setSelected(selected);
    if (isSelected())
      this.txt.setTextColor(getResources().getColor(2131230736));
    else
      this.txt.setTextColor(getResources().getColor(2131230735));
  }

  public MenuItem setMainMenu(MainMenu menu) {
    this.mainMenu = menu;
    return this;
  }

  public MainMenu getMainMenu() {
    return this.mainMenu;
  }
}
