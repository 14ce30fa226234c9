/*
 * Stand-in for the operator's backend (mobileClient/action.dox), which can't be had here.
 * Who a request comes from: its session cookie, else the number it carries.
 */
package stubserver.backend;

import java.util.HashMap;
import java.util.Map;

/**
 * One request's caller. The app sends the cookies the backend set at login (tokenid,
 * SmsNoPwdLoginCookie, SSOCookie) and, once it holds a user, that user's number in the form
 * field "number". The caller is the number of a live session token, else the form's number when
 * that number is logged in.
 */
public class BackendSession {

    static final String[] COOKIE_NAMES = {"tokenid", "SmsNoPwdLoginCookie", "SSOCookie"};

    private final BackendStore store;
    private final Map<String, String> cookies;
    private final Map<String, String> headers;
    private final String baseUrl;
    private String number;
    private String token;
    private String setCookie;

    BackendSession(BackendStore store, Map<String, String> fields, Map<String, String> headers, String baseUrl) {
        this.store = store;
        this.headers = headers;
        this.baseUrl = baseUrl;
        this.cookies = parseCookies(headers.get("cookie"));
        for (String name : COOKIE_NAMES) {
            String owner = store.sessionNumber(cookies.get(name));
            if (owner != null) {
                number = owner;
                token = cookies.get(name);
                break;
            }
        }
        if (number == null && store.isLoggedIn(fields.get("number"))) {
            number = fields.get("number");
        }
    }

    /** The logged-in number, or null. */
    public String number() {
        return number;
    }

    /** Logs the number in; the answer sets the session cookies. Returns the token. */
    public String login(String number) {
        this.number = number;
        token = store.openSession(number);
        StringBuilder cookie = new StringBuilder();
        for (String name : COOKIE_NAMES) {
            cookie.append(name).append('=').append(token).append("; ");
        }
        setCookie = cookie.append("Path=/").toString();
        return token;
    }

    /** Ends the caller's sessions. */
    public void logout() {
        if (number != null) {
            store.closeSessions(number);
        }
        number = null;
        token = null;
    }

    /** The session token of this request (sent or just made), or null. */
    public String token() {
        return token;
    }

    /** A request header by lower-case name, or "". */
    public String header(String name) {
        String value = headers.get(name.toLowerCase());
        return value == null ? "" : value;
    }

    /** http://host:port of this server, as the client addressed it. */
    public String baseUrl() {
        return baseUrl;
    }

    String setCookie() {
        return setCookie;
    }

    private static Map<String, String> parseCookies(String header) {
        Map<String, String> result = new HashMap<>();
        if (header == null) {
            return result;
        }
        for (String part : header.split("[;,]")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                result.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
            }
        }
        return result;
    }
}
