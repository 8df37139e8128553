// Stand-in for the app's API and update servers, which cannot be had on this machine: one small
// HTTP server on 127.0.0.1 that answers every address the app calls from data.json beside it.
// The app's placeholder hosts (api.example, app.example) reach it through stubs/hosts
// (-Djdk.net.hosts.file). The tests and stubs/tv start it in their own process.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class ApiStandIn {
    public static final int PORT = 55555;
    private static final int SUCCESS = 100, NO_DATA = 103, TOKEN_INVALID = 105, SIGN_ERROR = 102;
    private static final String HOST = "http://api.example:55555";

    /** The data every answer is made from; a test may change it before its requests. */
    public final JsonObject data;
    /** Every request in order: the biz code of an API request, else the path. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final Map<String, JsonObject> videos = new HashMap<>();
    private final List<JsonObject> catalog = new ArrayList<>();
    private final HttpServer server;
    private final Gson gson = new Gson();

    public ApiStandIn(int port) throws IOException {
        data = gson.fromJson(new InputStreamReader(ApiStandIn.class.getResourceAsStream("data.json"),
                StandardCharsets.UTF_8), JsonObject.class);
        JsonArray columns = data.getAsJsonArray("columns");
        for (int i = 0; i < columns.size(); i++) {
            JsonObject column = columns.get(i).getAsJsonObject();
            for (int n = 1; n <= column.get("count").getAsInt(); n++) {
                JsonObject video = new JsonObject();
                String id = String.valueOf(1000 + i * 100 + n);
                video.addProperty("id", id);
                video.addProperty("code", column.get("code").getAsString());
                video.addProperty("title", column.get("name").getAsString() + " 第" + n + "期");
                // Pinyin initials of the title: the column's, then 第 n 期.
                video.addProperty("py", column.get("py").getAsString() + "D" + n + "Q");
                video.addProperty("summary", "《" + column.get("name").getAsString() + "》第" + n + "期节目");
                video.addProperty("length", String.format("00:%02d:00", 10 + n % 20));
                video.addProperty("hits", String.valueOf(100 * n + i));
                videos.put(id, video);
                catalog.add(video);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static ApiStandIn start(int port) throws IOException {
        ApiStandIn standIn = new ApiStandIn(port);
        standIn.server.start();
        return standIn;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            requests.add(path.startsWith("/api/") ? path.substring("/api/".length()) : path);
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            if (path.startsWith("/img/")) {
                send(exchange, "image/png", png(path));
            } else if (path.startsWith("/apk/")) {
                send(exchange, "application/vnd.android.package-archive", new byte[256 * 1024]);
            } else if (path.endsWith("/APPPromptUpgradeServlet")) {
                JsonElement app = data.getAsJsonObject("updates").get(params.getOrDefault("wjj", ""));
                send(exchange, "application/json", (app == null ? "{}" : app.toString()).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/api/")) {
                String biz = path.substring("/api/".length());
                JsonObject answer = biz.equals("token") ? token(params)
                        : tokens.contains(String.valueOf(exchange.getRequestHeaders().getFirst("token")))
                        ? api(biz, params) : result(TOKEN_INVALID, "token无效", null);
                send(exchange, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
        } finally {
            exchange.close();
        }
    }

    private JsonObject token(Map<String, String> params) {
        String appid = params.getOrDefault("appid", "");
        String sign = md5(appid + params.get("signTime") + params.get("random") + data.get("signKey").getAsString());
        if (!appid.equals(data.get("appid").getAsString()) || !sign.equalsIgnoreCase(params.get("signCode"))) {
            return result(SIGN_ERROR, "签名错误", null);
        }
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        return result(SUCCESS, "成功", gson.toJsonTree(token));
    }

    private JsonObject api(String biz, Map<String, String> params) {
        switch (biz) {
            case "CloudVideoConfigure/GetConfigure":
            case "CloudVideoByRecommend/GetYunzhangTvImg":
                return result(SUCCESS, "成功", data.get("config"));
            case "CloudVideoLive/VideoLiveSearch":
            case "BangTian/GetLiveUrl":
                return live(params.getOrDefault("DateStr", today(0)));
            case "CloudVideoByRecommend/GetCloudVideoByRec":
                return videoPage(params);
            case "CloudVideoVideo/GetVideoById": {
                JsonObject video = videos.get(params.getOrDefault("Id", ""));
                if (video == null) {
                    return result(NO_DATA, "没有数据", null);
                }
                JsonObject detail = new JsonObject();
                detail.add("Model", detail(video));
                return result(SUCCESS, "成功", detail);
            }
            case "CloudVideoByRecommend/GetRelatedVideoByRec": {
                int top = Integer.parseInt(params.getOrDefault("TopCount", "8"));
                JsonArray list = new JsonArray();
                for (JsonObject video : catalog) {
                    if (list.size() < top && video.get("code").getAsString().equals(params.get("RecommendCode"))) {
                        list.add(videoModel(video));
                    }
                }
                return list.size() == 0 ? result(NO_DATA, "没有数据", null) : videoList(list.size(), list);
            }
            case "CloudVideoHistory/GetHistoryDate": {
                int first = "1".equals(params.get("IsContainToDay")) ? 0 : 1;
                JsonArray dates = new JsonArray();
                for (int i = 0; i < Integer.parseInt(params.getOrDefault("DayCount", "7")); i++) {
                    dates.add(today(first + i));
                }
                JsonObject history = new JsonObject();
                history.add("DateList", dates);
                return result(SUCCESS, "成功", history);
            }
            case "CloudVideoHistory/GetYunZhangVideoByDateHistory":
                return replays(params.getOrDefault("DateStr", ""));
            case "CloudVideoConfigure/GetVideoAd":
                return result(SUCCESS, "成功", data.getAsJsonObject("ads").get(params.getOrDefault("recommend", "")));
            default:
                return result(NO_DATA, "没有数据", null);
        }
    }

    /** The daily schedule on that date. */
    private JsonObject live(String date) {
        JsonArray list = new JsonArray();
        int id = 1;
        for (JsonElement element : data.getAsJsonArray("live")) {
            JsonObject entry = element.getAsJsonObject();
            JsonObject model = new JsonObject();
            model.addProperty("ID", id++);
            model.addProperty("LIVEDATE", date);
            model.addProperty("LIVESTARTTIME", entry.get("start").getAsString());
            model.addProperty("LIVEENDTIME", entry.get("end").getAsString());
            model.addProperty("NAME", entry.get("name").getAsString());
            model.addProperty("GUEST", entry.get("guest").getAsString());
            model.addProperty("THUMB", HOST + "/img/live" + model.get("ID") + ".png");
            model.addProperty("PLAYURL", entry.get("url").getAsString());
            list.add(model);
        }
        if (list.size() == 0) {
            return result(NO_DATA, "没有数据", null);
        }
        JsonObject live = new JsonObject();
        live.add("LiveList", list);
        return result(SUCCESS, "成功", live);
    }

    /** One page of a column's videos whose title or pinyin initials hold KeyWord. */
    private JsonObject videoPage(Map<String, String> params) {
        String code = params.getOrDefault("RecommendCode", "");
        String key = params.getOrDefault("KeyWord", "").toUpperCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject video : catalog) {
            boolean inColumn = code.isEmpty() || video.get("code").getAsString().equals(code);
            boolean matches = video.get("title").getAsString().toUpperCase(Locale.ROOT).contains(key)
                    || video.get("py").getAsString().contains(key);
            if (inColumn && matches) {
                found.add(video);
            }
        }
        int size = Integer.parseInt(params.getOrDefault("PageSize", "35"));
        int index = Integer.parseInt(params.getOrDefault("PageIndex", "1"));
        JsonArray page = new JsonArray();
        for (int i = (index - 1) * size; i >= 0 && i < found.size() && i < index * size; i++) {
            page.add(videoModel(found.get(i)));
        }
        return page.size() == 0 ? result(NO_DATA, "没有数据", null) : videoList(found.size(), page);
    }

    private JsonObject replays(String date) {
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("replays")) {
            JsonObject day = element.getAsJsonObject();
            if (today(day.get("daysAgo").getAsInt()).equals(date)) {
                for (JsonElement id : day.getAsJsonArray("ids")) {
                    list.add(detail(videos.get(id.getAsString())));
                }
            }
        }
        if (list.size() == 0) {
            return result(NO_DATA, "没有数据", null);
        }
        JsonObject replay = new JsonObject();
        replay.add("VideoList", list);
        return result(SUCCESS, "成功", replay);
    }

    private JsonObject videoList(int count, JsonArray list) {
        JsonObject model = new JsonObject();
        model.addProperty("Count", count);
        model.add("LiveList", list);
        return result(SUCCESS, "成功", model);
    }

    private static JsonObject videoModel(JsonObject video) {
        JsonObject model = new JsonObject();
        model.addProperty("ID", video.get("id").getAsString());
        model.addProperty("RecommendCode", video.get("code").getAsString());
        model.addProperty("Title", video.get("title").getAsString());
        model.addProperty("SmallThumb", HOST + "/img/" + video.get("id").getAsString() + ".png");
        model.addProperty("Url", HOST + "/media/video-" + video.get("id").getAsString() + ".mp4");
        model.addProperty("Summary", video.get("summary").getAsString());
        model.addProperty("Extend1", video.get("length").getAsString());
        return model;
    }

    private static JsonObject detail(JsonObject video) {
        JsonObject model = new JsonObject();
        model.addProperty("ID", video.get("id").getAsString());
        model.addProperty("TITLE", video.get("title").getAsString());
        model.addProperty("SUMMARY", video.get("summary").getAsString());
        model.addProperty("THUMB", HOST + "/img/" + video.get("id").getAsString() + ".png");
        model.addProperty("VIDEO_LOC", HOST + "/media/video-" + video.get("id").getAsString() + ".mp4");
        model.addProperty("VIDEO_LONG", video.get("length").getAsString());
        model.addProperty("CATEGORYID", video.get("code").getAsString());
        model.addProperty("HITS", video.get("hits").getAsString());
        return model;
    }

    private static JsonObject result(int code, String msg, JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("msg", msg);
        result.add("data", data);
        return result;
    }

    private static String today(int daysAgo) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(calendar.getTime());
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type + (type.endsWith("json") ? "; charset=utf-8" : ""));
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A small plain PNG in one colour that the address picks. */
    private static byte[] png(String path) throws IOException {
        int rgb = path.hashCode() & 0x7f7f7f | 0x404040;
        int width = 16, height = 9;
        byte[] raw = new byte[height * (1 + width * 3)];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int at = y * (1 + width * 3) + 1 + x * 3;
                raw[at] = (byte) (rgb >> 16);
                raw[at + 1] = (byte) (rgb >> 8);
                raw[at + 2] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] packed = new byte[raw.length + 64];
        packed = java.util.Arrays.copyOf(packed, deflater.deflate(packed));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) width, 0, 0, 0, (byte) height, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", packed);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(body);
        out.write(int4(body.length));
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.write(int4((int) crc.getValue()));
    }

    private static byte[] int4(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }
}
