/*
 * Builds a JSON response string from a bundled HTML template chosen by model id, with its linked
 * stylesheet replaced by the inline text of another asset. The result has the shape
 * {"Returncode":"200","App_Style_Sheet":[{"h_CONTENT":template}]}.
 */
package cn.cydatix.online.smsapi;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

final class StyleSheetBuilder {

    /**
     * Defaults to model 54.
     */
    protected static String buildStyleSheet(Context context) {
        return buildStyleSheet(context, 54);
    }

    protected static String buildStyleSheet(Context context, int modelId) {
        String ret = null;
        String content = loadTemplate(context, modelId);
        // Null when the id is unknown, the asset cannot be read, or JSON building fails.
        if (content != null) {
            try {
                JSONObject responseObj = new JSONObject();
                responseObj.put("Returncode", "200");

                JSONArray stylesObj = new JSONArray();
                JSONObject styleObj = new JSONObject();
                styleObj.put("h_CONTENT", content);
                stylesObj.put(styleObj);

                responseObj.put("App_Style_Sheet", stylesObj);

                ret = responseObj.toString();
            } catch (Exception e) {
            }
        }
        return ret;
    }

    private static String readAsset(Context context, String assetName) {
        byte[] data = AssetReader.readAsset(context, assetName);
        // Decodes with the platform default charset; null when AssetReader returns null.
        return data != null ? new String(data) : null;
    }

    private static String loadTemplate(Context context, int modelId) {
        String result = null;
        try {
            // Only ids 38, 39, 40, 45 and 54 map to assets h_38 and so on; any other id leaves
            // result null.
            switch (modelId) {
                case 38:
                    result = readAsset(context, "h_38");
                    break;
                case 39:
                    result = readAsset(context, "h_39");
                    break;
                case 40:
                    result = readAsset(context, "h_40");
                    break;
                case 45:
                    result = readAsset(context, "h_45");
                    break;
                case 54:
                    result = readAsset(context, "h_54");
                    break;
                default:
                    break;
            }

            if (result != null) {
                // Inlines asset c_tpl_1 in place of that exact link tag, so the page needs no
                // network fetch for its CSS; a tag that differs in any character is left
                // unchanged.
                result = result.replace("<link rel=\"stylesheet\" type=\"text/css\" href=\"http://styles.example/admin/sdkcss/sdk_tpl_1.css\"/>",
                        "<style>" + readAsset(context, "c_tpl_1") + "</style>");
            }
        } catch (Exception e) {
        }
        return result;
    }

}
