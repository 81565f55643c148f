/*
 * Gathers small Android helpers: reading the app's version name, building image and API URLs,
 * opening the dialer, converting dp to pixels, image-loader options, and querying Wi-Fi state,
 * window size and the device id. The two makeUrl overloads share one lazily filled static prefix
 * built from a string resource read through NavigateActivity.resources, which must be set before
 * the first URL is built. The other helpers keep no state.
 */
package com.valtevia.wuliuseller.Tools.Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valtevia.wuliuseller.Controllers.OtherModules.NavigateActivity;
import com.valtevia.wuliuseller.R;

public class CommonUtils {
    /**
     * Cached format pattern made of the base URL resource followed by %s; it is filled on the
     * first makeUrl call and reused afterwards.
     */
    private static  String baseUrl = "";
    private static  String testUrl = "";
    private static String imgUrl ="";

    /**
     * 获取versionCode
     *
     * @param context
     * @return
     */

    public static String getVersionCode(Context context){
        // Returns the package's versionName, not its numeric versionCode, or "" when the package
        // manager cannot find the package.
        PackageManager pm = context.getPackageManager();
        String appSoftVersion = "";
        try {
            PackageInfo packinfo = pm.getPackageInfo(context.getPackageName(),
                    0);
            appSoftVersion = packinfo.versionName;// 软件版本号
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appSoftVersion;
    }
    /**
     * 生成渐进加载的图片URL
     *
     * @param url
     * @param width
     * @param height
     * @return
     */

    public static String buildAliImageUrl(String url, int width, int height) {
        // Height goes before width in the suffix: url "a.jpg" with width 200 and height 100 gives
        // "a.jpg@100h_200w_0e"; a null or empty url is returned unchanged.
        return TextUtils.isEmpty(url) ? url : String.format("%s@%dh_%dw_0e",
                url, height, width);
    }

    /**
     * 使用资源id拼接URL
     *
     * @param resid
     * @return
     */

    public static String makeUrl(int resid) {
        // Only the first call builds the prefix; later calls reuse the cached value for the rest
        // of the process.
        if (TextUtils.isEmpty(baseUrl)) {

            baseUrl = NavigateActivity.resources.getString(R.string.baseurl) + "%s";
        }
        // The resource string for resid replaces %s, so the path is appended directly after the
        // base URL.
        return String.format(baseUrl, NavigateActivity.resources.getString(resid));
    }

    /**
     * 调用此方法传入需要拨打的号码，就可以直接打出电话了
     *
     * @param context
     * @param phone_num
     *            传入的电话号码
     */

    public static void callSomeBody(Context context, final String phone_num) {
        Intent intent = new Intent();
        // ACTION_DIAL opens the dialer with the number filled in; the user still has to start the
        // call.
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone_num)); // 获取打电话请求
        context.startActivity(intent); // 打开打电话页面
    }

    /**
     * URL拼接
     *
     * @param resid
     * @return
     */

    public static String makeUrl(String resid) {
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = NavigateActivity.resources.getString(R.string.baseurl) + "%s";
        }

        // Unlike the int overload, the path is used as literal text rather than looked up as a
        // resource.
        return String.format(baseUrl, resid);
    }

    /**
     * DP Convert PX
     *
     * @param dp
     * @param context
     * @return
     */

    public static float dp2px(int dp, Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds half away from zero, truncates to int, then widens back to float: 3 dp at density
        // 1.5 gives 4.5 + 0.5 = 5.0, and -3 dp gives -5.
        return (int) (dp * scale + (dp >= 0 ? 0.5f : -0.5f));
    }

    /**
     * 获得ImageLoader显示图片的参数配置
     *
     * @return
     */

    public static DisplayImageOptions defaultImageDisplayOptions() {
        // Builds a fresh options object on each call, with memory and disk caching, EXIF-based
        // rotation and full ARGB_8888 bitmaps.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888).considerExifParams(true)
                .build();
        return options;
    }
    /**
     * 检查是否是wifi状态
     *
     * @param ctx
     * @return
     */

    public static boolean isInWifi(Context ctx) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager != null) {
            NetworkInfo mNetworkInfo = mConnectivityManager
                    .getActiveNetworkInfo();
            // A null active network (no connection) and any non-Wi-Fi type both give false.
            if (mNetworkInfo != null
                    && mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {

                return true;
            }
        }
        return false;
    }

    /**
     * 获取window大小
     *
     * @param ctx
     * @return
     */

    @SuppressLint("NewApi")
    public static Point getWindowSize(Context ctx) {
        Point point = new Point();
        WindowManager wm = (WindowManager) ctx
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getSize(point);
        return point;
    }

    /**
     * 获取手机的IMEl号
     *
     * @param context
     * @return
     */

    public static String getImel(Context context) {
        String imel;
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // 这个是手机独一无二的标识码，在手机首次启动时创建
        imel = tm.getDeviceId();

        // A null id from the telephony service is returned as an empty string.
        return imel == null ? "" : imel;
    }

}
