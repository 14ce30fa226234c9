/*
 * Sticky background service that keeps one traffic record per app per day, with separate Wi-Fi and
 * mobile increments. onStartCommand starts a Timer that runs FlowCountTask at once and then every
 * five minutes; each run calls updateFlowRecords. That method reads each internet-enabled app's
 * TrafficStats counters in KB and either inserts a record or adds the growth since the stored
 * counter to the increments of the network in networkType. A connectivity receiver registered in
 * onCreate calls saveFlowsForType on a switch, so growth up to that moment is charged to the
 * network being left. Both writers are synchronized on the service and share networkType.
 */
package com.sytelin.mobileclient.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.IBinder;

import com.sytelin.mobileclient.db.dao.localdb.AppFlowRecord;
import com.sytelin.mobileclient.db.dao2.FlowCountManager;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 流量统计
 * 
 */

public class HnmccFlowCountService extends Service {

	static final String TAG = HnmccFlowCountService.class.getSimpleName();

	/**
	 * Created and registered in onCreate, and unregistered in onDestroy.
	 */
	private HnmccFlowCountService$FlowCountReceiver receiver;

	// 每5分钟执行一次任务
	private final long intervalMillis = 5 * 60 * 1000;

	/**
	 * 初始化为-1,表示尚未确定网络类型
	 */
	int networkType = -1;
	/**
	 * stopTimer sets this to null because a cancelled Timer cannot schedule again; startTimer then
	 * builds a new one.
	 */
	private Timer timer = null;
	private TimerTask timerTask = null;

	/**
	 * The intent names the service by its action and is limited to this app's package with
	 * setPackage, since Android rejects implicit service intents on newer releases.
	 */
	public static void startFlowCountService(Context context) {
		Intent intent = new Intent("com.sytelin.mobileclient.services.HnmccFlowCountService");
		intent.setPackage(context.getPackageName());
		context.startService(intent);
	}

	/**
	 * Rounds to two decimals, half up, through BigDecimal, so 0.125 becomes 0.13. Callers pass a
	 * long divided by 1024 in integer arithmetic, so the input is already whole KB; for example,
	 * 1536 bytes gives 1.
	 */
	private float roundFlow(float size) {
		BigDecimal bigDecimal = new BigDecimal(size);
		bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
		return bigDecimal.floatValue();
	}

	/**
	 * Searches the whole list for the record whose key equals packageCountTime. index only has to
	 * be non-negative and does not limit the search. Returns -1 for a null list or when nothing
	 * matches.
	 */
	private int indexOfRecord(List<AppFlowRecord> list, String packageCountTime, int index) {
		if (list == null) {
			return -1;
		}
		if (index >= 0) {
			for (int i = 0; i < list.size(); i++) {
				if (packageCountTime.equals(list.get(i).getPackageNameCountTime())) {
					return i;
				}
			}
		}
		return -1;
	}

	private void registerNetworkReceiver() {
		receiver = new HnmccFlowCountService$FlowCountReceiver(HnmccFlowCountService.this);
		IntentFilter filter = new IntentFilter();
		// 网络状态改变广播
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		this.registerReceiver(receiver, filter);
	}

	private void restartService() {
		Intent intent = new Intent();
		intent.setClass(this, HnmccFlowCountService.class);
		startService(intent);
	}

	/**
	 * Called on a network switch with the new type while networkType still holds the old one. Only
	 * Wi-Fi to mobile and mobile to Wi-Fi are handled, and only existing records change; records
	 * are inserted only by updateFlowRecords.
	 */
	synchronized void saveFlowsForType(int type) {
		List<PackageInfo> packageInfos = NetworkStatsHelper.getInstance(HnmccFlowCountService.this)
				.getInstalledInternetPackages();
		List<AppFlowRecord> list = FlowCountManager.getInstance(HnmccFlowCountService.this).findByMonthLike(
				currentDateKey());
		// Unlike updateFlowRecords, a null list ends the call here, so a switch never inserts
		// records.
		if (list == null) {
			return;
		}
		for (int index = 0; index < packageInfos.size(); index++) {
			PackageInfo packageInfo = packageInfos.get(index);
			int appId = packageInfo.applicationInfo.uid;
			// Record key: the day key followed by the package name, which gives each app one
			// record per day.
			String packageNameCountTime = currentDateKey() + packageInfo.packageName;
			// 每次收集流量前，都要搜索下原始的value值
			int recordIndex = indexOfRecord(list, packageNameCountTime, index);
			AppFlowRecord record = null;
			if (-1 != recordIndex) {
				record = list.get(recordIndex);
				// Leaving Wi-Fi: the growth since the stored counter is added to the record's
				// Wi-Fi increments, and the stored counter moves to the current value.
				if (networkType == ConnectivityManager.TYPE_WIFI && type == ConnectivityManager.TYPE_MOBILE) {
					// Wifi -> 2G/3G
					float tmpWifiTxSize = roundFlow(NetworkStatsHelper.getInstance(HnmccFlowCountService.this)
							.getTxBytes(appId) / 1024);
					float tmpWifiRxSize = roundFlow(NetworkStatsHelper.getInstance(HnmccFlowCountService.this)
							.getRxBytes(appId) / 1024);
					float record_app_tx_flow = record.getAppTxFlow();// 查询记录中的累计上传流量(KB)
					float record_app_rx_flow = record.getAppRxFlow();// 查询记录中的累计下载流量(KB)
					float record_app_tx_incrm_wifi_flow = record.getAppTxIncremWifiFlow();// 查询记录中的wifi网络上传流量计数(KB)
					float record_app_tx_incrm_mobile_flow = record.getAppRxIncremWifiFlow();// 查询记录中的wifi网络下载流量计数(KB)
					float tx_flow = 0;// 发送增量(KB)
					// For example, stored 500 and current 520 add 20, while stored 500 and current
					// 30 add 0 and store 30 as the new baseline.
					if (tmpWifiTxSize >= 0 && tmpWifiTxSize < record_app_tx_flow) {
						// 默认从系统启动开始累计流量。若中途断网，累计值将会重新计算。所以需要做这种计算来避免这种情况的发生
						tx_flow = 0;
					} else {
						tx_flow = tmpWifiTxSize - record_app_tx_flow;
					}

					float rx_flow = 0;// 接收增量(KB)
					if (tmpWifiRxSize >= 0 && tmpWifiRxSize < record_app_rx_flow) {
						// 默认从系统启动开始累计流量。若中途断网，累计值将会重新计算。所以需要做这种计算来避免这种情况的发生
						rx_flow = 0;
					} else {
						rx_flow = tmpWifiRxSize - record_app_rx_flow;
					}

					float app_tx_incrm_wifi_flow = record_app_tx_incrm_wifi_flow + tx_flow;
					float app_rx_incrm_wifi_flow = record_app_tx_incrm_mobile_flow + rx_flow;
					FlowCountManager.getInstance(HnmccFlowCountService.this).updateFlow(
							record.getPackageNameCountTime(), tmpWifiTxSize, app_tx_incrm_wifi_flow, tmpWifiRxSize,
							app_rx_incrm_wifi_flow);
				} else if (networkType == ConnectivityManager.TYPE_MOBILE && type == ConnectivityManager.TYPE_WIFI) {
					// Mobile -> Wifi
					float tmpMobileTxSize = roundFlow(NetworkStatsHelper.getInstance(HnmccFlowCountService.this)
							.getTxBytes(appId) / 1024);
					float tmpMobileRxSize = roundFlow(NetworkStatsHelper.getInstance(HnmccFlowCountService.this)
							.getRxBytes(appId) / 1024);
					// Leaving mobile: the same delta rule adds to the record's mobile increments,
					// which are written through updateFlowWifi.
					float recordMobileTxSize = record.getAppTxIncremMobileFlow();// 查询记录中的mobile网络上传流量计数(KB)
					float recordMobileRxSize = record.getAppRxIncremMobileFlow();// 查询记录中的mobile网络下载流量计数(KB)
					float recordFlowTxSize = record.getAppTxFlow();
					float recordFlowRxSize = record.getAppRxFlow();

					float tx_flow = 0;// 发送增量(KB)
					if (tmpMobileTxSize >= 0 && tmpMobileTxSize < recordFlowTxSize) {
						// 默认从系统启动开始累计流量。若中途断网，累计值将会重新计算。所以需要做这种计算来避免这种情况的发生
						tx_flow = 0;
					} else {
						tx_flow = tmpMobileTxSize - recordFlowTxSize;
					}

					float rx_flow = 0;// 接收增量(KB)
					if (tmpMobileRxSize >= 0 && tmpMobileRxSize < recordFlowRxSize) {
						// 默认从系统启动开始累计流量。若中途断网，累计值将会重新计算。所以需要做这种计算来避免这种情况的发生
						rx_flow = 0;
					} else {
						rx_flow = tmpMobileRxSize - recordFlowRxSize;
					}
					// 计算增量流量
					float incrementTxFlow = recordMobileTxSize + tx_flow;
					float incrementRxFlow = recordMobileRxSize + rx_flow;
					FlowCountManager.getInstance(HnmccFlowCountService.this).updateFlowWifi(
							record.getPackageNameCountTime(), tmpMobileTxSize, incrementTxFlow, tmpMobileRxSize,
							incrementRxFlow);
				}
			}
		}
	}

	/**
	 * Schedules FlowCountTask 1 ms from now and then every intervalMillis (five minutes). A later
	 * call cancels the earlier task on the same Timer, so repeated start commands keep a single
	 * repeating task.
	 */
	final void startTimer() {
		if (timer == null) {
			timer = new Timer();
		} else {
			if (timerTask != null) {
				timerTask.cancel();
			}
		}
		timerTask = new FlowCountTask(HnmccFlowCountService.this);
		timer.schedule(timerTask, 1L, intervalMillis);
	}

	/**
	 * Cancelling the Timer also drops its scheduled tasks; clearing both fields makes startTimer
	 * begin from scratch.
	 */
	final void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}

	/**
	 * 要保证流量数据在同一网络状态下进行收集，否则数据将不可信
	 */
	final synchronized void updateFlowRecords() {
		List<PackageInfo> packageInfos = NetworkStatsHelper.getInstance(HnmccFlowCountService.this)
				.getInstalledInternetPackages();
		List<AppFlowRecord> list = FlowCountManager.getInstance(HnmccFlowCountService.this).findByMonthLike(
				currentDateKey());
		if (packageInfos != null) {
			for (int index = 0; index < packageInfos.size(); index++) {
				PackageInfo packageInfo = packageInfos.get(index);
				int appId = packageInfo.applicationInfo.uid;
				String packageNameCountTime = currentDateKey() + packageInfo.packageName;
				// 每次收集流量前，都要搜索下原始的value值
				int recordIndex = indexOfRecord(list, packageNameCountTime, index);
				AppFlowRecord record = null;
				if (-1 != recordIndex) {
					record = list.get(recordIndex);

					// When networkType already says Wi-Fi, this branch wins even if Wi-Fi is no
					// longer reported connected. Growth is then charged to Wi-Fi until networkType
					// is changed elsewhere, for example by the connectivity receiver.
					if (NetworkStatsHelper.getInstance(HnmccFlowCountService.this).isWifiConnected()
							|| networkType == ConnectivityManager.TYPE_WIFI) {
						// WIFI网络
						networkType = ConnectivityManager.TYPE_WIFI;

						// These are the current counters in KB. As in saveFlowsForType, a counter
						// below the stored one adds 0 and becomes the new baseline.
						float tmpWifiTxSize = roundFlow(NetworkStatsHelper.getInstance(HnmccFlowCountService.this)
								.getTxBytes(appId) / 1024);
						float tmpWifiRxSize = roundFlow(NetworkStatsHelper.getInstance(HnmccFlowCountService.this)
								.getRxBytes(appId) / 1024);

						float record_app_tx_flow = record.getAppTxFlow();// 查询记录中的累计上传流量(KB)
						float record_app_rx_flow = record.getAppRxFlow();// 查询记录中的累计下载流量(KB)
						float record_app_tx_incrm_wifi_flow = record.getAppTxIncremWifiFlow();// 查询记录中的wifi网络上传流量计数(KB)
						float record_app_tx_incrm_mobile_flow = record.getAppRxIncremWifiFlow();// 查询记录中的wifi网络下载流量计数(KB)

						float tx_flow = 0;// 发送增量(KB)
						if (tmpWifiTxSize >= 0 && tmpWifiTxSize < record_app_tx_flow) {
							// 默认从系统启动开始累计流量。若中途断网，累计值将会重新计算。所以需要做这种计算来避免这种情况的发生
							tx_flow = 0;
						} else {
							tx_flow = tmpWifiTxSize - record_app_tx_flow;
						}

						float rx_flow = 0;// 接收增量(KB)
						if (tmpWifiRxSize >= 0 && tmpWifiRxSize < record_app_rx_flow) {
							// 默认从系统启动开始累计流量。若中途断网，累计值将会重新计算。所以需要做这种计算来避免这种情况的发生
							rx_flow = 0;
						} else {
							rx_flow = tmpWifiRxSize - record_app_rx_flow;
						}

						float app_tx_incrm_wifi_flow = record_app_tx_incrm_wifi_flow + tx_flow;
						float app_rx_incrm_wifi_flow = record_app_tx_incrm_mobile_flow + rx_flow;
						FlowCountManager.getInstance(HnmccFlowCountService.this).updateFlow(
								record.getPackageNameCountTime(), tmpWifiTxSize, app_tx_incrm_wifi_flow, tmpWifiRxSize,
								app_rx_incrm_wifi_flow);
					} else if (NetworkStatsHelper.getInstance(HnmccFlowCountService.this).isMobileConnected()
							|| networkType == ConnectivityManager.TYPE_MOBILE) {
						// mobile网络
						networkType = ConnectivityManager.TYPE_MOBILE;
						// Mobile branch: the delta goes to the mobile increments through
						// updateFlowWifi, with the current counters as the new baseline.
						float tmpMobileTxSize = roundFlow(NetworkStatsHelper.getInstance(HnmccFlowCountService.this)
								.getTxBytes(appId) / 1024);
						float tmpMobileRxSize = roundFlow(NetworkStatsHelper.getInstance(HnmccFlowCountService.this)
								.getRxBytes(appId) / 1024);

						float recordFlowTxSize = record.getAppTxFlow();

						float recordFlowRxSize = record.getAppRxFlow();

						float recordMobileTxSize = record.getAppTxIncremMobileFlow();
						float recordMobileRxSize = record.getAppRxIncremMobileFlow();
						float tx_flow = 0;// 发送增量(KB)
						if (tmpMobileTxSize >= 0 && tmpMobileTxSize < recordFlowTxSize) {
							// 默认从系统启动开始累计流量。若中途断网，累计值将会重新计算。所以需要做这种计算来避免这种情况的发生
							tx_flow = 0;
						} else {
							tx_flow = tmpMobileTxSize - recordFlowTxSize;
						}

						float rx_flow = 0;// 接收增量(KB)
						if (tmpMobileRxSize >= 0 && tmpMobileRxSize < recordFlowRxSize) {
							// 默认从系统启动开始累计流量。若中途断网，累计值将会重新计算。所以需要做这种计算来避免这种情况的发生
							rx_flow = 0;
						} else {
							rx_flow = tmpMobileRxSize - recordFlowRxSize;
						}

						// 计算增量流量
						float incrementTxFlow = recordMobileTxSize + tx_flow;
						float incrementRxFlow = recordMobileRxSize + rx_flow;

						FlowCountManager.getInstance(HnmccFlowCountService.this).updateFlowWifi(
								record.getPackageNameCountTime(), tmpMobileTxSize, incrementTxFlow, tmpMobileRxSize,
								incrementRxFlow);
					}
				} else {
					// With no record yet for today's key, this inserts one whose baseline is the
					// current counter and whose increments are 0, so traffic from before the
					// record existed is never counted. With neither network connected, no record
					// is made.
					if (NetworkStatsHelper.getInstance(HnmccFlowCountService.this).isWifiConnected()) {
						// WIFI网络
						networkType = ConnectivityManager.TYPE_WIFI;
						AppFlowRecord model = new AppFlowRecord();
						model.setAppId(appId);
						model.setAppCountTime(currentDateKey());
						model.setPackageName(packageInfo.packageName);
						model.setAppName(packageInfo.applicationInfo.loadLabel(getPackageManager()).toString());
						model.setPackageNameCountTime(currentDateKey() + packageInfo.packageName);

						model.setAppTxFlow(roundFlow(NetworkStatsHelper
								.getInstance(HnmccFlowCountService.this).getTxBytes(appId) / 1024));
						model.setAppRxFlow(roundFlow(NetworkStatsHelper
								.getInstance(HnmccFlowCountService.this).getRxBytes(appId) / 1024));

						model.setAppTxIncremMobileFlow(0);// 新记录增量从0开始
						model.setAppRxIncremMobileFlow(0);
						model.setAppTxIncremWifiFlow(0);
						model.setAppRxIncremWifiFlow(0);

						FlowCountManager.getInstance(HnmccFlowCountService.this).insertFlow(model);

					} else if (NetworkStatsHelper.getInstance(HnmccFlowCountService.this).isMobileConnected()) {
						// mobile网络
						networkType = ConnectivityManager.TYPE_MOBILE;
						AppFlowRecord model = new AppFlowRecord();
						model.setAppId(appId);
						model.setAppCountTime(currentDateKey());
						model.setPackageName(packageInfo.packageName);
						model.setAppName(packageInfo.applicationInfo.loadLabel(getPackageManager()).toString());
						model.setPackageNameCountTime(currentDateKey() + packageInfo.packageName);

						model.setAppTxFlow(roundFlow(NetworkStatsHelper
								.getInstance(HnmccFlowCountService.this).getTxBytes(appId) / 1024));
						model.setAppRxFlow(roundFlow(NetworkStatsHelper
								.getInstance(HnmccFlowCountService.this).getRxBytes(appId) / 1024));

						model.setAppTxIncremMobileFlow(0);// 新记录增量从0开始
						model.setAppRxIncremMobileFlow(0);
						model.setAppTxIncremWifiFlow(0);
						model.setAppRxIncremWifiFlow(0);

						FlowCountManager.getInstance(HnmccFlowCountService.this).insertFlow(model);
					}
				}
			}
		}
	}

	/**
	 * Builds the day key as the year followed by a two-digit month and day. Month 3 and day 5 give
	 * the year then 0305; month 11 and day 20 give the year then 1120.
	 */
	private String currentDateKey() {
		/* 生成yyyyMMdd格式的日期 */
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DATE);

		String result;

		if (month <= 9 && day <= 9) {
			result = String.valueOf(year) + "0" + month + "0" + day;
		} else if (month <= 9 && day > 9) {
			result = String.valueOf(year) + "0" + month + day;
		} else if (month > 9 && day <= 9) {
			result = String.valueOf(year) + month + "0" + day;
		} else {
			result = String.valueOf(year) + month + day;
		}
		return result;
	}

	/**
	 * The service cannot be bound; it is only started.
	 */
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		registerNetworkReceiver();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (null != receiver) {
			unregisterReceiver(receiver);
		}
		stopTimer();

		// Asks for a fresh start right after teardown, so counting resumes in a new instance. The
		// receiver and timer were released first, so that instance registers its own.
		restartService();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	/**
	 * Each start command runs startTimer, which replaces any running task instead of adding
	 * another.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		startTimer();
		return super.onStartCommand(intent, START_STICKY, startId);
	}

}
