/*
 * Stand-in for the operator's backend (mobileClient/action.dox), which can't be had here.
 * Its bill, balance and account methods (/bill, /consumeCondition, /persInfoService, /Business).
 */
package stubserver.backend;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * queryRealTimeCalls, answered from the caller's data as RealTimeCallsParser and
 * RealTimeCallsResolver read it. A user's "details" are the usage rows of the detailed bill,
 * each dated daysAgo days before today, with the fee it cost.
 */
final class BillMethods {

    private BillMethods() {
    }

    static void register(BackendHandler handler) {
        handler.register("queryRealTimeCalls", BillMethods::queryRealTimeCalls);
    }

    /** callBalance: the user's balance; monthExpense and dayExpense: the fees of this month's and today's rows. */
    static JSONObject queryRealTimeCalls(JSONObject params, BackendStore store, BackendSession session) throws JSONException {
        JSONObject user = store.user(session.number());
        if (user == null) {
            return BackendMethod.fail("301", LoginMethods.NOT_LOGGED_IN);
        }
        String thisMonth = format("yyyyMM", 0);
        String today = format("yyyyMMdd", 0);
        BigDecimal month = BigDecimal.ZERO;
        BigDecimal day = BigDecimal.ZERO;
        JSONArray details = user.optJSONArray("details");
        for (int i = 0; details != null && i < details.length(); i++) {
            JSONObject row = details.getJSONObject(i);
            String date = format("yyyyMMdd", row.optInt("daysAgo"));
            BigDecimal fee = new BigDecimal(row.optString("fee", "0"));
            if (date.startsWith(thisMonth)) {
                month = month.add(fee);
            }
            if (date.equals(today)) {
                day = day.add(fee);
            }
        }
        JSONObject result = new JSONObject();
        result.put("callBalance", user.optString("balance"));
        result.put("monthExpense", month.setScale(2).toPlainString());
        result.put("dayExpense", day.setScale(2).toPlainString());
        return BackendMethod.ok(result);
    }

    /** The date daysAgo days before today in the pattern. */
    static String format(String pattern, int daysAgo) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return new SimpleDateFormat(pattern, Locale.US).format(date.getTime());
    }
}
