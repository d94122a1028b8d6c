// Stand-in for the app's login server (not part of this module): one-key login over HTTP, on this
// machine. It checks the request's pid and sign (MD5 of pid#key#token#session) with the channel's
// pid and key, and answers a new user token for a non-empty carrier token, else an error code.
package com.zalveria.server;

import com.sun.net.httpserver.HttpServer;
import com.zalveria.com.utils.MD5Utils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class LoginServer {
    private final String pid;
    private final String key;
    private HttpServer server;

    public LoginServer(String pid, String key) {
        this.pid = pid;
        this.key = key;
    }

    /** Listens on 127.0.0.1 (port 0: any free one) and gives the login address. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/user/oneKeyLogin", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            String token = form.getOrDefault("token", "");
            String session = form.getOrDefault("session", "");
            String answer;
            if (!pid.equals(form.get("pid"))) {
                answer = "{\"code\":2,\"msg\":\"pid error\"}";
            } else if (!MD5Utils.MD5(pid + "#" + key + "#" + token + "#" + session).equals(form.get("sign"))) {
                answer = "{\"code\":11,\"msg\":\"sign error\"}";
            } else if (token.isEmpty()) {
                answer = "{\"code\":0,\"msg\":\"no token\"}";
            } else {
                answer = "{\"code\":1,\"msg\":\"ok\",\"token\":\"" + UUID.randomUUID().toString().replace("-", "") + "\"}";
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/user/oneKeyLogin";
    }

    public void stop() {
        server.stop(0);
    }
}
