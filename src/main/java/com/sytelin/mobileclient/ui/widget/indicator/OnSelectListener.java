/*
 * A callback NavigationIndicator invokes with the clicked tab's type, 1 to 5.
 */
package com.sytelin.mobileclient.ui.widget.indicator;

public  interface OnSelectListener {
  public void onSelected(int paramInt);
}
