/*
 * Stand-in for the operator's backend (mobileClient/action.dox), which can't be had here.
 * Its bill, balance and account methods (/bill, /consumeCondition, /persInfoService, /Business).
 */
package stubserver.backend;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * getMonthDetailBillList, getFeelListDetail, queryRealTimeCalls, queryUserIntegral,
 * queryRechargeHistory, queryCustomerManager, queryUnionNums, queryPUK, queryFreeResources,
 * querySpecialDeposited, querySpecialRent and queryShareDeposit, answered from the caller's data
 * as MonthBillResolver, FeelListResolver, RealTimeCallsParser, ScoreHistoryResolver,
 * RechargeHistoryParser, BisInfoParser, BisHistoryResolver, BisPukParser, FreeResourcesResolver,
 * SpecialDepositedResolver, SpecialRentResolver and ShareDepositCallback read them. A user's
 * "details" are the usage rows of the detailed bill, each dated daysAgo days before today, with
 * the fee it cost; the section "billTypes" names each type of row and its columns.
 */
final class BillMethods {

    static final String NO_DATA = "查询信息不存在";

    private BillMethods() {
    }

    static void register(BackendHandler handler) {
        handler.register("getMonthDetailBillList", BillMethods::getMonthDetailBillList);
        handler.register("getFeelListDetail", BillMethods::getFeelListDetail);
        handler.register("queryRealTimeCalls", BillMethods::queryRealTimeCalls);
        handler.register("queryUserIntegral", BillMethods::queryUserIntegral);
        handler.register("queryRechargeHistory", BillMethods::queryRechargeHistory);
        handler.register("queryCustomerManager", BillMethods::queryCustomerManager);
        handler.register("queryUnionNums", BillMethods::queryUnionNums);
        handler.register("queryPUK", BillMethods::queryPUK);
        handler.register("queryFreeResources", (params, store, session) -> list(store, session, "freeSource"));
        handler.register("querySpecialDeposited", (params, store, session) -> list(store, session, "specialDeposited"));
        handler.register("querySpecialRent", (params, store, session) -> list(store, session, "specialRent"));
        handler.register("queryShareDeposit", (params, store, session) -> list(store, session, "shareDeposit"));
    }

    /** monthes: the six months up to this one (yyyyMM, oldest first); billList: the types of detail rows. */
    static JSONObject getMonthDetailBillList(JSONObject params, BackendStore store, BackendSession session) throws JSONException {
        if (store.user(session.number()) == null) {
            return BackendMethod.fail("301", LoginMethods.NOT_LOGGED_IN);
        }
        JSONArray months = new JSONArray();
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.add(Calendar.MONTH, -5);
        for (int i = 0; i < 6; i++, month.add(Calendar.MONTH, 1)) {
            months.put(new SimpleDateFormat("yyyyMM", Locale.US).format(month.getTime()));
        }
        JSONArray bills = new JSONArray();
        JSONArray types = billTypes(store);
        for (int i = 0; i < types.length(); i++) {
            JSONObject type = types.getJSONObject(i);
            bills.put(new JSONObject().put("type", type.getString("type")).put("name", type.getString("name")));
        }
        return BackendMethod.ok(new JSONObject().put("monthes", months).put("billList", bills));
    }

    /**
     * The caller's rows of queryType in queryMonth (yyyyMM), from day startDate to endDate, whose
     * other number holds queryFilterMobile: resultObj.resultObj {titles [{prop, title}], items},
     * each item with the titles' props; startTime is the row's date and time.
     */
    static JSONObject getFeelListDetail(JSONObject params, BackendStore store, BackendSession session) throws JSONException {
        JSONObject user = store.user(session.number());
        if (user == null) {
            return BackendMethod.fail("301", LoginMethods.NOT_LOGGED_IN);
        }
        String queryType = params.optString("queryType");
        JSONArray titles = new JSONArray();
        JSONArray types = billTypes(store);
        for (int i = 0; i < types.length(); i++) {
            if (types.getJSONObject(i).getString("type").equals(queryType)) {
                titles = types.getJSONObject(i).getJSONArray("titles");
            }
        }
        String month = params.optString("queryMonth");
        int start = day(params.optString("startDate"), 1);
        int end = day(params.optString("endDate"), 31);
        String filter = params.optString("queryFilterMobile");
        JSONArray items = new JSONArray();
        JSONArray details = user.optJSONArray("details");
        for (int i = 0; details != null && i < details.length(); i++) {
            JSONObject row = details.getJSONObject(i);
            String date = format("yyyyMMdd", row.optInt("daysAgo"));
            int day = Integer.parseInt(date.substring(6));
            if (!row.optString("type").equals(queryType) || !date.startsWith(month) || day < start || day > end
                    || !row.optString("otherNum").contains(filter)) {
                continue;
            }
            JSONObject item = new JSONObject();
            for (int t = 0; t < titles.length(); t++) {
                String prop = titles.getJSONObject(t).getString("prop");
                item.put(prop, prop.equals("startTime")
                        ? format("yyyy-MM-dd ", row.optInt("daysAgo")) + row.optString("time") : row.optString(prop));
            }
            items.put(item);
        }
        JSONObject list = new JSONObject().put("titles", titles).put("items", items);
        return BackendMethod.ok(new JSONObject().put("resultObj", list));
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

    /** integral: the user's points; history: the points exchanges, newest first. */
    static JSONObject queryUserIntegral(JSONObject params, BackendStore store, BackendSession session) throws JSONException {
        JSONObject user = store.user(session.number());
        if (user == null) {
            return BackendMethod.fail("301", LoginMethods.NOT_LOGGED_IN);
        }
        JSONObject result = new JSONObject();
        result.put("integral", user.optString("score"));
        result.put("history", newestFirst(user.optJSONArray("integralHistory"), "exchangeTime"));
        return BackendMethod.ok(result);
    }

    /** The recharges [{channel, time, money}], newest first. */
    static JSONObject queryRechargeHistory(JSONObject params, BackendStore store, BackendSession session) throws JSONException {
        JSONObject user = store.user(session.number());
        if (user == null) {
            return BackendMethod.fail("301", LoginMethods.NOT_LOGGED_IN);
        }
        return BackendMethod.ok(newestFirst(user.optJSONArray("recharges"), "time"));
    }

    /** The user's customer manager {name, phoneNum, groupName}. */
    static JSONObject queryCustomerManager(JSONObject params, BackendStore store, BackendSession session) throws JSONException {
        JSONObject user = store.user(session.number());
        if (user == null) {
            return BackendMethod.fail("301", LoginMethods.NOT_LOGGED_IN);
        }
        JSONObject manager = user.optJSONObject("manager");
        return manager == null ? BackendMethod.fail("302", NO_DATA) : BackendMethod.ok(manager);
    }

    /** The family numbers by group: {MQ|QQ|QL: {NUM: [...]}}, a group only when it has numbers. */
    static JSONObject queryUnionNums(JSONObject params, BackendStore store, BackendSession session) throws JSONException {
        JSONObject user = store.user(session.number());
        if (user == null) {
            return BackendMethod.fail("301", LoginMethods.NOT_LOGGED_IN);
        }
        JSONObject result = new JSONObject();
        JSONObject family = user.optJSONObject("familyNumbers");
        for (String group : new String[] {"MQ", "QQ", "QL"}) {
            JSONArray numbers = family == null ? null : family.optJSONArray(group);
            if (numbers != null && numbers.length() > 0) {
                result.put(group, new JSONObject().put("NUM", numbers));
            }
        }
        return BackendMethod.ok(result);
    }

    /** The SIM's PUK code. */
    static JSONObject queryPUK(JSONObject params, BackendStore store, BackendSession session) throws JSONException {
        JSONObject user = store.user(session.number());
        if (user == null) {
            return BackendMethod.fail("301", LoginMethods.NOT_LOGGED_IN);
        }
        String puk = user.optString("puk");
        return puk.isEmpty() ? BackendMethod.fail("302", NO_DATA) : BackendMethod.ok(new JSONObject().put("PUK", puk));
    }

    /** The user's rows of the named list (freeSource, specialDeposited, ...) under that name. */
    static JSONObject list(BackendStore store, BackendSession session, String name) throws JSONException {
        JSONObject user = store.user(session.number());
        if (user == null) {
            return BackendMethod.fail("301", LoginMethods.NOT_LOGGED_IN);
        }
        JSONArray rows = user.optJSONArray(name);
        return BackendMethod.ok(new JSONObject().put(name, rows == null ? new JSONArray() : rows));
    }

    private static JSONArray billTypes(BackendStore store) {
        Object types = store.section("billTypes");
        return types instanceof JSONArray ? (JSONArray) types : new JSONArray();
    }

    /** A day of the month as the app sends it ("05"), or the fallback when there is none. */
    private static int day(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A copy of the rows sorted by the time field (yyyyMMddHHmmss), newest first. */
    private static JSONArray newestFirst(JSONArray rows, String field) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; rows != null && i < rows.length(); i++) {
            list.add(rows.getJSONObject(i));
        }
        list.sort((a, b) -> b.optString(field).compareTo(a.optString(field)));
        return new JSONArray(list);
    }

    /** The date daysAgo days before today in the pattern. */
    static String format(String pattern, int daysAgo) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return new SimpleDateFormat(pattern, Locale.US).format(date.getTime());
    }
}
