/*
 * Stands in for the broker's servers (stand-in, not the product's code): starts the stand-in HTTP
 * APIs on every port the app's config classes name (APIConfig, HTTPAPIConfig, IpoAPIConfig,
 * TradeAPIConfig, ComAPIConfig, HTTPPort ...) and the quote socket, all on 127.0.0.1. The app
 * reaches them when the system property valbetor.server is http://127.0.0.1 (ServerSetting).
 * Tests: StubServers.start(); command line: java -cp ... com.valbetor.stubserver.StubServers
 */
package com.valbetor.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class StubServers {

    /** user & common 16000, trade 5508, mkt 6001, ptf 6002, web 6003, im 6004, 6005-6013, 9012, 9019. */
    public static final int[] HTTP_PORTS = {16000, 5508, 6001, 6002, 6003, 6004, 6005, 6006, 6007, 6008,
            6009, 6010, 6011, 6012, 6013, 9012, 9019};
    /** Quote push sockets (HTTPAPIConfig.SOCKET_PORT, HTTPPort.MTK_PUSH_1/2). */
    public static final int[] SOCKET_PORTS = {5000, 5100};

    private static StubServers running;

    final StubState state;
    private final Map<String, Api.Endpoint> routes = new HashMap<>();
    private final QuoteSocket quotes;

    private StubServers() {
        state = new StubState();
        new UserApi(state).register(routes);
        new CommonApi(state).register(routes);
        new MktApi(state).register(routes);
        new ChartApi(state).register(routes);
        new F10Api(state).register(routes);
        new MktTableApi(state).register(routes);
        new DerivativeApi(state).register(routes);
        new AnalysisApi(state).register(routes);
        new MktBoardApi(state).register(routes);
        new PtfApi(state).register(routes);
        new IpoApi(state).register(routes);
        new AccountApi(state).register(routes);
        new NewsApi(state).register(routes);
        new StrategyApi(state).register(routes);
        new OpenApi(state).register(routes);
        new UcenterApi(state).register(routes);
        new TradeApi(state).register(routes);
        quotes = new QuoteSocket(state);
    }

    /** Starts every listener in this process once; later calls do nothing. */
    public static synchronized void start() {
        if (running != null) {
            return;
        }
        StubServers s = new StubServers();
        try {
            for (int port : HTTP_PORTS) {
                HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
                http.createContext("/", s::serve);
                http.setExecutor(Executors.newCachedThreadPool(r -> daemon(r, "stub-http-" + port)));
                http.start();
            }
            for (int port : SOCKET_PORTS) {
                s.quotes.listen(port);
            }
        } catch (IOException e) {
            throw new IllegalStateException("stand-in servers could not start: " + e, e);
        }
        long pushMs = Long.getLong("valbetor.stub.pushMs", 1000);
        ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor(r -> daemon(r, "stub-quote-push"));
        ticker.scheduleAtFixedRate(s.quotes::tick, pushMs, pushMs, TimeUnit.MILLISECONDS);
        running = s;
        System.out.println("[stub] stand-in servers on 127.0.0.1, HTTP ports " + java.util.Arrays.toString(HTTP_PORTS)
                + ", quote socket " + java.util.Arrays.toString(SOCKET_PORTS));
    }

    /** The SMS code last "sent" to a phone and still valid, as its owner reads it; null if none. */
    public static synchronized String smsCode(String phone) {
        if (running == null) {
            return null;
        }
        synchronized (running.state) {
            StubState.Sms sms = running.state.smsFor(phone);
            return sms == null ? null : sms.code;
        }
    }

    /** The code a user's bound e-token shows now, as its owner reads it; null if the user has none bound. */
    public static synchronized String eTokenCode(String userCode) {
        if (running == null) {
            return null;
        }
        synchronized (running.state) {
            StubState.User u = running.state.userByAccount(userCode);
            return u == null || !"on".equals(u.eTokenBind) ? null : UserApi.eTokenCode(u, System.currentTimeMillis());
        }
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
        if (path.startsWith(WebPages.ROOT)) {
            WebPages.serve(ex, state, path);
            return;
        }
        if (path.startsWith("/upload/") && "GET".equals(ex.getRequestMethod())) {
            upload(ex, path);
            return;
        }
        int status = 200;
        JsonObject answer;
        try {
            JsonObject body = body(ex);
            Api.Endpoint endpoint = routes.get(path);
            if (endpoint == null) {
                status = 404;
                answer = Json.envelope(404, "not served by the stand-in: " + path, null);
            } else {
                synchronized (state) {
                    JsonElement result = endpoint.call(new Req(path, body, state));
                    answer = Json.ok(result);
                }
            }
        } catch (StubError e) {
            answer = Json.envelope(e.code, e.getMessage(), null);
            if (e.limit != null) {
                answer.addProperty("code", e.limit);
            }
        } catch (RuntimeException e) {
            status = 500;
            answer = Json.envelope(500, "stand-in error: " + e, null);
            e.printStackTrace();
        }
        System.out.println("[stub] :" + ex.getLocalAddress().getPort() + path + " -> " + answer.get("code"));
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** An uploaded file (StubState.files) as it was sent, or 404 when there is none at the path. */
    private void upload(HttpExchange ex, String path) throws IOException {
        byte[] file;
        synchronized (state) {
            file = state.files.get(path);
        }
        int status = file == null ? 404 : 200;
        byte[] out = file == null ? ("no uploaded file at " + path).getBytes(StandardCharsets.UTF_8) : file;
        System.out.println("[stub] :" + ex.getLocalAddress().getPort() + path + " -> " + status);
        String type = java.net.URLConnection.guessContentTypeFromName(path);
        ex.getResponseHeaders().set("Content-Type", file == null || type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** A multipart form's fields: text as strings, a file as {"fileName", "size", "data" (Base64)}. */
    private static JsonObject multipart(byte[] raw, String boundary) {
        JsonObject fields = new JsonObject();
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (split < 0 || !name.find() || name.start() > split) {
                continue;
            }
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, split));
            if (file.find()) {
                JsonObject f = new JsonObject();
                f.addProperty("fileName", new String(file.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                f.addProperty("size", content.length());
                f.addProperty("data", java.util.Base64.getEncoder().encodeToString(content.getBytes(StandardCharsets.ISO_8859_1)));
                fields.add(name.group(1), f);
            } else {
                fields.addProperty(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    /** The JSON body, a multipart form's fields, or for a GET the query parameters, as "params". */
    private static JsonObject body(HttpExchange ex) throws IOException {
        byte[] raw = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data") && type.contains("boundary=")) {
            JsonObject body = new JsonObject();
            body.add("params", multipart(raw, type.substring(type.indexOf("boundary=") + 9).replace("\"", "")));
            return body;
        }
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (!text.isEmpty()) {
            JsonElement e = JsonParser.parseString(text);
            if (e.isJsonObject()) {
                return e.getAsJsonObject();
            }
        }
        JsonObject params = new JsonObject();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                params.addProperty(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        JsonObject body = new JsonObject();
        body.add("params", params);
        return body;
    }
}
