/*
 * Parses the open-services query response and posts results to the Handler. A network failure
 * posts 88888, with the error text when non-empty. A good response can post 37 with the combo as a
 * ServiceInfoBean, then 18 with the list of base businesses. The other outcomes shown post 19 with
 * an empty string: a null response, a missing node, an unparsable or non-positive resultCode, a
 * non-empty errorCode, a JSONException, or a resultObj without a baseBusinessList array. onFinish
 * also dismisses the inherited progress dialog.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.sytelin.mobileclient.model.ServiceInfoBean;
import com.sytelin.mobileclient.net.callback.BaseResponseHandler;
import com.sytelin.mobileclient.utils.DialogUtils;
import com.sytelin.mobileclient.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenServiceResolver extends BaseResponseHandler{
    private static final String TAG = OpenServiceResolver.class.getSimpleName();

    public OpenServiceResolver(Handler handler) {
        super(handler);
    }

    /**
     * Builds a new Message with the given what and obj and posts it; parseResponse sends all of
     * its results through here.
     */
    private void sendResult(int handleMessageId, Object optional) {
        Message msg = new Message();
        msg.what = handleMessageId;
        msg.obj = optional;
        handler.sendMessage(msg);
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
        if (response != null) {
            JSONObject node = JsonUtils.getJsonObject(response, "queryOpenService_node");
            if (node != null) {
                String errorCode = JsonUtils.getString(node, "errorCode");
                String resultCod = JsonUtils.getString(node, "resultCode");
                int resultCode = 0;
                if (!TextUtils.isEmpty(resultCod)) {
                    try {
                        resultCode = Integer.parseInt(resultCod);
                    } catch (NumberFormatException e) {
                        // resultCode cannot be read, so 19 is posted here once and the method returns.
                        sendResult(19, "");
                        return;
                    }
                } // end of if

                // Only a positive resultCode with an empty errorCode reaches resultObj; "1" with
                // "" is parsed, while "0" or any error code goes straight to the 19 at the end.
                if (resultCode > 0 && errorCode.equals("")) {
                    try {
                        // getJSONObject throws when resultObj is missing or is not an object, and
                        // the catch then falls through to the final 19.
                        JSONObject objectResult = node.getJSONObject("resultObj");

                        List<ServiceInfoBean> serviceLists = new ArrayList<>();
                        // opt returns null when the key is absent, so the list is still parsed.
                        // The instanceof test skips a combo that is present but not an object.
                        if(objectResult.opt("myCombo") instanceof JSONObject) {//首先判断combo是否是一个对象
                            ServiceInfoBean myCombo = new ServiceInfoBean();
                            JSONObject comboResult = objectResult.getJSONObject("myCombo");
                            // getString throws if comboEffectTime or combo is missing, so a
                            // partial combo aborts the whole parse before 37 is sent.
                            myCombo.setValue(comboResult.getString("comboEffectTime"));//套餐生效时间
                            myCombo.setLabel(comboResult.getString("combo"));//套餐名称
                            sendResult(37, myCombo);
                        }

                        // Unlike opt above, get throws JSONException when baseBusinessList is
                        // absent, so a missing list ends in 19, after 37 if a combo was sent.
                        if (objectResult.get("baseBusinessList") instanceof JSONArray){
                            JSONArray baseBusinessList = objectResult.getJSONArray("baseBusinessList");
                            int len = baseBusinessList.length();

                            // Each entry must be an object with closeTime, name and effectTime;
                            // one bad entry throws and discards the whole list, so 18 is not sent.
                            for (int i = 0; i < len; i++) {
                                JSONObject businessObject = baseBusinessList.getJSONObject(i);
                                ServiceInfoBean serviceInfoBean = new ServiceInfoBean();
                                // closeTime is stored in the code field and effectTime in value,
                                // so readers of the bean must look there.
                                serviceInfoBean.setCode(businessObject.getString("closeTime"));//关闭时间
                                serviceInfoBean.setLabel(businessObject.getString("name"));//业务名称
                                serviceInfoBean.setValue(businessObject.getString("effectTime"));//开通时间
                                serviceLists.add(serviceInfoBean);
                            }
                            sendResult(18, serviceLists);
                            // Returning here skips the trailing 19, so a parsed list posts 18
                            // alone, after 37 when a combo was present.
                            return;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } // end of if
            } // end of if
        }// end of if

        sendResult(19, "");
    }

    @Override
    public void onFinish() {
        // Runs the superclass finish handling first, then closes the progressDialog inherited from
        // BaseResponseHandler.
        super.onFinish();
        DialogUtils.dismissDialog(progressDialog);
    }
}
