// Stand-in for the SMS card SDK's server, which can't be had: a JDK HttpServer run in-process on a
// free loopback port. It answers each path the SDK posts to, in the form the SDK parses, from the
// request's form parameters and what it keeps (service numbers, card models, card styles, spam
// words, valid ports, network SMS waiting for a phone, files such as logos); uploads are kept. pointSdkAt(context)
// writes the SDK's cn.cydatix.online.smsapi.url_* preferences to these paths. More handlers (the
// operator's backend) are added with addHandler(path, handler) or answer(path, reply).
package standin.server;

import android.content.Context;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StandInServer {

    /** Answers one request from its form and query parameters with a body. */
    public interface Reply {
        String answer(Map<String, String> params) throws JSONException;
    }

    /** Service number (port) to its info: ManuAlias, Logo, Menu [{Menuname, Opentype, Openurl, Submenu}]. */
    public final Map<String, JSONObject> services = new ConcurrentHashMap<String, JSONObject>();
    /** Service number to its card models [{RSP_ID, Smscontent, App_Style_Sheet [{styleid}], App_tag}]. */
    public final Map<String, JSONArray> models = new ConcurrentHashMap<String, JSONArray>();
    /** Card style id (or "rub", the spam card) to its HTML template. */
    public final Map<String, String> styles = new ConcurrentHashMap<String, String>();
    /** Spam words [{type, word}]. */
    public final JSONArray spamWords = new JSONArray();
    /** Valid service ports [{port, province, sendFlag, receiveFlag, minLength, maxLength}]. */
    public final JSONArray ports = new JSONArray();
    /** Phone number to the network SMS waiting for it [{Sourport, Content, Sendtime}]. */
    public final Map<String, JSONArray> pendingSms = new ConcurrentHashMap<String, JSONArray>();
    /** Upload path to the parameters of each upload posted there. */
    public final Map<String, List<Map<String, String>>> uploads = new ConcurrentHashMap<String, List<Map<String, String>>>();
    /** Files served as they are under /files/ (service logos, card pictures), by their name. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    public volatile String aboutHtml = "<html><body><p>SMS cards</p></body></html>";

    private final HttpServer http;

    private StandInServer(HttpServer http) {
        this.http = http;
    }

    public static StandInServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        StandInServer server = new StandInServer(http);
        server.addSdkHandlers();
        http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public String url(String path) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + path;
    }

    public void addHandler(String path, HttpHandler handler) {
        http.createContext(path, handler);
    }

    public void answer(String path, final Reply reply) {
        addHandler(path, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body;
                int status = 200;
                try {
                    body = reply.answer(params(exchange)).getBytes(StandardCharsets.UTF_8);
                } catch (Exception e) {
                    status = 500;
                    body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
                }
                exchange.sendResponseHeaders(status, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
    }

    /** Points the SDK's server addresses (preferences) at this server. */
    public void pointSdkAt(Context context) {
        String[] names = {"api_address", "sms_server", "sms_model", "server_searcher", "valid_port",
                "up_ana_file", "up_da_file", "receive_sms", "card_style", "spam", "up_report_file",
                "special_card_style"};
        android.content.SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(context).edit();
        for (String name : names) {
            editor.putString("cn.cydatix.online.smsapi.url_" + name, url("/" + name));
        }
        editor.putString("ABOUT_HTML_CACHE", url("/about.html")).commit();
    }

    public List<Map<String, String>> uploads(String path) {
        List<Map<String, String>> list = uploads.get(path);
        return list != null ? list : Collections.<Map<String, String>>emptyList();
    }

    private void addSdkHandlers() {
        answer("/api_address", new Reply() {
            public String answer(Map<String, String> p) throws JSONException {
                JSONArray urls = new JSONArray();
                String[] byId = {"2", "/sms_server", "3", "/sms_model", "4", "/server_searcher", "5", "/valid_port",
                        "6", "/up_ana_file", "7", "/api_address", "8", "/up_da_file", "10", "/receive_sms",
                        "11", "/card_style", "12", "/spam", "13", "/up_report_file", "15", "/special_card_style",
                        "19", "/about.html"};
                for (int i = 0; i < byId.length; i += 2) {
                    urls.put(new JSONObject().put("id", Integer.parseInt(byId[i])).put("url", url(byId[i + 1])));
                }
                return ok().put("InterfaceUrl", urls).toString();
            }
        });
        answer("/sms_server", new Reply() {
            public String answer(Map<String, String> p) throws JSONException {
                JSONObject info = services.get(String.valueOf(p.get("Sourport")));
                if (info == null) {
                    return notFound();
                }
                JSONObject reply = new JSONObject(info.toString());
                return reply.put("Returncode", "200").put("Sourport", p.get("Sourport")).toString();
            }
        });
        answer("/sms_model", new Reply() {
            public String answer(Map<String, String> p) throws JSONException {
                JSONArray list = models.get(String.valueOf(p.get("Sourport")));
                if (list == null) {
                    return notFound();
                }
                JSONArray content = new JSONArray().put(new JSONObject().put("Sms_content_list", list));
                return ok().put("Sms_content", content).toString();
            }
        });
        answer("/card_style", new Reply() {
            public String answer(Map<String, String> p) throws JSONException {
                return style(p.get("StyleId"));
            }
        });
        answer("/special_card_style", new Reply() {
            public String answer(Map<String, String> p) throws JSONException {
                return style(p.get("Type"));
            }
        });
        answer("/valid_port", new Reply() {
            public String answer(Map<String, String> p) throws JSONException {
                return ok().put("destnum_list", ports).toString();
            }
        });
        answer("/spam", new Reply() {
            public String answer(Map<String, String> p) throws JSONException {
                return ok().put("RubbishWords", spamWords).toString();
            }
        });
        answer("/server_searcher", new Reply() {
            public String answer(Map<String, String> p) throws JSONException {
                String fuzzy = String.valueOf(p.get("fuzzy"));
                JSONArray hits = new JSONArray();
                for (Map.Entry<String, JSONObject> e : services.entrySet()) {
                    String name = e.getValue().optString("ManuAlias");
                    if (e.getKey().contains(fuzzy) || name.contains(fuzzy)) {
                        hits.put(new JSONObject().put("port", e.getKey()).put("company", name)
                                .put("remark", e.getValue().optString("Remark")));
                    }
                }
                return ok().put("Searchlist", hits).toString();
            }
        });
        answer("/receive_sms", new Reply() {
            public String answer(Map<String, String> p) throws JSONException {
                JSONArray waiting = pendingSms.remove(String.valueOf(p.get("Phonenum")));
                return ok().put("Smslist", waiting != null ? waiting : new JSONArray()).toString();
            }
        });
        for (final String path : new String[] {"/up_da_file", "/up_ana_file", "/up_report_file"}) {
            answer(path, new Reply() {
                public String answer(Map<String, String> p) throws JSONException {
                    List<Map<String, String>> list = uploads.get(path);
                    if (list == null) {
                        list = Collections.synchronizedList(new ArrayList<Map<String, String>>());
                        uploads.put(path, list);
                    }
                    list.add(p);
                    return ok().toString();
                }
            });
        }
        addHandler("/files/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] file = files.get(exchange.getRequestURI().getPath().substring("/files/".length()));
                exchange.sendResponseHeaders(file != null ? 200 : 404, file != null ? file.length : -1);
                if (file != null) {
                    exchange.getResponseBody().write(file);
                }
                exchange.close();
            }
        });
        answer("/about.html", new Reply() {
            public String answer(Map<String, String> p) {
                return aboutHtml;
            }
        });
    }

    private String style(String id) throws JSONException {
        String html = id != null ? styles.get(id) : null;
        if (html == null) {
            return notFound();
        }
        JSONArray sheet = new JSONArray().put(new JSONObject().put("styleid", id).put("h_CONTENT", html));
        return ok().put("App_Style_Sheet", sheet).toString();
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("Returncode", "200").put("Returnmessage", "ok");
    }

    private static String notFound() throws JSONException {
        return new JSONObject().put("Returncode", "404").put("Returnmessage", "no such entry").toString();
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            body.write(buffer, 0, n);
        }
        parse(new String(body.toByteArray(), StandardCharsets.UTF_8), params);
        return params;
    }

    private static void parse(String form, Map<String, String> into) throws IOException {
        if (form == null || form.length() == 0) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }
}
