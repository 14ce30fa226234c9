/*
 * Reads a check-in reply from sign_node and posts a SignResult under what 11, or what 10
 * otherwise. The SignResult takes errorMessage as its message and errorCode as its sign status. It
 * also takes reward coins from resultObj when that value is non-empty. A transport failure, null
 * reply, the fixed not-found text or a parse error posts 10 with an empty string. A non-"1"
 * resultCode or a missing resultObj posts 10 with errorMessage.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.sytelin.mobileclient.model.SignResult;
import com.sytelin.mobileclient.net.callback.BaseResponseHandler;
import com.sytelin.mobileclient.utils.JsonUtils;
import com.sytelin.mobileclient.utils.LogUtil;

/**
 * 功能：签到
 */
public class SignResolver extends BaseResponseHandler{

	private List items = new ArrayList();

	public SignResolver(Handler handler) {
		super(handler);
		
	}
	
	private void postResult(int what, Object obj){
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		handler.sendMessage(msg);
		
	}


	@Override
	public void onFailure(int statusCode, String headers, Throwable t) {
		postResult(10, "");
		
	}

	@Override
	public void handleResponse(Object response) {
		parseSign((JSONObject) response);
	}

    public void parseSign(JSONObject json) {
    	if (items != null) {
			items.clear();
		}
    	
		if(json == null) {
			postResult(10, "");
			
		}else{
			try {
				JSONObject jobj = json.getJSONObject("sign_node");
				
				String resultCode = JsonUtils.getString(jobj, "resultCode");
				String errorCode = JsonUtils.getString(jobj, "errorCode");
				String errorMsg = JsonUtils.getString(jobj, "errorMessage");
				
				if(!TextUtils.isEmpty(errorMsg) && errorMsg.equals("查询信息不存在")){
					postResult(10, "");
					return;
				}

				// Integer.valueOf throws NumberFormatException for an empty or non-numeric
				// resultCode, and the catch reports that as 10 with an empty string.
				if(Integer.valueOf(resultCode).intValue() == 1) {

					//1.获取返回结果
					if(jobj.has("resultObj")){
						SignResult signResult = new SignResult();
						signResult.setMessage(errorMsg);
						// Here errorCode carries the sign status, so it is not required to be
						// empty as the success check is in the other resolvers.
						signResult.setSignStatus(errorCode);
						// An empty resultObj leaves rewardCoins at its default. For example, "5"
						// sets 5, while "abc" throws and posts 10 instead.
						if(!"".equals(JsonUtils.getString(jobj, "resultObj"))){
							signResult.setRewardCoins(Integer.parseInt(JsonUtils.getString(jobj, "resultObj")));
						}

						postResult(11, signResult);

					}else{
						postResult(10, errorMsg);
					}
   	    			
   	    		}else{
   	    			postResult(10, errorMsg);
   	    		}
					
			} catch (JSONException | NumberFormatException e) {
				LogUtil.error("PayRecordsResolver", "---------onResponseSuccess()----Exp:" + e.toString());
				postResult(10, "");
				
			}
		}
    }
}
