/*
 * Stand-in for the operator's backend (mobileClient/action.dox), which can't be had here.
 * One method of that backend: it answers the node the app reads under a dynamicDataNodeName.
 */
package stubserver.backend;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One backend method, such as pwdLogin or home3. It gets the request's dynamicParameter, the
 * store and the caller's session, and returns the node: resultCode "1", an empty errorCode and a
 * resultObj on success, or resultCode "0" with an errorCode and errorMessage when the call is
 * refused (the fields the app's resolvers read).
 */
public interface BackendMethod {

    JSONObject answer(JSONObject params, BackendStore store, BackendSession session) throws JSONException;

    /** A successful node; resultObj may be a JSONObject, a JSONArray, a String or null. */
    static JSONObject ok(Object resultObj) throws JSONException {
        JSONObject node = new JSONObject();
        node.put("resultCode", "1");
        node.put("errorCode", "");
        node.put("errorMessage", "");
        if (resultObj != null) {
            node.put("resultObj", resultObj);
        }
        return node;
    }

    /** A refused call: the app shows errorMessage. */
    static JSONObject fail(String errorCode, String errorMessage) throws JSONException {
        JSONObject node = new JSONObject();
        node.put("resultCode", "0");
        node.put("errorCode", errorCode);
        node.put("errorMessage", errorMessage);
        return node;
    }
}
