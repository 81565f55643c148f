/*
 * Downloads a new APK in a background IntentService. The caller passes an UpdateInfo through
 * buildDownLoadIntent. Handling it records the target version in update preferences, asks the
 * server for the file size and stores it. Then, only on Wi-Fi, it streams the file into the public
 * Downloads folder and marks the download complete in the same preference object. Other code can
 * locate the file through getAbsolutePath.
 */
package com.valtevia.wuliuseller.Tools.ServiceTools;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import com.valtevia.wuliuseller.Models.UpdateInfo;
import com.valtevia.wuliuseller.Tools.NetWorkTools.UrlContants;
import com.valtevia.wuliuseller.Tools.UpdateTools.DownloadMessage;
import com.valtevia.wuliuseller.Tools.UpdateTools.UpdatePreferences;
import com.valtevia.wuliuseller.Tools.Utils.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownLoadUpdateService extends IntentService {
    private static final String TAG = DownLoadUpdateService.class.getSimpleName();
    /**
     * The file name is fixed, so each download overwrites the previous APK at the same path.
     */
    private static String filePath = "datuoduiseller.apk";

    private DownloadMessage downloadMessage;

    private UpdateInfo mUpdateInfo;

    private File file;

    private UpdatePreferences mPreference;

    private String downloadurl;

    public static Intent buildDownLoadIntent(Context context,UpdateInfo updateInfo) {
        Intent intent = new Intent(context,DownLoadUpdateService.class);
        // The "key" extra is the one handlerDonwload reads back as a Serializable.
        intent.putExtra("key", updateInfo);
        return intent;
    }

    public DownLoadUpdateService() {
        super("downloadNewVersion");

    }

    //返回安装文件的文件名
    public static String getFilename() {
        return filePath;
    }

    //获取所要安装的更新文件的路径
    public static String getAbsolutePath() {
        // The public Downloads directory joined with a slash and the fixed file name.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    + "/" + getFilename();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);

    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // IntentService runs this on its worker thread, one intent at a time, so the blocking
        // network calls below do not run on the main thread.
        handlerDonwload(intent);


    }

    private void handlerDonwload(Intent intent) {
        //必须先赋值
        mUpdateInfo = (UpdateInfo) intent.getSerializableExtra("key");
        if (mUpdateInfo != null) {
            mPreference = UpdatePreferences.createPreferenceFromContext(this);
            downloadMessage = new DownloadMessage();
            downloadMessage.version = mUpdateInfo.version_no;
            // Saved before any network work, so the version is recorded even if the size query or
            // the download fails.
            mPreference.setObjectToPreference(downloadMessage);
            downloadurl = UrlContants.buildDownloadAppUrl(mUpdateInfo.getVersion_file());

            // The size lookup runs before the download and uses its own connection; both read the
            // downloadurl and downloadMessage set just above.
            setUpFileLength();
            download();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //获取需要安装文件的大小
    private void setUpFileLength() {
        URL url = null;
        HttpURLConnection conn = null;
        try {
            url = new URL(downloadurl);
            conn = (HttpURLConnection) url.openConnection();
            // Identity encoding keeps the server from compressing the body, so getContentLength
            // reports the raw file size; it returns -1 when the server sends no length.
            conn.setRequestProperty("Accept-Encoding", "identity");
            conn.setRequestProperty("Content-Length", "some_content-length");
            conn.connect();
            long contentLength = conn.getContentLength();
             Log.i(TAG, contentLength + "");
            downloadMessage.length = contentLength;
            mPreference.setObjectToPreference(downloadMessage);

        } catch (MalformedURLException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (conn != null)
                conn.disconnect();
        }
    }

    private void download() {
        //在WIFI下可以下载
        Log.i(TAG, "开始后台下载");

        FileOutputStream fos = null;
        InputStream inputStream = null;
        // Off Wi-Fi nothing is downloaded and ok is not set, though the version and length were
        // already saved.
        if (!CommonUtils.isInWifi(this)){
            Log.i(TAG, "不在wifi下退出");
        }else {
            try {
                URL url = new URL(downloadurl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                conn.setDoOutput(false);
                conn.setDoInput(true);
                inputStream = conn.getInputStream();
                File file = new File(getAbsolutePath());
                // Any earlier APK is removed, and the Downloads directory is created if absent,
                // before an empty file is created for writing.
                if (file.exists()) {
                    //删除原有文件
                    file.delete();
                }
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }

                file.createNewFile();

                fos = new FileOutputStream(file);
                byte buffer[] = new byte[1024];
                int len;
                conn.connect();
                int resCode = conn.getResponseCode();
                // Any status up to and including 400 is treated as success and copied; the body is
                // read in 1024-byte chunks until the end of the stream.
                if (resCode <= 400) {
                    while ((len = inputStream.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);

                    }
                    Log.i(TAG, "下载完成");
                    // ok is set only after the whole stream has been copied without an
                    // IOException.
                    downloadMessage.setOk(true);
                    mPreference.setObjectToPreference(downloadMessage);
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closes whichever streams were opened, whether or not the copy failed.
                try {
                    if (fos != null)
                        fos.close();
                    if (inputStream != null)
                        inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }


        }

    }





}
