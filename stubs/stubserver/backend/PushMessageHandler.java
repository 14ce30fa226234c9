/*
 * Stand-in for the push server (/pushMessage) that com.service.pushservice.PushMessageSync posts
 * to, which can't be had here. It pushes the users' messages of the backend's store.
 */
package stubserver.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The request's body is Base64 of the DES-enciphered JSON {head, body [{telnumber, package,
 * channel, ...}], messages [{contentIds "a%b", channel, telnumber}]}, with the key the app gives;
 * the answer is enciphered the same way: {errorcode "0000", messages (the acknowledged ones),
 * resultBeans [{resultcode "0000", resultmsg, pushmessages [...]}]}, one bean per app of the body,
 * holding the messages of its user (messages of backend-data.json) that no request has
 * acknowledged yet. A body it can't read answers 400.
 */
public class PushMessageHandler implements HttpHandler {

    public static final String PATH = "/pushMessage";

    /** The DES key that PushMessageSync gives. */
    static final String KEY = "CHANGEME";

    private final BackendStore store;
    /** "number|contentId" of each message a request acknowledged. */
    private final Set<String> acknowledged = new HashSet<>();

    public PushMessageHandler(BackendStore store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        byte[] answer;
        try (InputStream in = exchange.getRequestBody()) {
            JSONObject request = new JSONObject(des(Cipher.DECRYPT_MODE, new String(in.readAllBytes(), StandardCharsets.UTF_8)));
            JSONArray acks = request.optJSONArray("messages");
            JSONArray body = request.optJSONArray("body");
            JSONArray beans = new JSONArray();
            synchronized (acknowledged) {
                for (int i = 0; acks != null && i < acks.length(); i++) {
                    JSONObject ack = acks.getJSONObject(i);
                    for (String id : ack.getString("contentIds").split("%")) {
                        acknowledged.add(ack.getString("telnumber") + "|" + id);
                    }
                }
                for (int i = 0; body != null && i < body.length(); i++) {
                    beans.put(bean(body.getJSONObject(i)));
                }
            }
            JSONObject reply = new JSONObject().put("errorcode", "0000").put("messages", acks == null ? new JSONArray() : acks)
                    .put("resultBeans", beans);
            answer = des(Cipher.ENCRYPT_MODE, reply.toString()).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            byte[] text = e.toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(400, text.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(text);
            }
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** The messages of the app's user not acknowledged yet. */
    private JSONObject bean(JSONObject app) throws Exception {
        String number = app.optString("telnumber");
        JSONArray pushes = new JSONArray();
        JSONObject user = store.user(number);
        JSONArray messages = user == null ? null : user.optJSONArray("messages");
        for (int i = 0; messages != null && i < messages.length(); i++) {
            JSONObject message = messages.getJSONObject(i);
            if (acknowledged.contains(number + "|" + message.getString("id"))) {
                continue;
            }
            pushes.put(new JSONObject().put("telnumber", number).put("channel", app.optString("channel"))
                    .put("contentId", message.getString("id")).put("contenttitle", message.optString("title"))
                    .put("contentlink", message.optString("link")).put("jumpClientClass", "")
                    .put("appPackage", app.optString("package")).put("content", message.optString("content"))
                    .put("gettimes", message.optString("time")).put("effectivetimes", "").put("producttype", "")
                    .put("msgCategory", message.optString("type")));
        }
        return new JSONObject().put("resultcode", "0000").put("resultmsg", "").put("pushmessages", pushes);
    }

    /** DES (ECB, PKCS5 padding) with the key, on Base64 text. */
    private static String des(int mode, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8))));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getDecoder().decode(text.trim())), StandardCharsets.UTF_8);
    }
}
