package com.valtevia.wuliuseller.Controllers.LoginAndOutModules;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Test helper: the stand-in server's SMS outbox, and a plain call of one of its endpoints. */
public final class Outbox {

    private Outbox() {
    }

    /** The latest code the server "sent" to the phone. */
    public static String code(String phone) throws IOException {
        return read(new URL("http://localhost:8686/stub/outbox?phone=" + phone).openConnection().getInputStream());
    }

    /** Posts params to /mobile/<name>.action as the app does and returns the answer. */
    public static JSONObject post(String name, String token, JSONObject params) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL("http://localhost:8686/mobile/" + name + ".action").openConnection();
        conn.setDoOutput(true);
        String body = "token=" + URLEncoder.encode(token == null ? "" : token, "UTF-8")
                + "&params=" + URLEncoder.encode(params.toJSONString(), "UTF-8");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return JSONObject.parseObject(read(conn.getInputStream()));
    }

    /** Registers an account without company through the server, as the register screen does. */
    public static void register(String phone, String md5Password) throws IOException {
        JSONObject ask = new JSONObject();
        ask.put("jPhone", phone);
        ask.put("smsType", 1);
        post("regCode", null, ask);
        JSONObject reg = new JSONObject();
        reg.put("shipperName", "新用户");
        reg.put("phone", phone);
        reg.put("userPass", md5Password);
        reg.put("smsCode", code(phone));
        post("register", null, reg);
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            stream.transferTo(out);
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
