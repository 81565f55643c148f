/*
 * Checks the server for a newer app version once, when the service is created. onCreate posts the
 * local version code and the saved token through UpdateAppService. A successful reply with a
 * version array is reduced to the highest version_no, and checkOutUpdateInfo opens UpdateActivity
 * when that version has a file and exceeds the installed code. A failed result is passed to
 * MainActivity.tokenFailure, and its message is shown as a toast.
 */
package com.valtevia.wuliuseller.Tools.ServiceTools;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Controllers.OtherModules.UpdateActivity;
import com.valtevia.wuliuseller.Models.UpdateInfo;
import com.valtevia.wuliuseller.Tools.NetWorkTools.UpdateAppService;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;

/*****************************************************************************************************
 * 检查更新的后台服务
 *****************************************************************************************************/
public class UpdateService extends Service {
    private static final String TAG = UpdateService.class.getSimpleName();
    UserSharedPreference usp;
    /**
     * Collects the version_info texts appended while scanning the reply.
     */
    StringBuffer sb = new StringBuffer();
    UpdateInfo info = new UpdateInfo();
    private UpdateAppService updateAppService;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        usp = new UserSharedPreference(this);
        updateAppService = new UpdateAppService();
        JSONObject params = new JSONObject();
        params.put("versionType", "1");
        params.put("versionNo", String.valueOf(getLocalVersionCode()));
        // Requires a saved user, since its token is read directly.
        params.put("token", usp.get().getToken());
        // The request is sent from onCreate, not onStartCommand, so starting an already running
        // instance does not check again.
        updateAppService.updateApp(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("updateJson", jsonObject.toString());
                boolean result = jsonObject.getBoolean("result");
                if (result) {
                    try {
                        String value = jsonObject.getString("value");
                        // The server reports no versions with the 没有记录! text in value instead of
                        // an array; that case ends silently.
                        if (!"没有记录!".equals(value)) {
                            JSONArray data = jsonObject.getJSONArray("value");
                            info.version_no = -1;
                            info.version_info = "";
                            for (int i = 0; i < data.size(); i++) {
                                JSONObject object = data.getJSONObject(i);
                                int versionNo = object.getInteger("version_no");// 版本号
                                Integer version_low = object.getInteger("version_low");
                                String version_no_andriod = object.getString("version_no_andriod");// 版本名称
                                // Keeps the highest version seen. Example: version_no 5, 8 and 7
                                // in that order keeps 8 with its file and name, but sb collects
                                // the info of both 5 and 8, since each was a new maximum when
                                // reached.
                                if (versionNo > info.version_no) {
                                    info.version_file = object.getString("version_file");
                                    info.version_no = versionNo;
                                    info.version_no_andriod = version_no_andriod;
                                    // version_low is copied only when present; otherwise the
                                    // UpdateInfo default remains.
                                    if (version_low != null) {
                                        info.version_low = version_low;
                                    }
                                    sb.append(object.getString("version_info"));
                                }

                            }
                            info.version_info = sb.toString();
                            if (info != null) {
                                checkOutUpdateInfo(info);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    //请求失败 可能的原因是登录信息失效 需要重新登录
                    MainActivity.tokenFailure(jsonObject.getInteger("code"), UpdateService.this);
                    ToastUtils.TShort(UpdateService.this, jsonObject.getString("message"));

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, params.toString());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The work starts in onCreate, so each start only returns START_NOT_STICKY, and the system
        // does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    //获取apk中的versionCode
    private Integer getLocalVersionCode() {
        PackageManager packageManager = this.getPackageManager();
        Integer versionCode = -1;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
            return versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    private void checkOutUpdateInfo(UpdateInfo result) {
        //其中有一个为空则不升级
        if (result.version_no != -1) {
            if (result.version_file != null) {
                if (result.version_no > getLocalVersionCode()) {
                    Intent i = UpdateActivity.buildIntent(this, result);
                    // NEW_TASK is needed because the activity is started from a service context,
                    // not from an activity.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }
            }
        }
    }
}
