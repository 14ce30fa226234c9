/*
 * Routes the outcome of a detailed-bill query, posted as Messages, back into BillDetailActivity.
 * Each message.what code closes the activity's progressDialog2, records an analytics event through
 * CalneNixHelper.trackEvent, and then either hands the payload to onQueryResult or shows an error
 * toast. Code 17 instead asks the activity to log in.
 */
package com.sytelin.mobileclient.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.utils.DialogUtils;
import com.sytelin.mobileclient.utils.CalneNixHelper;

import java.util.HashMap;

class BillDetailHandler extends Handler {
    final BillDetailActivity activity;
    
    BillDetailHandler(BillDetailActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // A new map is built for every message, so one event never carries parameters from an
        // earlier message; case 17 builds it but never uses it.
        HashMap hashMap = new HashMap();
        hashMap.put(CalneNixHelper.siNameParam, "2003");
        switch(message.what) {
            case 17: {
                this.activity.requestLogin();
                return;
            }
            // This case falls through into the next one, so it produces two events. The first
            // carries error code 5033164; the second reuses the same map with the code overwritten
            // to 88888 and is followed by the network-error toast.
            case 5033164: {
                hashMap.put(CalneNixHelper.siXParam, "-99");
                hashMap.put(CalneNixHelper.errorCodeParam, "5033164");
                CalneNixHelper.trackEvent(this.activity, "/BillDetailActivity", "详单查询结果-DETAIL_BILL_ERROR", hashMap);
                DialogUtils.dismissDialog(this.activity.progressDialog2);
                // 继续按网络错误处理
            }
            case 88888: {
                hashMap.put(CalneNixHelper.siXParam, "-99");
                hashMap.put(CalneNixHelper.errorCodeParam, "88888");
                CalneNixHelper.trackEvent(this.activity, "/BillDetailActivity", "详单查询结果-NET_ERR", hashMap);
                DialogUtils.dismissDialog(this.activity.progressDialog2);
                this.activity.showToast(this.activity.getString(R.string.error_network));
                return;
            }
            case 99999: {
                hashMap.put(CalneNixHelper.siXParam, "-99");
                hashMap.put(CalneNixHelper.errorCodeParam, "99999");
                CalneNixHelper.trackEvent(this.activity, "/BillDetailActivity", "详单查询结果-NET_TIME_OUT", hashMap);
                DialogUtils.dismissDialog(this.activity.progressDialog2);
                this.activity.showToast(this.activity.getString(R.string.error_network_time_out));
                return;
            }
            // The dialog is closed and the payload handed over before tracking. Success is marked
            // with 99, while every failure case here uses -99.
            case 10066329: {
                DialogUtils.dismissDialog(this.activity.progressDialog2);
                this.activity.onQueryResult(message.obj);
                hashMap.put(CalneNixHelper.siXParam, "99");
                CalneNixHelper.trackEvent(this.activity, "/BillDetailActivity", "详单查询结果-DETAIL_BILL_OK", hashMap);
                return;
            }
            // Unlike the other failures, this case records no event and shows its toast through
            // the application rather than the activity.
            case 77777777: {
                DialogUtils.dismissDialog(this.activity.progressDialog2);
                MainApplication.getInstance().showToastRes(R.string.msg_network_error_2);
                return;
            }
        }
    }
}
