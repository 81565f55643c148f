/*
 * Collects a company's name, type, area and contact address, posts them to the server, and on
 * success saves the returned company and shipper data into the stored User before opening the main
 * screen. initView wires the three type rows, the area row and the submit button to onClick.
 * onClick records the chosen type in shipperTypeCode and checks the input before addCompanyInfo
 * runs. The area picker writes a readable location into shipperLocation, which both the check and
 * the request body read. The User loaded in onCreate supplies the user id and token for the
 * request.
 */
package com.valtevia.wuliuseller.Controllers.LoginAndOutModules;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valtevia.areapicker.controller.AreaPickerPopWindow;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.NetWorkTools.Request.MyJsonRequest;
import com.valtevia.wuliuseller.Tools.NetWorkTools.UrlContants;
import com.valtevia.wuliuseller.Tools.NetWorkTools.VolleyManager;
import com.valtevia.wuliuseller.Tools.ServiceTools.UpdateService;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.Utils.StringUtil;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;

public class AddCompanyInfoActivity extends AppCompatActivity implements View.OnClickListener{
    private EditText companyNameText;
    private RelativeLayout thirdCompanyLayout;
    private RelativeLayout motorcadeLayout;
    private RelativeLayout personageLayout;
    private ImageView thirdCompanyImage;
    private ImageView motorcadeImage;
    private ImageView personageImage;
    private Button addComapanyBtn;
    /**
     * 1000 marks that no type has been picked yet; the three type rows set it to 0, 1 or 2, and
     * submission is refused while it is still 1000.
     */
    private int shipperTypeCode = 1000;
    private RelativeLayout areaLayout;
    private AreaPickerPopWindow areaPicker;
    private TextView shipperLocation;
    /**
     * The store loads user in onCreate and saves it again after a successful submission, with the
     * fields the server returned.
     */
    private UserSharedPreference usp;
    private User user;
    private EditText addressEdit;
    /**
     * A new dialog is built for each submission, and both request callbacks dismiss it.
     */
    ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_company_info);
        initView();
        usp = new UserSharedPreference(this);
        user = usp.get();
    }

    private void initView(){
        companyNameText = (EditText)findViewById(R.id.company_name_text);
        thirdCompanyLayout = (RelativeLayout)findViewById(R.id.third_company_layout);
        thirdCompanyLayout.setOnClickListener(this);
        motorcadeLayout = (RelativeLayout)findViewById(R.id.motorcade_layout);
        motorcadeLayout.setOnClickListener(this);
        personageLayout = (RelativeLayout)findViewById(R.id.personage_layout);
        personageLayout.setOnClickListener(this);
        thirdCompanyImage = (ImageView)findViewById(R.id.third_company_image);
        motorcadeImage = (ImageView)findViewById(R.id.motorcade_image);
        personageImage = (ImageView)findViewById(R.id.personage_image);
        addComapanyBtn = (Button)findViewById(R.id.add_company_info_btn);
        addComapanyBtn.setOnClickListener(this);
        areaLayout = (RelativeLayout)findViewById(R.id.companyAreaLayout);
        shipperLocation = (TextView)findViewById(R.id.shipperLocation);
        areaLayout.setOnClickListener(this);
        addressEdit = (EditText)findViewById(R.id.company_address_edit);
    }

    @Override
    public void onClick(View v) {
        // Each type row shows only its own check image and sets its own code, so exactly one type
        // looks selected after any tap.
        switch (v.getId()){
            case R.id.third_company_layout:
                thirdCompanyImage.setVisibility(View.VISIBLE);
                personageImage.setVisibility(View.GONE);
                motorcadeImage.setVisibility(View.GONE);
                shipperTypeCode = 0;
                break;
            case R.id.motorcade_layout:
                thirdCompanyImage.setVisibility(View.GONE);
                personageImage.setVisibility(View.GONE);
                motorcadeImage.setVisibility(View.VISIBLE);
                shipperTypeCode = 1;
                break;
            case R.id.personage_layout:
                thirdCompanyImage.setVisibility(View.GONE);
                personageImage.setVisibility(View.VISIBLE);
                motorcadeImage.setVisibility(View.GONE);
                shipperTypeCode = 2;
                break;
            case R.id.companyAreaLayout:
                showAreaPicker();
                break;
            case R.id.add_company_info_btn:
                // Checks run in order (type, then name, then area) and only the first failure is
                // shown; the contact address is not checked and may be sent empty.
                if (shipperTypeCode == 1000){
                    ToastUtils.TShortCenter(this, "请先选择公司类型");
                }else if (companyNameText.getText().length() == 0){
                    ToastUtils.TShortCenter(this, "请输入公司名称");
                }else if (shipperLocation.getText().toString().isEmpty()){
                    ToastUtils.TShortCenter(this, "请选择公司所在地区");
                }else{
                    addCompanyInfo();
                }
                break;
            default:
                break;
        }
    }
    private void showAreaPicker() {
        // A new picker is built on every tap, and its callback closes it once a choice is made.
        areaPicker = new AreaPickerPopWindow(this);
        areaPicker.setCityChangeListener(new AreaPickerPopWindow.CityChangeCallBack() {
            @Override
            public void onCityChange(String province, String city, String distinct) {
                String location = province + " " + city + " " + distinct;
                // Picking the nationwide entry clears the area, so the user must pick a narrower
                // area before submitting.
                if (province.trim().equals("全国")) {
                    shipperLocation.setText("");
                }
                else {
                    // When the city equals the province, the city is left out so the name is not
                    // repeated: province P, city P and district D give "P D", and a district of
                    // "不限" gives just "P".
                    if (city.equals(province)) {
                        if (distinct.equals("不限")) {
                            shipperLocation.setText(province);
                        }
                        else {
                            shipperLocation.setText(province + " " + distinct);
                        }
                    }
                    else {
                        // For a separate city, "不限" as the district drops the district, so P, C
                        // and "不限" give "P C"; otherwise all three parts are joined with spaces.
                        if (distinct.equals("不限")){
                            shipperLocation.setText(province + " " + city);
                        }
                        else{
                            shipperLocation.setText(location);
                        }
                    }
                }
                areaPicker.dismiss();
            }
        });

        // The submit button only supplies the window to attach to; the picker is placed at the
        // bottom of the screen.
        areaPicker.showAtLocation((View) findViewById(R.id.add_company_info_btn), Gravity.BOTTOM, -1, -1);
        areaPicker.setAnimationStyle(R.style.translateVertical);
    }

    private void addCompanyInfo(){
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在添加公司信息");
        // Not cancelable, so the back key cannot close the dialog while the request is in flight;
        // only the callbacks dismiss it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        //请求
        MyJsonRequest jsonRequest = new MyJsonRequest(Request.Method.POST, UrlContants.buildUrl(getString(R.string.shipperCreateCompany)), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
                ToastUtils.TShortCenter(AddCompanyInfoActivity.this, "添加公司信息失败，请稍后再试");
            }
        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("CompanyInfo", jsonObject.toString());
                // Only the literal "false" counts as failure; any other value, or a missing
                // result, takes the success path.
                String result = jsonObject.getString("result");
                progressDialog.dismiss();
                if (result != null && result.equals("false")) {
                    String msg = jsonObject.getString("message");
                    ToastUtils.TShortCenter(AddCompanyInfoActivity.this, msg);
                } else {
                    String value = jsonObject.getString("value");
                    // The value field is a JSON array in string form, and only its first element
                    // is read.
                    JSONObject v = JSON.parseArray(value).getJSONObject(0);
                    // frontCompany and tmsMemberShipper are nested JSON strings, so each is parsed
                    // again before its fields are read.
                    JSONObject tmsMemberShipper = JSON.parseObject(JSON.parseObject(v.getString("frontCompany")).getString("tmsMemberShipper"));
                    user.setMemberId(StringUtil.filter(v.getString("memberId")));
                    user.setCompanyId(v.getInteger("companyId"));
                    user.setCompanyName(StringUtil.filter(v.getString("companyName")));
                    user.setShipperHeader(StringUtil.filter(tmsMemberShipper.getString("shipperHeaderImg")));
                    user.setShipperName(StringUtil.filter(tmsMemberShipper.getString("shipperName")));
                    user.setShipperContact(StringUtil.filter(tmsMemberShipper.getString("shipperContact")));
                    user.setShipperPhone(StringUtil.filter(tmsMemberShipper.getString("shipperPhoneNum")));
                    user.setShipperContactAddress(StringUtil.filter(tmsMemberShipper.getString("shipperContactAddress")));
                    user.setShipperCompanyId(tmsMemberShipper.getInteger("shipperCompanyId"));
                    // getIntValue yields 0 when shipperType is missing, where the getInteger calls
                    // above yield null.
                    user.setShipperType(tmsMemberShipper.getIntValue("shipperType"));
                    user.setShipperLocation(StringUtil.filter(tmsMemberShipper.getString("shipperLocation")));
                    // The updated user is saved before enterMain starts the next screen.
                    usp.setObjectToPreference(user);
                    enterMain();
                }
            }
        });
        // The body is built after the callbacks are set up; nothing is sent until addRequest
        // queues the request.
        JSONObject jv = new JSONObject();
        jv.put("userId", user.getUserId());
        jv.put("companyName", companyNameText.getText());
        jv.put("shipperType", shipperTypeCode);
        jv.put("shipperLocation", shipperLocation.getText());
        jv.put("shipperContactAddress", addressEdit.getText());
        Log.i("createCompanyParams", jv.toString());
        // The token and the JSON body travel as two separate request parameters.
        jsonRequest.putParam("token", user.getToken());
        jsonRequest.putParam("params", jv.toString());
        VolleyManager.addRequest(jsonRequest, this);
    }


    protected void enterMain() {
        Log.e("EnterMain", "Enter Main");
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the current task, so Back
        // from the main screen cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        startService(new Intent(this, UpdateService.class));
    }
}
