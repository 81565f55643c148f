/*
 * Static helpers used across the app for URLs, device and network queries, unit conversion,
 * image-loader options and dialing. Both makeUrl overloads share the lazily built baseUrl
 * template, which the first call reads from the app's string resources via the WuliuSeller
 * instance. Every other method is independent and takes what it needs from the Context passed in.
 */
package com.valtevia.wuliuseller.Utils;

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
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.WuliuSeller;

public class CommonUtils {

    /**
     * Cached format template, built on first use as the base URL plus "%s", so String.format later
     * puts the path where the placeholder is.
     */
    private static String baseUrl="";
    private static String testUrl="";
    private static String imgUrl="";

    /**
     * Returns the package versionName, not the version code. If the package lookup fails, it
     * returns an empty string.
     */
    public static String getVersionCode(Context mContext) {

        PackageManager manager = mContext.getPackageManager();
        String name="";
        try {
            PackageInfo packinfo = manager.getPackageInfo(mContext.getPackageName(), 0);
            name = packinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Appends a size suffix with the height before the width. For example, url "a.jpg" with width
     * 200 and height 100 gives "a.jpg@100h_200w_0e". A null or empty url is returned unchanged.
     */
    public static String buildAliImageUrl(String url, int width, int higth){
        if(!TextUtils.isEmpty(url)){
            return String.format("%s@%dh_%dw_0e", url,higth,width);
        }
        else{
            return url;
        }
    }

    /**
     * Resolves resid to a string and puts it into the cached base-URL template, filling the
     * template first if it is still empty.
     */
    public static String makeUrl(int resid){
        if(TextUtils.isEmpty(baseUrl)){
            baseUrl=WuliuSeller.getInstance().getString(R.string.baseurl)+"%s";
        }
        return  String.format(baseUrl,WuliuSeller.getInstance().getString(resid));
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and leaves the user to place the
     * call.
     */
    public static void callSomeBody(Context context, String phone_num) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone_num));
        context.startActivity(intent);
    }

    /**
     * Same as the resource overload, but substitutes the given path string directly.
     */
    public static String makeUrl(String url){
        if(TextUtils.isEmpty(baseUrl)){
            baseUrl=WuliuSeller.getInstance().getString(R.string.baseurl)+"%s";
        }
        return  String.format(baseUrl,url);
    }




    /**
     * 根据手机的分辨率从dp转成px
     */
    public static float dp2px(int dpValue,Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds half away from zero before the int cast, then widens back to float. At density
        // 1.5, dp 3 gives 4.5 + 0.5 = 5, and dp -3 gives -4.5 - 0.5 = -5.
        return (int) (dpValue * scale + 0.5f * (dpValue >= 0 ? 1 : -1));
    }


    /**
     * Builds new Universal Image Loader options on each call: memory and disk caching, EXIF
     * orientation handling and 32-bit ARGB bitmaps.
     */
    public static DisplayImageOptions defaultImageDisplayOptions(){
        return new DisplayImageOptions.Builder().
            cacheInMemory(true)
        .cacheOnDisk(true)
        .considerExifParams(true)
        .bitmapConfig(Bitmap.Config.ARGB_8888)
        .considerExifParams(true)
                .build();
    }

    /**
     * Returns true only when there is an active network and its type is Wi-Fi. A missing
     * ConnectivityManager or no active network gives false.
     */
    public static boolean isInWifi(Context mContext){
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(mContext.CONNECTIVITY_SERVICE);
        if(cm != null){
            NetworkInfo info = cm.getActiveNetworkInfo();
            if(info != null){
                if((info.getType()==ConnectivityManager.TYPE_WIFI)){
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @SuppressLint("NewApi")
    public static Point getWindowSize(Context ctx) {
        Point point=new Point();
        WindowManager wm = (WindowManager) ctx
                .getSystemService(Context.WINDOW_SERVICE);

        // getSize writes the default display's width into point.x and its height into point.y, in
        // pixels.
        wm.getDefaultDisplay().getSize(point);
        return point;
    }

    public static String getImel(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
         String  szImei = tm.getDeviceId();
        // getDeviceId can return null, so callers always get a string, possibly empty.
        if(szImei == null){
            szImei = "";
        }

        return szImei;
    }
}
