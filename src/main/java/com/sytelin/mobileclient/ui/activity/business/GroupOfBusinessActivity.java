/*
 * Lists group-reservation businesses in an expandable list. It reuses the layout of the business
 * screen, with the tabs, the flat list and the content area hidden. initViews binds the views and
 * shows only the expandable list. initGroupList builds group names from BisManager's high-range
 * types and creates the adapter, and refreshItems loads the distinct groups into it. Clicking a
 * child leads through a listener class to onBusinessClicked, which opens GroupSinleActivity for
 * link-type businesses that have an introduction.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.db.dao.BrandInfo;
import com.sytelin.mobileclient.db.dao.ItemInfo;
import com.sytelin.mobileclient.db.dao2.BisManager;
import com.sytelin.mobileclient.ui.BaseActivity;
import com.sytelin.mobileclient.ui.adapter.ServiceExpandListAdapter;
import com.sytelin.mobileclient.ui.widget.title.TitleWidget;
import com.sytelin.mobileclient.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 集团业务预约
 * 
 * 
 */
public class GroupOfBusinessActivity extends BaseActivity {
	ExpandableListView expandableList;
	ServiceExpandListAdapter expandableAdapter;

	private TitleWidget titleWidget;

	private LinearLayout contentLayout;

	private RadioGroup tabGroup;

	private ListView listView;

	private List groupNames = null;

	private List groupItems = null;

  

	private void initViews() {
	
		titleWidget = (TitleWidget) findViewById(R.id.title_widget);
		// 设置侧边栏按钮
		titleWidget.setMenuBtnDrawable(R.drawable.title_button_menu_bg);
		titleWidget.setTitle("集团业务预约");
		titleWidget
				.setTitleButtonEvents(new GroupOfBusinessTitleListener(this));

		contentLayout = (LinearLayout) findViewById(R.id.content_layout);

		contentLayout.setVisibility(View.GONE);

		tabGroup = (RadioGroup) findViewById(R.id.tab_group);
		// The tabs and the flat list are part of the shared layout but are not used here, so only
		// the expandable list stays visible.
		tabGroup.setVisibility(View.GONE);

		listView = (ListView) findViewById(R.id.business_list);
		listView.setVisibility(View.GONE);
		expandableList = (ExpandableListView) findViewById(R.id.group_of_business_list);
		expandableList.setVisibility(View.VISIBLE);
		
		expandableList.setOnGroupExpandListener(new GroupOfBusinessExpandListener(this));
		expandableList.setOnChildClickListener(new GroupOfBusinessChildClickListener(this));
	}

	private void initGroupList() {
		groupNames = new ArrayList();
		groupItems = new ArrayList();
		
		// With no types the adapter is never created, so refreshItems returns early and the list
		// stays empty.
		List groupList = BisManager.getInstance().getHighRangeBisTypes();
		if (groupList != null) {

			for (int i = 0; i < groupList.size(); i++) {
				groupNames.add(((ItemInfo)groupList.get(i)).getYName());
			}
			LogUtil.d("GroupOfBusinessActivity", "-------groupList.toString()" + groupNames.toString());
			// This screen passes mode 1, while DoBusinessActivity passes 0 for its groups.
			this.expandableAdapter = new ServiceExpandListAdapter(this, groupNames, 1);

			// set list adapter
			expandableList.setAdapter(this.expandableAdapter);
		}
	}

	private void refreshItems() {
		if (expandableAdapter == null) {
			return;
		}
		if (BisManager.getInstance().getDistinctBisGroups() == null) {

			expandableAdapter.setData(null);
		} else {
			// addAll appends, so repeated calls without clearing groupItems would duplicate
			// groups; onCreate calls this once. When BisManager returns null, groupItems stays
			// empty and the adapter still ends up holding it.
			groupItems.addAll(BisManager.getInstance().getDistinctBisGroups());
		}
		expandableAdapter.setData(groupItems);
	}

	public void onBusinessClicked(BrandInfo business) {
		if (business != null) {
			String vname = business.getVName();
			// Only businesses whose vname is "simpleLink" react; all others are ignored without
			// feedback.
			if (vname != null && "simpleLink".equals(vname)) {
				LogUtil.d("GroupOfBusinessActivity","-----bis.getBIntroduce()="+business.getBIntroduce());
			
				// A non-empty introduction opens the detail screen, with the business under the
				// "bis" extra. A null or empty one shows a long toast instead.
				if(!(business.getBIntroduce() ==null) && !(business.getBIntroduce().equals(""))) {
					Intent intent = new Intent();
					intent.setClass(this,
							GroupSinleActivity.class);
					intent.putExtra("bis", business);
					startActivity(intent);
				} else {
					LogUtil.d("GroupOfBusinessActivity","---1111111111111-----="+business.getBIntroduce());
					MainApplication.getInstance().showLongToast("该业务目前没有链接地址！");
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_do_service);
		initViews();
		initGroupList();
		refreshItems();
	}
}
