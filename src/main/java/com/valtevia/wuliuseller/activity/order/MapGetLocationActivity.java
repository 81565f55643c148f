/*
 * Lets the user pick an address on a Baidu map and returns it with its coordinates. When a city
 * (and optionally distinct) extra is given, onCreate geocodes it; that result centres the map and
 * starts a reverse geocode. Each time the map stops moving, the centre is reverse geocoded too,
 * and an accepted result stores address, latitude and langitude and shows an info window. The
 * location client feeds MyLocationListenner, whose first valid fix sets firstLatlng and centres
 * the map; a geocode result also overwrites firstLatlng, and the locate button returns there. The
 * top-bar "确定" returns the last accepted address with RESULT_OK.
 */
package com.valtevia.wuliuseller.activity.order;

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
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Ui.TopBarController;
import com.valtevia.wuliuseller.common.BaseActivity;

public class MapGetLocationActivity extends BaseActivity implements View.OnClickListener, OnGetGeoCoderResultListener,BaiduMap.OnMapStatusChangeListener,OnGetPoiSearchResultListener,OnGetSuggestionResultListener {
    private final String TAG = MapGetLocationActivity.class.getSimpleName();
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    // UI相关
    private Button btnLocaction;
    /**
     * Cleared by the first valid fix, so only that fix moves the map.
     */
    boolean isFirstLoc = true; // 是否首次定位
    private MyLocationConfiguration.LocationMode mCurrentMode;
    //定位相关
    private LocationClient mLocClient;
    /**
     * Registered with the location client in onCreate.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    //标题栏
    private TopBarController topBarController;
    //地址相关
    private GeoCoder mSearch = null;
    private InfoWindow mInfoWindow;
    /**
     * Stays null until a reverse-geocode result is accepted; the confirm button checks it.
     */
    private String address;
    private double latitude;
    private double langitude;
    /**
     * Both come from the intent; city limits which reverse-geocode results are accepted, and
     * distinct chooses the address format.
     */
    private String city, distinct;
    //第一次定位的的位置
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
            public void onClick(View v) {
                // With no accepted address the activity just finishes, so the caller gets the
                // default canceled result.
                if (address != null) {
                    Intent intent = new Intent();
                    intent.putExtra("address", address);
                    // Coordinates are doubles under the keys "latitude" and "langitude".
                    intent.putExtra("latitude", latitude);
                    intent.putExtra("langitude", langitude);
                    setResult(RESULT_OK, intent);
                }
                MapGetLocationActivity.this.finish();
            }
        });
        Intent intent = getIntent();
        city = intent.getStringExtra("city");
        distinct = intent.getStringExtra("distinct");
        Log.i(TAG, "city=" + city);
        //初始化地图
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);//地图模式
        // 开启定位图层
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        mBaiduMap
                .setMyLocationConfigeration(new MyLocationConfiguration(
                        mCurrentMode, true, null));
        mBaiduMap.setMyLocationEnabled(true);
        //不显示缩放控件
        mMapView.showZoomControls(false);
        btnLocaction = (Button) findViewById(R.id.btn_location);
        btnLocaction.setOnClickListener(this);
        //定义地图级别
        mBaiduMap.setMapStatus(MapStatusUpdateFactory
                .newMapStatus(new MapStatus.Builder().zoom(14).build()));
        //地图状态改变监听
        mBaiduMap.setOnMapStatusChangeListener(this);

        // 初始化搜索模块，注册搜索事件监听
        mSearch = GeoCoder.newInstance();
        // The listener is set before geocoding so the result below reaches onGetGeoCodeResult.
        mSearch.setOnGetGeoCodeResultListener(this);
        if (city != null) {
            if (distinct != null) {
                // With only a city, the city name itself is geocoded as the address, centring the
                // map on that city.
                mSearch.geocode(new GeoCodeOption().city(city).address(distinct));
            } else {
                mSearch.geocode(new GeoCodeOption().city(city).address(city));
            }
        }
        // 定位初始化: the first fix centres the map, each later one (every second) moves the
        // location dot.
        mLocClient = new LocationClient(getApplicationContext());
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // bd09ll is the coordinate type the Baidu map uses, so fixes can be plotted without
        // conversion.
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_location:
                // Goes to firstLatlng, which holds the first location fix or the latest geocode
                // result, whichever was set last.
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(firstLatlng);
                mBaiduMap.animateMapStatus(u);
            default:
                break;
        }

    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置. Nor is a failed locate, which carries no position.
            if (location == null || mMapView == null || (location.getLocType() != BDLocation.TypeGpsLocation
                    && location.getLocType() != BDLocation.TypeNetWorkLocation && location.getLocType() != BDLocation.TypeOffLineLocation))
                return;
            // The direction is a fixed 100 degrees whatever the fix reports.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            if (isFirstLoc) {
                isFirstLoc = false;
                //第一次定位成功位置
                firstLatlng = new LatLng(location.getLatitude(), location.getLongitude());
                //地图中心点移动到定位的位置
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(firstLatlng);
                mBaiduMap.animateMapStatus(u);
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {

        }
    }

    /*对应的监听器处理正向地理编码、逆向地理编码及 POI 搜索结果。*/
    /**
     * 地理编码查询回调函数
     *
     * @param result 地理编码查询结果
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // On failure the map and any stored address are left unchanged.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            //详细地址没有找到结果，返回
            Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
            return;
        } else {
            // Removes earlier overlays, including a shown info window, before the new location is
            // shown.
            mBaiduMap.clear();
            firstLatlng = result.getLocation();
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
            // Reverse geocoding the geocoded point fills address and shows the info window.
            mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(result.getLocation()));
        }


    }

    /**
     * 反地理编码查询回调函数
     *
     * @param result 反地理编码查询结果
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            //详细地址没有找到结果，返回
            Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
            return;

        } else {
            if (result.getAddressDetail() != null) {
                // A result is accepted when no city was requested or its city contains that name.
                if (city == null || result.getAddressDetail().city.contains(city)) {
                    if (distinct == null) {
                        // E.g. district "X区", street "Y路", number "12号" gives "X区Y路12号" with no
                        // distinct, and "Y路12号" when a distinct was requested.
                        address = result.getAddressDetail().district + result.getAddressDetail().street + result.getAddressDetail().streetNumber;
                    } else {
                        address = result.getAddressDetail().street + result.getAddressDetail().streetNumber;
                    }
                    // The stored coordinates are those of the result, the point that was reverse
                    // geocoded.
                    latitude = result.getLocation().latitude;
                    langitude = result.getLocation().longitude;
                } else {//所选地址超出范围
                    // The previous accepted address is kept, so confirming still returns it.
                    Toast.makeText(this, "所选地址已超出" + city + "范围，请重新选择", Toast.LENGTH_LONG).show();
                    return;
                }
            } else {//详细地址没有找到结果
                Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
                return;
            }
            //创建InfoWindow展示的view
            TextView displayInfo = new TextView(getApplicationContext());
            displayInfo.setBackgroundResource(R.mipmap.map_popup);
            // The window shows the full formatted address from the result, not the shorter stored
            // string.
            displayInfo.setText(result.getAddress().toString().trim());
            displayInfo.setPadding(20, 20, 20, 20);
            displayInfo.setTextColor(0xff445c95);
            //创建InfoWindow
            mInfoWindow = new InfoWindow(displayInfo, result.getLocation(), -75);
            //显示InfoWindow
            mBaiduMap.showInfoWindow(mInfoWindow);
        }

    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // Results are only logged; nothing on the map changes.
        if (poiResult == null || poiResult.getSuggestCityList() == null) {
            Log.i(TAG, "poiResult=null");
        } else {
            for (int i = 0; i < poiResult.getSuggestCityList().size(); i++) {
                Log.i(TAG, "poiResult" + poiResult.getAllPoi().get(i).name + "=======" + poiResult.getAllPoi().get(i).address);
            }
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    /**
     * 地图状态改变相关接口
     */
    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        Log.i(TAG, "onMapStatusChangeFinish" + mapStatus.target);
        // Every pan or zoom that ends triggers a reverse geocode of the new centre, which is how
        // dragging the map selects an address.
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(mapStatus.target));
    }

    /**
     * 在线搜索建议
     *
     * @param suggestionResult
     */
    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {
        // Suggestions are only logged.
        if (suggestionResult == null || suggestionResult.getAllSuggestions() == null) {
            Log.i(TAG, "suggestionResult=null");
        } else {
            Log.i(TAG, "suggestionResult.getAllSuggestions().size()" + suggestionResult.getAllSuggestions().size());
            for (int i = 0; i < suggestionResult.getAllSuggestions().size(); i++) {
                Log.i(TAG, suggestionResult.getAllSuggestions().get(i).district);
            }
        }
    }

    /**
     * 进入Mapview的生命周期
     */
    @Override
    protected void onPause() {
        // The map view gets the activity's pause and resume so it can stop and restart drawing.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        mLocClient.stop();
        // Turned off after the client stops so no new location data is drawn.
        mBaiduMap.setMyLocationEnabled(false);
        // 释放地图
        mMapView.onDestroy();
        // Nulling the view makes the location listener ignore any fix that still arrives.
        mMapView = null;
        // 释放地图检索
        mSearch.destroy();
        // The geocoder is released before the activity itself is torn down.
        super.onDestroy();
    }


}
