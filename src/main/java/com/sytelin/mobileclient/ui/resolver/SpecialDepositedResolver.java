/*
 * Parses the special-deposit fund query into a list of SpecalFundItem and ends by sending it to
 * the Handler as message 3. The list is empty when the response is null, the
 * querySpecialDeposited_node is missing, resultCode is not positive or errorCode is not empty.
 * Each array entry becomes one item, and each of its six string fields is set only when non-empty.
 * An entry that fails to read is skipped without ending the parse. Network failures post 88888
 * instead, and onFinish dismisses the inherited progress dialog.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.os.Handler;
import android.text.TextUtils;

import com.sytelin.mobileclient.model.SpecalFundItem;
import com.sytelin.mobileclient.net.callback.BaseResponseHandler;
import com.sytelin.mobileclient.utils.DialogUtils;
import com.sytelin.mobileclient.utils.JsonUtils;
import com.sytelin.mobileclient.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 特惠基金
 */
public class SpecialDepositedResolver extends BaseResponseHandler{

    private static final String TAG = SpecialDepositedResolver.class.getSimpleName();

    public SpecialDepositedResolver(Handler handler) {
        super(handler);
    }

    @Override
    public void onFailure(int statusCode, String erroMessage, Throwable error) {
        if (!TextUtils.isEmpty(erroMessage)) {
            this.handler.sendMessage(this.handler.obtainMessage(88888, erroMessage));
        } else {
            this.handler.sendMessage(this.handler.obtainMessage(88888));
        }
    }

    @Override
    public void handleResponse(Object response) {
        parseResponse((JSONObject) response);
    }

    public void parseResponse(JSONObject response) {
        // Created up front so the message at the end carries an empty list, not null, when the
        // response is rejected.
        List<SpecalFundItem> fundItemList = new ArrayList<SpecalFundItem>();
        if (response != null) {
            JSONObject node = JsonUtils.getJsonObject(response, "querySpecialDeposited_node");
            if (node != null) {
                String errorCode = JsonUtils.getString(node, "errorCode");
                String resultCod = JsonUtils.getString(node, "resultCode");
                // Defaults to 0, so an empty or non-numeric resultCode such as "ok" is treated as
                // failure and yields an empty list.
                int resultCode = 0;
                if (!TextUtils.isEmpty(resultCod)) {
                    try {
                        resultCode = Integer.parseInt(resultCod);
                    } catch (NumberFormatException e) {
                        resultCode = 0; // 表示失败
                        LogUtil.error(TAG, e.toString());
                    }
                } // end of if
                if (resultCode > 0 && errorCode.equals("")) {
                    JSONObject valuesNode = JsonUtils.getJsonObject(node, "resultObj");
                    JSONArray array = JsonUtils.getJsonArray(valuesNode, "specialDeposited");
                    // The try sits inside the loop, so the loop carries on past a bad entry.
                    for (int i = 0; i < array.length(); i++) {
                        // A JSONException from one entry, such as an element that is a string
                        // instead of an object, skips only that entry; with three entries and one
                        // bad, two items are sent.
                        try {
                            JSONObject jsonObject = array.getJSONObject(i);
                            if (jsonObject != null) {
                                SpecalFundItem item = new SpecalFundItem();
                                String expireDate = JsonUtils.getString(jsonObject, "expireDate");
                                // Empty or missing values are left unset, so the item keeps the
                                // SpecalFundItem defaults for those fields.
                                if (!TextUtils.isEmpty(expireDate)) {
                                    item.setExpireDate(expireDate);
                                }

                                String remain = JsonUtils.getString(jsonObject, "remain");
                                if (!TextUtils.isEmpty(remain)) {
                                    item.setRemain(remain);
                                }

                                String getAmount = JsonUtils.getString(jsonObject, "getAmount");
                                if (!TextUtils.isEmpty(getAmount)) {
                                    item.setGetAmount(getAmount);
                                }

                                String getDate = JsonUtils.getString(jsonObject, "getDate");
                                if (!TextUtils.isEmpty(getDate)) {
                                    item.setGetDate(getDate);
                                }

                                String effectDate = JsonUtils.getString(jsonObject, "effectDate");
                                if (!TextUtils.isEmpty(effectDate)) {
                                    item.setEffectDate(effectDate);
                                }

                                String paymentName = JsonUtils.getString(jsonObject, "paymentName");
                                if (!TextUtils.isEmpty(paymentName)) {
                                    item.setPaymentName(paymentName);
                                }

                                // Items are appended in array order, so the list follows the order
                                // of the server array.
                                fundItemList.add(item);
                            }// end of if
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } // end of try
                    }// end of for
                } // end of if
            } // end of if
        } // end of if
        this.handler.sendMessage(this.handler.obtainMessage(3, fundItemList));

    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Runs after the request completes and closes the progress dialog held by
        // BaseResponseHandler.
        DialogUtils.dismissDialog(progressDialog);
    }
}
