/*
 * Stand-in for the app's backend (data.backend.example, pay-api.example, astro-api.example, the
 * *.example page hosts), the login SDK's account service, the statistics, remote-config and lyb
 * feedback services, none of which can be had here. A small HTTP server on this machine: it stores
 * what is posted (users from sign-in, events and their sub-tasks, matters, love lists and diaries,
 * letters, feedback, statistics events) and answers from what it stores; what the real server
 * authors (goods and pay types, sample letters, the default love list, horoscope texts, festivals,
 * solar terms and the 班/休 days) comes from
 * backend-data.json beside this file.
 *
 * Requests come the way the app's client sends them: one form field, multipart part or query
 * parameter "data", the JSON of the parameters encrypted by AppEncryptTools with the key of
 * Consts.Http that the caller uses (HTTP_KEY_USER for the pay host, SDK_HTTP_KEY for the login
 * SDK, HTTP_KEY for the rest); answers are plain JSON {code, msg, data}, as BaseEntity reads them.
 * The statistics, remote-config and feedback requests are plain form fields.
 *
 * Start: mvn -q -B compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=backend.stub.BackendServer
 * (port from -Dcdday.backend=http://localhost:PORT, 8765 by default; see app.bootstrap.HostConfig).
 */
package backend.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

import app.bootstrap.AppEncryptTools;
import app.bootstrap.Consts;
import app.bootstrap.HostConfig;

public class BackendServer {
    /** Answer codes besides Consts.Http.CODE_OK: a request it cannot read, and an unknown item. */
    public static final int CODE_BAD_REQUEST = 400;
    public static final int CODE_NOT_FOUND = 404;
    /** Asked for a right the stand-in never grants (free VIP). */
    public static final int CODE_REFUSED = 403;

    private static final String DATA_FILE = "stubs/backend/stub/backend-data.json";
    private static final int PAGE_SIZE = 20;

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final File files;
    private final JsonObject authored;
    /** uuid -> user; "type:openid" -> uuid */
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    private final Map<String, String> accounts = new ConcurrentHashMap<>();
    /** uuid -> id -> item, for events (schId), matters (meetId), do-lists (doId) and letters. */
    private final Map<String, Map<String, JsonObject>> schedules = new ConcurrentHashMap<>();
    private final Map<String, Map<String, JsonObject>> matters = new ConcurrentHashMap<>();
    private final Map<String, Map<String, JsonObject>> doLists = new ConcurrentHashMap<>();
    private final Map<String, Map<String, JsonObject>> letters = new ConcurrentHashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final List<JsonObject> statistics = new ArrayList<>();

    public BackendServer(int port) throws IOException {
        authored = JsonParser.parseString(new String(Files.readAllBytes(new File(DATA_FILE).toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        files = Files.createTempDirectory("backend-files").toFile();
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws Exception {
        // Outside Android and Robolectric the JDK lacks the AES/ECB/PKCS7Padding AppEncryptTools
        // asks for; BouncyCastle, on the test class path, has it.
        Security.addProvider((Provider) Class.forName("org.bouncycastle.jce.provider.BouncyCastleProvider")
                .getDeclaredConstructor().newInstance());
        BackendServer backend = new BackendServer(URI.create(HostConfig.getTarget()).getPort());
        backend.start();
        System.out.println("Backend stand-in on http://localhost:" + backend.getPort());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
        // the uploads go with the server
        File[] stored = files.listFiles();
        for (File file : stored == null ? new File[0] : stored) {
            file.delete();
        }
        files.delete();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    // ---- what tests read and set (the only way to make a user VIP) ----

    public JsonObject getUser(String uuid) {
        return users.get(uuid);
    }

    public Map<String, JsonObject> getSchedules(String uuid) {
        return table(schedules, uuid);
    }

    public Map<String, JsonObject> getMatters(String uuid) {
        return table(matters, uuid);
    }

    public Map<String, JsonObject> getDoLists(String uuid) {
        return table(doLists, uuid);
    }

    public List<JsonObject> getStatistics() {
        return statistics;
    }

    /** Sets the user's VIP state as the real server would after a purchase; for tests only. */
    public void setVip(String uuid, long endTimeSeconds) {
        JsonObject vip = users.get(uuid).getAsJsonObject("vipInfo");
        vip.addProperty("isVip", 1);
        vip.addProperty("endTime", endTimeSeconds);
    }

    /** Has the stand-in answer the year's holiday request with this entry, in the data file's form; for tests only. */
    public void setHolidays(String year, JsonObject held) {
        authored.getAsJsonObject("holidays").add(year, held);
    }

    // ---- requests ----

    private static final class Request {
        String path;
        JsonObject params = new JsonObject();
        /** the uploaded files, in order, as URLs this server serves */
        List<String> fileUrls = new ArrayList<>();
        String base;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Object answer;
        int status = 200;
        try {
            Request req = read(exchange);
            answer = route(req, exchange);
            if (answer == null) {
                status = 404;
                answer = fail(CODE_NOT_FOUND, "no such endpoint: " + req.path);
            }
        } catch (RuntimeException e) {
            answer = fail(CODE_BAD_REQUEST, String.valueOf(e.getMessage()));
        }
        byte[] body;
        String type;
        if (answer instanceof byte[]) {
            body = (byte[]) answer;
            type = exchange.getRequestURI().getPath().startsWith("/files/") ? "image/jpeg" : "text/html; charset=utf-8";
        } else {
            body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Request read(HttpExchange exchange) throws IOException {
        Request req = new Request();
        req.path = exchange.getRequestURI().getPath();
        req.base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> fields = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), fields);
        if (contentType != null && contentType.startsWith("multipart/")) {
            parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), fields, req);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), fields);
        }
        if (fields.containsKey("data")) {
            byte[] plain = AppEncryptTools.decrypt(keyFor(req.path), fields.get("data"));
            if (plain.length == 0) {
                throw new IllegalArgumentException("data cannot be decrypted");
            }
            try {
                req.params = JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new IllegalArgumentException("data is not a JSON object");
            }
        } else {
            for (Map.Entry<String, String> field : fields.entrySet()) {
                req.params.addProperty(field.getKey(), field.getValue());
            }
        }
        return req;
    }

    private static String keyFor(String path) {
        if (path.startsWith("/Api/PayCommodity/")) {
            return Consts.Http.HTTP_KEY_USER;
        }
        return path.startsWith("/login/") ? Consts.Http.SDK_HTTP_KEY : Consts.Http.HTTP_KEY;
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private void parseMultipart(byte[] body, String boundary, Map<String, String> into, Request req) throws IOException {
        byte[] delimiter = ("\r\n--" + boundary.replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] all = new byte[body.length + 2];
        all[0] = '\r';
        all[1] = '\n';
        System.arraycopy(body, 0, all, 2, body.length);
        int start = indexOf(all, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2;
            int end = indexOf(all, delimiter, partStart);
            if (end < 0) {
                break;
            }
            int headerEnd = indexOf(all, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            String headers = new String(all, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            int contentStart = headerEnd + 4;
            if (fileName == null) {
                into.put(name, new String(all, contentStart, end - contentStart, StandardCharsets.UTF_8));
            } else {
                String stored = UUID.randomUUID() + ".jpg";
                Files.write(new File(files, stored).toPath(), java.util.Arrays.copyOfRange(all, contentStart, end));
                req.fileUrls.add(req.base + "/files/" + stored);
            }
            start = end;
        }
    }

    private static String attribute(String headers, String name) {
        String marker = " " + name + "=\"";
        int i = headers.indexOf(marker);
        if (i < 0) {
            marker = ";" + name + "=\"";
            i = headers.indexOf(marker);
        }
        return i < 0 ? null : headers.substring(i + marker.length(), headers.indexOf('"', i + marker.length()));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---- answers ----

    private static JsonObject ok(Object data) {
        JsonObject answer = fail(Consts.Http.CODE_OK, "success");
        if (data != null) {
            answer.add("data", new Gson().toJsonTree(data));
        }
        return answer;
    }

    private static JsonObject fail(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static Map<String, JsonObject> table(Map<String, Map<String, JsonObject>> tables, String uuid) {
        return tables.computeIfAbsent(uuid, k -> new ConcurrentHashMap<>());
    }

    private static JsonObject list(String name, Iterable<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        JsonObject data = new JsonObject();
        data.add(name, array);
        return data;
    }

    /** Stores the posted fields under table[uuid][id], merged into what is there; action and package info aside. */
    private static JsonObject save(Map<String, Map<String, JsonObject>> tables, JsonObject p, String idKey) {
        String uuid = text(p, "uuid");
        String id = text(p, idKey);
        if (uuid.isEmpty() || id.isEmpty()) {
            throw new IllegalArgumentException("uuid and " + idKey + " are needed");
        }
        JsonObject item = table(tables, uuid).computeIfAbsent(id, k -> new JsonObject());
        for (Map.Entry<String, JsonElement> field : p.entrySet()) {
            if (!field.getKey().equals("action") && !field.getKey().equals("commonPackageInfo")) {
                item.add(field.getKey(), field.getValue());
            }
        }
        return item;
    }

    private static JsonObject delete(Map<String, Map<String, JsonObject>> tables, JsonObject p, String idKey) {
        return table(tables, text(p, "uuid")).remove(text(p, idKey)) == null
                ? fail(CODE_NOT_FOUND, "no such " + idKey) : ok(null);
    }

    private Object route(Request req, HttpExchange exchange) throws IOException {
        JsonObject p = req.params;
        switch (req.path) {
            // sign-in (the login SDK stand-in)
            case "/login/third": return ok(signIn(text(p, "type"), text(p, "openid"), req.base));
            case "/login/silent": return users.containsKey(text(p, "uuid")) ? ok(users.get(text(p, "uuid"))) : fail(CODE_NOT_FOUND, "no such user");
            case "/login/nickname": return updateUser(p, "showUserName", text(p, "nickname"));
            case "/login/avatar": return req.fileUrls.isEmpty() ? fail(CODE_BAD_REQUEST, "no picture") : updateUser(p, "userAvatarUrl", req.fileUrls.get(0));
            case "/login/bind": return bind(p);
            case "/login/cancel": return cancelAccount(text(p, "uuid"));
            case "/login/invite/add": return invite(text(p, "uuid"), text(p, "code"));
            case "/login/invite/cancel": return uninvite(text(p, "uuid"), text(p, "partnerId"));
            case "/login/freevip": return fail(CODE_REFUSED, "暂无可领取的会员");
            // events, their backgrounds and sub-tasks
            case "/Api/Schedule/ScheduleOpreate":
            case "/Api/Schedule/ScheduleBgImgOperate": return saveSchedule(req);
            case "/Api/Schedule/ScheduleList": return ok(list("dataScheduleSid", table(schedules, text(p, "uuid")).values()));
            case "/Api/Schedule/ScheduleDel": return delete(schedules, p, "schId");
            case "/Api/Schedule/ScheduleBgImgDel": return clearBackground(schedules, p, "schId");
            case "/Api/ScheduleDoList/ScheduleDoListOpreate": return saveSubTask(p);
            case "/Api/ScheduleDoList/ScheduleDoListDel": return deleteSubTask(p);
            // matters, love lists and diaries
            case "/Api/Meeting/MeetingOpreate":
            case "/Api/Meeting/MeetingBgImgOperate": return saveMatter(req);
            case "/Api/Meeting/MeetingList": return ok(list("dataMeetingSid", matterList(text(p, "uuid"))));
            case "/Api/Meeting/MeetingBgImgDel": return clearBackground(matters, p, "meetId");
            case "/Api/Meeting/MeetingDel": return deleteMatter(p);
            case "/Api/MeetingDoList/MeetingDoListOpreate": return saveDoList(req);
            case "/Api/MeetingDoList/MeetingDoList": return doListPage(p);
            case "/Api/MeetingDoList/MeetingDoListDel": return delete(doLists, p, "doId");
            case "/Api/MeetingDoList/MeetingDoListLoveDefaultNoLogin": return defaultLoveList(p);
            case "/Api/MeetingDoList/MeetingLoveDefaultDoListAdd": return addDefaultLoveList(p);
            // letters
            case "/Api/Letter/LetterDefaultNoLogin": return sampleLetters(p);
            case "/Api/Letter/LetterOpreate": save(letters, p, "letterId"); return ok(null);
            case "/Api/Letter/LetterList": return myLetters(text(p, "uuid"));
            // what the real server authors
            case "/Api/PayCommodity/PayCommodityList": return goods(p);
            case "/Api/PayCommodity/PayTypeList": return ok(authored.get("payTypes"));
            case "/Api/FortuneCommon/List": return fortune(p);
            case "/api/horoscope/openAstro": return ok(authored.get("astro"));
            case "/Api/Index/Index": return ok(authored.get("config"));
            case "/Api/Holiday/HolidayList": return holidays(text(p, "year"));
            case "/config/request": return remoteConfig(text(p, "keys"));
            // statistics and feedback (plain form fields)
            case "/api/app/event":
            case "/api/user/info": p.addProperty("path", req.path); synchronized (statistics) { statistics.add(p); } return ok(null);
            case "/lyb/image/upload": return req.fileUrls.isEmpty() ? fail(CODE_BAD_REQUEST, "no picture") : ok(JsonParser.parseString("{\"imageId\":\"" + req.fileUrls.get(0) + "\"}"));
            case "/lyb/message/send": return saveFeedback(p);
            case "/lyb/message/list": return feedbackList(text(p, "uid"));
            case "/lyb/message/delete": return deleteFeedback(text(p, "uid"));
            default:
                if (req.path.startsWith("/files/")) {
                    File file = new File(files, new File(req.path).getName());
                    return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
                }
                if ("GET".equals(exchange.getRequestMethod()) && !req.path.startsWith("/Api/") && !req.path.startsWith("/api/")) {
                    return page(req.path);
                }
                return null;
        }
    }

    // ---- users ----

    private JsonObject signIn(String type, String openid, String base) {
        if (type.isEmpty() || openid.isEmpty()) {
            throw new IllegalArgumentException("type and openid are needed");
        }
        synchronized (users) {
            String uuid = accounts.get(type + ":" + openid);
            if (uuid == null) {
                uuid = UUID.randomUUID().toString().replace("-", "");
                JsonObject user = new JsonObject();
                user.addProperty("uuid", uuid);
                user.addProperty("showUserName", ("QQ".equals(type) ? "QQ用户" : "微信用户") + (users.size() + 1));
                user.addProperty("userAvatarUrl", "");
                user.addProperty("accountType", "QQ".equals(type) ? 2 : 1);
                user.addProperty("inviteCode", uuid.substring(0, 6));
                JsonObject vip = new JsonObject();
                vip.addProperty("isVip", 0);
                vip.addProperty("endTime", 0);
                vip.addProperty("vipActiveCompleted", 0);
                user.add("vipInfo", vip);
                users.put(uuid, user);
                accounts.put(type + ":" + openid, uuid);
            }
            return users.get(uuid);
        }
    }

    private JsonObject updateUser(JsonObject p, String field, String value) {
        JsonObject user = users.get(text(p, "uuid"));
        if (user == null) {
            return fail(CODE_NOT_FOUND, "no such user");
        }
        user.addProperty(field, value);
        return ok(user);
    }

    private JsonObject bind(JsonObject p) {
        String account = text(p, "type") + ":" + text(p, "openid");
        String owner = accounts.get(account);
        if (owner != null && !owner.equals(text(p, "uuid"))) {
            return fail(CODE_BAD_REQUEST, "该账号已绑定其他用户");
        }
        if (!users.containsKey(text(p, "uuid"))) {
            return fail(CODE_NOT_FOUND, "no such user");
        }
        accounts.put(account, text(p, "uuid"));
        return ok(users.get(text(p, "uuid")));
    }

    private JsonObject cancelAccount(String uuid) {
        if (users.remove(uuid) == null) {
            return fail(CODE_NOT_FOUND, "no such user");
        }
        accounts.values().removeIf(uuid::equals);
        schedules.remove(uuid);
        matters.remove(uuid);
        doLists.remove(uuid);
        letters.remove(uuid);
        return ok(null);
    }

    private JsonObject invite(String uuid, String code) {
        JsonObject user = users.get(uuid);
        for (JsonObject partner : users.values()) {
            if (user != null && partner != user && code.equals(text(partner, "inviteCode"))) {
                user.addProperty("partnerId", text(partner, "uuid"));
                partner.addProperty("partnerId", uuid);
                return ok(user);
            }
        }
        return fail(CODE_NOT_FOUND, "邀请码无效");
    }

    private JsonObject uninvite(String uuid, String partnerId) {
        JsonObject user = users.get(uuid);
        if (user == null || !partnerId.equals(text(user, "partnerId"))) {
            return fail(CODE_NOT_FOUND, "未绑定该用户");
        }
        user.remove("partnerId");
        if (users.containsKey(partnerId)) {
            users.get(partnerId).remove("partnerId");
        }
        return ok(user);
    }

    // ---- events ----

    private JsonObject saveSchedule(Request req) {
        JsonObject item = save(schedules, req.params, "schId");
        JsonObject answer = new JsonObject();
        if (!req.fileUrls.isEmpty()) {
            item.addProperty("bg_img", req.fileUrls.get(0));
            answer.addProperty("imageUrl", req.fileUrls.get(0));
        }
        return ok(answer);
    }

    private JsonObject clearBackground(Map<String, Map<String, JsonObject>> tables, JsonObject p, String idKey) {
        JsonObject item = table(tables, text(p, "uuid")).get(text(p, idKey));
        if (item == null) {
            return fail(CODE_NOT_FOUND, "no such " + idKey);
        }
        item.remove("bg_img");
        item.remove("bg_json");
        return ok(null);
    }

    private JsonObject saveSubTask(JsonObject p) {
        JsonObject schedule = table(schedules, text(p, "uuid")).get(text(p, "schId"));
        if (schedule == null) {
            return fail(CODE_NOT_FOUND, "no such schId");
        }
        JsonArray subTasks = schedule.has("dolist") ? schedule.getAsJsonArray("dolist") : new JsonArray();
        removeById(subTasks, text(p, "doId"));
        JsonObject subTask = new JsonObject();
        for (String key : new String[]{"doId", "schId", "uuid", "ctime", "content"}) {
            subTask.add(key, p.get(key));
        }
        subTasks.add(subTask);
        schedule.add("dolist", subTasks);
        return ok(null);
    }

    private JsonObject deleteSubTask(JsonObject p) {
        JsonObject schedule = table(schedules, text(p, "uuid")).get(text(p, "schId"));
        return schedule != null && schedule.has("dolist") && removeById(schedule.getAsJsonArray("dolist"), text(p, "doId"))
                ? ok(null) : fail(CODE_NOT_FOUND, "no such doId");
    }

    private static boolean removeById(JsonArray items, String doId) {
        for (Iterator<JsonElement> it = items.iterator(); it.hasNext(); ) {
            if (doId.equals(text(it.next().getAsJsonObject(), "doId"))) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    // ---- matters, love lists, diaries ----

    private JsonObject saveMatter(Request req) {
        JsonObject item = save(matters, req.params, "meetId");
        if (!req.fileUrls.isEmpty()) {
            item.addProperty("bg_img", req.fileUrls.get(0));
        }
        return ok(null);
    }

    private List<JsonObject> matterList(String uuid) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject matter : table(matters, uuid).values()) {
            JsonObject copy = matter.deepCopy();
            int count = 0;
            for (JsonObject item : table(doLists, uuid).values()) {
                count += text(item, "meetId").equals(text(matter, "meetId")) ? 1 : 0;
            }
            copy.addProperty("meetingDoListCount", count);
            result.add(copy);
        }
        return result;
    }

    private JsonObject deleteMatter(JsonObject p) {
        String meetId = text(p, "meetId");
        table(doLists, text(p, "uuid")).values().removeIf(item -> meetId.equals(text(item, "meetId")));
        return delete(matters, p, "meetId");
    }

    /** The item keeps the pictures it already has (image_or_video) and gains the uploaded ones. */
    private JsonObject saveDoList(Request req) throws IOException {
        JsonObject p = req.params;
        JsonArray images = new JsonArray();
        String kept = text(p, "image_or_video");
        if (!kept.isEmpty()) {
            images = JsonParser.parseString(kept).getAsJsonArray();
        }
        JsonArray localPaths = p.has("meetingimglocal") && p.get("meetingimglocal").isJsonArray()
                ? p.getAsJsonArray("meetingimglocal") : new JsonArray();
        for (int i = 0; i < req.fileUrls.size(); i++) {
            BufferedImage picture = ImageIO.read(new File(files, new File(req.fileUrls.get(i)).getName()));
            JsonObject image = new JsonObject();
            image.addProperty("h", picture == null ? 0 : picture.getHeight());
            image.addProperty("w", picture == null ? 0 : picture.getWidth());
            image.addProperty("lo", i < localPaths.size() ? localPaths.get(i).getAsString() : "");
            image.addProperty("img", req.fileUrls.get(i));
            images.add(image);
        }
        p.add("image_or_video", images);
        p.remove("meetingimglocal");
        if (!p.has("type")) {
            // a diary entry: the love list's items say type 2
            p.addProperty("type", 1);
        }
        save(doLists, p, "doId");
        JsonObject answer = new JsonObject();
        answer.add("imageUrl", images);
        return ok(answer);
    }

    private JsonObject doListPage(JsonObject p) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : table(doLists, text(p, "uuid")).values()) {
            if (matches(item, p, "meetId") && matches(item, p, "type") && matches(item, p, "status")) {
                items.add(item);
            }
        }
        items.sort((a, b) -> Long.compare(b.get("ctime") == null ? 0 : b.get("ctime").getAsLong(),
                a.get("ctime") == null ? 0 : a.get("ctime").getAsLong()));
        return ok(page(items, p, "dataMeetingDoList"));
    }

    private static boolean matches(JsonObject item, JsonObject p, String key) {
        return text(p, key).isEmpty() || text(p, key).equals(text(item, key));
    }

    /** One page (1-based "page") of items, or all of them when no page is asked for, with pageTotal. */
    private static JsonObject page(List<JsonObject> items, JsonObject p, String name) {
        int page = text(p, "page").isEmpty() ? 0 : Integer.parseInt(text(p, "page"));
        int size = text(p, "size").isEmpty() ? PAGE_SIZE : Integer.parseInt(text(p, "size"));
        List<JsonObject> shown = items;
        if (page > 0) {
            shown = items.subList(Math.min(items.size(), (page - 1) * size), Math.min(items.size(), page * size));
        }
        JsonObject data = list(name, shown);
        data.addProperty("pageTotal", page > 0 ? (items.size() + size - 1) / size : 1);
        return data;
    }

    private List<JsonObject> defaultItems(String uuid, String meetId) {
        List<JsonObject> items = new ArrayList<>();
        JsonArray titles = authored.getAsJsonArray("loveList");
        for (int i = 0; i < titles.size(); i++) {
            JsonObject item = new JsonObject();
            item.addProperty("doId", meetId + "_love_" + (i + 1));
            item.addProperty("uuid", uuid);
            item.addProperty("meetId", meetId);
            item.addProperty("love_titile", titles.get(i).getAsString());
            item.addProperty("status", 2);
            item.addProperty("type", 2);
            item.addProperty("ctime", titles.size() - i);
            items.add(item);
        }
        return items;
    }

    private JsonObject defaultLoveList(JsonObject p) {
        return ok(page(defaultItems(text(p, "uuid"), text(p, "meetId")), p, "dataMeetingDoList"));
    }

    private JsonObject addDefaultLoveList(JsonObject p) {
        if (text(p, "uuid").isEmpty() || text(p, "meetId").isEmpty()) {
            return fail(CODE_BAD_REQUEST, "uuid and meetId are needed");
        }
        for (JsonObject item : defaultItems(text(p, "uuid"), text(p, "meetId"))) {
            table(doLists, text(p, "uuid")).putIfAbsent(text(item, "doId"), item);
        }
        return ok(null);
    }

    // ---- letters ----

    private JsonObject sampleLetters(JsonObject p) {
        JsonArray samples = authored.getAsJsonObject("letters").getAsJsonArray(text(p, "type"));
        List<JsonObject> items = new ArrayList<>();
        for (int i = 0; samples != null && i < samples.size(); i++) {
            items.add(samples.get(i).getAsJsonObject());
        }
        p.addProperty("size", authored.get("letterPageSize").getAsInt());
        if (text(p, "page").isEmpty()) {
            p.addProperty("page", 1);
        }
        return ok(page(items, p, "dataLetterList"));
    }

    private JsonObject myLetters(String uuid) {
        JsonObject data = list("dataLetterList", table(letters, uuid).values());
        data.add("sendTimeBeforeNotModifyDays", authored.get("sendTimeBeforeNotModifyDays"));
        return ok(data);
    }

    // ---- goods, horoscope ----

    private JsonObject goods(JsonObject p) {
        List<String> types = new ArrayList<>();
        if (!text(p, "types").isEmpty()) {
            for (JsonElement type : JsonParser.parseString(text(p, "types")).getAsJsonArray()) {
                types.add(type.getAsString());
            }
        } else {
            types.add(text(p, "type").isEmpty() ? "1" : text(p, "type"));
        }
        List<JsonObject> shown = new ArrayList<>();
        for (JsonElement item : authored.getAsJsonArray("goods")) {
            if (types.contains(text(item.getAsJsonObject(), "type"))) {
                shown.add(item.getAsJsonObject());
            }
        }
        return ok(list("dataCommoditySid", shown));
    }

    /**
     * A year's festivals and solar terms, each a name and its day (sent as the local midnight, in
     * the data file's order), and its 班 (1) / 休 (2) days by yyyyMMdd.
     */
    private JsonObject holidays(String year) {
        JsonObject held = authored.getAsJsonObject("holidays").getAsJsonObject(year);
        if (held == null) {
            return fail(CODE_NOT_FOUND, "no holidays for " + year);
        }
        JsonObject data = new JsonObject();
        data.addProperty("year", year);
        data.add("list", namedDays(held.getAsJsonObject("list")));
        data.add("solarTerms", namedDays(held.getAsJsonObject("solarTerms")));
        data.add("workStyle", held.has("workStyle") ? held.get("workStyle") : new JsonObject());
        return ok(data);
    }

    private static JsonArray namedDays(JsonObject days) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonElement> day : days.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("name", day.getKey());
            item.addProperty("targetDate", LocalDate.parse(day.getValue().getAsString())
                    .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
            item.addProperty("sort", out.size());
            out.add(item);
        }
        return out;
    }

    /**
     * The texts are the data file's; which of them a star gets on a day, and its scores, follow
     * from star and day. typeId is one type or, as the app sends it, a JSON array of types ("[1,2]"):
     * one fortune comes back for each.
     */
    private JsonObject fortune(JsonObject p) {
        JsonObject texts = authored.getAsJsonObject("horoscope");
        JsonElement typeIds = JsonParser.parseString(text(p, "typeId").isEmpty() ? "1" : text(p, "typeId"));
        JsonArray types = typeIds.isJsonArray() ? typeIds.getAsJsonArray() : new JsonArray();
        if (!typeIds.isJsonArray()) {
            types.add(typeIds);
        }
        long day = text(p, "day_value").isEmpty() ? System.currentTimeMillis() / 86400000L : p.get("day_value").getAsLong() / 86400000L;
        int seed = Math.abs((text(p, "starType") + ":" + day).hashCode());
        JsonArray fortunes = new JsonArray();
        for (JsonElement type : types) {
            JsonArray descriptions = texts.getAsJsonArray(type.getAsString());
            if (descriptions == null) {
                return fail(CODE_NOT_FOUND, "no such typeId");
            }
            JsonObject fortune = new JsonObject();
            fortune.addProperty("type", type.getAsInt());
            fortune.addProperty("day_value", day);
            fortune.addProperty("fortune_description", descriptions.get(seed % descriptions.size()).getAsString());
            fortune.addProperty("fortune_description_big", descriptions.get((seed / 7) % descriptions.size()).getAsString());
            JsonObject score = new JsonObject();
            score.addProperty("love", 60 + seed % 41);
            score.addProperty("social", 60 + (seed / 41) % 41);
            score.addProperty("money", 60 + (seed / 1681) % 41);
            fortune.add("fortune_score", score);
            JsonObject content = new JsonObject();
            JsonArray advice = texts.getAsJsonArray("advice");
            for (int i = 0; i < 5; i++) {
                content.addProperty(String.valueOf((char) ('a' + i)), advice.get((seed + i) % advice.size()).getAsString());
            }
            fortune.add("fortune_content", content);
            fortunes.add(fortune);
        }
        JsonObject data = new JsonObject();
        data.add("dataFortuneCommonList", fortunes);
        return ok(data);
    }

    /** The remote-config SDK's switches and texts that are asked for by name. */
    private JsonObject remoteConfig(String keys) {
        List<String> asked = java.util.Arrays.asList(keys.split(","));
        List<JsonObject> shown = new ArrayList<>();
        for (JsonElement entry : authored.getAsJsonArray("remoteConfig")) {
            if (asked.contains(text(entry.getAsJsonObject(), "config_id"))) {
                shown.add(entry.getAsJsonObject());
            }
        }
        return ok(shown);
    }

    // ---- feedback ----

    private JsonObject saveFeedback(JsonObject p) {
        if (text(p, "uid").isEmpty() || text(p, "content").isEmpty()) {
            return fail(CODE_BAD_REQUEST, "uid and content are needed");
        }
        p.addProperty("id", UUID.randomUUID().toString());
        p.addProperty("ctime", System.currentTimeMillis());
        synchronized (feedback) {
            feedback.add(p);
        }
        return ok(p);
    }

    private JsonObject feedbackList(String uid) {
        List<JsonObject> mine = new ArrayList<>();
        synchronized (feedback) {
            for (JsonObject message : feedback) {
                if (uid.equals(text(message, "uid"))) {
                    mine.add(message);
                }
            }
        }
        return ok(mine);
    }

    private JsonObject deleteFeedback(String uid) {
        synchronized (feedback) {
            feedback.removeIf(message -> uid.equals(text(message, "uid")));
        }
        return ok(null);
    }

    // ---- pages ----

    private byte[] page(String path) {
        String title = authored.getAsJsonObject("pages").has(path)
                ? authored.getAsJsonObject("pages").get(path).getAsString() : path;
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + authored.get("pageText").getAsString() + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }
}
