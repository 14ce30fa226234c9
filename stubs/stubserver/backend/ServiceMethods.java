/*
 * Stand-in for the operator's backend (mobileClient/action.dox), which can't be had here.
 * The methods of the service and my-mobile tabs (/hotBusiness, /persInfoService, /home
 * queryLifeApk) and the plugin files it serves.
 */
package stubserver.backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * queryBisList, queryClientInfo and queryLifeApk, answered as HotServiceResolver,
 * UserInfoResolver and AllBusinessServiceResolver read them: the hot businesses and life apps
 * from the store's sections "hotBusinesses" and "lifeApps", the client's own data from the
 * caller's user.
 */
final class ServiceMethods {

    private ServiceMethods() {
    }

    static void register(BackendHandler handler) {
        handler.register("queryBisList", ServiceMethods::queryBisList);
        handler.register("queryClientInfo", ServiceMethods::queryClientInfo);
        handler.register("queryLifeApk", ServiceMethods::queryLifeApk);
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
