/*
 * onHandleIntent runs on the IntentService's worker thread, one intent at a time. It resolves the
 * address and streams the file into the download folder through download, which posts progress
 * under one notification id. It then cancels that notification and hands the file to install. An
 * IOException during the download deletes the partial file and leaves a "下载失败" notification
 * without a progress bar under the same id. buildNotification makes each notification, creating
 * the low-importance channel first on Android 8 and later.
 */
package com.valtevia.wuliuseller.Tools.ServiceTools;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.valtevia.wuliuseller.Tools.NetWorkTools.UrlContants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new APK named by the "url" extra (a full address, or a path on the download
 * server as UpdateInfo.version_file gives it) with a progress notification, then opens the
 * system installer on it. Works like DownLoadUpdateService, which downloads in the background on
 * Wi-Fi only; this one is started by the user and downloads on any network.
 */
public class DownloadNewApkService extends IntentService {

    private static final String TAG = DownloadNewApkService.class.getSimpleName();
    private static final String CHANNEL_ID = "apk_download";
    /**
     * A single id, so progress, its removal and the failure notice all replace one another instead
     * of stacking.
     */
    private static final int NOTIFICATION_ID = 0x5A5;

    public DownloadNewApkService() {
        super("downloadNewApk");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or a missing, blank "url" ends the work without touching the network.
        String url = intent == null ? null : intent.getStringExtra("url");
        if (url == null || url.trim().isEmpty()) {
            return;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = UrlContants.buildDownloadAppUrl(url);
        }
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Uses the same file name as DownLoadUpdateService; FileOutputStream truncates an existing
        // file, so a new download overwrites the old one.
        File apk = new File(getDownloadDir(), DownLoadUpdateService.getFilename());
        try {
            download(url, apk, manager);
            // The progress notification is removed before the installer opens.
            manager.cancel(NOTIFICATION_ID);
            install(apk);
        } catch (IOException e) {
            Log.e(TAG, "Download of " + url + " failed", e);
            apk.delete();
            manager.notify(NOTIFICATION_ID, buildNotification("下载失败", 0, 0).build());
        }
    }

    private File getDownloadDir() {
        // getExternalFilesDir gives null when shared storage is unavailable, so the app's internal
        // files directory is used instead.
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private void download(String url, File apk, NotificationManager manager) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        // Asking for an uncompressed body keeps Content-Length equal to the bytes read, so the
        // percentage is meaningful.
        conn.setRequestProperty("Accept-Encoding", "identity");
        InputStream in = null;
        OutputStream out = null;
        try {
            // A 4xx or 5xx status is thrown as IOException, which onHandleIntent turns into the
            // failure notification.
            if (conn.getResponseCode() >= 400) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            // getContentLength is -1 when the server sends no length; then percent stays 0 and
            // only one progress notification is posted.
            long length = conn.getContentLength();
            in = conn.getInputStream();
            out = new FileOutputStream(apk);
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastPercent = -1;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                done += len;
                // Computed in long so done * 100 cannot overflow. Example: 8192 of 2,000,000 bytes
                // gives 819200 / 2000000 = 0, and 20,000 bytes gives 1.
                int percent = length > 0 ? (int) (done * 100 / length) : 0;
                // Updated at each whole percent only, so the notification is not flooded.
                if (percent != lastPercent) {
                    lastPercent = percent;
                    manager.notify(NOTIFICATION_ID, buildNotification("正在下载 " + percent + "%", 100, percent).build());
                }
            }
        } finally {
            // The finally block runs on success and on failure, so the file, the network stream
            // and the connection are released either way.
            if (out != null) {
                out.close();
            }
            if (in != null) {
                in.close();
            }
            conn.disconnect();
        }
    }

    @SuppressWarnings("deprecation")
    private Notification.Builder buildNotification(String text, int max, int progress) {
        Notification.Builder builder;
        // Creating a channel that already exists with the same settings changes nothing, so
        // repeating it on every notification is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "更新下载",
                    NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        // Falls back to the system download icon when the application has no icon set.
        builder.setSmallIcon(getApplicationInfo().icon != 0 ? getApplicationInfo().icon
                : android.R.drawable.stat_sys_download)
                .setContentTitle("版本更新")
                .setContentText(text)
                .setOnlyAlertOnce(true);
        // A max of 0, as the failure notice passes, shows text only with no progress bar.
        if (max > 0) {
            builder.setProgress(max, progress, false);
        }
        return builder;
    }

    /**
     * From Android 7 on, an app targeting it may hand out its files only through a content URI,
     * so the APK goes to the installer through the app's FileProvider.
     */
    private void install(File apk) {
        Uri uri;
        Intent install = new Intent(Intent.ACTION_VIEW);
        // The authority getPackageName() + ".fileprovider" must match a FileProvider declared for
        // this app, and the read grant lets the installer open the content URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        // Needed because the installer is started from a Service, which has no task of its own.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Checking for a handler first avoids the exception startActivity throws when no installer
        // can take the intent; then the file is left in place and only a warning is logged.
        if (install.resolveActivity(getPackageManager()) != null) {
            startActivity(install);
        } else {
            Log.w(TAG, "No installer for " + apk);
        }
    }
}
