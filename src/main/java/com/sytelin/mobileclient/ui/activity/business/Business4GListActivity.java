/*
 * Lists the child businesses of a parent BrandInfo passed under "Child_Bis4GList". onCreate reads
 * the parent, sets up the title and a list backed by Bis4GListAdapter, then loads the children
 * from BisManager. launchMultiBusiness opens ChoosedMultiBusinessActivity with the whole child
 * list, the chosen index and the parent, flagged as a 4G entry that is not yet chosen.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.db.dao.BrandInfo;
import com.sytelin.mobileclient.db.dao2.BisManager;
import com.sytelin.mobileclient.ui.BaseActivity;
import com.sytelin.mobileclient.ui.adapter.Bis4GListAdapter;
import com.sytelin.mobileclient.ui.widget.title.TitleWidget;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 管理进行4G业务办理流程
 */
public class Business4GListActivity extends BaseActivity
{

	/***************************************************************************
	 * VIEWS 头 承载Item的ListView
	 **************************************************************************/

	private TitleWidget titleWidget = null;

	private ListView listView = null;

	private Bis4GListAdapter adapter;

	/***************************************************************************
	 * DATA 数据对象
	 **************************************************************************/

	private BrandInfo business;

	/**
	 * Replaced by loadBisList; stays an empty list when there is no parent business.
	 */
	List<BrandInfo> bisList = new ArrayList<BrandInfo>();

	private void initViews()
	{
		titleWidget = (TitleWidget) findViewById(R.id.title_4g_list);
		if (business != null)
		{
			String title = business.getBName();
			// The title keeps its layout default when the parent has no name.
			if (!TextUtils.isEmpty(title))
				titleWidget.setTitle(title);
		}

		titleWidget.setTitleButtonEvents(new Business4GTitleListener(this));

		listView = (ListView) findViewById(R.id.list_view);
		listView.setOnItemClickListener(new Business4GItemClickListener(this));

		adapter = new Bis4GListAdapter(this);
		listView.setAdapter(adapter);
	}

	/***************************************************************************
	 * EVENT 事件点击调用的方法
	 **************************************************************************/

	void launchMultiBusiness(List<BrandInfo> list, int index)
	{
		// Extras passed on are isChoosed false, is4GBis true, the index as choosed_index, the
		// whole list as choosed_simple_one and the parent as fatherBis.
		Bundle params = new Bundle();
		params.putBoolean("isChoosed", false);
		params.putBoolean("is4GBis", true);
		params.putInt("choosed_index", index);
		// The cast needs the list's runtime type to be Serializable, as ArrayList is; otherwise a
		// ClassCastException is thrown.
		params.putSerializable("choosed_simple_one", (Serializable) list);
		params.putSerializable("fatherBis", business);
		openActivity(ChoosedMultiBusinessActivity.class, params);
	}

	private void loadBisList()
	{
		if (business != null)
		{
			// Must run after initViews, which creates the adapter this call fills.
			bisList = BisManager.getInstance().getChildBis(business.getBid());

			adapter.setDataSource(bisList);
		}
	}

	/***************************************************************************
	 * LIFE CYCLE 生命周期
	 **************************************************************************/

	@SuppressWarnings({ "deprecation" })
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setRequireLogin(true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_4g_list);

		// The extra may still be absent, leaving business null; initViews and loadBisList both
		// check for that.
		if (getIntent() != null)
			business = (BrandInfo) getIntent().getSerializableExtra("Child_Bis4GList");
		initViews();
		loadBisList();
	}
}
