// Stand-in for the app's API server: a small working replacement written from this app's callers,
// for the tests and the app's start only (test scope, no part of the app). It serves the made-up
// records of standin-data.json with the JDK's HTTP server; every answer is computed from that file
// and the request.

package com.bravizo.biaozhun.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiStandIn {
    // 一个JVM只起一个服务：地址记在系统属性里（Robolectric 的类加载器可能再次加载本类）
    private static final String URL_KEY = "biaozhun.standin_url";
    private static final int PAGE_SIZE = 10;
    // 详情页路径 → 查找记录的列表
    private static final Map<String, String[]> PAGES = new HashMap<>();
    static {
        PAGES.put("std", new String[]{"api_std_list", "api_stdinfo"});
        PAGES.put("stdorg", new String[]{"api_std_org"});
        PAGES.put("stdexp", new String[]{"api_std_exp"});
        PAGES.put("stdtopic", new String[]{"api_topics"});
    }
    private static final Pattern PAGE_PATH = Pattern.compile("/(std|stdorg|stdexp|stdtopic)/([^/]+)\\.html");
    private static final String[] ID_KEYS = {"s_id", "o_id", "p_id", "id"};
    private static final String[] TITLE_KEYS = {"title", "name", "C_TITLE"};
    // 所有 /img/ 路径都返回这张 1x1 的 PNG
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
    private static JsonObject data;

    /** Starts the one server of this JVM on the loopback address (port 0) and returns its base URL. */
    public static synchronized String start() {
        String url = System.getProperty(URL_KEY);
        if (url == null) {
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                url = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
                server.createContext("/", ApiStandIn::handle);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "api-standin");
                    t.setDaemon(true);
                    return t;
                }));
                // 分发线程继承启动它的线程的 daemon 属性，所以从一个 daemon 线程里启动
                Thread starter = new Thread(server::start);
                starter.setDaemon(true);
                starter.start();
                starter.join();
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty(URL_KEY, url);
        }
        if (System.getProperty("biaozhun.base_url") == null) {
            System.setProperty("biaozhun.base_url", url);
        }
        return url;
    }

    /** The bytes of the release file that check_new_version names. */
    public static byte[] releaseBytes() {
        return bytes("/" + release().get("file").getAsString());
    }

    /** Lower-case hex MD5 of the release file, as check_new_version answers it. */
    public static String releaseMd5() {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(releaseBytes())));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Size text of the release file, e.g. "0.4KB", as check_new_version answers it. */
    public static String releaseSize() {
        return String.format(Locale.ROOT, "%.1fKB", releaseBytes().length / 1024.0);
    }

    private static String baseUrl() {
        return System.getProperty(URL_KEY);
    }

    private static synchronized JsonObject data() {
        if (data == null) {
            data = new Gson().fromJson(new InputStreamReader(ApiStandIn.class.getResourceAsStream("/standin-data.json"),
                    StandardCharsets.UTF_8), JsonObject.class);
        }
        return data;
    }

    private static JsonObject release() {
        return data().getAsJsonObject("release");
    }

    private static String releasePath() {
        return "/release/" + release().get("file").getAsString();
    }

    private static byte[] bytes(String resource) {
        try (InputStream in = ApiStandIn.class.getResourceAsStream(resource)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            Matcher page = PAGE_PATH.matcher(path);
            String type = null;
            byte[] body = null;
            if (path.equals("/standard.php")) {
                JsonElement answer = answer(query);
                type = "application/json; charset=utf-8";
                body = answer == null ? null : new GsonBuilder().disableHtmlEscaping().create().toJson(absolute(answer)).getBytes(StandardCharsets.UTF_8);
            } else if (page.matches()) {
                String html = page(PAGES.get(page.group(1)), page.group(2));
                type = "text/html; charset=utf-8";
                body = html == null ? null : html.getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/img/")) {
                type = "image/png";
                body = PNG;
            } else if (path.equals(releasePath())) {
                type = "application/vnd.android.package-archive";
                body = releaseBytes();
            }
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        } finally {
            exchange.close();
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int i = pair.indexOf('=');
            query.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return query;
    }

    /** The JSON answer of /standard.php: a version check, or a list filtered by the params and paged when "page" is sent. */
    private static JsonElement answer(Map<String, String> query) {
        String act = query.get("act");
        if ("check_new_version".equals(act)) {
            return version(query.get("old_version"));
        }
        JsonElement list = act == null ? null : data().get(act);
        if (list == null || !list.isJsonArray()) {
            return null;
        }
        JsonArray found = new JsonArray();
        for (JsonElement record : list.getAsJsonArray()) {
            if (matches(record.getAsJsonObject(), query)) {
                found.add(record);
            }
        }
        if (!query.containsKey("page")) {
            return found;
        }
        JsonArray page = new JsonArray();
        int from = (Integer.parseInt(query.get("page")) - 1) * PAGE_SIZE;
        for (int i = Math.max(from, 0); i < Math.min(found.size(), from + PAGE_SIZE); i++) {
            page.add(found.get(i));
        }
        return page;
    }

    /** keyword: in the title; any other param: the record's value for it is one of the comma-joined values (全部: all). */
    private static boolean matches(JsonObject record, Map<String, String> query) {
        for (Map.Entry<String, String> param : query.entrySet()) {
            String key = param.getKey();
            if (key.equals("act") || key.equals("api") || key.equals("page")) {
                continue;
            }
            if (key.equals("keyword")) {
                if (!title(record).contains(param.getValue())) {
                    return false;
                }
                continue;
            }
            // 机构的所在省放在 area 里
            JsonElement value = record.get(key.equals("province") ? "area" : key);
            List<String> wanted = Arrays.asList(param.getValue().split(","));
            if (!wanted.contains("全部") && (value == null || !wanted.contains(value.getAsString()))) {
                return false;
            }
        }
        return true;
    }

    private static String title(JsonObject record) {
        for (String key : TITLE_KEYS) {
            if (record.has(key)) {
                return record.get(key).getAsString();
            }
        }
        return "";
    }

    private static JsonObject version(String oldVersion) {
        JsonObject release = release();
        JsonObject answer = new JsonObject();
        boolean newer = Integer.parseInt(oldVersion == null ? "0" : oldVersion) < release.get("version_code").getAsInt();
        answer.addProperty("result", newer ? 1 : 0);
        if (newer) {
            answer.add("version_code", release.get("version_code"));
            answer.add("version_name", release.get("version_name"));
            answer.add("description", release.get("description"));
            answer.addProperty("size", releaseSize());
            answer.addProperty("md5", releaseMd5());
            answer.addProperty("message", releasePath());
        }
        return answer;
    }

    /** A copy where every string that is a path on this server ("/...") becomes an absolute url. */
    private static JsonElement absolute(JsonElement element) {
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement e : element.getAsJsonArray()) {
                copy.add(absolute(e));
            }
            return copy;
        }
        if (element.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                copy.add(e.getKey(), absolute(e.getValue()));
            }
            return copy;
        }
        boolean path = element.isJsonPrimitive() && element.getAsString().startsWith("/");
        return path ? new JsonPrimitive(baseUrl() + element.getAsString()) : element;
    }

    /** The detail page of the record with that id in one of the lists, or null. */
    private static String page(String[] lists, String id) {
        for (String list : lists) {
            for (JsonElement e : data().getAsJsonArray(list)) {
                JsonObject record = e.getAsJsonObject();
                for (String key : ID_KEYS) {
                    if (record.has(key) && record.get(key).getAsString().equals(id)) {
                        return html(absolute(record).getAsJsonObject());
                    }
                }
            }
        }
        return null;
    }

    private static String html(JsonObject record) {
        String title = title(record);
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(title)
                .append("</title></head><body><h1>").append(title).append("</h1><table>");
        for (Map.Entry<String, JsonElement> e : record.entrySet()) {
            String value = e.getValue().getAsString();
            b.append("<tr><th>").append(e.getKey()).append("</th><td>")
                    .append(e.getKey().equals("img") ? "<img src=\"" + value + "\">" : value).append("</td></tr>");
        }
        b.append("</table>");
        // 专题页列出标题含专题关键词的标准
        if (record.has("kw")) {
            b.append("<ul>");
            for (JsonElement e : data().getAsJsonArray("api_std_list")) {
                JsonObject std = e.getAsJsonObject();
                if (title(std).contains(record.get("kw").getAsString())) {
                    b.append("<li><a href=\"").append(baseUrl()).append("/std/").append(std.get("s_id").getAsString())
                            .append(".html\">").append(title(std)).append("</a></li>");
                }
            }
            b.append("</ul>");
        }
        return b.append("<p><a href=\"").append(baseUrl()).append(releasePath()).append("\">下载客户端</a></p></body></html>").toString();
    }
}
