/*
 * Shows a driver's vehicle on a Baidu map and draws its recorded route for a chosen time window.
 * onCreate reads the DriverModel extra; with no order attached it just marks the vehicle's current
 * position, and with an order it picks a window from the waybill status and order times.
 * queryBaiduApi splits that window into one-day requests and keeps a shared countdown (queryTime)
 * plus a shared point list. The last response sorts the points, places start and end markers and
 * draws the polyline. Later windows come from the date picker fragment through onDateChange, which
 * checks them against the order before querying again.
 */
package com.valtevia.wuliuseller.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.trace.OnTrackListener;
import com.valtevia.wuliuseller.BaiduTrack.HistoryTrackData;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Ui.MyDialogFragmentCommon;
import com.valtevia.wuliuseller.Ui.TopBarController;
import com.valtevia.wuliuseller.Utils.DateUtils;
import com.valtevia.wuliuseller.Utils.ToastUtils;
import com.valtevia.wuliuseller.common.BaseActivity;
import com.valtevia.wuliuseller.fragment.TrackDatePickerFragment;
import com.valtevia.wuliuseller.model.DriverModel;
import com.valtevia.wuliuseller.model.TmsOrderVO;
import com.valtevia.wuliuseller.service.BaiduTraceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import roboguice.inject.InjectView;

/**
 * 轨迹查看界面
 */
public class GuiJiActivity extends BaseActivity implements TrackDatePickerFragment.dateListener {
    /**
     * Driver, vehicle and optional order data passed in through buildIntent; most methods read it,
     * and onDateChange and the query paths assume it is non-null.
     */
    private DriverModel model;
    private final static String DRIVER = "driverid";
    private static final String TAG = "GUIJIACTIVITY";
    /**
     * Same map object as mapView.getMap(), cached in onCreate; markers, polylines and camera moves
     * all go through it.
     */
    private BaiduMap baiduMap;
    /**
     * Arrow texture for the route polyline, loaded in onCreate only when a DriverModel is present.
     */
    private BitmapDescriptor ground;
    ProgressDialog pd;
    private boolean isRunning;
    /**
     * Longest span in seconds sent in one history request; timestamps here are epoch seconds, so
     * this is a one-day chunk.
     */
    public static int BAIDULIMIT = 86400;
    /**
     * Number of chunk responses still expected; set before requests go out and decremented in each
     * callback, and the result is drawn when it reaches zero.
     */
    private AtomicInteger queryTime = new AtomicInteger(1);
    private HistoryTrackData.Points startLatlng;
    private HistoryTrackData.Points endLatLng;
    /**
     * Points collected from every chunk of the current query; cleared by onDateChange before a new
     * query so windows do not mix.
     */
    private ArrayList<HistoryTrackData.Points> points = new ArrayList<>();
    @InjectView(R.id.tv_carnum)
    TextView tv_carnum;
    @InjectView(R.id.tv_drivername)
    TextView tv_drivername;
    @InjectView(R.id.tv_current_date)
    TextView tv_date;
    @InjectView(R.id.tv_current_location)
    TextView tv_location;
    private FragmentTransaction transaction;
    private TrackDatePickerFragment mDateFragment;
    private AlertDialog mDialog;


    /**
     * The DriverModel is stored under DRIVER and read back in onCreate with getSerializableExtra.
     */
    public static Intent buildIntent(Context context, DriverModel driverId) {
        Intent intent = new Intent(context, GuiJiActivity.class);
        intent.putExtra(DRIVER, driverId);
        return intent;
    }

    private MapView mapView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK has to be initialised before setContentView inflates a layout holding a
        // MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_guiji);
        TopBarController controller = new TopBarController(this);
        controller.setTitle("行驶轨迹");
        mapView = (MapView) findViewById(R.id.mapview);
        baiduMap = mapView.getMap();
        mapView.getMap().setMapType(1);
        model = (DriverModel) getIntent().getSerializableExtra(DRIVER);
        initView();
        // Without a DriverModel, only the map is shown.
        if (model != null) {
            // Loaded before either query path so drawBaiduTrack has the texture when a route
            // arrives.
            ground = BitmapDescriptorFactory.fromResource(
                            R.mipmap.icon_road_blue_arrow);
            if (model.getTmsOrderVO() != null) {
                queryOrderTrack();
            } else {
                queryCarTrack();
                return;
            }
        }
    }

    /**
     * 查询没有运单的车辆的轨迹
     */
    public void queryCarTrack() {
        // Takes no request; it centres on the vehicle's last known position from the model and
        // marks it.
        Log.i(TAG, "latitude" + model.getDriverVehicleCurrentLatitude() + "   longtitude" +
                model.getDriverVehicleCurrentLongitude());
        LatLng mlatlng = new LatLng(model.getDriverVehicleCurrentLatitude(), model
                .getDriverVehicleCurrentLongitude());
        setCenterPoint(mlatlng);
        showCenterView(mlatlng);
        tv_location.setText(model.getDriverVehicleCurrentLocation());
        tv_date.setText(DateUtils.dateToString(model.getDriverVehicleCurrentLocationDt()));
        // The date picker, which is the only way to start a history query on this path, is shown
        // only when getIsAdd() is "2".
        if ("2".equals(model.getIsAdd())) {
            showDatePickView();
        }
        return;
    }

    /**
     * 查询车辆的轨迹信息
     */
    public void queryOrderTrack() {
        TmsOrderVO order = model.getTmsOrderVO();
        tv_location.setText(order.getDriver_vehicle_current_location());
        // A zero timestamp means no location time is known, so a placeholder text replaces the
        // formatted date.
        if (order.getDriver_vehicle_current_location_dt() == 0) {
            tv_date.setText("时间未知");
        } else {
            tv_date.setText(DateUtils.dateToString(order.getDriver_vehicle_current_location_dt()));
        }
        /**
         * waybillStatus 1  初始状态
         */
        if (order.getWaybill_status() == 1) {
            // In the initial state there is no route to fetch: an empty current location ends in
            // the no-data alert that closes the screen, otherwise the current spot is centred and
            // marked.
            if (TextUtils.isEmpty(order.getDriver_vehicle_current_location())) {
                showAlert();
                return;
            } else {
                LatLng mlatlng = new LatLng(order.getDriver_vehicle_current_latitude(), order
                        .getDriver_vehicle_current_longitude());
                setCenterPoint(mlatlng);
                showCenterView(mlatlng);
                return;
            }
        }
        else {
            // Every status other than 1 gets the picker so the user can move the window
            // afterwards.
            showDatePickView();
            if (order.getWaybill_status() == 2) {
                //发货时间与当前定位时间相差7天及以上时只查询发货后的6天，否则查询到当前定位时间
                Date mDate = new Date(order.getSend_time());
                // Send time and location time are in milliseconds and are divided by 1000 for the
                // API. 518400 seconds is six days, so when the gap is seven or more days the
                // window is send time to send time plus six days; e.g. a send time of
                // 1000000000000 ms gives 1000000000 to 1000518400.
                if (DateUtils.calculateDays(new Date(order.getSend_time()), new Date(order
                        .getDriver_vehicle_current_location_dt())) >= 7) {
                    queryBaiduApi((int) (order.getSend_time() / 1000), (int) (order
                            .getSend_time() / 1000 + 518400L));
                } else {
                    queryBaiduApi((int) (order.getSend_time() / 1000), (int) (order
                            .getDriver_vehicle_current_location_dt() / 1000));
                }

            } else {
                // Statuses other than 1 and 2 display the order's last recorded location and time
                // instead of the current one.
                tv_location.setText(order.getLast_location());
                tv_date.setText(DateUtils.dateToString(order.getLast_location_dt()));
                /**
                 * waybillStatus 3  锁单已完成
                 */
                if (order.getWaybill_status() == 3) {
                    //查询时间只能到发货后6天或者最后定位的时间,查两者时间最短的
                    if (DateUtils.calculateDays(new Date(order.getSend_time()), new Date(order.getLast_location_dt())) >= 7) {
                        // Same six-day rule as status 2, but the far end is the last location
                        // time.
                        queryBaiduApi((int)(order.getSend_time() / 1000),
                                (int)(order.getSend_time() / 1000 + 518400L));
                    } else {
                        queryBaiduApi((int)(order.getSend_time() / 1000),
                                (int)(order.getLast_location_dt() / 1000));
                    }
                    //定位到最后位置
                    LatLng mlatlng = new LatLng(order.getLast_latitude(), order.getLast_longitude());
                    setCenterPoint(mlatlng);
                    showCenterView(mlatlng);
                    return;
                }  /**
                 * waybillStatus 4  "（弃单）"
                 */
                else if (order.getWaybill_status() == 4) {
                    // Status 4 queries from send time straight to the last location time with no
                    // six-day limit.
                    queryBaiduApi((int) (order.getSend_time() / 1000), (int) (order
                            .getLast_location_dt() / 1000));
                }
                else if (order.getWaybill_status() == 5) {
                    // Status 5 goes back to the current location fields, overwriting the
                    // last-location text set above.
                    tv_date.setText(DateUtils.dateToString(order.getDriver_vehicle_current_location_dt()));
                    tv_location.setText(order.getDriver_vehicle_current_location());
                    // No current location time means no window end, so the no-data alert is shown
                    // instead of a query.
                    if (order.getDriver_vehicle_current_location_dt() == 0) {
                        showAlert();
                        return;
                    } else {
                         if (DateUtils.calculateDays(new Date(order.getSend_time()), new Date(order.getDriver_vehicle_current_location_dt())) >= 7) {
                        queryBaiduApi((int)(order.getSend_time() / 1000),
                                (int)(order.getSend_time() / 1000 + 518400L));
                    } else {
                        queryBaiduApi((int)(order.getSend_time() / 1000),
                                (int)(order.getDriver_vehicle_current_location_dt() / 1000));
                    }
                    }
                }
            }
        }
    }

    /**
     * Splits [startTime, endTime] (epoch seconds) into BAIDULIMIT-sized requests. Nothing happens
     * while the progress dialog is showing, so a second call during a running query is ignored.
     */
    public void queryBaiduApi(int startTime, int endTime) {
        if (pd == null) {
            pd = new ProgressDialog(this);
            pd.setCanceledOnTouchOutside(false);
            pd.setMessage("正在获取轨迹");
        }
        if (!pd.isShowing()) {
            pd.show();
            // Posted to the map view so the picker shows this window once the current UI pass
            // ends.
            mapView.post(new Runnable() {
                @Override
                public void run() {
                    mDateFragment.setDate(DateUtils.intTodate(startTime), DateUtils.intTodate
                            (endTime));
                }
            });
            Log.i(TAG, "" + startTime);
            if (endTime - startTime > BAIDULIMIT) {
                // Example: startTime 0, endTime 200000 gives 200000/86400 + 1 = 3 chunks, 0-86400,
                // 86400-172800 and 172800-200000, the last one clipped to endTime.
                int time = (endTime - startTime) / BAIDULIMIT + 1;
                // The countdown is capped at 30 to match the loop, which stops issuing requests at
                // the 30th chunk, so the counter still reaches zero.
                queryTime.set(Math.min(time, 30));
                Log.i(TAG, "开始查询历史轨迹 共" + time + "次");
                Log.i(TAG, "开始时间" + DateUtils.safeDateToString(startTime) + "结束时间" + DateUtils.safeDateToString(endTime));
                for (int i = 0; i < time; i++) {
                    if (i >= 30) {
                        return;
                    }
                    int mStartTime = startTime + BAIDULIMIT * i;
                    int mEndTime = mStartTime + BAIDULIMIT;
                    if (i == time - 1) {
                        mEndTime = endTime;
                    }
                    Log.i(TAG, "第" + i + "次开始");
                    queryTrack(mStartTime, mEndTime);
                }
            } else {
                // A window of one day or less is a single request, so the countdown starts at one.
                queryTime.set(1);
                queryTrack(startTime, endTime);
            }
        }
    }

    /**
     * Sends one history request for the driver's entity name; every response or failure feeds the
     * shared countdown and point list.
     */
    public void queryTrack(int startTime, int endTime) {
        BaiduTraceHelper.queryHistoryTrack(this, 0, startTime, endTime, getEntityName(), new
                OnTrackListener() {

                    @Override
                    public void onRequestFailedCallback(String s) {
                        Log.i(TAG, s);
                        // A failure is handed to the success handler with null text, so the
                        // countdown and the final drawing step stay in one place.
                        onQueryHistoryTrackCallback(null);
                    }

                    @Override
                    public Map onTrackAttrCallback() {
                        return super.onTrackAttrCallback();
                    }

                    @Override
                    public void onQueryHistoryTrackCallback(String s) {
                        super.onQueryHistoryTrackCallback(s);
                        //请求百度api返回的历史轨迹封装类
                        HistoryTrackData mHistoryTrackData = JSON.parseObject(s,
                                HistoryTrackData.class);
                        // Decremented before the zero check so the response that brings the count
                        // to zero is the one that draws.
                        queryTime.getAndDecrement();
                        if (mHistoryTrackData != null && mHistoryTrackData.getStatus() == 0 && !mHistoryTrackData.points.isEmpty()) {
                            // Only successful, non-empty results add points; failed or empty
                            // chunks still count down.
                            points.addAll(mHistoryTrackData.getPoints());
                        }
                        if (queryTime.get() == 0) {//查询完毕的回调
                            if (pd != null) {
                                pd.dismiss();
                            }
                            // All chunks done with nothing collected: the alert is shown on the UI
                            // thread, since this callback may run elsewhere.
                            if (points.isEmpty()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showAlert();
                                    }
                                });
                            } else {
                                // Chunks can answer in any order, so points are sorted by loc_time
                                // before the first and last are taken as start and end.
                                Collections.sort(points, new Comparator<HistoryTrackData.Points>
                                        () {
                                    @Override
                                    public int compare(HistoryTrackData.Points lhs, HistoryTrackData
                                            .Points rhs) {
                                        return Long.valueOf(lhs.loc_time).compareTo(Long.valueOf(rhs
                                                .loc_time));
                                    }
                                });
                                startLatlng = points.get(0);//设置起始点
                                endLatLng = points.get(points.size() - 1);
                                Log.i(TAG, "查询回调完毕");
                                // Clears earlier overlays, including any current-position marker,
                                // before the new route is drawn.
                                baiduMap.clear();
                                addMarker();
                                drawPoints(points);
                            }
                        }
                    }
                });
    }

    /**
     * Places start and end icons and then fits the camera to both points, which replaces the
     * zoom-16 centring done for the start point.
     */
    private void addMarker() {

        BitmapDescriptor startDescripto = BitmapDescriptorFactory.fromResource
                (R.mipmap.icon_st);
        BitmapDescriptor endDescriptor = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_end);
        if (startLatlng != null) {
            // Location lists hold longitude at index 0 and latitude at index 1, so they are
            // swapped into LatLng(latitude, longitude).
            LatLng latlng = new LatLng((Double) startLatlng.getLocation().get(1),
                    (Double) startLatlng.getLocation().get(0));
            MarkerOptions startOption = new MarkerOptions().position(latlng)
                    .icon(startDescripto);
            baiduMap.addOverlay(startOption);
            setCenterPoint(latlng);
        }
        if (endLatLng != null) {
            LatLng latlng = new LatLng((Double) endLatLng.getLocation().get(1),
                    (Double) endLatLng.getLocation().get(0));
            MarkerOptions startOption = new MarkerOptions().position(latlng)
                    .icon(endDescriptor);
            baiduMap.addOverlay(startOption);
        }

        if (startLatlng != null && endLatLng != null) {
            LatLng latlngstart = new LatLng((Double) startLatlng.getLocation().get(1),
                    (Double) startLatlng.getLocation().get(0));
            LatLng latlngend = new LatLng((Double) endLatLng.getLocation().get(1), (Double)
                    endLatLng.getLocation().get(0));
            LatLngBounds bounds = new LatLngBounds.Builder()
                    .include(latlngstart).include(latlngend).build();
            MapStatusUpdate u = MapStatusUpdateFactory
                    .newLatLngBounds(bounds);
            baiduMap.setMapStatus(u);
        }
    }



    /**
     * Converts the sorted points to LatLng with the same index swap and hands them to
     * drawBaiduTrack.
     */
    protected void drawPoints(List<HistoryTrackData.Points> points) {
        int size = points.size();
        // The alert is only for a finished query; an empty list while chunks are pending just
        // returns.
        if (size == 0 && queryTime.get() == 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showAlert();
                }
            });
            return;
        }
        ArrayList<LatLng> baiduPoints = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            LatLng latlng = new LatLng((Double) points.get(i).getLocation().get(1), (Double)
                    points.get(i).getLocation().get(0));
            baiduPoints.add(latlng);
        }

        drawBaiduTrack(baiduPoints);
    }

    /**
     * A polyline needs at least two points, so fewer draws nothing and leaves only the markers.
     */
    private void drawBaiduTrack( List<LatLng> points) {
        Log.i(TAG, points.size() + "点");
        if (null == points || points.size() <= 0 || points.size() < 2)
            return;

        PolylineOptions polyline = new PolylineOptions().width(10)
                .points(points).customTexture(ground);
        mapView.getMap().addOverlay(polyline);
    }

    /**
     * 轨迹实体名，即司机手机号
     */
    public String getEntityName() {
        // The driver's phone number is the trace entity name; without a model an empty name is
        // sent.
        return model != null ? model.getDriverPhoneNum() : "";
    }

    /**
     * Fills the header with plate number and driver name; it runs in onCreate after the model is
     * read.
     */
    private void initView() {
        tv_carnum = (TextView) findViewById(R.id.tv_carnum);
        tv_drivername = (TextView) findViewById(R.id.tv_drivername);
        if (model != null) {
            tv_carnum.setText(model.getDriverVehicleNum());
            tv_drivername.setText(model.getDriverName());
        }
    }

    /**
     * The first call adds the picker into frame_header and makes this activity its listener; later
     * calls show the existing fragment.
     */
    private void showDatePickView(){
        if (transaction == null) {
            transaction = getSupportFragmentManager().beginTransaction();
        }

        if (mDateFragment == null) {
            mDateFragment = new TrackDatePickerFragment();
            mDateFragment.setDateListener(this);
            transaction.add(R.id.frame_header, mDateFragment);
        } else {
            transaction.show(mDateFragment);
        }
        transaction.commit();
    }

    /**
     * 设置中心点。
     */
    private synchronized void setCenterPoint(LatLng latLng) {
        // Centres at zoom 16; the camera moves only when both the update and the map are present.
        MapStatus mapStatus = new MapStatus.Builder().target(latLng).zoom(16).build();
        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(latLng).build();
        //改变地图状态
        if (mMapStatusUpdate != null && mapView.getMap() != null) {
            baiduMap.setMapStatus(mMapStatusUpdate);
        }
    }

    /**
     * 在当前位置显示标记
     *
     * @param desLatLng 当前位置
     */
    private void showCenterView(LatLng desLatLng) {
        // Uses the same icon as the route start marker, titled as the current position.
        BitmapDescriptor bitMapDes = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_st);
        MarkerOptions maekOption = new MarkerOptions().position(desLatLng)
                .icon(bitMapDes).title("当前位置");
        baiduMap.addOverlay(maekOption);
    }

    /**
     * One dialog is built and reused; it cannot be dismissed by tapping outside or back, and its
     * only button closes the activity.
     */
    private void showAlert() {
        if (mDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("该时间段没有轨迹信息！").setCancelable(false).setNegativeButton("确定", new
                    DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                        }
                    });

            mDialog = builder.show();
        }

        if (!mDialog.isShowing()) {
            mDialog.show();
        }

    }



    @Override
    protected void onResume() {
        // The map view must be told of the activity's lifecycle so it can pause and resume
        // rendering.
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops tracing through the helper before the map view releases its resources.
        BaiduTraceHelper.stopTrack();
        mapView.onDestroy();
    }

    @Override
    public void onDateChange(Date startDate, Date endDate) {
        if (startDate == null)
        {
            MyDialogFragmentCommon mycommonfragment = new MyDialogFragmentCommon("请设置起始时间");
            mycommonfragment.show(getSupportFragmentManager(), "common");
            return;
        }
        if (endDate == null)
        {
            MyDialogFragmentCommon mycommonfragment = new MyDialogFragmentCommon("请设置结束时间");
            mycommonfragment.show(getSupportFragmentManager(), "common");
            return;
        }
        if (endDate.compareTo(startDate) < 0)
        {
            MyDialogFragmentCommon mycommonfragment = new MyDialogFragmentCommon("结束时间不能早于开始时间");
            mycommonfragment.show(getSupportFragmentManager(), "dialog");
            return;
        }
        if (DateUtils.calculateDays(startDate, endDate) > 7)
        {
            ToastUtils.TShort(this, "轨迹查询间隔时间不能超过7天");
            return;
        }

        //如果开始时间距离当前时间已经超过180天，同时没有运单，那么需要提醒不能查询
        if (DateUtils.calculateDays(startDate, new Date()) > 180 && model
                .getTmsOrderVO() == null) {
            ToastUtils.TShort(this, "只能查询近半年的数据");
            return;
        }
        if (model.getTmsOrderVO() != null)
        {
            TmsOrderVO tmsOrderVO = model.getTmsOrderVO();
            if (tmsOrderVO.getSend_time() != 0)
            {
                Date sendDate = new Date(tmsOrderVO.getSend_time());
                // A start on the same day as the send time is moved to the exact send time, so
                // picking that day never fails the check below.
                if (DateUtils.isOneDay(sendDate, startDate)){
                    startDate = new Date(model.getTmsOrderVO().getSend_time());
                }else {
                    if (startDate.compareTo(sendDate) < 0) {
                        MyDialogFragmentCommon mycommonfragment = new MyDialogFragmentCommon("起始时间要大于发货时间");
                        mycommonfragment.show(getSupportFragmentManager(), "dialog");
                        return;
                    }
                }
            }
            if (tmsOrderVO.getWaybill_status() == 3)
            {
                // For completed orders an end on the completion day is moved to the exact end
                // time; a later day is refused.
                if (DateUtils.isOneDay(endDate, new Date(tmsOrderVO.getEnd_time()))){
                    endDate = new Date(tmsOrderVO.getEnd_time());
                }else {
                    if (endDate.compareTo(new Date(tmsOrderVO.getEnd_time())) > 0) {
                        MyDialogFragmentCommon mycommonfragment = new MyDialogFragmentCommon("截止时间不能大于订单完成时间");
                        mycommonfragment.show(getSupportFragmentManager(), "dialog");
                        return;
                    }
                }
            }
        }
        // Old overlays and points are cleared first so the new window's route is drawn alone.
        baiduMap.clear();
        points.clear();

        // Dates are in milliseconds and queryBaiduApi takes seconds, hence the division by 1000.
        queryBaiduApi((int) (startDate.getTime() / 1000), (int) (endDate.getTime() / 1000));
    }

}
