/*
 * Builds the HTML for a message card from a page template, the SMS text and a field template named
 * appInfo. It returns the page with its placeholders filled, remote images pointed at local files
 * and the first linked stylesheet inlined. buildPage is the entry point: it inlines the
 * stylesheet, cuts out the body and picks one filling routine by the first section marker it
 * finds. It then fills the shared placeholders, menu buttons and image paths before splicing the
 * body back in. Sections run from a $name$ marker to a #name# marker, and placeholders look like
 * ${txt_...}. The table, title-content and progress fillers share one expansion step, where a
 * ${name[sub-template]} placeholder captures a repeated run that its sub-template splits into
 * further key/value pairs.
 */
package cn.cydatix.online.smsapi;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The class has no fields, so each call works only from its arguments and the caches and network
 * reached through helper classes.
 */
final class SmsHtmlTemplate {

    private static String localizeImages(Context mContext, String htmlPage) {
        String result = htmlPage;
        List<String> list = new ArrayList<String>();
        // The pattern needs "http:/" or "https:/" followed by one or more slash-led segments, the
        // last ending in the extension; a URL followed by a query string is matched only up to its
        // extension.
        String patternStr = "(http(s?):/)(/[^/]+)+\\.(?:jpg|jpeg|gif|png)";
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(htmlPage);
        // All matches are collected before any replacement, because result is edited while the
        // matcher is still reading the unedited htmlPage.
        while (matcher.find()) {
            list.add(matcher.group(0));
        }
        // A URL found twice is looked up twice, but the first replace has already rewritten every
        // occurrence of it.
        for (String url : list) {
            if (!ImageLoader2.isCached(mContext, url)) {
                byte[] imgbytes = BundledImages.loadBundledImage(mContext, url);
                if (imgbytes != null) {
                    ImageLoader2.saveImage(mContext, imgbytes, url);
                } else {
                    ImageLoader2.downloadAndCache(mContext, url);
                }
            }
            File localFile = ImageLoader2.getCacheFile(mContext, url);
            if (localFile != null && localFile.exists()) {
                String localPath = "file:///" + localFile;
                result = result.replace(url, localPath);

            }
        }
        return result;

    }

    /**
     * Returns html unchanged when html or content is null or empty, and with only the stylesheet
     * inlined when no <body ...</body> span is found. threadId, serverName, portNumber and
     * sceneType fill their placeholders across the whole body, and the literal string "null"
     * counts as absent for the three strings. appPic is used only by the ${url_img} branch,
     * menuJsonStr only by the menu step, and disabled hides the close and detail controls.
     */
    protected static String buildPage(Context mContext, String html, String content, String appInfo,
                                      int threadId, String serverName, String portNumber, String sceneType, String appPic, String menuJsonStr, boolean disabled) {
        String result = html;

        if (result != null && result.length() != 0 && content != null && content.length() != 0) {

            // The stylesheet is inlined before the body offsets are taken, so bodyStartTag still
            // marks the end of the head when the head is sliced at the end.
            result = inlineStylesheet(mContext, result);

            List<StringKeyValuePair> pairList = new ArrayList<StringKeyValuePair>();
            // model, the normalized SMS, is what every template is matched against; the raw
            // content is used only for the plain-SMS branch and for ${txt_origin}.
            String model = PhoneNumberValidator.normalizeSms(content);
            int bodyStartTag = result.indexOf("<body");
            int bodyEndTag = result.indexOf("</body>");
            String body = null;
            if (bodyStartTag >= 0 && bodyEndTag >= 0) {
                // Adding 7, the length of "</body>", keeps the closing tag inside body, so the
                // final replace swaps the whole element.
                body = result.substring(bodyStartTag, bodyEndTag + 7);
            }

            if (body != null && body.length() != 0) {
                String bodyContent;
                String tableBody = "";
                String tableContent = "";

                // The branches are tried in this fixed order and only the first one whose marker
                // is present runs, so a template holding both $tableRow$ and ${txt_model} gets
                // only the table filled.
                if (body.contains("$tableRow$")) {

                    // startTag points just past the opening marker and endTag at the closing one,
                    // so body.substring(startTag, endTag) is the row template alone.
                    int startTag = body.indexOf("$tableRow$") + "$tableRow$".length();
                    int endTag = body.indexOf("#tableRow#");

                    if (startTag >= 0 && endTag >= 0) {

                        List<String> appInfoKeyList = new ArrayList<String>();
                        List<String> appInfoValueList = new ArrayList<String>();

                        // 拆分字符串
                        List<String> appInfoTempList = PhoneNumberValidator.extractGroups(appInfo,
                                "\\$\\{([^}]*?)\\[(.*?)\\]\\}");
                        // The extracted list is read as alternating entries, with even positions
                        // as placeholder names and odd positions as their bracketed sub-templates.
                        // An odd count skips the expansion and falls back to a plain match on
                        // appInfo.
                        if (appInfoTempList.size() % 2 == 0) {

                            for (int l = 0; l < appInfoTempList.size(); l++) {

                                int index = l + 1;
                                if (index % 2 == 0) {
                                    appInfoValueList.add(appInfoTempList.get(l));
                                } else {
                                    appInfoKeyList.add(appInfoTempList.get(l));
                                }
                            }

                            // Deleting each sub-template's text from a copy of appInfo turns
                            // ${name[sub]} into ${name[]}, so the top-level match captures the
                            // whole repeated run under the key name[].
                            String appInfoTemplate = appInfo;
                            if (appInfoKeyList.size() > 0 && appInfoValueList.size() == appInfoKeyList.size()) {

                                for (int k = 0; k < appInfoKeyList.size(); k++) {

                                    appInfoTemplate = appInfoTemplate.replace(appInfoValueList.get(k), "");
                                }
                            }

                            List<StringKeyValuePair> matchedList = PhoneNumberValidator.matchTemplate(model, appInfoTemplate, true);
                            if (matchedList.size() > 0) {

                                // Pairs whose key is not one of the name[] keys pass straight into
                                // pairList; name[] pairs are expanded with their sub-template.
                                for (StringKeyValuePair keyValuePair : matchedList) {

                                    String key = keyValuePair.getKey();
                                    boolean isMatch = false;
                                    // isMatch only chooses between expansion and pass-through; the
                                    // loop below finds the matching sub-template again by its
                                    // index.
                                    for (String appInfoKey : appInfoKeyList) {

                                        if ((appInfoKey + "[]").equals(key)) {
                                            isMatch = true;
                                            break;
                                        }
                                    }

                                    if (isMatch) {

                                        for (int k = 0; k < appInfoKeyList.size(); k++) {

                                            String appInfoKey = appInfoKeyList.get(k) + "[]";
                                            String appInfoValue = appInfoValueList.get(k);
                                            if (!appInfoKey.equals(key)) {
                                                continue;
                                            }

                                            String value = keyValuePair.getValue();

                                            // 执行补尾策略
                                            int lastKey = -1;
                                            // redundant collects the last character of the
                                            // sub-template plus each equal character directly
                                            // before it. Both indices count back from the end, so
                                            // appInfoValue needs at least two characters. For a
                                            // sub-template ending in "b;" the loop never runs and
                                            // initStr is ";".
                                            int preKey = -2;
                                            StringBuilder redundant = new StringBuilder();

                                            String o = appInfoValue.substring(
                                                    appInfoValue.length() + lastKey,
                                                    appInfoValue.length() + lastKey + 1);
                                            redundant.append(o);

                                            String p = appInfoValue.substring(
                                                    appInfoValue.length() + preKey,
                                                    appInfoValue.length() + preKey + 1);
                                            while (o.equals(p)) {
                                                redundant.append(o);
                                                lastKey--;
                                                preKey--;
                                                o = appInfoValue.substring(
                                                        appInfoValue.length() + lastKey,
                                                        appInfoValue.length() + lastKey + 1);
                                                p = appInfoValue.substring(
                                                        appInfoValue.length() + preKey,
                                                        appInfoValue.length() + preKey + 1);
                                            }

                                            String initStr = redundant.toString();
                                            // lastKey and preKey always move together, so
                                            // Math.abs(lastKey - preKey) is always 1. The tail is
                                            // appended when its last occurrence ends more than one
                                            // character before the end of value. For "A:1;B:2" and
                                            // ";", 3+1=4 < 7-1=6, giving "A:1;B:2;". For
                                            // "A:1;B:2;", 7+1=8 < 7 fails, so the tail is not
                                            // doubled.
                                            if (value != null
                                                    && value.lastIndexOf(initStr)
                                                    + initStr.length() < (value.length()
                                                    - Math.abs(lastKey - preKey))) {

                                                value = value + initStr;
                                            }

                                            // 执行正则匹配
                                            String regex = "("
                                                    + appInfoValue.replaceAll(
                                                    "\\$\\{([^\\$\\{]*?)\\}", ".*?") + ")";

                                            List<String> extends_group_tempList = new ArrayList<String>();
                                            // The regex is the sub-template with each ${...}
                                            // turned into a lazy .*?, so
                                            // "${txt_key}:${txt_value};" becomes "(.*?:.*?;)" and
                                            // finds "A:1;" and then "B:2;". The appended tail is
                                            // what lets the last item end at a literal delimiter.
                                            // Every other character of the sub-template is used as
                                            // regex syntax as it stands.
                                            Pattern pattern = Pattern.compile(regex,
                                                    Pattern.DOTALL);
                                            Matcher matcher = pattern.matcher(value);
                                            while (matcher.find()) {

                                                // The outer parentheses give the pattern at least
                                                // one group, so every find is recorded as its whole
                                                // match.
                                                if (matcher.groupCount() > 0) {
                                                    extends_group_tempList.add(matcher.group(0));
                                                }
                                            }

                                            // 提取匹配数据
                                            for (String tempStr : extends_group_tempList) {

                                                List<StringKeyValuePair> templetPairList = PhoneNumberValidator
                                                        .matchTemplate(tempStr, appInfoValue, false);
                                                if (templetPairList.size() > 0) {

                                                    // A sub-match yielding exactly txt_key then
                                                    // txt_value becomes one pair named by the captured
                                                    // key, such as ("A", "1"); any other shape adds its
                                                    // pairs unchanged.
                                                    if (templetPairList.size() == 2
                                                            && "txt_key".equals(templetPairList
                                                            .get(0).getKey())
                                                            && "txt_value".equals(templetPairList
                                                            .get(1).getKey())) {
                                                        pairList.add(new StringKeyValuePair(
                                                                templetPairList.get(0).getValue(),
                                                                templetPairList.get(1).getValue()));
                                                    } else {
                                                        for (StringKeyValuePair templetPair : templetPairList) {
                                                            pairList.add(templetPair);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        // Pass-through pairs keep the order matchTemplate gave
                                        // them, interleaved with the expanded ones.
                                        pairList.add(keyValuePair);
                                    }
                                }
                            }
                        } else {
                            // pairList is replaced outright here; nothing was added to it earlier
                            // on this path.
                            pairList = PhoneNumberValidator.matchTemplate(model, appInfo, true);
                        }

                        if (pairList.size() > 0) {

                            // The row template is copied once for each kept pair; labels go
                            // through extractLabel without encoding, while values are
                            // HTML-encoded.
                            tableBody = body.substring(startTag, endTag);
                            for (StringKeyValuePair keyValuePair : pairList) {

                                String key = keyValuePair.getKey();
                                String value = keyValuePair.getValue();
                                // Pairs with a null key or value, or with the key txt_ignore or
                                // txt_joint, produce no row.
                                if (key == null || value == null || "txt_ignore".equals(key) || "txt_joint".equals(key)) {
                                    continue;
                                }

                                tableContent = tableContent
                                        + tableBody.replace("${txt_tableRowKey}",
                                        extractLabel(key)).replace("${txt_tableRowValue}",
                                        TextUtils.htmlEncode(value));
                            }
                            // tableBody is widened to include both markers so the replace below
                            // removes them along with the row template. With no pairs it stays
                            // empty, and replacing an empty string with an empty string leaves the
                            // body, markers included, as it was.
                            tableBody = "$tableRow$" + tableBody + "#tableRow#";
                        }
                    }

                    // Links are added after the values were encoded, so the anchor tags themselves
                    // are not escaped.
                    tableContent = linkifyUrls(tableContent);
                    bodyContent = body.replace(tableBody, tableContent);

                } else if(body.contains("$titleContent$")){

                    bodyContent = fillTitleContent(body, model, appInfo);
                } else if (body.contains("$veryCode$")) {

                    bodyContent = fillVerifyCode(body, model, appInfo);
                } else if (body.contains("${txt_model}")) {

                    // ${txt_model} receives the whole normalized SMS, HTML-encoded.
                    bodyContent = body.replace("${txt_model}", TextUtils.htmlEncode(model));
                } else if (body.contains("${url_img}")) {

                    // appPic is inserted as given, without encoding.
                    bodyContent = body.replace("${url_img}", appPic);
                } else if (body.contains("$progressTitle$")) {

                    bodyContent = fillProgress(body, model, appInfo);
                } else if (body.contains("$ninePatch$")) {

                    bodyContent = fillNinePatch(body, model, appInfo);
                } else {

                    // 合并换行符 \r\n
                    String pureSms = convertNewlines(TextUtils.htmlEncode(content));

                    // 显示链接
                    pureSms = linkifyUrls(pureSms);
                    // Encoding runs before the <br /> insertion so the tags are not escaped, and
                    // linking runs last so it sees the final text.
                    bodyContent = body.replace("${txt_pureSms}", pureSms);
                }

                // 移除打开网址
                String url = "Android.tapTitle(${txt_threadId}, '${txt_portNumber}', '${txt_serverName}')";
                // This removal must run before the shared placeholders are filled, because it
                // matches the literal ${...} text inside the call.
                bodyContent = bodyContent.replace(url, "");

                // 禁用卡片
                if (disabled) {
                    // 隐藏关闭按钮
                    bodyContent = bodyContent.replace("<div class=\"close\"", "<div class=\"close\" hidden");

                    // 隐藏查看详情
                    bodyContent = bodyContent.replace("id=\"tipDetail\"", "id=\"tipDetail\" hidden");

                    // Removing ${txt_sceneType} first and then putting a fresh one in place of the
                    // server/port paragraph means the scene name filled below appears only there.
                    bodyContent = bodyContent.replace("${txt_sceneType}", "");
                    bodyContent = bodyContent.replace("<p>${txt_serverName}</p><p>${txt_portNumber}</p>", "<p>${txt_sceneType}</p>");

                }

                serverName = (serverName == null || "null".equals(serverName)) ? "" : serverName;
                bodyContent = bodyContent.replace("${txt_serverName}", serverName);

                // The cleaned portNumber is also what fillMenuItems receives as the address.
                portNumber = (portNumber == null || "null".equals(portNumber)) ? "" : portNumber;
                bodyContent = bodyContent.replace("${txt_portNumber}", portNumber);

                // 会话ID
                bodyContent = bodyContent.replace("${txt_threadId}", String.valueOf(threadId));

                // 场景名称
                sceneType = (sceneType == null || "null".equals(sceneType)) ? "" : sceneType;
                bodyContent = bodyContent.replace("${txt_sceneType}", sceneType);

                // 话单原文
                content = convertNewlines(TextUtils.htmlEncode(content));
                // ${txt_origin} always shows the raw SMS, encoded and with <br /> breaks and
                // links, whichever branch filled the body.
                content = linkifyUrls(content);
                bodyContent = bodyContent.replace("${txt_origin}", content);

                // 业务名称
                String appName = AppUtil.getAppName(mContext);
                bodyContent = bodyContent.replace("${txt_appName}", appName);

                // Images are localized after every placeholder is filled, so URLs that arrived
                // through the SMS or appPic are rewritten too; menu URLs added in the next step
                // are not.
                bodyContent = localizeImages(mContext, bodyContent);

                //***************Menu
                bodyContent = fillMenuItems(bodyContent, portNumber, model, appInfo, menuJsonStr);

                // Every built card un-hides the element with id forbidCard, whatever the value of
                // disabled.
                bodyContent = bodyContent.replace("id=\"forbidCard\" hidden", "id=\"forbidCard\"");
                result = result.replace(body, bodyContent);


                // body begins at the first "<body", so replacing it leaves everything before
                // bodyStartTag untouched, and that head text has its images localized separately.
                String orignStr = result.substring(0, bodyStartTag);

                String localStr = localizeImages(mContext, orignStr);
                result = result.replace(orignStr, localStr);
            }
        }

        return result;
    }

    /**
     * \r\n is replaced before the lone \r and \n, so a CRLF pair yields one <br /> rather than
     * two.
     */
    private static String convertNewlines(String content) {

        return content.replace("\r\n", "<br />").replace("\r", "<br />").replace("\n", "<br />");
    }

    /**
     * Converts one numeric piece to a common unit: a trailing G multiplies by 1000, so "1.5G"
     * gives 1500, and anything else is parsed as it is by NumberParser.safeParseFloat.
     */
    private static float parseAmount(String str) {
        return str.endsWith("G") ? NumberParser.safeParseFloat(str.substring(0, str.length() - 1)) * 1000
                : NumberParser.safeParseFloat(str);
    }

    /**
     * Works like the table branch of buildPage, but its rows come from the $titleContent$ section
     * and fill ${txt_tcTitle} and ${txt_tcContent}. appInfo is edited in place only on the
     * even-count path; the odd-count fallback matches the unedited string.
     */
    private static String fillTitleContent(String body, String model, String appInfo) {

        String tableBody = "";
        String tableContent = "";

        int startTag = body.indexOf("$titleContent$") + "$titleContent$".length();
        int endTag = body.indexOf("#titleContent#");
        if (startTag >= 0 && endTag >= 0) {

            List<StringKeyValuePair> pairList = new ArrayList<StringKeyValuePair>();
            List<String> appInfoKeyList = new ArrayList<String>();
            List<String> appInfoValueList = new ArrayList<String>();

            // 拆分字符串
            List<String> appInfoTempList = PhoneNumberValidator.extractGroups(appInfo,
                    "\\$\\{([^}]*?)\\[(.*?)\\]\\}");
            if (appInfoTempList.size() % 2 == 0) {

                for (int l = 0; l < appInfoTempList.size(); l++) {

                    int index = l + 1;
                    if (index % 2 == 0) {
                        appInfoValueList.add(appInfoTempList.get(l));
                    } else {
                        appInfoKeyList.add(appInfoTempList.get(l));
                    }
                }

                if (appInfoKeyList.size() > 0 && appInfoValueList.size() == appInfoKeyList.size()) {

                    for (int k = 0; k < appInfoKeyList.size(); k++) {

                        appInfo = appInfo.replace(appInfoValueList.get(k), "");
                    }
                }

                // Keys other than name[] pass through directly, and each name[] value is split by
                // its sub-template with the same tail padding and lazy regex as in buildPage.
                List<StringKeyValuePair> matchedList = PhoneNumberValidator.matchTemplate(model, appInfo, true);
                if (matchedList.size() > 0) {

                    for (StringKeyValuePair keyValuePair : matchedList) {

                        String key = keyValuePair.getKey();
                        boolean isMatch = false;
                        for (String appInfoKey : appInfoKeyList) {

                            if ((appInfoKey + "[]").equals(key)) {
                                isMatch = true;
                                break;
                            }
                        }

                        if (isMatch) {

                            for (int k = 0; k < appInfoKeyList.size(); k++) {

                                String appInfoKey = appInfoKeyList.get(k) + "[]";
                                String appInfoValue = appInfoValueList.get(k);
                                if (!appInfoKey.equals(key)) {
                                    continue;
                                }

                                String value = keyValuePair.getValue();

                                // 执行补尾策略
                                int lastKey = -1;
                                int preKey = -2;
                                StringBuilder redundant = new StringBuilder();

                                String o = appInfoValue.substring(
                                        appInfoValue.length() + lastKey,
                                        appInfoValue.length() + lastKey + 1);
                                redundant.append(o);

                                String p = appInfoValue.substring(
                                        appInfoValue.length() + preKey,
                                        appInfoValue.length() + preKey + 1);
                                while (o.equals(p)) {
                                    redundant.append(o);
                                    lastKey--;
                                    preKey--;
                                    o = appInfoValue.substring(
                                            appInfoValue.length() + lastKey,
                                            appInfoValue.length() + lastKey + 1);
                                    p = appInfoValue.substring(
                                            appInfoValue.length() + preKey,
                                            appInfoValue.length() + preKey + 1);
                                }

                                String initStr = redundant.toString();
                                if (value != null
                                        && value.lastIndexOf(initStr)
                                        + initStr.length() < (value.length()
                                        - Math.abs(lastKey - preKey))) {

                                    // With the sub-template "${txt_key}:${txt_value};", the value
                                    // "A:1;B:2" becomes "A:1;B:2;", so the regex below can end the
                                    // last item at ";".
                                    value = value + initStr;
                                }

                                // 执行正则匹配
                                String regex = "("
                                        + appInfoValue.replaceAll(
                                        "\\$\\{([^\\$\\{]*?)\\}", ".*?") + ")";

                                List<String> extends_group_tempList = new ArrayList<String>();
                                Pattern pattern = Pattern.compile(regex,
                                        Pattern.DOTALL);
                                Matcher matcher = pattern.matcher(value);
                                while (matcher.find()) {

                                    if (matcher.groupCount() > 0) {
                                        extends_group_tempList.add(matcher.group(0));
                                    }
                                }

                                // 提取匹配数据
                                for (String tempStr : extends_group_tempList) {

                                    List<StringKeyValuePair> templetPairList = PhoneNumberValidator
                                            .matchTemplate(tempStr, appInfoValue, false);
                                    if (templetPairList.size() > 0) {

                                        if (templetPairList.size() == 2
                                                && "txt_key".equals(templetPairList
                                                .get(0).getKey())
                                                && "txt_value".equals(templetPairList
                                                .get(1).getKey())) {
                                            // A txt_key/txt_value pair collapses into one pair
                                            // named by the captured key.
                                            pairList.add(new StringKeyValuePair(
                                                    templetPairList.get(0).getValue(),
                                                    templetPairList.get(1).getValue()));
                                        } else {
                                            for (StringKeyValuePair templetPair : templetPairList) {
                                                pairList.add(templetPair);
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            pairList.add(keyValuePair);
                        }
                    }
                }
            } else {
                pairList = PhoneNumberValidator.matchTemplate(model, appInfo, true);
            }

            if (pairList.size() > 0) {

                // Each kept pair fills one copy of the section template, with the label from
                // extractLabel and the value HTML-encoded.
                tableBody = body.substring(startTag, endTag);
                for (StringKeyValuePair keyValuePair : pairList) {

                    String key = keyValuePair.getKey();
                    String value = keyValuePair.getValue();
                    if (key == null || value == null || "txt_ignore".equals(key) || "txt_joint".equals(key)) {
                        continue;
                    }

                    tableContent = tableContent
                            + tableBody.replace("${txt_tcTitle}",
                            extractLabel(key)).replace("${txt_tcContent}",
                            TextUtils.htmlEncode(value));
                }
                // Wrapping with both markers lets the replace drop them; with no pairs the section
                // and its markers are left in the body.
                tableBody = "$titleContent$" + tableBody + "#titleContent#";
            }
        }

        tableContent = linkifyUrls(tableContent);
        String newBodyStr = body.replace(tableBody, tableContent);
        return newBodyStr;
    }


    /**
     * Fills an open-URL template: ${txt_thisNumber} takes model, ${txt_thisSms} takes origin, and
     * each pair from matching origin against appInfo fills ${key}. Values are inserted raw, and
     * fillMenuItems escapes the result afterwards. Null or empty input is returned as it is.
     */
    private static String fillSmsTemplate(String inputContent, String model, String origin, String appInfo) {

        if (inputContent != null && inputContent.length() > 0) {

            // Null model or origin becomes an empty string, because String.replace throws on a
            // null replacement.
            String replacement = inputContent.replace("${txt_thisNumber}", model == null ? "" : model).replace("${txt_thisSms}", origin == null ? "" : origin);

            // 可变参数
            List<StringKeyValuePair> list = PhoneNumberValidator.matchTemplate(origin, appInfo, true);
            if (list.size() > 0) {
                for (StringKeyValuePair pair : list) {

                    String key = pair.getKey();
                    String value = pair.getValue();
                    if (key == null || value == null) {
                        continue;
                    }

                    key = "${" + key + "}";
                    replacement = replacement.replace(key, value);
                }
            }

            inputContent = replacement;

        }

        return inputContent;
    }


    /**
     * Expands the $menuItem$ section into one button for each menu entry parsed from menuJsonStr,
     * then retags every single-button class according to the count. address fills ${txt_address}
     * and, through fillSmsTemplate, ${txt_thisNumber}; origin is the text matched against appInfo.
     */
    private static String fillMenuItems(String srcContent, String address, String origin, String appInfo, String menuJsonStr) {
        int startTag, endTag;
        String menuItem = "";
        String menuItemTag;
        String menuItemBody = "";
        List<Menu> menuItemList = null;

        startTag = srcContent.indexOf("$menuItem$") + "$menuItem$".length();
        endTag = srcContent.indexOf("#menuItem#");
        if (startTag >= 0 && endTag >= 0) {

            menuItemTag = srcContent.substring(startTag, endTag);


            // The list is assigned only after the array parses, so a malformed menuJsonStr leaves
            // menuItemList null and skips both the buttons and the class switch.
            if(menuJsonStr!=null){
                try {
                    JSONArray json=new JSONArray(menuJsonStr);
                    menuItemList = new ArrayList<Menu>();
                    for(int i=0 ; i<json.length();i++){
                        JSONObject j = json.getJSONObject(i);
                        // Each element must carry Tagname, Tagtypes and Optionurl as strings;
                        // getString throws on a missing key, which ends the loop.
                        String Tagname=j.getString("Tagname");
                        String Tagtypes=j.getString("Tagtypes");
                        String Optionurl=j.getString("Optionurl");
                        menuItemList.add(new Menu(Tagname,Tagtypes,Optionurl));
                    }

                }catch (Exception e){
                    // 解析出错时保留已解析出的菜单项
                }

            }else{
                menuItemList=null;
            }


            // With no entries, menuItem stays empty, so the whole marked section is removed.
            if (menuItemList != null && menuItemList.size() > 0) {

                menuItem = "";
                for (int i = 0; i < menuItemList.size(); i++) {

                    Menu menuInfo = menuItemList.get(i);

                    String openUrl = fillSmsTemplate(menuInfo.getOpenUrl(), address, origin, appInfo);

                    // The URL is escaped for a single-quoted JavaScript string, backslashes before
                    // quotes so the added backslashes are not doubled, and then HTML-encoded for
                    // the attribute. For example, a'b becomes a\'b and then a\&#39;b. Name and
                    // open type are inserted without escaping.
                    menuItem = menuItem
                            + menuItemTag
                            .replace("${txt_address}", address == null ? "" : address)
                            .replace("${txt_menuName}", menuInfo.getName() == null ? "" : menuInfo.getName())
                            .replace("${txt_openType}", menuInfo.getOpenType() == null ? "" : menuInfo.getOpenType())
                            .replace("${txt_openUrl}", openUrl == null ? "" : TextUtils.htmlEncode(openUrl.replace("\\", "\\\\").replace("'", "\\'")));
                }
            }

            // menuItemBody covers both markers; when the closing marker is missing it stays empty,
            // and the replace below leaves srcContent as it was.
            menuItemBody = "$menuItem$" + menuItemTag + "#menuItem#";
        }

        String menuItemContent = srcContent.replace(menuItemBody, menuItem);

        if (menuItemList != null) {
            // One entry keeps single-button, two give double-button and three give three-button.
            // Zero entries, or four or more, hide every single-button element with an inline
            // style.
            switch (menuItemList.size()) {

                case 1:

                    break;

                case 2:

                    menuItemContent = menuItemContent.replace("class=\"single-button\"", "class=\"double-button\"");
                    break;

                case 3:

                    menuItemContent = menuItemContent.replace("class=\"single-button\"", "class=\"three-button\"");
                    break;

                default:

                    menuItemContent = menuItemContent.replace("class=\"single-button\"", "class=\"single-button\" style=\"display:none;\"");
                    break;
            }
        }
        return menuItemContent;
    }


    /**
     * Replaces the first <link .../> tag with a <style> block holding the stylesheet its href
     * names. The sheet is read from CacheDatabase by URL or, on a miss, fetched and cached with
     * its wrapper. Only the first <link> is examined, whatever its rel. With no tag, no href, or
     * an empty download, srcContent is returned unchanged.
     */
    private static String inlineStylesheet(Context mContext, String srcContent) {
        try {
            String link = null;
            int startTag = srcContent.indexOf("<link");
            if (startTag >= 0) {
                // The tag is taken to end at the next "/>", and the slice keeps those two
                // characters.
                int endTag = srcContent.indexOf("/>", startTag);
                link = srcContent.substring(startTag, endTag + 2);
            }

            if (link == null) {
                return srcContent;
            }

            String cssUrl = null;
            int headStartTag = link.indexOf("href=\"");
            if (headStartTag >= 0) {
                headStartTag += "href=\"".length();
                int headEndTag = link.indexOf("\"", headStartTag);
                cssUrl = link.substring(headStartTag, headEndTag);
            }

            if (cssUrl == null) {
                return srcContent;
            }

            CacheDatabase cacheDB = CacheDatabase.getInstance(mContext);
            String style = cacheDB.getCachedResult(cssUrl);
            if (style == null) {
                byte[] styleBuff = HttpClient.fetchBytes(cssUrl);
                if (styleBuff != null && styleBuff.length > 0) {
                    // The bytes are decoded with the platform default charset, and the cached
                    // value already includes the <style> wrapper, so a cache hit is inserted
                    // directly.
                    style = new StringBuffer().append("<style>").append(new String(styleBuff)).append("</style>").toString();
                    cacheDB.saveCache(cssUrl, style);
                }
            }

            if (style != null) {
                srcContent = srcContent.replace(link, style);
            }
        } catch (Exception e) {
            // 样式内联失败时保留原内容
        }
        return srcContent;
    }

    /**
     * Wraps each http or https URL in an anchor whose href and text are both the URL, leaving the
     * rest of the text as it was.
     */
    private static String linkifyUrls(String content) {
        String patternStr = "https?://[0-9A-Za-z:/[-]_#[?][=][.][&]]*";

        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(content);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            String url = matcher.group(0);
            StringBuilder s = new StringBuilder();
            s.append("<a href = \"");
            s.append(url);
            s.append("\">");
            s.append(url);
            s.append("</a>");
            // quoteReplacement makes any $ or \ in the anchor text literal for appendReplacement.
            matcher.appendReplacement(result, Matcher.quoteReplacement(s.toString()));
        }
        matcher.appendTail(result);
        return result.toString();
    }

    /**
     * listTitle is the normalized SMS and listContent the appInfo template, whose text becomes the
     * visible content. The fragment between $veryCode$ and #veryCode# replaces ${txt_验证码} in it,
     * the fragment between $validTime$ and #validTime# replaces ${txt_有效期}, and the result
     * replaces the whole marked span. Each ${key} left in the page is then filled by matching the
     * SMS against the original template.
     */
    private static String fillVerifyCode(String html, String listTitle, String listContent) {

        String verifyCodeContent = listContent;
        int verifyNumLabel = html.indexOf("$veryCode$");
        int verifyNumStart = verifyNumLabel + "$veryCode$".length();
        int verifyNumEnd = html.indexOf("#veryCode#");

        if (verifyNumStart >= 0 && verifyNumEnd >= 0) {

            String verifyNumStr = html.substring(verifyNumStart, verifyNumEnd);

            verifyCodeContent = verifyCodeContent.replace("${txt_验证码}", verifyNumStr);
        }

        // 有效期
        int validTimeLabel = html.indexOf("$validTime$");
        int validTimeStart = validTimeLabel + "$validTime$".length();
        int validTimeEnd = html.indexOf("#validTime#");

        if (validTimeStart >= 0 && validTimeEnd >= 0) {

            String validTimeStr = html.substring(validTimeStart, validTimeEnd);

            verifyCodeContent = verifyCodeContent.replace("${txt_有效期}", validTimeStr);
        }

        // The span starts at the $veryCode$ marker and ends after #validTime# when that marker
        // exists, otherwise after #veryCode#, so any text between the two sections is replaced
        // too.
        int startTag = verifyNumLabel;
        int endTag = validTimeEnd >= 0 ? validTimeEnd + "#validTime#".length() : verifyNumEnd + "#veryCode#".length();

        if (startTag >= 0 && endTag > startTag) {

            String verifyCodeBody = html.substring(startTag, endTag);
            // For appInfo "code ${txt_验证码}." and the fragment "<b>${txt_验证码}</b>", the span
            // becomes "code <b>${txt_验证码}</b>.", and if the match yields 1234 it ends as "code
            // <b>1234</b>.".
            html = html.replace(verifyCodeBody, verifyCodeContent);
        }

        // 可变参数
        List<StringKeyValuePair> list = PhoneNumberValidator.matchTemplate(listTitle, listContent, true);
        if (list.size() > 0) {
            for (StringKeyValuePair pair : list) {

                String key = pair.getKey();
                String value = pair.getValue();
                if (key == null || value == null) {
                    continue;
                }

                key = "${" + key + "}";
                // Matched values are HTML-encoded, and each replace covers the whole page, not
                // only the spliced span.
                html = html.replace(key, TextUtils.htmlEncode(value));
            }
        }
        return html;
    }

    private static String extractLabel(String label) {
        // 含下划线时取括号内的文字，无括号时取最后一个下划线之后的文字
        int LabelEnd = label.lastIndexOf("_");
        // A label without an underscore is returned as it is. For example, "txt_金额" gives "金额",
        // "txt_x(Total)" gives "Total" and "name" stays "name".
        if (LabelEnd >= 0) {

            int LabelStart = label.indexOf("(");
            int LabelClose = label.lastIndexOf(")");
            if (LabelStart >= 0 && LabelClose >= 0) {

                label = label.substring(LabelStart + 1, LabelClose);

            } else {

                label = label.substring(LabelEnd + 1);
            }
        }
        return label;
    }

    /**
     * Renders a usage card. Plain pairs from matching listTitle (the SMS) against listContent (the
     * template) fill $progressTitle$ rows, and each ${name[sub]} run is split into groups that
     * fill one $progressContent$ item each, with a remaining amount and a used percent. html
     * changes only when both sections are present and the template yields a nonzero, even number
     * of bracket entries; otherwise it is returned as it is.
     */
    private static String fillProgress(String html, String listTitle, String listContent) {

        String progressTitleStr = "$progressTitle$";
        int progressTitleLabel = html.indexOf(progressTitleStr);
        int progressTitleStart = progressTitleLabel + progressTitleStr.length();
        int progressTitleEnd = html.indexOf("#progressTitle#");

        String progressContentStr = "$progressContent$";
        int progressContentLabel = html.indexOf(progressContentStr);
        int progressContentStart = progressContentLabel + progressContentStr.length();
        int progressContentEnd = html.indexOf("#progressContent#");

        if (progressTitleStart >= 0 && progressTitleEnd >= 0
                && progressContentStart >= 0 && progressContentEnd >= 0) {

            List<String> fragmentList = new ArrayList<String>();
            List<String> valueList = new ArrayList<String>();

            // 拆分字符串
            List<String> appInfoTempList = PhoneNumberValidator.extractGroups(listContent, "\\$\\{([^}]*?)\\[(.*?)\\]\\}");
            if (appInfoTempList.size() % 2 == 0) {

                for (int l = 0; l < appInfoTempList.size(); l++) {

                    int index = l + 1;
                    if (index % 2 == 0) {
                        valueList.add(appInfoTempList.get(l));
                    } else {
                        fragmentList.add(appInfoTempList.get(l));
                    }
                }

                if (fragmentList.size() > 0 && valueList.size() == fragmentList.size()) {

                    for (int k = 0; k < fragmentList.size(); k++) {

                        // Removing each sub-template text turns ${name[sub]} into ${name[]},
                        // matching the name[] keys checked below.
                        listContent = listContent.replace(valueList.get(k), "");
                    }

                    List<StringKeyValuePair> progressList = new ArrayList<StringKeyValuePair>();
                    List<List<StringKeyValuePair>> progressGroupList = new ArrayList<List<StringKeyValuePair>>();

                    List<StringKeyValuePair> pairList = PhoneNumberValidator.matchTemplate(listTitle, listContent, true);
                    if (pairList.size() > 0) {

                        for (StringKeyValuePair keyValuePair : pairList) {

                            String key = keyValuePair.getKey();
                            boolean isMatch = false;
                            for (String appInfoKey : fragmentList) {

                                if ((appInfoKey + "[]").equals(key)) {
                                    isMatch = true;
                                    break;
                                }
                            }

                            if (isMatch) {

                                for (int k = 0; k < fragmentList.size(); k++) {

                                    String appInfoKey = fragmentList.get(k) + "[]";
                                    String appInfoValue = valueList.get(k);
                                    if (!appInfoKey.equals(key)) {
                                        continue;
                                    }

                                    String value = keyValuePair.getValue();

                                    // 执行补尾策略
                                    int lastKey = -1;
                                    int preKey = -2;
                                    StringBuilder redundant = new StringBuilder();

                                    String o = appInfoValue.substring(
                                            appInfoValue.length() + lastKey,
                                            appInfoValue.length() + lastKey + 1);
                                    redundant.append(o);

                                    String p = appInfoValue.substring(
                                            appInfoValue.length() + preKey,
                                            appInfoValue.length() + preKey + 1);
                                    while (o.equals(p)) {
                                        redundant.append(o);
                                        lastKey--;
                                        preKey--;
                                        o = appInfoValue.substring(
                                                appInfoValue.length() + lastKey,
                                                appInfoValue.length() + lastKey + 1);
                                        p = appInfoValue.substring(
                                                appInfoValue.length() + preKey,
                                                appInfoValue.length() + preKey + 1);
                                    }

                                    String initStr = redundant.toString();
                                    if (value != null
                                            && value.lastIndexOf(initStr)
                                            + initStr.length() < (value.length()
                                            - Math.abs(lastKey - preKey))) {

                                        value = value + initStr;
                                    }

                                    // 执行正则匹配
                                    String regex = "("
                                            + appInfoValue.replaceAll(
                                            "\\$\\{([^\\$\\{]*?)\\}", ".*?") + ")";

                                    List<String> extends_group_tempList = new ArrayList<String>();
                                    Pattern pattern = Pattern.compile(regex, Pattern.DOTALL);
                                    Matcher matcher = pattern.matcher(value);
                                    while (matcher.find()) {

                                        if (matcher.groupCount() > 0) {
                                            extends_group_tempList.add(matcher.group(0));
                                        }
                                    }

                                    // 提取匹配数据
                                    for (String tempStr : extends_group_tempList) {

                                        List<StringKeyValuePair> templetPairList = PhoneNumberValidator
                                                .matchTemplate(tempStr, appInfoValue, false);
                                        if (templetPairList.size() > 0) {
                                            // Each sub-match stays a separate group, because one
                                            // group feeds one progress item.
                                            progressGroupList.add(templetPairList);
                                        }
                                    }
                                }
                            } else {
                                progressList.add(keyValuePair);
                            }
                        }
                    }

                    String progressTitle = "";
                    // title is the row template for plain pairs; the replace at the end removes it
                    // together with its markers.
                    String title = html.substring(progressTitleStart, progressTitleEnd);
                    if (progressList.size() > 0) {

                        for (StringKeyValuePair keyValuePair : progressList) {

                            String key = keyValuePair.getKey();
                            String value = keyValuePair.getValue();
                            if (key == null || value == null || "txt_ignore".equals(key) || "txt_joint".equals(key)) {
                                continue;
                            }

                            progressTitle = progressTitle
                                    + title.replace("${txt_tcTitle}", extractLabel(key))
                                    .replace("${txt_tcContent}", TextUtils.htmlEncode(value));
                        }
                    }
                    String progressTitleBody = "$progressTitle$" + title + "#progressTitle#";


                    String progressContent = "";
                    String contentItem = html.substring(progressContentStart, progressContentEnd);
                    if (progressGroupList.size() > 0) {

                        for (List<StringKeyValuePair> childList : progressGroupList) {

                            String progressTitleValue = "";
                            String allTemp = null;
                            String useTemp = null;
                            String remainTemp = null;

                            for (StringKeyValuePair keyValuePair : childList) {

                                // Only these four keys are read from a group; others are ignored,
                                // and a missing one keeps its default.
                                if ("txt_业务名称".equals(keyValuePair.getKey())) {

                                    progressTitleValue = keyValuePair.getValue();
                                } else if ("txt_全部".equals(keyValuePair.getKey())) {

                                    allTemp = keyValuePair.getValue();
                                } else if ("txt_已使用".equals(keyValuePair.getKey())) {

                                    useTemp = keyValuePair.getValue();
                                } else if ("txt_剩余".equals(keyValuePair.getKey())) {

                                    remainTemp = keyValuePair.getValue();
                                }
                            }

                            // 去掉单位后累加各段数值
                            float all = 0;
                            if (allTemp != null) {
                                // Units become separators before splitting. "1GB200MB" turns into
                                // "1G,200," and sums to 1000 + 200 = 1200, "30分钟" gives 30, and
                                // "50条" gives 50. GB is cut to G so that parseAmount scales it.
                                String allArray[] = allTemp.replace("MB", ",").replace("M", ",").replace("GB", "G").replace("G", "G,")
                                        .replace("分钟", "").replace("条", ",").split(",");
                                for (String allStr : allArray) {
                                    all = all + parseAmount(allStr);
                                }
                            }

                            float use = 0;
                            if (useTemp != null) {
                                String useArray[] = useTemp.replace("MB", ",").replace("M", ",").replace("GB", "G").replace("G", "G,")
                                        .replace("分钟", "").replace("条", ",").split(",");
                                for (String allStr : useArray) {
                                    use = use + parseAmount(allStr);
                                }
                            }

                            float remain = 0;
                            if (remainTemp != null) {
                                String remainArray[] = remainTemp.replace("MB", ",").replace("M", ",").replace("GB", "G").replace("G", "G,")
                                        .replace("分钟", "").replace("条", ",").split(",");
                                for (String allStr : remainArray) {
                                    remain = remain + parseAmount(allStr);
                                }
                            }

                            // Missing totals are derived: used 300 with remaining 900 gives a
                            // total of 1200, and a total of 1200 with used 300 gives a remaining
                            // of 900.
                            if (all == 0) {
                                all = use + remain;
                            }
                            if (remain == 0) {
                                remain = all - use;
                            }

                            int percent = 0;
                            // The percent is truncated, so 300 of 1200 gives 25 and 1 of 3 gives
                            // 33; a total of zero leaves it at 0.
                            if (all > 0) {
                                float percentFloat = use / all * 100;
                                percent = (int) percentFloat;
                            }

                            String unitStr = "";
                            // When the SMS gave no remaining text, it is rebuilt from the float,
                            // for example "900.0MB". The unit is read from the used text, and G
                            // counts as MB because parseAmount already scaled it.
                            if (remainTemp == null) {

                                if (useTemp != null) {

                                    if (useTemp.contains("MB") || useTemp.contains("M") || useTemp.contains("GB") || useTemp.contains("G")) {
                                        unitStr = "MB";
                                    } else if (useTemp.contains("分钟")) {
                                        unitStr = "分钟";
                                    } else if (useTemp.contains("条")) {
                                        unitStr = "条";
                                    }
                                }

                                remainTemp = remain + unitStr;
                            }

                            // ${txt_progressKey} always receives the label of txt_剩余, and the
                            // title value goes through extractLabel before encoding.
                            progressContent = progressContent
                                    + contentItem
                                    .replace("${txt_progressTitle}", TextUtils.htmlEncode(extractLabel(progressTitleValue)))
                                    .replace("${txt_progressKey}", extractLabel("txt_剩余"))
                                    .replace("${txt_progressValue}", TextUtils.htmlEncode(remainTemp))
                                    .replace("${txt_progressPercent}", String.valueOf(percent));
                        }
                    }
                    String progressContentBody = "$progressContent$" + contentItem + "#progressContent#";

                    // Only the title rows are linkified; both sections lose their markers, and a
                    // section with nothing to show becomes empty.
                    html = html.replace(progressTitleBody, linkifyUrls(progressTitle))
                            .replace(progressContentBody, progressContent);
                }
            }
        }

        return html;
    }


    /**
     * Lays the matched field labels out in a grid three columns wide. Each kept key fills one copy
     * of the $ninePatchColumn$ template with its 1-based position and label, and every three
     * columns are wrapped in a copy of the $ninePatch$ body. Only the keys are shown, not their
     * values.
     */
    private static String fillNinePatch(String html, String listTitle, String listContent) {

        String ninePatchStr = "$ninePatch$";
        int ninePatchLabel = html.indexOf(ninePatchStr);
        int ninePatchStart = ninePatchLabel + ninePatchStr.length();
        int ninePatchEnd = html.indexOf("#ninePatch#");

        String ninePatchReplacement = "";
        String ninePatchFullBody = "";
        if (ninePatchStart >= 0 && ninePatchEnd >= 0) {

            String ninePatchBodyStr = html.substring(ninePatchStart, ninePatchEnd);

            String ninePatchColumnStr = "$ninePatchColumn$";
            int ninePatchColumnLabel = ninePatchBodyStr.indexOf(ninePatchColumnStr);
            int ninePatchColumnStart = ninePatchColumnLabel + ninePatchColumnStr.length();
            int ninePatchColumnEnd = ninePatchBodyStr.indexOf("#ninePatchColumn#");
            if (ninePatchColumnStart >= 0 && ninePatchColumnEnd >= 0) {

                String ninePatchColumnItems = "";
                String ninePatchColumnBody = ninePatchBodyStr.substring(ninePatchColumnStart, ninePatchColumnEnd);
                List<StringKeyValuePair> ninePatchList = PhoneNumberValidator.matchTemplate(listTitle, listContent, true);
                if (ninePatchList.size() > 0) {

                    // index counts only kept keys, so skipped txt_ignore or txt_joint entries
                    // leave no gaps in the numbering or the rows.
                    int index = 1;
                    for (int i = 0; i < ninePatchList.size(); i++) {

                        String key = ninePatchList.get(i).getKey();
                        if (key != null && !"txt_ignore".equals(key) && !"txt_joint".equals(key)) {

                            ninePatchColumnItems = ninePatchColumnItems
                                    + ninePatchColumnBody.replace("${txt_itemIndex}", String.valueOf(index))
                                    .replace("${txt_npTitle}", extractLabel(key));

                            // 每满三项生成一行
                            if (index % 3 == 0) {
                                // Five kept keys give a row of 1, 2, 3 here and a row of 4, 5
                                // after the loop.
                                ninePatchReplacement = ninePatchReplacement
                                        + ninePatchBodyStr.replace("$ninePatchColumn$" + ninePatchColumnBody + "#ninePatchColumn#", ninePatchColumnItems);
                                ninePatchColumnItems = "";
                            }
                            index++;
                        }
                    }
                    // 不足三项的最后一行
                    if (ninePatchColumnItems.length() > 0) {
                        ninePatchReplacement = ninePatchReplacement
                                + ninePatchBodyStr.replace("$ninePatchColumn$" + ninePatchColumnBody + "#ninePatchColumn#", ninePatchColumnItems);
                    }
                }
            }
            ninePatchFullBody = "$ninePatch$" + ninePatchBodyStr + "#ninePatch#";
        }

        // With no kept keys, ninePatchReplacement is empty and the whole marked section is
        // removed; when the markers are absent, the empty target leaves html unchanged.
        return html.replace(ninePatchFullBody, ninePatchReplacement);
    }
}
