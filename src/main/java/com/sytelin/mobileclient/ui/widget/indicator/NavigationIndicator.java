/*
 * Builds a horizontally scrolling tab bar from a titles string array. Each title becomes a
 * NavigationItem one quarter of the screen wide inside a SyncHorizontalScrollView, and a slider
 * ImageView has the same width. Clicking a tab animates the slider to it and reports the tab's
 * type number (1 to 5, derived from its title) to the OnSelectListener. It then scrolls the bar so
 * that, when there are at least three tabs, a tab past index 1 lands in the third visible slot.
 * setHighlight works the other way: it finds a tab by type and switches its highlight drawable.
 */
package com.sytelin.mobileclient.ui.widget.indicator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytelin.mobileclient.R;

public class NavigationIndicator implements View.OnClickListener {
	private RelativeLayout containerLayout;
	private SyncHorizontalScrollView scrollView;
	private LinearLayout itemContainer;
	private ImageView slider;
	private ImageView leftArrow;
	private ImageView rightArrow;
	private int sliderOffset;
	private int itemWidth;
	private OnSelectListener selectListener;
	private Activity activity;
	private View rootView;
	public String[] titles;
	private boolean compactLabels;
    
/**
 * Maps the title at itemIndex to a type by exact string match: 当前可用 gives 1, 国内流量 2, 省内流量 3, 定向流量
 * 4 and 闲时流量 5. Any other title, or a null or empty titles array, gives 1. itemIndex must lie
 * within titles. For example, a tab titled 省内流量 reports 3 wherever it sits.
 */
private int getTypeIndex(int itemIndex){
	int resultIndex = 1;
	if(titles!=null&& titles.length>0){
		String title = titles[itemIndex];
		if (!TextUtils.isEmpty(title)  && title.equals("当前可用")){
			resultIndex=1;
		}else if (!TextUtils.isEmpty(title)  && title.equals("国内流量")){
			resultIndex=2;
		}else if (!TextUtils.isEmpty(title)  && title.equals("省内流量")){
			resultIndex=3;
		}else if (!TextUtils.isEmpty(title)  && title.equals("定向流量")){
			resultIndex=4;
		}else if (!TextUtils.isEmpty(title)  && title.equals("闲时流量")){
			resultIndex=5;
		}
	}
	return resultIndex;
}

 
	public NavigationIndicator(ViewGroup parentView, Activity host) {
		activity = host;
		rootView = LayoutInflater.from(activity).inflate(R.layout.a_data_main_navigition_bar,
				parentView,true);
		titles = activity.getResources().getStringArray(R.array.left_menu_tabs);
		initViews();
	}

	private void initViews() {
		containerLayout = (RelativeLayout) rootView.findViewById(R.id.outerContainer);
		scrollView = (SyncHorizontalScrollView) rootView
				.findViewById(R.id.hsv);
		itemContainer = (LinearLayout) rootView
				.findViewById(R.id.holder);
		slider = (ImageView)rootView.findViewById(R.id.slider);
		leftArrow = (ImageView) rootView
				.findViewById(R.id.leftArrow);
		rightArrow = (ImageView)rootView
				.findViewById(R.id.rightArrow);
		 
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// A quarter of the screen width in pixels, so four tabs span the screen. On a 1080-pixel
		// screen each tab and the slider are 270 wide.
		itemWidth = metrics.widthPixels / 4;
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) slider
				.getLayoutParams();
		lp.width = itemWidth;
		slider.setLayoutParams(lp);
		scrollView.setSomeParam(containerLayout, leftArrow, rightArrow,
				activity);
		
		buildItems();
	}
	
	/**
	 * The reverse of getTypeIndex: finds the first title matching type and passes the flag to the
	 * child at that position. It does nothing when no title matches or when there are fewer
	 * children than that position.
	 */
	public void setHighlight(int type,boolean isHightLight){
		if(itemContainer==null || titles==null || titles.length==0 ){
			return;
		}else{
			int itemIndex = -1;
			for ( int index = 0;index<titles.length;index++){
				String title = titles[index];
				if (!TextUtils.isEmpty(title)  && ((title.equals("当前可用") && type == 1) ||(title.equals("国内流量") && type == 2) ||(title.equals("省内流量") && type == 3) ||(title.equals("定向流量") && type == 4) ||(title.equals("闲时流量") && type == 5) )){
					itemIndex = index;
					break;
				}
			}
			 if (itemIndex!=-1 && itemIndex<itemContainer.getChildCount()){
				 
				 NavigationItem target = (NavigationItem)itemContainer.getChildAt(itemIndex);
				  	 target.resetHightLightStatus(isHightLight,type);
			 }
		}
	}
	
	@SuppressLint("InflateParams")
	private void buildItems() {
		// Clearing first lets setTitles rebuild from scratch. Every rebuild resets each tab's
		// drawable to its starting state.
		itemContainer.removeAllViews();
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				itemWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
		for (int i = 0; i < titles.length; i++) {
			NavigationItem item = (NavigationItem) LayoutInflater.from(
					activity).inflate(
					R.layout.a_data_main_navigition_bar_item, null);
	    	TextView txt = (TextView) item.findViewById(R.id.txt);
		  	// The first tab starts with no left drawable, and every other tab starts with the
		  	// normal one.
		  	if(i==0){
				txt.setCompoundDrawablesWithIntrinsicBounds(
						 null, null, null, null);	    		
		  	}else{
	    	txt.setCompoundDrawablesWithIntrinsicBounds(
	    			activity.getResources().getDrawable(R.drawable.newform_bg_normal), null, null, null);	
		  	}
		  	// onClick turns this stored position into a type through getTypeIndex.
		  	item.setIndex(i);
		  	item.setOnClickListener(this);
			if (this.compactLabels) {
				item.setLabel(titles[i], 9);
			} else {
				item.setLabel(titles[i]);
			}
			itemContainer.addView(item, lp);
		}
	}

	public void setOnSelectListener(OnSelectListener selectListener) {
		this.selectListener = selectListener;
	}

	/**
	 * Rebuilds every tab for the new titles. sliderOffset and the scroll position are left as they
	 * were.
	 */
	public void setTitles(String[] titles) {
		this.titles = titles;
		buildItems();
	}

	@Override
	public void onClick(View v) {
		NavigationItem item = (NavigationItem) v;
		// The animation runs from the previous tab's left edge, kept in sliderOffset, to the
		// clicked tab's. fillAfter holds the slider at the end because the animation moves only
		// its drawing, not its layout position, which is why the offset is tracked separately.
		TranslateAnimation anim = new TranslateAnimation(sliderOffset,
				item.getLeft(), 0, 0);
		anim.setInterpolator(new LinearInterpolator());
		anim.setDuration(100L);
		anim.setFillAfter(true);
		slider.startAnimation(anim);
		if (selectListener != null) {
			// The listener gets the type taken from the title, not the tab position.
			selectListener.onSelected(getTypeIndex(item.getIndex()));
		}
		sliderOffset = item.getLeft();
		// Child 2 is the third tab. Subtracting its left edge puts the clicked tab in the third
		// visible slot. For example, with 270-pixel tabs laid edge to edge, clicking index 4 (left
		// 1080) scrolls to 1080 - 540 = 540, while indices 0 and 1 use 0 and get a negative
		// target.
		NavigationItem itemRight = (NavigationItem) itemContainer.getChildAt(2);
		int left;
		if (itemRight==null ) {
			left = ((item.getIndex() > 1) ? item.getLeft() : 0);
			scrollView.smoothScrollTo(left, 0);
		} else {
			left = ((item.getIndex() > 1) ? item.getLeft() : 0) - itemRight.getLeft();
			scrollView.smoothScrollTo(left, 0);
		}
	}
}
