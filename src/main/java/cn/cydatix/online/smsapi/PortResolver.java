/*
 * Resolves SMS numbers against a JSON port list under "destnum_list", whose entries carry port,
 * province, flags and lengths. loadPortList takes that list from the cache database keyed by URL,
 * else from a decrypted bundled asset, else from an HTTP post. On any failure it returns a
 * Returncode 500 JSON string. Each lookup method parses the list, acts only on Returncode "200"
 * and turns every exception into its fallback result.
 */
package cn.cydatix.online.smsapi;

import android.content.Context;
import android.os.HandlerThread;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class PortResolver extends HandlerThread {

    /**
     * Freshly loaded text is parsed as JSON before it is cached, so text that does not parse is
     * never cached and yields the 500 string instead. A cached value is returned as stored.
     */
    private static String loadPortList(Context context) {
        String result = null;
        try {
            String url = getPortUrl(context);
            CacheDatabase db = CacheDatabase.getInstance(context);
            result = db.getCachedResult(url);
            if (result == null) {
                result = SmsConfigLoader.readVPort(context);
                if (result == null) {
                    byte[] r = HttpClient.postWithParams(getPortUrl(context), null,
                            context);
                    result = new String(r);
                }
                JSONObject json = new JSONObject(result);
                db.saveCache(url, json.toString());
            }
        } catch (Exception e) {
            // Callers compare Returncode with "200", so this string sends them to their fallback.
            result = "{'Returncode':'500', 'Returnmessage':'服务异常'}";
        }
        return result;
    }

    /**
     * Example: "1065-8888 123" becomes "10658888123". If entries "10658888" and "106588881" both
     * pass the province test, both are substrings, and the 9-character one is returned. Null or
     * empty input comes back unchanged; no match or any error returns the cleaned number.
     */
    protected static String resolvePort(Context context, String number) {
        if ((number != null) && (number.length() != 0)) {
            String num = number.replace("-", "").replace(" ", "");
            try {
                String portData = loadPortList(context);
                JSONObject json = new JSONObject(portData);
                String returnCode = json.getString("Returncode");
                if ("200".equals(returnCode)) {
                    List<String> matchList = new ArrayList<String>();
                    JSONArray array = json.optJSONArray("destnum_list");
                    String iccidPrefix = DeviceUtil.getProvinceCodeFromIccid(context, null);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        String port = item.optString("port");
                        String provinceName = item.optString("province");
                        String provinceIccidPrefix = EnumProvince
                                .getIccidCodeByBriefName(provinceName);
                        // An entry qualifies only if its province maps to an ICCID code equal to
                        // the device's or to the nationwide code, and its port occurs anywhere in
                        // the number.
                        if ((provinceIccidPrefix != null)
                                && ((provinceIccidPrefix.equals(iccidPrefix) || EnumProvince.QUANGUO
                                        .getIccidCode().equals(provinceIccidPrefix)))
                                && (port != null) && num.contains(port)) {
                            matchList.add(port);
                        }
                    }
                    String longestMatch = "";
                    for (String s : matchList) {
                        // Strict > keeps the first of several equal-length matches.
                        if (s.length() > longestMatch.length()) {
                            longestMatch = s;
                        }
                    }
                    if (longestMatch.length() > 0) {
                        return longestMatch;
                    }
                }
            } catch (Exception e) {
            }
            return num;
        }
        return number;
    }

    /**
     * A URL in default SharedPreferences overrides the built-in one; the chosen URL is also the
     * cache key.
     */
    private static String getPortUrl(Context context) {
        String url = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("cn.cydatix.online.smsapi.url_valid_port", null);
        if (url == null) {
            url = new String(ResourceUrls.validPortUrl);
        }
        return url;
    }

    /**
     * Tests only entries whose sendFlag and receiveFlag are both "0", and the first hit ends the
     * scan. A null number throws inside the try and yields false.
     */
    protected static boolean matchesPort(Context context, String number) {
        boolean result = false;
        try {
            String num = number.replace("-", "").replace(" ", "");
            String portData = loadPortList(context);
            JSONObject json = new JSONObject(portData);
            String returnCode = json.getString("Returncode");
            if ("200".equals(returnCode)) {
                JSONArray array = json.optJSONArray("destnum_list");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    String sendFlag = item.optString("sendFlag");
                    String receiveFlag = item.optString("receiveFlag");
                    if (("0".equals(sendFlag) && "0".equals(receiveFlag))) {
                        // Equal min and max lengths require an exact port match; otherwise the
                        // port only has to occur within the number. Entries with neither length
                        // read 0 and 0 through optInt, so they also require an exact match.
                        if (item.optInt("minLength") == item.optInt("maxLength")) {
                            result = num.equals(item.optString("port"));
                        } else {
                            result = num.contains(item.optString("port"));
                        }
                        if (result) {
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * True when any entry's province is the brief name for iccidPrefix or the nationwide brief
     * name; any failure gives false.
     */
    protected static boolean matchesProvince(Context context, String iccidPrefix) {
        boolean result = false;
        try {
            String portData = loadPortList(context);
            JSONObject json = new JSONObject(portData);
            String returnCode = json.getString("Returncode");
            if ("200".equals(returnCode)) {
                JSONArray array = json.optJSONArray("destnum_list");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    String province = item.optString("province");
                    if ((province != null)
                            && (province.equals(EnumProvince.getBriefNameByIccidCode(iccidPrefix)) || province
                                    .equals(EnumProvince.QUANGUO.getBriefName()))) {
                        result = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    protected final void onLooperPrepared() {
        super.onLooperPrepared();
    }

    protected PortResolver() {
        super("PortResolver");
    }
}
