/*
 * Stand-in for the operator's backend (mobileClient/action.dox), which can't be had here.
 * Its home screen and start-up methods (/home, /softUpdate).
 */
package stubserver.backend;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * home3, xcodeSwitch, versionUpgradeInfo, queryFloatWindow and queryNumList, answered from the
 * store's sections of the same names as HomeResolver, XcodeSwitchResolver, SoftUpdateResolver,
 * FloatWindowResolver and VersionParser read them. Dates in the store are yyyyMMddHHmmss; what
 * has ended is left out.
 */
final class HomeMethods {

    private HomeMethods() {
    }

    static void register(BackendHandler handler) {
        handler.register("home3", HomeMethods::home3);
        handler.register("xcodeSwitch", HomeMethods::xcodeSwitch);
        handler.register("versionUpgradeInfo", HomeMethods::versionUpgradeInfo);
        handler.register("queryFloatWindow", HomeMethods::queryFloatWindow);
        handler.register("queryNumList", HomeMethods::queryNumList);
    }

    /**
     * popInfo (id, title, content, flag, url, endTime in ms), welcomeBean (id, image, url,
     * residenceTime, endTime), homeBannerList, homeFloorList (homefloorinfo, homefloortag) and
     * homeAcrossLIst; a popInfo or welcomeBean that has ended is left out. A path of this
     * server in them ("/...", an image or a page) is made whole.
     */
    static JSONObject home3(JSONObject params, BackendStore store, BackendSession session) throws JSONException {
        JSONObject home = copy(store.section("home"));
        JSONObject popInfo = home.optJSONObject("popInfo");
        if (popInfo != null) {
            if (ended(popInfo.optString("endTime"))) {
                home.remove("popInfo");
            } else {
                Date end = parse(popInfo.optString("endTime"));
                popInfo.put("endTime", end == null ? 0L : end.getTime());
            }
        }
        JSONObject welcome = home.optJSONObject("welcomeBean");
        if (welcome != null && ended(welcome.optString("endTime"))) {
            home.remove("welcomeBean");
        }
        whole(home, session);
        return BackendMethod.ok(home);
    }

    /** xswitch "1" or "0". */
    static JSONObject xcodeSwitch(JSONObject params, BackendStore store, BackendSession session) throws JSONException {
        Object on = store.section("xcodeSwitch");
        return BackendMethod.ok(new JSONObject().put("xswitch", "1".equals(String.valueOf(on)) ? "1" : "0"));
    }

    /**
     * From the client's versionCode header: type "1" up to date, "3" an update it may skip, "2"
     * an update it must take (below minVersionCode); with apkurl (the store's apkUrl, or this
     * server's UPDATE_APK_PATH when that is empty) and updateinfo.
     */
    static JSONObject versionUpgradeInfo(JSONObject params, BackendStore store, BackendSession session) throws JSONException {
        JSONObject update = copy(store.section("softUpdate"));
        int latest = update.optInt("versionCode");
        int current;
        try {
            current = Integer.parseInt(session.header("versionCode").trim());
        } catch (NumberFormatException e) {
            current = latest;
        }
        String type = current >= latest ? "1" : current < update.optInt("minVersionCode") ? "2" : "3";
        JSONObject result = new JSONObject();
        result.put("type", type);
        String apkUrl = update.optString("apkUrl");
        result.put("apkurl", apkUrl.isEmpty() ? session.baseUrl() + BackendHandler.UPDATE_APK_PATH : apkUrl);
        result.put("updateinfo", update.optString("info"));
        return BackendMethod.ok(result);
    }

    /** isNeed, and img (img_url, img_href, jump_type) while the store's float window runs. */
    static JSONObject queryFloatWindow(JSONObject params, BackendStore store, BackendSession session) throws JSONException {
        JSONObject window = copy(store.section("floatWindow"));
        JSONObject result = new JSONObject();
        boolean need = window.has("img") && !ended(window.optString("endTime"));
        result.put("isNeed", need);
        if (need) {
            result.put("img", window.getJSONObject("img"));
        }
        return BackendMethod.ok(result);
    }

    /** version of the number-segment list and the url it is fetched from. */
    static JSONObject queryNumList(JSONObject params, BackendStore store, BackendSession session) throws JSONException {
        JSONObject numList = copy(store.section("numList"));
        JSONObject result = new JSONObject();
        result.put("version", numList.optString("version"));
        result.put("url", session.baseUrl() + BackendHandler.NUM_LIST_PATH);
        return BackendMethod.ok(result);
    }

    /** The number-segment list: one segment a line. */
    static String numListFile(BackendStore store) {
        JSONObject numList = copy(store.section("numList"));
        JSONArray segments = numList.optJSONArray("segments");
        StringBuilder text = new StringBuilder();
        for (int i = 0; segments != null && i < segments.length(); i++) {
            text.append(segments.opt(i)).append('\n');
        }
        return text.toString();
    }

    /** Makes each path of this server ("/...") among the node's texts whole. */
    private static void whole(Object node, BackendSession session) throws JSONException {
        if (node instanceof JSONObject) {
            JSONObject object = (JSONObject) node;
            for (Iterator<String> keys = object.keys(); keys.hasNext();) {
                String key = keys.next();
                Object value = object.get(key);
                if (value instanceof String) {
                    object.put(key, ServiceMethods.address((String) value, session));
                } else {
                    whole(value, session);
                }
            }
        } else if (node instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) node).length(); i++) {
                whole(((JSONArray) node).get(i), session);
            }
        }
    }

    /** A copy of a section, so an answer never changes the store; {} when missing. */
    private static JSONObject copy(Object section) {
        try {
            return section instanceof JSONObject ? new JSONObject(section.toString()) : new JSONObject();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean ended(String endTime) {
        Date end = parse(endTime);
        return end != null && end.before(new Date());
    }

    private static Date parse(String time) {
        try {
            return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(time);
        } catch (java.text.ParseException e) {
            return null;
        }
    }
}
