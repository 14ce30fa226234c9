/*
 * Turns the "querySpecialRent_node" response into a list of SpeMonRentItem entries and always
 * finishes by posting what=2 with that list. Transport failures post 88888 instead, with the
 * failure text when there is any. onFinish closes the progress dialog kept by the base class.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.os.Handler;
import android.text.TextUtils;

import com.sytelin.mobileclient.model.SpeMonRentItem;
import com.sytelin.mobileclient.net.callback.BaseResponseHandler;
import com.sytelin.mobileclient.utils.DialogUtils;
import com.sytelin.mobileclient.utils.JsonUtils;
import com.sytelin.mobileclient.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecialRentResolver extends BaseResponseHandler {

    private static final String TAG = SpecialRentResolver.class.getSimpleName();

    public SpecialRentResolver(Handler handler) {
        super(handler);
    }

    @Override
    public void onFailure(int statusCode, String s, Throwable throwable) {
        if (!TextUtils.isEmpty(s)) {
            handler.sendMessage(handler.obtainMessage(
                    88888, s));
        } else {
            handler.sendMessage(handler.obtainMessage(88888));
        }
    }

    @Override
    public void handleResponse(Object object) {
        parseSpecialRent((JSONObject)object);
    }

    public void parseSpecialRent(JSONObject jsonObject) {
        // Created up front so that every path ends at the same post, with an empty list rather
        // than no message. This includes a null payload, a missing node and a failed resultCode.
        List<SpeMonRentItem> speMonRentItems = new ArrayList<>();
        if (null != jsonObject) {
            LogUtil.d(TAG, "jsonObject =" + jsonObject);
            JSONObject jsonResult = JsonUtils.getJSONObject(jsonObject, "querySpecialRent_node");
            if (null != jsonResult) {
                String errorCode = JsonUtils.getString(jsonResult, "errorCode");
                String ret = JsonUtils.getString(jsonResult, "resultCode");
                int nRet = 0;
                if (!TextUtils.isEmpty(ret)) {
                    try {
                        nRet = Integer.parseInt(ret);
                    } catch (NumberFormatException e) {
                        LogUtil.error(TAG, e.toString());
                    }
                }
                // Items are read only for a positive resultCode (for example "1") with an empty
                // errorCode. A non-integer resultCode keeps nRet at 0 and yields the empty list.
                if (nRet > 0 && errorCode.equals("")) {
                    JSONObject jsonObj = JsonUtils.getJSONObject(jsonResult, "resultObj");
                    // The items are expected under resultObj.specialRent as an array of objects.
                    JSONArray jsonArr = JsonUtils.getJSONArray(jsonObj, "specialRent");
                    for (int i = 0; i < jsonArr.length(); i++) {
                        // The try sits inside the loop, so an entry that is not a JSON object is
                        // skipped and the remaining entries are still collected.
                        try {
                            JSONObject jsonItems = jsonArr.getJSONObject(i);
                            if (null != jsonItems) {
                                SpeMonRentItem monRentItem = new SpeMonRentItem();
                                String rentName = JsonUtils.getString(jsonItems, "rentName");
                                // Empty fields are left unset instead of being stored as empty
                                // strings. An entry with none of the five keys is still added as a
                                // blank item.
                                if (!TextUtils.isEmpty(rentName)) {
                                    monRentItem.setRentName(rentName);
                                }
                                String fee = JsonUtils.getString(jsonItems, "fee");
                                if (!TextUtils.isEmpty(fee)) {
                                    monRentItem.setFee(fee);
                                }
                                String beginDate = JsonUtils.getString(jsonItems, "beginDate");
                                if (!TextUtils.isEmpty(beginDate)) {
                                    monRentItem.setBeginDate(beginDate);
                                }
                                String endDate = JsonUtils.getString(jsonItems, "endDate");
                                if (!TextUtils.isEmpty(endDate)) {
                                    monRentItem.setEndDate(endDate);
                                }
                                String duration = JsonUtils.getString(jsonItems, "duration");
                                if (!TextUtils.isEmpty(duration)) {
                                    monRentItem.setDuration(duration);
                                }
                                speMonRentItems.add(monRentItem);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        // Posted once per parse. An empty list here is the only sign of a failed or empty query.
        handler.sendMessage(handler.obtainMessage(2,speMonRentItems));
    }

    @Override
    public void onFinish() {
        // The base-class finish runs first, then the inherited progressDialog is dismissed.
        super.onFinish();
        DialogUtils.dismissDialog(progressDialog);
    }
}
