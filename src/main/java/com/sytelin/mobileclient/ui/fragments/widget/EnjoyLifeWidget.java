/*
 * Fills a home-page floor of up to four items. The first item goes into a left image view and the
 * next three into groupOne, groupTwo and groupThree. setDataSource stores the floor's item list
 * and tag and hides the widget, showing it again only when both are present. It then matches slot
 * visibility to the item count, binds each item through loadItemData and binds the title last.
 * Click listeners go to the four slots rather than to the frame.
 */
package com.sytelin.mobileclient.ui.fragments.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.model.HomeFloorGroup;
import com.sytelin.mobileclient.model.HomeFloorInfoBean;
import com.sytelin.mobileclient.model.HomeFloorTagBean;
import com.sytelin.mobileclient.utils.FloorTitleBinder;

import java.util.List;

/**
 * 首页生活控件
 * 
 *
 */
public class EnjoyLifeWidget extends FrameLayout {

	private List datas;
	private int floorId;
	private HomeFloorTagBean floortag;
	
	private View groupTitle;
	private ImageView xsh_leftimg;
	
	private View groupOne, groupTwo,groupThree;
	
	public EnjoyLifeWidget(Context context) {
		this(context, null);
	}
	
	public EnjoyLifeWidget(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}
	public EnjoyLifeWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.find_her_wdfh, this);

		xsh_leftimg = (ImageView) this.findViewById(R.id.xsh_leftimg);
		
		groupOne = this.findViewById(2131100727);
		groupTwo = this.findViewById(2131100731);
		groupThree = this.findViewById(2131100735);
		
		groupTitle = this.findViewById(R.id.home_title);
		
		// 默认隐藏控件
		setVisibility(GONE);
	}

	/**
	 * Maps positions 0 to 2 onto groupOne to groupThree, which hold items 1 to 3, not the left
	 * image. Any other position gives null.
	 */
	public View getPosView(int position) {
		switch (position) {
		case 0:
			return groupOne;
		case 1:
			return groupTwo;
		case 2:
			return groupThree;
		}
		return null;
	}
	
	/**
	 * Marks the bean with this floor's id and fills the child views tagged "img", "txt" and "desc"
	 * when they are present. The bean is kept as the slot's tag. Name and description are set only
	 * when both text views exist.
	 */
	private void loadItemData(View root, HomeFloorInfoBean data) {
		data.position = floorId;
		ImageView imgView = (ImageView) root.findViewWithTag("img");
		
		if (imgView != null && !TextUtils.isEmpty(data.getImgUrl())) {
			ImageLoader.getInstance().displayImage(data.getImgUrl(), imgView);
		}
		
		TextView txtTxt = (TextView) root.findViewWithTag("txt");
		
		TextView txtDesc = (TextView) root.findViewWithTag("desc");
		
		if (txtTxt != null && txtDesc != null) {
			txtTxt.setText(data.getName());
			
			txtDesc.setText(data.getContext());
		}
		
		root.setTag(data);
	}

	public List getDataSource() {
		return datas;
	}
	
	public void setDataSource(HomeFloorGroup datas, int floorId) {
		this.floorId = floorId;
		List subs = datas.getFloors();
		this.datas = subs;
		HomeFloorTagBean floortag = datas.getTag();
		this.floortag = floortag;
		// 没数据则隐藏控件
		setVisibility(View.GONE);
		
		if (subs == null || subs.isEmpty() || floortag == null) return;
		// 显示父控件
		setVisibility(View.VISIBLE);
		// With one item only the left image shows, and each further item adds the next group. A
		// count above four leaves visibility as an earlier call set it, and items past the fourth
		// are not bound.
		if (subs.size() == 1) {//只显示左侧图片
			groupTwo.setVisibility(View.GONE);
			groupThree.setVisibility(View.GONE);
			groupOne.setVisibility(View.GONE);
			xsh_leftimg.setVisibility(View.VISIBLE);
			
		} else if (subs.size() == 2) {
			groupTwo.setVisibility(View.GONE);
			groupOne.setVisibility(View.VISIBLE);
			groupThree.setVisibility(View.GONE);
			xsh_leftimg.setVisibility(View.VISIBLE);
			
		} else if (subs.size() == 3) {
			groupTwo.setVisibility(View.VISIBLE);
			groupOne.setVisibility(View.VISIBLE);
			groupThree.setVisibility(View.GONE);
			xsh_leftimg.setVisibility(View.VISIBLE);
			
		} else if(subs.size() ==4) {
			groupTwo.setVisibility(View.VISIBLE);
			groupThree.setVisibility(View.VISIBLE);
			groupOne.setVisibility(View.VISIBLE);
			xsh_leftimg.setVisibility(View.VISIBLE);
			
		}
		for (int i = 0; i < subs.size(); i++) {
			HomeFloorInfoBean data = (HomeFloorInfoBean) subs.get(i);
			int id = data.getId();
			switch (i) {
			case 0:
				this.loadItemData(xsh_leftimg, data);
				break;
			case 1:
				this.loadItemData(groupOne, data);
				break;
			case 2:
				this.loadItemData(groupTwo, data);
				break;
			case 3:
				this.loadItemData(groupThree, data);
				break;
			}
		}
		FloorTitleBinder.bind(floortag, groupTitle, getContext());
	}

	/**
	 * Does not register on the frame itself. One listener serves all four slots, each of which
	 * carries its bean as its tag.
	 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		groupOne.setOnClickListener(l);
		groupTwo.setOnClickListener(l);
		groupThree.setOnClickListener(l);
		xsh_leftimg.setOnClickListener(l);
	}
}
