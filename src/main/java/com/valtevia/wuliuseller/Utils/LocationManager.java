/*
 * Holds one shared Baidu LocationClient for the app and sorts its location results into success or
 * failure callbacks. getInstance creates the client on first call with the application instance
 * and applies the options once. close stops it and clears the reference, so the next getInstance
 * builds and configures a fresh client. getInstance never starts the client, so callers start it
 * and register a LocationListener subclass themselves.
 */
package com.valtevia.wuliuseller.Utils;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.valtevia.wuliuseller.WuliuSeller;

public class LocationManager {
    private static LocationClient mLocationClient;

    private LocationManager() {

    }

    /**
     * Synchronized so that concurrent first calls create only one client.
     */
    public static synchronized LocationClient getInstance() {
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(WuliuSeller.getInstance());
            initClientOptions();
        }
        return mLocationClient;
    }

    private static void initClientOptions() {
        LocationClientOption option = new LocationClientOption();


        // Requests Baidu's bd09ll latitude/longitude coordinates, and asks for GPS use and address
        // details.
        option.setCoorType("bd09ll");

        //设置打开GPS
        option.setOpenGps(true);

        option.setIsNeedAddress(true);

        mLocationClient.setLocOption(option);

    }

    public static void close(){
        if(mLocationClient != null){
            mLocationClient.stop();
            mLocationClient = null;
        }
    }

    /**
     * Subclasses implement the two abstract callbacks and receive one or the other for each
     * result.
     */
    public abstract static class LocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {

            int locationCode = bdLocation.getLocType();

            Log.i("location", bdLocation.toString());

            // Only GPS, network and offline fixes count as success. Every other location type code
            // goes to onLocationFailed.
            if(locationCode == BDLocation.TypeGpsLocation || locationCode == BDLocation.TypeNetWorkLocation||locationCode == BDLocation.TypeOffLineLocation ){
                onLocation(bdLocation);
            }else{
                onLocationFailed(bdLocation);
            }
        }

        public abstract void onLocation(BDLocation bdLocation);

        public abstract void onLocationFailed(BDLocation bdLocation);


    }
}
