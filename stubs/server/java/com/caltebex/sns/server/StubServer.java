/*
 * Stand-in for the app's backend server (compiled with the tests, never part of the app): a small
 * HTTP server on this machine's loopback. It loads seed.json, keeps that state in memory and
 * computes every answer from it; a refused request answers 400 with a message.
 */
package com.caltebex.sns.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Pattern;

public class StubServer implements HttpHandler {
    public static final int PORT = 18080;
    public static final String BASE = "http://127.0.0.1:" + PORT + "/";
    /** Fields whose new value waits for review in a modify... field. */
    private static final Map<String, String> PENDING = Map.of("nickName", "modifyNickName",
            "signature", "modifySignature", "header_img", "modifyHeadImg",
            "voiceMessageUrl", "modifyVoiceMessageUrl", "wxCode", "modifyWxCode");
    private final Gson gson = new Gson();
    /** The whole state, as loaded from seed.json and changed by the requests since. */
    public final JsonObject db;
    public final JsonObject me;
    private final Map<String, String> uploadKeys = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();

    /** Starts the server, or gives the running one, with fresh state from the seed. */
    public static StubServer start() throws IOException {
        HttpServer server = (HttpServer) System.getProperties().get("sns.stub.server");
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            server.start();
            System.getProperties().put("sns.stub.server", server);
        } else {
            server.removeContext("/");
        }
        StubServer stub = new StubServer();
        server.createContext("/", stub);
        return stub;
    }

    private StubServer() {
        db = gson.fromJson(new InputStreamReader(StubServer.class.getResourceAsStream("/seed.json"),
                StandardCharsets.UTF_8), JsonObject.class);
        me = user("uid", db.get("me").getAsLong());
        try {
            files.put("avatar.png", StubServer.class.getResourceAsStream("/avatar.png").readAllBytes());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8));
        }
        byte[] out;
        int status = 200;
        try {
            Object answer = answer(ex.getRequestURI().getPath().substring(1), q, ex);
            out = answer instanceof byte[] ? (byte[]) answer : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        } catch (IllegalStateException | NullPointerException refused) {
            status = 400;
            out = String.valueOf(refused.getMessage()).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.getResponseHeaders().add("X-Reqid", "stub" + System.nanoTime());
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object answer(String path, Map<String, String> q, HttpExchange ex) throws IOException {
        switch (path) {
            case "user/info":
            case "user/myUserInfo":
                return me;
            case "dynamic/near":
                return page(rows("dynamics", d -> author(d).get("city").equals(me.get("city"))), q);
            case "dynamic/all":
                return page(rows("dynamics", d -> true), q);
            case "dynamic/follow":
                return page(rows("dynamics", d -> me.getAsJsonArray("follows").contains(d.get("uid"))), q);
            case "dynamic/comment":
                return page(rows("comments", ofDynamic(q)), q);
            case "dynamic/like":
                return page(rows("likes", ofDynamic(q)), q);
            case "user/detail":
                return profile(user("userId", Long.parseLong(q.get("userId"))));
            case "user/follow": {
                JsonObject u = user("userId", Long.parseLong(q.get("userId")));
                if (!me.getAsJsonArray("follows").contains(u.get("uid"))) me.getAsJsonArray("follows").add(u.get("uid"));
                return profile(u);
            }
            case "pay/consumerDetail":
                return records("consumptions", q);
            case "pay/consumerDetailGreen":
                return records("consumptionsGreen", q);
            case "pay/exchangeDetail":
                return records("exchanges", q);
            case "user/uidToUserId":
                return user("uid", Long.parseLong(q.get("uid"))).get("userId");
            case "user/modify":
                q.forEach(this::modify);
                return true;
            case "user/modifyUserInfo":
                modify(q.get("key"), q.get("value"));
                return true;
            case "kodo/uploadToken": {
                String key = q.get("type") + "/" + UUID.randomUUID() + "." + q.get("suffix");
                String policy = "{\"scope\":\"sns:" + key + "\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
                // A Qiniu upload token is the access key, an HMAC-SHA1 signature of the encoded
                // put policy, and that policy. Here the middle part is a random UUID, so the token
                // only works as a lookup key in uploadKeys.
                String token = "stub:" + UUID.randomUUID() + ":" + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
                uploadKeys.put(token, key);
                JsonObject answer = new JsonObject();
                answer.addProperty("key", key);
                answer.addProperty("uploadToken", token);
                return answer;
            }
            case "": {
                // the object storage's form upload: multipart fields token, key and file
                Map<String, byte[]> parts = multipart(ex);
                String key = uploadKeys.get(new String(parts.get("token"), StandardCharsets.UTF_8));
                // Qiniu also refuses a token past its deadline. This check never reads the
                // deadline; it only matches the token to the key it was issued for.
                if (key == null || !key.equals(new String(parts.get("key"), StandardCharsets.UTF_8))) {
                    throw new IllegalStateException("上传凭证无效");
                }
                files.put(key, parts.get("file"));
                JsonObject answer = new JsonObject();
                answer.addProperty("key", key);
                // Qiniu answers with the file's etag as hash. This is only Arrays.hashCode of the
                // bytes, in hex.
                answer.addProperty("hash", Integer.toHexString(Arrays.hashCode(parts.get("file"))));
                return answer;
            }
            case "task/signInList":
                return db.get("signDays");
            case "task/triggerSignIn": {
                for (JsonElement e : db.getAsJsonArray("signDays")) {
                    JsonObject day = e.getAsJsonObject();
                    if (day.get("status").getAsInt() == 2) {
                        day.addProperty("status", 1);
                        JsonObject answer = day.deepCopy();
                        answer.addProperty("msg", "签到成功，获得" + day.get("reward").getAsString());
                        return answer;
                    }
                }
                throw new IllegalStateException("今天已经签到过了");
            }
            case "gift/list":
                return db.get("gifts");
            case "gift/send": {
                JsonObject gift = find(db.getAsJsonArray("gifts"), "id", q.get("giftId"));
                JsonObject row = new JsonObject();
                row.add("optDiamonds", gift.get("price"));
                row.add("desc", gift.get("name"));
                row.add("toUid", user("userId", Long.parseLong(q.get("userId"))).get("uid"));
                row.addProperty("ctime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
                db.getAsJsonArray("consumptions").add(row);
                return true;
            }
            default:
                if (path.startsWith("file/") && files.containsKey(path.substring(5))) {
                    return files.get(path.substring(5));
                }
                throw new IllegalStateException("未知的请求: " + path);
        }
    }

    /** Sets a field of the signed-in user's profile; a reviewed field's value waits in its modify... field. */
    private void modify(String key, String value) {
        me.addProperty(PENDING.getOrDefault(key, key), key.equals("header_img") ? BASE + "file/" + value : value);
    }

    private static Map<String, byte[]> multipart(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<>();
        for (String part : body.split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) continue;
            parts.put(part.substring(name + 6, part.indexOf('"', name + 6)),
                    part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    /** The dynamics, comments or likes (name) that pass, with their users, newest first. */
    private List<JsonObject> rows(String name, Predicate<JsonObject> filter) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(name)) {
            JsonObject row = e.getAsJsonObject();
            if (filter.test(row)) rows.add(withUser(row, author(row)));
        }
        return newestFirst(rows);
    }

    /** Whether a comment or like belongs to the dynamic asked for. */
    private static Predicate<JsonObject> ofDynamic(Map<String, String> q) {
        return row -> row.get("dynamicId").getAsString().equals(q.get("dynamicId"));
    }

    private JsonObject author(JsonObject row) {
        return user("uid", row.get("uid").getAsLong());
    }

    /** A copy of row with the user's nickname and head image. */
    private static JsonObject withUser(JsonObject row, JsonObject user) {
        JsonObject copy = row.deepCopy();
        copy.add("nickName", user.get("nickName"));
        copy.add("headImgUrl", user.get("headImgUrl"));
        return copy;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        rows.sort(Comparator.comparing((JsonObject r) -> r.get("ctime").getAsString()).reversed());
        return rows;
    }

    /** A page of the signed-in user's records of that name, with the other users, newest first. */
    private JsonObject records(String name, Map<String, String> q) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(name)) {
            rows.add(withUser(e.getAsJsonObject(), user("uid", e.getAsJsonObject().get("toUid").getAsLong())));
        }
        int size = Integer.parseInt(q.get("pageSize"));
        JsonObject page = new JsonObject();
        page.addProperty("totalPage", (rows.size() + size - 1) / size);
        page.add("list", gson.toJsonTree(page(newestFirst(rows), q)));
        return page;
    }

    /** Page pageNum (from 1) of pageSize rows. */
    private static List<JsonObject> page(List<JsonObject> rows, Map<String, String> q) {
        int size = Integer.parseInt(q.get("pageSize"));
        int from = Math.min(rows.size(), (Integer.parseInt(q.get("pageNum")) - 1) * size);
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    /** A user as a profile shows them: age, how many follow them and whether the signed-in user does. */
    private JsonObject profile(JsonObject u) {
        JsonObject p = u.deepCopy();
        p.addProperty("age", Period.between(LocalDate.parse(u.get("birthday").getAsString()), LocalDate.now()).getYears());
        int fans = 0;
        for (JsonElement e : db.getAsJsonArray("users")) {
            if (e.getAsJsonObject().getAsJsonArray("follows").contains(u.get("uid"))) fans++;
        }
        p.addProperty("fans", fans);
        p.addProperty("follow", me.getAsJsonArray("follows").contains(u.get("uid")));
        return p;
    }

    /** The row of rows whose field has the value. */
    public static JsonObject find(JsonArray rows, String field, String value) {
        for (JsonElement e : rows) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) return e.getAsJsonObject();
        }
        throw new IllegalStateException("不存在: " + field + "=" + value);
    }

    public JsonObject user(String field, long value) {
        return find(db.getAsJsonArray("users"), field, String.valueOf(value));
    }
}
