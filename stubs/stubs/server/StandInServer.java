/*
 * Stand-in for the OTT and content servers the app calls, which can't be had: the OTT back-end
 * (ApiService.OTT_HTTP_URL: user, history, favourites, controller params, upgrade check, log upload, font),
 * the content hosts (api.* and japi.*: tabs, slides, tags, categories, filters, lists, search, detail) and
 * the IP service. One HTTP server on 127.0.0.1 serves all of them, told apart by path, from the data file
 * server-data.json beside this file. It also serves what its answers point at: images, play URLs, the
 * upgrade APK and the font. Users, history, favourites and uploaded logs are kept in memory.
 * Answers use the app's envelope {code, msg, data, total, servertime}: code 1 = success, 0 = error with msg.
 * Start: new StandInServer().start(0) returns the base URL; stop(). Or, from the project folder:
 *   java -cp <gson jar> stubs/stubs/server/StandInServer.java [port]
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class StandInServer {
    private static final String DATA = "stubs/server/server-data.json";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final int CRUMB_PAGE = 12, TPL4_PAGE = 48, GUESS = 12;

    /** One uploaded log (multipart fields d, m, c and the file f). */
    public static final class LogUpload {
        public final String deviceId, mac, version, fileName;
        public final byte[] file;
        LogUpload(String d, String m, String c, String n, byte[] f) { deviceId = d; mac = m; version = c; fileName = n; file = f; }
    }

    private HttpServer http;
    private ExecutorService pool;
    private String base, host;
    private JsonObject data;
    private final Map<String, JsonObject> videos = new LinkedHashMap<>(), users = new LinkedHashMap<>();
    private final Map<Long, Map<String, JsonObject>> history = new HashMap<>(), favorites = new HashMap<>();
    private final List<LogUpload> logs = new ArrayList<>();
    private long nextUserId = 10001;
    private byte[] apk;
    private String apkMd5;

    public static void main(String[] args) throws IOException {
        System.out.println("stand-in server at " + new StandInServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8081));
    }

    /** Binds 127.0.0.1:port (0 = a free port), loads the data file and returns the base URL, e.g. http://127.0.0.1:8081/ */
    public synchronized String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        host = "127.0.0.1:" + http.getAddress().getPort();
        base = "http://" + host + "/";
        data = JsonParser.parseString(readData().replace("{base}", base).replace("{host}", host)).getAsJsonObject();
        for (JsonElement v : data.getAsJsonArray("videos")) videos.put(str(v, "id"), v.getAsJsonObject());
        for (JsonElement u : data.getAsJsonArray("users")) addUser(u.getAsJsonObject().deepCopy());
        apk = makeApk(data.getAsJsonObject("upgrade"));
        apkMd5 = md5(apk);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stand-in-server"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        return base;
    }

    public synchronized void stop() {
        if (http == null) return;
        http.stop(0);
        pool.shutdownNow();
        http = null;
    }

    public String baseUrl() { return base; }

    public int port() { return http.getAddress().getPort(); }

    public synchronized List<LogUpload> logUploads() { return new ArrayList<>(logs); }

    // ---------------------------------------------------------------- dispatch

    private static final class Status extends RuntimeException {
        final int code;
        Status(int code, String msg) { super(msg); this.code = code; }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Object answer = route(ex, ex.getRequestURI().getPath(), query(ex.getRequestURI().getRawQuery()));
            if (answer != null) send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (Status s) {
            send(ex, s.code, "text/plain; charset=utf-8", s.getMessage().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Returns the JSON answer, or null when the answer was already sent (files). */
    private Object route(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        switch (path) {
            // OTT back-end (ApiService.OTT_HTTP_URL)
            case "/user/register": return register(body(ex));
            case "/user/login": return login(body(ex));
            case "/api/param": need(ex, "GET"); return q.getOrDefault("pkgName", "").isEmpty() ? fail("缺少pkgName") : controller();
            case "/video/history/get": need(ex, "GET"); return listOf(history, q);
            case "/video/history/add": return add(history, body(ex));
            case "/video/history/delete": need(ex, "DELETE"); return delete(history, q);
            case "/video/favorite/get": need(ex, "GET"); return listOf(favorites, q);
            case "/video/favorite/add": return add(favorites, body(ex));
            case "/video/favorite/delete": need(ex, "DELETE"); return delete(favorites, q);
            case "/app/check": return check(body(ex));
            case "/api/log/upload": need(ex, "POST"); return upload(ex);
            case "/feedback.html": need(ex, "GET");
                send(ex, 200, "text/html; charset=utf-8", ("<html><body><h1>问题反馈</h1><p>" + q.toString().replace("&", "&amp;").replace("<", "&lt;") + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
                return null;
            // IP service
            case "/ip/service/v2": return location(ex);
        }
        need(ex, "GET");
        switch (path) {
            // content hosts (api.*, japi.*)
            case "/api/term/home_fenlei": return ok(data.get("tabs"));
            case "/api/resourceDomainConfig": return ok(data.get("imageHost"));
            case "/api/slide/list": return ok(simple(ids(byTab("slides", q.get("pos_id")))));
            case "/api/tv_customTags/list": return ok(byTab("customTags", q.get("category_id")));
            case "/api/crumb/filterOptions": return ok(byTab("filters", q.get("fcate_pid")));
            case "/api/tv_dyTag/list": return ok(categories(q.get("category_id")));
            case "/api/dyTag/hand_data": return handData(q.get("category_id"));
            case "/api/dyTag/tpl2_data": return page(category(q.get("id")), q, "count", CRUMB_PAGE);
            case "/api/dyTag/tpl4_data": return page(category(q.get("id")), q, null, TPL4_PAGE);
            case "/api/crumb/list": return page(filter(q), q, null, CRUMB_PAGE);
            case "/api/crumb/shortList": return page(filter(q).stream().filter(StandInServer::isShort).toList(), q, null, CRUMB_PAGE);
            case "/api/special/detail": return special(q.get("id"));
            case "/api/v2/search/videoV2": return search(q);
            case "/api/video/tv_guessRecommend": return guess(q.get("id"));
            case "/api/video/detailv2": return detail(q.get("id"));
            case "/api/detail": return detail(q.get("vid"));
        }
        // what the answers point at
        String[] seg = path.substring(1).split("/");
        if (path.startsWith("/img/") && path.endsWith(".png")) {
            boolean wide = path.endsWith("-wide.png");
            // Any /img/…png path gets a generated one-colour PNG, while a real image host serves
            // stored pictures. Masking the path hash with 0x7f7f7f and then setting 0x404040 keeps
            // each channel between 0x40 and 0x7f. A "-wide.png" path is 320×180; any other is
            // 180×240.
            sendBytes(ex, png(wide ? 320 : 180, wide ? 180 : 240, path.hashCode() & 0x7f7f7f | 0x404040), "image/png", null);
        } else if (path.startsWith("/play/") && seg.length == 5) {
            media(ex, seg);
        } else if (path.equals("/download/" + str(data.get("upgrade"), "appName"))) {
            sendBytes(ex, apk, "application/vnd.android.package-archive", null);
        } else if (path.startsWith("/fonts/") && path.endsWith(".ttf")) {
            Path font = fontFile();
            if (font == null) throw new Status(404, "no font file on this machine");
            sendBytes(ex, Files.readAllBytes(font), "font/ttf", null);
        } else {
            throw new Status(404, "not found: " + path);
        }
        return null;
    }

    // ---------------------------------------------------------------- OTT: users, history, favourites

    private void addUser(JsonObject u) {
        users.put(str(u, "userName"), u);
        nextUserId = Math.max(nextUserId, u.get("userId").getAsLong() + 1);
    }

    private synchronized Object register(JsonObject b) {
        String name = str(b, "userName"), pw = str(b, "password");
        if (name == null || name.isEmpty() || pw == null || pw.isEmpty()) return fail("用户名或密码不能为空");
        if (users.containsKey(name)) return fail("用户名已存在");
        JsonObject u = new JsonObject();
        u.addProperty("userId", nextUserId);
        u.addProperty("userName", name);
        u.addProperty("password", pw);
        u.addProperty("email", str(b, "email"));
        addUser(u);
        return ok(userInfo(u));
    }

    private synchronized Object login(JsonObject b) {
        JsonObject u = users.get(String.valueOf(str(b, "userName")));
        if (u == null || !str(u, "password").equals(str(b, "password"))) return fail("用户名或密码错误");
        u.addProperty("lastLoginTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        return ok(userInfo(u));
    }

    private static JsonObject userInfo(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        return o;
    }

    /** The store of the user named by userId, or null when no such user is registered. */
    private Map<String, JsonObject> store(Map<Long, Map<String, JsonObject>> all, String userId) {
        long id;
        try { id = Long.parseLong(userId); } catch (RuntimeException e) { return null; }
        if (users.values().stream().noneMatch(u -> u.get("userId").getAsLong() == id)) return null;
        return all.computeIfAbsent(id, k -> new LinkedHashMap<>());
    }

    private synchronized Object listOf(Map<Long, Map<String, JsonObject>> all, Map<String, String> q) {
        Map<String, JsonObject> s = store(all, q.get("userId"));
        if (s == null) return fail("用户不存在");
        List<JsonObject> list = new ArrayList<>(s.values());
        Collections.reverse(list); // latest first
        return ok(list);
    }

    private synchronized Object add(Map<Long, Map<String, JsonObject>> all, JsonObject b) {
        Map<String, JsonObject> s = store(all, b.has("userId") ? b.get("userId").getAsString() : null);
        if (s == null) return fail("用户不存在");
        String vid = str(b, "videoId");
        if (vid == null || str(b, "title") == null || str(b, "typeId") == null) return fail("参数错误");
        s.remove(vid);
        s.put(vid, b);
        return ok("添加成功");
    }

    private synchronized Object delete(Map<Long, Map<String, JsonObject>> all, Map<String, String> q) {
        Map<String, JsonObject> s = store(all, q.get("userId"));
        if (s == null) return fail("用户不存在");
        return s.remove(String.valueOf(q.get("videoId"))) == null ? fail("记录不存在") : ok("删除成功");
    }

    // ---------------------------------------------------------------- OTT: controller, upgrade, logs, location

    private Object controller() {
        JsonObject c = data.getAsJsonObject("controller").deepCopy();
        c.addProperty("timestamp", System.currentTimeMillis());
        return ok(c);
    }

    /** Upgrade info when the data file's version code is above the caller's, else code 1 with no data. */
    private Object check(JsonObject b) {
        if (!"check_new_version".equals(str(b, "action"))) return fail("不支持的action");
        JsonElement dev = b.get("developer");
        long have = dev != null && dev.getAsJsonObject().has("versionCode") ? dev.getAsJsonObject().get("versionCode").getAsLong() : 0;
        JsonObject up = data.getAsJsonObject("upgrade").deepCopy();
        if (up.get("appVersionCode").getAsLong() <= have) return ok(null, 0, "当前已是最新版本");
        up.addProperty("upgradeMd5", apkMd5);
        return ok(up);
    }

    private Object upload(HttpExchange ex) throws IOException {
        Map<String, String> names = new HashMap<>();
        Map<String, byte[]> p = multipart(ex, names);
        if (!p.containsKey("d") || !names.containsKey("f")) return fail("缺少设备号或日志文件");
        synchronized (this) { logs.add(new LogUpload(text(p.get("d")), text(p.get("m")), text(p.get("c")), names.get("f"), p.get("f"))); }
        return ok(null, 0, "上传成功");
    }

    /** The bare IP-service answer: {"rs":[location of the data file, with the caller's ip]}. */
    private Object location(HttpExchange ex) {
        JsonObject l = data.getAsJsonObject("location").deepCopy();
        // The location fields are fixed values from the data file, not a lookup. Only "ip" comes
        // from the caller, and because the server binds to loopback alone, that is always a
        // loopback address.
        l.addProperty("ip", ex.getRemoteAddress().getAddress().getHostAddress());
        JsonObject o = new JsonObject();
        o.add("rs", GSON.toJsonTree(List.of(l)));
        return o;
    }

    // ---------------------------------------------------------------- content

    private JsonElement byTab(String table, String tab) {
        JsonElement e = data.getAsJsonObject(table).get(String.valueOf(tab));
        return e == null ? new JsonArray() : e;
    }

    private List<JsonObject> ids(JsonElement idList) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement id : idList.getAsJsonArray()) if (videos.containsKey(id.getAsString())) l.add(videos.get(id.getAsString()));
        return l;
    }

    private JsonArray categories(String tab) {
        JsonArray a = new JsonArray();
        for (JsonElement c : byTab("categories", tab).getAsJsonArray()) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "name", "template"}) o.add(k, c.getAsJsonObject().get(k));
            a.add(o);
        }
        return a;
    }

    /** The videos of a category (its query run like a crumb filter), or null for an unknown id. */
    private List<JsonObject> category(String id) {
        for (JsonElement tab : data.getAsJsonObject("categories").asMap().values())
            for (JsonElement c : tab.getAsJsonArray())
                if (str(c, "id").equals(id)) return filter(query(str(c, "query")));
        return null;
    }

    private Object handData(String tab) {
        JsonObject m = new JsonObject();
        for (JsonElement c : byTab("categories", tab).getAsJsonArray())
            if (c.getAsJsonObject().has("hand")) m.add(str(c, "id"), GSON.toJsonTree(simple(category(str(c, "id")))));
        return ok(m);
    }

    /** Videos whose fields equal every non-empty query value (page and pageSize aside). */
    private List<JsonObject> filter(Map<String, String> q) {
        return videos.values().stream().filter(v -> q.entrySet().stream().allMatch(e ->
                e.getKey().startsWith("page") || e.getValue().isEmpty() || e.getValue().equals(str(v, e.getKey())))).toList();
    }

    private Object page(List<JsonObject> all, Map<String, String> q, String sizeKey, int defSize) {
        if (all == null) return fail("分类不存在");
        int page = num(q.get("page"), 1), size = sizeKey == null ? defSize : num(q.get(sizeKey), defSize);
        if (page < 1 || size < 1) return fail("分页参数错误");
        int from = Math.min(all.size(), (page - 1) * size);
        return ok(simple(all.subList(from, Math.min(all.size(), from + size))), all.size(), "success");
    }

    private Object special(String id) {
        for (JsonElement s : data.getAsJsonArray("specials")) {
            if (!String.valueOf(s.getAsJsonObject().get("id")).equals(id)) continue;
            JsonObject o = s.getAsJsonObject().deepCopy();
            o.add("video", GSON.toJsonTree(simple(ids(o.remove("videos")))));
            o.addProperty("tvImg", base + "img/special" + id + "-wide.png");
            return ok(o);
        }
        return fail("专题不存在");
    }

    private Object search(Map<String, String> q) {
        String key = q.getOrDefault("key", "").trim().toLowerCase(Locale.ROOT);
        if (key.isEmpty()) return fail("请输入关键字");
        List<JsonObject> hits = videos.values().stream().filter(v -> str(v, "title").toLowerCase(Locale.ROOT).contains(key)
                || v.getAsJsonArray("actors").toString().toLowerCase(Locale.ROOT).contains(key)).toList();
        return page(hits, q, "pageSize", 30);
    }

    private Object guess(String id) {
        JsonObject v = videos.get(String.valueOf(id));
        if (v == null) return fail("视频不存在");
        return ok(simple(videos.values().stream().filter(o -> o != v && str(o, "cate").equals(str(v, "cate"))).limit(GUESS).toList()));
    }

    private static boolean isShort(JsonObject v) { return v.has("is_short") && v.get("is_short").getAsBoolean(); }

    private JsonObject topCategory(JsonObject v) {
        JsonObject t = new JsonObject();
        t.addProperty("id", Integer.parseInt(str(v, "cate")));
        for (JsonElement tab : data.getAsJsonArray("tabs")) if (str(tab, "id").equals(str(v, "cate"))) t.addProperty("title", str(tab, "name"));
        return t;
    }

    /** List items (SimpleVideoInfo). */
    private List<JsonObject> simple(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : list) {
            JsonObject o = new JsonObject();
            String id = str(v, "id");
            o.addProperty("id", id);
            o.addProperty("title", str(v, "title"));
            o.addProperty("is_short", isShort(v) ? 1 : 0);
            o.addProperty("macimg", base + "img/" + id + "-wide.png");
            for (String k : new String[]{"thumbnail", "cover_image", "tvimg"}) o.addProperty(k, base + "img/" + id + ".png");
            o.add("top_category", topCategory(v));
            out.add(o);
        }
        return out;
    }

    /** VideoDetailInfo: sources (VIP ones apart, m3u8) with one play URL per episode; short videos also get a playlist. */
    private Object detail(String id) {
        JsonObject v = videos.get(String.valueOf(id));
        if (v == null) return fail("视频不存在");
        JsonObject d = simple(List.of(v)).get(0);
        d.remove("is_short");
        d.remove("macimg");
        for (String k : new String[]{"area", "year", "score"}) d.addProperty(k, str(v, k));
        d.addProperty("description", str(v, "desc"));
        d.addProperty("original_name", str(v, "title"));
        d.addProperty("finished", "1");
        d.addProperty("episodes_count", str(v, "episodes"));
        d.addProperty("episode_duration", str(v, "duration"));
        d.addProperty("cate_id", Integer.parseInt(str(v, "cate")));
        d.add("actors", subInfo(v.getAsJsonArray("actors")));
        d.add("directors", subInfo(v.getAsJsonArray("directors")));
        JsonArray genre = new JsonArray();
        genre.add(str(v, "genre"));
        d.add("types", subInfo(genre));
        JsonObject cat = new JsonObject();
        cat.addProperty("id", str(v, "cate"));
        cat.addProperty("name", str(d.get("top_category"), "title"));
        d.add("category", GSON.toJsonTree(List.of(cat)));
        if (isShort(v)) d.add("playlist", episodes(v, "1", "常规路线", "mp4"));
        JsonArray normal = new JsonArray(), vip = new JsonArray();
        normal.add(source(v, "1", "常规路线", "mp4"));
        if (v.has("vip") && v.get("vip").getAsBoolean()) vip.add(source(v, "2", "VIP线路", "m3u8"));
        d.add("source_list_source", normal);
        d.add("vip_source_list_source", vip);
        return ok(d);
    }

    private static JsonArray subInfo(JsonArray names) {
        JsonArray a = new JsonArray();
        for (JsonElement n : names) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Integer.toHexString(n.getAsString().hashCode()));
            o.add("name", n);
            a.add(o);
        }
        return a;
    }

    private JsonObject source(JsonObject v, String sid, String name, String ext) {
        JsonObject s = new JsonObject();
        s.addProperty("id", sid);
        s.addProperty("name", name);
        s.add("source_list", episodes(v, sid, name, ext));
        return s;
    }

    /** Play URLs: {base}play/<videoId>/<sourceId>/<episode>/<seconds>.<mp4|m3u8>; the file name is the duration. */
    private JsonArray episodes(JsonObject v, String sid, String name, String ext) {
        JsonArray a = new JsonArray();
        int n = num(str(v, "episodes"), 1);
        for (int i = 1; i <= n; i++) {
            JsonObject e = new JsonObject();
            e.addProperty("id", str(v, "id") + "-" + sid + "-" + i);
            e.addProperty("title", n == 1 ? "正片" : "第" + i + "集");
            e.addProperty("source_name", n == 1 ? "正片" : "第" + i + "集"); // the episode's label (the button text)
            e.addProperty("url", base + "play/" + str(v, "id") + "/" + sid + "/" + i + "/" + str(v, "duration") + "." + ext);
            e.addProperty("sort", String.valueOf(i));
            e.addProperty("position", i - 1);
            a.add(e);
        }
        return a;
    }

    /** play/<videoId>/<sourceId>/<episode>/<seconds>.<ext>: an m3u8 names one <seconds>.ts segment; bodies are small. */
    private void media(HttpExchange ex, String[] seg) throws IOException {
        JsonObject v = videos.get(seg[1]);
        int ep = num(seg[3], 0), dot = seg[4].lastIndexOf('.');
        if (v == null || ep < 1 || ep > num(str(v, "episodes"), 1) || dot < 0 || !seg[4].substring(0, dot).equals(str(v, "duration")))
            throw new Status(404, "no such episode");
        String sec = str(v, "duration"), ext = seg[4].substring(dot + 1);
        Map<String, String> h = Map.of("X-Duration-Ms", sec + "000");
        if (ext.equals("m3u8")) {
            sendBytes(ex, ("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + sec + "\n#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:" + sec
                    + ".0,\n" + sec + ".ts\n#EXT-X-ENDLIST\n").getBytes(StandardCharsets.UTF_8), "application/vnd.apple.mpegurl", h);
        } else if (ext.equals("mp4") || ext.equals("ts")) {
            // A real media host serves encoded video; this body is 4096 bytes that repeat the path
            // and duration as text, so no decoder could play it. The X-Duration-Ms header is the
            // duration in seconds with "000" appended, so "2700" gives 2700000 ms.
            byte[] b = new byte[4096];
            byte[] tag = (String.join("/", seg) + " " + sec + "s ").getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < b.length; i++) b[i] = tag[i % tag.length];
            sendBytes(ex, b, ext.equals("ts") ? "video/mp2t" : "video/mp4", h);
        } else {
            throw new Status(404, "no such format");
        }
    }

    // ---------------------------------------------------------------- files

    private Path fontFile() {
        String p = System.getProperty("stubs.server.font");
        if (p != null && new File(p).isFile()) return Paths.get(p);
        for (JsonElement f : data.getAsJsonArray("fontFiles")) if (new File(f.getAsString()).isFile()) return Paths.get(f.getAsString());
        Path dir = Paths.get("/usr/share/fonts");
        if (!Files.isDirectory(dir)) return null;
        try (Stream<Path> s = Files.walk(dir)) {
            return s.filter(f -> f.toString().endsWith(".ttf")).sorted().findFirst().orElse(null);
        } catch (IOException e) {
            return null;
        }
    }

    /** The upgrade package: a small zip (an APK is one) describing the version; its md5 goes in the upgrade answer. */
    private static byte[] makeApk(JsonObject up) throws IOException {
        // This zip holds only assets/upgrade.json and has no AndroidManifest.xml or signature, so
        // Android's package installer cannot install it as it would a real upgrade APK. apkMd5 is
        // computed over these exact bytes, so a checksum check against the upgrade answer still
        // matches.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            ZipEntry e = new ZipEntry("assets/upgrade.json");
            // A fixed entry time keeps the zip bytes the same on every start for the same upgrade
            // data, which also keeps apkMd5 the same.
            e.setTime(0);
            z.putNextEntry(e);
            z.write(GSON.toJson(up).getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    private static byte[] png(int w, int h, int rgb) throws IOException {
        byte[] raw = new byte[h * (1 + 3 * w)];
        for (int i = 0; i < raw.length; i++) {
            int x = i % (1 + 3 * w);
            raw[i] = x == 0 ? 0 : (byte) (rgb >> (8 * (2 - (x - 1) % 3)));
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) { d.write(raw); }
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] b) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(b);
        out.write(ByteBuffer.allocate(4).putInt(b.length).array());
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(b);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ---------------------------------------------------------------- HTTP helpers

    private static String readData() throws IOException {
        String p = System.getProperty("stubs.server.data");
        if (p != null) return Files.readString(Paths.get(p));
        try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream(DATA)) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        List<Path> roots = new ArrayList<>(List.of(Paths.get("").toAbsolutePath()));
        try { roots.add(Paths.get(StandInServer.class.getProtectionDomain().getCodeSource().getLocation().toURI())); } catch (Exception ignored) { }
        for (Path r : roots)
            for (Path d = r; d != null; d = d.getParent()) {
                for (Path f : new Path[]{d.resolve("stubs").resolve(DATA), d.resolve(DATA)})
                    if (Files.isRegularFile(f) && f.toString().endsWith(Paths.get("stubs", DATA).toString())) return Files.readString(f);
            }
        throw new IOException("data file not found: stubs/" + DATA + " (or set -Dstubs.server.data)");
    }

    private static boolean need(HttpExchange ex, String method) {
        if (!ex.getRequestMethod().equals(method) && !(method.equals("GET") && ex.getRequestMethod().equals("HEAD")))
            throw new Status(405, "method not allowed: " + ex.getRequestMethod());
        return true;
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        need(ex, "POST");
        try {
            return JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Status(400, "body is not a JSON object");
        }
    }

    /** Query pairs, decoded; a pair without "=" maps to "". Keys keep their order. */
    private static Map<String, String> query(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            m.put(decode(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : decode(pair.substring(i + 1)));
        }
        return m;
    }

    private static String decode(String s) {
        try { return URLDecoder.decode(s, StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return s; }
    }

    private static Map<String, byte[]> multipart(HttpExchange ex, Map<String, String> fileNames) throws IOException {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")));
        if (!bm.find()) throw new Status(400, "not multipart/form-data");
        byte[] body = ex.getRequestBody().readAllBytes(), delim = ("--" + bm.group(1)).getBytes(StandardCharsets.US_ASCII);
        Map<String, byte[]> parts = new HashMap<>();
        for (int at = indexOf(body, delim, 0); at >= 0; ) {
            int head = at + delim.length + 2, headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.US_ASCII), head);
            int next = indexOf(body, delim, Math.max(headEnd, head));
            if (headEnd < 0 || next < 0) break;
            String h = new String(body, head, headEnd - head, StandardCharsets.UTF_8);
            Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(h), f = Pattern.compile("filename=\"([^\"]*)\"").matcher(h);
            if (n.find()) {
                parts.put(n.group(1), Arrays.copyOfRange(body, headEnd + 4, next - 2));
                if (f.find()) fileNames.put(n.group(1), f.group(1));
            }
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Sends bytes, honouring "Range: bytes=a-b" (206 with Content-Range) and HEAD. */
    private static void sendBytes(HttpExchange ex, byte[] b, String type, Map<String, String> headers) throws IOException {
        if (headers != null) headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher r = Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range == null ? "" : range.trim());
        if (!r.matches()) { send(ex, 200, type, b); return; }
        int from = r.group(1).isEmpty() ? Math.max(0, b.length - num(r.group(2), 0)) : num(r.group(1), 0);
        int to = r.group(1).isEmpty() || r.group(2).isEmpty() ? b.length - 1 : Math.min(b.length - 1, num(r.group(2), 0));
        if (from > to) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + b.length);
            send(ex, 416, "text/plain", new byte[0]);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + b.length);
        send(ex, 206, type, Arrays.copyOfRange(b, from, to + 1));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(b.length));
        ex.sendResponseHeaders(status, head || b.length == 0 ? -1 : b.length);
        if (!head && b.length > 0) ex.getResponseBody().write(b);
    }

    // ---------------------------------------------------------------- envelope and small helpers

    private static JsonObject ok(Object data) { return ok(data, 0, "success"); }

    private static JsonObject ok(Object data, int total, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", GSON.toJsonTree(data));
        o.addProperty("total", total);
        o.addProperty("servertime", System.currentTimeMillis());
        return o;
    }

    private static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", msg);
        o.addProperty("servertime", System.currentTimeMillis());
        return o;
    }

    private static String str(JsonElement o, String key) {
        JsonElement e = o.getAsJsonObject().get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String text(byte[] b) { return b == null ? null : new String(b, StandardCharsets.UTF_8); }

    private static int num(String s, int def) {
        try { return Integer.parseInt(s); } catch (RuntimeException e) { return def; }
    }

    private static String md5(byte[] b) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) s.append(String.format("%02x", x));
            return s.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
