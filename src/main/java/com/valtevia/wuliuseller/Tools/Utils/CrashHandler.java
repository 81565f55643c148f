/*
 * Installs a process-wide handler for uncaught exceptions. It writes the device model, SDK,
 * release and stack trace to the log and to a file in a "crash" folder under the app's files
 * directory, then passes the exception to the handler that was installed before. Without a Context
 * from init, the report goes only to the log. The single instance is created lazily inside a
 * synchronized method.
 */
package com.valtevia.wuliuseller.Tools.Utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 未捕获异常处理：把设备信息和异常堆栈写入 crash 目录下的文件，再交给系统原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private static CrashHandler instance;

    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // A second init does not register again, so the earlier handler is kept; replacing it with
        // this object would make uncaughtException call itself.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        saveCrashInfo(ex);
        if (defaultHandler != null) {
            // Passing the exception on keeps the previous handler's behaviour, such as ending the
            // process.
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashInfo(Throwable ex) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        pw.println("model=" + Build.MODEL);
        pw.println("sdk=" + Build.VERSION.SDK_INT);
        pw.println("release=" + Build.VERSION.RELEASE);
        ex.printStackTrace(pw);
        pw.flush();
        String info = sw.toString();
        Log.e(TAG, info);
        if (context == null) {
            return;
        }
        File dir = new File(context.getFilesDir(), "crash");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // Names the file by local time to the second, so two crashes in the same second write to
        // the same file name.
        String name = "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date()) + ".log";
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, name));
            out.write(info.getBytes("UTF-8"));
        } catch (Exception e) {
            Log.e(TAG, "save crash info failed", e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
