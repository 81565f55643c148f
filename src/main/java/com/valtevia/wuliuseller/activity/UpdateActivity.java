/*
 * Shows an update dialog for an UpdateInfo passed in the intent and offers either to install an
 * APK that is already present or to download a new one. onCreate reads the info, and init wires
 * both buttons to onClick. init then replaces those listeners if UpdateManager reports a download,
 * and queryDownLoad can replace them again if a successful DownloadManager record matches, so the
 * last listener set wins. Back presses are ignored and outside touches do not finish the dialog,
 * so only the buttons close it. Downloading goes either to the system DownloadManager or, from the
 * close button, to DownLoadUpdateService.
 */
package com.valtevia.wuliuseller.activity;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.valtevia.wuliuseller.NetService.UrlContants;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Utils.CommonUtils;
import com.valtevia.wuliuseller.Utils.ToastUtils;
import com.valtevia.wuliuseller.common.BaseActivity;
import com.valtevia.wuliuseller.model.UpdateInfo;
import com.valtevia.wuliuseller.service.DownLoadUpdateService;
import com.valtevia.wuliuseller.update.UpdateManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 页面操作逻辑
 */
public class UpdateActivity extends BaseActivity implements OnClickListener {
    /**
     * Holds the id returned by enqueue in the download branch of onClick, and stays -2 until a
     * download is enqueued.
     */
    public static long down_id = -2;

    /**
     * Stays null when the intent has no "data" extra, and then no listeners are attached.
     */
    private UpdateInfo info;// 返回的更新信息

    private UpdateManager manager;
    private Uri downloaduri;

    private Button btn_download;// 下载

    private Button btn_cancel;// 关闭

    /**
     * The extra is read back in onCreate with getSerializableExtra under the same "data" key.
     */
    public static Intent buildIntent(Context context, UpdateInfo info) {
        Intent intent = new Intent(context, UpdateActivity.class);
        intent.putExtra("data", info);
        return intent;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_view_update);
        // Without the extra the layout still shows, but init is skipped and neither button
        // responds.
        if (getIntent().getSerializableExtra("data") != null) {
            setFinishOnTouchOutside(false);
            info = (UpdateInfo) getIntent().getSerializableExtra("data");
            this.init();
        }
    }

    /**
     * 界面初始化
     */
    private void init() {
        if (info != null) {
            manager = new UpdateManager(this);
            TextView tv_updateinfo = (TextView) findViewById(R.id.tv_updatedialog_info);
            if (!TextUtils.isEmpty(info.version_info)) {
                tv_updateinfo.setText(info.version_info);
            }
            btn_download = (Button) findViewById(R.id.btn_updatedialog_download);
            btn_cancel = (Button) findViewById(R.id.btn_cancel_update);
            btn_download.setOnClickListener(this);
            btn_cancel.setOnClickListener(this);

            /**检查是否已下载**/
            if (manager.hasDownLoad(this.info,
                    DownLoadUpdateService.getFilename())) {
                Log.i("update", "hasDownload");
                btn_download.setText("安装");
                btn_download.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        manager.installApk();
                        finish();
                    }
                });
                btn_cancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                tv_updateinfo.append("\n无需流量即可安装");
            }
            // This red warning is appended after any "install without data" note, but it does not
            // block downloads.
            if (!CommonUtils.isInWifi(this)) {
                Log.i("update", "is not in wifi");
                SpannableString sp = new SpannableString("\n当前网络为移动网络，建议您在wifi环境下升级");
                sp.setSpan(new ForegroundColorSpan(Color.parseColor("#E3170D")), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_updateinfo.append(sp);
            }
            // Runs last, so its listeners override both the defaults and the ones set above
            // whenever a matching record is found.
            queryDownLoad();
        }
    }

    /**
     * 查询下载记录
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void queryDownLoad() {
        DownloadManager downLoadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // Only completed downloads are listed, so pending or failed ones never count as present.
        DownloadManager.Query query = new DownloadManager.Query().setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
        Cursor cursor = downLoadManager.query(query);
        if (cursor.getCount() == 0) {
            cursor.close();
            return;
        }
        long id = -1;
        while (cursor.moveToNext()) {
            String title = cursor.getString(cursor.getColumnIndex("title"));
            // Matches on the same name-plus-version string that onClick uses as the destination
            // file name.
            if (title.startsWith("大驼队承运商" + info.getVersion_no_andriod() + ".apk")) {
                // The loop keeps going after a match, so id reflects the last matching record.
                // Opening and closing the file checks that it still exists, and a
                // FileNotFoundException sets id back to -1.
                id = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
                try {
                    downloaduri = downLoadManager.getUriForDownloadedFile(id);
                    downLoadManager.openDownloadedFile(id).close();
                } catch (FileNotFoundException e) {
                    id = -1;
                } catch (IOException e) {
                }
            }
        }
        cursor.close();
        // The install intent uses the stored content URI with the APK MIME type, and it only
        // reports a missing file if no URI was obtained.
        if (id != -1) {
            Log.i("update", "下载列表中存在");
            btn_download.setText("安装");
            btn_download.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (downloaduri != null) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(downloaduri, "application/vnd.android.package-archive");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        ToastUtils.TShort(getApplicationContext(), "文件不存在");
                    }
                }
            });
            btn_cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * 禁止关闭界面
     */
    @Override
    public void onBackPressed() {

    }


    /**
     * 响应页面上按钮的执行逻辑
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_cancel_update://关闭界面
                // An existing download lets the dialog close straight away.
                if (manager.hasDownLoad(info, DownLoadUpdateService.getFilename())) {
                    finish();
                } else {
                    // For example, with version_low 12 and an installed versionCode of 10, the
                    // dialog stays open with a toast. The local code is -1 if the package lookup
                    // fails, so any version_low of 0 or more keeps the dialog open then.
                    if (info.version_low > getLocalVersionCode()) {
                        setFinishOnTouchOutside(false);
                        Log.i("updateActivity", "updateActivity");
                        ToastUtils.TShort(this, "版本过低，为避免耽误您的正常使用，请下载最新版本，大驼队竭诚为您服务");
                    } else {
                        // Otherwise the download is started in the background service before
                        // closing.
                        Intent intent = DownLoadUpdateService.buildDownLoadIntent(this, info);
                        startService(intent);
                        finish();
                    }
                }
                break;
            case R.id.btn_updatedialog_download://点击下载
                String url = UrlContants.buildDownloadAppUrl(info.version_file);
                // An empty URL does nothing, and the dialog stays open.
                if (!TextUtils.isEmpty(url)) {
                    DownloadManager d = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                    DownloadManager.Request request = new DownloadManager.Request(
                            Uri.parse(url));
                    // Asks the server for an uncompressed body.
                    request.addRequestHeader("Accept-Encoding", "identity");
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    if (Build.VERSION.SDK_INT > 11) {
                        request.allowScanningByMediaScanner();
                    }
                    // Mobile data is allowed too, so the warning shown in init is only advice.
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                    request.setMimeType("application/vnd.android.package-archive");
                    request.setVisibleInDownloadsUi(true);
                    String dir = "datuoduiseller";
                    // If the folder can't be made, no destination or description is set and
                    // DownloadManager picks its default location.
                    if (isFoldExist(dir)) {
                        request.setDestinationInExternalPublicDir(dir, "大驼队承运商" + info.getVersion_no_andriod() + ".apk");
                        request.setDescription("正在下载");
                    }
                    down_id = d.enqueue(request);
                    ToastUtils.TShort(this, "开始下载");
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 检查文件夹
     *
     * @param dir 路径
     */
    private boolean isFoldExist(String dir) {
        File folder = Environment.getExternalStoragePublicDirectory(dir);
        // An existing directory returns true; otherwise mkdirs decides, which fails if a plain
        // file already has that name.
        return folder.exists() && folder.isDirectory() ? true : folder.mkdirs();
    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    private Integer getLocalVersionCode() {
        PackageManager manager = this.getPackageManager();
        // Returned unchanged as -1 when the package lookup throws.
        Integer code = -1;
        PackageInfo info;
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
            code = info.versionCode;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }
}
