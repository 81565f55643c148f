/*
 * Checks whether the update APK for a given version is already downloaded, by matching the record
 * stored in UpdatePreferences against UpdateInfo and checking the file at the download service's
 * path, and launches the installer on that file.
 */
package com.valtevia.wuliuseller.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.valtevia.wuliuseller.model.UpdateInfo;
import com.valtevia.wuliuseller.service.DownLoadUpdateService;

import java.io.File;

public class UpdateManager {
	
	private Context context;
	private UpdatePreferences up;

	public UpdateManager(Context context) {
		this.context = context;
		this.up = UpdatePreferences.createPreferenceFromContext(context);
	}

	public boolean hasDownLoad(UpdateInfo updateinfo, String m_sSavePath) {
		DownloadMessage msg = up.get();
		if (msg != null && updateinfo.version_no.intValue() == msg.version) {
			// Needs both the stored ok flag and the file on disk, so a deleted file makes this
			// false.
			return msg.ok && ensureApkisDownLoad();
		} else {
			return false;
		}

	}

	private boolean ensureApkisDownLoad() {
		File file = new File(DownLoadUpdateService.getAbsolutePath());

		return file.exists();
	}

	public void installApk() {
		File file = new File(DownLoadUpdateService.getAbsolutePath());
		Uri uri = Uri.fromFile(file);
		Intent intent = new Intent();
		// Required when the context is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);

		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

}
