/*
 * Installs the app update once the system DownloadManager reports a finished download. It reads
 * the download id from the broadcast and acts only when it equals UpdateActivity.down_id. It then
 * opens the downloaded file as an APK through an ACTION_VIEW intent.
 */
package com.valtevia.wuliuseller.Tools.ReceiverTools;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.valtevia.wuliuseller.Controllers.OtherModules.UpdateActivity;

/**
 * 系统 DownloadManager 更新包下载完毕时候，接收回调并安装
 */
public class UpdateCompleteReceiver extends BroadcastReceiver {
    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onReceive(Context context, Intent intent) {
        //这里可以取得下载的id，这样就可以知道哪个文件下载完成了。适用与多个下载任务的监听
        DownloadManager downManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // -1 is the fallback when the broadcast carries no id, so the check below rejects such
        // broadcasts even if down_id also holds -1.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if (id != -1 && id == UpdateActivity.down_id) {
            Log.i("download",UpdateActivity.down_id+"");
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(downManager.getUriForDownloadedFile(id), "application/vnd.android.package-archive");
            // NEW_TASK is needed because a receiver Context has no activity task, and the read
            // grant lets the installer open the content Uri that DownloadManager returns.
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Starting only when an activity resolves avoids an ActivityNotFoundException on
            // devices with no handler for APK files.
            if (install.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(install);
            }
        }

    }
}
