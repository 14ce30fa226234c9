/*
 * Turns results of the chosen-business order flow into UI on ChoosedMultiBusinessActivity. Code
 * 100000001 stores the effect time and opens the confirm dialog. Codes 8, 99999, 88888 and
 * 100000002 first record a CalneNix event for the current business's sid and name, then show the
 * success dialog, a toast or the confirm dialog. Any other code does nothing.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.os.Handler;
import android.os.Message;

import com.sytelin.mobileclient.utils.CalneNixHelper;

import java.util.HashMap;

/**
 * @Description 已选业务请求处理
 */
class ChoosedBusinessHandler extends Handler{
	/** 主Activity */
	final ChoosedMultiBusinessActivity activity;
	/**
	 * Each tracked result builds CalneNix params from currentBusiness; any tracking exception,
	 * including a null currentBusiness, is swallowed so the dialog or toast still shows.
	 */
	ChoosedBusinessHandler(ChoosedMultiBusinessActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		final int what = msg.what;
		final Object obj = msg.obj;
		
		// A new map is built for each message but filled only by the tracked cases. siX is "99"
		// for code 8 and "-99" for each failure code, and errorCode is the code itself.
		HashMap<String, String> params = new HashMap<String, String>();
		
		switch (what) {
		case 8:
			try {
				params.put(CalneNixHelper.siNameParam, activity.currentBusiness.getSid());
				params.put(CalneNixHelper.siXParam, "99");
				params.put(CalneNixHelper.errorCodeParam, "8");
				CalneNixHelper.trackEvent(activity ,"/ChoosedMultiBusinessActivity","订购" + activity.currentBusiness.getBName() + "结果-BUSI_OPRATE_CODE",params);
			} catch (Exception e) {
			}
			activity.showSuccessDialog();
			break;

		case 99999:
			try {
				params.put(CalneNixHelper.siNameParam, activity.currentBusiness.getSid());
				params.put(CalneNixHelper.siXParam, "-99");
				params.put(CalneNixHelper.errorCodeParam, "99999");
				CalneNixHelper.trackEvent(activity, "/ChoosedMultiBusinessActivity", "订购" + activity.currentBusiness.getBName() + "结果-NET_TIME_OUT",params);
			} catch (Exception e) {
			}
			activity.showToast(activity.getString(2131427878));
			break;
		case 88888:
			try {
				params.put(CalneNixHelper.siNameParam, activity.currentBusiness.getSid());
				params.put(CalneNixHelper.siXParam, "-99");
				params.put(CalneNixHelper.errorCodeParam, "88888");
				CalneNixHelper.trackEvent(activity, "/ChoosedMultiBusinessActivity", "订购" + activity.currentBusiness.getBName() + "结果-NET_ERR",params);
			} catch (Exception e) {
			}
			// The toast text comes from obj only when it is a String; any other value, including
			// null, falls back to activity.getString.
			if(msg.obj instanceof String){
				activity.showToast((String)obj);
			}else{
				activity.showToast(activity.getString(2131427879));
			}
			break;
		case 100000002:
			try {
				params.put(CalneNixHelper.siNameParam, activity.currentBusiness.getSid());
				params.put(CalneNixHelper.siXParam, "-99");
				params.put(CalneNixHelper.errorCodeParam, "100000002");
				CalneNixHelper.trackEvent(activity ,"/ChoosedMultiBusinessActivity", "订购" + activity.currentBusiness.getBName() + "结果-RESULT_FAILED",params);
			} catch (Exception e) {
			}
			// This reopens the confirm dialog without touching effectTime, so the dialog keeps the
			// value from the last 100000001 message.
			activity.showConfirmDialog();
			break;
		case 100000001:
			//设置生效时间并展示生效时间确认对话框
			activity.effectTime = String.valueOf(msg.obj);
			activity.showConfirmDialog();
			break;
		default:
			// 其他未知
			break;
		}
	} 


}
