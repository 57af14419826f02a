/*
 * An HTTP server that answers JSON requests and keeps a map of stored files. handle first serves
 * any stored file by its path, then answers the endpoints that need no token. Only after that does
 * it require a Bearer token that maps to an email. Any runtime exception while handling becomes a
 * 400 error body. setRelease replaces the upgrade answer and, when given apk bytes, stores them
 * under files/ with a download URL.
 */
package accountserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the account server, which can't be had: a JDK HttpServer on the loop-back address,
 * on a port chosen at start (8090, as in api_base_url, unless given), with users and tokens in memory. It answers the endpoints that
 * ApiService, ActivationApi and UpgradeApi call. Activation is a licence check and is always
 * refused; no user is ever VIP. Run it with `java accountserver.AccountServer [port]` and set the
 * preference sp_api_base_url to the address it prints.
 */
public class AccountServer {
    private static final int TOKEN_SECONDS = 7200;
    private final Gson gson = new Gson();
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final HttpServer server;
    private JsonObject release = new JsonObject();

    public AccountServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        setRelease(107, "0.0.17", null);
    }

    public static void main(String[] args) throws IOException {
        AccountServer server = new AccountServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        server.start();
        System.out.println(server.baseUrl());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    /**
     * The release that the upgrade query offers; with an apk, it is served for download.
     */
    public void setRelease(int versionCode, String versionName, byte[] apk) {
        JsonObject r = new JsonObject();
        r.addProperty("versionCode", versionCode);
        r.addProperty("apkVersion", "onedict-" + versionName);
        r.addProperty("versionName", versionName);
        r.addProperty("releaseNote", "Release " + versionName);
        r.addProperty("downloadUrl", "");
        if (apk != null) {
            files.put("files/onedict-" + versionName + ".apk", apk);
            r.addProperty("downloadUrl", baseUrl() + "files/onedict-" + versionName + ".apk");
        }
        release = r;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        String body = read(ex.getRequestBody());
        String email = user(ex);
        try {
            if (files.containsKey(path)) {
                send(ex, 200, files.get(path), "application/octet-stream");
                return;
            }
            switch (path) {
                case "api/v1/user/login":
                    login(ex, gson.fromJson(body, JsonObject.class));
                    return;
                case "api/v1/user/register":
                    json(ex, 200, code(register(gson.fromJson(body, JsonObject.class))));
                    return;
                case "api/v1/app/upgrade":
                    json(ex, 200, release);
                    return;
                case "api/v1/code/active":
                case "api/v2/code/deactive":
                case "api/v2/code/check":
                    // Licence server: nothing is ever activated or valid.
                    JsonObject refused = code(403);
                    refused.addProperty("valid", false);
                    json(ex, 200, refused);
                    return;
            }
            if (email == null) {
                json(ex, 401, error("invalid_token", "session expired"));
                return;
            }
            JsonObject user = users.get(email);
            switch (path) {
                case "api/v1/user/devices":
                    JsonObject devices = code(100);
                    devices.add("devices", new com.google.gson.JsonArray());
                    json(ex, 200, devices);
                    break;
                case "api/v1/user/logout":
                    tokens.remove(ex.getRequestHeaders().getFirst("Authorization").substring(7));
                    json(ex, 200, code(100));
                    break;
                case "api/v1/user/info":
                    JsonObject info = code(100);
                    info.addProperty("email", email);
                    for (String key : new String[]{"nickname", "avatar", "gender"}) {
                        info.add(key, user.get(key));
                    }
                    info.addProperty("vip", false);
                    json(ex, 200, info);
                    break;
                case "api/v1/user/nickname":
                    String nickname = text(gson.fromJson(body, JsonObject.class), "nickname");
                    if (nickname.isEmpty()) {
                        json(ex, 200, code(102));
                    } else {
                        user.addProperty("nickname", nickname);
                        json(ex, 200, code(100));
                    }
                    break;
                case "api/v1/user/avatar":
                    // The avatar is kept as the PNG's Base64 text, which the profile hands back.
                    String avatar = form(body, "avatar");
                    byte[] png = Base64.getMimeDecoder().decode(avatar);
                    if (png.length < 8 || png[1] != 'P' || png[2] != 'N' || png[3] != 'G') {
                        json(ex, 200, code(102));
                        break;
                    }
                    user.addProperty("avatar", avatar);
                    json(ex, 200, code(100));
                    break;
                default:
                    json(ex, 404, error("not_found", path));
            }
        } catch (RuntimeException e) {
            json(ex, 400, error("bad_request", String.valueOf(e.getMessage())));
        }
    }

    private void login(HttpExchange ex, JsonObject req) throws IOException {
        JsonObject user = users.get(text(req, "email"));
        if (user == null || !user.get("password").getAsString().equals(text(req, "password"))) {
            json(ex, 401, error("invalid_grant", "wrong email or password"));
            return;
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, text(req, "email"));
        JsonObject reply = new JsonObject();
        reply.addProperty("access_token", token);
        reply.addProperty("token_type", "Bearer");
        reply.addProperty("expires_in", TOKEN_SECONDS);
        reply.addProperty("refresh_token", UUID.randomUUID().toString());
        json(ex, 200, reply);
    }

    /**
     * 100 registered, 101 the email is taken, 102 a field is missing.
     */
    private int register(JsonObject req) {
        String email = text(req, "email");
        if (email.isEmpty() || text(req, "password").isEmpty() || text(req, "nickname").isEmpty()) return 102;
        JsonObject user = new JsonObject();
        user.addProperty("password", text(req, "password"));
        user.addProperty("nickname", text(req, "nickname"));
        user.addProperty("avatar", "");
        user.addProperty("gender", 0);
        return users.putIfAbsent(email, user) == null ? 100 : 101;
    }

    private String user(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        return auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null;
    }

    private static String text(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString().trim() : "";
    }

    private static String form(String body, String key) {
        for (String pair : body.split("&")) {
            if (pair.startsWith(key + "=")) {
                return URLDecoder.decode(pair.substring(key.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static JsonObject code(int code) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        return o;
    }

    private static JsonObject error(String error, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("message", message);
        return o;
    }

    private void json(HttpExchange ex, int status, JsonObject body) throws IOException {
        send(ex, status, gson.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json");
    }

    private static void send(HttpExchange ex, int status, byte[] bytes, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }
}
