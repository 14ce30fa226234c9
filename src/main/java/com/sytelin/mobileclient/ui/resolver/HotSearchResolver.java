package com.sytelin.mobileclient.ui.resolver;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

public class HotSearchResolver extends SearchNodeResolver {
	
	public HotSearchResolver(Handler handler) {
		super(handler);
	}

    @Override
    public void parseSearchNode(JSONObject t) {
        super.parseSearchNode(t);
    }

    /**
     * Returns true only when hot_search_node is present, reads as an object and carries a success
     * resultCode with resultObj. A parse error is printed and yields false.
     */
    @Override
    protected boolean trySearchNode(JSONObject t) {
		boolean hasSearchNode = false;
    	if (t.has("hot_search_node")) {
    		try {
				JSONObject searchNode = t.getJSONObject("hot_search_node");
	            parseSearchResults(searchNode, 22);
	    		hasSearchNode = searchNode.has("resultCode")
	    				&& searchNode.getString("resultCode").equals("1")
	    				&& searchNode.has("resultObj");
			} catch (JSONException e) {
				e.printStackTrace();
			}    		
    	}
    	
    	return hasSearchNode;
	}
	
	@Override
	protected void sendFailure() {
		// Failure is signalled by an empty message with what = 33.
		handler.sendEmptyMessage(33);
	}
}
