/*
 * Stand-in for the app's backend (which cannot be had): a small HTTP server on the JDK's
 * com.sun.net.httpserver that speaks the app's protocol (form POST or GET query of "token" and
 * "params" JSON text; answer {result, code, message, value}; code 300 = not signed in) from the
 * in-memory Store. Endpoints named by the app's string resources are served at /mobile/<name>.action,
 * the UrlContants paths as they are. Server-only paths: /stub/outbox, /stub/trace/history, and the
 * stored files (/upload/..., /download/...).
 */
package com.valtevia.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {

    public static final int DEFAULT_PORT = 8686;
    public static final int PAGE_SIZE = 10;
    public static final int CODE_OK = 200;
    public static final int CODE_FAIL = 400;
    public static final int CODE_TOKEN = 300;
    /** The sentinel values the app checks in "value". */
    public static final String NO_RECORD = "没有记录!";
    public static final String NO_GOODS = "帐户下没有货源!";

    /** One endpoint: the parsed call in, the answer out (a JSONObject is sent as JSON, a String as text, byte[] as is). */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** A parsed request. */
    public static class Call {
        public String path;
        public Map<String, String> form = new HashMap<>();
        public JSONObject params;
        public String token;
        /** The signed-in user of the token, or null. */
        public JSONObject user;
        public Store store;

        public String str(String key) {
            return params.getString(key);
        }

        public Integer integer(String key) {
            try {
                return params.getInteger(key);
            } catch (RuntimeException e) {
                return null;
            }
        }
    }

    private final HttpServer server;
    private final Store store = new Store();
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, Boolean> needsToken = new ConcurrentHashMap<>();
    /** Prints each SMS/voice code as it is made (main turns it on). */
    public boolean printOutbox;

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::dispatch);
        route("/stub/outbox", false, call -> {
            String code = store.outbox.get(call.form.get("phone"));
            return code == null ? "" : code;
        });
        route("/stub/trace/history", false, StubServer::traceHistory);
        AccountHandlers.register(this);
        SystemHandlers.register(this);
        FinanceHandlers.register(this);
        MemberHandlers.register(this);
        WaybillHandlers.register(this);
        CamelHandlers.register(this);
        FleetHandlers.register(this);
        PlanHandlers.register(this);
    }

    public static StubServer start(int port) {
        try {
            StubServer stub = new StubServer(port);
            stub.server.start();
            return stub;
        } catch (IOException e) {
            throw new IllegalStateException("stub server cannot listen on localhost:" + port, e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** Back to the seed data (tables, tokens, outbox, files). */
    public void reset() {
        store.reset();
    }

    public Store store() {
        return store;
    }

    /** The latest SMS/voice code sent to the phone, or null. */
    public String outboxCode(String phone) {
        synchronized (store) {
            return store.outbox.get(phone);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The path of an endpoint the app names by a string resource. */
    public static String action(String name) {
        return "/mobile/" + name + ".action";
    }

    public void route(String path, boolean tokenNeeded, Handler handler) {
        routes.put(path, handler);
        needsToken.put(path, tokenNeeded);
    }

    public static void main(String[] args) {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        stub.printOutbox = true;
        System.out.println("stub server listening on http://localhost:" + stub.port());
    }

    // ---- answers ----

    public static JSONObject answer(boolean result, int code, String message, Object value) {
        JSONObject json = new JSONObject(true);
        json.put("result", result);
        json.put("code", code);
        json.put("message", message);
        json.put("value", value);
        return json;
    }

    public static JSONObject ok(Object value) {
        return answer(true, CODE_OK, "成功", value);
    }

    public static JSONObject ok(Object value, String message) {
        return answer(true, CODE_OK, message, value);
    }

    public static JSONObject fail(String message) {
        return answer(false, CODE_FAIL, message, null);
    }

    /** One page of rows by params.pageNum (from 1, PAGE_SIZE rows); all rows when pageNum is absent. */
    public static JSONArray page(List<?> rows, JSONObject params) {
        Integer pageNum = params.getInteger("pageNum");
        if (pageNum == null) {
            return new JSONArray(new ArrayList<>(rows));
        }
        int from = Math.max(pageNum, 1) * PAGE_SIZE - PAGE_SIZE;
        return new JSONArray(new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + PAGE_SIZE, rows.size()))));
    }

    // ---- protocol ----

    private void dispatch(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Object out;
        int status = 200;
        try {
            synchronized (store) {
                Call call = parse(ex);
                call.path = path;
                Handler handler = routes.get(path);
                if (handler != null) {
                    call.user = store.sessionUser(call.token);
                    out = needsToken.get(path) && call.user == null
                            ? answer(false, CODE_TOKEN, "登陆已过期，请重新登陆", null)
                            : handler.handle(call);
                } else {
                    out = storedFile(path);
                    if (out == null) {
                        status = 404;
                        out = answer(false, 404, "no such path: " + path, null);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = answer(false, 500, String.valueOf(e), null);
        }
        byte[] body;
        String type;
        if (out instanceof byte[]) {
            body = (byte[]) out;
            String name = path.indexOf('@') < 0 ? path : path.substring(0, path.indexOf('@'));
            String guessed = URLConnection.guessContentTypeFromName(name);
            type = name.endsWith(".apk") ? "application/vnd.android.package-archive"
                    : guessed != null ? guessed : "application/octet-stream";
        } else if (out instanceof String) {
            body = ((String) out).getBytes(StandardCharsets.UTF_8);
            type = "text/plain;charset=UTF-8";
        } else {
            body = JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
            type = "application/json;charset=UTF-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** Query and body fields together; multipart file parts are stored and their field holds the served path. */
    private Call parse(HttpExchange ex) throws IOException {
        Call call = new Call();
        call.store = store;
        decodeForm(ex.getRequestURI().getRawQuery(), call.form);
        byte[] body = ex.getRequestBody().readAllBytes();
        String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (contentType.startsWith("multipart/form-data")) {
            parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", ""), call.form);
        } else {
            decodeForm(new String(body, StandardCharsets.UTF_8), call.form);
        }
        call.token = call.form.get("token");
        String params = call.form.get("params");
        call.params = params == null || params.trim().isEmpty() ? new JSONObject() : JSON.parseObject(params);
        if (call.params == null) {
            call.params = new JSONObject();
        }
        return call;
    }

    private static void decodeForm(String text, Map<String, String> form) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(byte[] body, String boundary, Map<String, String> form) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0 || start >= body.length) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (name != null) {
                form.put(name, fileName == null ? new String(content, StandardCharsets.UTF_8) : store.saveUpload(fileName, content));
            }
            pos = next;
        }
    }

    private static String headerValue(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = headers.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int from = i + key.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** A stored file; an image size suffix such as "@200h_200w_0e" is ignored. */
    private byte[] storedFile(String path) {
        int at = path.indexOf('@');
        return store.files.get(at < 0 ? path : path.substring(0, at));
    }

    /** The track points of an entity between start_time and end_time (unix seconds), as the trace service answers. */
    private static Object traceHistory(Call call) {
        String entity = call.form.get("entity_name");
        long start = parseLong(call.form.get("start_time"), 0);
        long end = parseLong(call.form.get("end_time"), Long.MAX_VALUE);
        List<JSONObject> rows = call.store.findAll("tracks", "entity_name", entity);
        rows.removeIf(p -> p.getLongValue("loc_time") < start || p.getLongValue("loc_time") > end);
        rows.sort((a, b) -> Long.compare(a.getLongValue("loc_time"), b.getLongValue("loc_time")));
        JSONArray points = new JSONArray();
        for (JSONObject p : rows) {
            JSONObject point = new JSONObject(true);
            point.put("loc_time", p.getLongValue("loc_time"));
            point.put("location", Arrays.asList(p.getDouble("longitude"), p.getDouble("latitude")));
            points.add(point);
        }
        JSONObject json = new JSONObject(true);
        json.put("status", 0);
        json.put("message", "成功");
        json.put("entity_name", entity);
        json.put("size", points.size());
        json.put("total", points.size());
        json.put("points", points);
        return json;
    }

    static long parseLong(String text, long otherwise) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }
}
