/*
 * Maps the success and error callbacks of BusinessResolver onto Handler messages: success sends
 * the empty message 2236962, and error sends 1118481 with the result message as obj.
 */
package com.sytelin.mobileclient.ui.resolver;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

public class ContextResultResolver extends BusinessResolver {

    public ContextResultResolver(Handler handler) {
        super(handler);
    }

    public ContextResultResolver(Handler handler, Context context) {
        super(handler, context);
    }

    @Override
    protected void onSuccess(JSONObject response) {
        handler.sendEmptyMessage(2236962);
    }

    @Override
    protected void onError(String resultMsg) {
        // Message.obtain takes a pooled Message instead of allocating a new one.
        Message msg = Message.obtain();
        msg.what = 1118481;
        msg.obj = resultMsg;
        handler.sendMessage(msg);
    }

}
