/*
 * Stand-in for the maker's servers (account, login, order, push, A/B test, attribution): one HTTP
 * server on 127.0.0.1 that answers each endpoint from what the request carries. Runs and tests
 * start it; the app reaches it through the settings that name the server base URLs.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.android.billingclient.api.BillingClient;

import org.json.JSONObject;

import ru.rustore.sdk.pay.RuStorePayClient;

public final class StandInServer {
    /** The key the A/B endpoint signs with; the app's settings give the same key. */
    public static final String AB_SIGN_KEY = "standin-ab-key";
    /** The key push reports are signed with: the app's push key (MNWSDK's). */
    public static final String PUSH_SIGN_KEY = "YOUR_PUSH_KEY";

    private static HttpServer server;
    /** The unified tokens the logins gave, each to its user id. */
    private static final Map<String, String> issued = new ConcurrentHashMap<>();

    /** Starts the server once and gives its base URL, e.g. http://127.0.0.1:40123/ */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            route("/abtest", StandInServer::abTest);
            route("/json/order/createOrder", StandInServer::createOrder);
            route("/json/order/confirmOrder", StandInServer::confirmOrder);
            route("/push/report", StandInServer::pushReport);
            route("/json/login/guestLogin", r -> login(r, "guest", "deviceId"));
            route("/json/login/vkidLogin", r -> login(r, "vkid", "userId", "token"));
            route("/json/login/yandexLogin", r -> login(r, "yandex", "oauthToken"));
            route("/json/login/thirdLogin", r -> login(r, new JSONObject(r.body).optString("loginType"), "openId", "thirdToken"));
            route("/json/login/thirdBind", StandInServer::thirdBind);
            server.start();
        }
        return baseUrl();
    }

    public static String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** One endpoint: the handler answers the request with a JSON text. */
    public interface Endpoint {
        String answer(Request request) throws Exception;
    }

    public static final class Request {
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        public final String body;

        Request(HttpExchange exchange) throws IOException {
            path = exchange.getRequestURI().getPath();
            query = parseForm(exchange.getRequestURI().getRawQuery());
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k, v.get(0)));
            body = read(exchange.getRequestBody());
        }

        /** The body's fields, when it is a URL-encoded form. */
        public Map<String, String> form() {
            return parseForm(body);
        }
    }

    public static synchronized void route(String path, Endpoint endpoint) {
        server.createContext(path, exchange -> {
            byte[] out;
            int status = 200;
            try {
                out = endpoint.answer(new Request(exchange)).getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                status = 500;
                out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
    }

    /**
     * The A/B test: the signature is MD5(payload header + the URL's parameters but sign, sorted, as
     * k=v joined by '&' + body + key). A valid request gets code 0 and the device's group, chosen
     * from its parameters; a wrong signature gets code 403.
     */
    private static String abTest(Request request) throws Exception {
        StringBuilder params = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(request.query).entrySet()) {
            if (!"sign".equals(e.getKey())) {
                params.append(params.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        String payload = request.headers.getOrDefault("MN-PAYLOAD", "");
        String sign = md5(payload + params + request.body + AB_SIGN_KEY);
        if (!sign.equals(request.query.get("sign"))) {
            return new JSONObject().put("code", 403).put("msg", "bad sign").toString();
        }
        JSONObject device = new JSONObject(request.body);
        JSONObject data = new JSONObject()
                .put("flush_time", Long.parseLong(request.query.get("timestamp")))
                .put("group", Math.abs(device.toString().hashCode()) % 2 == 0 ? "A" : "B")
                .put("params", device);
        return new JSONObject().put("code", 0).put("msg", "ok").put("data", data).toString();
    }

    /**
     * Order creation: the sign is MD5 of the form's fields but sign, thirdChannelId and
     * componentId, sorted, as k=URL-encoded v joined by '&'. A valid order gets tars_ret 0 and an
     * order id made from the account and the game's order id; a wrong sign gets 1001.
     */
    private static String createOrder(Request request) throws Exception {
        Map<String, String> form = new TreeMap<>(request.form());
        String sign = form.remove("sign");
        form.remove("thirdChannelId");
        form.remove("componentId");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                    .append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
        }
        if (!md5(text.toString()).equals(sign)) {
            return new JSONObject().put("tars_ret", 1001).put("msg", "bad sign").toString();
        }
        JSONObject content = new JSONObject().put("productCode", form.get("productCode"))
                .put("amount", form.get("amount")).put("currency", form.get("currency"));
        JSONObject data = new JSONObject()
                .put("mergeOrderId", md5(form.get("accountNum") + form.get("cpOrderId")).substring(0, 16))
                .put("cpOrderId", form.get("cpOrderId"))
                .put("content", content.toString());
        return new JSONObject().put("tars_ret", 0).put("data", data).toString();
    }

    /**
     * Order confirmation: the ticket is URL-encoded JSON; tars_ret 0 only when the store's stand-in
     * (RuStore for an invoice, else Play billing) reports its purchase paid, else 2001.
     */
    private static String confirmOrder(Request request) throws Exception {
        JSONObject ticket = new JSONObject(request.form().get("ticket"));
        boolean paid = ticket.has("invoiceId") ? RuStorePayClient.reportsPaid(ticket.getString("invoiceId"))
                : BillingClient.reportsPaid(ticket.getString("purchaseToken"));
        return new JSONObject().put("tars_ret", paid ? 0 : 2001).put("msg", paid ? "paid" : "not paid").toString();
    }

    /**
     * The push report: Authorization is MD5 of the JSON body's fields sorted, as k=v joined by '&',
     * then "&key=" and the push key. A valid report gets success and its uin back as data.
     */
    private static String pushReport(Request request) throws Exception {
        JSONObject body = new JSONObject(request.body);
        StringBuilder text = new StringBuilder();
        TreeSet<String> keys = new TreeSet<>();
        body.keys().forEachRemaining(keys::add);
        for (String key : keys) {
            text.append(key).append('=').append(body.get(key)).append('&');
        }
        boolean valid = md5(text + "key=" + PUSH_SIGN_KEY).equals(request.headers.get("Authorization"));
        JSONObject meta = new JSONObject().put("success", valid).put("code", valid ? 0 : 401)
                .put("msg", valid ? "ok" : "bad sign");
        return new JSONObject().put("meta", meta).put("data", valid ? body.getString("uin") : JSONObject.NULL).toString();
    }

    /**
     * A login (JSON body): the first field named is who signs in, the others must come with it. The
     * answer is a UToken whose user id is derived from the app, the kind of login and who, with a
     * new unified token; a missing field gets success false.
     */
    private static String login(Request request, String kind, String... fields) throws Exception {
        JSONObject body = new JSONObject(request.body);
        for (String field : fields) {
            if (body.optString(field).isEmpty() || kind.isEmpty()) {
                return new JSONObject().put("success", false).put("errorMsg", "missing " + field).toString();
            }
        }
        String userId = md5(body.optString("tenementId") + "|" + kind + "|" + body.getString(fields[0])).substring(0, 16);
        String unifiedToken = UUID.randomUUID().toString();
        issued.put(unifiedToken, userId);
        JSONObject token = new JSONObject().put("userId", userId).put("unifiedToken", unifiedToken);
        return new JSONObject().put("success", true).put("data", token).toString();
    }

    /**
     * A third account's bind: success when the unified token is one a login gave and the provider's
     * open id and token come with it.
     */
    private static String thirdBind(Request request) throws Exception {
        JSONObject body = new JSONObject(request.body);
        boolean valid = issued.containsKey(body.optString("unifiedToken"))
                && !body.optString("openId").isEmpty() && !body.optString("thirdToken").isEmpty();
        return new JSONObject().put("success", valid).put("errorMsg", valid ? "" : "invalid token").toString();
    }

    public static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }
}
