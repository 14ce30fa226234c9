/*
 * Shows the children of menu parent 1 as swipeable pages of up to eight items. Each page is a
 * four-column GridView inside a ViewPager with a circle indicator. loadBisData reads the items and
 * splits them into pages, then initDataSource either builds one new grid per page or, when the
 * page count is unchanged, reuses the existing grids and swaps in their new lists.
 * notifyDataSetChanged walks the same grids, starting a MailSessionManager session for each
 * adapter before refreshing it. The widget stays hidden until loadBisData finds at least one item.
 */
package com.sytelin.mobileclient.ui.fragments.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.db.dao.RecordInfo;
import com.sytelin.mobileclient.db.dao2.ChildrenMenuManager;
import com.sytelin.mobileclient.login.MailSessionManager;
import com.sytelin.mobileclient.ui.adapter.AdapterHomeBis;
import com.sytelin.mobileclient.ui.fragments.home.HomeItemClickListener;
import com.sytelin.mobileclient.ui.widget.indicator.CirclePageIndicator;
import com.sytelin.mobileclient.ui.widget.indicator.PageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 业务大厅控件
 * 
 *
 */
public class BisWidget extends FrameLayout {

	/**
	 * Items per page; both the paging loop in loadBisData and the resulting page count depend on
	 * it.
	 */
	private static final int BIS_NUM = 8;
	
	private ViewPager mPager;
	private BisPagerAdapter adapter;
	private PageIndicator mIndicator;
	
	public BisWidget(Context context) {
		this(context, null);
	}
	
	public BisWidget(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}
	public BisWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.find_her_gl, this);
		mPager = (ViewPager) this.findViewById(R.id.bis_pager);
		adapter = new BisPagerAdapter(this);
		mPager.setAdapter(adapter);
		mIndicator = (CirclePageIndicator) this.findViewById(R.id.bis_indicator);
		mIndicator.setViewPager(mPager);
		
		// 默认隐藏控件
		setVisibility(View.GONE);
	}

	/**
	 * Expects keys 0 to size-1 with a list for each; a missing key gives that page a null list.
	 * Page views are rebuilt only when the page count changes, so a reload with the same count
	 * keeps the existing grids and their click listeners.
	 */
	public void initDataSource(Map<Integer, List<RecordInfo>> datas) {
		if (null == adapter) return;
		int size = datas.size();
		if (adapter.getCount() != size){
			List<View> views = new ArrayList<View>();
			for (int i = 0; i < datas.size(); i++) {
				GridView view = new GridView(getContext());
				AdapterHomeBis myadapter = new AdapterHomeBis(view, false,getContext());
				myadapter.setDataSource(datas.get(i));
				view.setNumColumns(4);
				view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
				view.setGravity(Gravity.CENTER);
				view.setCacheColorHint(0);
				view.setPadding(5, 30, 5, 0);
				view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
				view.setGravity(Gravity.CENTER);
				view.setSelector(new ColorDrawable(Color.TRANSPARENT));
				view.setVerticalSpacing(30);
				LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				view.setLayoutParams(params);
				view.setAdapter(myadapter);
				view.setOnItemClickListener(new HomeItemClickListener(getContext(), myadapter));
				views.add(view);
			}
			adapter.setDataSource(views);
			
		} else {
			List<View> views = adapter.getDataSource();
			for (int i = 0; i < adapter.getCount(); i++) {
				GridView view = (GridView) views.get(i);
				AdapterHomeBis myadapter =  (AdapterHomeBis) view.getAdapter();
				myadapter.setDataSource(datas.get(i));
				myadapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * 加载业务大厅数据
	 */
	public void loadBisData() {
		Map<Integer, List<RecordInfo>> datas = new HashMap<Integer, List<RecordInfo>>();
		int i = 0;
		// When there are no children of parent 1, the widget is hidden and existing pages
		// are cleared.
		List<RecordInfo> infos = ChildrenMenuManager.getInstance().findByParentId(1);
		
		//查询所有此id 下数据
		if (infos == null) infos = new ArrayList<RecordInfo>();
		
		// 每页 BIS_NUM 个
		for (; i<infos.size(); i++) {
			datas.put(i, new ArrayList<RecordInfo>());
			// Page i starts at item i * 8. With 10 items, page 0 takes items 0-7 and page 1 takes
			// items 8-9; j then reaches 10 and the loop stops with two pages.
			int j = i * BIS_NUM;
			for (;j < i*BIS_NUM + BIS_NUM && j < infos.size(); j++) {
				datas.get(i).add(infos.get(j));
			}
			if (j >= infos.size()) {
				break;
			}
		}
		// No items means no pages, so the widget hides and the pager adapter drops its views.
		if (datas == null || datas.size() == 0) {
			setVisibility(GONE);
			adapter.setDataSource(null);
		} else {
			setVisibility(VISIBLE);
			initDataSource(datas);
		}
		adapter.notifyDataSetChanged();
	}

	public void notifyDataSetChanged() {
		if (null == adapter) return;
		if (adapter.getDataSource()==null||adapter.getDataSource().size()<=0) return;
		
		// The raw cast relies on initDataSource having put only GridViews into the adapter.
		for (GridView view : (List<GridView>) (List) adapter.getDataSource()) {
			AdapterHomeBis myadapter = (AdapterHomeBis) view.getAdapter();
			MailSessionManager asynTool = new MailSessionManager(getContext(), myadapter);
			if (null != asynTool) asynTool.startMailSession(true, false);
			myadapter.notifyDataSetChanged();
		}
	}
}
