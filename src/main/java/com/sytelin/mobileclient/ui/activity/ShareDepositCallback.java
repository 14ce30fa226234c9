/*
 * Parses the share deposit response and posts the outcome to the given Handler. A network failure
 * sends message 88888, with the error text as payload when it is non-empty. A response is turned
 * into a list of ServiceDetailBean and sent as message 4, even when parsing found nothing.
 * onFinish also dismisses the base class's progress dialog.
 */
package com.sytelin.mobileclient.ui.activity;

import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sytelin.mobileclient.model.ServiceDetailBean;
import com.sytelin.mobileclient.net.callback.BaseResponseHandler;
import com.sytelin.mobileclient.utils.DialogUtils;
import com.sytelin.mobileclient.utils.JsonUtils;
import com.sytelin.mobileclient.utils.LogUtil;

/**
 * @ClassName: ShareDepositCallback
 * @Description: 分享金额
 */
public class ShareDepositCallback extends BaseResponseHandler {

    private static final String TAG = ShareDepositCallback.class.getSimpleName();

    /**
     * 构造方法
     *
     * @param handler Handler对象,处理消息事件
     */
    public ShareDepositCallback(Handler handler) {
        super(handler);
    }


    @Override
    public void onFailure(int arg0, String arg1, Throwable arg2) {
        // An empty or null text sends 88888 with no payload, so the receiver sees a null obj.
        if (!TextUtils.isEmpty(arg1)) {
            handler.sendMessage(handler.obtainMessage(
                    88888, arg1));
        } else {
            handler.sendMessage(handler
                    .obtainMessage(88888));
        }
    }


    @Override
    public void handleResponse(Object response) {
        // The cast assumes the base handler passes a JSONObject; any other type throws
        // ClassCastException here.
        JSONObject jsonResult = (JSONObject) response;
        parseShareDeposits(jsonResult);
    }

    /**
     * @param shareDepositsJson
     * @Title: parseShareDeposits
     * @Description: 解析分享金额及交易明细
     * @return: void
     */

    public void parseShareDeposits(JSONObject shareDepositsJson) {
        // A missing node, a bad result code or a non-empty error code makes the method fall
        // through and still send an empty list.
        String errorCode;
        String resultCode;

        List<ServiceDetailBean> list = new ArrayList<>();

        if (shareDepositsJson != null) {

            JSONObject queryShareDepositJson = JsonUtils.getJsonObject(shareDepositsJson, "queryShareDeposit_node");
            if (queryShareDepositJson != null) {
                // 错误码
                errorCode = JsonUtils.getString(queryShareDepositJson, "errorCode");

                // 结果码
                resultCode = JsonUtils.getString(queryShareDepositJson, "resultCode");

                // rCode stays 0 when resultCode is empty or not a number. For example, "abc" is
                // logged and then rejected by the rCode > 0 check below.
                int rCode = 0;

                if (!TextUtils.isEmpty(resultCode)) {

                    try {
                        rCode = Integer.parseInt(resultCode);
                    } catch (NumberFormatException e) {
                        LogUtil.e(TAG, e.toString());
                        rCode = 0;
                    }
                }

                // Items are parsed only for a positive result code with an empty error code, for
                // example resultCode "1" and errorCode "".
                if (rCode > 0 && errorCode.equals("")) {



                    // 解析结果
                    JSONObject resultObj = JsonUtils.getJsonObject(queryShareDepositJson, "resultObj");

                    // If "shareDeposit" is absent the list stays empty, but the message is still
                    // sent.
                    if (resultObj.has("shareDeposit")) {

                        JSONArray depositArray = JsonUtils.getJsonArray(resultObj, "shareDeposit");
                        if (depositArray != null) {
                            // A JSONException on one item is printed and that item is skipped. The
                            // loop continues, so the list keeps the order of the items that
                            // parsed.
                            for (int i = 0; i < depositArray.length(); i++) {
                                try {

                                    JSONObject serviceDetailJson = depositArray.getJSONObject(i);

                                    if (serviceDetailJson != null) {

                                        // Each present field is stored through the setter paired
                                        // with it below (startTime goes to setNumber, stopTime to
                                        // setStartTime, and so on), so readers of the bean must
                                        // use this same pairing.
                                        ServiceDetailBean serviceDetailBean = new ServiceDetailBean();
                                        String startTime = JsonUtils.getString(serviceDetailJson, "startTime");
                                        if (null != startTime)
                                            serviceDetailBean.setNumber(startTime);
                                        String stopTime = JsonUtils.getString(serviceDetailJson, "stopTime");
                                        if (null != stopTime)
                                            serviceDetailBean.setStartTime(stopTime);
                                        String salName = JsonUtils.getString(serviceDetailJson, "salName");
                                        if (null != salName)
                                            serviceDetailBean.setName(salName);
                                        String num = JsonUtils.getString(serviceDetailJson, "num");
                                        if (null != num)
                                            serviceDetailBean.setStatus(num);
                                        String monthMoney = JsonUtils.getString(serviceDetailJson, "monthMoney");
                                        if (null != monthMoney)
                                            serviceDetailBean.setRemark(monthMoney);
                                        String nextTime = JsonUtils.getString(serviceDetailJson, "nextTime");
                                        if (null != nextTime)
                                            serviceDetailBean.setFee(nextTime);
                                        String allMoney = JsonUtils.getString(serviceDetailJson, "allMoney");
                                        if (null != allMoney)
                                            serviceDetailBean.setEndTime(allMoney);
                                        String name = JsonUtils.getString(serviceDetailJson, "name");
                                        if (null != name)
                                            serviceDetailBean.setType(name);
                                        String isShare = JsonUtils.getString(serviceDetailJson, "isShare");
                                        if (null != isShare) {
                                            // isShare becomes "否" only for the exact string
                                            // "false"; any other present value, such as "true" or
                                            // "0", becomes "是".
                                            if("false".equals(isShare))
                                                serviceDetailBean.setCode("否");
                                            else
                                                serviceDetailBean.setCode("是");
                                        }
                                            // An item is added even when none of its fields were
                                            // present.
                                            list.add(serviceDetailBean);

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }

                }
            }
        }
        // Message 4 carries the list, possibly empty, which fits a receiver such as
        // PartStallHandler that reads id 4 as a List.
        handler.sendMessage(handler.obtainMessage(
                4, list));
    }

    @Override
    public void onFinish() {
        // The base onFinish runs first, then the progress dialog held by the base class is
        // dismissed.
        super.onFinish();
        DialogUtils.dismissDialog(progressDialog);
    }
}
