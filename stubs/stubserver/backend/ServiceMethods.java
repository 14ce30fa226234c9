/*
 * Stand-in for the operator's backend (mobileClient/action.dox), which can't be had here.
 * The methods of the service and my-mobile tabs, search and offers (/hotBusiness,
 * /persInfoService, /home queryLifeApk, /myCenter, /smsPwdLogin queryMyYDImg, /search,
 * /YouHuiHuoDong) and the plugin files it serves.
 */
package stubserver.backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * queryBisList, queryClientInfo, queryLifeApk, queryMyCenterInfo, queryMyYDImg, queryHOTSearch,
 * doSearch and queryActs, answered as HotServiceResolver, UserInfoResolver,
 * AllBusinessServiceResolver, MyCenterResolver, SendSmsCodeResolver, HotSearchResolver,
 * SearchNodeResolver and ActivityResponseHandler read them: the hot businesses, life apps,
 * my-mobile picture, search entries and offers from the store's sections "hotBusinesses",
 * "lifeApps", "myImage", "search" and "acts", the client's own data from the caller's user.
 */
final class ServiceMethods {

    private ServiceMethods() {
    }

    static void register(BackendHandler handler) {
        handler.register("queryBisList", ServiceMethods::queryBisList);
        handler.register("queryClientInfo", ServiceMethods::queryClientInfo);
        handler.register("queryLifeApk", ServiceMethods::queryLifeApk);
        handler.register("queryMyCenterInfo", ServiceMethods::queryMyCenterInfo);
        handler.register("queryMyYDImg", ServiceMethods::queryMyYDImg);
        handler.register("queryHOTSearch", ServiceMethods::queryHotSearch);
        handler.register("doSearch", ServiceMethods::doSearch);
        handler.register("queryActs", ServiceMethods::queryActs);
    }

    /** [{id (a catalogue B_ID), name, desc, imageUrl}]. */
    static JSONObject queryBisList(JSONObject params, BackendStore store, BackendSession session) throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray hot = list(store.section("hotBusinesses"));
        for (int i = 0; i < hot.length(); i++) {
            JSONObject business = hot.getJSONObject(i);
            JSONObject item = new JSONObject();
            item.put("id", business.optString("id"));
            item.put("name", business.optString("name"));
            item.put("desc", business.optString("desc"));
            item.put("imageUrl", address(business.optString("imageUrl"), session));
            list.put(item);
        }
        return BackendMethod.ok(list);
    }

    /** The caller's name, mobile, city, netTime, creditLine, creditLevel (its stars), brand, combo, realNameState. */
    static JSONObject queryClientInfo(JSONObject params, BackendStore store, BackendSession session) throws JSONException {
        JSONObject user = store.user(session.number());
        if (user == null) {
            return BackendMethod.fail("301", LoginMethods.NOT_LOGGED_IN);
        }
        JSONObject area = user.optJSONObject("area");
        JSONObject brand = user.optJSONObject("brand");
        JSONArray packages = user.optJSONArray("packages");
        JSONObject combo = packages == null ? null : packages.optJSONObject(0);
        JSONObject result = new JSONObject();
        result.put("name", user.optString("name"));
        result.put("mobile", user.optString("number"));
        result.put("city", area == null ? "" : area.optString("name"));
        result.put("netTime", user.optString("netTime"));
        result.put("creditLine", user.optString("creditLine"));
        result.put("creditLevel", user.optString("creditLevel"));
        result.put("brand", brand == null ? "" : brand.optString("name"));
        result.put("combo", combo == null ? "" : combo.optString("name"));
        result.put("realNameState", user.optString("realNameState"));
        return BackendMethod.ok(result);
    }

    /**
     * [{id, apk_updateinfo, menu_type (2 a plugin, else a page at menu_action), menu_title,
     * menu_icon, menu_action, apk_package, apk_down_url, apk_startactivity, name, apk_version,
     * apk_size}]; a plugin's apk_down_url is its file on this server.
     */
    static JSONObject queryLifeApk(JSONObject params, BackendStore store, BackendSession session) throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray apps = list(store.section("lifeApps"));
        for (int i = 0; i < apps.length(); i++) {
            JSONObject app = apps.getJSONObject(i);
            String apkPackage = app.optString("package");
            boolean plugin = app.optInt("type") == 2;
            JSONObject item = new JSONObject();
            item.put("id", app.optLong("id"));
            item.put("apk_updateinfo", app.optString("updateInfo"));
            item.put("menu_type", app.optInt("type"));
            item.put("menu_title", app.optString("title"));
            item.put("menu_icon", address(app.optString("icon"), session));
            item.put("menu_action", address(app.optString("action"), session));
            item.put("apk_package", apkPackage);
            item.put("apk_down_url", plugin ? session.baseUrl() + BackendHandler.PLUGIN_PATH + apkPackage + ".apk" : "");
            item.put("apk_startactivity", app.optString("startActivity"));
            item.put("name", app.optString("name"));
            item.put("apk_version", app.optInt("version"));
            item.put("apk_size", pluginFile(app).length / 1024 + 1);
            list.put(item);
        }
        return BackendMethod.ok(list);
    }

    /**
     * The caller's balance, score, usedFlow (MB), userAge (months on the network) and
     * currMonthConsume: the month's fees of its packages and businesses so far.
     */
    static JSONObject queryMyCenterInfo(JSONObject params, BackendStore store, BackendSession session) throws JSONException {
        JSONObject user = store.user(session.number());
        if (user == null) {
            return BackendMethod.fail("301", LoginMethods.NOT_LOGGED_IN);
        }
        BigDecimal consumed = BigDecimal.ZERO;
        for (String list : new String[] {"packages", "businesses"}) {
            JSONArray items = user.optJSONArray(list);
            for (int i = 0; items != null && i < items.length(); i++) {
                consumed = consumed.add(new BigDecimal(items.getJSONObject(i).optString("fee", "0")));
            }
        }
        JSONObject flow = user.optJSONObject("flow");
        JSONObject result = new JSONObject();
        result.put("balance", user.optString("balance"));
        result.put("score", user.optString("score"));
        result.put("usedFlow", flow == null ? "0" : String.valueOf(flow.optInt("usedMB")));
        result.put("userAge", user.optString("netAge"));
        result.put("currMonthConsume", consumed.setScale(2).toPlainString());
        return BackendMethod.ok(result);
    }

    /** is_have "1" with img_url and img_href while the store holds a my-mobile picture, else "0". */
    static JSONObject queryMyYDImg(JSONObject params, BackendStore store, BackendSession session) throws JSONException {
        Object section = store.section("myImage");
        JSONObject image = section instanceof JSONObject ? (JSONObject) section : new JSONObject();
        String url = image.optString("img");
        JSONObject result = new JSONObject();
        result.put("is_have", url.isEmpty() ? "0" : "1");
        result.put("img_url", url.isEmpty() ? "" : address(url, session));
        result.put("img_href", address(image.optString("href"), session));
        return BackendMethod.ok(result);
    }

    /** The search entries marked hot. */
    static JSONObject queryHotSearch(JSONObject params, BackendStore store, BackendSession session) throws JSONException {
        return BackendMethod.ok(searchEntries(store, session, null));
    }

    /** The search entries whose name holds the keyword, or "" when none does. */
    static JSONObject doSearch(JSONObject params, BackendStore store, BackendSession session) throws JSONException {
        JSONArray found = searchEntries(store, session, params.optString("keyword").trim());
        return BackendMethod.ok(found.length() == 0 ? "" : found);
    }

    /** [{sid, model, imageUrl, name, action, type (0 a hnmcc link, 1 a web page), url}]; hot ones when keyword is null. */
    private static JSONArray searchEntries(BackendStore store, BackendSession session, String keyword) throws JSONException {
        JSONArray found = new JSONArray();
        JSONArray entries = list(store.section("search"));
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            String name = entry.optString("name");
            if (keyword == null ? entry.optBoolean("hot") : !keyword.isEmpty() && name.contains(keyword)) {
                JSONObject item = new JSONObject();
                item.put("sid", entry.optString("sid"));
                item.put("model", entry.optString("model"));
                item.put("imageUrl", address(entry.optString("imageUrl"), session));
                item.put("name", name);
                item.put("action", entry.optString("action"));
                item.put("type", entry.optString("type"));
                item.put("url", address(entry.optString("url"), session));
                found.put(item);
            }
        }
        return found;
    }

    /**
     * {allProActs, selfActs, clientActs}: the store's acts of scope "all", those of scope "self"
     * for the caller's city, and those of scope "client"; each [{id, actTitle, actShortDesc,
     * actImageUrl, actUrl, city}].
     */
    static JSONObject queryActs(JSONObject params, BackendStore store, BackendSession session) throws JSONException {
        JSONObject user = store.user(session.number());
        if (user == null) {
            return BackendMethod.fail("301", LoginMethods.NOT_LOGGED_IN);
        }
        JSONObject area = user.optJSONObject("area");
        String city = area == null ? "" : area.optString("city");
        JSONObject result = new JSONObject();
        result.put("allProActs", new JSONArray());
        result.put("selfActs", new JSONArray());
        result.put("clientActs", new JSONArray());
        JSONArray acts = list(store.section("acts"));
        for (int i = 0; i < acts.length(); i++) {
            JSONObject act = acts.getJSONObject(i);
            String scope = act.optString("scope");
            if ("self".equals(scope) && !city.equals(act.optString("city"))) {
                continue;
            }
            JSONObject item = new JSONObject();
            item.put("id", act.optString("id"));
            item.put("actTitle", act.optString("title"));
            item.put("actShortDesc", act.optString("desc"));
            item.put("actImageUrl", address(act.optString("image"), session));
            item.put("actUrl", address(act.optString("url"), session));
            item.put("city", act.optString("city"));
            JSONArray group = result.optJSONArray("all".equals(scope) ? "allProActs" : "self".equals(scope) ? "selfActs" : "clientActs");
            group.put(item);
        }
        return BackendMethod.ok(result);
    }

    /**
     * The file at BackendHandler.PLUGIN_PATH + name: the plugin app itself can't be had, so it is a small
     * archive that names the plugin's package, version and start activity; null for no plugin.
     */
    static byte[] pluginFile(BackendStore store, String name) {
        JSONArray apps = list(store.section("lifeApps"));
        for (int i = 0; i < apps.length(); i++) {
            JSONObject app = apps.optJSONObject(i);
            if (app != null && app.optInt("type") == 2 && name.equals(app.optString("package") + ".apk")) {
                return pluginFile(app);
            }
        }
        return null;
    }

    private static byte[] pluginFile(JSONObject app) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("plugin.properties"));
            String text = "package=" + app.optString("package") + "\nversion=" + app.optInt("version")
                    + "\nstartActivity=" + app.optString("startActivity") + "\n";
            zip.write(text.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** A path of this server ("/...") made whole; other values as they are. */
    static String address(String value, BackendSession session) {
        return value.startsWith("/") ? session.baseUrl() + value : value;
    }

    private static JSONArray list(Object section) {
        return section instanceof JSONArray ? (JSONArray) section : new JSONArray();
    }
}
