/*
 * Shows one driver's vehicle on a Baidu map, either as its last known position or as a history
 * track assembled from trace queries, and offers a paid precise location. onCreate takes a
 * DriverModel from the intent, or builds one from a "carDetailModel" extra, then calls
 * queryOrderTrack when an order is attached and queryCarTrack otherwise. A track range is split
 * into day-long windows, each queried asynchronously; the shared queryTime counter tracks replies
 * still due and the shared points list collects their points until the last reply sorts and draws
 * them. The date picker fragment reports ranges to onDateChange, which checks them against the
 * order's send and end times before querying again. Precise location runs a background chain of
 * open, validate and locate requests that updates the model, and the model goes back to the caller
 * as the activity result.
 */
package com.valtevia.wuliuseller.Controllers.OrderModules;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.trace.OnTrackListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valtevia.wuliuseller.Controllers.Base.BaseActivity;
import com.valtevia.wuliuseller.Controllers.OrderModules.TravelingTrack.TrackDatePickerFragment;
import com.valtevia.wuliuseller.Models.DriverModel;
import com.valtevia.wuliuseller.Models.TmsOrderVO;
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.Models.mycarsdetial.CarDetailModel;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.AlertDialog.AlertPointDialog;
import com.valtevia.wuliuseller.Tools.AlertDialog.AlertYNDialog;
import com.valtevia.wuliuseller.Tools.BaiduTrace.HistoryTrackData;
import com.valtevia.wuliuseller.Tools.NetWorkTools.UrlContants;
import com.valtevia.wuliuseller.Tools.NetWorkTools.requestsrevice.RequestService;
import com.valtevia.wuliuseller.Tools.ServiceTools.BaiduTraceHelper;
import com.valtevia.wuliuseller.Tools.ServiceTools.HttpURLConnectionUtil;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.UITools.MyDialogFragmentCommon;
import com.valtevia.wuliuseller.Tools.UITools.TopBarController;
import com.valtevia.wuliuseller.Tools.Utils.DateUtils;
import com.valtevia.wuliuseller.Tools.Utils.LogUtils;
import com.valtevia.wuliuseller.Tools.Utils.OmnipotentUtils;
import com.valtevia.wuliuseller.Tools.Utils.RequestUtils;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import roboguice.inject.InjectView;

public class GuiJiActivity extends BaseActivity implements TrackDatePickerFragment.dateListener {
    /**
     * Intent extra key for the serialized DriverModel; both buildIntent overloads write it and
     * onCreate reads it back.
     */
    private static final String DRIVER = "driverid";
    /**
     * The driver being shown. It is set in onCreate, changed by precise location, and returned
     * under "model" with result code 1001 when the activity is left.
     */
    private DriverModel model;

    /**
     * The location and date views show the address and time of whichever position the current path
     * displays.
     */
    @InjectView(R.id.tv_current_location)
    TextView tv_location;
    @InjectView(R.id.tv_current_date)
    TextView tv_date;
    @InjectView(R.id.tv_carnum)
    TextView tv_carnum;
    @InjectView(R.id.tv_phone)
    TextView tv_phone;
    @InjectView(R.id.tv_drivername)
    TextView tv_drivername;

    private FragmentTransaction transaction;
    private TrackDatePickerFragment mDateFragment;

    private static final String TAG = "GUIJIACTIVITY";
    private ProgressDialog progressDialog;//进度条
    /**
     * Map handle taken once in onCreate; it is cleared before a new track or a new precise
     * position is drawn.
     */
    private BaiduMap baiduMap;
    private MapView mapView;

    /**
     * Seconds in one day (86400). queryBaiduApi splits longer ranges into windows of this length,
     * with one trace query per window.
     */
    public static int BAIDULIMIT = 60 * 60 * 24;


    /**
     * Arrow texture for the track polyline, loaded once in onCreate and reused by drawBaiduTrack.
     */
    private BitmapDescriptor ground;
    /**
     * Track progress dialog, created lazily. While it is showing, queryBaiduApi ignores new calls,
     * so only one batch of windows runs at a time.
     */
    ProgressDialog pd;
    /**
     * First and last points of the merged track after sorting by loc_time; addMarker puts the
     * start and end icons on them.
     */
    private HistoryTrackData.Points startLatlng, endLatLng;
    User user;
    /**
     * These request services are only stopped in onDestroy.
     */
    RequestService requestServiceOpenLbs, requestServiceValidLbs, requestServiceLocationLbs;
    /**
     * Stays -1 when no order is attached. onCreate copies the order's status into it, and the
     * precise-location button checks it.
     */
    private int Waybill_status = -1;

    /**
     * The model may carry a TmsOrderVO, and that decides whether onCreate takes the order-track
     * path.
     */
    public static Intent buildIntent(Context context, DriverModel driverId) {
        Intent intent = new Intent(context, GuiJiActivity.class);
        intent.putExtra(DRIVER, driverId);
        return intent;
    }

    /**
     * Builds a model with no order attached, so onCreate shows just this position on the car path.
     * currentLocationDt is passed on to DateUtils.dateToString as the location time.
     */
    public static Intent buildIntent(Context context, String vehicleNum, String driverPhone, String driverName, double longitude, double latitude, String currentLocation, long currentLocationDt) {
        Intent intent = new Intent(context, GuiJiActivity.class);
        DriverModel driModel = new DriverModel();
        driModel.setDriverVehicleNum(vehicleNum);
        driModel.setDriverPhoneNum(driverPhone);
        driModel.setDriverName(driverName);
        driModel.setDriverVehicleCurrentLatitude(latitude);
        driModel.setDriverVehicleCurrentLongitude(longitude);
        driModel.setDriverVehicleCurrentLocation(currentLocation);
        driModel.setDriverVehicleCurrentLocationDt(currentLocationDt);
        intent.putExtra(DRIVER, driModel);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK is initialized before setContentView inflates the layout that holds the
        // MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_guiji);
        requestServiceOpenLbs = new RequestService();
        requestServiceValidLbs = new RequestService();
        requestServiceLocationLbs = new RequestService();
        user = new UserSharedPreference(this).get();
        mapView = (MapView) findViewById(R.id.mapview);
        baiduMap = mapView.getMap();
        mapView.removeViewAt(1);
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);
        mapView.getMap().setMapType(1);
        initView();
        model = (DriverModel) getIntent().getSerializableExtra(DRIVER);
        ground = BitmapDescriptorFactory.fromResource(R.mipmap.icon_road_blue_arrow);
        // With a model, an attached TmsOrderVO leads to the history track for the order's status;
        // without one, only the stored position is shown.
        if (model != null) {
            topBarControllerMethod();
            if (model.getTmsOrderVO() != null) {
                Waybill_status = model.getTmsOrderVO().getWaybill_status();
                queryOrderTrack();
            } else {
                queryCarTrack();
            }
        } else {
            // Without a DRIVER extra the activity expects a "carDetailModel" extra and copies its
            // driver and position fields into a new model. A null location date is stored as 0.
            CarDetailModel cdm = (CarDetailModel) getIntent().getSerializableExtra("carDetailModel");
            model = new DriverModel();
            model.setDriverVehicleNum(cdm.getVehicleNum());
            model.setDriverPhoneNum(cdm.getVehicleDriverPhone());
            model.setDriverName(cdm.getVehicleDriverName());
            model.setDriverVehicleCurrentLatitude(cdm.getDriverVehicleCurrentLatitude());
            model.setDriverVehicleCurrentLongitude(cdm.getDriverVehicleCurrentLongitude());
            LatLng currentPosition = new LatLng(model.getDriverVehicleCurrentLatitude(), model.getDriverVehicleCurrentLongitude());
            setCenterPoint(currentPosition);
            showCenterView(currentPosition);
            model.setDriverVehicleCurrentLocation(cdm.getDriverVehicleCurrentLocation());
            // Date is converted to epoch milliseconds, the same unit the other paths keep in the
            // model.
            model.setDriverVehicleCurrentLocationDt(cdm.getDriverVehicleCurrentLocationDt() != null ?
                    cdm.getDriverVehicleCurrentLocationDt().getTime() : 0);
            topBarControllerMethod();
            queryCarTrack();
        }
    }

    /**
     * Fills the header with plate, phone and name and wires the top bar. The right button offers
     * precise location unless the waybill status is 3, 4 or 5. The left button returns the model
     * as onBackPressed does.
     */
    private void topBarControllerMethod() {
        tv_carnum.setText(model.getDriverVehicleNum());
        tv_phone.setText(model.getDriverPhoneNum());
        tv_drivername.setText(model.getDriverName());
        TopBarController topBarController = new TopBarController(this);
        topBarController.setTitle("行驶轨迹");
        topBarController.setRightText("精准定位");
        topBarController.setRightButtonClick(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // With no order (-1) or status 1 or 2, the user is asked to confirm the paid
                // service. Statuses 3, 5 and 4 get a refusal naming completed, unloaded or
                // cancelled, in that order of checks.
                if (Waybill_status != 3 && Waybill_status != 4 && Waybill_status != 5) {
                    // Only the confirming right button starts locationLbsFunction; dismissing the
                    // dialog sends no request.
                    AlertYNDialog dialog = new AlertYNDialog(GuiJiActivity.this, "精准定位是收费服务，请确认是否继续定位", null, null, null, new AlertYNDialog.RightClickCallBack() {
                        @Override
                        public void RightCallBack() {
                            locationLbsFunction();
                        }
                    });
                    FragmentManager supportFragmentManager = getSupportFragmentManager();
                    if (!(dialog instanceof DialogFragment)) {
                        dialog.show(supportFragmentManager, "location");
                    } else {
                        VdsAgent.showDialogFragment((DialogFragment) dialog, supportFragmentManager, "location");
                    }
                } else {
                    String content;
                    if (Waybill_status == 3) {
                        content = "已完成";
                    } else if (Waybill_status == 5) {
                        content = "已卸货";
                    } else {
                        content = "已取消";
                    }
                    AlertPointDialog dialog = new AlertPointDialog(GuiJiActivity.this, null, content + "状态不能进行精准定位！", "确定", null);
                    FragmentManager supportFragmentManager = getSupportFragmentManager();
                    if (!(dialog instanceof DialogFragment)) {
                        dialog.show(supportFragmentManager, "alertPointDialog");
                    } else {
                        VdsAgent.showDialogFragment((DialogFragment) dialog, supportFragmentManager, "alertPointDialog");
                    }
                }
            }
        });
        topBarController.setLeftButtonClick(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (model != null) {
                    Intent intent = new Intent();
                    intent.putExtra("model", model);
                    // Result code 1001 carries the current model, so the caller sees any position
                    // that precise location wrote into it.
                    setResult(1001, intent);
                }
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Same result as the left top-bar button, so both ways out return the possibly updated
        // model.
        if (model != null) {
            Intent intent = new Intent();
            intent.putExtra("model", model);
            setResult(1001, intent);
        }
        super.onBackPressed();
        finish();
    }

    /**
     * Shows a non-cancellable progress dialog and runs netLbsMethod on a new thread. When
     * netLbsMethod returns, the thread sends message 0 to handler, which refreshes the text and
     * dismisses the dialog on the main thread.
     */
    private void locationLbsFunction() {
        if (progressDialog == null) progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在获取精准定位");
        progressDialog.setCancelable(false);
        if (!(progressDialog instanceof ProgressDialog)) {
            progressDialog.show();
        } else {
            VdsAgent.showDialog((ProgressDialog) progressDialog);
        }
        // The posts in netLbsMethod return their response text directly, so they run on this
        // worker thread rather than the main thread.
        new Thread() {
            @Override
            public void run() {
                // 在这里执行后台操作
                netLbsMethod();
                // 后台操作结束已经更新UI，在这里发送一个空消息，通知主线程结束ProgressDialog
                handler.sendEmptyMessage(0);
            }
        }.start();
    }

    /**
     * Created on the activity's thread, so handleMessage runs there and may touch views. It reads
     * the model when netLbsMethod returns; the asynchronous locate response refreshes the text
     * itself.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Reads the model as it stands when netLbsMethod returns. The locate reply for
            // gprsStatus 2 may arrive later, and newLocationLbsMethod then rewrites these views
            // itself.
            tv_location.setText(model.getDriverVehicleCurrentLocation());
            tv_date.setText(DateUtils.dateToString(model.getDriverVehicleCurrentLocationDt()));
            // Reached after every run, including failures, because netLbsMethod catches every
            // Exception before the worker sends the message.
            progressDialog.dismiss();
            super.handleMessage(msg);
        }
    };

    /**
     * Three-step flow. open_lbs first reports gprsStatus. Status 1 sends valid_lbs and shows its
     * message. Status 2 goes on to the locate request. Anything else, or result not "true", shows
     * the server message. Failures are printed and a short error message is shown.
     */
    private void netLbsMethod() {
        try {
            // parameterLbs(0) sends only the driver phone number; the user's token goes with each
            // post.
            String resultOpenLbs = HttpURLConnectionUtil.doPost(parameterLbs(0), UrlContants.buildUrl(getString(R.string.open_lbs)), user.getToken());
            JSONObject jsonObject;
            JSONObject value;
            try {
                jsonObject = JSONObject.parseObject(resultOpenLbs);
                Log.e("判断", jsonObject.toString());
                value = jsonObject.getJSONObject("value");
                // With fastjson, a missing gprsStatus reads as 0, which takes the last branch and
                // shows the server message.
                int gprsStatus = value.getIntValue("gprsStatus");

                if ("true".equals(jsonObject.getString("result"))) {

                    if (gprsStatus == 1) {
                        String resultValidLbs = HttpURLConnectionUtil.doPost(parameterLbs(1), UrlContants.buildUrl(getString(R.string.valid_lbs)), user.getToken());
                        JSONObject jsonObjectValid = JSONObject.parseObject(resultValidLbs);
                        LogUtils.i("开通", jsonObjectValid.toString());
                        String msg = jsonObjectValid.getString("message");
                        AlertPointDialog dialog = new AlertPointDialog(this, null, msg, "确定", null);
                        FragmentManager supportFragmentManager = getSupportFragmentManager();
                        if (!(dialog instanceof DialogFragment)) {
                            dialog.show(supportFragmentManager, "alertPointDialog");
                        } else {
                            VdsAgent.showDialogFragment((DialogFragment) dialog, supportFragmentManager, "alertPointDialog");
                        }
                    } else if (gprsStatus == 2) {
                        // locationLbsMethod only queues the request; the dialog and model update
                        // happen later in its listeners.
                        locationLbsMethod();

                    } else {
                        AlertPointDialog dialog = new AlertPointDialog(this, null, jsonObject.getString("message"), "确定", null);
                        FragmentManager supportFragmentManager = getSupportFragmentManager();
                        if (!(dialog instanceof DialogFragment)) {
                            dialog.show(supportFragmentManager, "alertPointDialog");
                        } else {
                            VdsAgent.showDialogFragment((DialogFragment) dialog, supportFragmentManager, "alertPointDialog");
                        }
                    }
                } else {
                    String msg = jsonObject.getString("message");
                    AlertPointDialog dialog = new AlertPointDialog(this, null, msg, "确定", null);
                    FragmentManager supportFragmentManager = getSupportFragmentManager();
                    if (!(dialog instanceof DialogFragment)) {
                        dialog.show(supportFragmentManager, "alertPointDialog");
                    } else {
                        VdsAgent.showDialogFragment((DialogFragment) dialog, supportFragmentManager, "alertPointDialog");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                showLbsError();
            }
        } catch (Exception e) {
            e.printStackTrace();
            showLbsError();
        }
    }

    /**
     * netLbsMethod calls this from its worker thread, so the toast is posted to the UI thread.
     */
    private void showLbsError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.TShortCenter(GuiJiActivity.this, "服务错误请稍后再试");
            }
        });
    }

    /**
     * Posts the locate request with parameterLbs(2), which adds user and company ids. When result
     * is true, it shows the located address and hands the value object to newLocationLbsMethod;
     * otherwise it shows the server message. A Volley error shows the generic service-error toast.
     */
    private void locationLbsMethod() throws Exception {
        RequestUtils.postWithTokenRequest(this, parameterLbs(2), getString(R.string.location_lbs), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtils.TShortCenter(GuiJiActivity.this, "服务错误请稍后再试");
            }
        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.getBoolean("result")) {
                    AlertPointDialog dialog = new AlertPointDialog(GuiJiActivity.this, "定位成功！",
                            jsonObject.getJSONObject("value").getString("driverVehicleCurrentLocation"), "确定", null);
                    FragmentManager supportFragmentManager = getSupportFragmentManager();
                    if (!(dialog instanceof DialogFragment)) {
                        dialog.show(supportFragmentManager, "alertPointDialog");
                    } else {
                        VdsAgent.showDialogFragment((DialogFragment) dialog, supportFragmentManager, "alertPointDialog");
                    }
                    // The same value object used for the dialog text is applied to the model, map
                    // and activity result.
                    newLocationLbsMethod(jsonObject.getJSONObject("value"));
                } else {
                    AlertPointDialog dialog = new AlertPointDialog(GuiJiActivity.this, null, jsonObject.getString("message"), "确定", null);
                    FragmentManager supportFragmentManager = getSupportFragmentManager();
                    if (!(dialog instanceof DialogFragment)) {
                        dialog.show(supportFragmentManager, "alertPointDialog");
                    } else {
                        VdsAgent.showDialogFragment((DialogFragment) dialog, supportFragmentManager, "alertPointDialog");
                    }
                }
            }
        });
    }

    /**
     * Index 0 and 1 send only driverPhoneNum. Any other index also sends userId and companyId,
     * parsed with Integer.valueOf, which throws NumberFormatException for non-numeric ids. For
     * example, index 2 gives {"userId":…,"companyId":…,"driverPhoneNum":…}.
     */
    private String parameterLbs(int index) {
        JSONObject jsonObject = new JSONObject();
        if (index == 0) {
            jsonObject.put("driverPhoneNum", model.getDriverPhoneNum());
        } else if (index == 1) {
            jsonObject.put("driverPhoneNum", model.getDriverPhoneNum());
        } else {
            jsonObject.put("userId", Integer.valueOf(user.getUserId()));
            jsonObject.put("companyId", Integer.valueOf(user.getCompanyId()));
            jsonObject.put("driverPhoneNum", model.getDriverPhoneNum());
        }
        return jsonObject.toString();
    }

    /**
     * Copies the located latitude, longitude, address and time into the model and, if there is
     * one, into the attached order. It then recenters, clears all overlays so only the new marker
     * remains, and sets result -1 with the address. With fastjson, missing numeric fields read as
     * 0.
     */
    private void newLocationLbsMethod(JSONObject jsonObject) {
        if (jsonObject != null) {
            model.setDriverVehicleCurrentLatitude(jsonObject.getDoubleValue("driverVehicleCurrentLatitude"));
            model.setDriverVehicleCurrentLongitude(jsonObject.getDoubleValue("driverVehicleCurrentLongitude"));
            model.setDriverVehicleCurrentLocation(jsonObject.getString("driverVehicleCurrentLocation"));
            model.setDriverVehicleCurrentLocationDt(jsonObject.getLongValue("driverVehicleCurrentLocationDt"));
            tv_location.setText(model.getDriverVehicleCurrentLocation());
            tv_date.setText(DateUtils.dateToString(model.getDriverVehicleCurrentLocationDt()));
            if (model.getTmsOrderVO() != null) {
                TmsOrderVO tmsOrderVO = model.getTmsOrderVO();
                tmsOrderVO.setLocation(model.getDriverVehicleCurrentLocation());
                tmsOrderVO.setLocation_dt(model.getDriverVehicleCurrentLocationDt());
                tmsOrderVO.setLongitude(model.getDriverVehicleCurrentLongitude());
                tmsOrderVO.setLatitude(model.getDriverVehicleCurrentLatitude());
                model.setTmsOrderVO(tmsOrderVO);
            }
            // The map is centered before clear, and clearing removes overlays, not the camera
            // position, so the view stays on the new point.
            LatLng currentPosition = new LatLng(model.getDriverVehicleCurrentLatitude(), model.getDriverVehicleCurrentLongitude());
            setCenterPoint(currentPosition);

            baiduMap.clear();
            showCenterView(currentPosition);
            Intent address = new Intent();
            address.putExtra("address", jsonObject.getString("driverVehicleCurrentLocation"));
            // Leaving through back or the left button calls setResult again with 1001 and the
            // model, which replaces this -1 result.
            setResult(-1, address);
        }
    }

    /**
     * TracDriver 车辆
     */
    public void queryCarTrack() {
        // Centers on the model's stored position and shows its address and time. The date picker
        // appears only when getIsAdd is "2"; no history query runs until a range is picked there.
        Log.i("longtssssssssss", "latitude" + model.getDriverVehicleCurrentLatitude() + "   longtitude" + model.getDriverVehicleCurrentLongitude());
        LatLng currentPosition = new LatLng(model.getDriverVehicleCurrentLatitude(), model.getDriverVehicleCurrentLongitude());
        setCenterPoint(currentPosition);
        showCenterView(currentPosition);
        tv_location.setText(model.getDriverVehicleCurrentLocation());
        tv_date.setText(DateUtils.dateToString(model.getDriverVehicleCurrentLocationDt()));
        if ("2".equals(model.getIsAdd())) {
            showDatePickView();
        }
    }

    /**
     * 新进入的有运单号的轨迹
     */
    public void queryOrderTrack() {
        // Picks what to show from the waybill status. Status 1 shows only a position. Every other
        // status shows the date picker and queries history from send_time. When the span reaches
        // seven days, the query is capped at six days after send_time. For example, with a last
        // location ten days after send_time, the query covers send_time/1000 to send_time/1000 +
        // 518400 seconds.
        TmsOrderVO orderVO = model.getTmsOrderVO();
        if (orderVO.getWaybill_status() == 1) {
            // With both location strings empty there is no position to center on, so the no-track
            // alert is shown instead.
            if (TextUtils.isEmpty(orderVO.getDriver_vehicle_current_location()) && TextUtils.isEmpty(orderVO.getLocation())) {
                showAlert();
            } else {
                LatLng currentPosition;
                // The order's own location fields take priority; the driver_vehicle_current fields
                // are used only when the order location string is empty.
                if (TextUtils.isEmpty(orderVO.getLocation())) {
                    tv_location.setText(orderVO.getDriver_vehicle_current_location());
                    if (orderVO.getDriver_vehicle_current_location_dt() != 0) {
                        tv_date.setText(DateUtils.dateToString(orderVO.getDriver_vehicle_current_location_dt()));
                    }
                    currentPosition = new LatLng(orderVO.getDriver_vehicle_current_latitude(), orderVO.getDriver_vehicle_current_longitude());
                } else {
                    tv_location.setText(orderVO.getLocation());
                    if (orderVO.getLocation_dt() != 0) {
                        tv_date.setText(DateUtils.dateToString(orderVO.getLocation_dt()));
                    }
                    currentPosition = new LatLng(orderVO.getLatitude(), orderVO.getLongitude());
                }
                setCenterPoint(currentPosition);
                showCenterView(currentPosition);
            }
        } else {
            showDatePickView();
            if (orderVO.getWaybill_status() == 2) {
                // Timestamps here are milliseconds. Dividing by 1000 gives the seconds that
                // queryBaiduApi and the trace query take, cast to int.
                if (DateUtils.calculateDays(new Date(orderVO.getSend_time()), new Date(orderVO.getDriver_vehicle_current_location_dt())) >= 7) {
                    queryBaiduApi((int) (orderVO.getSend_time() / 1000), (int) (orderVO.getSend_time() / 1000 + 86400 * 6));
                } else {
                    queryBaiduApi((int) (orderVO.getSend_time() / 1000), (int) (orderVO.getDriver_vehicle_current_location_dt() / 1000));
                }
                // A location_dt of 0 means the order has no position, so no marker is added and
                // the date text is left unchanged.
                if (orderVO.getLocation_dt() != 0) {
                    LatLng currentPosition = new LatLng(orderVO.getLatitude(), orderVO.getLongitude());
                    setCenterPoint(currentPosition);
                    showCenterView(currentPosition);
                }
                tv_location.setText(orderVO.getLocation());
                if (orderVO.getLocation_dt() != 0) {
                    tv_date.setText(DateUtils.dateToString(orderVO.getLocation_dt()));
                }
            } else if (orderVO.getWaybill_status() == 3) {
                // A completed order (status 3) ends its range at, and centers on, the
                // last_location fields instead of the current ones.
                if (DateUtils.calculateDays(new Date(orderVO.getSend_time()), new Date(orderVO.getLast_location_dt())) >= 7) {
                    queryBaiduApi((int) (orderVO.getSend_time() / 1000), (int) (orderVO.getSend_time() / 1000 + 86400 * 6));
                } else {
                    queryBaiduApi((int) (orderVO.getSend_time() / 1000), (int) (orderVO.getLast_location_dt() / 1000));
                }
                LatLng currentPosition = new LatLng(orderVO.getLast_latitude(), orderVO.getLast_longitude());
                setCenterPoint(currentPosition);
                showCenterView(currentPosition);
                tv_location.setText(orderVO.getLast_location());
                if (orderVO.getLast_location_dt() != 0) {
                    tv_date.setText(DateUtils.dateToString(orderVO.getLast_location_dt()));
                }
            } else if (orderVO.getWaybill_status() == 4) {
                // Status 4 queries up to last_location_dt with no seven-day cap and sets no text
                // or marker.
                queryBaiduApi((int) (orderVO.getSend_time() / 1000), (int) (orderVO.getLast_location_dt() / 1000));
            } else if (orderVO.getWaybill_status() == 5) {

                // Status 5 queries history only when at least one of the two timestamps is set.
                if (orderVO.getDriver_vehicle_current_location_dt() != 0 || orderVO.getLocation_dt() != 0) {
                    long dt;
                    if (orderVO.getLocation_dt() < 7) {
                        dt = orderVO.getDriver_vehicle_current_location_dt();
                    } else {
                        dt = orderVO.getLocation_dt();
                    }
                    if (DateUtils.calculateDays(new Date(orderVO.getSend_time()), new Date(dt)) >= 7) {
                        queryBaiduApi((int) (orderVO.getSend_time() / 1000), (int) (orderVO.getSend_time() / 1000 + 86400 * 6));
                    } else {
                        queryBaiduApi((int) (orderVO.getSend_time() / 1000), (int) (dt / 1000));
                    }
                }
                // With neither timestamp, the no-track alert is shown. Otherwise the date prefers
                // the driver's current time, and the address prefers the driver's current location
                // string over the order's.
                if (orderVO.getDriver_vehicle_current_location_dt() == 0 && orderVO.getLocation_dt() == 0) {
                    showAlert();
                } else {
                    if (orderVO.getDriver_vehicle_current_location_dt() != 0 || orderVO.getLocation_dt() != 0) {
                        tv_date.setText(DateUtils.dateToString(orderVO.getDriver_vehicle_current_location_dt() == 0 ? orderVO.getLocation_dt() : orderVO.getDriver_vehicle_current_location_dt()));
                    }
                    tv_location.setText(OmnipotentUtils.stringNotNull(orderVO.getDriver_vehicle_current_location()) ? orderVO.getDriver_vehicle_current_location() : orderVO.getLocation());
                }
            }
        }
    }

    /*
   查询历史轨迹并显示轨迹
    */
    public void queryBaiduApi(final int startTime, final int endTime) {
        // The dialog is built once and reused by later batches.
        if (pd == null) {
            pd = new ProgressDialog(this);
            pd.setCanceledOnTouchOutside(false);
            pd.setMessage("正在获取轨迹");
        }
        if (!pd.isShowing()) {
            if (!(pd instanceof ProgressDialog)) {
                pd.show();
            } else {
                VdsAgent.showDialog((ProgressDialog) pd);
            }
            // Posted through the map view so setDate runs after the picker fragment transaction.
            // Every caller here either runs showDatePickView first or is the picker's own
            // callback, so mDateFragment is set by then.
            mapView.post(new Runnable() {
                @Override
                public void run() {
                    mDateFragment.setDate(DateUtils.intTodate(startTime), DateUtils.intTodate(endTime));
                }
            });
            Log.i(TAG, startTime + "");
            // Ranges longer than one day are split. For example, 302400 seconds (3.5 days) gives
            // poor/86400 = 3, so time = 4 windows: three full days and a last one ending at
            // endTime.
            if ((endTime - startTime) > BAIDULIMIT) {
                int poor = endTime - startTime;
                final int time = (poor / BAIDULIMIT) + 1;
                // 最多发出30次查询，计数与实际请求数一致
                queryTime.set(Math.min(time, 30));
                Log.i(TAG, "开始查询历史轨迹 共" + time + "次");
                Log.i(TAG, "开始时间" + DateUtils.safeDateToString(startTime) + "结束时间" + DateUtils.safeDateToString(endTime));
                for (int i = 0; i < time; i++) {
                    if (i < 30) {
                        int begin = startTime + i * BAIDULIMIT;
                        int end = begin + BAIDULIMIT;
                        // Only the window with index time - 1 is cut off at endTime. When more
                        // than 30 windows are needed, that window is not sent, and the last one
                        // sent ends a full day after its begin.
                        if (i == time - 1) {
                            end = endTime;
                        }
                        Log.i(TAG, "第" + i + "次开始");
                        queryTrack(begin, end);
                    }
                }
            } else {
                // A range of at most one day is one window, so one reply finishes the batch.
                queryTime.set(1);
                queryTrack(startTime, endTime);
            }
        }
    }

    /**
     * Track windows still awaiting a reply. Each success or failure decrements it, and the reply
     * that brings it to 0 draws the track. It is atomic so decrements from separate callbacks are
     * not lost.
     */
    private AtomicInteger queryTime = new AtomicInteger(1);
    /**
     * Points gathered from every window of the current batch. onDateChange clears it before
     * starting a new batch.
     */
    private ArrayList<HistoryTrackData.Points> points = new ArrayList<>();

    /**
     * Queries one window of trace history for the entity named by getEntityName. A failed request
     * is passed on as a null reply, so it still counts down and cannot leave the batch waiting.
     */
    public void queryTrack(int bginTime, int endTime) {
        BaiduTraceHelper.queryHistoryTrack(this, 0, bginTime, endTime, getEntityName(), new OnTrackListener() {
            @Override
            public void onRequestFailedCallback(String s) {
                Log.i(TAG, s);
                onQueryHistoryTrackCallback(null);//当该次查询失败的时候按空结果处理，次数减1
            }

            @Override
            public Map onTrackAttrCallback() {
                return super.onTrackAttrCallback();
            }

            @Override
            public void onQueryHistoryTrackCallback(String s) {
                super.onQueryHistoryTrackCallback(s);
                // fastjson returns null for null text, so a failed window adds no points but is
                // still counted.
                HistoryTrackData historyTrackData = JSON.parseObject(s, HistoryTrackData.class);
                queryTime.getAndDecrement();//当该次获取历史轨迹成功的时候次数--
                // A status of 0 marks a successful reply; only then are its points added.
                if (historyTrackData != null && historyTrackData.getStatus() == 0) {
                    if (!historyTrackData.points.isEmpty()) {
                        points.addAll(historyTrackData.getPoints());
                    }
                }
                // Earlier replies only collect points; the reply that brings the counter to zero
                // dismisses the dialog and either alerts or draws.
                if (queryTime.get() == 0) {//当最后一个查询请求的请求返回的时候画线
                    if (pd != null) pd.dismiss();
                    if (points.isEmpty()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showAlert();
                            }
                        });
                    } else {
                        // Windows can reply in any order, so points are sorted ascending by
                        // loc_time read as a long. For example, "250" sorts after "100" even if it
                        // arrived first. The first and last points then become start and end.
                        Collections.sort(points, new Comparator<HistoryTrackData.Points>() {
                            @Override
                            public int compare(HistoryTrackData.Points lhs, HistoryTrackData.Points rhs) {
                                return Long.valueOf(lhs.loc_time) < Long.valueOf(rhs.loc_time) ? -1 : (Long.valueOf(lhs.loc_time) > Long.valueOf(rhs.loc_time) ? 1 : 0);
                            }
                        });

                        startLatlng = points.get(0);
                        endLatLng = points.get(points.size() - 1);
                        Log.i(TAG, "查询回调完毕");
                        // Clearing removes the current-position marker and any earlier track
                        // before the new one is drawn.
                        baiduMap.clear();
                        addMarker();
                        drawPoints(points);
                    }
                }
            }
        });
    }

    /**
     * 添加起始点
     */
    private void addMarker() {
        BitmapDescriptor startbd = BitmapDescriptorFactory.fromResource(R.mipmap.icon_st);
        BitmapDescriptor endbd = BitmapDescriptorFactory.fromResource(R.mipmap.icon_end);
        if (startLatlng != null) {
            LatLng start = new LatLng(startLatlng.getLocation().get(1), startLatlng.getLocation().get(0));
            MarkerOptions options = new MarkerOptions().position(start).icon(startbd);
            baiduMap.addOverlay(options);
            setCenterPoint(start);
        }
        if (endLatLng != null) {
            LatLng end = new LatLng(endLatLng.getLocation().get(1), endLatLng.getLocation().get(0));
            MarkerOptions endoptions = new MarkerOptions().position(end).icon(endbd);
            baiduMap.addOverlay(endoptions);
        }
        if (startLatlng != null && endLatLng != null) {
            LatLng ll_start = new LatLng(startLatlng.getLocation().get(1), startLatlng.getLocation().get(0));
            LatLng ll_end = new LatLng(endLatLng.getLocation().get(1), endLatLng.getLocation().get(0));
            LatLngBounds bounds = new LatLngBounds.Builder().include(ll_start)
                    .include(ll_end).build();
            MapStatusUpdate msUpdate = MapStatusUpdateFactory.newLatLngBounds(bounds);
            baiduMap.setMapStatus(msUpdate);
        }
    }

    /**
     * Converts the sorted points to LatLng, using the same index order as addMarker. An empty list
     * with no replies pending shows the no-track alert instead.
     */
    protected void drawPoints(List<HistoryTrackData.Points> points) {

        int num = points.size();
        if (num == 0 && queryTime.get() == 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showAlert();
                }
            });
            return;
        }
        ArrayList<LatLng> linePoints = new ArrayList<LatLng>();
        for (int i = 0; i < num; i++) {
            LatLng latLng = new LatLng(points.get(i).getLocation().get(1), points.get(i).getLocation().get(0));
            linePoints.add(latLng);
        }
        drawBaiduTrack(linePoints);
    }

    /**
     * A polyline needs at least two points, so a one-point track shows only its markers.
     */
    private void drawBaiduTrack(List<LatLng> points) {
        Log.i(TAG, points.size() + "点");
        if (points != null && points.size() > 0 && points.size() >= 2) {
            OverlayOptions polyline = new PolylineOptions()
                    .width(10)
                    .points(points)
                    .customTexture(ground);
            mapView.getMap().addOverlay(polyline);
        }
    }

    /**
     * The trace entity is identified by the driver's phone number; without a model the name is
     * empty.
     */
    public String getEntityName() {
        if (model != null) {
            return model.getDriverPhoneNum();
        } else {
            return "";
        }
    }

    private void initView() {
        tv_carnum = (TextView) findViewById(R.id.tv_carnum);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_drivername = (TextView) findViewById(R.id.tv_drivername);
    }

    /**
     * On the first call, adds the picker to frame_header and registers this activity as its date
     * listener; later calls show the existing fragment.
     */
    private void showDatePickView() {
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
     * 更新地图状态显示面板
     */
    private synchronized void setCenterPoint(LatLng latLng) {
        // Centers the camera on latLng at zoom level 16.
        MapStatus mapStatus = new MapStatus.Builder().target(latLng).zoom(16).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(latLng).build();
        // 改变地图状态
        if (mMapStatusUpdate != null && mapView.getMap() != null) {
            baiduMap.setMapStatus(mMapStatusUpdate);
        }
    }

    private void showCenterView(LatLng latLng) {
        //构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_st);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmap).title("当前位置");
        //在地图上添加Marker，并显示
        baiduMap.addOverlay(option);
    }

    /**
     * Shows the no-track dialog; its confirm callback does nothing, so confirming just closes it.
     */
    private void showAlert() {
        AlertPointDialog dialog = new AlertPointDialog(this, null, "该时间段没有轨迹信息！", "确定", new AlertPointDialog.SureClickCallBack() {
            @Override
            public void SureCallBack() {
            }
        });
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (!(dialog instanceof DialogFragment)) {
            dialog.show(supportFragmentManager, "alertPointDialog");
        } else {
            VdsAgent.showDialogFragment((DialogFragment) dialog, supportFragmentManager, "alertPointDialog");
        }
    }

    /**
     * The MapView is told about resume, pause and destroy so the map SDK can follow the activity
     * lifecycle.
     */
    @Override
    protected void onResume() {
        // activity 恢复
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        // activity 暂停
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops pending requests and track queries before releasing the map view.
        super.onDestroy();
        if (requestServiceOpenLbs != null) {
            requestServiceOpenLbs.stopAll();
        }
        if (requestServiceValidLbs != null) {
            requestServiceValidLbs.stopAll();
        }
        if (requestServiceLocationLbs != null) {
            requestServiceLocationLbs.stopAll();
        }
        BaiduTraceHelper.stopTrack();
        mapView.onDestroy();
    }

    @Override
    public void onDateChange(Date startDate, Date endDate) {
        if (startDate == null) {
            MyDialogFragmentCommon common = new MyDialogFragmentCommon("请设置起始时间");
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            if (!(common instanceof DialogFragment)) {
                common.show(supportFragmentManager, "common");
            } else {
                VdsAgent.showDialogFragment((DialogFragment) common, supportFragmentManager, "common");
            }
        } else if (endDate == null) {
            MyDialogFragmentCommon common = new MyDialogFragmentCommon("请设置结束时间");
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            if (!(common instanceof DialogFragment)) {
                common.show(supportFragmentManager, "common");
            } else {
                VdsAgent.showDialogFragment((DialogFragment) common, supportFragmentManager, "common");
            }
        } else if (endDate.compareTo(startDate) < 0) {
            MyDialogFragmentCommon common = new MyDialogFragmentCommon("结束时间不能早于开始时间");
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            if (!(common instanceof DialogFragment)) {
                common.show(supportFragmentManager, "dialog");
            } else {
                VdsAgent.showDialogFragment((DialogFragment) common, supportFragmentManager, "dialog");
            }
        } else if (DateUtils.calculateDays(startDate, endDate) > 7) {
            ToastUtils.TShort(this, "轨迹查询间隔时间不能超过7天");
        } else if (DateUtils.calculateDays(startDate, new Date()) > 180 && model.getTmsOrderVO() == null) {
            ToastUtils.TShort(this, "只能查询近半年的数据");
        } else {
            if (model.getTmsOrderVO() != null) {
                TmsOrderVO vo = model.getTmsOrderVO();
                // A send_time of 0 skips the send-time checks.
                if (vo.getSend_time() != 0) {
                    Date senddate = new Date(vo.getSend_time());
                    // A start on the send day is moved to the exact send time. For example, a
                    // picked start at 00:00 on a day with a 14:30 send becomes 14:30.
                    if (DateUtils.isOneDay(senddate, startDate)) {
                        startDate = new Date(model.getTmsOrderVO().getSend_time());
                    } else if (startDate.compareTo(senddate) < 0) {
                        MyDialogFragmentCommon common = new MyDialogFragmentCommon("起始时间要大于发货时间");
                        FragmentManager supportFragmentManager = getSupportFragmentManager();
                        if (!(common instanceof DialogFragment)) {
                            common.show(supportFragmentManager, "dialog");
                        } else {
                            VdsAgent.showDialogFragment((DialogFragment) common, supportFragmentManager, "dialog");
                        }
                        return;
                    }
                }
                // For a completed order (status 3), an end on the completion day is moved to
                // end_time, and a later end is rejected.
                if (vo.getWaybill_status() == 3) {
                    if (DateUtils.isOneDay(endDate, new Date(vo.getEnd_time()))) {
                        endDate = new Date(vo.getEnd_time());
                    } else if (endDate.compareTo(new Date(vo.getEnd_time())) > 0) {
                        MyDialogFragmentCommon common = new MyDialogFragmentCommon("截止时间不能大于订单完成时间");
                        FragmentManager supportFragmentManager = getSupportFragmentManager();
                        if (!(common instanceof DialogFragment)) {
                            common.show(supportFragmentManager, "dialog");
                        } else {
                            VdsAgent.showDialogFragment((DialogFragment) common, supportFragmentManager, "dialog");
                        }
                        return;
                    }
                }
            }
            baiduMap.clear();
            points.clear();
            queryBaiduApi((int) (startDate.getTime() / 1000), (int) (endDate.getTime() / 1000));
        }

    }
}
