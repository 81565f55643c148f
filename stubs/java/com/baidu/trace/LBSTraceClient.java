// Stand-in for the Baidu Trace (Yingyan) SDK's LBSTraceClient (not served by any registry): a history query becomes an HTTP GET to <baseurl>/stub/trace/history on the app's own server (string resource "baseurl"), and its body, or the failure, is answered once per query on the main thread.
package com.baidu.trace;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class LBSTraceClient {

    private static final ExecutorService REQUESTS = Executors.newFixedThreadPool(4, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "LBSTraceClient");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Raised by onDestroy: answers to queries sent before it are dropped. */
    private final AtomicInteger generation = new AtomicInteger();

    public LBSTraceClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * This stub sends only entityName, startTime and endTime. It ignores serviceId, simpleReturn,
     * isProcessed, pageSize and pageIndex, which the SDK passes on to its trace service.
     */
    public void queryProcessedHistoryTrack(long serviceId, String entityName, int simpleReturn, int isProcessed,
                                           int startTime, int endTime, int pageSize, int pageIndex,
                                           final OnTrackListener listener) {
        final int sentIn = generation.get();
        final String url;
        try {
            url = server() + "/stub/trace/history?entity_name=" + URLEncoder.encode(entityName == null ? "" : entityName, "UTF-8")
                    + "&start_time=" + startTime + "&end_time=" + endTime;
        } catch (IOException e) {
            answer(sentIn, listener, false, String.valueOf(e.getMessage()));
            return;
        }
        REQUESTS.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    answer(sentIn, listener, true, get(url));
                } catch (IOException e) {
                    answer(sentIn, listener, false, e.getMessage() != null ? e.getMessage() : e.toString());
                }
            }
        });
    }

    /** Stops pending queries: their answers are no longer delivered. Later queries work as before. */
    public void onDestroy() {
        generation.incrementAndGet();
    }

    private String server() throws IOException {
        int id = context.getResources().getIdentifier("baseurl", "string", context.getPackageName());
        if (id == 0) {
            throw new IOException("no baseurl string resource");
        }
        String base = context.getString(id).trim();
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base;
    }

    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), "UTF-8");
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    private void answer(final int sentIn, final OnTrackListener listener, final boolean ok, final String text) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null || sentIn != generation.get()) {
                    return;
                }
                if (ok) {
                    listener.onQueryHistoryTrackCallback(text);
                } else {
                    listener.onRequestFailedCallback(text);
                }
            }
        });
    }
}
