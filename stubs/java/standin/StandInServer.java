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
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;

import org.json.JSONObject;

import ru.rustore.sdk.pay.RuStorePayClient;

public final class StandInServer {
    /** The key the A/B endpoint signs with: the app's (settings.xml ab_test_sign_key). */
    public static final String AB_SIGN_KEY = "YOUR_AB_SIGN_KEY";
    /** The key push reports are signed with: the app's push key (MNWSDK's). */
    public static final String PUSH_SIGN_KEY = "YOUR_PUSH_KEY";

    private static HttpServer server;
    /** The unified tokens the logins gave, each to its user id. */
    private static final Map<String, String> issued = new ConcurrentHashMap<>();
    /** The users by id; own accounts and phones to their user ids. */
    private static final Map<String, User> users = new ConcurrentHashMap<>();
    private static final Map<String, String> accounts = new ConcurrentHashMap<>();
    private static final Map<String, String> phones = new ConcurrentHashMap<>();
    /** The verification codes issued, by purpose and who: {code, phone it was sent to}. */
    private static final Map<String, String[]> codes = new ConcurrentHashMap<>();
    /** The last code sent to each phone (area code and number): the SMS a phone would get. */
    private static final Map<String, String> sms = new ConcurrentHashMap<>();
    /** A minor's play time a day, in seconds. */
    public static final int MINOR_DAILY_SECONDS = 3600;
    /** Whether logins ask real-name verification; only test code sets it. */
    public static volatile boolean realNameAuth;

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
            route("/json/login/thirdLogin", StandInServer::thirdLogin);
            route("/json/login/thirdBind", StandInServer::thirdBind);
            route("/json/login/ownLogin", StandInServer::ownLogin);
            route("/json/account/register", StandInServer::register);
            route("/json/account/queryAccountInfo", r -> withUser(r, StandInServer::accountInfo));
            route("/json/account/getVerCode", StandInServer::verCode);
            route("/json/account/getBindVerCode", r -> withUser(r, StandInServer::bindVerCode));
            route("/json/account/bindOrUnbind", r -> withUser(r, StandInServer::bindOrUnbind));
            route("/json/account/resetPassword", StandInServer::resetPassword);
            route("/json/account/authenticateID", StandInServer::authenticateID);
            route("/json/user/logout", r -> withUser(r, (body, user) -> {
                issued.remove(body.getString("unifiedToken"));
                return ok(null);
            }));
            route("/json/user/remainPlayTime", r -> withUser(r, (body, user) -> ok(new JSONObject().put("remainTime", user.remainTime()))));
            route("/json/user/thirdUserList", r -> withUser(r, (body, user) -> ok(new JSONObject().put("thirdInfos", user.thirds))));
            route("/json/user/antiAddiction", r -> withUser(r, (body, user) ->
                    ok(new JSONObject().put("antiAddictionResult", user.realNameAuthStatus == 3 && user.remainTime() == 0 ? 2 : 1))));
            route("/json/attribution/report", StandInServer::attribution);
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
     * k=v joined by '&' + body + key). A valid request gets code 0, the device's group, chosen
     * from its parameters, and whether it is in the test (hit: half the device ids, by their hash);
     * a wrong signature gets code 403.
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
                .put("hit", Math.abs(device.optString("device_id").hashCode()) % 2 == 0)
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
        return ok(token(user(body, kind + "|" + body.getString(fields[0])), true));
    }

    /**
     * A provider's login; a one-tap carrier login (SHANYAN) signs in the account of the phone whose
     * number the carrier (the ShanYan stand-in) gave its token for, as phone login does.
     */
    private static String thirdLogin(Request request) throws Exception {
        JSONObject body = new JSONObject(request.body);
        if (!"SHANYAN".equals(body.optString("loginType"))) {
            return login(request, body.optString("loginType"), "openId", "thirdToken");
        }
        String phone = OneKeyLoginManager.phoneOf(body.optString("thirdToken"));
        return phone == null ? fail("token invalid") : ok(token(phoneUser(body, phone), true));
    }

    /**
     * A third account's bind: success when the unified token is one a login gave and the provider's
     * open id and token come with it.
     */
    private static String thirdBind(Request request) throws Exception {
        JSONObject body = new JSONObject(request.body);
        boolean valid = issued.containsKey(body.optString("unifiedToken"))
                && !body.optString("openId").isEmpty() && !body.optString("thirdToken").isEmpty();
        if (valid) {
            users.get(issued.get(body.getString("unifiedToken"))).thirds.put(new JSONObject().put("openId", body.get("openId"))
                    .put("thirdUserName", body.opt("thirdUserName")).put("thirdUserNick", body.opt("thirdUserNick")));
        }
        return new JSONObject().put("success", valid).put("errorMsg", valid ? "" : "invalid token").toString();
    }

    /** The last verification code sent to the phone (area code and number), or null. */
    public static String sentCode(String areaCode, String phone) {
        return sms.get(areaCode + phone);
    }

    /** One user: its own account and phone, its real-name state, its bound providers, today's play. */
    private static final class User {
        final String id;
        String accountNum;
        String passwordHash;
        String phone;
        int realNameAuthStatus;
        int age;
        final org.json.JSONArray thirds = new org.json.JSONArray();
        long playDay = -1;
        long playStart;

        User(String id) {
            this.id = id;
        }

        /** A minor plays MINOR_DAILY_SECONDS a day from the first login of the day; others the day's rest. */
        int remainTime() {
            long now = System.currentTimeMillis();
            long dayLeft = 86_400 - (now / 1000) % 86_400;
            return (int) (realNameAuthStatus == 3 ? Math.min(dayLeft, Math.max(0, MINOR_DAILY_SECONDS - (now - playStart) / 1000)) : dayLeft);
        }
    }

    private interface UserEndpoint {
        String answer(JSONObject body, User user) throws Exception;
    }

    /** The user whose id is derived from the app and who signs in; made on first sight. */
    private static User user(JSONObject body, String who) throws Exception {
        String userId = md5(body.optString("tenementId") + "|" + who).substring(0, 16);
        return users.computeIfAbsent(userId, User::new);
    }

    /** A new unified token for the user, with its real-name state; its play day starts. */
    private static JSONObject token(User user, boolean isLogin) throws Exception {
        String unifiedToken = UUID.randomUUID().toString();
        issued.put(unifiedToken, user.id);
        long day = System.currentTimeMillis() / 86_400_000L;
        if (user.playDay != day) {
            user.playDay = day;
            user.playStart = System.currentTimeMillis();
        }
        return new JSONObject().put("userId", user.id).put("unifiedToken", unifiedToken).put("isLogin", isLogin)
                .put("openRealNameAuth", realNameAuth ? 0 : 1).put("realNameAuthStatus", user.realNameAuthStatus)
                .put("age", user.age);
    }

    private static String ok(Object data) throws Exception {
        return new JSONObject().put("success", true).put("errorMsg", "").put("data", data == null ? JSONObject.NULL : data).toString();
    }

    private static String fail(String errorMsg) throws Exception {
        return new JSONObject().put("success", false).put("errorMsg", errorMsg).toString();
    }

    /** An endpoint for the user of the body's unified token; an unknown token fails. */
    private static String withUser(Request request, UserEndpoint endpoint) throws Exception {
        JSONObject body = new JSONObject(request.body);
        String userId = issued.get(body.optString("unifiedToken"));
        return userId == null ? fail("token invalid") : endpoint.answer(body, users.get(userId));
    }

    /** A new code for the purpose, sent to the phone. */
    private static String sendCode(String key, String phone) throws Exception {
        String code = String.format("%06d", new java.security.SecureRandom().nextInt(1_000_000));
        codes.put(key, new String[]{code, phone});
        sms.put(phone, code);
        return ok("验证码已发送");
    }

    /** The phone the code for the purpose went to, when the code is the one issued, which it uses up. */
    private static String useCode(String key, String code) {
        String[] issuedCode = codes.get(key);
        return issuedCode != null && issuedCode[0].equals(code) && codes.remove(key, issuedCode) ? issuedCode[1] : null;
    }

    /** The own account by its name or its user id. */
    private static User account(String accountNum) {
        String userId = accounts.getOrDefault(accountNum, accountNum);
        return users.get(userId);
    }

    /** Own login: OWN_ACCOUNT by name and password, OWN_PHONE by the login code sent to the phone. */
    private static String ownLogin(Request request) throws Exception {
        JSONObject body = new JSONObject(request.body);
        if ("OWN_PHONE".equals(body.optString("loginType"))) {
            String phone = body.optString("phoneAreaCode") + body.optString("phone");
            if (body.optString("phone").isEmpty() || !phone.equals(useCode("login|" + phone, body.optString("verifyCode")))) {
                return fail("验证码错误");
            }
            return ok(token(phoneUser(body, phone), true));
        }
        User user = users.get(accounts.getOrDefault(body.optString("accountNum"), ""));
        if (user == null || !user.passwordHash.equals(md5(body.optString("passWord")))) {
            return fail("账号或密码错误");
        }
        return ok(token(user, true));
    }

    /** The user of the phone (area code and number); made on first sight. */
    private static User phoneUser(JSONObject body, String phone) throws Exception {
        User user = phones.containsKey(phone) ? users.get(phones.get(phone)) : user(body, "phone|" + phone);
        user.phone = phone;
        phones.put(phone, user.id);
        return user;
    }

    private static String register(Request request) throws Exception {
        JSONObject body = new JSONObject(request.body);
        String accountNum = body.optString("accountNum");
        if (accountNum.isEmpty() || body.optString("passWord").isEmpty()) {
            return fail("账号和密码不能为空");
        }
        if (accounts.containsKey(accountNum)) {
            return fail("账号已存在");
        }
        User user = user(body, "account|" + accountNum);
        user.accountNum = accountNum;
        user.passwordHash = md5(body.getString("passWord"));
        accounts.put(accountNum, user.id);
        return ok(token(user, false));
    }

    private static String accountInfo(JSONObject body, User user) throws Exception {
        return ok(new JSONObject().put("userId", user.id).put("accountNum", user.accountNum).put("phone", user.phone)
                .put("realNameAuthStatus", user.realNameAuthStatus));
    }

    /** A login code to the phone, or a password-reset code to the phone of the account (by name or token). */
    private static String verCode(Request request) throws Exception {
        JSONObject body = new JSONObject(request.body);
        if ("phone_getVerCode".equals(body.optString("verCodeType"))) {
            String phone = body.optString("phoneAreaCode") + body.optString("accountNum");
            return body.optString("accountNum").isEmpty() ? fail("手机号不能为空") : sendCode("login|" + phone, phone);
        }
        User user = body.has("unifiedToken") ? users.get(issued.getOrDefault(body.getString("unifiedToken"), ""))
                : account(body.optString("accountNum"));
        if (user == null || user.phone == null) {
            return fail("账号未绑定手机");
        }
        return sendCode("reset|" + user.id, user.phone);
    }

    /** A code to bind the phone given, or to unbind the phone bound. */
    private static String bindVerCode(JSONObject body, User user) throws Exception {
        if ("get_bind_phone_vcode".equals(body.optString("bindOrNotVCodeType"))) {
            String phone = body.optString("phoneAreaCode") + body.optString("phone");
            return body.optString("phone").isEmpty() || phones.containsKey(phone) ? fail("手机号不可绑定") : sendCode("bind|" + user.id, phone);
        }
        return user.phone == null ? fail("账号未绑定手机") : sendCode("unbind|" + user.id, user.phone);
    }

    /** Type 1 binds the phone that got the code, 2 unbinds the phone. */
    private static String bindOrUnbind(JSONObject body, User user) throws Exception {
        boolean bind = body.optInt("bindOrUnbindType") == 1;
        String phone = useCode((bind ? "bind|" : "unbind|") + user.id, body.optString("vCode"));
        if (phone == null) {
            return fail("验证码错误");
        }
        if (bind) {
            user.phone = phone;
            phones.put(phone, user.id);
        } else {
            phones.remove(user.phone);
            user.phone = null;
        }
        return ok(bind ? "绑定成功" : "解绑成功");
    }

    private static String resetPassword(Request request) throws Exception {
        JSONObject body = new JSONObject(request.body);
        User user = account(body.optString("accountNum"));
        if (user == null || user.accountNum == null || body.optString("newPassword").isEmpty()
                || useCode("reset|" + user.id, body.optString("verifyCode")) == null) {
            return fail("验证码错误");
        }
        user.passwordHash = md5(body.getString("newPassword"));
        return ok("密码已重置");
    }

    /**
     * Real name: a name and an 18-character ID card number whose check character and birth date
     * are right; the age is from the birth date: 2 adult, 3 minor.
     */
    private static String authenticateID(Request request) throws Exception {
        JSONObject body = new JSONObject(request.body);
        User user = users.get(body.optString("userId"));
        String idCard = body.optString("idCard").toUpperCase(java.util.Locale.ROOT);
        if (user == null || body.optString("idName").isEmpty() || !idCard.matches("\\d{17}[\\dX]")) {
            return fail("身份信息有误");
        }
        int sum = 0;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * weights[i];
        }
        java.time.LocalDate birth;
        try {
            birth = java.time.LocalDate.parse(idCard.substring(6, 14), java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
        } catch (java.time.format.DateTimeParseException e) {
            return fail("身份信息有误");
        }
        if ("10X98765432".charAt(sum % 11) != idCard.charAt(17) || birth.isAfter(java.time.LocalDate.now())) {
            return fail("身份信息有误");
        }
        user.age = java.time.Period.between(birth, java.time.LocalDate.now()).getYears();
        user.realNameAuthStatus = user.age >= 18 ? 2 : 3;
        return ok(new JSONObject().put("realNameAuthStatus", user.realNameAuthStatus).put("age", user.age).put("isChild", user.age < 18));
    }

    /**
     * An attribution report (login, role, payment or event) of an app (adId) for a user: success
     * with the report's key (user, role, order or event id).
     */
    private static String attribution(Request request) throws Exception {
        JSONObject body = new JSONObject(request.body);
        JSONObject data = body.optJSONObject("data");
        String key = data == null ? "" : switch (body.optString("type")) {
            case "login" -> data.optString("userId");
            case "role" -> data.optString("userId").isEmpty() ? "" : data.optString("id");
            case "payment" -> data.optString("userid").isEmpty() ? "" : data.optString("orderID");
            case "event" -> data.optString("userId").isEmpty() ? "" : data.optString("eventId");
            default -> "";
        };
        return body.optInt("adId") == 0 || key.isEmpty() ? fail("incomplete report") : ok(key);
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
