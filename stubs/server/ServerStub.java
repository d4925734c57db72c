/*
 * Each request is handled under one lock on the single ServerStub instance. Its form is decoded
 * into a map in which a later duplicate name wins and a missing email or token reads as empty.
 * Unknown paths get 404 with an empty JSON object.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's own server, which can't be had: accounts in memory, on loopback.
 * Form posts to /signin, /signup, /reset, /fb and /vk; JSON answers
 * {"token": "..."} or {"errors": [{"key": "...", "value": "..."}]}, HTTP 200 on success, else 400.
 * Run: java stubs/server/ServerStub.java [port], 18080 by default.
 */
public class ServerStub {

    // email -> password
    private final Map<String, String> mPasswords = new HashMap<>();

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
    }

    public static void start(int port) throws IOException {
        ServerStub stub = new ServerStub();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> stub.handle(exchange));
        server.start();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String email = form.getOrDefault("email", "");
        String token = form.getOrDefault("token", "");
        String method = exchange.getRequestURI().getPath().substring(1);
        if (method.equals("signup")) {
            if (email.isEmpty()) {
                refuse(exchange, "email", "Укажите email");
            } else if (mPasswords.containsKey(email)) {
                refuse(exchange, "email", "Этот email уже зарегистрирован");
            } else {
                mPasswords.put(email, form.getOrDefault("password", ""));
                sendToken(exchange);
            }
        } else if (method.equals("signin")) {
            String password = mPasswords.get(email);
            if (password == null) {
                refuse(exchange, "email", "Пользователь с таким email не найден");
            } else if (!password.equals(form.get("password"))) {
                refuse(exchange, "password", "Неверный пароль");
            } else {
                sendToken(exchange);
            }
        } else if (method.equals("reset")) {
            if (!mPasswords.containsKey(email)) {
                refuse(exchange, "email", "Пользователь с таким email не найден");
            } else {
                reply(exchange, 200, errors("message", "Инструкция по восстановлению пароля отправлена на " + email));
            }
        } else if (method.equals("fb") || method.equals("vk")) {
            if (token.isEmpty()) {
                refuse(exchange, "token", "Нет токена соцсети");
            } else {
                sendToken(exchange);
            }
        } else {
            reply(exchange, 404, "{}");
        }
    }

    // every token handed out is new
    private static void sendToken(HttpExchange exchange) throws IOException {
        reply(exchange, 200, "{\"token\":\"" + UUID.randomUUID() + "\"}");
    }

    private static void refuse(HttpExchange exchange, String key, String value) throws IOException {
        reply(exchange, 400, errors(key, value));
    }

    private static String errors(String key, String value) {
        return "{\"errors\":[{\"key\":\"" + key + "\",\"value\":\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}]}";
    }

    private static void reply(HttpExchange exchange, int status, String answer) throws IOException {
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
