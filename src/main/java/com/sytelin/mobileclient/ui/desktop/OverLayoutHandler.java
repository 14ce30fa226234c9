/*
 * Writes balance, month fee and flow figures into an OverLayoutView from messages that the
 * resolvers post. It runs on the looper of the thread that built it, because the implicit
 * Handler() constructor binds to that thread. Codes 10021 and 10022 carry Bundles of numeric
 * strings, and 99999 and 88888 only log.
 */
package com.sytelin.mobileclient.ui.desktop;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.sytelin.mobileclient.utils.LogUtil;

@SuppressLint("HandlerLeak")
class OverLayoutHandler extends Handler {
	/**
	 * The overlay whose package-private widgets this handler writes; OverLayoutView creates it,
	 * passing itself, in a field initializer.
	 */
	final OverLayoutView view;
	
	OverLayoutHandler(OverLayoutView view) {
		this.view = view;
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);

		int msgId = paramMessage.what;
		Object result = paramMessage.obj;
		
		// Runs before the code check so the icon spun by sendReq(true) also stops on failure codes
		// and unknown codes.
		view.closeAnim(view.refreshIv);
		if (msgId == 99999) {
			LogUtil.d(OverLayoutView.tag, "服务器忙碌中，待会儿再来找他吧");
		} else if (msgId == 88888) {
			LogUtil.d(OverLayoutView.tag, "网络连接不可用，请检查后重试！");
		} else if (msgId == 10021) {/*获取话费余额成功*/
			if (result != null && result instanceof Bundle) {
				Bundle bundle = (Bundle) paramMessage.obj;
				if (bundle != null) {
					// A missing or unparsable value stays 0 and prints as "0.0元", because a float
					// 0 concatenates as "0.0"; "12.5" prints as "12.5元".
					float accountBalanceNum = 0;
					float monthFeeNum = 0;
					String accountBalance = bundle.getString("callBalance"); // 余额查询
					String monthFeeStr = bundle.getString("monthExpense"); // 本月费用
					
					if (!TextUtils.isEmpty(accountBalance)) {
						try {
							accountBalanceNum = Float.parseFloat(accountBalance);
						} catch (NumberFormatException e) {}
					}
					if (!TextUtils.isEmpty(monthFeeStr)) {
						try {
							monthFeeNum = Float.parseFloat(monthFeeStr);
						} catch (NumberFormatException e) {}
					}
					
					view.charBalanceTv.setText(accountBalanceNum+"元");
					view.curMonthConsTv.setText(monthFeeNum+"元");
				}
			}
		} else if (msgId == 10022) {/*获取流量使用情况成功*/
			if (result != null && result instanceof Bundle) {
				Bundle mBundle = (Bundle) paramMessage.obj;
				String mGprsUse = mBundle.getString("usedFlow"); 
				String mGprsTotalStr = mBundle.getString("totalFlow"); 
				

				// 处理剩余流量
				if (!TextUtils.isEmpty(mGprsUse) && !TextUtils.isEmpty(mGprsTotalStr)) {
					// Both strings must be present, and a parse error leaves every view unchanged.
					// GprsResolver can post an empty Bundle, which gives null strings here and
					// also changes nothing.
					try {
						float mGprsTotal = Float.parseFloat(mGprsTotalStr);
						float mIsUsed = Float.parseFloat(mGprsUse);
						float mRemain = mGprsTotal - mIsUsed;
						
						//保留两位小数
						mRemain = view.getTwoScale(mRemain);
						
						view.surGprsTv.setText(mRemain + "M");
						view.bigSurGrpsTv.setText(mRemain + "M");
						
						int mPercenInt = 0;
						if (0 != mGprsTotal) {
							// Rounded used share: 150 used of 600 gives 25. A total of 0 skips the
							// division and leaves the ring at 0.
							float mPercenFloat = (mIsUsed * 100f) / mGprsTotal;
							mPercenInt = (int) Math.round(mPercenFloat);
						}
						view.roundProgressBar.setProgress(mPercenInt);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}
		} 
	}

}
