package cn.cydatix.online.smsapi;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * A service number's info (ManuAlias, Logo, Menu): cache, then carrier config, then the server.
 */
final class SmsServerFetcher {

    protected static String getServerUrl(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString("cn.cydatix.online.smsapi.url_sms_server", "");
    }

    protected static String fetchSync(Context context, String port, String qrytype) {
        String result;
        try {
            String sourport = PhoneNumberValidator.normalize(port);
            // The same cache key as ConversationDataManager's, so either one's answer serves both.
            String url = getServerUrl(context) + "?Sourport=" + sourport + "&Qrytype=" + qrytype;
            String iccid = DeviceUtil.getIccid(context);
            if (iccid != null && iccid.length() > 0) {
                url = url + "&Iccid=" + iccid;
            }
            CacheDatabase cacheDb = CacheDatabase.getInstance(context);
            result = cacheDb.getCachedResult(url);
            if (result == null) {
                result = SmsConfigLoader.fetchCarrierConfig(context, sourport, iccid);
                if (result == null) {
                    Map params = new HashMap();
                    params.put("Sourport", PortResolver.resolvePort(context, sourport));
                    params.put("Qrytype", qrytype);
                    result = new String(HttpClient.postWithParams(getServerUrl(context), params, context));
                }
                cacheDb.saveCache(url, new JSONObject(result).toString());
            }
        } catch (Exception e) {
            result = "{'Returncode':'500', 'Returnmessage':'服务异常'}";
        }
        return result;
    }
}
