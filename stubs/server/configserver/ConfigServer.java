/*
 * Stand-in for the ad config server, which can't be had here. It answers the loading screen's
 * POST with the config that its data file holds for the posted medium_id and channel_id.
 */
package configserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class ConfigServer {
    private final HttpServer server;
    /** medium_id, then channel_id, to that game's "base" and "data". */
    private final JSONObject games;

    /** Starts on 127.0.0.1 at a free port. */
    public ConfigServer(String dataFile) throws IOException {
        games = JSON.parseObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/v11";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        JSONObject request = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JSONObject game = games.getJSONObject(request.getString("medium_id"));
        JSONObject config = game == null ? null : game.getJSONObject(request.getString("channel_id"));
        JSONObject answer = new JSONObject();
        if (config == null) {
            answer.put("code", 404);
            answer.put("msg", "no config for this game and channel");
        } else {
            answer.putAll(config);
            answer.put("code", 200);
        }
        byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
