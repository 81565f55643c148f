/*
 * Checks whether the update APK for a given version has already been fully downloaded, using the
 * record kept by UpdatePreferences. It also launches the system installer for that file.
 */
package com.valtevia.wuliuseller.Tools.UpdateTools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.valtevia.wuliuseller.Models.UpdateInfo;
import com.valtevia.wuliuseller.Tools.ServiceTools.DownLoadUpdateService;

import java.io.File;

public class UpdateManager {

    private UpdatePreferences up;
    private Context context;

    public UpdateManager(Context context) {
        this.context=context;
        up=UpdatePreferences.createPreferenceFromContext(context);
    }

    public boolean hasDownLoad(UpdateInfo updateinfo, String saveDir) {
        // get() returns the cached record, which is null after UpdatePreferences.clear() until it
        // is reloaded; when nothing is stored, the record has version 0.
        DownloadMessage downloadMessage=up.get();
        // Returns true only when the stored record's version equals version_no, its ok flag is
        // set and the APK file still exists. A missing record gives false.
        if(downloadMessage!=null&&updateinfo.version_no.intValue()== downloadMessage.version){
            return downloadMessage.ok&&ensureApkisDownLoad();
        }
        return false;

    }

    private boolean ensureApkisDownLoad() {
        File file=new File(DownLoadUpdateService.getAbsolutePath());
        return file.exists();
    }

    public void installApk() {
        File file=new File(DownLoadUpdateService.getAbsolutePath());
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent();
        // NEW_TASK is needed because the stored context may not be an activity, and starting an
        // activity from such a context requires this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

}
