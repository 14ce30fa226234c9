package cn.cydatix.online.smsapi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.preference.PreferenceManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Same single-worker pattern as ServerSearcher. Messages with what 2 carry an Object[] and the
 * reply is posted to the caller's Handler.
 */
public class SmsModelFetcher extends HandlerThread {

    public static final String SMS_MODEL_QUERY_ALL = "all";
    public static final String SMS_MODEL_QUERY_UPDATE = "update";

    private volatile Handler handler;
    Context context;

    /**
     * 构造方法.
     *
     * @param context
     */
    public SmsModelFetcher(Context context) {
        super(SmsModelFetcher.class.getSimpleName());
        this.context = context;
    }

    /**
     * A URL stored in the default preferences takes precedence over the built-in default.
     */
    private static String getModelUrl(Context context) {

        final SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        String modelUrl = sharedPreferences.getString(
                "cn.cydatix.online.smsapi.url_sms_model", null);
        if (modelUrl == null) {
            modelUrl = new String(ResourceUrls.smsModelUrl);
        }
        return modelUrl;
    }

    // fetches all models for the number, then matches against them
    protected static String fetchMatchedModel(Context context, int modelType, String number,
                                              String address, String content) {

        String prefsDataString = fetchAllModelSync(context, number);
        return fetchMatchedFromAllModelSync(context, prefsDataString, modelType, address, content, null,
                false);
    }

    public static String fetchAllModelSync(Context context, String number) {

        String result = "";
        try {
            // 获取
            number = number.replace("-", "").replace(" ", "");
            // Invalid numbers get the 404 reply without any cache, config or network lookup.
            if (PhoneNumberValidator.isInvalid(number)) {
                result = "{'Returncode':'404', 'Returnmessage':'无相关信息'}";
            } else {
                final String sourPort = PortResolver.resolvePort(context, number);
                Map<String, Object> params = new HashMap<>();
                params.put("Sourport", sourPort);
                params.put("StyleSheet", "none");
                params.put("Opttype", SMS_MODEL_QUERY_ALL);
                String url = getModelUrl(context) + "?" + "Sourport=" + sourPort
                        + "&StyleSheet=none&Opttype=" + SMS_MODEL_QUERY_ALL;
                // The cache key includes Iccid only when one is available, so the same port is
                // cached separately per SIM. The POST parameters never include it.
                String iccid = DeviceUtil.getIccid(context);
                if (iccid != null && iccid.length() > 0) {
                    url += "&Iccid=" + iccid;
                }
                CacheDatabase cd = CacheDatabase.getInstance(context);
                result = cd.getCachedResult(url);
                // Lookup order is cache, then province config, then network. Whichever answers is
                // stored under the same key.
                if (result == null) {
                    result = SmsConfigLoader.fetchProvinceConfig(context, sourPort, iccid);
                    if (result == null) {
                        byte[] data = HttpClient.postWithParams(getModelUrl(context), params, context);
                        result = new String(data);
                    }
                    // Text that is not JSON throws here, so it is not cached and the 500 reply is
                    // returned.
                    cd.saveCache(url, new JSONObject(result).toString());
                }
            }

        } catch (Exception e) {
            result = "{'Returncode':'500', 'Returnmessage':'服务异常'}";
        }

        return result;
    }

    @SuppressWarnings("deprecation")
    public static String fetchMatchedFromAllModelSync(Context context, String prefsData,
                                                      int modelType, String address, String content, String extras, boolean mini) {
        String result = null;
        try {
            // This stays -1 only if no template is examined. Otherwise it holds the RSP_ID of the
            // last template examined, which after a failed search is the final one.
            int msgId = -1;

            JSONObject allModel = new JSONObject(prefsData);
            result = null;
            if ("200".equals(allModel.getString("Returncode"))) {

                boolean favor = false;

                // 需要获取该模板对应的风格id
                String appstyleid = null;
                // App_tag 信息
                JSONArray appTag = null;

                JSONArray smsContents = allModel.getJSONArray("Sms_content");
                String extraContent = null;
                // Only the first Sms_content entry is searched.
                if (smsContents.length() > 0) {
                    JSONArray models = smsContents.getJSONObject(0).getJSONArray("Sms_content_list");

                    for (int i = 0; i < models.length(); ++i) {
                        JSONObject modelObj = models.getJSONObject(i);

                        msgId = modelObj.getInt("RSP_ID");

                        String smsContent = modelObj.getString("Smscontent");
                        // skip templates that fail the variable pattern check
                        if (PhoneNumberValidator.matchesPattern(smsContent, "\\$\\{[^}]*\\}")) {
                            continue;
                        }

                        extraContent = PhoneNumberValidator.normalize(smsContent);
                        if (PhoneNumberValidator.matches(PhoneNumberValidator.normalize(content), extraContent)) {
                            // The first matching template wins, and later ones are never examined.
                            favor = true;

                            // 解析App_Style_Sheet语句
                            JSONArray App_Style_Sheet = modelObj.optJSONArray("App_Style_Sheet");
                            if (App_Style_Sheet != null) {
                                // The style sheet is kept as text here and parsed again below.
                                appstyleid = App_Style_Sheet.toString();
                            }

                            // 解析App_tag节点
                            JSONArray app_tag = modelObj.optJSONArray("App_tag");
                            if (app_tag != null) {
                                appTag = app_tag;
                            }
                            break;
                        }
                    }
                }

                JSONObject rspObject = new JSONObject();

                // 解析风格信息，得到最终的显示风格
                JSONObject jsonObject = null;
                if (favor) {

                    if (appstyleid != null) {

                        JSONArray appStyleSheet = new JSONArray(appstyleid);
                        if (appStyleSheet != null && appStyleSheet.length() > 0) {
                            JSONObject appstyle = appStyleSheet.getJSONObject(0);
                            String styleid = appstyle.getString("styleid");

                            String styleinfo = CardStyleThread.queryCardStyle(context, styleid);
                            JSONObject styleObj = new JSONObject(styleinfo);

                            // 用新风格替换它
                            if ("200".equals(styleObj.getString("Returncode"))) {
                                JSONArray styleObjArray = styleObj
                                        .getJSONArray("App_Style_Sheet");

                                if (styleObjArray != null
                                        && styleObjArray.length() > 0) {
                                    jsonObject = styleObjArray.getJSONObject(0);

                                    // Fields from the template's own style entry overwrite fields
                                    // with the same key in the fetched style.
                                    Iterator keys = appstyle.keys();
                                    while (keys.hasNext()) {
                                        String key = (String) keys.next();
                                        Object v = appstyle.get(key);
                                        jsonObject.put(key, v);
                                    }

                                }

                            }
                        }

                    }

                    // A card needs a fetched style. A template match without one falls back to
                    // 410.
                    if (jsonObject != null && jsonObject.has("h_CONTENT")) {
                        String h_content = jsonObject.optString("h_CONTENT");

                        String logo_subject = jsonObject.optString("logo_SUBJECT");
                        String pic_url = jsonObject.optString("picture_URL");
                        // APP_tag = App_tag.toString
                        String app_tag_str = null;
                        if (appTag != null) {
                            app_tag_str = appTag.toString();
                        }

                        String html = SmsHtmlTemplate.buildPage(context, h_content, content, extraContent,
                                modelType, extras, address, logo_subject, pic_url, app_tag_str, mini);
                        // 判断H5包中是否有${}字样，有则处理为标准短信
                        if (html.contains("${")) {
                            rspObject.put("Returncode", "410");
                        } else {
                            rspObject.put("Returncode", "200");
                            rspObject.put("Returnmessage", "接口调用成功");
                            rspObject.put("Modelid", msgId);
                            rspObject.put("Html", html);
                        }

                    } else {
                        rspObject.put("Returncode", "410");
                    }
                } else {
                    rspObject.put("Returncode", "410");
                }

                // A 410 reply still becomes a 200 spam card when content is flagged as spam and
                // the spam style can be fetched. Otherwise it stays 410.
                if ("410".equals(rspObject.optString("Returncode"))) {
                    // 判断内容是否含有关键词,显示固定风格（固定添加一个one_key按钮）
                    boolean spamWord = SpamWordFilter.isSpam(context, content);
                    if (spamWord) {
                        String spamFixed = CardStyleThread.querySpecialCardStyle(context, address);
                        JSONObject spamObj = new JSONObject(spamFixed);
                        if ("200".equals(spamObj.getString("Returncode"))) {
                            JSONArray styleObjArray = spamObj
                                    .getJSONArray("App_Style_Sheet");
                            if (styleObjArray != null
                                    && styleObjArray.length() > 0) {
                                jsonObject = styleObjArray.getJSONObject(0);
                                String h_content = jsonObject.optString("h_CONTENT");

                                // 生成one_key
                                String one_key = "[{'Optionurl':" + JSONObject.quote("spam_"
                                        + address + "*" + PhoneNumberValidator.normalize(content))
                                        + ",'Sort':1,'Tagtypes':'6','Tagname':'一键举报垃圾短信','Updatetime':0}]";

                                String html = SmsHtmlTemplate.buildPage(context, h_content, content, null,
                                        modelType, null, address, null, null, one_key, mini);

                                rspObject.put("Returncode", "200");
                                rspObject.put("Returnmessage", "接口调用成功");
                                // Modelid here is whatever msgId the template loop left behind, or
                                // -1.
                                rspObject.put("Modelid", msgId);
                                rspObject.put("Html", html);
                                rspObject.put("Spam", true);
                            }
                        }
                    }
                }

                result = rspObject.toString();
            } else {
                // Even when the model data is not a 200 reply, spam content still gets the fixed
                // spam card.
                boolean spamWord = SpamWordFilter.isSpam(context, content);
                if (spamWord) {
                    String spamFixed = CardStyleThread.querySpecialCardStyle(context, address);
                    JSONObject spamObj = new JSONObject(spamFixed);
                    if ("200".equals(spamObj.getString("Returncode"))) {
                        JSONArray styleObjArray = spamObj
                                .getJSONArray("App_Style_Sheet");
                        if (styleObjArray != null
                                && styleObjArray.length() > 0) {

                            JSONObject jsonObject = styleObjArray.getJSONObject(0);
                            String h_content = jsonObject.optString("h_CONTENT");

                            // 生成one_key
                            String one_key = "[{'Optionurl':" + JSONObject.quote("spam_" + mini
                                    + "_" + address + "*"
                                    + PhoneNumberValidator.normalize(content))
                                    + ",'Sort':1,'Tagtypes':'6','Tagname':'一键举报垃圾短信','Updatetime':0}]";

                            String html = SmsHtmlTemplate.buildPage(context, h_content, content, null,
                                    modelType, null, address, null, null, one_key, mini);

                            JSONObject rspObject = new JSONObject();

                            rspObject.put("Returncode", "200");
                            rspObject.put("Returnmessage", "接口调用成功");
                            rspObject.put("Modelid", -1);
                            rspObject.put("Html", html);
                            rspObject.put("Spam", true);

                            result = rspObject.toString();
                        }
                    }
                }
            }

        } catch (Exception e) {
            result = "{'Returncode':'500', 'Returnmessage':'服务异常'}";
        }

        // This is reached only when the model data is not 200 and no spam card was built.
        if (result == null) {
            result = "{'Returncode':'404', 'Returnmessage':'无相关信息'}";
        }

        return result;

    }

    public void clear() {
        if (handler != null) {
            // Pending fetches are dropped before quit. Like ServerSearcher, this instance cannot
            // be restarted afterwards.
            handler.removeMessages(2);
        }
        quit();
    }

    protected void onLooperPrepared() {
        super.onLooperPrepared();

        handler = new Handler() {
            public final void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 2:
                        // Slot order must match the array built in fetchMatchedFromAllModel.
                        // modelType and mini arrive boxed.
                        Object[] obj = (Object[]) msg.obj;
                        final String prefsData = (String) obj[0];
                        final int modelType = (Integer) obj[1];
                        final String address = (String) obj[2];
                        final String content = (String) obj[3];
                        final String extras = (String) obj[4];
                        final boolean mini = (Boolean) obj[5];
                        final Handler responseHandler = (Handler) obj[6];
                        final OnResultListener listener = (OnResultListener) obj[7];

                        final String result = fetchMatchedFromAllModelSync(context, prefsData, modelType,
                                address, content, extras, mini);

                        responseHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onResult(result);
                            }
                        });
                }
            }
        };
    }

    public void fetchMatchedFromAllModel(String prefsData, int modelType,
                                         String address, String content, String extras, boolean mini, Handler responseHandler,
                                         OnResultListener listener) {
        if (!isAlive()) {
            start();
            getLooper();
        }

        // getLooper can return before onLooperPrepared has created the handler, so wait until it
        // exists.
        while (handler == null) {
            try {
                sleep(200);
            } catch (InterruptedException e) {
            }
        }
        Object[] obj = {prefsData, modelType, address, content, extras, mini, responseHandler, listener,};
        handler.obtainMessage(2, obj).sendToTarget();
    }

}
