/*
 * Stand-in for the operator's backend (mobileClient/action.dox), which can't be had here.
 * The HTTP side: decodes what net.HttpJsonResolver posts, runs each method of its jsonParam
 * list against the store and answers JSON with one node per dynamicDataNodeName.
 */
package stubserver.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The request: a POST whose body (gzip when Content-Encoding says so) is a form written without
 * URL encoding: auth=yes&appKey=..&cstamp=..&sign=..&internet=..&sys_version=..&screen=..
 * &model=..&imsi=..&imei=..&number=..&deviceid=..&jsonParam=[{"dynamicURI":"/home",
 * "dynamicParameter":{"method":"home3",...},"dynamicDataNodeName":"home_node"},...]&md5sign=..
 * The signs are not checked (their salts are hidden). jsonParam may hold trailing commas, as the
 * app writes some of its lists so.
 *
 * The answer: 200 with {"home_node":{"resultCode":"1","errorCode":"","errorMessage":"",
 * "resultObj":...},...}, and the session cookies after a login. A method the backend doesn't
 * have, or a request it can't read, answers 400 with {"errorCode":..,"errorMessage":..}, which
 * the app's BaseResponseHandler takes as a failure.
 *
 * Methods are registered by name (see LoginMethods, HomeMethods); a later part adds its own
 * class of methods and registers it in the constructor.
 */
public class BackendHandler implements HttpHandler {

    public static final String PATH = "/mobileClient/action.dox";

    /** The number-segment list that queryNumList points the app at. */
    public static final String NUM_LIST_PATH = "/mobileClient/numList.txt";

    /** The plugin files that queryLifeApk points the app at (PLUGIN_PATH + package + ".apk"). */
    public static final String PLUGIN_PATH = "/mobileClient/plugins/";

    /** The new version's APK that versionUpgradeInfo points the app at. */
    public static final String UPDATE_APK_PATH = "/mobileClient/update/mobileclient.apk";

    /** The pictures of the home screen and the other answers: the files of IMAGES_DIR by name. */
    public static final String IMAGES_PATH = "/mobileClient/images/";
    static final String IMAGES_DIR = "stubs/stubserver/backend/images";

    private final BackendStore store;
    private final Map<String, BackendMethod> methods = new HashMap<>();

    public BackendHandler(BackendStore store) {
        this.store = store;
        LoginMethods.register(this);
        HomeMethods.register(this);
        MessageMethods.register(this);
        CoinMethods.register(this);
        ServiceMethods.register(this);
        BillMethods.register(this);
        FlowMethods.register(this);
        SettingsMethods.register(this);
        BusinessMethods.register(this);
    }

    /** Registers a handler over the store on the server, at PATH, NUM_LIST_PATH, PLUGIN_PATH, UPDATE_APK_PATH and IMAGES_PATH. */
    public static BackendHandler mount(HttpServer server, BackendStore store) {
        BackendHandler handler = new BackendHandler(store);
        server.createContext(PATH, handler);
        server.createContext(NUM_LIST_PATH, handler);
        server.createContext(PLUGIN_PATH, handler);
        server.createContext(UPDATE_APK_PATH, handler);
        server.createContext(IMAGES_PATH, handler);
        return handler;
    }

    public void register(String method, BackendMethod answer) {
        methods.put(method, answer);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
                headers.put(header.getKey().toLowerCase(), String.join("; ", header.getValue()));
            }
            String host = headers.get("host");
            String baseUrl = "http://" + (host != null ? host
                    : exchange.getLocalAddress().getHostString() + ":" + exchange.getLocalAddress().getPort());
            if (NUM_LIST_PATH.equals(exchange.getRequestURI().getPath())) {
                send(exchange, 200, "text/plain; charset=UTF-8", HomeMethods.numListFile(store), null);
                return;
            }
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith(PLUGIN_PATH) || path.startsWith(IMAGES_PATH)) {
                boolean plugin = path.startsWith(PLUGIN_PATH);
                byte[] file = plugin ? ServiceMethods.pluginFile(store, path.substring(PLUGIN_PATH.length()))
                        : image(path.substring(IMAGES_PATH.length()));
                if (file == null) {
                    sendError(exchange, "-6", "no such file: " + path);
                } else {
                    send(exchange, 200, plugin ? "application/vnd.android.package-archive" : "image/png", file, null);
                }
                return;
            }
            if (UPDATE_APK_PATH.equals(path)) {
                byte[] apk = SettingsMethods.updateApkFile(store);
                exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
                exchange.sendResponseHeaders(200, apk.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(apk);
                }
                return;
            }
            if (BusinessMethods.SCRIPT_PATH.equals(path)) {
                send(exchange, 200, "text/plain; charset=UTF-8", BusinessMethods.scriptFile(store), null);
                return;
            }

            byte[] body = readAll(exchange.getRequestBody());
            String encoding = headers.get("content-encoding");
            if (encoding != null && encoding.toLowerCase().contains("gzip")) {
                try {
                    body = readAll(new GZIPInputStream(new ByteArrayInputStream(body)));
                } catch (IOException e) {
                    sendError(exchange, "-2", "body is not gzip: " + e.getMessage());
                    return;
                }
            }
            Map<String, String> fields = new LinkedHashMap<>();
            String jsonParam = splitForm(new String(body, StandardCharsets.UTF_8), fields);
            if (jsonParam == null) {
                sendError(exchange, "-3", "no jsonParam in the request");
                return;
            }
            JSONArray calls;
            try {
                calls = new JSONArray(dropTrailingCommas(jsonParam));
            } catch (JSONException e) {
                sendError(exchange, "-3", "jsonParam is not a JSON list: " + e.getMessage());
                return;
            }

            BackendSession session = new BackendSession(store, fields, headers, baseUrl);
            JSONObject answer = new JSONObject();
            for (int i = 0; i < calls.length(); i++) {
                JSONObject call = calls.getJSONObject(i);
                JSONObject params = call.optJSONObject("dynamicParameter");
                String method = params == null ? "" : params.optString("method");
                BackendMethod backendMethod = methods.get(method);
                if (backendMethod == null) {
                    sendError(exchange, "-4", "unknown method: " + method);
                    return;
                }
                answer.put(call.getString("dynamicDataNodeName"), backendMethod.answer(params, store, session));
            }
            send(exchange, 200, "application/json; charset=UTF-8", answer.toString(), session.setCookie());
        } catch (JSONException | RuntimeException e) {
            sendError(exchange, "-5", e.toString());
        }
    }

    /**
     * Puts the form's fields other than jsonParam into fields and returns jsonParam's value (a
     * JSON list, taken whole although it holds '&' or '=', or URL-encoded), or null.
     */
    static String splitForm(String form, Map<String, String> fields) {
        String key = "jsonParam=";
        boolean first = form.startsWith(key);
        int start = first ? 0 : form.indexOf("&" + key) + 1;
        String value = null;
        String rest = form;
        if (first || start > 0) {
            int valueStart = start + key.length();
            int end;
            if (valueStart < form.length() && form.charAt(valueStart) == '[') {
                end = listEnd(form, valueStart);
                value = form.substring(valueStart, end);
            } else {
                end = form.indexOf('&', valueStart);
                end = end < 0 ? form.length() : end;
                value = URLDecoder.decode(form.substring(valueStart, end), StandardCharsets.UTF_8);
            }
            rest = form.substring(0, start) + form.substring(end);
        }
        for (String pair : rest.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return value;
    }

    /** The index after the ']' that closes the list opening at start (or the text's end). */
    private static int listEnd(String text, int start) {
        int depth = 0;
        boolean inString = false;
        for (int i = start; i < text.length(); i++) {
            char c = text.charAt(i);
            if (inString) {
                if (c == '\\') {
                    i++;
                } else if (c == '"') {
                    inString = false;
                }
            } else if (c == '"') {
                inString = true;
            } else if (c == '[' || c == '{') {
                depth++;
            } else if ((c == ']' || c == '}') && --depth == 0) {
                return i + 1;
            }
        }
        return text.length();
    }

    /** Drops a comma that stands before '}' or ']' outside strings. */
    static String dropTrailingCommas(String json) {
        StringBuilder out = new StringBuilder(json.length());
        boolean inString = false;
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            if (inString) {
                if (c == '\\' && i + 1 < json.length()) {
                    out.append(c);
                    c = json.charAt(++i);
                } else if (c == '"') {
                    inString = false;
                }
            } else if (c == '"') {
                inString = true;
            } else if (c == ',') {
                int next = i + 1;
                while (next < json.length() && Character.isWhitespace(json.charAt(next))) {
                    next++;
                }
                if (next < json.length() && (json.charAt(next) == '}' || json.charAt(next) == ']')) {
                    continue;
                }
            }
            out.append(c);
        }
        return out.toString();
    }

    /** The named file of IMAGES_DIR (under Maven's basedir or the working directory), or null. */
    private static byte[] image(String name) throws IOException {
        File dir = new File(System.getProperty("basedir", System.getProperty("user.dir")), IMAGES_DIR);
        File image = new File(dir, new File(name).getName());
        return image.isFile() ? Files.readAllBytes(image.toPath()) : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    private static void sendError(HttpExchange exchange, String errorCode, String errorMessage) throws IOException {
        JSONObject error = new JSONObject();
        try {
            error.put("errorCode", errorCode);
            error.put("errorMessage", errorMessage);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        send(exchange, 400, "application/json; charset=UTF-8", error.toString(), null);
    }

    private static void send(HttpExchange exchange, int status, String type, String text, String setCookie) throws IOException {
        send(exchange, status, type, text.getBytes(StandardCharsets.UTF_8), setCookie);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes, String setCookie) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        if (setCookie != null) {
            exchange.getResponseHeaders().add("Set-Cookie", setCookie);
        }
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
