/*
 * Shows a grid of service menu entries. Its items are the ChildrenMenuManager records with parent
 * id 0, and item clicks go to HomeItemClickListener. A MailSessionManager tied to the same adapter
 * is started when the screen is created and again on every resume, and each resume also redraws
 * the grid.
 */
package com.sytelin.mobileclient.ui.activity;

import android.os.Bundle;
import android.widget.GridView;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.db.dao2.ChildrenMenuManager;
import com.sytelin.mobileclient.login.MailSessionManager;
import com.sytelin.mobileclient.ui.BaseActivity;
import com.sytelin.mobileclient.ui.adapter.AdapterHomeBis;
import com.sytelin.mobileclient.ui.fragments.home.HomeItemClickListener;
import com.sytelin.mobileclient.ui.widget.title.TitleWidget;

/**
 * 更多业务
 */
public class MoreServicesActivity extends BaseActivity {

	private TitleWidget titleWidget; //标题栏
	private GridView servicesGrid; // 业务网格
	private AdapterHomeBis servicesAdapter;
	private HomeItemClickListener itemClickListener;
	private MailSessionManager dataLoader; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_services);
		initViews();
		initAdapter();
	}
	private void initViews() {
		titleWidget = (TitleWidget) findViewById(R.id.titlebar);
		// Title button events go to MoreServicesTitleListener, which is given this activity.
		titleWidget.setTitleButtonEvents(new MoreServicesTitleListener(this));
		servicesGrid = (GridView) findViewById(R.id.more_services_dynamic_grid_id);
	}

	private void initAdapter() {
		// The adapter receives the grid it fills, and the click listener is built on that same
		// adapter.
		servicesAdapter = new AdapterHomeBis(servicesGrid, true, this);
		itemClickListener =  new HomeItemClickListener(this, servicesAdapter);
		servicesGrid.setAdapter(servicesAdapter);
		servicesGrid.setOnItemClickListener(itemClickListener);
		
		dataLoader = new MailSessionManager(this, servicesAdapter);
		// On first display this call runs twice: once here and once more in onResume.
		dataLoader.startMailSession(true, false);
		loadDataSource();
	}


	private void loadDataSource() {
		// The menu list comes straight from ChildrenMenuManager on each call, and this method is
		// called only once, at creation.
		servicesAdapter.setDataSource(ChildrenMenuManager.getInstance().findByParentId(0));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (dataLoader != null) {
			// Restarts the session with the same arguments used at creation, then redraws the grid
			// from the adapter's current data.
			dataLoader.startMailSession(true, false);
		}
		if (servicesAdapter != null) {
			servicesAdapter.notifyDataSetChanged();
		}
	}
}
