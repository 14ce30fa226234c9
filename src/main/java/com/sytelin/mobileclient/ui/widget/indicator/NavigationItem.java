/*
 * A tab view for NavigationIndicator that stores its position and label and changes the text and
 * left drawable of a child TextView tagged "txt". That TextView is found lazily by setLabel, so
 * resetHightLightStatus has no effect until setLabel has located it.
 */
package com.sytelin.mobileclient.ui.widget.indicator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;

public class NavigationItem extends LinearLayout {
  private int index;
  private String label;

  public NavigationItem(Context context) {
    super(context);
  }

  public NavigationItem(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public int getIndex() {
    return index;
  }

  public String getLabel() {
    return label;
  }

  private TextView txt;
  /**
   * For every type other than 1, the left drawable toggles between the on and normal drawables.
   * The type passed in decides this, not the item's index.
   */
  public void resetHightLightStatus(boolean hightLight,int type){
	  if(txt!=null){
		  if(type!=1){//type 1 (当前可用) shows no drawable
			  Drawable normalDrawable = getResources().getDrawable(R.drawable.newform_bg_normal);
			  Drawable drawableToChange ;
			  if(hightLight){
				  drawableToChange = getResources().getDrawable(R.drawable.newform_bg_on);
			  }else{
				  drawableToChange = normalDrawable;
			  }
			  txt.setCompoundDrawablesWithIntrinsicBounds(drawableToChange,
					  null, null, null);
		  }else{
			  txt.setCompoundDrawablesWithIntrinsicBounds(
					  null, null, null, null);
		  }
	  }
  }
  public void setIndex(int index) {
    this.index = index;
  }

  public void setLabel(String label) {
    this.label = label;
    // The view is looked up by tag, not id, and is cached once found. If no child carries the tag,
    // only the label field changes.
    if (txt == null) {
      txt = (TextView) this.findViewWithTag("txt");
    }
    if (txt != null) {
      txt.setText(label);
    }
  }

  public void setLabel(String label, int textSize) {
    this.label = label;
    if (this.txt == null) {
      txt = (TextView) this.findViewWithTag("txt");
    }
    if (this.txt != null) {
      // textSize is converted through TypedValue.applyDimension with the application's display
      // metrics, rounded to whole pixels and applied as a pixel size.
      txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.round(TypedValue.applyDimension(2, textSize,
                                                               MainApplication.getInstance().getResources().getDisplayMetrics())));
      this.txt.setText(label);
    }
  }
}
