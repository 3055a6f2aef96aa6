/*
 * Stand-in for the game's API server behind Constant.BASE_URL (not rebuilt here), on a loopback
 * port with the JDK's com.sun.net.httpserver. POST init with the game id it serves answers code
 * 200 and data.releaseGameUrl; POST login/play_issue with a play_uid answers code 200, a user id
 * that stays the same for that play_uid and fresh tokens. Anything else answers a code that is
 * not 200. It counts the requests and keeps the path and form of the last one.
 */
package gameapi;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class GameApiServer {
    private final HttpServer server;
    private final String gameId;
    private final String host;
    private final Map<String, Integer> userIds = new HashMap<String, Integer>();
    private final AtomicInteger requests = new AtomicInteger();
    private volatile String lastPath;
    private volatile Map<String, String> lastForm;

    public GameApiServer(String gameId) throws IOException {
        this.gameId = gameId;
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        host = "http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort();
        server.createContext("/api/", this::handle);
        server.start();
    }

    /** What Constant.BASE_URL is set to. */
    public String baseUrl() {
        return host + "/api/";
    }

    public int getRequestCount() {
        return requests.get();
    }

    public String getLastPath() {
        return lastPath;
    }

    public Map<String, String> getLastForm() {
        return lastForm;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new LinkedHashMap<String, String>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            String[] parts = pair.split("=", 2);
            form.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
        }
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        lastPath = path;
        lastForm = form;
        requests.incrementAndGet();

        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        String playUid = form.get("play_uid");
        if (!"POST".equals(exchange.getRequestMethod())) {
            answer.put("code", 405);
            answer.put("info", "method not allowed");
        } else if (path.equals("init") && gameId.equals(form.get("game_id"))) {
            answer.put("code", 200);
            answer.put("info", "ok");
            data.put("releaseGameUrl", host + "/game/" + gameId + "/index.html");
        } else if (path.equals("init")) {
            answer.put("code", 404);
            answer.put("info", "unknown game");
        } else if (path.equals("login/play_issue") && playUid != null && !playUid.isEmpty()) {
            Map<String, Object> token = new LinkedHashMap<String, Object>();
            token.put("access_token", UUID.randomUUID().toString());
            token.put("refresh_token", UUID.randomUUID().toString());
            token.put("expires_in", 7200);
            answer.put("code", 200);
            answer.put("info", "ok");
            data.put("user_id", userId(playUid));
            data.put("token", token);
        } else if (path.equals("login/play_issue")) {
            answer.put("code", 400);
            answer.put("info", "play_uid missing");
        } else {
            answer.put("code", 404);
            answer.put("info", "not found");
        }
        answer.put("data", data);

        byte[] bytes = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized int userId(String playUid) {
        Integer id = userIds.get(playUid);
        if (id == null) {
            id = 100000 + userIds.size() + 1;
            userIds.put(playUid, id);
        }
        return id;
    }
}
