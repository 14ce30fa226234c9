/*
 * Builds a title row by inflating a layout into this LinearLayout. It exposes the layout's outer
 * RelativeLayout, title text and bottom line view, and callers set the title through a chainable
 * setter.
 */
package com.sytelin.mobileclient.ui.activity.pkgnewremain.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytelin.mobileclient.R;

public class PkgTitleItem extends LinearLayout{
   private RelativeLayout pkgLineTitle;
   private TextView pkgTitle;

   private View bottomLine;
	
	public PkgTitleItem(Context context) {
		super(context);
		initItem();
	}

	
	private void initItem(){
		// attachToRoot is true, so the layout's views become children of this item and the
		// findViewById calls below can find them.
		LayoutInflater.from(getContext()).inflate(R.layout.pkg_created_title, this, true);
        pkgLineTitle = (RelativeLayout) this.findViewById(R.id.relative_id);
        pkgTitle = (TextView) this.findViewById(R.id.pkg_title_id);
        bottomLine = this.findViewById(R.id.pkg_linenew_id);
	}
    
	/*
	 * 获取底部标记线
	 */
	public View getBottomLine(){
		return bottomLine;
	}
	
	
	
	/*
	 * 获取外层的RelativeLayout对象
	 */
	public RelativeLayout getPkgClassItem(){
		return pkgLineTitle;
	}
	
	
	
	public PkgTitleItem setPkgNameItem(String pkg_title_name){
		// Null or empty names are skipped and the current text stays in place.
		if(!TextUtils.isEmpty(pkg_title_name)){
			pkgTitle.setText(pkg_title_name);
		}
		
		return this;
	}
	
}
