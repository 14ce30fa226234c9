/*
 * Stand-in for the operator's backend (mobileClient/action.dox), which can't be had here.
 * Its flow and package methods (/queryGprs, /comboFlow).
 */
package stubserver.backend;

import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answered from the caller's "flow" (totalMB, usedMB) in the store, as GprsResolver and
 * GprsFlowResponseHandler read them. Amounts are MB.
 */
final class FlowMethods {

    private FlowMethods() {
    }

    static void register(BackendHandler handler) {
        handler.register("queryTotalAndUsedGprsNew", FlowMethods::queryTotalAndUsedGprsNew);
    }

    /** totalFlow, usedFlow, dayFlow (the month's total spread over its days) and util, the unit. */
    static JSONObject queryTotalAndUsedGprsNew(JSONObject params, BackendStore store, BackendSession session) throws JSONException {
        JSONObject user = store.user(session.number());
        if (user == null) {
            return BackendMethod.fail("301", LoginMethods.NOT_LOGGED_IN);
        }
        JSONObject flow = flow(user);
        double total = flow.optDouble("totalMB", 0);
        int days = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
        JSONObject result = new JSONObject();
        result.put("totalFlow", mb(total));
        result.put("usedFlow", mb(flow.optDouble("usedMB", 0)));
        result.put("dayFlow", mb(total / days));
        result.put("util", "MB");
        return BackendMethod.ok(result);
    }

    static JSONObject flow(JSONObject user) {
        JSONObject flow = user.optJSONObject("flow");
        return flow == null ? new JSONObject() : flow;
    }

    /** An amount as the app parses it: a plain decimal with at most two places. */
    static String mb(double amount) {
        String text = String.format(Locale.US, "%.2f", amount);
        return text.replaceAll("\\.?0+$", "");
    }
}
