/*
 * Stand-in for the operator's backend (mobileClient/action.dox), which can't be had here.
 * Its login and session methods (/smsPwdLogin, /push, /mail139).
 */
package stubserver.backend;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * pwdLogin, sendSmsCode, sendSSOSmsCode, ckeckSmsCode, smsLogin, logout, bindPushAlias,
 * checkAndQueryNum and ssoRegistMail, answered as the app's resolvers read them (LoginResolver,
 * SmsCodeResolver, CheckSmsCodeResolver, SmsLoginResolver, LogoutCallback, ReportResolver,
 * MailCountResolver, MailRegisterResolver).
 */
final class LoginMethods {

    static final String WRONG_LOGIN = "手机号码或服务密码错误";
    static final String NO_AUTO_LOGIN = "无法识别本机号码，请输入手机号码登录";
    static final String UNKNOWN_NUMBER = "该号码不存在";
    static final String WRONG_CODE = "短信验证码错误";
    static final String NOT_LOGGED_IN = "请先登录";
    static final String CHANGE_PASSWORD = "您的服务密码过于简单，请修改服务密码";

    private LoginMethods() {
    }

    static void register(BackendHandler handler) {
        handler.register("pwdLogin", LoginMethods::pwdLogin);
        handler.register("sendSmsCode", LoginMethods::sendSmsCode);
        handler.register("sendSSOSmsCode", LoginMethods::sendSmsCode);
        handler.register("ckeckSmsCode", LoginMethods::checkSmsCode);
        handler.register("smsLogin", LoginMethods::smsLogin);
        handler.register("logout", LoginMethods::logout);
        handler.register("bindPushAlias", LoginMethods::bindPushAlias);
        handler.register("checkAndQueryNum", LoginMethods::checkAndQueryNum);
        handler.register("ssoRegistMail", LoginMethods::ssoRegistMail);
    }

    /**
     * m number, p password: LoginActivity sends both, p scrambled; HomeActivity's auto-login
     * sends m enciphered, and the remembered scrambled password in p and i. LoadingActivity's
     * auto-login sends only the SIM's IMSI in i. A user whose entry says mustChangePwd is answered
     * -99999, which has the app offer the password change.
     */
    static JSONObject pwdLogin(JSONObject params, BackendStore store, BackendSession session) throws JSONException {
        String m = params.optString("m");
        String p = params.optString("p");
        String i = params.optString("i");
        JSONObject user;
        if (!m.isEmpty()) {
            user = store.user(numberOf(m, store));
            String password = user == null ? null : user.optString("password");
            if (user == null || !(ClientCodec.passwordMatches(password, p) || ClientCodec.passwordMatches(password, i))) {
                return BackendMethod.fail("101", WRONG_LOGIN);
            }
            if (user.optBoolean("mustChangePwd")) {
                return BackendMethod.fail("-99999", CHANGE_PASSWORD);
            }
        } else {
            user = store.userByImsi(i);
            if (user == null) {
                return BackendMethod.fail("102", NO_AUTO_LOGIN);
            }
        }
        return loggedIn(user, session);
    }

    /** number: the user the code goes to (sendSSOSmsCode and sendSmsCode alike). */
    static JSONObject sendSmsCode(JSONObject params, BackendStore store, BackendSession session) throws JSONException {
        String number = params.optString("number");
        if (store.user(number) == null) {
            return BackendMethod.fail("201", UNKNOWN_NUMBER);
        }
        store.newSmsCode(number);
        return BackendMethod.ok(new JSONObject().put("number", number));
    }

    /** m number (plain or enciphered), p code: checks the code without using it up; a pass lets the number change its password once. */
    static JSONObject checkSmsCode(JSONObject params, BackendStore store, BackendSession session) throws JSONException {
        String number = numberOf(params.optString("m"), store);
        if (!store.checkSmsCode(number, params.optString("p"))) {
            return BackendMethod.fail("202", WRONG_CODE);
        }
        store.passSmsCheck(number);
        return BackendMethod.ok(new JSONObject());
    }

    /** m number (LoginActivity sends it enciphered), p code. */
    static JSONObject smsLogin(JSONObject params, BackendStore store, BackendSession session) throws JSONException {
        String number = numberOf(params.optString("m"), store);
        JSONObject user = store.user(number);
        if (user == null || !store.checkSmsCode(number, params.optString("p"))) {
            return BackendMethod.fail("202", WRONG_CODE);
        }
        store.useSmsCode(number);
        return loggedIn(user, session);
    }

    static JSONObject logout(JSONObject params, BackendStore store, BackendSession session) throws JSONException {
        session.logout();
        return BackendMethod.ok(new JSONObject());
    }

    /** alias: the number the app registered with push, tag: its area; kept for the caller. */
    static JSONObject bindPushAlias(JSONObject params, BackendStore store, BackendSession session) throws JSONException {
        String number = session.number();
        JSONObject user = store.user(number);
        if (user == null) {
            return BackendMethod.fail("301", NOT_LOGGED_IN);
        }
        store.bindPushAlias(number, params.optString("alias"), params.optString("tag"));
        JSONObject result = new JSONObject();
        result.put("mobile", number);
        result.put("userAreaNum", area(user).optString("num"));
        return BackendMethod.ok(result);
    }

    /** The caller's mailbox: unread count, total and whether it is open. */
    static JSONObject checkAndQueryNum(JSONObject params, BackendStore store, BackendSession session) throws JSONException {
        JSONObject user = store.user(session.number());
        if (user == null) {
            return BackendMethod.fail("301", NOT_LOGGED_IN);
        }
        JSONObject mail = user.optJSONObject("mail");
        JSONObject result = new JSONObject();
        result.put("count", mail == null ? 0 : mail.optInt("unread"));
        result.put("totalMailNum", mail == null ? 0 : mail.optInt("total"));
        result.put("isOpen", mail == null ? 0 : mail.optInt("open"));
        return BackendMethod.ok(result);
    }

    /** The SSO id for the mail page: the caller's session token. */
    static JSONObject ssoRegistMail(JSONObject params, BackendStore store, BackendSession session) throws JSONException {
        if (session.number() == null) {
            return BackendMethod.fail("301", NOT_LOGGED_IN);
        }
        return BackendMethod.ok(session.token());
    }

    /** Opens a session and answers the user as LoginResolver and SmsLoginResolver read it. */
    private static JSONObject loggedIn(JSONObject user, BackendSession session) throws JSONException {
        String number = user.getString("number");
        String token = session.login(number);
        JSONObject area = area(user);
        JSONObject brand = user.optJSONObject("brand");
        if (brand == null) {
            brand = new JSONObject();
        }
        JSONObject result = new JSONObject();
        result.put("mobile", number);
        result.put("userId", user.optString("userId"));
        result.put("name", user.optString("name"));
        result.put("userType", user.optString("userType"));
        result.put("us", user.optString("state"));
        result.put("uad", user.optString("netAge"));
        result.put("is4G", user.optString("is4G"));
        result.put("bal", user.optString("balance"));
        result.put("sc", user.optString("score"));
        result.put("mp", user.optString("mpoint"));
        result.put("cjn", user.optString("cityPoints"));
        result.put("uan", area.optString("num"));
        result.put("userAreaName", area.optString("name"));
        result.put("uc", area.optString("county"));
        result.put("cbn", area.optString("city"));
        result.put("ubn", brand.optString("code"));
        result.put("bbn", brand.optString("code"));
        result.put("bjn", user.optString("brandPoints"));
        result.put("bjnn", brand.optString("pointsName"));
        result.put("androidCookie", token);
        return BackendMethod.ok(result);
    }

    /** The stored number that m stands for (plain or enciphered by the app), or null. */
    private static String numberOf(String m, BackendStore store) {
        for (String number : store.numbers()) {
            if (ClientCodec.numberMatches(number, m)) {
                return number;
            }
        }
        return null;
    }

    private static JSONObject area(JSONObject user) {
        JSONObject area = user.optJSONObject("area");
        return area == null ? new JSONObject() : area;
    }
}
