/*
 * Stand-in for the operator's backend (mobileClient/action.dox), which can't be had here.
 * Its message centre method (/home queryMessagesType).
 */
package stubserver.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * queryMessagesType, answered from the store's messageTypes section as MessageTypeResolver reads
 * it: resultObj [{fTypeId, fSort (digits), fTypeName}], the ids the users' messages carry as type.
 */
final class MessageMethods {

    private MessageMethods() {
    }

    static void register(BackendHandler handler) {
        handler.register("queryMessagesType", MessageMethods::queryMessagesType);
    }

    static JSONObject queryMessagesType(JSONObject params, BackendStore store, BackendSession session) throws JSONException {
        Object types = store.section("messageTypes");
        return BackendMethod.ok(types instanceof JSONArray ? new JSONArray(types.toString()) : new JSONArray());
    }
}
