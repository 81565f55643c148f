/*
 * Lets the user pick an address by moving a map and returns it with its coordinates. On start, an
 * optional "city" and "distinct" from the intent are geocoded to centre the map there, while a
 * location client shows the user's own position and centres on its first fix. Each time the map
 * stops moving, its centre is reverse-geocoded. A result inside the given city sets address,
 * latitude and langitude and shows the address in a popup over the point. The top bar's right
 * button returns those three extras with RESULT_OK, or just finishes if no address has been
 * accepted yet.
 */
package com.valtevia.wuliuseller.Controllers.OrderModules.AddNewOrderModules;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valtevia.wuliuseller.Controllers.Base.BaseActivity;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.UITools.TopBarController;

public class MapGetLocationActivity extends BaseActivity implements View.OnClickListener, OnGetGeoCoderResultListener,
        BaiduMap.OnMapStatusChangeListener, OnGetPoiSearchResultListener, OnGetSuggestionResultListener {

    private TopBarController topBarController;
    private final String TAG = MapGetLocationActivity.class.getSimpleName();
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private LocationClient mLocClient;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    /**
     * Cleared on the first usable fix, so only that fix moves the camera; later fixes only move
     * the location dot.
     */
    boolean isFirstLoc = true; // 是否首次定位
    private Button btnLocaction;
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * When set, reverse-geocode results outside this city are rejected; null accepts every result.
     */
    private String city;
    private String distinct;

    //用于地址搜索
    private GeoCoder mSearch = null;
    /**
     * Null until the first accepted reverse-geocode result; a later rejected result leaves it, and
     * the coordinates, at their last accepted values.
     */
    private String address;
    private double latitude;
    private double langitude;
    private InfoWindow mInfoWindow;
    /**
     * Target of the locate button, set by the first location fix and again by each successful
     * geocode of the passed city or district, so whichever arrives last wins.
     */
    private LatLng firstLatlng;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_get_location);
        topBarController = new TopBarController(this);
        topBarController.setTitle("选择地址");
        topBarController.setRightText("确定");
        topBarController.setRightButtonClick(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Without an accepted address the screen closes with no result data.
                if (address != null) {
                    Intent intent = new Intent();
                    intent.putExtra("address", address);
                    intent.putExtra("latitude", latitude);
                    intent.putExtra("langitude", langitude);
                    MapGetLocationActivity.this.setResult(RESULT_OK, intent);
                }
                MapGetLocationActivity.this.finish();
            }
        });

        Intent intent = this.getIntent();
        city = intent.getStringExtra("city");
        distinct = intent.getStringExtra("distinct");
        Log.i(TAG, "city=" + city);
        //初始化界面视图
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        //设置地图图样
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                mCurrentMode, true, null));
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        mMapView.showZoomControls(false);// 不显示缩放图标

        btnLocaction = (Button) findViewById(R.id.btn_location);
        btnLocaction.setOnClickListener(this);
        // Starts at zoom level 14; each movement that ends afterwards reaches
        // onMapStatusChangeFinish through the listener set next.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(14).build()));
        mBaiduMap.setOnMapStatusChangeListener(this);
        //初始化地址搜索
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        // With a district, the search looks for it inside the city; with only a city, the city
        // name is itself the address; with no city nothing is geocoded and the map waits for the
        // location fix.
        if (city != null) {
            if (distinct != null) {
                mSearch.geocode(new GeoCodeOption().city(city).address(distinct));
            } else {
                mSearch.geocode(new GeoCodeOption().city(city).address(city));
            }
        }
        // The user's position: the first fix centres the map, each later one (every second) moves
        // the location dot. The answers arrive in myListener.
        mLocClient = new LocationClient(getApplicationContext());
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_location:
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(firstLatlng);
                mBaiduMap.animateMapStatus(u);
                break;
        }
    }

    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            VdsAgent.onReceiveLocation(this, location);
            // map view 销毁后不在处理新接收的位置. Nor is a failed locate, which carries no position.
            if (location == null || mMapView == null || (location.getLocType() != BDLocation.TypeGpsLocation
                    && location.getLocType() != BDLocation.TypeNetWorkLocation && location.getLocType() != BDLocation.TypeOffLineLocation))
                return;
            // The dot uses the fix's position, with its radius as accuracy; the direction is fixed
            // at 100 rather than taken from the fix.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius()).direction(100)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            if (isFirstLoc) {
                isFirstLoc = false;
                firstLatlng = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(firstLatlng);
                mBaiduMap.animateMapStatus(u);
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    /**
     * 开始拖动地图时触发事件
     */
    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    /**
     * 拖动中触发事件
     */
    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    /**
     * 拖动停止后触发事件
     */
    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // The answer arrives in onGetReverseGeoCodeResult, which decides whether the new centre
        // becomes the picked address.
        Log.i(TAG, "onMapStatusChangeFinish" + mapStatus.target);
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(mapStatus.target));
    }

    /**
     * 地理编码搜索结果
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // A failed or empty geocode only shows a toast; the map stays where it was and firstLatlng
        // keeps its earlier value.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            VdsAgent.showToast(Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG));
            return;
        } else {
            // Clears the overlays, including any open popup, centres on the found place without
            // animation, keeps it for the locate button, and reverse-geocodes it so an address is
            // filled in before the user moves the map.
            mBaiduMap.clear();
            firstLatlng = result.getLocation();
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
            mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(result.getLocation()));//获取周边
        }

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            VdsAgent.showToast(Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG));
            return;
        }

        // The city check is a substring test: the result's city must contain the passed city text,
        // so a passed name without a suffix still matches a result name that has one. With no city
        // passed, every result is accepted.
        if (result.getAddressDetail() != null) {
            //判断该POI点是否属于所选城市
            if (city == null || result.getAddressDetail().city.contains(city)) {
                //外层已经选择区了
                if(distinct == null) {
                    // When the caller already chose a district, it is left out of the returned
                    // address. Otherwise district, street and number are joined with no separator:
                    // district "X", street "Y", number "5" give "XY5".
                    address = result.getAddressDetail().district + result.getAddressDetail().street + result.getAddressDetail().streetNumber;
                }else {
                    address =  result.getAddressDetail().street + result.getAddressDetail().streetNumber;
                }
                latitude = result.getLocation().latitude;
                langitude = result.getLocation().longitude;
                TextView location = new TextView(getApplicationContext());
                location.setBackgroundResource(R.mipmap.map_popup);
                // The popup shows the result's full formatted address, not the shortened string
                // stored in address.
                location.setText(result.getAddress().toString().trim());
                location.setPadding(20, 20, 20, 20);
                location.setTextColor(0xFF445C95);
                // The popup sits at the result's point, offset by -75 on the y axis.
                mInfoWindow = new InfoWindow(location, result.getLocation(), -75);
                mBaiduMap.showInfoWindow(mInfoWindow);
            } else {
                // An out-of-city pick is refused with a toast; the earlier address stays and is
                // what the right button would still return.
                VdsAgent.showToast(Toast.makeText(this, "所选地址已超出" + city + "范围，请重新选择", Toast.LENGTH_LONG));
            }
        } else {
            VdsAgent.showToast(Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG));
        }
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // Logging only; this result changes no state.
        if (poiResult != null && poiResult.getSuggestCityList() != null) {
            for (int i = 0; i < poiResult.getSuggestCityList().size(); i++) {
                Log.i(TAG, "poiResult" + poiResult.getAllPoi().get(i).name + "=======" + poiResult.getAllPoi().get(i).address);
            }
        } else {
            Log.i(TAG, "poiResult=null");
        }

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiDetailResult) {

    }

    /**
     * Logging only, as with the POI result above.
     */
    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {
        if (suggestionResult != null && suggestionResult.getAllSuggestions() != null) {
            Log.i(TAG, "suggestionResult.getAllSuggestions().size()" + suggestionResult.getAllSuggestions().size());
            for (int i = 0; i < suggestionResult.getAllSuggestions().size(); i++) {
                Log.i(TAG, suggestionResult.getAllSuggestions().get(i).district);
            }
        } else {
            Log.i(TAG, "suggestionResult=null");
        }

    }

    @Override
    protected void onPause() {
        // The map view's lifecycle follows the activity's own pause and resume.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    /**
     * Fix delivery stops first, and mMapView is then set to null, so any fix that still arrives is
     * dropped by the null check at the top of the location listener.
     */
    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        mLocClient.stop();
        // 退出时关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        // 释放检索实例
        mSearch.destroy();
        super.onDestroy();
    }


}
