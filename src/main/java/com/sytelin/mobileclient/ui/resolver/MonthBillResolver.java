/*
 * Parses a monthly detail bill reply into a MonthBillList of month labels and bill items, then
 * posts it to the Handler under what 10066329. Months are read before bills, and both arrays must
 * parse fully before anything is sent. A transport failure, null reply, missing or non-object
 * node, or JSON error sends an empty 5033164 message. A non-"1" resultCode sends 5033164 carrying
 * the server's errorMessage.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sytelin.mobileclient.model.BillItem;
import com.sytelin.mobileclient.model.MonthBillList;
import com.sytelin.mobileclient.net.callback.BaseResponseHandler;

/**
 *
 * 功能： 月账单资料解析器
 */
public class MonthBillResolver extends BaseResponseHandler{

	private static final String TAG = MonthBillResolver.class.getSimpleName();
	
	public MonthBillResolver(Handler handler, Context context) {
		super(handler, context);
		
	}

	@Override
	public void onFailure(int statusCode, String headers, Throwable t) {
		handler.sendEmptyMessage(5033164);
	}


	@Override
	public void handleResponse(Object response) {
		parseMonthBills((JSONObject) response);
	}
	
    public void parseMonthBills(JSONObject json) {
    	if (json == null) {
    		handler.sendEmptyMessage(5033164);
		} else {
			try {
	    		// 根据交易码查找节点信息
	    		if (!json.has("getMonthDetailBillList_node") 
						|| !(json.get("getMonthDetailBillList_node") instanceof JSONObject)) {
					handler.sendEmptyMessage(5033164);
					return;
				}
				JSONObject node = json.getJSONObject("getMonthDetailBillList_node");
	    		// 返回状态
				String errorMessage = node.getString("errorMessage");
				String resultCode = node.getString("resultCode");
	    		// 业务逻辑判断
	    		if (resultCode.equals("1")) {
	        		MonthBillList monthBillList = new MonthBillList();
	        		List<String> months = new ArrayList<String>();
	        		List<BillItem> bills = new ArrayList<BillItem>();
					JSONObject resultObj = node.getJSONObject("resultObj");
					JSONArray monthesArray = (JSONArray)resultObj.get("monthes");
					int length = monthesArray.length();
		   			for (int i = 0; i < length; i++) {
		   				// Keeps the months in the server's order, reading each entry as a string.
		   				months.add(monthesArray.getString(i));
		   			}
		   			monthBillList.setMonths(months);
		   			JSONArray billListArray = resultObj.getJSONArray("billList");
		   			length = billListArray.length();
		   			for (int i = 0; i < length; i++) {
		   				BillItem billItem = new BillItem();
		   				JSONObject billItemObj = billListArray.getJSONObject(i);
		   				billItem.setType(billItemObj.getString("type"));
		   				billItem.setName(billItemObj.getString("name"));
		   				// Category is filled from the same type field as type, so both hold the
		   				// same value.
		   				billItem.setCategory(billItemObj.getString("type"));
		   				bills.add(billItem);
		   			}
		   			monthBillList.setBills(bills);
		   			Message msg = Message.obtain();
		   			msg.what = 10066329;
		   			msg.obj = monthBillList;
		   			handler.sendMessage(msg);
	    		} else {
		   			Message msg = Message.obtain();
		   			msg.what = 5033164;
		   			msg.obj = errorMessage;
		   			handler.sendMessage(msg);
	    		}
			} catch (JSONException e) {
				// JSON解析出错
				handler.sendEmptyMessage(5033164);
				e.printStackTrace();
			}
		}
    }
}
