/*
 * Timer job that warns the logged-in user when remaining mobile data falls under a stored
 * threshold. It acts only while mobile data is connected and the service's startMobileFlow is not
 * -1. It reads the total, used and threshold settings from AnalyticsTracker and calls
 * showNotification unless the period's notified flag is true. When no positive total is stored, it
 * asks the server for the totals instead. Any exception is logged and the run ends.
 */
package com.sytelin.mobileclient.services;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.net.NetworkHelper;
import com.sytelin.mobileclient.ui.resolver.GprsResolver;
import com.sytelin.mobileclient.utils.AnalyticsTracker;
import com.sytelin.mobileclient.utils.LogUtil;

import java.util.TimerTask;

class FlowWarnTask extends TimerTask {
	final FlowWarnService service;

	FlowWarnTask(FlowWarnService service) {
		this.service = service;
	}

	@Override
    public void run() {
		try {
			// 如果移动网络已经连接，并且 初始值不为 -1
			if (NetworkStatsHelper.getInstance(service).isMobileConnected() && service.startMobileFlow != -1) {
				// 计算首次流量与当前流量开销
				float mobileFlowIncream = (service.getCurrentMobileFlow() - service.startMobileFlow);
				LogUtil.d(FlowWarnService.TAG, "mobileFlowIncream =" + mobileFlowIncream);
				if (MainApplication.getInstance().isLoggedIn()) {
					String accountNumber = MainApplication.getInstance().getUserMobile();
					if (!TextUtils.isEmpty(accountNumber)) {
						// Settings are keyed by the account number plus a suffix, so each account
						// keeps its own total, used and threshold values.
						String totalFlowSetting = AnalyticsTracker.getInstance(service).getString(accountNumber + "_totalFlow");
						String usedFlowSetting = AnalyticsTracker.getInstance(service).getString(accountNumber + "_usedFlow");
						// A missing or unparsable total stays 0, which sends control to the server
						// request below instead of the threshold check.
						float totalFlow = 0;
						if (!TextUtils.isEmpty(totalFlowSetting)) {
							try {
								totalFlow = Float.parseFloat(totalFlowSetting);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						float usedFlow = 0;
						if (!TextUtils.isEmpty(usedFlowSetting)) {
							try {
								usedFlow = Float.parseFloat(usedFlowSetting);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						if (totalFlow > 0) {
							String thresholdStr = AnalyticsTracker.getInstance(service).getString(accountNumber + "_mobile_flow_warn");
							if (!TextUtils.isEmpty(thresholdStr)) {
								float threshold = 0;
								// A threshold ending in M is an absolute amount, so "50M" gives
								// 50. One ending in % is a share of the total, so "10%" with a
								// total of 1000 gives 100. The M form is tested first.
								if (thresholdStr.contains("M")) {
									try {
										threshold = Float.parseFloat(thresholdStr.substring(0, thresholdStr.indexOf("M")));
									} catch (Exception e) {
										e.printStackTrace();
										threshold = 0;
									}
									LogUtil.d(FlowWarnService.TAG, "mobileFlowIncream =" + mobileFlowIncream);
									LogUtil.d(FlowWarnService.TAG, "mobileFlowIncream (KB) =" + service.getMobileFlowIncream(mobileFlowIncream / 1024.0f));
									// Remaining = total - used - the value getMobileFlowIncream
									// returns for this session's mobile bytes divided by 1024. For
									// example, total 1000, used 900 and 60 from that call leave
									// 40, which warns under a threshold of 50.
									if ((totalFlow - usedFlow - service.getMobileFlowIncream(mobileFlowIncream / 1024.0f)) < threshold) {
										// The flag key includes getPeriodKey(), so suppression
										// holds per account and period; any value that is not a
										// Boolean counts as not notified.
										Object notifyFlag = AnalyticsTracker.getInstance(service).getValue(accountNumber + "_" + service.getPeriodKey() + "_flow_notitied");
										boolean isNitified = false;
										if (notifyFlag instanceof Boolean) {
											isNitified = ((Boolean) notifyFlag).booleanValue();
										}
										if (!isNitified) {
											service.showNotification(thresholdStr);
										}
									}
								} else if (thresholdStr.contains("%")) {
									// There is no inner try here: an unparsable percentage throws
									// to the outer catch, which logs it and ends this run.
									threshold = Float.parseFloat(thresholdStr.substring(0, thresholdStr.indexOf("%")));
									threshold = totalFlow * threshold / 100.0f;
									LogUtil.d(FlowWarnService.TAG, "mobileFlowIncream =" + mobileFlowIncream);
									LogUtil.d(FlowWarnService.TAG, "mobileFlowIncream (KB) =" + service.getMobileFlowIncream(mobileFlowIncream / 1024.0f));
									
									if ((totalFlow - usedFlow - service.getMobileFlowIncream(mobileFlowIncream / 1024.0f)) < threshold) {
										Object notifyFlag = AnalyticsTracker.getInstance(service).getValue(accountNumber + "_" + service.getPeriodKey() + "_flow_notitied");
										boolean isNitified = false;
										

										if (notifyFlag instanceof Boolean) {
											isNitified = ((Boolean) notifyFlag).booleanValue();
										}
										if (!isNitified) {
											service.showNotification(thresholdStr);
										}
									}
								}
							}
						} else {
							// 获取流量详情信息
							String url = "jsonParam=[{\"dynamicURI\":\"/queryGprs\",\"dynamicParameter\":{\"method\":\"queryTotalAndUsedGprsNew\",\"flushFlag\":\"@1\"},\"dynamicDataNodeName\":\"queryGprs_node\"}]";
							// The reply goes to GprsResolver; this run neither waits for it nor
							// re-checks the threshold.
							final String request = NetworkHelper.fillPlaceholders(url, "0");
							// Sent from the main looper: the timer's thread has none for the answer.
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									// new Handler() here binds to the main looper, since this
									// Runnable runs on it.
									HttpJsonResolver.requestJson(service.getApplicationContext(), request, new GprsResolver(new Handler()));
								}
							});
						}
					}
				}
			}
		} catch (Exception e) {
			final String msg = e.toString();
			LogUtil.error(FlowWarnService.TAG, msg);
		}
	}
}
