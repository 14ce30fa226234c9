/*
 * Reads a gold coin balance from queryGlodCoins_node and posts it to the Handler. Success posts a
 * CoinBalance under what 2. A null reply, a transport failure, a fixed not-found message, a failed
 * resultCode or a parse error posts what 1 with an empty string.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.sytelin.mobileclient.model.CoinBalance;
import com.sytelin.mobileclient.net.callback.BaseResponseHandler;
import com.sytelin.mobileclient.utils.JsonUtils;
import com.sytelin.mobileclient.utils.LogUtil;

/**
 * 功能：查询金币
 */
public class GoldCoinsResolver extends BaseResponseHandler{

	private List items = new ArrayList();

	public GoldCoinsResolver(Handler handler) {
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
		postResult(1, "");
		
	}

	@Override
	public void handleResponse(Object response) {
		parseGoldCoins((JSONObject) response);
	}

    public void parseGoldCoins(JSONObject json) {
    	if (items != null) {
			items.clear();
		}
    	
		if(json == null) {
			postResult(1, "");
			
		}else{
			try {
				JSONObject jobj = json.getJSONObject("queryGlodCoins_node");
				
				String resultCode = JsonUtils.getString(jobj, "resultCode");
				String errorCode = JsonUtils.getString(jobj, "errorCode");
				String errorMsg = JsonUtils.getString(jobj, "errorMessage");
				
				// This one error text is treated as a plain failure before resultCode is parsed,
				// so a not-found reply never reaches the numeric check.
				if(!TextUtils.isEmpty(errorMsg) && errorMsg.equals("查询信息不存在")){
					postResult(1, "");
					return;
				}

				// Success needs resultCode 1 and an empty errorCode. Without resultObj, this
				// branch posts nothing; another resultCode posts 1.
				if(Integer.valueOf(resultCode).intValue() == 1) {
   	    			if(errorCode.equals("")){

   	    				{
   	   				    	//1.获取返回结果   	   	    			 
   	   						if(jobj.has("resultObj")){ 			
   	   							CoinBalance coinBalance = new CoinBalance();
   	   							// resultObj is read as a string and parsed as an int, so "120"
   	   							// gives a count of 120. A non-numeric value throws
   	   							// NumberFormatException, which the catch turns into a what 1
   	   							// failure.
   	   							coinBalance.setCoinCount(Integer.parseInt(JsonUtils.getString(jobj, "resultObj")));
   	   							
   	   							postResult(2, coinBalance);
   	   						}
   	    				}
   	    			}
   	    			
   	    		} else {
					postResult(1, "");
				}
					
			} catch (JSONException | NumberFormatException e) {
				LogUtil.error("PayRecordsResolver", "---------onResponseSuccess()----Exp:" + e.toString());
				// Also reached when resultCode is empty or not a number, because Integer.valueOf
				// throws NumberFormatException before any branch is chosen.
				postResult(1, "");
				
			}
		}
    }
}
