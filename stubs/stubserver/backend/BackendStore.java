/*
 * Stand-in for the operator's backend (mobileClient/action.dox), which can't be had here.
 * Its data: a small in-memory store seeded from backend-data.json beside this file.
 */
package stubserver.backend;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The backend's data: users by number (each a JSONObject as in the data file, so that methods
 * read and change the fields they need), the sections that are not per user (home, softUpdate,
 * ...), and what calls leave behind: SMS codes, sessions and push aliases. Methods change the
 * store, so later answers show it. Synchronize on the store to change a user's object.
 */
public class BackendStore {

    /** The data file, under the project's root. */
    public static final String DATA_FILE = "stubs/stubserver/backend/backend-data.json";

    private final SecureRandom random = new SecureRandom();
    private final JSONObject data;
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Set<String> smsChecked = new HashSet<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Set<String> loggedIn = new HashSet<>();
    private final Map<String, String> pushAliases = new HashMap<>();

    public BackendStore(JSONObject data) throws JSONException {
        this.data = data;
        JSONArray list = data.optJSONArray("users");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject user = list.getJSONObject(i);
            users.put(user.getString("number"), user);
        }
    }

    public static BackendStore load(File file) throws IOException, JSONException {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        return new BackendStore(new JSONObject(text));
    }

    /** A fresh store from the data file; the project's root is Maven's basedir or the working directory. */
    public static BackendStore loadDefault() throws IOException, JSONException {
        String root = System.getProperty("basedir", System.getProperty("user.dir"));
        return load(new File(root, DATA_FILE));
    }

    // users

    public synchronized JSONObject user(String number) {
        return number == null ? null : users.get(number);
    }

    public synchronized List<String> numbers() {
        return new ArrayList<>(users.keySet());
    }

    public synchronized JSONObject userByImsi(String imsi) {
        if (imsi == null || imsi.isEmpty()) {
            return null;
        }
        for (JSONObject user : users.values()) {
            if (imsi.equals(user.optString("imsi"))) {
                return user;
            }
        }
        return null;
    }

    /** A top-level section of the data file, e.g. "home" (live: changes show in later answers). */
    public synchronized Object section(String name) {
        return data.opt(name);
    }

    // SMS codes

    /** Draws a new six-digit code for the number, replacing any earlier one. */
    public synchronized String newSmsCode(String number) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(number, code);
        return code;
    }

    /** The code last sent to the number, or null (what the SMS would have carried). */
    public synchronized String smsCode(String number) {
        return smsCodes.get(number);
    }

    public synchronized boolean checkSmsCode(String number, String code) {
        String sent = smsCodes.get(number);
        return sent != null && sent.equals(code);
    }

    /** A passed ckeckSmsCode: the number may change or reset its password once. */
    public synchronized void passSmsCheck(String number) {
        smsChecked.add(number);
    }

    /** Whether the number passed a code check since its last password change; uses the pass up. */
    public synchronized boolean takeSmsCheck(String number) {
        return smsChecked.remove(number);
    }

    /** A code logs in once. */
    public synchronized void useSmsCode(String number) {
        smsCodes.remove(number);
    }

    // sessions

    /** Logs the number in and returns a new session token for its cookies. */
    public synchronized String openSession(String number) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sessions.put(token, number);
        loggedIn.add(number);
        return token;
    }

    /** The number a session token belongs to, or null. */
    public synchronized String sessionNumber(String token) {
        return token == null ? null : sessions.get(token);
    }

    public synchronized boolean isLoggedIn(String number) {
        return number != null && loggedIn.contains(number);
    }

    /** Logs the number out: its tokens stop working. */
    public synchronized void closeSessions(String number) {
        loggedIn.remove(number);
        for (Iterator<Map.Entry<String, String>> it = sessions.entrySet().iterator(); it.hasNext();) {
            if (it.next().getValue().equals(number)) {
                it.remove();
            }
        }
    }

    // push

    public synchronized void bindPushAlias(String number, String alias, String tag) {
        pushAliases.put(number, alias + "|" + tag);
    }

    /** "alias|tag" bound for the number, or null. */
    public synchronized String pushAlias(String number) {
        return pushAliases.get(number);
    }
}
