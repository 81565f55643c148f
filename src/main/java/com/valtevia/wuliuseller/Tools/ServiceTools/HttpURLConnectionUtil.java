/*
 * Each call opens its connection through open, which sets the timeouts and turns caching off, then
 * writes its request body and hands the connection to readBody. readBody checks the status, reads
 * the whole reply as UTF-8 text and always disconnects. The two doPost overloads differ only in
 * how the parameters become JSON text, and doPostImages builds its multipart body by hand. doGet
 * is the only call that catches the IOException and turns it into null.
 */
package com.valtevia.wuliuseller.Tools.ServiceTools;

import android.graphics.Bitmap;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.UUID;

/**
 * Blocking HTTP calls for worker threads, sending the same form as the Volley MyJsonRequest: a
 * POST of "token" and "params" (the parameters as JSON text). Each returns the response body;
 * for the posts a failed connection or an error status throws.
 */
public class HttpURLConnectionUtil {

    private static final String TAG = HttpURLConnectionUtil.class.getSimpleName();
    private static final String CHARSET = "UTF-8";
    /**
     * In milliseconds, and set separately for connecting and for reading, so a stalled call can
     * block its thread for up to 15 seconds in each phase.
     */
    private static final int TIMEOUT = 15000;

    /**
     * @param params the parameters as JSON text
     */
    public static String doPost(String params, String url, String token) throws IOException {
        StringBuilder body = new StringBuilder();
        // A null token or params goes out as an empty value. URLEncoder turns JSON punctuation
        // into escapes, for example {"a":1} becomes %7B%22a%22%3A1%7D.
        body.append("token=").append(URLEncoder.encode(token == null ? "" : token, CHARSET));
        body.append("&params=").append(URLEncoder.encode(params == null ? "" : params, CHARSET));
        HttpURLConnection conn = open(url);
        conn.setRequestMethod("POST");
        // Without setDoOutput the connection gives no output stream for the form body.
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
        OutputStream out = conn.getOutputStream();
        try {
            out.write(body.toString().getBytes(CHARSET));
        } finally {
            // The body must be fully sent and the stream closed before readBody asks for the
            // response code.
            out.close();
        }
        return readBody(conn);
    }

    /**
     * As doPost(String, String, String), with the parameters turned into JSON text.
     */
    public static String doPost(Map<String, Object> params, String url, String token) throws IOException {
        // A null map becomes "{}", whereas a null String in the other overload is sent as an empty
        // value.
        return doPost(params == null ? "{}" : JSON.toJSONString(params), url, token);
    }

    /**
     * Multipart POST of "token", "params" (the parameters as JSON text) and each picture as a JPEG
     * part named by its key (img1, img2, ...). images may be null.
     */
    public static String doPostImages(Map<String, Object> params, String token, String url,
                                      Map<String, Bitmap> images) throws IOException {
        // A random UUID without hyphens gives 32 hex characters, so the boundary is very unlikely
        // to occur inside the JPEG bytes it separates.
        String boundary = "----wuliu" + UUID.randomUUID().toString().replace("-", "");
        HttpURLConnection conn = open(url);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        DataOutputStream out = new DataOutputStream(conn.getOutputStream());
        try {
            // The text parts go first, token then params, before any picture.
            writeTextPart(out, boundary, "token", token == null ? "" : token);
            writeTextPart(out, boundary, "params", params == null ? "{}" : JSON.toJSONString(params));
            if (images != null) {
                for (Map.Entry<String, Bitmap> image : images.entrySet()) {
                    ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                    // Each bitmap must be non-null. It is compressed at full quality into memory,
                    // so the whole JPEG is held as a byte array before it is written.
                    image.getValue().compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
                    // The map key is both the field name and the file name, so img1 is sent as
                    // filename img1.jpg.
                    out.write(("--" + boundary + "\r\n"
                            + "Content-Disposition: form-data; name=\"" + image.getKey() + "\"; filename=\""
                            + image.getKey() + ".jpg\"\r\n"
                            + "Content-Type: image/jpeg\r\n\r\n").getBytes(CHARSET));
                    out.write(jpeg.toByteArray());
                    out.write("\r\n".getBytes(CHARSET));
                }
            }
            // The boundary followed by "--" closes the multipart body. Without it the server
            // cannot tell that the last part has ended.
            out.write(("--" + boundary + "--\r\n").getBytes(CHARSET));
        } finally {
            out.close();
        }
        return readBody(conn);
    }

    /**
     * GET of url, with the parameters (may be null) appended as a query string. Unlike the posts
     * it does not throw: a failure is logged and gives null.
     */
    public static String doGet(Map<String, Object> params, String url) {
        try {
            StringBuilder full = new StringBuilder(url);
            if (params != null && !params.isEmpty()) {
                char separator = url.contains("?") ? '&' : '?';
                for (Map.Entry<String, Object> param : params.entrySet()) {
                    full.append(separator).append(URLEncoder.encode(param.getKey(), CHARSET)).append('=')
                            .append(URLEncoder.encode(String.valueOf(param.getValue()), CHARSET));
                    separator = '&';
                }
            }
            HttpURLConnection conn = open(full.toString());
            conn.setRequestMethod("GET");
            return readBody(conn);
        } catch (IOException e) {
            // The log shows the url without the appended query.
            Log.e(TAG, "GET " + url + " failed", e);
            return null;
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        conn.setUseCaches(false);
        return conn;
    }

    private static void writeTextPart(DataOutputStream out, String boundary, String name, String value)
            throws IOException {
        out.write(("--" + boundary + "\r\n"
                + "Content-Disposition: form-data; name=\"" + name + "\"\r\n"
                + "Content-Type: text/plain; charset=" + CHARSET + "\r\n\r\n"
                + value + "\r\n").getBytes(CHARSET));
    }

    private static String readBody(HttpURLConnection conn) throws IOException {
        try {
            int code = conn.getResponseCode();
            // Any status of 400 or above throws, so callers never get the body of an error page.
            if (code >= 400) {
                throw new IOException("HTTP " + code + " from " + conn.getURL());
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    body.write(buffer, 0, len);
                }
                // The bytes are always decoded as UTF-8, whatever charset the response declares.
                return body.toString(CHARSET);
            } finally {
                in.close();
            }
        } finally {
            // Runs even when the status check throws, so every connection is released.
            conn.disconnect();
        }
    }
}
