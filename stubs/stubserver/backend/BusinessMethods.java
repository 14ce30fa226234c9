/*
 * Stand-in for the operator's backend (mobileClient/action.dox), which can't be had here.
 * Its business methods (/business, /persInfoService) and the catalogue update (/softUpdate).
 */
package stubserver.backend;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * queryBusListState, queryEffectTime, transactBusiness, queryOpenService, queryUserActivity,
 * queryBisHistory and dataUpdate, answered as BusListStateParser, EffectTimeResolver,
 * BusinessResolver / TransactBusinessResolver, OpenServiceResolver / OpenServiceResponseHandler,
 * UserActivityParser, BisHistoryParser and UpdateResponseHandler read them. The store's
 * "products" section holds each catalogue sid with its bid, kind (JBFW basic, ZZMW value-added),
 * effect-time text and, for a list, its children's sids; a user's "businesses" are the open
 * ones (code = sid), "activities" and "history" the rest. "dataUpdate" holds the catalogue's
 * version and the SQL script that raises client.db to it, served at SCRIPT_PATH.
 */
final class BusinessMethods {

    /** Where the catalogue update script is fetched from (under the backend's own path). */
    static final String SCRIPT_PATH = BackendHandler.PATH + "/dataUpdate.sql";

    static final String UNKNOWN_BUSINESS = "该业务不存在";
    static final String ALREADY_OPEN = "该业务已开通";
    static final String NOT_OPEN = "该业务未开通";

    private BusinessMethods() {
    }

    static void register(BackendHandler handler) {
        handler.register("queryBusListState", BusinessMethods::queryBusListState);
        handler.register("queryEffectTime", BusinessMethods::queryEffectTime);
        handler.register("transactBusiness", BusinessMethods::transactBusiness);
        handler.register("queryOpenService", BusinessMethods::queryOpenService);
        handler.register("queryUserActivity", BusinessMethods::queryUserActivity);
        handler.register("queryBisHistory", BusinessMethods::queryBisHistory);
        handler.register("dataUpdate", BusinessMethods::dataUpdate);
    }

    /**
     * busiNum: a sid; a list's sid answers one row per child. isOpen "2" is open, "1" not; the effect ways
     * and the SMS-code and password needs come from the product ("1", "1", "0", "0" when it names none).
     */
    static JSONObject queryBusListState(JSONObject params, BackendStore store, BackendSession session) throws JSONException {
        JSONObject user = store.user(session.number());
        if (user == null) {
            return BackendMethod.fail("301", LoginMethods.NOT_LOGGED_IN);
        }
        String sid = params.optString("busiNum");
        JSONObject product = product(store, sid);
        if (product == null) {
            return BackendMethod.fail("401", UNKNOWN_BUSINESS);
        }
        JSONArray children = product.optJSONArray("children");
        JSONArray rows = new JSONArray();
        synchronized (store) {
            for (int i = 0; i < (children == null ? 1 : children.length()); i++) {
                String rowSid = children == null ? sid : children.getString(i);
                JSONObject opened = opened(user, rowSid);
                JSONObject rowProduct = product(store, rowSid);
                JSONObject row = new JSONObject();
                row.put("sid", rowSid);
                row.put("bid", String.valueOf(rowProduct.optInt("bid")));
                row.put("openEffectWay", rowProduct.optString("openEffectWay", "1"));
                row.put("closeEffectWay", rowProduct.optString("closeEffectWay", "1"));
                row.put("needSMSCode", rowProduct.optString("needSMSCode", "0"));
                row.put("needValiPwd", rowProduct.optString("needValiPwd", "0"));
                row.put("isOpen", opened == null ? "1" : "2");
                row.put("effectTime", opened == null ? "" : opened.optString("openTime"));
                row.put("closeTime", opened == null ? "" : opened.optString("closeTime"));
                rows.put(row);
            }
        }
        return BackendMethod.ok(rows);
    }

    /** validName: when an order of busiNum takes effect. */
    static JSONObject queryEffectTime(JSONObject params, BackendStore store, BackendSession session) throws JSONException {
        if (store.user(session.number()) == null) {
            return BackendMethod.fail("301", LoginMethods.NOT_LOGGED_IN);
        }
        JSONObject product = product(store, params.optString("busiNum"));
        if (product == null) {
            return BackendMethod.fail("401", UNKNOWN_BUSINESS);
        }
        return BackendMethod.ok(new JSONObject().put("validName", product.optString("validName")));
    }

    /**
     * operType 1 opens busiNum, 2 closes it, 3 opens it in place of an open one of the same
     * list; each is written to the user's history.
     */
    static JSONObject transactBusiness(JSONObject params, BackendStore store, BackendSession session) throws JSONException {
        JSONObject user = store.user(session.number());
        if (user == null) {
            return BackendMethod.fail("301", LoginMethods.NOT_LOGGED_IN);
        }
        String sid = params.optString("busiNum");
        JSONObject product = product(store, sid);
        String operType = params.optString("operType");
        synchronized (store) {
            JSONObject opened = opened(user, sid);
            if (product == null) {
                return BackendMethod.fail("401", UNKNOWN_BUSINESS);
            } else if ("2".equals(operType)) {
                if (opened == null) {
                    return BackendMethod.fail("403", NOT_OPEN);
                }
                close(user, sid, product);
            } else if (opened != null) {
                return BackendMethod.fail("402", ALREADY_OPEN);
            } else {
                if ("3".equals(operType)) {
                    JSONObject list = parentOf(store, sid);
                    JSONArray siblings = list == null ? new JSONArray() : list.getJSONArray("children");
                    for (int i = 0; i < siblings.length(); i++) {
                        if (opened(user, siblings.getString(i)) != null) {
                            close(user, siblings.getString(i), product(store, siblings.getString(i)));
                        }
                    }
                }
                JSONObject business = new JSONObject();
                business.put("code", sid);
                business.put("name", product.optString("name"));
                business.put("fee", product.optString("fee"));
                business.put("kind", product.optString("kind"));
                business.put("openTime", format("yyyy-MM-dd", new Date()));
                business.put("closeTime", "");
                user.getJSONArray("businesses").put(business);
                addHistory(user, product, "订购");
            }
        }
        return BackendMethod.ok(new JSONObject());
    }

    /**
     * busiNum JBFW: myCombo (the first package) and baseBusinessList; ZZMW: addBusinessList with
     * each row's id (its sid), status (true: it may be cancelled here) and type.
     */
    static JSONObject queryOpenService(JSONObject params, BackendStore store, BackendSession session) throws JSONException {
        JSONObject user = store.user(session.number());
        if (user == null) {
            return BackendMethod.fail("301", LoginMethods.NOT_LOGGED_IN);
        }
        String kind = params.optString("busiNum");
        JSONObject result = new JSONObject();
        JSONArray rows = new JSONArray();
        synchronized (store) {
            JSONArray businesses = user.getJSONArray("businesses");
            for (int i = 0; i < businesses.length(); i++) {
                JSONObject business = businesses.getJSONObject(i);
                if (kind.equals(business.optString("kind"))) {
                    JSONObject row = new JSONObject();
                    row.put("name", business.optString("name"));
                    row.put("effectTime", business.optString("openTime"));
                    row.put("closeTime", business.optString("closeTime"));
                    if ("ZZMW".equals(kind)) {
                        row.put("id", business.optString("code"));
                        row.put("status", true);
                        row.put("type", kind);
                    }
                    rows.put(row);
                }
            }
            if ("ZZMW".equals(kind)) {
                result.put("addBusinessList", rows);
            } else {
                JSONObject combo = user.getJSONArray("packages").optJSONObject(0);
                if (combo != null) {
                    result.put("myCombo", new JSONObject().put("combo", combo.optString("name"))
                            .put("comboEffectTime", combo.optString("openTime")));
                }
                result.put("baseBusinessList", rows);
            }
        }
        return BackendMethod.ok(result);
    }

    /** The activities the user takes part in: name, effectTime. */
    static JSONObject queryUserActivity(JSONObject params, BackendStore store, BackendSession session) throws JSONException {
        JSONObject user = store.user(session.number());
        if (user == null) {
            return BackendMethod.fail("301", LoginMethods.NOT_LOGGED_IN);
        }
        JSONArray activities = user.optJSONArray("activities");
        return BackendMethod.ok(new JSONArray(activities == null ? "[]" : activities.toString()));
    }

    /** queryDate yyyyMM: monthes (this month and the five before it) and that month's busiList. */
    static JSONObject queryBisHistory(JSONObject params, BackendStore store, BackendSession session) throws JSONException {
        JSONObject user = store.user(session.number());
        if (user == null) {
            return BackendMethod.fail("301", LoginMethods.NOT_LOGGED_IN);
        }
        String month = params.optString("queryDate");
        JSONArray monthes = new JSONArray();
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < 6; i++) {
            monthes.put(format("yyyyMM", calendar.getTime()));
            calendar.add(Calendar.MONTH, -1);
        }
        JSONArray busiList = new JSONArray();
        synchronized (store) {
            JSONArray history = user.optJSONArray("history");
            for (int i = 0; history != null && i < history.length(); i++) {
                JSONObject entry = history.getJSONObject(i);
                if (entry.optString("operateDate").replace("-", "").startsWith(month)) {
                    busiList.put(new JSONObject(entry.toString()));
                }
            }
        }
        return BackendMethod.ok(new JSONObject().put("monthes", monthes).put("busiList", busiList));
    }

    /** version: client.db's catalogue version; below the store's, the script's address. */
    static JSONObject dataUpdate(JSONObject params, BackendStore store, BackendSession session) throws JSONException {
        JSONObject update = (JSONObject) store.section("dataUpdate");
        int version;
        try {
            version = Integer.parseInt(params.optString("version").trim());
        } catch (NumberFormatException e) {
            version = 0;
        }
        boolean need = version < update.optInt("version");
        JSONObject result = new JSONObject().put("isNeedUpdate", need);
        result.put("updateUrl", need ? session.baseUrl() + SCRIPT_PATH : "");
        return BackendMethod.ok(result);
    }

    /** The update script: its statements, each ended by ';'. */
    static String scriptFile(BackendStore store) {
        JSONArray statements = ((JSONObject) store.section("dataUpdate")).optJSONArray("script");
        StringBuilder text = new StringBuilder();
        for (int i = 0; statements != null && i < statements.length(); i++) {
            text.append(statements.optString(i)).append(";\n");
        }
        return text.toString();
    }

    private static JSONObject product(BackendStore store, String sid) {
        return ((JSONObject) store.section("products")).optJSONObject(sid);
    }

    /** The list product that holds sid among its children, or null. */
    private static JSONObject parentOf(BackendStore store, String sid) throws JSONException {
        JSONObject products = (JSONObject) store.section("products");
        for (Iterator<String> keys = products.keys(); keys.hasNext(); ) {
            JSONObject product = products.getJSONObject(keys.next());
            JSONArray children = product.optJSONArray("children");
            for (int i = 0; children != null && i < children.length(); i++) {
                if (sid.equals(children.getString(i))) {
                    return product;
                }
            }
        }
        return null;
    }

    /** The user's open business of that sid, or null. */
    private static JSONObject opened(JSONObject user, String sid) throws JSONException {
        JSONArray businesses = user.getJSONArray("businesses");
        for (int i = 0; i < businesses.length(); i++) {
            if (sid.equals(businesses.getJSONObject(i).optString("code"))) {
                return businesses.getJSONObject(i);
            }
        }
        return null;
    }

    private static void close(JSONObject user, String sid, JSONObject product) throws JSONException {
        JSONArray businesses = user.getJSONArray("businesses");
        for (int i = businesses.length() - 1; i >= 0; i--) {
            if (sid.equals(businesses.getJSONObject(i).optString("code"))) {
                businesses.remove(i);
            }
        }
        addHistory(user, product, "退订");
    }

    /** proInfo, brandType (the operation), operateDate, bisNum and cost, as BisHistoryParser reads them. */
    private static void addHistory(JSONObject user, JSONObject product, String operation) throws JSONException {
        if (!user.has("history")) {
            user.put("history", new JSONArray());
        }
        JSONObject entry = new JSONObject();
        entry.put("proInfo", product.optString("name"));
        entry.put("brandType", operation);
        entry.put("operateDate", format("yyyy-MM-dd HH:mm:ss", new Date()));
        entry.put("bisNum", "1");
        entry.put("cost", product.optString("fee"));
        user.getJSONArray("history").put(entry);
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}
