// Stand-in for the album server (the HTTP API that com.cyrelia.camera_otg calls through ApiGo/Apis and
// OSSUploadManager) and for Tencent COS object storage, neither of which can be had: a small server on loopback.
// Every album has the groups of album-groups.json beside this file (openState: what photos added to the group get,
// 0 open, 1 not open); it keeps the photos it is sent, per album and group, and answers from them. Under /cos it
// keeps the objects put with credentials it issued and serves them back.
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.cos.xml.CosXmlSimpleService;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public class AlbumServer {
    public static final String GROUPS_FILE = "stubs/test/stubs/server/album-groups.json";

    private final JSONArray groups;
    /** albumId -> photos in the order they were added */
    private final Map<Integer, List<JSONObject>> photos = new HashMap<>();
    /** secretId -> {TmpSecretKey, XCosSecurityToken, ExpiredTime} */
    private final Map<String, JSONObject> credentials = new HashMap<>();
    /** path below /cos -> {type, bytes} */
    private final Map<String, Object[]> objects = new HashMap<>();
    /** path prefix -> how many more requests answer HTTP 500 */
    private final Map<String, Integer> failures = new HashMap<>();
    private int nextPhotoId = 1;
    private HttpServer server;
    public boolean verbose;

    public AlbumServer() throws IOException {
        groups = JSON.parseArray(new String(Files.readAllBytes(new File(GROUPS_FILE).toPath()), StandardCharsets.UTF_8));
    }

    /** Listens on 127.0.0.1:port (0: any free port); returns the base URL, e.g. http://127.0.0.1:8765. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "album-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", this::handle);
        server.start();
        return baseUrl();
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The value for the system property cos.endpoint. */
    public String cosEndpoint() {
        return baseUrl() + "/cos";
    }

    /** The next times requests whose path starts with prefix answer HTTP 500. */
    public synchronized void failNext(String prefix, int times) {
        failures.put(prefix, times);
    }

    /** Publishes (0) or hides (1) a photo, as the album's owner would. */
    public synchronized void setOpenState(String photoId, int openState) {
        for (List<JSONObject> list : photos.values()) {
            for (JSONObject photo : list) {
                if (photo.getString("id").equals(photoId)) {
                    photo.put("openState", openState);
                }
            }
        }
    }

    /** A copy of the photos of an album, in the order they were added. */
    public synchronized List<JSONObject> photos(int albumId) {
        List<JSONObject> copy = new ArrayList<>();
        for (JSONObject photo : photos.getOrDefault(albumId, new ArrayList<>())) {
            copy.add((JSONObject) photo.clone());
        }
        return copy;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (verbose) {
                System.out.println(exchange.getRequestMethod() + " " + path + " (" + body.length + " bytes)");
            }
            synchronized (this) {
                if (failing(path)) {
                    reply(exchange, 500, "application/json", fail(500, "server error").toJSONString().getBytes(StandardCharsets.UTF_8));
                    return;
                }
                if (path.startsWith("/cos/")) {
                    storage(exchange, path.substring("/cos/".length()), body);
                } else {
                    api(exchange, path, body);
                }
            }
        } catch (RuntimeException e) {
            reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private boolean failing(String path) {
        for (Map.Entry<String, Integer> entry : failures.entrySet()) {
            if (path.startsWith(entry.getKey()) && entry.getValue() > 0) {
                entry.setValue(entry.getValue() - 1);
                return true;
            }
        }
        return false;
    }

    private void api(HttpExchange exchange, String path, byte[] body) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            reply(exchange, 405, "text/plain", new byte[0]);
            return;
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> params = type != null && type.startsWith("application/json") ? json(body) : form(body);
        JSONObject answer;
        if (blank(params.get("token")) || blank(params.get("timestamp")) || blank(params.get("sign"))) {
            answer = fail(401, "token, timestamp and sign are required");
        } else {
            switch (path) {
                case "/album-service/albumGroup/getAlbumGroup": answer = getAlbumGroup(); break;
                case "/album-service/albumPhoto/getGroupAllPhotoName": answer = getGroupAllPhotoName(params); break;
                case "/album-service/albumPhoto/addAlbumPhoto": answer = addAlbumPhoto(params); break;
                case "/album-service/albumPhoto/getCameraUploadPhotoNewList": answer = getCameraUploadPhotoNewList(params); break;
                case "/common-service/upload/getAuthorization": answer = getAuthorization(); break;
                default:
                    reply(exchange, 404, "application/json", fail(404, "no such api: " + path).toJSONString().getBytes(StandardCharsets.UTF_8));
                    return;
            }
        }
        reply(exchange, 200, "application/json;charset=UTF-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private JSONObject getAlbumGroup() {
        JSONArray data = new JSONArray();
        for (int i = 0; i < groups.size(); i++) {
            JSONObject group = groups.getJSONObject(i);
            data.add(new JSONObject().fluentPut("id", group.getInteger("id")).fluentPut("name", group.getString("name")));
        }
        return ok(data, data.size());
    }

    private JSONObject getGroupAllPhotoName(Map<String, String> params) {
        JSONArray data = new JSONArray();
        for (JSONObject photo : photos.getOrDefault(number(params, "albumId"), new ArrayList<>())) {
            if (photo.getIntValue("uploadSource") == number(params, "uploadSource")) {
                data.add(new JSONObject()
                        .fluentPut("captureTime", photo.getString("captureTime"))
                        .fluentPut("originalName", photo.getString("fileName"))
                        .fluentPut("handle", photo.getString("handle")));
            }
        }
        return ok(data, data.size());
    }

    private JSONObject addAlbumPhoto(Map<String, String> params) {
        int groupId = number(params, "groupId");
        JSONObject group = null;
        for (int i = 0; i < groups.size(); i++) {
            if (groups.getJSONObject(i).getIntValue("id") == groupId) {
                group = groups.getJSONObject(i);
            }
        }
        if (group == null) {
            return fail(400, "no such group: " + groupId);
        }
        JSONArray sent = JSON.parseArray(params.get("photos"));
        if (sent == null || sent.isEmpty()) {
            return fail(400, "photos are required");
        }
        for (int i = 0; i < sent.size(); i++) {
            if (blank(sent.getJSONObject(i).getString("url"))) {
                return fail(400, "photo " + sent.getJSONObject(i).getString("fileName") + " has no url");
            }
        }
        List<JSONObject> album = photos.computeIfAbsent(number(params, "id"), id -> new ArrayList<>());
        for (int i = 0; i < sent.size(); i++) {
            JSONObject photo = sent.getJSONObject(i);
            album.add(new JSONObject()
                    .fluentPut("id", String.valueOf(nextPhotoId++))
                    .fluentPut("groupId", groupId)
                    .fluentPut("uploadSource", number(params, "uploadSource"))
                    .fluentPut("fileName", photo.getString("fileName"))
                    .fluentPut("url", photo.getString("url"))
                    .fluentPut("size", photo.getLongValue("size"))
                    .fluentPut("width", photo.getIntValue("width"))
                    .fluentPut("height", photo.getIntValue("height"))
                    .fluentPut("captureTime", dateTime(photo.getString("captureTime")))
                    .fluentPut("handle", String.valueOf(photo.getIntValue("handleId")))
                    .fluentPut("openState", group.getIntValue("openState")));
        }
        return ok(null, sent.size());
    }

    /** Newest first; isOpen -1 takes every photo, else those whose openState equals it. */
    private JSONObject getCameraUploadPhotoNewList(Map<String, String> params) {
        int groupId = number(params, "groupId");
        int uploadSource = number(params, "uploadSource");
        int isOpen = number(params, "isOpen");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject photo : photos.getOrDefault(number(params, "albumId"), new ArrayList<>())) {
            if (photo.getIntValue("groupId") == groupId && photo.getIntValue("uploadSource") == uploadSource
                    && (isOpen == -1 || photo.getIntValue("openState") == isOpen)) {
                found.add(0, photo);
            }
        }
        int limit = Math.max(1, number(params, "limit"));
        int from = Math.max(0, (number(params, "toPage") - 1) * limit);
        JSONArray data = new JSONArray();
        for (int i = from; i < Math.min(found.size(), from + limit); i++) {
            JSONObject photo = found.get(i);
            JSONObject row = new JSONObject();
            for (String key : new String[]{"id", "fileName", "url", "size", "width", "height", "captureTime", "openState"}) {
                row.put(key, photo.get(key));
            }
            data.add(row);
        }
        return ok(data, found.size());
    }

    /** Temporary credentials for /cos, good for 30 minutes. */
    private JSONObject getAuthorization() {
        String id = "AKID" + UUID.randomUUID().toString().replace("-", "");
        JSONObject issued = new JSONObject()
                .fluentPut("TmpSecretId", id)
                .fluentPut("TmpSecretKey", UUID.randomUUID().toString().replace("-", ""))
                .fluentPut("XCosSecurityToken", UUID.randomUUID().toString())
                .fluentPut("ExpiredTime", System.currentTimeMillis() / 1000L + 1800);
        credentials.put(id, issued);
        return ok(issued, 1);
    }

    /** PUT/POST keeps the body under key (when signed with issued credentials), GET gives it back. */
    private void storage(HttpExchange exchange, String key, byte[] body) throws IOException {
        String method = exchange.getRequestMethod();
        // GET needs no credentials here, as on a public-read bucket; real COS answers an unsigned
        // GET on a private bucket with 403.
        if ("GET".equals(method)) {
            Object[] object = objects.get(key);
            if (object == null) {
                reply(exchange, 404, "text/plain", ("no such object: " + key).getBytes(StandardCharsets.UTF_8));
            } else {
                reply(exchange, 200, (String) object[0], (byte[]) object[1]);
            }
            return;
        }
        // POST keeps the raw body as PUT does, while COS's POST Object expects a multipart form;
        // HEAD and DELETE, which COS serves, get 405 here.
        if (!"PUT".equals(method) && !"POST".equals(method)) {
            reply(exchange, 405, "text/plain", new byte[0]);
            return;
        }
        String denied = denied(exchange, method);
        if (denied != null) {
            // Refusals and the 404 above are plain text, where COS answers errors with an XML body
            // naming the error code.
            reply(exchange, 403, "text/plain", denied.getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null) {
            type = URLConnection.guessContentTypeFromName(key);
        }
        objects.put(key, new Object[]{type != null ? type : "application/octet-stream", body});
        // No ETag header comes back, though COS sends one for each stored object.
        reply(exchange, 200, "text/plain", new byte[0]);
    }

    /** Why the request's credentials are refused, or null. */
    private String denied(HttpExchange exchange, String method) {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        Map<String, String> fields = new HashMap<>();
        for (String pair : authorization == null ? new String[0] : authorization.split("&")) {
            String[] kv = pair.split("=", 2);
            fields.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        JSONObject issued = credentials.get(fields.get("q-ak"));
        if (issued == null) {
            return "unknown secret id";
        }
        if (issued.getLongValue("ExpiredTime") <= System.currentTimeMillis() / 1000L) {
            return "credentials expired";
        }
        if (!issued.getString("XCosSecurityToken").equals(exchange.getRequestHeaders().getFirst("x-cos-security-token"))) {
            return "wrong security token";
        }
        // Only q-ak and q-signature of the Authorization header are read, and the signature covers
        // just the method and path; real COS also checks q-sign-time and signs chosen headers and
        // query parameters.
        String expected = CosXmlSimpleService.sign(issued.getString("TmpSecretKey"), method + " " + exchange.getRequestURI().getRawPath());
        return expected.equals(fields.get("q-signature")) ? null : "wrong signature";
    }

    /** "2024:05:01 10:20:30", "20240501T102030.0" and the like as "2024-05-01 10:20:30"; other text as sent. */
    private static String dateTime(String text) {
        String digits = text == null ? "" : text.replaceAll("\\D", "");
        if (digits.length() == 8) {
            digits += "000000";
        }
        if (digits.length() < 14) {
            return text;
        }
        return digits.substring(0, 4) + "-" + digits.substring(4, 6) + "-" + digits.substring(6, 8) + " "
                + digits.substring(8, 10) + ":" + digits.substring(10, 12) + ":" + digits.substring(12, 14);
    }

    private static JSONObject ok(Object data, int totalCount) {
        return new JSONObject().fluentPut("success", true).fluentPut("message", "success").fluentPut("code", 200)
                .fluentPut("data", data).fluentPut("totalCount", totalCount);
    }

    private static JSONObject fail(int code, String message) {
        return new JSONObject().fluentPut("success", false).fluentPut("message", message).fluentPut("code", code)
                .fluentPut("data", null).fluentPut("totalCount", 0);
    }

    private static Map<String, String> form(byte[] body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            if (!pair.isEmpty()) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    private static Map<String, String> json(byte[] body) {
        Map<String, String> params = new HashMap<>();
        JSONObject object = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
        if (object != null) {
            for (String key : object.keySet()) {
                params.put(key, object.getString(key));
            }
        }
        return params;
    }

    private static int number(Map<String, String> params, String key) {
        String value = params.get(key);
        return blank(value) ? 0 : Integer.parseInt(value.trim());
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
