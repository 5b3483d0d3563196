package com.s.stub;

import com.s.core.common.SUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in of the SDK server (the game's server is not rebuilt here), on this machine only. It
 * answers "order" and the role actions with {"code", "message", "title", "data"}.
 * Launch options: --port P (0, the default: a free port), --free N (N free recharges, -1: without
 * end), --closed (recharge closed: every order is refused with 30010).
 */
public final class SSdkServer {

    private static final List<String> ROLE_ACTIONS = Arrays.asList("createRole", "enterGame", "levelUp");
    private final HttpServer server;
    private final boolean closed;
    private int freeTimes;
    private int orders;
    private final Map<String, Integer> reports = new HashMap<>();

    public SSdkServer(String... options) throws IOException {
        List<String> args = Arrays.asList(options);
        closed = args.contains("--closed");
        freeTimes = Integer.parseInt(option(args, "--free", "0"));
        int port = Integer.parseInt(option(args, "--port", "0"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        System.out.println("SDK server stand-in at " + new SSdkServer(args).url());
    }

    private static String option(List<String> args, String name, String fallback) {
        int index = args.indexOf(name);
        return index < 0 ? fallback : args.get(index + 1);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String action = exchange.getRequestURI().getPath().substring(1);
        int status = 200;
        JSONObject answer;
        try {
            JSONObject request = new JSONObject(SUtils.read(exchange.getRequestBody()));
            if ("order".equals(action)) {
                answer = order(request);
            } else if (ROLE_ACTIONS.contains(action)) {
                answer = role(action, request);
            } else {
                status = 404;
                answer = answer(404, "未知请求: " + action, null);
            }
        } catch (JSONException e) {
            status = 400;
            answer = new JSONObject();
        }
        byte[] body = answer.toString().getBytes("UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private JSONObject order(JSONObject request) throws JSONException {
        if (closed) {
            return answer(30010, "充值已关闭, 请稍后再试", null);
        }
        int amount = request.optInt("amount");
        if (amount <= 0) {
            return answer(30002, "充值金额无效: " + request.optString("amount"), null);
        }
        String orderId = "SO" + (++orders);
        String productId = request.optString("productId");
        JSONObject data = new JSONObject().put("orderId", orderId).put("productId", productId)
                .put("amount", amount);
        if (freeTimes != 0) {
            if (freeTimes > 0) {
                freeTimes--;
            }
            data.put("free", true).put("freeTimes", freeTimes < 0 ? "-1" : freeTimes + "");
            return answer(0, "免费充值 " + productId, data);
        }
        return answer(0, "订单" + orderId + "已创建: " + productId + " " + amount + "元", data);
    }

    private JSONObject role(String action, JSONObject request) throws JSONException {
        String roleId = request.optString("roleId");
        Integer count = reports.get(roleId);
        reports.put(roleId, count = count == null ? 1 : count + 1);
        JSONObject data = new JSONObject(request.toString()).put("action", action).put("reports", count);
        return answer(0, "ok", data);
    }

    private static JSONObject answer(int code, String message, JSONObject data) throws JSONException {
        return new JSONObject().put("code", code).put("message", message)
                .put("title", code == 0 ? "提示" : "下单失败").put("data", data);
    }
}
