/*
 * Shares one lazily created Baidu LocationClient across the app and adapts its callbacks into
 * success and failure cases. getInstance builds and configures the client on first use; close
 * stops it and drops the reference, so the next getInstance starts over.
 */
package com.valtevia.wuliuseller.Tools.Utils;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.growingio.android.sdk.agent.VdsAgent;

public class LocationManager {
    private static LocationClient mLocationClient;

    private LocationManager() {

    }

    /**
     * Synchronized so that concurrent first calls create only one client; the first caller's
     * context is kept until close.
     */
    public synchronized static LocationClient getInstance(Context context) {
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(context);
            initClientOptions();
        }

        return mLocationClient;
    }


    private static void initClientOptions() {
        // Requests bd09ll coordinates, GPS use and address details in the results.
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setOpenGps(true);
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
    }

    public static void close() {
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient = null;
        }
    }

    /**
     * Subclasses implement the two callbacks; the GPS, network and offline fix types count as
     * success, and every other type counts as failure.
     */
    public static abstract class LocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            VdsAgent.onReceiveLocation(this, location);
            int errorCode = location.getLocType();

            Log.i("location", location.toString());
            if (errorCode == BDLocation.TypeGpsLocation || errorCode == BDLocation.TypeNetWorkLocation || errorCode == BDLocation.TypeOffLineLocation) {
                onLocation(location);
            } else {
                onLocationFailed(location);
            }
        }

        public abstract void onLocation(BDLocation location);

        public abstract void onLocationFailed(BDLocation location);
    }

}
