/*
 * Displays per-app network traffic beside a chart. The chart view reports the touched position and
 * connection state to onPosChanged, which shows the app group at that position or an empty list.
 * collectAppTraffic scans installed packages that request INTERNET and reads each uid's received
 * and sent byte counters. addAppTraffic turns each counter into the growth since the previous
 * scan, using two maps of last-seen totals, and moves the app to the front of allApps. onCreate
 * sizes the chart, sets up both adapters and starts a FlowDataLoader thread given this activity.
 */
package com.sytelin.mobileclient.ui.activity.flow;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.model.AppTrafficInfo;
import com.sytelin.mobileclient.ui.BaseActivity;
import com.sytelin.mobileclient.ui.adapter.FlowAppIconAdapter;
import com.sytelin.mobileclient.ui.adapter.FlowMoniAdapter;
import com.sytelin.mobileclient.ui.widget.HorizontalListView;
import com.sytelin.mobileclient.ui.widget.MyView;
import com.sytelin.mobileclient.ui.widget.OnPosChangeListener;
import com.sytelin.mobileclient.ui.widget.title.TitleBarListener;
import com.sytelin.mobileclient.ui.widget.title.TitleWidget;
import com.sytelin.mobileclient.utils.FormatUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** 
 * @category 应用-流量监控模块
 * */
public class FlowMoniAcitvity extends BaseActivity implements OnPosChangeListener,TitleBarListener {

	private RelativeLayout chartContainer;
	private ListView appListView;
	private HorizontalListView iconListView;
	private TextView emptyView;
	// 应用列表
	List allApps = new ArrayList();
	// 应用二维列表
	List appListGroups = new ArrayList();

	/**
	 * Package name mapped to the last received-bytes total seen for it, used as the baseline for
	 * the next delta. txBytesMap does the same for sent bytes.
	 */
	private Map rxBytesMap = new HashMap();
	private Map txBytesMap = new HashMap();

	/**
	 * Last connection state reported by the chart view.
	 */
	boolean connected;
	FlowMoniAdapter listAdapter;
	FlowAppIconAdapter iconAdapter;
	int maxPosition = 60;
	Handler handler = new FlowMsgHandler(this);

	/**
	 * Drops entries of the same package from the list, then puts the new entry at index 0, so the
	 * most recently active app comes first. The list passed in is changed in place and returned.
	 */
	private List insertAppAtTop(List babel, PackageInfo app, AppTrafficInfo appInfo) {
		if (!babel.isEmpty()) {
			for (int i = 0; i < babel.size(); i++) {
				AppTrafficInfo atf = (AppTrafficInfo) babel.get(i);
				if(atf != null && atf.getPackageName().equals(app.packageName)) {
					babel.remove(i);
				}
			}
		}
		babel.add(0, appInfo);
		return babel;
	}

	/**
	 * 显示图标列表或空数据提示
	 * */
	void setViewsVisibility(boolean isVisible) {
		// Shows either the icon list or the empty-data text, never both.
		iconListView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		emptyView.setVisibility(isVisible ? View.GONE : View.VISIBLE);
	}

	@Override
	public void doTitleBtnEvent(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			return;
		// The right title button opens AppFlowSeqActivity; any other id is ignored.
		case R.id.right_btn :
			openActivity(AppFlowSeqActivity.class);
			return;
		default :
			break;
		}
	}
	
	/**
	 * Sets the title text and the right button's drawable, and sends title button events to
	 * doTitleBtnEvent.
	 */
	protected void initTitle() {
		TitleWidget titleWidget = (TitleWidget) findViewById(R.id.moni_title);
		titleWidget.setTitle("\u8f6f\u4ef6\u6d41\u91cf\u76d1\u63a7");
		titleWidget.setRefreshBtnDrawable(R.drawable.main_title_record_btn);
		titleWidget.setTitleButtonEvents(this);
	}

	/**
	 * 采集应用的流量
	 * */
	protected void addAppTraffic(List traffics, PackageInfo pi,
			long bytes, Map remap, boolean flag) {
		AppTrafficInfo ati;
		// Totals under 1024 bytes are neither reported nor recorded as a baseline.
		if (bytes >= 1024) {
			Iterator it = remap.keySet().iterator();
			while (it.hasNext()) {
				String key = (String) it.next();
				// The first scan of a package finds no key, so it only stores the baseline and
				// adds no entry. Deltas start from the second scan onward.
				if (key.equals(pi.packageName)) {
					long delta = bytes - (Long)remap.get(key);
					// A counter that has not grown, or has gone down, adds no entry. The baseline
					// is still replaced by the new total.
					if (delta > 0) {
						ati = new AppTrafficInfo();
						ati.setPackageName(pi.packageName);
						ati.setIcon(pi.applicationInfo.loadIcon(getPackageManager()));
						ati.setName(pi.applicationInfo.loadLabel(getPackageManager()).toString());
						ati.setType(1);

						// Units use integer division by 1024, which truncates. For example, a
						// delta of 3000 shows "2KB", and 5,000,000 shows "4MB".
						if (delta < 1024) {
							ati.setTraffic(String.valueOf(delta) + "Byte");
						} else if (delta >= 1024 && delta < 1024 * 1024) {
							ati.setTraffic(String.valueOf(delta / 1024)+ "KB");
						} else if (delta >= 1024 * 1024) {
							ati.setTraffic(String.valueOf(delta / 1024 / 1024)+ "MB");
						}

						// true marks an entry built from received bytes, false one built from sent
						// bytes, so one app can add two entries per scan.
						ati.setReceived(flag);
						traffics.add(ati);
						this.allApps = insertAppAtTop(this.allApps, pi, ati);
					}
				}
			}
			// The baseline is replaced after the comparison, so each delta covers only the period
			// since the previous scan.
			remap.put(pi.packageName, Long.valueOf(bytes));
		}
	}

	@Override
	public void onPosChanged(boolean connected, int pos) {
		this.connected = connected;
		if (!connected) {
			this.listAdapter.setDataSource(new ArrayList());
		} else if (pos == -1) {
			this.listAdapter.setDataSource(new ArrayList());
		} else if (appListGroups == null || appListGroups.isEmpty()) {
			this.listAdapter.setDataSource(new ArrayList());
		} else if (-1 != pos && pos <= 60 && pos < appListGroups.size()) {
			List al = (List) appListGroups.get(pos);
			if (al != null && !al.isEmpty()) {
				this.listAdapter.setDataSource(al);
			}
		} else {
			this.listAdapter.setDataSource(new ArrayList());
		}
	}

	
	/**
	 * Returns the entries added during this scan; the first scan after start returns none, because
	 * it only fills the baselines.
	 */
	public List collectAppTraffic() {
		List traffics = new ArrayList();
		PackageManager pm = getPackageManager();
		List<PackageInfo> packages = pm.getInstalledPackages(PackageManager.GET_PERMISSIONS);
		long rxBytes;
		long txBytes;
		for (PackageInfo packageInfo : packages) {
			String[] permissions = packageInfo.requestedPermissions;
			if (permissions != null && permissions.length > 0) {
				for (String permission : permissions) {
					if ("android.permission.INTERNET".equals(permission)) {
						int uid = packageInfo.applicationInfo.uid;
						rxBytes = TrafficStats.getUidRxBytes(uid);
						txBytes = TrafficStats.getUidTxBytes(uid);
						// A package is sampled only when both counters exceed 1024. TrafficStats
						// reports unsupported counters as a negative value, so those apps are
						// skipped.
						if (rxBytes > 1024 && txBytes > 1024) {
							addAppTraffic(traffics, packageInfo, rxBytes,rxBytesMap, true);
							addAppTraffic(traffics, packageInfo, txBytes,txBytesMap, false);
						}
					}
				}
			}
		}
		return traffics;
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_flow_monitor_layout);
		
		// 初始化标题
		this.initTitle();
		
		// 绑定监听事件为主容器控件
		chartContainer = (RelativeLayout) findViewById(R.id.flow_chart_container);
		// 为图形容器动态分配大小
		ViewGroup.LayoutParams params = chartContainer.getLayoutParams();
		params.width = FormatUtils.getScreenWidth();
		// Height is 180 density-independent units converted to pixels; for example, density 2.0
		// gives 360.
		params.height = Math.round(180 * FormatUtils.getDensity());
		chartContainer.setLayoutParams(params);
		MyView myView = new MyView(this);
		myView.setOnTouchPosChaListener(this);
		// Any existing children are removed so only one chart view sits in the container.
		chartContainer.removeAllViews();
		chartContainer.addView(myView, new LinearLayout.LayoutParams(params.width, params.height));

		appListView = (ListView) findViewById(R.id.flow_moni_list);

		iconListView = (HorizontalListView) findViewById(R.id.traffic_count_iconlist);
		emptyView = (TextView) findViewById(R.id.empty_data);

		iconAdapter = new FlowAppIconAdapter(this);
		iconListView.setAdapter(iconAdapter);

		listAdapter = new FlowMoniAdapter(this);
		appListView.setAdapter(listAdapter);

		// The adapters are assigned before the loader thread starts, so they already exist when
		// the loader runs.
		Thread thread = new Thread(new FlowDataLoader(this));
		thread.start();

	}

}
