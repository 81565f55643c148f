/*
 * Shows an update dialog for a new app version described by an UpdateInfo passed in the starting
 * intent. It shows the release notes, adds a red warning when the device is not on Wi-Fi, and
 * wires the two buttons for download or cancel. If the package is already on disk, or a finished
 * download with a matching title sits in the system DownloadManager, the first button switches to
 * install instead. The checks run in a fixed order and each may replace the click listeners set
 * before it, so the last match wins. The back key is swallowed, so the dialog closes only through
 * its buttons.
 */
package com.valtevia.wuliuseller.Controllers.OtherModules;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valtevia.wuliuseller.Controllers.Base.BaseActivity;
import com.valtevia.wuliuseller.Models.UpdateInfo;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.ServiceTools.DownLoadUpdateService;
import com.valtevia.wuliuseller.Tools.ServiceTools.DownloadNewApkService;
import com.valtevia.wuliuseller.Tools.UpdateTools.UpdateManager;
import com.valtevia.wuliuseller.Tools.Utils.CommonUtils;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class UpdateActivity extends BaseActivity implements View.OnClickListener {
    private UpdateInfo info;
    private UpdateManager manager;
    private Button btn_download;
    private Button btn_cancel;
    /**
     * Content URI of a finished system download found by queryDownLoad; the install listener set
     * there reads it when clicked.
     */
    private Uri downloaduri;
    public static long down_id = -2;

    /**
     * Stores the info under the "data" key, which onCreate reads back with getSerializableExtra.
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
        // Without the "data" extra the layout is shown but nothing is wired and info stays null.
        if (getIntent().getSerializableExtra("data") != null) {
            // Touching outside the dialog window does not close it.
            setFinishOnTouchOutside(false);
            info = (UpdateInfo) getIntent().getSerializableExtra("data");
            init();
        }
    }

    private void init() {
        if (info != null) {
            manager = new UpdateManager(this);
            TextView tv_updateinfo = (TextView) findViewById(R.id.tv_updatedialog_info);
            if (!TextUtils.isEmpty(info.version_info))
                tv_updateinfo.setText(info.version_info);
            btn_download = (Button) findViewById(R.id.btn_updatedialog_download);
            btn_cancel = (Button) findViewById(R.id.btn_cancel_update);
            btn_download.setOnClickListener(this);
            btn_cancel.setOnClickListener(this);
            //已经下载完毕
            if (manager.hasDownLoad(info, DownLoadUpdateService.getFilename())) {
                Log.i("update", "hasDownload");
                btn_download.setText("安装");
                btn_download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        manager.installApk();
                        finish();
                    }
                });
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        finish();
                    }
                });
                tv_updateinfo.append("\n无需流量即可安装");
            }
            // The whole appended warning is coloured red, because the span runs from 0 to the
            // string's length.
            if (!CommonUtils.isInWifi(this)) {
                Log.i("update", "is not in wifi");
                SpannableString sp = new SpannableString("\n当前网络为移动网络，建议您在wifi环境下升级");
                sp.setSpan(new ForegroundColorSpan(Color.parseColor("#E3170D")), 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_updateinfo.append(sp);
            }
            // Runs last, so a match in the system download list replaces any listeners set above.
            queryDownLoad();
        }

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void queryDownLoad() {
        DownloadManager downLoadManager = ((DownloadManager) getSystemService(DOWNLOAD_SERVICE));
        // Only downloads whose status is successful are listed, so running or failed ones are
        // never considered.
        DownloadManager.Query query = new DownloadManager.Query().setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
        Cursor c = downLoadManager.query(query);
        if (c.getCount() != 0) {
            /**
             * 在系统下载列表中查找已下载完成的同版本安装包，
             * 存在则直接安装，无需重复下载
             */
            long id = -1;
            while (c.moveToNext()) {
                String filepath = c.getString(c.getColumnIndex(DownloadManager.COLUMN_TITLE));
                // A title matches when it starts with the app name, the version number and ".apk",
                // so if the version is 215, any title beginning with that name followed by
                // "215.apk" qualifies.
                if (filepath.startsWith("示例物流管车宝" + info.getVersion_no_andriod() + ".apk")) {
                    id = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_ID));
                    try {
                        downloaduri = downLoadManager.getUriForDownloadedFile(id);
                        // Opening and at once closing the file checks that it still exists; a
                        // missing file throws FileNotFoundException.
                        downLoadManager.openDownloadedFile(id).close();
                    } catch (FileNotFoundException e) {
                        // The row is dropped, but downloaduri keeps the URI assigned just before
                        // the failed open.
                        id = -1;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // id keeps the result of the last matching row, so a later matching row whose file is
            // missing cancels an earlier hit.
            if (id != -1) {
                Log.i("update", "下载列表中存在");
                btn_download.setText("安装");
                btn_download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        if (downloaduri != null) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(downloaduri,
                                    "application/vnd.android.package-archive");
                            // The package installer is started as a new task so that it runs apart
                            // from this dialog.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            ToastUtils.TShort(getApplicationContext(), "文件不存在");
                        }
                    }

                });
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        finish();
                    }
                });

            }
        }
        c.close();
    }


    /**
     * Left empty so the back key cannot dismiss the dialog.
     */
    @Override
    public void onBackPressed() {
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_updatedialog_download:
                String url = info.version_file;
                Log.e("downloadUrl", String.valueOf(url));
                // With an empty URL nothing happens and the dialog stays open; otherwise the
                // download service gets the URL and the dialog closes at once.
                if (!TextUtils.isEmpty(url)) {
                    // 使用自己定义的下载服务
                    Intent DownloadIntent = new Intent(this, DownloadNewApkService.class);
                    DownloadIntent.putExtra("url", url);
                    startService(DownloadIntent);
                    finish();

                }
                break;
            case R.id.btn_cancel_update:
                // If the package is already downloaded, cancel just closes; the switch then falls
                // through to the default case, which only breaks.
                if (manager.hasDownLoad(info, DownLoadUpdateService.getFilename())) {
                    finish();
                } else {
                    // When the minimum supported version exceeds the installed one, for example 30
                    // against 28, cancel is refused and only a toast appears; if the local code is
                    // -1, any minimum of 0 or more also refuses.
                    if (info.version_low > getLocalVersionCode()) {
                        setFinishOnTouchOutside(false);
                        Log.i("updateActivity", "updateActivity");
                        ToastUtils.TShort(this, "版本过低，为避免耽误您的正常使用，请下载最新版本，示例物流竭诚为您服务");
                        break;
                    } else {
                        // Otherwise cancel starts the update service with the same info in the
                        // background and closes the dialog.
                        Intent intent = DownLoadUpdateService.buildDownLoadIntent(this, info);
                        startService(intent);
                        finish();
                    }
                    break;
                }
            default:
                break;
        }
    }

    private boolean isFoldExist(String path) {
        File folder = Environment.getExternalStoragePublicDirectory(path);
        boolean success = true;
        if (!folder.exists()) {
            success = folder.mkdirs();

        }
        if (success) {
            if (folder.isDirectory()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns this app's versionCode, or -1 when the package manager cannot find its own package
     * name.
     */
    private Integer getLocalVersionCode() {
        PackageManager pm = getPackageManager();
        Integer localCode;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            localCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            localCode = -1;
        }
        return localCode;
    }

}
