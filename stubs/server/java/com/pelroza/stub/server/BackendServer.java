// Stand-in for the app's backend (BuildConfig.API_BASE_URL): a small HTTP server on a loopback port
// that answers the app's calls from its own data (stubs/server/resources/stub-server) in BaseResponse
// form. It filters and pages schools and wallpapers, generates the images it links to, issues and
// checks login tokens, compares versions and records every request it receives.
package com.pelroza.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/** The backend stand-in: {@link #start()} on a free loopback port, {@link #stop()} when done. */
public final class BackendServer {

    /** Every call lives under this path; the base URL handed to the app ends with it. */
    private static final String ROOT = "/api/";
    private static final int OK = 200;

    private final Gson gson = new Gson();
    private final List<JsonObject> schools = new ArrayList<>();
    private final List<JsonObject> wallpapers = new ArrayList<>();
    /** token -> user id */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** device id (oaid / umid / boxId) -> user id, so a device logs in as the same user again */
    private final Map<String, String> deviceUsers = new ConcurrentHashMap<>();
    /**
     * User ids start at 10001, and tokens and device users live only in memory, so a new
     * BackendServer forgets every login.
     */
    private final AtomicInteger nextUserId = new AtomicInteger(10001);
    private final Map<String, List<JsonObject>> records = new ConcurrentHashMap<>();

    /** A wallpaper whose detail has no full image (imageUrl ""); 0 for none. */
    private volatile long wallpaperWithoutFullImage = 0;
    private volatile int latestVersionCode = 101;
    private volatile String latestVersionName = "1.0.1";
    private volatile boolean forceUpdate = false;

    private HttpServer server;
    private ExecutorService executor;
    private String baseUrl;

    public BackendServer() {
        JsonArray schoolRows = readResource("schools.json").getAsJsonArray();
        int rank = 1;
        for (JsonElement e : schoolRows) {
            schools.add(school(e.getAsJsonObject(), rank++));
        }
        long id = 1;
        for (JsonElement e : readResource("wallpapers.json").getAsJsonArray()) {
            JsonObject w = new JsonObject();
            w.addProperty("id", id++);
            w.addProperty("title", e.getAsString());
            wallpapers.add(w);
        }
    }

    /** Starts on a free port of 127.0.0.1 and returns the base URL, ending in "/". */
    public synchronized String start() throws IOException {
        // A second start returns the first URL; after stop, a new start binds a new free port and
        // makes a new base URL.
        if (server != null) return baseUrl;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext(ROOT, this::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + ROOT;
        return baseUrl;
    }

    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** Requests received on a path such as "ad/syncAdRecord": JSON bodies, or query parameters for GET. */
    public List<JsonObject> recorded(String path) {
        List<JsonObject> list = records.get(path);
        if (list == null) return Collections.emptyList();
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    public void clearRecorded() {
        records.clear();
    }

    /** The version the update check compares against (starts at the app's own 101 / "1.0.1"). */
    public void setLatestVersion(int versionCode, String versionName, boolean force) {
        latestVersionCode = versionCode;
        latestVersionName = versionName;
        forceUpdate = force;
    }

    /** Gives this wallpaper's detail an empty imageUrl, as for one with no full image; 0 for none. */
    public void setWallpaperWithoutFullImage(long id) {
        wallpaperWithoutFullImage = id;
    }

    // ── dispatch ──────────────────────────────────────────────────────────────

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(ROOT.length());
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            // Image requests return before record, so recorded never lists them.
            if (path.startsWith("image/")) {
                sendBytes(ex, 200, "image/png", image(path.substring("image/".length())));
                return;
            }
            // GET requests are recorded and answered from their query parameters, all as JSON
            // strings; other methods use the JSON body, and a body that is empty or not an object
            // becomes {}.
            JsonObject body = "GET".equals(ex.getRequestMethod()) ? toJson(query) : readBody(ex);
            record(path, body);
            String token = ex.getRequestHeaders().getFirst("token");
            JsonObject answer = answer(path, body, token);
            if (answer == null) {
                sendJson(ex, 404, error(404, "not found: " + path));
            } else {
                sendJson(ex, 200, answer);
            }
        } catch (RuntimeException e) {
            sendJson(ex, 500, error(500, String.valueOf(e.getMessage())));
        } finally {
            ex.close();
        }
    }

    /** The BaseResponse for one call, or null for an unknown path. */
    private JsonObject answer(String path, JsonObject body, String token) {
        switch (path) {
            case "login/new/login":
                return login(body);
            case "user/loginValidAndUmid": {
                JsonObject data = new JsonObject();
                data.addProperty("valid", token != null && tokens.containsKey(token));
                data.add("umid", null);
                return ok(data);
            }
            case "user/findUserInfo": {
                String userId = token == null ? null : tokens.get(token);
                if (userId == null) return error(401, "not logged in");
                JsonObject data = new JsonObject();
                data.addProperty("id", userId);
                data.addProperty("userNickname", "用户" + userId);
                data.addProperty("memberStatus", 0);
                return ok(data);
            }
            case "content/coin/balance": {
                if (token == null || !tokens.containsKey(token)) return error(401, "not logged in");
                JsonObject data = new JsonObject();
                // The balance is always 0, and findUserInfo always reports memberStatus 0,
                // whatever the user.
                data.addProperty("balance", 0);
                return ok(data);
            }
            case "system/allConfiguration":
                return allConfiguration();
            case "version/update":
                return versionUpdate(body);
            case "ad/adInfo":
                return ok(gson.toJsonTree("recorded"));
            case "ad/syncAdRecord":
            case "version/close":
            case "user/openApp":
            case "user/closeApp":
            case "behavior/add":
            case "feedback/submit":
            case "log/uploadErrorLogs":
                // These calls are only recorded, and each answers data true without looking at the
                // body.
                return ok(gson.toJsonTree(true));
            case "edu/list":
                return eduList(body);
            case "edu/detail":
                return eduDetail(body);
            case "wallpaper/list":
                return wallpaperList(body);
            default:
                if (path.startsWith("wallpaper/detail/")) {
                    return wallpaperDetail(path.substring("wallpaper/detail/".length()));
                }
                return null;
        }
    }

    // ── calls ─────────────────────────────────────────────────────────────────

    private JsonObject login(JsonObject body) {
        String device = null;
        // The first non-empty value of oaid, umid and boxId, in that order, names the device; a
        // login with none of them gets a new user id each time.
        for (String key : new String[]{"oaid", "umid", "boxId"}) {
            String v = str(body, key);
            if (v != null && !v.isEmpty()) {
                device = key + ":" + v;
                break;
            }
        }
        String userId = device == null
                ? String.valueOf(nextUserId.getAndIncrement())
                : deviceUsers.computeIfAbsent(device, d -> String.valueOf(nextUserId.getAndIncrement()));
        String token = UUID.randomUUID().toString();
        tokens.put(token, userId);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("userId", userId);
        return ok(data);
    }

    private JsonObject allConfiguration() {
        JsonObject ad = new JsonObject();
        ad.addProperty("id", "1");
        ad.addProperty("adBool", true);
        ad.addProperty("interstitialId", "stand-in-interstitial");
        ad.addProperty("rewardId", "stand-in-reward");
        ad.addProperty("feedId", "stand-in-feed");
        ad.addProperty("splashId", "stand-in-splash");
        ad.addProperty("bannerId", "stand-in-banner");
        JsonObject sys = new JsonObject();
        sys.add("ad", ad);
        sys.add("userAdConfigNormal", adSwitches(true));
        sys.add("userAdConfigMember", adSwitches(false));

        JsonObject adv = new JsonObject();
        adv.addProperty("statusType", 1);
        adv.addProperty("numberOfAds", 3);
        JsonArray images = new JsonArray();
        images.add(baseUrl + "image/pre_ad.png");
        adv.add("imageJson", images);
        JsonArray progress = new JsonArray();
        JsonArray counts = new JsonArray();
        // Three progress images and the counts 1, 2, 3 match numberOfAds 3.
        for (int i = 1; i <= 3; i++) {
            progress.add(baseUrl + "image/pre_ad_progress_" + i + ".png");
            counts.add(i);
        }
        adv.add("progressImageJson", progress);
        adv.add("imageAdCountJson", counts);
        adv.addProperty("titleOfAds", "观看广告，解锁全部功能");
        adv.addProperty("isMinor", "1");
        adv.addProperty("buttonCooldown", 500);

        JsonObject data = new JsonObject();
        data.add("sys", sys);
        data.add("advertisement", adv);
        return ok(data);
    }

    private static JsonObject adSwitches(boolean on) {
        JsonObject o = new JsonObject();
        o.addProperty("bannerSwitch", on);
        o.addProperty("nativeSwitch", on);
        return o;
    }

    private JsonObject versionUpdate(JsonObject body) {
        int code;
        try {
            // A missing versionCode makes str return null, and Integer.parseInt(null) throws
            // NumberFormatException, so it also gets the 400.
            code = Integer.parseInt(str(body, "versionCode"));
        } catch (NumberFormatException e) {
            return error(400, "bad versionCode");
        }
        JsonObject data = new JsonObject();
        // Only a strictly higher latest code counts: with the default 101, a client at 101 gets
        // isUpdate false and one at 100 gets true.
        boolean newer = latestVersionCode > code;
        data.addProperty("isUpdate", newer);
        if (newer) {
            data.addProperty("versionName", latestVersionName);
            data.addProperty("updateMsg", "发现新版本 " + latestVersionName + "，请更新后使用。");
            data.addProperty("apkPath", baseUrl + "download/app-" + latestVersionName + ".apk");
            data.addProperty("isForceUpdate", forceUpdate);
            data.addProperty("tksyVersionUpdateSubChannelId", latestVersionCode);
        }
        return ok(data);
    }

    private JsonObject eduList(JsonObject q) {
        String province = str(q, "province");
        String category = str(q, "univCategory");
        String tag = str(q, "tag");
        String keyword = str(q, "keyword");
        // Filters combine with AND; tag must equal one comma-separated entry of the school's tags,
        // and keyword matches either name, ignoring case.
        Predicate<JsonObject> match = s ->
                (province == null || province.equals(str(s, "province")))
                        && (category == null || category.equals(str(s, "univCategory")))
                        && (tag == null || Arrays.asList(str(s, "tags").split(",")).contains(tag))
                        && (keyword == null || contains(str(s, "univNameCn"), keyword)
                        || contains(str(s, "univNameEn"), keyword));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : schools) {
            if (match.test(s)) rows.add(listRow(s));
        }
        return page(rows, q);
    }

    private JsonObject eduDetail(JsonObject q) {
        String univUp = str(q, "univUp");
        for (JsonObject s : schools) {
            if (str(s, "univUp").equals(univUp)) {
                JsonObject data = s.deepCopy();
                data.addProperty("logoUrl", logoUrl(s));
                return ok(data);
            }
        }
        return error(404, "school not found: " + univUp);
    }

    private JsonObject wallpaperList(JsonObject q) {
        String keyword = str(q, "keyword");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject w : wallpapers) {
            if (keyword == null || contains(str(w, "title"), keyword)) {
                JsonObject row = w.deepCopy();
                row.addProperty("coverUrl", coverUrl(w));
                rows.add(row);
            }
        }
        return page(rows, q);
    }

    private JsonObject wallpaperDetail(String idText) {
        for (JsonObject w : wallpapers) {
            if (w.get("id").getAsString().equals(idText)) {
                JsonObject data = w.deepCopy();
                data.addProperty("coverUrl", coverUrl(w));
                // The id is matched as text, so "01" finds no wallpaper; with the default 0, no
                // wallpaper loses its full image, because ids start at 1.
                boolean noFullImage = idText.equals(String.valueOf(wallpaperWithoutFullImage));
                data.addProperty("imageUrl", noFullImage ? "" : baseUrl + "image/wallpaper_" + idText + "_full.png");
                return ok(data);
            }
        }
        return error(404, "wallpaper not found: " + idText);
    }

    private String coverUrl(JsonObject w) {
        return baseUrl + "image/wallpaper_" + w.get("id").getAsString() + "_cover.png";
    }

    /** One page of rows: pageNum from 1, pageSize at least 1 (defaults 1 and 20). */
    private JsonObject page(List<JsonObject> rows, JsonObject q) {
        int pageNum;
        int pageSize;
        try {
            pageNum = str(q, "pageNum") == null ? 1 : Integer.parseInt(str(q, "pageNum"));
            pageSize = str(q, "pageSize") == null ? 20 : Integer.parseInt(str(q, "pageSize"));
        } catch (NumberFormatException e) {
            return error(400, "bad page");
        }
        if (pageNum < 1 || pageSize < 1) return error(400, "bad page");
        // The long product keeps a large pageNum from overflowing: 45 rows with pageNum 3 and
        // pageSize 20 give from 40 and to 45, while pageNum 9 gives an empty page with total still
        // 45.
        int from = (int) Math.min((long) (pageNum - 1) * pageSize, rows.size());
        int to = Math.min(from + pageSize, rows.size());
        JsonArray records = new JsonArray();
        for (JsonObject r : rows.subList(from, to)) records.add(r);
        JsonObject data = new JsonObject();
        data.add("records", records);
        data.addProperty("total", rows.size());
        data.addProperty("size", pageSize);
        data.addProperty("current", pageNum);
        return ok(data);
    }

    // ── data ──────────────────────────────────────────────────────────────────

    /** The full school record (the detail) from one row of schools.json; rank follows file order. */
    private JsonObject school(JsonObject row, int rank) {
        String univUp = str(row, "univUp");
        String name = str(row, "cn");
        String tags = str(row, "tags");
        JsonObject s = new JsonObject();
        s.addProperty("id", rank);
        s.addProperty("univUp", univUp);
        s.addProperty("ranking", rank);
        s.addProperty("univNameCn", name);
        s.addProperty("univNameEn", str(row, "en"));
        s.addProperty("province", str(row, "province"));
        s.addProperty("cityName", str(row, "city"));
        s.addProperty("univCategory", str(row, "category"));
        s.addProperty("adminType", tags.isEmpty() ? "地方" : "教育部");
        // The score drops 1.7 per rank and is rounded to one decimal: rank 1 gives 100.0 and rank
        // 3 gives 96.6.
        s.addProperty("score", Math.round((100.0 - (rank - 1) * 1.7) * 10) / 10.0);
        s.addProperty("schoolingLevel", "本科");
        s.addProperty("tags", tags);
        s.addProperty("rankingYear", 2025);
        s.addProperty("officialUrl", "https://" + str(row, "site"));
        s.addProperty("phone", String.format(Locale.ROOT, "400-000-%04d", rank));
        s.addProperty("email", "admission@" + univUp + ".example.edu");
        s.addProperty("slogan", name + "欢迎你");
        s.addProperty("intro", name + "位于" + str(row, "province") + str(row, "city") + "，是一所"
                + str(row, "category") + "类本科院校。");
        s.addProperty("applyReason", tags.isEmpty()
                ? name + "在本榜单位列第" + rank + "名，地方院校中录取分数友好。"
                : name + "是" + tags.replace(",", "、") + "高校，在本榜单位列第" + rank + "名。");
        s.addProperty("createTime", "2025-06-01 00:00:00");
        return s;
    }

    /** The list row: the fields of SchoolRankData plus the logo the server serves. */
    private JsonObject listRow(JsonObject s) {
        JsonObject r = new JsonObject();
        for (String key : new String[]{"id", "univUp", "ranking", "univNameCn", "univNameEn", "province",
                "univCategory", "score", "schoolingLevel", "tags", "rankingYear", "createTime"}) {
            r.add(key, s.get(key));
        }
        r.addProperty("logoUrl", logoUrl(s));
        return r;
    }

    private String logoUrl(JsonObject s) {
        return baseUrl + "image/logo_" + str(s, "univUp") + ".png";
    }

    private static JsonElement readResource(String name) {
        InputStream in = BackendServer.class.getResourceAsStream("/stub-server/" + name);
        if (in == null) throw new IllegalStateException("missing resource stub-server/" + name);
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ── images ────────────────────────────────────────────────────────────────

    /** A striped PNG whose colour comes from the name; "_full" is large, "_cover" medium, logos small. */
    private static byte[] image(String name) throws IOException {
        int w = 360;
        int h = 640;
        if (name.contains("_full")) {
            w = 720;
            h = 1280;
        } else if (name.contains("_cover")) {
            w = 180;
            h = 320;
        } else if (name.startsWith("logo_")) {
            w = 64;
            h = 64;
        }
        int hash = name.hashCode();
        // Each channel is 64 plus seven bits of the name's hash, so 64 to 191, and the lighter
        // stripe adds 60, so no value passes 251.
        int[] base = {64 + (hash & 0x7f), 64 + ((hash >> 8) & 0x7f), 64 + ((hash >> 16) & 0x7f)};
        ByteArrayOutputStream raw = new ByteArrayOutputStream(h * (w * 3 + 1));
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                boolean stripe = ((x + y) / 24) % 2 == 0;
                for (int c : base) raw.write(stripe ? c : Math.min(255, c + 60));
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) idat.write(buf, 0, deflater.deflate(buf));
        deflater.end();

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        writeInt(ihdr, w);
        writeInt(ihdr, h);
        ihdr.write(new byte[]{8, 2, 0, 0, 0}); // 8-bit RGB, no interlace
        chunk(png, "IHDR", ihdr.toByteArray());
        chunk(png, "IDAT", idat.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        // The CRC covers the type and the data but not the length, as PNG chunks require.
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    // ── plumbing ──────────────────────────────────────────────────────────────

    private void record(String path, JsonObject body) {
        // The lists are synchronized because handler threads add to them concurrently, and
        // recorded copies them under the same lock.
        records.computeIfAbsent(path, p -> Collections.synchronizedList(new ArrayList<>())).add(body);
    }

    private JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", OK);
        o.addProperty("msg", "success");
        o.add("data", data);
        return o;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject readBody(HttpExchange ex) throws IOException {
        byte[] bytes = ex.getRequestBody().readAllBytes();
        if (bytes.length == 0) return new JsonObject();
        JsonElement e = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static JsonObject toJson(Map<String, String> query) {
        JsonObject o = new JsonObject();
        query.forEach(o::addProperty);
        return o;
    }

    /** A string member, or null when it is missing or JSON null. */
    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean contains(String text, String keyword) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
    }

    private void sendJson(HttpExchange ex, int status, JsonObject body) throws IOException {
        sendBytes(ex, status, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
