/*
 * Test stand-in for three servers the app talks to over plain http:
 *  - the app's backend, http://203.0.113.10:8090/edu (its JSON endpoints under /edu/lianyi/ and
 *    /edu/portal/ and its uploaded files under /edu/upload/),
 *  - Qiniu's upload host, http://upload.qiniup.com (multipart form upload of token, key and file),
 *  - the storage domain HttpUrls.QINIU_URL, http://media.example (GET /<key> serves what was uploaded).
 * The app's HTTP clients are pointed at it with http.proxyHost=127.0.0.1 / http.proxyPort, so every
 * request arrives as a proxy request with an absolute URI, and one context "/" dispatches on host and path.
 * Data lives in memory, seeded from /backend-data.json on the classpath; served files come from /files/.
 * Only the JDK's com.sun.net.httpserver and Gson are used.
 */
package com.welrinor.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {

    private static final String BACKEND_HOST = "203.0.113.10";
    private static final String UPLOAD_HOST = "upload.qiniup.com";
    /** HttpUrls.QINIU_URL */
    private static final String MEDIA_HOST = "media.example";
    private static final String BACKEND_URL = "http://203.0.113.10:8090/edu";
    private static final String[] APPLY_REQUIRED = {"phoneNumber", "name", "brithday", "examDate", "sex", "idNum",
            "studentSource", "studentClassified", "eduBackground", "workYear", "applyType", "applyLevel", "examType"};
    private static final String[] APPLY_KEPT = {"name", "brithday", "sex", "idNum", "studentSource",
            "studentClassified", "eduBackground", "workYear", "examType",
            "userImage", "idImageFront", "idImageBack", "certificateFront", "certificateBack"};
    private static final Map<String, String> TYPES = Map.of("png", "image/png", "jpg", "image/jpeg",
            "jpeg", "image/jpeg", "pdf", "application/pdf", "doc", "application/msword",
            "docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "ppt", "application/vnd.ms-powerpoint",
            "pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation", "mp4", "video/mp4");
    private static final DateTimeFormatter DATE =
            DateTimeFormatter.ofPattern("uuuu-MM-dd").withResolverStyle(ResolverStyle.STRICT);

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Object LOCK = new Object();

    private static HttpServer server;
    /** The seed document, changed in place: professions, examinees, orders, news, banners, group, ... */
    private static JsonObject db;
    private static final Set<String> tokens = new HashSet<>();
    private static final Map<String, byte[]> media = new HashMap<>();
    private static final List<JsonObject> resumes = new ArrayList<>();

    private BackendServer() {
    }

    /** Starts the server once (127.0.0.1, port from http.proxyPort, default 18090). */
    public static synchronized void start() {
        if (server != null) return;
        reset();
        int port = Integer.parseInt(System.getProperty("http.proxyPort", "18090").trim());
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            s.createContext("/", BackendServer::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stub");
                t.setDaemon(true);
                return t;
            }));
            // The dispatcher thread inherits daemon status from the thread that starts it: keep it a
            // daemon so the server never holds a test JVM open.
            Thread starter = new Thread(s::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot bind 127.0.0.1:" + port, e);
        }
    }

    /** Reloads the seed data and forgets issued tokens, uploads and resumes. */
    public static synchronized void reset() {
        synchronized (LOCK) {
            load();
        }
    }

    private static void load() {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend-data.json")) {
            if (in == null) {
                throw new IllegalStateException("/backend-data.json is not on the classpath");
            }
            db = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        tokens.clear();
        media.clear();
        resumes.clear();
    }

    // ---------------------------------------------------------------- request / response plumbing

    private static final class Req {
        String method;
        String host;
        String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();

        /** A parameter, trimmed; "" when absent. */
        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        /** The file part of that name, else the first file part; null when there is none. */
        byte[] file(String name) {
            byte[] f = files.get(name);
            return f != null || files.isEmpty() ? f : files.values().iterator().next();
        }
    }

    private record Res(int status, String type, byte[] body) {
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            Req req = parse(ex);
            Res res;
            synchronized (LOCK) {
                res = route(req);
            }
            send(ex, res);
        } catch (RuntimeException e) {
            send(ex, json(500, obj("error", String.valueOf(e), null, null)));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, Res res) throws IOException {
        ex.getResponseHeaders().set("Content-Type", res.type());
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        ex.sendResponseHeaders(res.status(), res.body().length == 0 ? -1 : res.body().length);
        if (res.body().length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(res.body());
            }
        }
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        URI uri = ex.getRequestURI();
        String host = uri.getHost();
        if (host == null) { // not a proxy request: fall back to the Host header
            String h = ex.getRequestHeaders().getFirst("Host");
            host = h == null ? "" : h.replaceFirst(":\\d+$", "");
        }
        r.host = host.toLowerCase(Locale.ROOT);
        r.path = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
        parseForm(uri.getRawQuery(), r.params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String lower = type == null ? "" : type.toLowerCase(Locale.ROOT);
        if (lower.startsWith("multipart/form-data")) {
            String boundary = headerAttr("; " + type, "boundary");
            if (boundary != null) {
                parseMultipart(body, boundary, r);
            }
        } else if (body.length > 0 && (lower.isEmpty() || lower.contains("x-www-form-urlencoded"))) {
            parseForm(new String(body, StandardCharsets.UTF_8), r.params);
        }
        return r;
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) {
                into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), decode(eq < 0 ? "" : pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** Splits a multipart/form-data body: file parts (those with a filename) as bytes, the rest as UTF-8 text. */
    private static void parseMultipart(byte[] body, String boundary, Req r) {
        String all = new String(body, StandardCharsets.ISO_8859_1); // one char per byte, so indexes are byte offsets
        String delim = "--" + boundary;
        int pos = all.indexOf(delim);
        while (pos >= 0 && !all.startsWith("--", pos + delim.length())) {
            int start = pos + delim.length() + (all.startsWith("\r\n", pos + delim.length()) ? 2 : 0);
            int next = all.indexOf(delim, start);
            int headersEnd = all.indexOf("\r\n\r\n", start);
            if (next < 0) break;
            int end = all.startsWith("\r\n", next - 2) ? next - 2 : next;
            if (headersEnd >= 0 && headersEnd + 4 <= end) {
                String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headersEnd + 4, end);
                String name = headerAttr(headers, "name");
                if (name != null && headerAttr(headers, "filename") != null) {
                    r.files.put(name, content);
                } else if (name != null) {
                    r.params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    /** The value of attribute {@code key} (key="v" or key=v) in a header text, or null. */
    private static String headerAttr(String headers, String key) {
        Matcher m = Pattern.compile("(?i)[;\\s]" + key + "=(?:\"([^\"]*)\"|([^;\\s]*))").matcher(headers);
        return !m.find() ? null : m.group(1) != null ? m.group(1) : m.group(2);
    }

    private static Res json(int status, JsonElement e) {
        return new Res(status, "application/json; charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
    }

    private static Res json(JsonElement e) {
        return json(200, e);
    }

    private static Res notFound(Req r) {
        return json(404, obj("error", "not found", "path", r.path));
    }

    private static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        return TYPES.getOrDefault(ext, "application/octet-stream");
    }

    // ---------------------------------------------------------------- data helpers

    private static List<JsonObject> table(String name) {
        List<JsonObject> out = new ArrayList<>();
        db.getAsJsonArray(name).forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    private static JsonObject byId(String table, long id) {
        return table(table).stream().filter(o -> o.get("id").getAsLong() == id).findFirst().orElse(null);
    }

    private static JsonObject find(String table, String field, String value) {
        return table(table).stream().filter(o -> !value.isEmpty() && value.equals(s(o, field)))
                .findFirst().orElse(null);
    }

    private static String s(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int i(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static long num(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** A copy of the given fields of {@code from} (missing ones as null). */
    private static JsonObject pick(JsonObject from, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            JsonElement e = from.get(f);
            o.add(f, e == null ? null : e.deepCopy());
        }
        return o;
    }

    /** An object of one or two properties (k2 may be null); values are numbers, booleans, JSON or text. */
    private static JsonObject obj(String k1, Object v1, String k2, Object v2) {
        JsonObject o = new JsonObject();
        add(o, k1, v1);
        if (k2 != null) {
            add(o, k2, v2);
        }
        return o;
    }

    private static void add(JsonObject o, String k, Object v) {
        if (v instanceof Number) {
            o.addProperty(k, (Number) v);
        } else if (v instanceof Boolean) {
            o.addProperty(k, (Boolean) v);
        } else if (v instanceof JsonElement) {
            o.add(k, (JsonElement) v);
        } else {
            o.addProperty(k, v == null ? null : v.toString());
        }
    }

    private static JsonObject ret(int ret, String msg) {
        return obj("ret", ret, "msg", msg);
    }

    /** {"ret":0,"msg":"", key: value} */
    private static Res ok(String key, JsonElement value) {
        JsonObject o = ret(0, "");
        o.add(key, value);
        return json(o);
    }

    private static JsonObject profession(JsonObject order) {
        return byId("professions", i(order, "applyProfessionId"));
    }

    private static String sha1Hex(byte[] data) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sha1Hex(String text) {
        return sha1Hex(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    // ---------------------------------------------------------------- routing

    private static Res route(Req r) {
        if (UPLOAD_HOST.equals(r.host)) return "POST".equals(r.method) ? upload(r) : notFound(r);
        if (MEDIA_HOST.equals(r.host)) {
            byte[] data = media.get(r.path.substring(1));
            return data == null ? notFound(r) : new Res(200, contentType(r.path), data);
        }
        String p = r.path;
        if (!BACKEND_HOST.equals(r.host)) {
            return notFound(r);
        } else if (p.startsWith("/edu/lianyi/") || p.startsWith("/edu/portal/")) {
            return api(p.substring("/edu/lianyi/".length()), r);
        } else if (p.startsWith("/edu/upload/")) {
            return file(p.substring("/edu".length()), r);
        }
        return notFound(r);
    }

    private static Res api(String x, Req r) {
        switch (x) {
            case "EduExaminee/login.do": return login(r);
            case "EduExaminaquestion/everygetquestonAlleduProfession.do": return professions();
            case "EduPayinfo/getQiniuToken.do": return qiniuToken();
            case "EduPayinfo/saveApplyInfo.do": return saveApplyInfo(r);
            case "EduApplyInfo/getApplyInfo.do": return getApplyInfo(r);
            case "EduPayinfo/examPay.do": return examPay(r);
            case "EduExaminaquestion/gotoExamPage.do": return gotoExamPage(r);
            case "EduExaminaquestion/getApplyInfoAndTicketNumber.do": return paidOrders(r);
            case "EduExaminaquestion/gotoPracticePage.do": return gotoPracticePage(r);
            case "EduMaterial/getMaterial.do": return materials(r);
            case "EduApplyInfo/getScoreInfo.do": return scoreInfo(r);
            case "EduApplyInfo/getResitInfo.do": return resitInfo(r);
            case "EduApplyInfo/resitApply.do": return resitApply(r);
            case "EduApplyInfo/getApplyInfoByTicket.do": return applyInfoByTicket(r);
            case "EduMail/saveMail.do": return saveMail(r);
            case "EduGroup/listAjax.do":
                return json(pick(db.getAsJsonObject("group"),
                        "content", "contactUs", "activity", "extend2", "extend3", "certificates"));
            case "EduNews/querySummary.do": return news();
            case "EduBanner/listAjax.do": return banners(r);
            case "EduCompany/listAjax.do": return company(r);
            case "EduNeeded/listAjax.do": return postings();
            case "EduResume/saveResume.do": return saveResume(r);
            default: return notFound(r);
        }
    }

    // ---------------------------------------------------------------- accounts, professions, uploads

    private static Res login(Req r) {
        String phone = r.p("phoneNumber");
        String password = r.p("password");
        if (phone.isEmpty() || password.isEmpty()) return json(ret(-1, "手机号和密码不能为空"));
        JsonObject e = find("examinees", "phoneNumber", phone);
        if (e == null || !s(e, "password").equals(password)) return json(ret(-1, "手机号或密码错误"));
        JsonObject info = e.deepCopy();
        info.remove("password");
        return ok("info", info);
    }

    private static Res professions() {
        JsonArray a = new JsonArray();
        table("professions").forEach(p -> a.add(pick(p, "id", "professionName")));
        return json(a);
    }

    private static Res qiniuToken() {
        String policy = "{\"scope\":\"edu\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
        String token = "stub-ak:" + randomHex(20) + ":"
                + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        tokens.add(token);
        return new Res(200, "text/plain; charset=utf-8", token.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Any token that qiniuToken issued since the last reset passes, with no check of signature,
     * scope or deadline, and an upload without a key is refused. Qiniu's form upload verifies the
     * token's signature and expiry, and stores an upload that has no key under the content's hash.
     */
    private static Res upload(Req r) {
        String key = r.params.getOrDefault("key", "");
        byte[] data = r.file("file");
        if (!tokens.contains(r.p("token")) || key.isEmpty() || data == null || data.length == 0) {
            return json(401, obj("error", "bad token", null, null));
        }
        media.put(key, data);
        // The hash here is the lowercase hex SHA-1 of the content, not Qiniu's etag, which is
        // URL-safe Base64 text.
        return json(obj("key", key, "hash", sha1Hex(data)));
    }

    // ---------------------------------------------------------------- orders

    private static Res applyError(String msg) {
        return json(obj("status", "error", "errorMsg", msg));
    }

    private static Res saveApplyInfo(Req r) {
        for (String f : APPLY_REQUIRED) {
            if (r.p(f).isEmpty()) return applyError(f + " 不能为空");
        }
        JsonObject examinee = find("examinees", "phoneNumber", r.p("phoneNumber"));
        JsonObject prof = byId("professions", num(r.p("applyType")));
        long level = num(r.p("applyLevel"));
        if (examinee == null) {
            return applyError("用户不存在");
        } else if (prof == null) {
            return applyError("报考职业不存在");
        } else if (level < 1 || level > 5) {
            return applyError("报考等级无效");
        }
        long maxId = 0;
        Set<String> tickets = new HashSet<>();
        for (JsonObject o : table("orders")) {
            if (i(o, "examineeId") == i(examinee, "id") && i(o, "applyProfessionId") == i(prof, "id")
                    && i(o, "applyProfessionLevel") == level) {
                return applyError("已报名该职业和等级");
            }
            maxId = Math.max(maxId, o.get("id").getAsLong());
            tickets.add(s(o, "ticketNumber"));
        }
        long id = maxId + 1;
        String ticket = null;
        for (long n = id; ticket == null || tickets.contains(ticket); n++) {
            ticket = String.format("%d%04d", LocalDate.now().getYear(), n);
        }
        JsonObject o = obj("id", id, "examineeId", i(examinee, "id"));
        o.addProperty("applyProfessionId", i(prof, "id"));
        o.addProperty("applyProfessionLevel", level);
        o.addProperty("applyStatus", "2");
        o.addProperty("ticketNumber", ticket);
        o.addProperty("fee", prof.getAsJsonArray("fees").get((int) level - 1).getAsInt());
        o.addProperty("examDate", r.p("examDate"));
        for (String k : APPLY_KEPT) {
            if (!r.p(k).isEmpty()) {
                o.addProperty(k, r.p(k));
            }
        }
        db.getAsJsonArray("orders").add(o);
        return json(obj("status", "success", null, null));
    }

    private static Res getApplyInfo(Req r) {
        long examineeId = num(r.p("examineeId"));
        JsonArray info = new JsonArray();
        for (JsonObject o : table("orders")) {
            if (i(o, "examineeId") == examineeId) {
                JsonObject item = pick(o, "id", "applyStatus", "ticketNumber");
                item.addProperty("fee", s(o, "fee"));
                item.add("applyProfessionLevel", o.get("applyProfessionLevel"));
                item.add("applyProfessionId", o.get("applyProfessionId"));
                item.addProperty("examDate", s(o, "examDate"));
                info.add(item);
            }
        }
        return info.size() == 0 ? json(ret(-1, "暂无报名信息")) : ok("info", info);
    }

    private static Res examPay(Req r) {
        String manner = r.p("Paymanner");
        if (!"ali".equals(manner) && !"wx".equals(manner)) return json(obj("result", "error", "message", "不支持的支付方式"));
        JsonObject examinee = find("examinees", "phoneNumber", r.p("user"));
        JsonObject order = byId("orders", num(r.p("applyId")));
        if (examinee == null || order == null || i(order, "examineeId") != i(examinee, "id")
                || !"2".equals(s(order, "applyStatus"))) {
            return json(obj("result", "error", "message", "订单不存在或已支付"));
        }
        String ticket = s(order, "ticketNumber");
        if ("ali".equals(manner)) {
            String subject = r.p("subject").isEmpty() ? "报名费" : r.p("subject");
            String body = r.p("body").isEmpty() ? subject : r.p("body");
            String info = "partner=\"2088000000000000\"&seller_id=\"pay@welrinor.example\""
                    + "&out_trade_no=\"" + ticket + "\"&subject=\"" + subject + "\"&body=\"" + body + "\""
                    + "&total_fee=\"" + s(order, "fee") + "\""
                    + "&notify_url=\"" + BACKEND_URL + "/lianyi/EduPayinfo/aliNotify.do\""
                    + "&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
            return json(obj("result", "success", "message",
                    info + "&sign=\"" + sha1Hex(info) + "\"&sign_type=\"RSA\""));
        }
        JsonObject o = obj("result", "success", "appid", "YOUR_WECHAT_APP_ID");
        o.addProperty("partnerid", "1900000109");
        o.addProperty("prepayid", "wx" + ticket + String.format("%04d", i(order, "id")));
        o.addProperty("noncestr", randomHex(16));
        o.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        o.addProperty("sign", sha1Hex("appid=" + s(o, "appid") + "&noncestr=" + s(o, "noncestr")
                + "&package=Sign=WXPay&partnerid=" + s(o, "partnerid") + "&prepayid=" + s(o, "prepayid")
                + "&timestamp=" + s(o, "timestamp")));
        return json(o);
    }

    private static Res gotoExamPage(Req r) {
        String ticket = r.p("ticketNumber");
        JsonObject o = find("orders", "ticketNumber", ticket);
        String status = s(o, "applyStatus");
        String msg = o == null ? "准考证号不存在"
                : "3".equals(status) ? "" : "2".equals(status) ? "请先缴费" : "您已参加过考试";
        return json(obj("messageType", msg.isEmpty() ? "0" : "1", "message", msg));
    }

    private static Res paidOrders(Req r) {
        long examineeId = num(r.p("examineeId"));
        JsonArray map = new JsonArray();
        for (JsonObject o : table("orders")) {
            if (i(o, "examineeId") == examineeId && !"2".equals(s(o, "applyStatus"))) {
                JsonObject item = pick(o, "id", "ticketNumber");
                item.addProperty("professionName", s(profession(o), "professionName"));
                item.add("applyProfessionLevel", o.get("applyProfessionLevel"));
                item.add("applyProfessionId", o.get("applyProfessionId"));
                item.addProperty("applyStatus", i(o, "applyStatus"));
                item.addProperty("examDate", s(o, "examDate"));
                map.add(item);
            }
        }
        if (map.size() == 0) return json(obj("messageType", 1, "message", "您还没有已缴费的报名"));
        JsonObject res = obj("messageType", 0, "message", "");
        res.add("map", map);
        return json(res);
    }

    private static Res gotoPracticePage(Req r) {
        String ticket = r.p("ticketNumber");
        JsonObject o = find("orders", "ticketNumber", ticket);
        boolean ok = o != null && !"2".equals(s(o, "applyStatus"));
        return json(obj("messageType", ok ? 0 : 1, "message", ok ? "" : "准考证号无效"));
    }

    private static Res scoreInfo(Req r) {
        JsonObject o = find("orders", "ticketNumber", r.p("ticketnumber"));
        if (o == null) return json(ret(-1, "准考证号不存在"));
        JsonObject examinee = byId("examinees", i(o, "examineeId"));
        if (examinee == null || !s(examinee, "identityCard").equalsIgnoreCase(r.p("identitynumber"))) {
            return json(ret(-2, "身份证号与准考证号不匹配"));
        }
        boolean before = "2".equals(s(o, "applyStatus")) || "3".equals(s(o, "applyStatus"));
        JsonObject info = new JsonObject();
        for (String f : new String[] {"theoryScore", "operationScore", "comprehensiveScore"}) {
            info.addProperty(f, before ? "" : s(o, f));
        }
        return ok("info", info);
    }

    /** The failed (status 5) order of the ticketNumber parameter, or the ret -1 answer saying why there is none. */
    private static Object failedOrder(Req r) {
        JsonObject o = find("orders", "ticketNumber", r.p("ticketNumber"));
        if (o == null) return json(ret(-1, "准考证号不存在"));
        return "5".equals(s(o, "applyStatus")) ? o : json(ret(-1, "该订单无需补考"));
    }

    private static Res resitInfo(Req r) {
        Object found = failedOrder(r);
        if (found instanceof Res) return (Res) found;
        JsonObject o = (JsonObject) found;
        JsonObject examinee = byId("examinees", i(o, "examineeId"));
        int theory = i(o, "theoryScore");
        int operation = i(o, "operationScore");
        JsonObject info = obj("examineeName", s(examinee, "examineeName"), "IDNumber", s(examinee, "identityCard"));
        info.addProperty("professionName", s(profession(o), "professionName"));
        info.addProperty("professionLevel", i(o, "applyProfessionLevel"));
        info.addProperty("resitSubject", theory < 60 && operation >= 60 ? "theory"
                : operation < 60 && theory >= 60 ? "operation" : "both");
        info.addProperty("cost", i(profession(o), "resitCost"));
        info.addProperty("theoryScore", theory);
        info.addProperty("operationScore", operation);
        return ok("info", info);
    }

    private static Res resitApply(Req r) {
        Object found = failedOrder(r);
        if (found instanceof Res) return (Res) found;
        JsonObject o = (JsonObject) found;
        LocalDate date;
        try {
            date = LocalDate.parse(r.p("resitDate"), DATE);
        } catch (DateTimeParseException e) {
            return json(ret(-1, "补考日期无效"));
        }
        if (date.isBefore(LocalDate.now())) return json(ret(-1, "补考日期无效"));
        o.addProperty("examDate", date.toString());
        o.addProperty("fee", i(profession(o), "resitCost"));
        o.addProperty("applyStatus", "2");
        return json(ret(0, ""));
    }

    private static Res applyInfoByTicket(Req r) {
        JsonObject o = find("orders", "ticketNumber", r.p("ticketNum"));
        if (o == null || !"4".equals(s(o, "applyStatus"))) return json(obj("status", 0, null, null));
        JsonObject res = obj("status", 1, "proName", s(profession(o), "professionName"));
        res.addProperty("proLevel", i(o, "applyProfessionLevel"));
        return json(res);
    }

    private static Res saveMail(Req r) {
        JsonObject o = find("orders", "ticketNumber", r.p("ticket"));
        String[] fields = {"name", "phoneNum", "zipCode", "address"};
        boolean complete = o != null && "4".equals(s(o, "applyStatus"));
        JsonObject mail = new JsonObject();
        for (String f : fields) {
            complete &= !r.p(f).isEmpty();
            mail.addProperty(f, r.p(f));
        }
        if (!complete) return json(obj("status", 0, null, null));
        o.add("mail", mail);
        o.addProperty("applyStatus", "7");
        return json(obj("status", 1, null, null));
    }

    // ---------------------------------------------------------------- study materials, news, banners, files

    private static Res materials(Req r) {
        long professionId = num(r.p("professionId"));
        JsonArray info = new JsonArray();
        for (JsonObject m : table("materials")) {
            if (i(m, "professionId") == professionId) {
                info.add(pick(m, "id", "title", "content", "filePath", "createtimelong"));
            }
        }
        return info.size() == 0 ? json(ret(-1, "暂无学习资料")) : ok("info", info);
    }

    private static Res news() {
        JsonArray list = new JsonArray();
        table("news").forEach(n -> list.add(
                pick(n, "id", "title", "summary", "author", "author_header", "summary_image", "createtimelong")));
        return json(obj("ret", 0, "news", list));
    }

    private static Res banners(Req r) {
        String owner = r.p("owner");
        JsonArray list = new JsonArray();
        for (JsonObject b : table("banners")) {
            if (owner.isEmpty() || owner.equals(s(b, "owner"))) {
                list.add(pick(b, "id", "path", "url"));
            }
        }
        return json(obj("ret", 0, "banner", list));
    }

    /** GET /edu/upload/... : files/upload/... from the classpath. */
    private static Res file(String path, Req r) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.contains("..") || path.contains("//") || !name.contains(".")) return notFound(r);
        try (InputStream in = BackendServer.class.getResourceAsStream("/files" + path)) {
            return in == null ? notFound(r) : new Res(200, contentType(name), in.readAllBytes());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---------------------------------------------------------------- companies, postings, resumes

    private static JsonObject companyJson(JsonObject c) {
        return c == null ? null
                : pick(c, "id", "comapnyName", "logo", "content", "type", "extend1", "extend2", "createtimelong");
    }

    private static Res company(Req r) {
        JsonObject c = byId("companies", num(r.p("Id")));
        JsonArray types = new JsonArray();
        if (c != null) {
            for (JsonElement t : c.getAsJsonArray("neededTypes")) {
                JsonObject type = byId("postingTypes", t.getAsLong());
                if (type != null) {
                    types.add(pick(type, "id", "name"));
                }
            }
        }
        return json(obj("com", companyJson(c), "needed_type", types));
    }

    private static Res postings() {
        JsonArray list = new JsonArray();
        for (JsonObject n : table("postings")) {
            JsonObject c = byId("companies", i(n, "companyId"));
            JsonObject item = obj("id", n.get("id"), "companyId", n.get("companyId"));
            item.addProperty("comapnyName", s(c, "comapnyName"));
            for (String f : new String[] {"needInfo", "neededType", "location", "salary", "workYear", "background",
                    "neededClassified", "createtimelong"}) {
                item.add(f, n.get(f));
            }
            item.add("company", companyJson(c));
            list.add(item);
        }
        return json(obj("needed", list, null, null));
    }

    private static Res saveResume(Req r) {
        JsonObject c = byId("companies", num(r.p("companyId")));
        byte[] data = r.file("file");
        if (c == null) {
            return json(obj("status", 0, "msg", "公司不存在"));
        } else if (data == null || data.length == 0) {
            return json(obj("status", 0, "msg", "简历文件不能为空"));
        }
        JsonObject resume = obj("companyId", i(c, "id"), "position", r.p("position"));
        resume.addProperty("phoneNumber", r.p("phoneNumber"));
        resume.addProperty("size", data.length);
        resume.addProperty("sha1", sha1Hex(data));
        resumes.add(resume);
        return json(obj("status", 1, null, null));
    }
}
