/*
 * A callback MenuPanel invokes with a clicked item's id.
 */
package com.sytelin.mobileclient.ui.widget.menu;

public  interface OnMenuItemClickListener {
  public void onMenuItemClick(int paramInt);
}
