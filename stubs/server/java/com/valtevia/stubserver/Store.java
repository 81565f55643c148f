/*
 * Stand-in for the app's backend (which cannot be had): the in-memory data of the stand-in server.
 * Tables are JSON arrays of rows, loaded from /stubserver/seed.json; reset() loads the seed again.
 */
package com.valtevia.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Store {

    private static final SecureRandom RANDOM = new SecureRandom();

    private final String seedText;
    private JSONObject data;
    /** token -> userId */
    public final Map<String, Integer> sessions = new HashMap<>();
    /** phone -> latest SMS/voice code */
    public final Map<String, String> outbox = new HashMap<>();
    /** served path (e.g. /upload/x.jpg) -> bytes */
    public final Map<String, byte[]> files = new HashMap<>();

    public Store() {
        try (InputStream in = Store.class.getResourceAsStream("/stubserver/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("/stubserver/seed.json is not on the class path");
            }
            seedText = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        reset();
    }

    /** Back to the seed: tables, sessions, outbox and files. */
    public synchronized void reset() {
        data = JSON.parseObject(seedText);
        sessions.clear();
        outbox.clear();
        files.clear();
        long now = System.currentTimeMillis() / 1000;
        for (JSONObject point : rows("tracks")) {
            point.put("loc_time", now - point.getLongValue("ago"));
            point.remove("ago");
        }
        List<JSONObject> timed = rows("waybills");
        timed.addAll(rows("drivers"));
        for (JSONObject row : timed) {
            for (String key : new ArrayList<>(row.keySet())) {
                if (key.endsWith("_ago")) {
                    row.put(key.substring(0, key.length() - 4), (now - row.getLongValue(key)) * 1000);
                    row.remove(key);
                }
            }
        }
        for (JSONObject version : rows("versions")) {
            files.put(version.getString("version_file"), placeholderApk(version.getString("version_no_andriod")));
        }
    }

    /** A table by name, created empty when the seed has none. */
    public synchronized JSONArray table(String name) {
        JSONArray table = data.getJSONArray(name);
        if (table == null) {
            table = new JSONArray();
            data.put(name, table);
        }
        return table;
    }

    public synchronized List<JSONObject> rows(String name) {
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < table(name).size(); i++) {
            rows.add(table(name).getJSONObject(i));
        }
        return rows;
    }

    /** A non-table part of the seed, such as mapData. */
    public synchronized JSONObject object(String name) {
        return data.getJSONObject(name);
    }

    /** Rows whose field equals the value; numbers and their text compare equal. */
    public synchronized List<JSONObject> findAll(String name, String key, Object value) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject row : rows(name)) {
            if (value != null && String.valueOf(value).equals(row.getString(key))) {
                found.add(row);
            }
        }
        return found;
    }

    public synchronized JSONObject find(String name, String key, Object value) {
        List<JSONObject> found = findAll(name, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Adds the row under the next free id of idKey and returns it. */
    public synchronized JSONObject insert(String name, String idKey, JSONObject row) {
        int id = 0;
        for (JSONObject other : rows(name)) {
            id = Math.max(id, other.getIntValue(idKey));
        }
        row.put(idKey, id + 1);
        table(name).add(row);
        return row;
    }

    public synchronized boolean delete(String name, JSONObject row) {
        return table(name).remove(row);
    }

    /** Signs the user in under a new random token. */
    public synchronized String newSession(int userId) {
        String token = randomHex(16);
        sessions.put(token, userId);
        return token;
    }

    /** The signed-in user of a token, or null. */
    public synchronized JSONObject sessionUser(String token) {
        Integer userId = token == null ? null : sessions.get(token);
        return userId == null ? null : find("users", "userId", userId);
    }

    /** Makes a new 4-digit code for the phone, as the SMS gateway would, and keeps it in the outbox. */
    public synchronized String newCode(String phone) {
        String code = String.format("%04d", RANDOM.nextInt(10000));
        outbox.put(phone, code);
        return code;
    }

    /** True when the code is the phone's latest one; a matching code is used up. */
    public synchronized boolean useCode(String phone, String code) {
        if (phone == null || code == null || !code.equals(outbox.get(phone))) {
            return false;
        }
        outbox.remove(phone);
        return true;
    }

    /** Keeps uploaded bytes and returns the path they are served at. */
    public synchronized String saveUpload(String fileName, byte[] bytes) {
        String ext = fileName != null && fileName.lastIndexOf('.') >= 0 ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg";
        String path = "/upload/" + randomHex(8) + ext;
        files.put(path, bytes);
        return path;
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    /** A small zip standing in for the update APK. */
    private static byte[] placeholderApk(String versionName) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("placeholder.txt"));
            zip.write(("placeholder update package " + versionName + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
