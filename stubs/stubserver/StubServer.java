// Stand-in for the VTRAK web service and the messaging web service, which cannot be reached from here:
// serves the pages and API calls the app makes, from data.json, on 127.0.0.1.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StubServer {
    private static final DateTimeFormatter TIME_FORMAT =
            DateTimeFormatter.ofPattern("uuuu-MM-dd HH:mm:ss").withResolverStyle(ResolverStyle.STRICT);

    private final JSONObject users;                                           // user id -> user record from data.json
    private final Map<String, String> tokenUsers = new ConcurrentHashMap<>(); // messaging token -> user id
    private final Map<String, String> fcmTokens = new ConcurrentHashMap<>();  // user id -> registered FCM token
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private StubServer(int port) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/data.json")) {
            if (in == null) throw new IOException("resource /stubserver/data.json not found on the class path");
            users = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("users");
        } catch (JSONException e) {
            throw new IOException("bad data.json: " + e.getMessage(), e);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    public static StubServer start(int port) throws IOException {
        StubServer stub = new StubServer(port);
        stub.server.start();
        return stub;
    }

    public int getPort() { return server.getAddress().getPort(); }

    public String vtrakBaseUrl() { return "http://127.0.0.1:" + getPort() + "/api/"; }

    public String messagingBaseUrl() { return "http://127.0.0.1:" + getPort() + "/webservice/"; }

    public String registeredFcmToken(String username) { return username == null ? null : fcmTokens.get(username); }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("VTRAK service:     " + stub.vtrakBaseUrl());
        System.out.println("Messaging service: " + stub.messagingBaseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> q = query(ex);
            switch (ex.getRequestURI().getPath()) {
                case "/api/Mo_Login.jsp" -> vtrakLogin(ex, q);
                case "/api/Mo_AssetList.jsp" -> assetList(ex, q);
                case "/api/Mo_Hist_Details.jsp" -> history(ex, q);
                case "/webservice/login" -> messagingLogin(ex, q);
                case "/webservice/getmessages" -> getMessages(ex);
                case "/webservice/updatefcmtoken" -> updateFcmToken(ex, q);
                default -> empty(ex, 404);
            }
        } catch (JSONException | RuntimeException e) {
            text(ex, 500, "Stub server error: " + e);
        } finally {
            ex.close();
        }
    }

    // ---- VTRAK service ----

    private void vtrakLogin(HttpExchange ex, Map<String, String> q) throws IOException, JSONException {
        String id = q.get("Str_UserID");
        if (!passwordMatches(id, q.get("Str_Pwd"))) { text(ex, 401, "Invalid user ID or password"); return; }
        json(ex, new JSONObject().put("Status", "OK").put("UserID", id));
    }

    private void assetList(HttpExchange ex, Map<String, String> q) throws IOException, JSONException {
        JSONObject user = user(q.get("Str_UserID"));
        if (user == null) { text(ex, 401, "Unknown user"); return; }
        json(ex, new JSONObject().put("Data", user.getJSONArray("vehicles")));
    }

    private void history(HttpExchange ex, Map<String, String> q) throws IOException, JSONException {
        String start = q.get("Str_DT_S"), end = q.get("Str_DT_E");
        if (!isTime(start) || !isTime(end)) { text(ex, 400, "Invalid date"); return; }
        JSONObject user = user(q.get("Str_UserID"));
        JSONArray points = user == null ? null : user.getJSONObject("history").optJSONArray(q.getOrDefault("Str_AssetNo", ""));
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; points != null && i < points.length(); i++) {
            JSONObject p = points.getJSONObject(i);
            String t = p.getString("time");
            if (start.compareTo(t) <= 0 && t.compareTo(end) <= 0) found.add(p);
        }
        found.sort(Comparator.comparing(p -> p.optString("time")));
        JSONArray data = new JSONArray();
        for (JSONObject p : found) {
            JSONObject out = new JSONObject();
            for (String key : new String[] {"Loc_lat", "Loc_lon", "Loc_Speed", "Asset_Color", "Remarks"}) out.put(key, p.get(key));
            data.put(out);
        }
        json(ex, new JSONObject().put("Data", data));
    }

    // ---- messaging service ----

    private void messagingLogin(HttpExchange ex, Map<String, String> q) throws IOException, JSONException {
        String name = q.get("username");
        if (!passwordMatches(name, q.get("password"))) { empty(ex, 401); return; }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokenUsers.put(token, name);
        String fcm = q.get("fcm");
        if (fcm != null && !fcm.isEmpty()) fcmTokens.put(name, fcm);
        json(ex, new JSONObject().put("token", token));
    }

    private void getMessages(HttpExchange ex) throws IOException, JSONException {
        String name = tokenUser(ex);
        if (name == null) { empty(ex, 401); return; }
        json(ex, new JSONObject().put("messages", user(name).getJSONArray("messages")));
    }

    private void updateFcmToken(HttpExchange ex, Map<String, String> q) throws IOException, JSONException {
        String name = tokenUser(ex);
        if (name == null) { empty(ex, 401); return; }
        String fcm = q.getOrDefault("fcm", "");
        fcmTokens.put(name, fcm);
        json(ex, new JSONObject().put("fcm", fcm));
    }

    // ---- helpers ----

    private JSONObject user(String id) { return id == null ? null : users.optJSONObject(id); }

    private boolean passwordMatches(String id, String password) {
        JSONObject user = user(id);
        return user != null && user.optString("password").equals(password);
    }

    /** The user of the "Authorization: Token <token>" header, or null when missing or unknown. */
    private String tokenUser(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Token ")) return null;
        return tokenUsers.get(header.substring("Token ".length()).trim());
    }

    private static boolean isTime(String s) {
        if (s == null) return false;
        try {
            LocalDateTime.parse(s, TIME_FORMAT);
            return true;
        } catch (DateTimeParseException e) {
            return false;
        }
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> params = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null || raw.isEmpty()) return params;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void json(HttpExchange ex, JSONObject body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", body.toString());
    }

    private static void text(HttpExchange ex, int status, String body) throws IOException {
        send(ex, status, "text/plain; charset=utf-8", body);
    }

    private static void send(HttpExchange ex, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void empty(HttpExchange ex, int status) throws IOException {
        ex.sendResponseHeaders(status, -1);
    }
}
