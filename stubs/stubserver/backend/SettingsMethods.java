/*
 * Stand-in for the operator's backend (mobileClient/action.dox), which can't be had here.
 * Its password, feedback and error-report methods (/smsPwdLogin, /pub) and the update's APK file.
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
 * vailSimplePwdAndPwd, changePwdNew, checkUserInfo, resetPwd, addFeedbackNew and sendErrorInfo,
 * answered as SimplePwdCheckResolver, ChangePwdResolver, SmsLoginResolver2, CheckUserResolver,
 * FeedbackResolver and SendErrorInfoResolver read them. A password is changed or reset only
 * after a passed ckeckSmsCode for that number; feedback and error reports are kept in the
 * store's "feedback" and "errorReports" lists. Also the new version's APK that
 * versionUpgradeInfo offers.
 */
final class SettingsMethods {

    static final String WRONG_OLD_PASSWORD = "原服务密码错误";
    static final String TOO_SIMPLE = "新服务密码过于简单，请勿使用连续或相同的数字";
    static final String WRONG_ID = "手机号码与证件号码不符";
    static final String NO_CODE_CHECK = "请先通过短信验证码校验";
    static final String EMPTY_FEEDBACK = "反馈内容为空";

    private SettingsMethods() {
    }

    static void register(BackendHandler handler) {
        handler.register("vailSimplePwdAndPwd", SettingsMethods::vailSimplePwdAndPwd);
        handler.register("changePwdNew", SettingsMethods::changePwdNew);
        handler.register("checkUserInfo", SettingsMethods::checkUserInfo);
        handler.register("resetPwd", SettingsMethods::resetPwd);
        handler.register("addFeedbackNew", SettingsMethods::addFeedbackNew);
        handler.register("sendErrorInfo", SettingsMethods::sendErrorInfo);
    }

    /** mobile, oldPwd, newPwd (plain): the old one must be the stored one, the new one not too simple. */
    static JSONObject vailSimplePwdAndPwd(JSONObject params, BackendStore store, BackendSession session) throws JSONException {
        JSONObject refused = refusedChange(params, store);
        return refused != null ? refused : BackendMethod.ok(null);
    }

    /** As vailSimplePwdAndPwd, after a passed code check: stores newPwd; the user need not change it again. */
    static JSONObject changePwdNew(JSONObject params, BackendStore store, BackendSession session) throws JSONException {
        String mobile = params.optString("mobile");
        JSONObject refused = refusedChange(params, store);
        if (refused != null) {
            return refused;
        }
        if (!store.takeSmsCheck(mobile)) {
            return BackendMethod.fail("403", NO_CODE_CHECK);
        }
        synchronized (store) {
            JSONObject user = store.user(mobile);
            user.put("password", params.optString("newPwd"));
            user.remove("mustChangePwd");
        }
        return BackendMethod.ok(null);
    }

    /** mobile, cardType, cardNum (the ID number, plain or enciphered by the app). */
    static JSONObject checkUserInfo(JSONObject params, BackendStore store, BackendSession session) throws JSONException {
        JSONObject user = store.user(params.optString("mobile"));
        String idNumber = user == null ? "" : user.optString("idNumber");
        if (idNumber.isEmpty() || !ClientCodec.numberMatches(idNumber, params.optString("cardNum"))) {
            return BackendMethod.fail("404", WRONG_ID);
        }
        return BackendMethod.ok(null);
    }

    /** mobile, newPwd, after a passed code check for the number. */
    static JSONObject resetPwd(JSONObject params, BackendStore store, BackendSession session) throws JSONException {
        String mobile = params.optString("mobile");
        String newPwd = params.optString("newPwd");
        if (store.user(mobile) == null) {
            return BackendMethod.fail("201", LoginMethods.UNKNOWN_NUMBER);
        }
        if (tooSimple(newPwd)) {
            return BackendMethod.fail("402", TOO_SIMPLE);
        }
        if (!store.takeSmsCheck(mobile)) {
            return BackendMethod.fail("403", NO_CODE_CHECK);
        }
        synchronized (store) {
            JSONObject user = store.user(mobile);
            user.put("password", newPwd);
            user.remove("mustChangePwd");
        }
        return BackendMethod.ok(null);
    }

    /** content, imei, imsi, model, system, density: kept with the caller's number. */
    static JSONObject addFeedbackNew(JSONObject params, BackendStore store, BackendSession session) throws JSONException {
        if (session.number() == null) {
            return BackendMethod.fail("301", LoginMethods.NOT_LOGGED_IN);
        }
        if (params.optString("content").trim().isEmpty()) {
            return BackendMethod.fail("501", EMPTY_FEEDBACK);
        }
        JSONObject feedback = new JSONObject();
        feedback.put("number", session.number());
        for (String key : new String[] {"content", "imei", "imsi", "model", "system", "density"}) {
            feedback.put(key, params.optString(key));
        }
        keep(store, "feedback", feedback);
        return BackendMethod.ok(null);
    }

    /** errorInfo: the crash report, kept; resultCode is a number here, as SendErrorInfoResolver reads it. */
    static JSONObject sendErrorInfo(JSONObject params, BackendStore store, BackendSession session) throws JSONException {
        keep(store, "errorReports", new JSONObject().put("errorInfo", params.optString("errorInfo")));
        JSONObject node = BackendMethod.ok(null);
        node.put("resultCode", 1);
        return node;
    }

    /** The refusal of a password change (unknown number, wrong old password, too simple), or null. */
    private static JSONObject refusedChange(JSONObject params, BackendStore store) throws JSONException {
        JSONObject user = store.user(params.optString("mobile"));
        if (user == null) {
            return BackendMethod.fail("201", LoginMethods.UNKNOWN_NUMBER);
        }
        if (!ClientCodec.passwordMatches(user.optString("password"), params.optString("oldPwd"))) {
            return BackendMethod.fail("401", WRONG_OLD_PASSWORD);
        }
        if (tooSimple(params.optString("newPwd"))) {
            return BackendMethod.fail("402", TOO_SIMPLE);
        }
        return null;
    }

    /** One digit repeated, or digits that each rise or each fall by one (111111, 123456, 654321). */
    static boolean tooSimple(String password) {
        if (!password.matches("\\d{2,}")) {
            return false;
        }
        boolean same = true, rising = true, falling = true;
        for (int i = 1; i < password.length(); i++) {
            int step = password.charAt(i) - password.charAt(i - 1);
            same &= step == 0;
            rising &= step == 1;
            falling &= step == -1;
        }
        return same || rising || falling;
    }

    /**
     * The file at BackendHandler.UPDATE_APK_PATH: the new version's build can't be had, so it is a
     * small archive that names the version of the store's softUpdate.
     */
    static byte[] updateApkFile(BackendStore store) {
        Object update = store.section("softUpdate");
        int versionCode = update instanceof JSONObject ? ((JSONObject) update).optInt("versionCode") : 0;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("update.properties"));
            zip.write(("package=com.sytelin.mobileclient\nversionCode=" + versionCode + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    private static void keep(BackendStore store, String list, JSONObject entry) throws JSONException {
        synchronized (store) {
            JSONArray kept = (JSONArray) store.section(list);
            kept.put(entry);
        }
    }
}
