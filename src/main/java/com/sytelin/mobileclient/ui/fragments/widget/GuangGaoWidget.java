/*
 * Shows a floor of advertisement texts in a scrolling MainScrollUpAdvertisementView, with the
 * floor tag's image on the left. setDataSource turns each floor item into an AdvertisementItem
 * whose info is the item's context text, and stamps the floor id on each bean. It then loads the
 * view, sets it up against the hosting Activity and attaches a click listener over the same items.
 * stopAdvertismentView stops the scroller.
 */
package com.sytelin.mobileclient.ui.fragments.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.model.HomeFloorGroup;
import com.sytelin.mobileclient.model.HomeFloorInfoBean;
import com.sytelin.mobileclient.model.HomeFloorTagBean;
import com.sytelin.mobileclient.ui.util.AdvertisementItem;
import com.sytelin.mobileclient.ui.util.MainScrollUpAdvertisementView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页广告控件
 * 
 *
 */
public class GuangGaoWidget extends FrameLayout {

	Context context;
	private int index;
	private int floorId;
	private MainScrollUpAdvertisementView lv;
	private ImageView iv_left;
	private ArrayList list;
	
	public GuangGaoWidget(Context context) {
		this(context, null);
	}
	
	public GuangGaoWidget(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}
	
	public GuangGaoWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		this.context = context;
		
		LayoutInflater.from(context).inflate(R.layout.find_her_zhg, this);
		
		lv = (MainScrollUpAdvertisementView) findViewById(R.id.mainAdvertisementId);
		iv_left=(ImageView) findViewById(R.id.iv_main_gg);
		
		// 默认隐藏控件
		setVisibility(GONE);
	}

	public void setCurrentPosition(int index){
		lv.setCurrentPosition(index);
	}
	
	/**
	 * Any non-null group makes the widget visible, whereas the other floor widgets first check the
	 * items and the tag. Each call builds a new list.
	 */
	public void setDataSource(HomeFloorGroup datas, int floorId) {
		this.floorId = floorId;
		if(datas == null) return;
		if("".equals(datas)) return;
		// 显示父控件
		setVisibility(View.VISIBLE);
		
		String item = "";
		list = new ArrayList();
		List<HomeFloorInfoBean> listInfo = datas.getFloors();
		int len = listInfo.size();
		for (int i = 0; i < len; i++) {
			HomeFloorInfoBean data = listInfo.get(i);
			data.position = this.floorId;
			item = data.getContext();
			AdvertisementItem bean = new AdvertisementItem();
			bean.title = "";
			bean.info = item;
			list.add(bean);
		}
		// The scroll position is taken from the shared MainApplication.pageHeight before the list
		// is loaded.
		this.setCurrentPosition(MainApplication.pageHeight);
		
		HomeFloorTagBean floortag = datas.getTag();
		if (iv_left != null && !TextUtils.isEmpty(floortag.getImgUrl())) {
			ImageLoader.getInstance().displayImage(floortag.getImgUrl(), iv_left);
		}
		
		lv.initDate(list);
		// The context given to the constructor must be an Activity, or this cast fails.
		lv.initView((Activity) context, R.id.mainAdvertisementId);
		lv.setOnItemClickListener(new GuangGaoClickListener(this,listInfo));
	}
	
	public void stopAdvertismentView(){
		lv.stop();
		
	}
}
