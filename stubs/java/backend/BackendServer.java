// Stand-in for the app's backend (retrofit/Api.kt), which can't be had: an in-memory HTTP server on loopback.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The backend of the NPPV patient app, small and in memory: accounts, SMS codes (written to
 * stdout, there is no SMS gateway), tokens, rings, ventilators and their parameters, monitoring
 * schedules, reports, uploaded files (served back by URL), app and ring firmware versions, areas,
 * IM messages and device logs. Answers are JSON envelopes {code, data, errorDetail, msg, tid}
 * with HTTP 200; code "1" is success, "11" token missing/invalid/expired, "8" logged in elsewhere,
 * "13" ventilator bound to someone else, "14" ventilator not activated, "2" any other refusal (the app reads 0 as "no answer yet").
 */
public class BackendServer {
    /** The key the app encrypts passwords with (LoginViewModel): AES/ECB/PKCS5Padding, Base64. */
    static final String AES_KEY = "YOUR_AES_KEY_16B";
    static final long SMS_TTL_MS = 5 * 60_000L;
    static final long TOKEN_TTL_MS = 30L * 24 * 3600_000L;
    static final String[] MASKS = {"鼻罩", "全面罩", "鼻枕"};
    static final String[] LEAKS = {"关闭", "15秒", "30秒"};

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Route> routes = new HashMap<>();

    // ---- the store (guarded by this) ----
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Sms> smsCodes = new HashMap<>();
    private final Map<String, String> lastSmsCodes = new HashMap<>();
    private String lastSmsPhone;
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Ring> rings = new HashMap<>();
    private final Map<String, Ventilator> ventilators = new LinkedHashMap<>();
    private final List<Area> areas;
    private final List<String> phList;
    private final Map<Integer, StoredFile> files = new HashMap<>();
    private final List<Release> appVersions = new ArrayList<>();
    private final List<Release> firmwares = new ArrayList<>();
    private final List<ImMessage> imMessages = new ArrayList<>();
    private final List<Map<String, Object>> reports = new ArrayList<>();
    private final List<Map<String, Object>> errorLogs = new ArrayList<>();
    private final List<Map<String, Object>> deviceLogs = new ArrayList<>();
    private final Map<String, String> perspectiveByToken = new HashMap<>();
    private volatile String lastPerspectiveId;
    private final String imAppKey = hex(8), imClientId = hex(8), imClientSecret = hex(16);
    private int userSeq = 10000, seq = 1;

    // ---- records ----
    static class User {
        int id, groupId, imUserId;
        String mobile, passwordHash, cid, linkId, gmtCreate;
        int perfectInfo = 1; // 1: profile not complete yet, 0: complete (as the app reads it)
        String name, birthday, height, weight, address, illness, ph, hospitalName;
        String bedTime = "", wakeUpTime = "", contactTime = "";
        Integer sex, areaId, communicationFrequency, hospitalId;
        String ringSn, ventilatorSn;
        int timingOpenState = 1; // monitoring schedule: 0 on, 1 off (as the app reads it)
        String timingStart = "", timingEnd = "";
    }

    static class Sms { String code; long expires; }

    enum SessionState { ACTIVE, SUPERSEDED, ENDED }

    static class Session {
        String token; int uid; long created; SessionState state = SessionState.ACTIVE;
    }

    static class Ring {
        int id; Integer uid; String sn, mac, name, linkToken, gmtCreate, gmtModify; int hrvSwitch = 1;
    }

    static class Ventilator {
        int id; Integer uid;
        String sn, model, chip, version, productTime, treatmentMode;
        boolean activated;
        String mask = "0", humidifyLevel = "2", leakAlarm = "0", cureDelay = "0";
        String intelligentStart = "1", intelligentStop = "1";
    }

    static class Area {
        int id, pid, level; String name, shortname, mergerName, code, pinyin, zipCode;
    }

    static class Seed { List<String> phList; List<Ventilator> ventilators; List<Account> accounts; }

    /** A seeded account: a user with its password. */
    static class Account extends User { String password; }

    static class StoredFile { int id; String name, contentType; byte[] bytes; }

    static class Release { int id; String version, url, gmtCreate; }

    static class ImMessage {
        int id, groupId, fromUid, fromType, chatType, messageType;
        String fromName, message, gmtCreate, thirdPartyId;
        boolean read;
    }

    /** A refusal: becomes an envelope with this code and message. */
    static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;
        Fail(String code, String msg) { super(msg); this.code = code; }
    }

    interface Route { Object handle(Req r); }

    /** One request as the handlers see it. */
    static class Req {
        String method, path, token, perspectiveId, contentType;
        Map<String, String> query = new HashMap<>();
        byte[] body;
        JsonObject json;

        JsonObject json() {
            if (json == null) {
                try {
                    JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                    if (!e.isJsonObject()) throw new Fail("400", "请求体格式错误");
                    json = e.getAsJsonObject();
                } catch (RuntimeException e) {
                    if (e instanceof Fail) throw e;
                    throw new Fail("400", "请求体格式错误");
                }
            }
            return json;
        }

        String str(String key) {
            JsonElement e = json().get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        Integer integer(String key) {
            JsonElement e = json().get(key);
            if (e == null || e.isJsonNull()) return null;
            try { return e.getAsInt(); } catch (RuntimeException x) { throw new Fail("400", "参数 " + key + " 不是整数"); }
        }

        String param(String key) { return query.get(key); }
    }

    // ================= lifecycle =================

    private BackendServer(int port) throws IOException {
        areas = GSON.fromJson(resource("/backend/areas.json"), new TypeToken<List<Area>>() {}.getType());
        Seed seed = GSON.fromJson(resource("/backend/seed.json"), Seed.class);
        phList = seed.phList;
        for (Ventilator v : seed.ventilators) addVentilator(v.sn, v.model, v.activated, v);
        for (Account u : seed.accounts) add(u).passwordHash = hash(u.password);
        routes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
    }

    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("backend could not start on port " + port, e);
        }
    }

    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer s = start(port);
        System.out.println("backend listening on " + s.url());
        Thread.currentThread().join();
    }

    // ================= helpers for tests and operators =================

    /** The last SMS code made for this phone (also written to stdout), or null. */
    public synchronized String lastSmsCode(String phone) { return lastSmsCodes.get(phone); }

    /** The last SMS code made, for the phone last asked for one, or null. */
    public synchronized String lastSmsCode() { return lastSmsCodes.get(lastSmsPhone); }

    /** The X-Perspective-Id header of the latest request (null when that request had none). */
    public String lastPerspectiveId() { return lastPerspectiveId; }

    /** The device logs received (uploadDeviceLog and xyDeviceLog/save), oldest first. */
    public synchronized List<Map<String, Object>> deviceLogs() { return new ArrayList<>(deviceLogs); }

    /** Makes versionNo the newest app version, with the apk served by URL. */
    public synchronized void publishAppVersion(String versionNo, byte[] apk) {
        Release r = new Release();
        r.id = seq++;
        r.version = versionNo;
        r.url = fileUrl(store("nppvpatient-" + versionNo + ".apk", "application/vnd.android.package-archive", apk));
        r.gmtCreate = now();
        appVersions.add(r);
        log("published app version " + versionNo + " at " + r.url);
    }

    /** Publishes ring firmware (a DFU zip); rings whose version has the same major.minor and is older get it. */
    public synchronized void publishRingFirmware(String version, byte[] zip) {
        Release r = new Release();
        r.id = seq++;
        r.version = version;
        r.url = fileUrl(store("ring-" + version + ".zip", "application/zip", zip));
        r.gmtCreate = now();
        firmwares.add(r);
        log("published ring firmware " + version + " at " + r.url);
    }

    /** Adds (or replaces) a known ventilator serial number. */
    public synchronized void addVentilator(String sn, String model, boolean activated) {
        addVentilator(sn, model, activated, null);
    }

    /** A message from the care team into this user's IM group, unread (as a doctor would send). */
    public synchronized void postMessage(String phone, String text) {
        User u = byMobile(phone);
        if (u == null) throw new IllegalArgumentException("no account for " + phone);
        ImMessage m = new ImMessage();
        m.id = seq++;
        m.groupId = u.groupId;
        m.fromUid = 0;
        m.fromType = 2;
        m.fromName = "医生";
        m.chatType = 2;
        m.messageType = 1;
        m.message = text;
        m.gmtCreate = now();
        m.thirdPartyId = hex(8);
        imMessages.add(m);
    }

    private void addVentilator(String sn, String model, boolean activated, Ventilator from) {
        Ventilator v = from != null ? from : new Ventilator();
        Ventilator old = ventilators.get(sn.toUpperCase());
        v.id = old != null ? old.id : seq++;
        v.sn = sn.toUpperCase();
        v.model = model;
        v.activated = activated;
        if (v.chip == null) v.chip = "STM32F407";
        if (v.version == null) v.version = "1.0.0";
        if (v.productTime == null) v.productTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (v.treatmentMode == null) v.treatmentMode = "S/T";
        if (old != null) v.uid = old.uid;
        ventilators.put(v.sn, v);
    }

    // ================= HTTP =================

    private void exchange(HttpExchange ex) throws IOException {
        try (ex) {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getPath();
            r.token = ex.getRequestHeaders().getFirst("token");
            r.perspectiveId = ex.getRequestHeaders().getFirst("X-Perspective-Id");
            r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) r.query.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
            }
            r.body = ex.getRequestBody().readAllBytes();
            lastPerspectiveId = r.perspectiveId;
            if (r.token != null && !r.token.isEmpty()) {
                synchronized (this) {
                    if (r.perspectiveId != null) perspectiveByToken.put(r.token, r.perspectiveId);
                    else perspectiveByToken.remove(r.token);
                }
            }
            if (r.path.startsWith("/files/") && "GET".equals(r.method)) {
                serveFile(ex, r);
                return;
            }
            Route route = routes.get(r.method + " " + r.path);
            if (route == null) {
                log(r.method + " " + r.path + " -> 404");
                send(ex, 404, "application/json; charset=utf-8", GSON.toJson(envelope("404", null, "not found")).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, Object> answer;
            try {
                synchronized (this) {
                    Object data = route.handle(r);
                    answer = data instanceof Ok ? ((Ok) data).map : envelope("1", data, "成功");
                }
            } catch (Fail f) {
                answer = envelope(f.code, null, f.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                answer = envelope("500", null, "服务器内部错误");
                answer.put("errorDetail", String.valueOf(e));
            }
            log(r.method + " " + r.path + " -> " + answer.get("code"));
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serveFile(HttpExchange ex, Req r) throws IOException {
        String rest = r.path.substring("/files/".length());
        int slash = rest.indexOf('/');
        StoredFile f = null;
        try {
            int id = Integer.parseInt(slash < 0 ? rest : rest.substring(0, slash));
            synchronized (this) { f = files.get(id); }
        } catch (NumberFormatException ignored) {
        }
        if (f == null) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        log("GET " + r.path + " -> " + f.bytes.length + " bytes");
        send(ex, 200, f.contentType, f.bytes);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) try (OutputStream o = ex.getResponseBody()) { o.write(bytes); }
    }

    /** A success whose message differs from the default. */
    static class Ok {
        final Map<String, Object> map;
        Ok(Object data, String msg) { map = envelope("1", data, msg); }
    }

    static Map<String, Object> envelope(String code, Object data, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("data", data);
        m.put("errorDetail", null);
        m.put("msg", msg);
        m.put("tid", UUID.randomUUID().toString().replace("-", ""));
        return m;
    }

    private void get(String path, Route r) { routes.put("GET " + path, r); }

    private void post(String path, Route r) { routes.put("POST " + path, r); }

    // ================= routes =================

    private void routes() {
        String a = "/api/assistant/app/";
        // accounts
        post("/api/assistant/base/sms/seed", this::smsSeed);
        post(a + "user/auth/register", this::register);
        post(a + "user/auth/loginPhone", this::loginPhone);
        post(a + "user/auth/v2/login", this::loginPassword);
        post(a + "user/v2/changePassword", this::changePassword);
        get(a + "user/logout", r -> { session(r).state = SessionState.ENDED; return new Ok(true, "已退出登录"); });
        get(a + "user/cancellation", this::cancellation);
        get(a + "user/load", this::userLoad);
        post(a + "user/updateInfo", this::updateInfo);
        get(a + "user/phList", r -> new ArrayList<>(phList));
        get("/api/assistant/area/listByPid", this::areaList);
        post(a + "version/getTheLatestVersion", this::latestVersion);
        // ring
        get(a + "ring/loadLinkId", this::ringLinkId);
        post(a + "ring/add", this::ringAdd);
        get(a + "ring/loadByUid", r -> { User u = auth(r); Ring g = u.ringSn == null ? null : rings.get(u.ringSn); return g == null ? null : ringData(g, u, true); });
        get(a + "ring/unbinding", this::ringUnbind);
        get(a + "ring/timing/load", this::timingLoad);
        post(a + "ring/timing/setUp", this::timingSetUp);
        get(a + "ring/v2/newestVersion", this::newestFirmware);
        post(a + "xyRingReport/save", this::ringReport);
        post(a + "ring/savaErrorLog", r -> { User u = auth(r); return keep(errorLogs, r, u.id); });
        // ventilator
        get(a + "device/loadBySn", this::ventilatorBySn);
        post(a + "device/bind", this::ventilatorBind);
        post(a + "device/unBind", this::ventilatorUnbind);
        get(a + "device/loadByUid", r -> { User u = auth(r); Ventilator v = u.ventilatorSn == null ? null : ventilators.get(u.ventilatorSn); return v == null ? null : ventilatorData(v); });
        get(a + "device/queryParameter", this::queryParameter);
        post(a + "device/updateParameter", this::updateParameter);
        // files and logs
        post("/api/assistant/base/aly/oss/upload", r -> { auth(r); return upload(r); });
        post("/sleep_app/base/aly/oss/uploadFileFileName", this::upload);
        post("/sleep_app/base/aly/oss/uploadDeviceLog", this::uploadDeviceLog);
        post("/sleep_app/base/xyDeviceLog/save", r -> keep(deviceLogs, r, null));
        // messages and IM
        get(a + "messages/unreadCount", r -> unread(auth(r)));
        get(a + "im/unreadMessage", r -> unread(auth(r)));
        get(a + "im/loadAppInfo", r -> { auth(r); return map("appKey", imAppKey, "clientId", imClientId, "clientSecret", imClientSecret); });
        get(a + "im/loadUserImToken", this::imToken);
        post(a + "im/imMessageList", this::imMessageList);
        post(a + "im/sendMessage", this::imSend);
        post(a + "im/readAllMsg", this::imReadAll);
    }

    // ---- accounts ----

    private Object smsSeed(Req r) {
        String phone = phone(r.str("toPhone"));
        Sms s = new Sms();
        s.code = String.format("%06d", RANDOM.nextInt(1_000_000));
        s.expires = System.currentTimeMillis() + SMS_TTL_MS;
        smsCodes.put(phone, s);
        lastSmsCodes.put(phone, s.code);
        lastSmsPhone = phone;
        System.out.println("sms code for " + phone + ": " + s.code);
        return new Ok(null, "验证码已发送");
    }

    private Object register(Req r) {
        String phone = phone(r.str("mobile") != null && !r.str("mobile").isBlank() ? r.str("mobile") : r.str("phone"));
        if (byMobile(phone) != null) throw new Fail("2", "该手机号已注册，请直接登录");
        useCode(phone, r.str("verificationCode"));
        User u = new User();
        u.mobile = phone;
        return new Ok(login(add(u), r.str("cid"), false), "注册成功");
    }

    /** Gives u an id, an IM group and user, and keeps it as an account. */
    private User add(User u) {
        u.id = ++userSeq;
        u.groupId = seq++;
        u.imUserId = seq++;
        u.linkId = hex(12);
        u.gmtCreate = now();
        users.put(u.id, u);
        return u;
    }

    private Object loginPhone(Req r) {
        String phone = phone(r.str("phone") != null && !r.str("phone").isBlank() ? r.str("phone") : r.str("mobile"));
        User u = byMobile(phone);
        if (u == null) throw new Fail("2", "该手机号未注册，请先注册");
        useCode(phone, r.str("verificationCode"));
        return new Ok(login(u, r.str("cid"), false), "登录成功");
    }

    private Object loginPassword(Req r) {
        String phone = phone(r.str("mobile"));
        String enc = r.str("passWord");
        if (enc == null || enc.isBlank()) throw new Fail("2", "请输入密码");
        String password = decrypt(enc);
        if (password == null) throw new Fail("2", "密码格式错误");
        User u = byMobile(phone);
        if (u == null) throw new Fail("2", "账号或密码错误");
        if (u.passwordHash == null) throw new Fail("2", "该账号尚未设置密码，请使用验证码登录");
        if (!u.passwordHash.equals(hash(password))) throw new Fail("2", "账号或密码错误");
        return new Ok(login(u, r.str("cid"), weak(password)), "登录成功");
    }

    /** A fresh token for u; every older token of u answers "8" from now on. */
    private Map<String, Object> login(User u, String cid, boolean weakPassword) {
        for (Session s : sessions.values())
            if (s.uid == u.id && s.state == SessionState.ACTIVE) s.state = SessionState.SUPERSEDED;
        Session s = new Session();
        s.token = hex(16);
        s.uid = u.id;
        s.created = System.currentTimeMillis();
        sessions.put(s.token, s);
        if (cid != null && !cid.isBlank()) u.cid = cid;
        return map("perfectInfo", u.perfectInfo, "token", s.token, "uid", u.id, "weakPassword", weakPassword);
    }

    private Object changePassword(Req r) {
        String phone = phone(r.str("phone"));
        User u = byMobile(phone);
        if (u == null) throw new Fail("2", "该手机号未注册");
        String p1 = plainOrDecrypted(r.str("newPassword")), p2 = plainOrDecrypted(r.str("duplicatePassword"));
        if (p1 == null || p1.isEmpty()) throw new Fail("2", "请输入新密码");
        if (!p1.equals(p2)) throw new Fail("2", "两次输入的密码不一致");
        if (p1.length() < 6 || p1.length() > 20) throw new Fail("2", "密码长度应为6-20位");
        useCode(phone, r.str("verificationCode"));
        u.passwordHash = hash(p1);
        return new Ok(null, "密码修改成功");
    }

    private Object cancellation(Req r) {
        User u = auth(r);
        for (Session s : sessions.values()) if (s.uid == u.id) s.state = SessionState.ENDED;
        if (u.ringSn != null && rings.containsKey(u.ringSn)) rings.get(u.ringSn).uid = null;
        if (u.ventilatorSn != null && ventilators.containsKey(u.ventilatorSn)) ventilators.get(u.ventilatorSn).uid = null;
        imMessages.removeIf(m -> m.groupId == u.groupId);
        users.remove(u.id);
        return new Ok(true, "账号已注销");
    }

    private Object userLoad(Req r) {
        User u = auth(r);
        String view = perspectiveByToken.get(r.token); // the family member's view chosen on this token, if any
        if (view != null && !view.isBlank()) {
            User other = null;
            try { other = users.get(Integer.parseInt(view.trim())); } catch (NumberFormatException ignored) { }
            if (other == null) throw new Fail("2", "无权查看该用户");
            u = other;
        }
        Area district = u.areaId == null ? null : area(u.areaId);
        Area city = district == null ? null : area(district.pid);
        Area province = city == null ? null : area(city.pid);
        return map("address", u.address, "age", age(u.birthday), "area", areaRef(district), "areaId", u.areaId,
                "bedTime", u.bedTime, "birthday", u.birthday, "city", areaRef(city),
                "communicationFrequency", u.communicationFrequency, "contactTime", u.contactTime, "height", u.height,
                "hospitalId", u.hospitalId, "hospitalName", u.hospitalName, "id", u.id, "illness", u.illness,
                "mobile", u.mobile, "name", u.name, "perfectInfo", u.perfectInfo, "ph", u.ph,
                "province", areaRef(province), "sex", u.sex, "wakeUpTime", u.wakeUpTime, "weight", u.weight);
    }

    private Object updateInfo(Req r) {
        User u = auth(r);
        Integer areaId = r.integer("areaId");
        if (areaId != null && area(areaId) == null) throw new Fail("2", "所选地区不存在");
        String name = r.str("name");
        if ((name == null || name.isBlank()) && (u.name == null || u.name.isBlank())) throw new Fail("2", "请填写姓名");
        String birthday = r.str("birthday");
        if (birthday != null && !birthday.isEmpty()) {
            try { LocalDate.parse(birthday); } catch (RuntimeException e) { throw new Fail("2", "出生日期格式应为yyyy-MM-dd"); }
        }
        Integer sex = r.integer("sex");
        if (sex != null && (sex < 0 || sex > 2)) throw new Fail("2", "性别取值错误");
        if (name != null && !name.isBlank()) u.name = name.trim();
        if (areaId != null) u.areaId = areaId;
        if (sex != null) u.sex = sex;
        if (birthday != null) u.birthday = birthday;
        if (r.str("address") != null) u.address = r.str("address");
        if (r.str("bedTime") != null) u.bedTime = r.str("bedTime");
        if (r.str("wakeUpTime") != null) u.wakeUpTime = r.str("wakeUpTime");
        if (r.str("contactTime") != null) u.contactTime = r.str("contactTime");
        if (r.integer("communicationFrequency") != null) u.communicationFrequency = r.integer("communicationFrequency");
        if (r.str("height") != null) u.height = r.str("height");
        if (r.str("weight") != null) u.weight = r.str("weight");
        if (r.str("illness") != null) u.illness = r.str("illness");
        if (r.str("ph") != null) u.ph = r.str("ph");
        u.perfectInfo = 0;
        return new Ok(u.id, "保存成功");
    }

    private Object areaList(Req r) {
        int pid;
        try { pid = Integer.parseInt(r.param("pid") == null ? "0" : r.param("pid")); } catch (NumberFormatException e) { throw new Fail("400", "pid 不是整数"); }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Area x : areas)
            if (x.pid == pid) out.add(map("code", x.code, "id", x.id, "level", x.level, "mergerName", x.mergerName, "name", x.name,
                    "pid", x.pid, "pinyin", x.pinyin, "shortname", x.shortname, "zipCode", x.zipCode));
        return out;
    }

    private Object latestVersion(Req r) {
        r.json(); // market, systemType, appType: one app, one list
        Release best = null;
        for (Release x : appVersions) if (best == null || compareVersions(x.version, best.version) > 0) best = x;
        if (best == null) return new Ok(null, "暂无版本信息");
        return map("id", best.id, "versionNo", best.version, "downloadAddress", best.url, "gmtCreate", best.gmtCreate);
    }

    // ---- ring ----

    private Object ringLinkId(Req r) {
        User u = auth(r);
        String sn = required(r.param("sn"), "sn");
        Ring g = rings.get(sn);
        if (g != null && g.uid != null && g.uid != u.id) throw new Fail("2", "该戒指已被其他账号绑定");
        return u.linkId;
    }

    private Object ringAdd(Req r) {
        User u = auth(r);
        String sn = required(r.str("sn"), "sn");
        Ring g = rings.get(sn);
        if (g != null && g.uid != null && g.uid != u.id) throw new Fail("2", "该戒指已被其他账号绑定");
        if (u.ringSn != null && !u.ringSn.equals(sn) && rings.containsKey(u.ringSn)) rings.get(u.ringSn).uid = null;
        if (g == null) {
            g = new Ring();
            g.id = seq++;
            g.sn = sn;
            g.gmtCreate = now();
            rings.put(sn, g);
        }
        g.uid = u.id;
        g.mac = r.str("mac");
        g.name = r.str("name");
        g.linkToken = r.str("linkToken");
        g.gmtModify = now();
        u.ringSn = sn;
        return new Ok(ringData(g, u, false), "绑定成功");
    }

    private Map<String, Object> ringData(Ring g, User u, boolean withName) {
        Map<String, Object> m = map("endTime", u.timingEnd, "gmtCreate", g.gmtCreate, "gmtModify", g.gmtModify, "id", g.id,
                "linkToken", g.linkToken, "mac", g.mac, "openState", u.timingOpenState, "sn", g.sn,
                "startTime", u.timingStart, "hrvSwitch", g.hrvSwitch);
        if (withName) m.put("name", g.name);
        return m;
    }

    private Object ringUnbind(Req r) {
        User u = auth(r);
        String sn = required(r.param("sn"), "sn");
        if (!sn.equals(u.ringSn)) throw new Fail("2", "您未绑定该戒指");
        Ring g = rings.get(sn);
        if (g != null) { g.uid = null; g.linkToken = null; g.gmtModify = now(); }
        u.ringSn = null;
        return new Ok(true, "解绑成功");
    }

    private Object timingLoad(Req r) {
        User u = auth(r);
        return map("endTime", u.timingEnd, "openState", u.timingOpenState, "startTime", u.timingStart);
    }

    private Object timingSetUp(Req r) {
        User u = auth(r);
        Integer open = r.integer("openState");
        String start = r.str("startTime"), end = r.str("endTime");
        if (open == null || (open != 0 && open != 1)) throw new Fail("2", "openState 只能为0或1");
        String time = "([01]\\d|2[0-3]):[0-5]\\d(:[0-5]\\d)?";
        if (open == 0 && (start == null || end == null || !start.matches(time) || !end.matches(time)))
            throw new Fail("2", "监测时间格式应为HH:mm:ss");
        if (open == 0 && start.equals(end)) throw new Fail("2", "开始时间与结束时间不能相同");
        u.timingOpenState = open;
        if (start != null && start.matches(time)) u.timingStart = start;
        if (end != null && end.matches(time)) u.timingEnd = end;
        return new Ok(true, "设置成功");
    }

    private Object newestFirmware(Req r) {
        auth(r);
        required(r.param("sn"), "sn");
        String current = required(r.param("versionNumber"), "versionNumber");
        Release best = null;
        for (Release x : firmwares)
            if (sameLine(x.version, current) && compareVersions(x.version, current) > 0
                    && (best == null || compareVersions(x.version, best.version) > 0)) best = x;
        if (best == null) return new Ok(null, "已是最新版本");
        return map("downloadUrl", best.url, "gmtCreate", best.gmtCreate, "gmtModify", best.gmtCreate, "id", best.id,
                "versionNumber", best.version);
    }

    private Object ringReport(Req r) {
        User u = auth(r);
        String dataJson = required(r.str("dataJson"), "dataJson");
        try {
            JsonParser.parseString(dataJson);
            if (r.str("hrvDataJson") != null && !r.str("hrvDataJson").isEmpty()) JsonParser.parseString(r.str("hrvDataJson"));
        } catch (RuntimeException e) {
            throw new Fail("2", "报告数据不是合法的JSON");
        }
        return keep(reports, r, u.id);
    }

    /** Stores the request body as a record with an id and returns the id. */
    private Object keep(List<Map<String, Object>> list, Req r, Integer uid) {
        Map<String, Object> rec = GSON.fromJson(r.json(), new TypeToken<Map<String, Object>>() {}.getType());
        int id = seq++;
        rec.put("id", id);
        rec.put("uid", uid);
        rec.put("gmtCreate", now());
        list.add(rec);
        return new Ok(id, "保存成功");
    }

    // ---- ventilator ----

    /** The ventilator for sn, checked as bind would check it: unknown, bound elsewhere (13), not activated (14). */
    private Ventilator bindable(User u, String sn) {
        Ventilator v = ventilators.get(required(sn, "sn").trim().toUpperCase());
        if (v == null) throw new Fail("2", "未找到该序列号的设备，请核对后重试");
        if (v.uid != null && v.uid != u.id) throw new Fail("13", "该设备已被其他用户绑定");
        if (!v.activated) throw new Fail("14", "该设备尚未激活");
        return v;
    }

    private Object ventilatorBySn(Req r) { return ventilatorData(bindable(auth(r), r.param("sn"))); }

    private Object ventilatorBind(Req r) {
        User u = auth(r);
        Ventilator v = bindable(u, r.str("sn"));
        if (u.ventilatorSn != null && !u.ventilatorSn.equals(v.sn)) throw new Fail("2", "您已绑定其他呼吸机，请先解绑");
        v.uid = u.id;
        u.ventilatorSn = v.sn;
        return new Ok(true, "绑定成功");
    }

    private Object ventilatorUnbind(Req r) {
        User u = auth(r);
        String sn = required(r.str("sn"), "sn").trim().toUpperCase();
        if (!sn.equals(u.ventilatorSn)) throw new Fail("2", "您未绑定该设备");
        Ventilator v = ventilators.get(sn);
        if (v != null) v.uid = null;
        u.ventilatorSn = null;
        return new Ok(true, "解绑成功");
    }

    private Map<String, Object> ventilatorData(Ventilator v) {
        return map("bind", v.uid != null, "chip", v.chip, "cureState", 0, "id", v.id, "mask", MASKS[Integer.parseInt(v.mask)],
                "model", v.model, "onLine", false, "productTime", v.productTime, "sn", v.sn,
                "treatmentMode", v.treatmentMode, "version", v.version);
    }

    private Ventilator ownVentilator(User u, Integer deviceId) {
        if (deviceId == null) throw new Fail("400", "缺少参数 deviceId");
        Ventilator v = u.ventilatorSn == null ? null : ventilators.get(u.ventilatorSn);
        if (v == null || v.id != deviceId) throw new Fail("2", "您未绑定该设备");
        return v;
    }

    private Object queryParameter(Req r) {
        User u = auth(r);
        Integer id;
        try { id = r.param("deviceId") == null ? null : Integer.valueOf(r.param("deviceId")); } catch (NumberFormatException e) { throw new Fail("400", "deviceId 不是整数"); }
        Ventilator v = ownVentilator(u, id);
        List<Map<String, Object>> out = new ArrayList<>();
        out.add(param(v, 1, "mask", "面罩类型", v.mask, MASKS[Integer.parseInt(v.mask)], "0-2"));
        out.add(param(v, 2, "humidifyLevel", "湿化等级", v.humidifyLevel, v.humidifyLevel.equals("0") ? "关闭" : v.humidifyLevel + "级", "0-5"));
        out.add(param(v, 3, "cureDelay", "延迟时间", v.cureDelay, v.cureDelay.equals("0") ? "关闭" : v.cureDelay + "分钟", "0-45,step 5"));
        out.add(param(v, 4, "leakAlarm", "漏气提示时间", v.leakAlarm, LEAKS[Integer.parseInt(v.leakAlarm)], "0-2"));
        out.add(param(v, 5, "intelligentStart", "智能启动", v.intelligentStart, v.intelligentStart.equals("1") ? "开" : "关", "0-1"));
        out.add(param(v, 6, "intelligentStop", "智能停止", v.intelligentStop, v.intelligentStop.equals("1") ? "开" : "关", "0-1"));
        return out;
    }

    private static Map<String, Object> param(Ventilator v, int sort, String key, String name, String value, String label, String rules) {
        return map("authLevel", "1", "checkRules", rules, "modelCode", v.model, "paramKey", key, "paramLabel", label,
                "paramName", name, "paramType", "enum", "paramValue", value, "pressureRange", null, "show", "1",
                "sort", String.valueOf(sort), "workPattern", v.treatmentMode);
    }

    private Object updateParameter(Req r) {
        User u = auth(r);
        Ventilator v = ownVentilator(u, r.integer("deviceId"));
        String mask = ranged(r.str("mask"), 0, 2, "面罩类型"), wet = ranged(r.str("humidifyLevel"), 0, 5, "湿化等级");
        String leak = ranged(r.str("leakAlarm"), 0, 2, "漏气提示时间"), delay = ranged(r.str("cureDelay"), 0, 45, "延迟时间");
        String start = ranged(r.str("intelligentStart"), 0, 1, "智能启动"), stop = ranged(r.str("intelligentStop"), 0, 1, "智能停止");
        if (delay != null && Integer.parseInt(delay) % 5 != 0) throw new Fail("2", "延迟时间须为5分钟的整数倍");
        if (mask != null) v.mask = mask;
        if (wet != null) v.humidifyLevel = wet;
        if (leak != null) v.leakAlarm = leak;
        if (delay != null) v.cureDelay = delay;
        if (start != null) v.intelligentStart = start;
        if (stop != null) v.intelligentStop = stop;
        return new Ok(true, "修改成功");
    }

    private static String ranged(String value, int min, int max, String what) {
        if (value == null || value.isEmpty() || value.equals("null")) return null;
        try {
            int n = Integer.parseInt(value.trim());
            if (n >= min && n <= max) return String.valueOf(n);
        } catch (NumberFormatException ignored) { }
        throw new Fail("2", what + "取值错误: " + value);
    }

    // ---- files ----

    private Object upload(Req r) {
        String ct = r.contentType == null ? "" : r.contentType;
        int b = ct.indexOf("boundary=");
        if (!ct.startsWith("multipart/form-data") || b < 0) throw new Fail("400", "需要 multipart/form-data");
        String boundary = ct.substring(b + 9).split(";")[0].trim().replace("\"", "");
        byte[] fileBytes = null;
        String fileName = null, partName = null, partType = null;
        for (Part p : multipart(r.body, boundary)) {
            if (p.filename != null) { fileBytes = p.bytes; fileName = p.filename; partType = p.type; }
            else if ("fileName".equals(p.name)) partName = new String(p.bytes, StandardCharsets.UTF_8).trim();
        }
        if (fileBytes == null) throw new Fail("2", "没有收到文件");
        String name = partName != null && !partName.isEmpty() ? partName : fileName == null || fileName.isEmpty() ? "file" : fileName;
        return new Ok(fileUrl(store(name, contentType(name, partType), fileBytes)), "上传成功");
    }

    private Object uploadDeviceLog(Req r) {
        String content = r.str("logContent");
        if (content == null) throw new Fail("2", "日志内容为空");
        String hospital = r.str("hospitalName");
        String name = "device-log-" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".txt";
        String url = fileUrl(store(name, "text/plain; charset=utf-8", content.getBytes(StandardCharsets.UTF_8)));
        deviceLogs.add(map("hospitalName", hospital, "logAddress", url, "gmtCreate", now()));
        return new Ok(url, "上传成功");
    }

    private StoredFile store(String name, String type, byte[] bytes) {
        StoredFile f = new StoredFile();
        f.id = seq++;
        f.name = name;
        f.contentType = type;
        f.bytes = bytes;
        files.put(f.id, f);
        return f;
    }

    private String fileUrl(StoredFile f) {
        return url() + "files/" + f.id + "/" + URLEncoder.encode(f.name, StandardCharsets.UTF_8).replace("+", "%20");
    }

    private static String contentType(String name, String sent) {
        String n = name.toLowerCase();
        if (n.endsWith(".apk")) return "application/vnd.android.package-archive";
        if (n.endsWith(".zip")) return "application/zip";
        if (n.endsWith(".txt") || n.endsWith(".log")) return "text/plain; charset=utf-8";
        if (n.endsWith(".json")) return "application/json; charset=utf-8";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".pdf")) return "application/pdf";
        return sent != null && !sent.isEmpty() ? sent : "application/octet-stream";
    }

    static class Part { String name, filename, type; byte[] bytes; }

    /** Minimal multipart/form-data: parts between "--boundary" lines, headers, blank line, bytes. */
    static List<Part> multipart(byte[] body, String boundary) {
        List<Part> parts = new ArrayList<>();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] sep = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary line
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, sep, start);
            if (headEnd < 0 || headEnd > next) break;
            Part p = new Part();
            for (String line : new String(body, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String l = line.toLowerCase();
                if (l.startsWith("content-disposition:")) {
                    p.name = headerParam(line, "name");
                    p.filename = headerParam(line, "filename");
                } else if (l.startsWith("content-type:")) {
                    p.type = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            int dataEnd = next - 2; // CRLF before the next boundary
            p.bytes = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, dataEnd));
            parts.add(p);
            at = next;
        }
        return parts;
    }

    private static String headerParam(String line, String key) {
        for (String piece : line.split(";")) {
            String t = piece.trim();
            if (t.startsWith(key + "=")) {
                String v = t.substring(key.length() + 1).trim();
                return v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2 ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- IM and messages ----

    private int unread(User u) {
        int n = 0;
        for (ImMessage m : imMessages) if (m.groupId == u.groupId && m.fromUid != u.id && !m.read) n++;
        return n;
    }

    private Object imToken(Req r) {
        User u = auth(r);
        return map("groupId", u.groupId, "imToken", hex(16), "imUserId", u.imUserId,
                "imUserName", u.name != null ? u.name : u.mobile, "userId", u.id, "userThirdPartyId", "patient-" + u.id,
                "userType", 3);
    }

    private Object imMessageList(Req r) {
        User u = auth(r);
        Integer group = r.integer("groupId");
        if (group != null && group != 0 && group != u.groupId) throw new Fail("2", "您不在该群中");
        int pageNum = r.integer("pageNum") == null || r.integer("pageNum") < 1 ? 1 : r.integer("pageNum");
        int pageSize = r.integer("pageSize") == null || r.integer("pageSize") < 1 ? 30 : r.integer("pageSize");
        Integer index = r.integer("index");
        List<ImMessage> all = new ArrayList<>();
        for (int i = imMessages.size() - 1; i >= 0; i--) { // newest first
            ImMessage m = imMessages.get(i);
            if (m.groupId == u.groupId && (index == null || m.id < index)) all.add(m);
        }
        int from = Math.min((pageNum - 1) * pageSize, all.size()), to = Math.min(from + pageSize, all.size());
        List<Map<String, Object>> list = new ArrayList<>();
        for (ImMessage m : all.subList(from, to)) {
            Map<String, Object> who = map("imUserId", m.fromUid == u.id ? u.imUserId : 1, "userId", m.fromUid,
                    "userName", m.fromName, "userThirdPartyId", (m.fromType == 3 ? "patient-" : "doctor-") + m.fromUid,
                    "userType", m.fromType);
            list.add(map("id", m.id, "chatType", m.chatType, "fromUser", who, "gmtCreate", m.gmtCreate, "message", m.message,
                    "messageType", m.messageType, "msgThirdPartyId", m.thirdPartyId, "oneself", m.fromUid == u.id));
        }
        int pages = (all.size() + pageSize - 1) / pageSize;
        return map("boolLastPage", pageNum >= pages, "list", list, "pageNum", pageNum, "pageSize", pageSize,
                "pages", pages, "total", all.size());
    }

    private Object imSend(Req r) {
        User u = auth(r);
        Integer to = r.integer("toId");
        if (to != null && to != 0 && to != u.groupId) throw new Fail("2", "您不在该群中");
        String text = r.str("message");
        Integer type = r.integer("messageType");
        if (text == null || text.isBlank()) throw new Fail("2", "消息内容不能为空");
        if (type == null || (type != 1 && type != 2)) throw new Fail("2", "消息类型错误");
        ImMessage m = new ImMessage();
        m.id = seq++;
        m.groupId = u.groupId;
        m.fromUid = u.id;
        m.fromType = 3;
        m.fromName = u.name != null ? u.name : u.mobile;
        m.chatType = r.integer("chatType") == null ? 2 : r.integer("chatType");
        m.messageType = type;
        m.message = text;
        m.gmtCreate = now();
        m.thirdPartyId = hex(8);
        m.read = true;
        imMessages.add(m);
        return new Ok(true, "发送成功");
    }

    private Object imReadAll(Req r) {
        User u = auth(r);
        Integer group = r.integer("groupId");
        if (group != null && group != 0 && group != u.groupId) throw new Fail("2", "您不在该群中");
        for (ImMessage m : imMessages) if (m.groupId == u.groupId) m.read = true;
        return new Ok(null, "成功");
    }

    // ================= common =================

    private Session session(Req r) {
        if (r.token == null || r.token.isBlank()) throw new Fail("11", "未登录，请先登录");
        Session s = sessions.get(r.token);
        if (s == null || s.state == SessionState.ENDED) throw new Fail("11", "登录已失效，请重新登录");
        if (s.state == SessionState.SUPERSEDED) throw new Fail("8", "您的账号已在其他设备登录");
        if (System.currentTimeMillis() - s.created > TOKEN_TTL_MS) {
            s.state = SessionState.ENDED;
            throw new Fail("11", "登录已过期，请重新登录");
        }
        if (!users.containsKey(s.uid)) throw new Fail("11", "账号不存在，请重新登录");
        return s;
    }

    private User auth(Req r) { return users.get(session(r).uid); }

    private User byMobile(String phone) {
        for (User u : users.values()) if (u.mobile.equals(phone)) return u;
        return null;
    }

    private static String phone(String p) {
        if (p == null || p.isBlank()) throw new Fail("2", "请输入手机号");
        String t = p.trim();
        if (!t.matches("1\\d{10}")) throw new Fail("2", "手机号格式不正确");
        return t;
    }

    /** Checks the code sent to phone and uses it up. */
    private void useCode(String phone, String code) {
        if (code == null || code.isBlank()) throw new Fail("2", "请输入验证码");
        Sms s = smsCodes.get(phone);
        if (s == null || !s.code.equals(code.trim())) throw new Fail("2", "验证码错误");
        smsCodes.remove(phone);
        if (System.currentTimeMillis() > s.expires) throw new Fail("2", "验证码已过期，请重新获取");
    }

    private static String required(String v, String name) {
        if (v == null || v.isBlank()) throw new Fail("400", "缺少参数 " + name);
        return v.trim();
    }

    /** Weak: shorter than 8, or only digits, or only letters. */
    static boolean weak(String p) {
        return p.length() < 8 || p.matches("\\d+") || p.matches("[A-Za-z]+");
    }

    /** AES/ECB/PKCS5Padding with the app's key (UTF-8 bytes), Base64 in (standard or URL-safe, line breaks ignored). */
    static String decrypt(String base64) {
        try {
            String s = base64.replaceAll("\\s", "").replace('-', '+').replace('_', '/');
            while (s.length() % 4 != 0) s += "=";
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(c.doFinal(Base64.getDecoder().decode(s)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** The same encryption as the app's AESEncrypt.encryptAES(text, key) is assumed to do. */
    public static String encrypt(String text) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String plainOrDecrypted(String v) {
        if (v == null) return null;
        String d = decrypt(v);
        return d != null ? d : v;
    }

    private static String hash(String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(("nppv:" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Area area(int id) {
        for (Area x : areas) if (x.id == id) return x;
        return null;
    }

    private static Map<String, Object> areaRef(Area x) {
        return x == null ? null : map("id", x.id, "mergerName", x.mergerName, "name", x.name, "pid", x.pid, "shortname", x.shortname);
    }

    private static String age(String birthday) {
        if (birthday == null || birthday.isEmpty()) return null;
        try { return String.valueOf(Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears()); } catch (RuntimeException e) { return null; }
    }

    /** Numeric dotted comparison: "1.10.0" > "1.9.2". */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static boolean sameLine(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        return x.length >= 2 && y.length >= 2 && x[0].equals(y[0]) && x[1].equals(y[1]);
    }

    private static int num(String s) {
        try { return Integer.parseInt(s.replaceAll("\\D", "")); } catch (NumberFormatException e) { return 0; }
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    private static void log(String line) { System.out.println("backend: " + line); }

    private static InputStreamReader resource(String path) {
        InputStream in = BackendServer.class.getResourceAsStream(path);
        if (in == null) throw new IllegalStateException("missing classpath resource " + path);
        return new InputStreamReader(in, StandardCharsets.UTF_8);
    }
}
