/*
 * Stand-in for the operator's backend (mobileClient/action.dox), which can't be had here.
 * Its flow and package methods (/queryGprs, /comboFlow).
 */
package stubserver.backend;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answered from the caller's "flow" in the store (totalMB, usedMB; its packages, each of a kind
 * GUONEI, SHENGNEI, DINGXIANG, XIANSHI or SHIXIAO; the MB of each day of the month and of the
 * last six months) and its "usage" rows (voice, WLAN, SMS), as GprsResolver,
 * GprsFlowResponseHandler, HomeResponseHandler, PkgUsageParser, DailyFluxResponseHandler,
 * MonthlyFlowResponseHandler and PackageResponseHandler read them. Amounts are MB.
 * getBalance answers as queryRealTimeCalls.
 */
final class FlowMethods {

    private FlowMethods() {
    }

    static void register(BackendHandler handler) {
        handler.register("queryTotalAndUsedGprsNew", FlowMethods::queryTotalAndUsedGprsNew);
        handler.register("querySWGJHome", FlowMethods::querySWGJHome);
        handler.register("queryPkgUsedInfo", FlowMethods::queryPkgUsedInfo);
        handler.register("queryDayGPRSForNets", FlowMethods::queryDayGPRSForNets);
        handler.register("queryGprsWith6Months", FlowMethods::queryGprsWith6Months);
        handler.register("queryUserGprs", FlowMethods::queryUserGprs);
        handler.register("getBalance", BillMethods::queryRealTimeCalls);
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

    /**
     * DYYY the month's use, JRYY today's, TCW the use beyond the packages, JJSR the time of the
     * figures; TCSYQK the packages summed: DQLL all, GNLL national, SNLL provincial, DXLL directed,
     * XSLL time-limited (shown when the user has one); gprsBannerList from the store's gprsBanners.
     */
    static JSONObject querySWGJHome(JSONObject params, BackendStore store, BackendSession session) throws JSONException {
        JSONObject user = store.user(session.number());
        if (user == null) {
            return BackendMethod.fail("301", LoginMethods.NOT_LOGGED_IN);
        }
        JSONObject flow = flow(user);
        JSONArray days = flow.optJSONArray("days");
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        double used = flow.optDouble("usedMB", 0);
        JSONObject result = new JSONObject();
        result.put("DYYY", mb(used));
        result.put("JRYY", mb(days == null ? 0 : days.optDouble(today - 1, 0)));
        result.put("TCW", mb(Math.max(0, used - flow.optDouble("totalMB", 0))));
        result.put("JJSR", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
        JSONObject packages = new JSONObject();
        packages.put("DQLL", sum(flow, null));
        packages.put("GNLL", sum(flow, "GUONEI"));
        packages.put("SNLL", sum(flow, "SHENGNEI"));
        packages.put("DXLL", sum(flow, "DINGXIANG"));
        packages.put("XSLL", sum(flow, "XIANSHI"));
        result.put("TCSYQK", packages);
        Object banners = store.section("gprsBanners");
        result.put("gprsBannerList", banners instanceof JSONArray ? banners : new JSONArray());
        return BackendMethod.ok(result);
    }

    /** JFZQ the billing period; GPRS the flow packages, YUYIN, WLAN and DUANCAI the user's usage rows. */
    static JSONObject queryPkgUsedInfo(JSONObject params, BackendStore store, BackendSession session) throws JSONException {
        JSONObject user = store.user(session.number());
        if (user == null) {
            return BackendMethod.fail("301", LoginMethods.NOT_LOGGED_IN);
        }
        Calendar now = Calendar.getInstance();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        now.set(Calendar.DAY_OF_MONTH, 1);
        String first = day.format(now.getTime());
        now.set(Calendar.DAY_OF_MONTH, now.getActualMaximum(Calendar.DAY_OF_MONTH));
        JSONObject result = new JSONObject();
        result.put("JFZQ", first + "至" + day.format(now.getTime()));
        JSONArray gprs = new JSONArray();
        JSONArray packages = flow(user).optJSONArray("packages");
        for (int i = 0; packages != null && i < packages.length(); i++) {
            JSONObject pkg = packages.getJSONObject(i);
            gprs.put(usageRow(pkg.optString("name"), pkg.optDouble("totalMB", 0), "MB", pkg.optDouble("usedMB", 0)));
        }
        result.put("GPRS", gprs);
        JSONObject usage = user.optJSONObject("usage");
        for (String kind : new String[] {"YUYIN", "WLAN", "DUANCAI"}) {
            JSONArray rows = new JSONArray();
            JSONArray stored = usage == null ? null : usage.optJSONArray(kind);
            for (int i = 0; stored != null && i < stored.length(); i++) {
                JSONObject row = stored.getJSONObject(i);
                rows.put(usageRow(row.optString("name"), row.optDouble("total", 0), row.optString("unit"), row.optDouble("used", 0)));
            }
            result.put(kind, rows);
        }
        return BackendMethod.ok(result);
    }

    /** Each day of this month up to today: dayNum and dayTotal (MB). */
    static JSONObject queryDayGPRSForNets(JSONObject params, BackendStore store, BackendSession session) throws JSONException {
        JSONObject user = store.user(session.number());
        if (user == null) {
            return BackendMethod.fail("301", LoginMethods.NOT_LOGGED_IN);
        }
        JSONArray days = flow(user).optJSONArray("days");
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        JSONArray result = new JSONArray();
        for (int i = 0; days != null && i < today && i < days.length(); i++) {
            result.put(new JSONObject().put("dayNum", i + 1).put("dayTotal", mb(days.optDouble(i, 0))));
        }
        return BackendMethod.ok(result);
    }

    /** The last six months, the oldest first: month (e.g. "7月") and flow (MB); this month is its use so far. */
    static JSONObject queryGprsWith6Months(JSONObject params, BackendStore store, BackendSession session) throws JSONException {
        JSONObject user = store.user(session.number());
        if (user == null) {
            return BackendMethod.fail("301", LoginMethods.NOT_LOGGED_IN);
        }
        JSONObject flow = flow(user);
        JSONArray earlier = flow.optJSONArray("lastMonthsMB");
        JSONArray result = new JSONArray();
        for (int ago = 5; ago >= 0; ago--) {
            Calendar month = Calendar.getInstance();
            month.set(Calendar.DAY_OF_MONTH, 1);
            month.add(Calendar.MONTH, -ago);
            double used = ago == 0 ? flow.optDouble("usedMB", 0) : earlier == null ? 0 : earlier.optDouble(ago - 1, 0);
            result.put(new JSONObject().put("month", (month.get(Calendar.MONTH) + 1) + "月").put("flow", mb(used)));
        }
        return BackendMethod.ok(result);
    }

    /** The flow packages by kind: pkg_name, used, total, useable_date. */
    static JSONObject queryUserGprs(JSONObject params, BackendStore store, BackendSession session) throws JSONException {
        JSONObject user = store.user(session.number());
        if (user == null) {
            return BackendMethod.fail("301", LoginMethods.NOT_LOGGED_IN);
        }
        JSONObject result = new JSONObject();
        JSONArray packages = flow(user).optJSONArray("packages");
        for (int i = 0; packages != null && i < packages.length(); i++) {
            JSONObject pkg = packages.getJSONObject(i);
            JSONObject item = new JSONObject();
            item.put("pkg_name", pkg.optString("name"));
            item.put("used", mb(pkg.optDouble("usedMB", 0)));
            item.put("total", mb(pkg.optDouble("totalMB", 0)));
            item.put("useable_date", pkg.optString("until"));
            if (!result.has(pkg.optString("kind"))) {
                result.put(pkg.optString("kind"), new JSONArray());
            }
            result.getJSONArray(pkg.optString("kind")).put(item);
        }
        return BackendMethod.ok(result);
    }

    static JSONObject flow(JSONObject user) {
        JSONObject flow = user.optJSONObject("flow");
        return flow == null ? new JSONObject() : flow;
    }

    /** remain, total, used, util and isShow of the packages of a kind (all kinds when null). */
    private static JSONObject sum(JSONObject flow, String kind) throws JSONException {
        double total = 0;
        double used = 0;
        boolean any = false;
        JSONArray packages = flow.optJSONArray("packages");
        for (int i = 0; packages != null && i < packages.length(); i++) {
            JSONObject pkg = packages.getJSONObject(i);
            if (kind == null || kind.equals(pkg.optString("kind"))) {
                total += pkg.optDouble("totalMB", 0);
                used += pkg.optDouble("usedMB", 0);
                any = true;
            }
        }
        JSONObject item = new JSONObject();
        item.put("remain", mb(Math.max(0, total - used)));
        item.put("total", mb(total));
        item.put("used", mb(used));
        item.put("util", "MB");
        item.put("isShow", String.valueOf(any));
        return item;
    }

    private static JSONObject usageRow(String name, double total, String unit, double used) throws JSONException {
        JSONObject row = new JSONObject();
        row.put("NAME", name);
        row.put("TOTAL", mb(total));
        row.put("UNIT", unit);
        row.put("USED", mb(used));
        row.put("LEFT", mb(Math.max(0, total - used)));
        return row;
    }

    /** An amount as the app parses it: a plain decimal with at most two places. */
    static String mb(double amount) {
        String text = String.format(Locale.US, "%.2f", amount);
        return text.replaceAll("\\.?0+$", "");
    }
}
