/*
 * Lets the user move a waybill to another vehicle and driver. onCreate reads the waybill from the
 * "orderModel" extra and shows its current vehicle and driver. Tapping either row opens a picker
 * screen, and onActivityResult records the pick in choosedVehicleNum, choosedDriverID and the
 * driver name and phone fields. The change button submits only once both a vehicle and a driver
 * have been picked, and the request body is built from those fields plus the container and seal
 * inputs. On a successful reply the new values go back to the caller in a RESULT_OK intent and the
 * screen closes.
 */
package com.valtevia.wuliuseller.Controllers.OrderModules.OrderDetailsModules;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyCarsModules.MyCarsActivity;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyDriverModules.MyDriverActivity;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Models.MyDriverListModel;
import com.valtevia.wuliuseller.Models.TmsOrderVO;
import com.valtevia.wuliuseller.Models.mycarsdetial.CarDetailModel;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.NetWorkTools.OrderService;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.UITools.TopBarController;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;

public class ChangeVehicleActivity extends AppCompatActivity implements View.OnClickListener {
    private TopBarController topBarController;
    private LinearLayout vehicleLayout,driverLayout;
    private TmsOrderVO orderModel;
    private CarDetailModel carModel;
    private TextView vehicleText,driverText;
    private Button changeBtn;
    private EditText container_num,seal_no;
    private MyDriverListModel driverModel;
    private String driverName,driverPhone;
    /**
     * Both start null and are set only in onActivityResult; onClick refuses to submit while either
     * is still null.
     */
    private String choosedDriverID = null,choosedVehicleNum=null;
    private OrderService orderService;
    UserSharedPreference userSharedPreference;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_vehicle);
        topBarController = new TopBarController(this);
        topBarController.setTitle("运单换车");
        userSharedPreference=new UserSharedPreference(this);
        // setLayout dereferences orderModel straight away, so the starting intent must carry a
        // TmsOrderVO under "orderModel".
        orderModel = (TmsOrderVO) getIntent().getSerializableExtra("orderModel");
        setLayout();
    }

    private void setLayout() {
        vehicleLayout = (LinearLayout) findViewById(R.id.choose_vehicle);
        vehicleLayout.setOnClickListener(this);
        driverLayout = (LinearLayout) findViewById(R.id.choose_driver);
        driverLayout.setOnClickListener(this);
        vehicleText = (TextView) findViewById(R.id.vehicle_text);
        driverText = (TextView) findViewById(R.id.driver_text);
        container_num = (EditText) findViewById(R.id.container_num);
        seal_no = (EditText) findViewById(R.id.seal_no);
        // Shows the current vehicle number and type four spaces apart, with a null type shown as
        // empty.
        vehicleText.setText(orderModel.getVehicle_num() + "    " + (orderModel.getVehicle_type()==null?"":orderModel.getVehicle_type()));
        driverText.setText(orderModel.getDriver_name() + "    " + orderModel.getDriver_phone_num());
        changeBtn = (Button) findViewById(R.id.change_vehicle_btn);
        changeBtn.setOnClickListener(this);

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Passes the click to the GrowingIO agent before the switch handles it.
        VdsAgent.onClick(this, v);
        Intent intent;
        switch (v.getId()) {
            case R.id.choose_vehicle:
                intent=new Intent(this, MyCarsActivity.class);
                intent.putExtra("pai", true);
                // onActivityResult accepts request code 555 only together with a result code of
                // 555 from the car list.
                startActivityForResult(intent, 555);
                break;
            case R.id.choose_driver:
                intent = MyDriverActivity.buildIntent(this, true);
                startActivityForResult(intent, 666);
                break;
            case R.id.change_vehicle_btn:
                // The vehicle is checked first, so with neither one chosen only the vehicle prompt
                // appears.
                if (choosedVehicleNum==null) {
                    ToastUtils.TShortCenter(this,"请先重新选取车辆");
                } else if (choosedDriverID == null) {
                    ToastUtils.TShortCenter(this, "请先选取司机");
                }else {
                    changeVehicle();
                }
                break;
        }
    }

    private void changeVehicle() {
        // The button stays disabled while the request is in flight, so a second tap can't send a
        // duplicate change; both callbacks turn it back on.
        changeBtn.setEnabled(false);
        orderService = new OrderService();
        orderService.changeVehicle(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                changeBtn.setEnabled(true);
                Log.i("changeVehicle",response.toString());
                if (response.getBooleanValue("result")) {
                    ToastUtils.TShort(ChangeVehicleActivity.this, "换车成功");
                    Intent intent = new Intent();
                    // carModel is non-null here because choosedVehicleNum, which gates
                    // changeVehicle, is set only alongside carModel in onActivityResult.
                    intent.putExtra("vehicleNum", carModel.getVehicleNum());
                    intent.putExtra("vehicleType", carModel.getVehicleType());
                    // getText returns the field's editable text, so these two extras are stored as
                    // CharSequence values rather than Strings.
                    intent.putExtra("containerNum", container_num.getText());
                    intent.putExtra("sealNo", seal_no.getText());
                    // These come from whichever picker, vehicle or driver, last set
                    // choosedDriverID.
                    intent.putExtra("driverName", driverName);
                    intent.putExtra("driverPhone", driverPhone);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // Hands the server's code to MainActivity.tokenFailure, then shows the
                    // server's message text.
                    MainActivity.tokenFailure(response.getInteger("code"),ChangeVehicleActivity.this);
                    ToastUtils.TShort(ChangeVehicleActivity.this, response.getString("message"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                changeBtn.setEnabled(true);
                // Every Volley error, not only a timeout, shows the same timeout message.
                ToastUtils.TShort(ChangeVehicleActivity.this, "连接超时");
            }

        }, bulidRequestString());
    }

    /**
     * Builds the JSON body for the change: the waybill id, the chosen driver and vehicle, the two
     * text inputs, and the stored user's id and token.
     */
    public String bulidRequestString() {
        JSONObject map = new JSONObject();
        map.put("waybillId", orderModel.getWaybill_id());
        map.put("driverId", choosedDriverID);
        map.put("containerNum", container_num.getText());
        map.put("sealNo", seal_no.getText());
        map.put("vehicleNum", choosedVehicleNum);
        map.put("userId", userSharedPreference.get().getUserId());
        map.put("token", userSharedPreference.get().getToken());
        return map.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The car list reports a pick with result code 555 and puts the chosen CarDetailModel
        // under "model".
        if (requestCode == 555&&resultCode==555) {
            carModel = (CarDetailModel) data.getSerializableExtra("model");
            vehicleText.setText(carModel.getVehicleNum() + "    " + carModel.getVehicleType());
            choosedVehicleNum = String.valueOf(carModel.getVehicleNum());
            // When the vehicle has a positive userId, that id and the vehicle's driver name and
            // phone become the driver choice; a userId of 0 leaves any earlier driver pick as it
            // was.
            if (carModel.getUserId() > 0) {
                choosedDriverID = String.valueOf(carModel.getUserId());
                driverText.setText(carModel.getVehicleDriverName() + "    " + carModel.getVehicleDriverPhone());
                driverName = carModel.getVehicleDriverName();
                driverPhone = carModel.getVehicleDriverPhone();
            }
        }
        // The driver picker reports with RESULT_OK and puts a MyDriverListModel under
        // "PICk_DRIVER_DONE". This replaces any driver that was filled in from the vehicle.
        if (resultCode == RESULT_OK&&requestCode==666) {
            driverModel = (MyDriverListModel) data.getSerializableExtra("PICk_DRIVER_DONE");
            driverText.setText(driverModel.getDriverName() + "    " + driverModel.getDriverPhoneNum());
            choosedDriverID = String.valueOf(driverModel.getUserId());
            driverName = driverModel.getDriverName();
            driverPhone = driverModel.getDriverPhoneNum();
        }
    }
}
