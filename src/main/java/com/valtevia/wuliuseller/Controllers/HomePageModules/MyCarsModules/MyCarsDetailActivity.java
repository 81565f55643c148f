/*
 * Shows one vehicle's details, first from the model passed in the intent and then from a server
 * fetch that replaces it. onCreate binds the views, fills them from the extra if present, and
 * requests the full record. The response is parsed into a new CarDetailModel, given its group name
 * and first certificate, and drawn through addView. carDetailModel is shared state: the edit
 * screen receives it, its result replaces it, delete reads its id, and leaving hands it back with
 * result 1000. Delete asks for confirmation, posts the request and finishes with result 11 on
 * success.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.MyCarsModules;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtevia.wuliuseller.Controllers.Base.BaseActivity;
import com.valtevia.wuliuseller.Models.mycarsdetial.CarDetailModel;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.AlertDialog.AlertYNDialog;
import com.valtevia.wuliuseller.Tools.NetWorkTools.MyCarsService.MyCarsService;
import com.valtevia.wuliuseller.Tools.NetWorkTools.UrlContants;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.UITools.TopBarController;
import com.valtevia.wuliuseller.Tools.Utils.DateUtils;
import com.valtevia.wuliuseller.Tools.Utils.OmnipotentUtils;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;

public class MyCarsDetailActivity extends BaseActivity {
    TopBarController topBarController;
    TextView tvCompanyName, etVehicleEngineNumber, tvVehicleTrailerNum, tvVehicleType, tvVehicleNum, tvVehicleBrand;
    TextView tvVehicleCategory, tvGroupName, tvVehicleVin, tvVehicleDriverPhone, tvVehicleDriverName;
    TextView tvVehicleCertificateRemark, tvEnergyType, tvVehicleLength, tvVehicleLoad;
    TextView tvVehicleAxleNumber, tvVehicleWheelbase, tvVehicleTyreAmount, tvVehicleTyreSpec, tvVehicleBuyingPrice;
    TextView tvVehicleBuyingDate, tvVehicleAnnualDate, tvVehicleFactoryDate;
    TextView tvVehiclePolicyNum, tvVehicleInsuranceExpiryDate, tvVehicleInsuranceCompany, tvVehicleTwoLevelPeriod;
    ImageView vehicleCertificateAttachment, ivVehicleHeaderstockPhoto, ivVehicleTailstockPhoto;

    /**
     * Current vehicle record; it starts as the intent extra and is replaced by the server response
     * or the edit screen's result, so every later read sees the latest copy.
     */
    CarDetailModel carDetailModel;

    /**
     * One service instance carries both the detail and the delete requests, so onDestroy can stop
     * them together.
     */
    private MyCarsService myCarsService = new MyCarsService();
    private UserSharedPreference userSharedPreference;
    View car_clear;

    TextView tvOtherInformation;
    View vOther;
    /**
     * Tracks whether the "other information" panel is expanded; it starts false to match vOther
     * being hidden in initView.
     */
    boolean otherBOO=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cars_detail);
        userSharedPreference = new UserSharedPreference(this);
        // May be null if the caller passed no extra, which is why the first addView below is
        // guarded.
        carDetailModel= (CarDetailModel) getIntent().getSerializableExtra("carDetailModel");
        topTitle();
        initView();
        // Draws the passed-in copy at once so the screen is not blank while the fetch runs.
        if (null!=carDetailModel){
            addView(carDetailModel,0);
        }
        // Runs even when no extra was passed, but buildRequestParameter reads carDetailModel, so
        // callers are expected to supply it.
        requestNet();
    }

    private void topTitle() {
        topBarController = new TopBarController(this);
        topBarController.setTitle("车辆详情");
        topBarController.setLeftButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The top-bar back button leaves through finishAll, like the hardware back key, so
                // the caller still gets the current model.
                finishAll();
            }
        });
        topBarController.setRightText("编辑");
        topBarController.setRightButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1000 matches the check in onActivityResult; the editor gets the
                // current model to prefill its form.
                Intent intent=new Intent(MyCarsDetailActivity.this, MyCarsAddEActivity.class);
                intent.putExtra("carDetailModel",carDetailModel);
                startActivityForResult(intent,1000);
            }
        });
    }

    private void initView() {
        tvCompanyName = (TextView) findViewById(R.id.tv_company_name);
        tvVehicleNum = (TextView) findViewById(R.id.tv_vehicle_num);
        tvVehicleTrailerNum = (TextView) findViewById(R.id.tv_vehicle_trailer_num);
        tvVehicleVin = (TextView) findViewById(R.id.tv_vehicle_vin);
        etVehicleEngineNumber = (TextView) findViewById(R.id.tv_vehicle_engine_number);
        tvVehicleBrand = (TextView) findViewById(R.id.tv_vehicle_brand);
        tvVehicleType = (TextView) findViewById(R.id.tv_vehicle_type);
        tvVehicleCategory = (TextView) findViewById(R.id.tv_vehicle_category);
        tvGroupName = (TextView) findViewById(R.id.tv_group_name);
        tvVehicleDriverPhone = (TextView) findViewById(R.id.tv_vehicle_driver_phone);
        tvVehicleDriverName = (TextView) findViewById(R.id.tv_vehicle_driver_name);


        tvVehicleCertificateRemark = (TextView) findViewById(R.id.tv_vehicle_certificate_remark);

        tvOtherInformation= (TextView) findViewById(R.id.tv_other_information);
        tvOtherInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                otherShow();
            }
        });
        vOther= findViewById(R.id.v_other);
        // The panel starts collapsed; otherShow is the only place that toggles it afterwards.
        vOther.setVisibility(View.GONE);

        tvEnergyType = (TextView) findViewById(R.id.tv_energy_type);
        tvVehicleLength = (TextView) findViewById(R.id.tv_vehicle_length);
        tvVehicleLoad = (TextView) findViewById(R.id.tv_vehicle_load);
        tvVehicleAxleNumber = (TextView) findViewById(R.id.tv_vehicle_axle_number);
        tvVehicleWheelbase = (TextView) findViewById(R.id.tv_vehicle_wheelbase);
        tvVehicleTyreAmount = (TextView) findViewById(R.id.tv_vehicle_tyre_amount);
        tvVehicleTyreSpec = (TextView) findViewById(R.id.tv_vehicle_tyre_spec);
        tvVehicleFactoryDate = (TextView) findViewById(R.id.tv_vehicle_factory_date);
        tvVehicleAnnualDate = (TextView) findViewById(R.id.tv_vehicle_annual_date);
        tvVehicleBuyingDate = (TextView) findViewById(R.id.tv_vehicle_buying_date);
        tvVehicleBuyingPrice = (TextView) findViewById(R.id.tv_vehicle_buying_price);
        tvVehicleTwoLevelPeriod = (TextView) findViewById(R.id.tv_vehicle_two_level_period);
        tvVehiclePolicyNum = (TextView) findViewById(R.id.tv_vehicle_policy_num);
        tvVehicleInsuranceExpiryDate = (TextView) findViewById(R.id.tv_vehicle_insurance_expiry_date);
        tvVehicleInsuranceCompany = (TextView) findViewById(R.id.tv_vehicle_insurance_company);
        vehicleCertificateAttachment = (ImageView) findViewById(R.id.iv_vehicle_certificate_attachment);
        ivVehicleHeaderstockPhoto = (ImageView) findViewById(R.id.iv_vehicle_headerstock_photo);
        ivVehicleTailstockPhoto = (ImageView) findViewById(R.id.iv_vehicle_tailstock_photo);

        car_clear=findViewById(R.id.car_clear);
        car_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete request is sent only from the dialog's right button; cancelling
                // leaves everything unchanged.
                AlertYNDialog alertYNDialog=new AlertYNDialog(MyCarsDetailActivity.this.getBaseContext(), "确定要删除该车辆么？", "取消", "确定", null, new AlertYNDialog.RightClickCallBack() {
                    @Override
                    public void RightCallBack() {
                        netCarClear();
                    }
                });
                alertYNDialog.show(getSupportFragmentManager(),"CarClear");
            }
        });
    }

    /**
     * Flips the panel and the arrow together: when expanded, it shows the down icon and hides the
     * panel; when collapsed, it shows the up icon and reveals it.
     */
    private void otherShow() {
        Drawable drawable;
        if (otherBOO){
            drawable = ContextCompat.getDrawable(this, R.mipmap.page_down);
            vOther.setVisibility(View.GONE);
            otherBOO=false;
        }else{
            drawable = ContextCompat.getDrawable(this, R.mipmap.page_up);
            vOther.setVisibility(View.VISIBLE);
            otherBOO=true;
        }
        // setCompoundDrawables draws nothing for a drawable without bounds, so they are set to the
        // icon's minimum size first.
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        tvOtherInformation.setCompoundDrawables(null,null,drawable,null);
    }

    /**
     * Writes every field of cdm into its view and can be called again whenever the model is
     * replaced; show is not read.
     */
    private void addView(CarDetailModel cdm,int show) {
        tvCompanyName.setText(cdm.getSubordinateCompanyName());
        tvVehicleNum.setText(cdm.getVehicleNum());
        String vTN=cdm.getVehicleTrailerNum();
        // Strips any 挂 and appends one, so "A123挂" and "A123" both show as "A123挂"; an empty or
        // null trailer number shows as blank.
        tvVehicleTrailerNum.setText( OmnipotentUtils.stringNotNull(cdm.getVehicleTrailerNum())?vTN.replace("挂","")+"挂":"");
        etVehicleEngineNumber.setText(cdm.getVehicleEngineNumber());
        tvVehicleBrand.setText(cdm.getVehicleBrand());
        tvVehicleType.setText(cdm.getVehicleType());
        tvVehicleDriverPhone.setText(cdm.getVehicleDriverPhone());
        tvVehicleDriverName.setText(cdm.getVehicleDriverName());
        tvVehicleVin.setText(cdm.getVehicleVin());
        // Only the value 1 is shown as 自有; any other number, such as 0 or 2, falls to 外协.
        if (cdm.getVehicleCategory()==1){
            tvVehicleCategory.setText("自有");
        }else{
            tvVehicleCategory.setText("外协");
        }
        tvGroupName.setText(cdm.getGroupName());

        tvVehicleCertificateRemark.setText(cdm.getVehicleRemark());
        tvEnergyType.setText(cdm.getEnergyType());
        // Length and load show a formatted number with a metre or tonne suffix only when
        // doubleNotNull accepts the value; otherwise the field is cleared to "".
        tvVehicleLength.setText(OmnipotentUtils.doubleNotNull(cdm.getVehicleLength())?OmnipotentUtils.numberFormatDB(cdm.getVehicleLength())+"米":"");
        tvVehicleLoad.setText(OmnipotentUtils.doubleNotNull(cdm.getVehicleLoad())?OmnipotentUtils.numberFormatDB(cdm.getVehicleLoad())+"吨":"");
        tvVehicleAxleNumber.setText(cdm.getVehicleAxleNumber());
        tvVehicleWheelbase.setText(cdm.getVehicleWheelbase());
        tvVehicleTyreAmount.setText(cdm.getVehicleTyreAmount());
        tvVehicleTyreSpec.setText(cdm.getVehicleTyreSpec());
        tvVehicleFactoryDate.setText(DateUtils.daToStr(cdm.getVehicleFactoryDate()));
        tvVehicleAnnualDate.setText(DateUtils.daToStr(cdm.getVehicleAnnualDate()));
        tvVehicleBuyingDate.setText(DateUtils.daToStr(cdm.getVehicleBuyingDate()));
        // The price uses the money formatter and gets no unit suffix.
        tvVehicleBuyingPrice.setText(OmnipotentUtils.doubleNotNull(cdm.getVehicleBuyingPrice())?OmnipotentUtils.numberFormatMoney(cdm.getVehicleBuyingPrice()):"");
        tvVehicleTwoLevelPeriod.setText(DateUtils.daToStr(cdm.getVehicleTwoLevelPeriod()));
        tvVehiclePolicyNum.setText(cdm.getVehiclePolicyNum());
        tvVehicleInsuranceExpiryDate.setText(DateUtils.daToStr(cdm.getVehicleInsuranceExpiryDate()));
        tvVehicleInsuranceCompany.setText(cdm.getVehicleInsuranceCompany());
        // Images load only for non-empty URLs; with an empty URL the ImageView keeps whatever it
        // already shows.
        if (OmnipotentUtils.stringNotNull(cdm.getVehicleCertificateAttachment1())) {
            ImageLoader.getInstance().displayImage(cdm.getVehicleCertificateAttachment1(), vehicleCertificateAttachment);
        }
        if (OmnipotentUtils.stringNotNull(cdm.getVehicleHeaderstockPhoto())) {
            ImageLoader.getInstance().displayImage(cdm.getVehicleHeaderstockPhoto(), ivVehicleHeaderstockPhoto);
        }
        if (OmnipotentUtils.stringNotNull(cdm.getVehicleTailstockPhoto())) {
            ImageLoader.getInstance().displayImage(cdm.getVehicleTailstockPhoto(), ivVehicleTailstockPhoto);
        }
    }

    private  void requestNet(){
        myCarsService.requestCarListDetail(userSharedPreference.get().getToken(), buildRequestParameter()
                , new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.i("JSONObject",jsonObject.toString());
                        // Success is a string comparison, so a missing "result" fails the equals
                        // check and falls to the message toast.
                        if ("true".equals(jsonObject.getString("result"))){
                            JSONObject value=null;
                            try {
                                value=jsonObject.getJSONObject("value");
                                // Returning inside try still runs the finally block, but value is
                                // null there, so nothing is drawn. An exception from getJSONObject
                                // likewise leaves value null.
                                if (null==value){
                                    return;
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            } finally {
                                if (null!=value) {
                                    // The whole object becomes a new model, so values set only on
                                    // the earlier copy are replaced by what the server sent.
                                    carDetailModel= JSON.parseObject(value.toString(),CarDetailModel.class);
                                    JSONArray groupList=value.getJSONArray("groupList");
                                    // The null check in the loop condition lets a missing
                                    // groupList skip the loop; if several entries share the id,
                                    // the last one sets the name.
                                    for (int i = 0; null!=groupList && i < groupList.size(); i++) {
                                        JSONObject jo=groupList.getJSONObject(i);
                                        if (null!=carDetailModel.getGroupId() && carDetailModel.getGroupId().equals(jo.getString("groupId"))) {
                                            carDetailModel.setGroupName(jo.getString("groupName"));
                                        }
                                    }
                                    JSONObject certificate=null;
                                    try {
                                        // A missing or empty certificateList throws here; the
                                        // catch leaves certificate null, so only the certificate
                                        // fields are skipped.
                                        certificate=value.getJSONArray("certificateList").getJSONObject(0);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    } finally {
                                        if (null!=certificate) {
                                            carDetailModel.setVehicleCertificateAttachment1(certificate.getString("vehicleCertificateAttachment1"));
                                            carDetailModel.setVehicleCertificateId(certificate.getIntValue("vehicleCertificateId"));
                                        }
                                        // Sits in the inner finally so the view is redrawn whether
                                        // or not a certificate was found.
                                        addView(carDetailModel,0);
                                    }
                                }
                            }
                        }else {
                            // Shows the server message, or an empty toast when the message is null
                            // or blank.
                            ToastUtils.TShortCenter(MyCarsDetailActivity.this,OmnipotentUtils.stringNotNull(jsonObject.getString("message"))?jsonObject.getString("message"):"");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtils.TShortCenter(MyCarsDetailActivity.this,"连接服务器超时");
            }
        }, UrlContants.buildUrl(getString(R.string.getOwnVehicleInfo)));
    }

    private String buildRequestParameter(){
        JSONObject jsonObject=new JSONObject();
        // The body carries only the vehicle id; the token goes through the service call
        // separately.
        jsonObject.put("ownVehicleId",carDetailModel.getOwnVehicleId());
        Log.i("Parameter",jsonObject.toString());
        return jsonObject.toString();
    }

    private void netCarClear(){
        // Ids below 1 send nothing and show no feedback.
        if (carDetailModel.getOwnVehicleId()>=1) {
            JSONObject jp=new JSONObject();
            jp.put("ownVehicleId",carDetailModel.getOwnVehicleId());
            jp.put("userId",userSharedPreference.get().getUserId());
            myCarsService.requestCarListDetail(userSharedPreference.get().getToken(), jp.toString()
                    , new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    Log.i("JSONObject",jsonObject.toString());
                    if ("true".equals(jsonObject.getString("result"))){
                        ToastUtils.TShortCenter(MyCarsDetailActivity.this,"删除成功！");
                        // Result 11 is distinct from the 1000 used by finishAll, so the caller can
                        // tell a deletion from a normal return.
                        setResult(11);
                        MyCarsDetailActivity.this.finish();
                    } else {
                        ToastUtils.TShortCenter(MyCarsDetailActivity.this,OmnipotentUtils.stringNotNull(jsonObject.getString("message"))?jsonObject.getString("message"):"位置错误");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    ToastUtils.TShortCenter(MyCarsDetailActivity.this,"连接服务器超时");
                }
            }, UrlContants.buildUrl(getString(R.string.deleteOwnVehicle)));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 1000, so an edit screen that closes with any other result leaves the
        // shown model unchanged.
        if (requestCode==1000&& resultCode==1000){   //回调
            carDetailModel= (CarDetailModel) data.getSerializableExtra("carDetailModel");
            addView(carDetailModel,0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The requests' callbacks use this activity's views and toasts, so the service's stopAll
        // is called when the screen is destroyed.
        myCarsService.stopAll();
    }

    /**
     * Hands the latest model back with result 1000, so the caller can refresh its row with any
     * edits made here.
     */
    private void  finishAll(){
        Intent intent=new Intent();
        intent.putExtra("carDetailModel",carDetailModel);
        setResult(1000,intent);
        finish();
    }

    /**
     * Only the back key ends the screen through finishAll.
     */
    @Override
    public boolean  onKeyDown(int  keyCode,  KeyEvent event){
        // Other keys go straight to the default handling below.
        if (keyCode==KeyEvent.KEYCODE_BACK) {
            finishAll();
        }
        return  super.onKeyDown(keyCode,  event);
    }
}
