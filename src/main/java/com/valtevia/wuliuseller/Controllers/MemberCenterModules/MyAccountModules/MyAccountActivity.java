/*
 * Shows the signed-in shipper's stored profile in two tabs, personal info and company info, which
 * a segment control switches between, and lets the user edit and save the visible tab. The top
 * bar's right button toggles between modes: the first press enables the selected tab's fields and
 * hides the segment control and bottom buttons, and the second press validates those fields and
 * posts them to the server. On a true "result", the in-memory user is updated and written back
 * through usp, edit mode ends and an "update" broadcast is sent. The bottom buttons open the phone
 * and password screens for a result, or log out by posting an unbind request, then clearing the
 * stored user and restarting at the login screen.
 */
package com.valtevia.wuliuseller.Controllers.MemberCenterModules.MyAccountModules;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.carbs.android.segmentcontrolview.library.SegmentControlView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valtevia.areapicker.controller.AreaPickerPopWindow;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.TopSearchWithWhereController;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.WheelPopuWindow;
import com.valtevia.wuliuseller.Controllers.LoginAndOutModules.LoginActivity;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.NetWorkTools.Request.MyJsonRequest;
import com.valtevia.wuliuseller.Tools.NetWorkTools.UrlContants;
import com.valtevia.wuliuseller.Tools.NetWorkTools.VolleyManager;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.UITools.TopBarController;
import com.valtevia.wuliuseller.Tools.Utils.StringUtil;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;
import com.valtevia.wuliuseller.adapter.WheelViewTextAdapter;

import java.util.ArrayList;

/**
 * Acts as the click listener for the type, area, phone, password and logout views. The top bar
 * button and the segment control use their own anonymous listeners.
 */
public class MyAccountActivity extends AppCompatActivity implements View.OnClickListener{


    /**
     * Becomes true on the first right-button press and returns to false only in endEdit, which
     * runs after a successful save. A failed check or a failed request leaves edit mode on.
     * onClick also reads it to decide whether the type and area pickers may open.
     */
    private boolean isEditModel = false;
    private SegmentControlView segmentControlView;
    private LinearLayout bottomActionLayout,shipper_info_layout;
    private ScrollView company_info_layout;
    private Button changePhoneBtn,changePswBtn,logOutBtn;
    private TopBarController topBarController;

    private EditText shipperNameText,shipperNickText,shipperEmailText,companyNameText;
    private EditText contactNameText,contactPhoneText,companyRouteText,compantAddressText,companyIntroduceText;
    private TextView companyTypeText,compantAreaText;
    private TextView shipperAccountText;

    private User user;
    private UserSharedPreference usp;
    private AreaPickerPopWindow areaPicker;
    private WheelPopuWindow shipperTypeWheel;

    /**
     * Shared by both save methods. It is not cancelable, so it stays up until the request's error
     * or response listener dismisses it.
     */
    private ProgressDialog progressDialog;
    /**
     * Reused by both saves. unBindPushPort declares a local of the same name instead of using this
     * field.
     */
    private MyJsonRequest jsonRequest;
    /**
     * Index into shipperTypeArr, so 0, 1 and 2 map to its three labels. It is sent as shipperType
     * by saveCompanyInfo and stored on the user when that save succeeds.
     */
    private int shipperTypeCode;
    /**
     * The list order is the type code: index 0 is 第三方物流, 1 is 车队 and 2 is 个体, matching the label
     * mapping used when the view is filled in initView.
     */
    private ArrayList<String> shipperTypeArr = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);

        // The user is read here and again when a change screen returns; saves update this
        // in-memory copy and write it back through usp.
        usp = new UserSharedPreference(this);
        user = usp.get();

        // initView fills every field from user, so user must already be loaded at this point.
        initView();


        //改变车队类型代码
        shipperTypeArr.add("第三方物流");
        shipperTypeArr.add("车队");
        shipperTypeArr.add("个体");
        // Seeded from the stored user, so a company save made without opening the type wheel sends
        // the current type back unchanged.
        shipperTypeCode = user.getShipperType();
    }

    private void initView(){
        topBarController = new TopBarController(this);
        topBarController.setTitle("我的账户");
        topBarController.setRightText("编辑");
        topBarController.setRightButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering edit mode only unlocks the fields of the tab that is selected at that
                // moment.
                if(!isEditModel) {
                    topBarController.setRightText("保存");
                    bottomActionLayout.setVisibility(View.GONE);
                    isEditModel = true;
                    // setHint(true) also attaches text watchers, and it runs on every entry into
                    // edit mode, so each entry adds another watcher to the same EditTexts.
                    setHint(true);
                    setEnable(true);
                }else{

                    // The segment control is hidden while editing, so the selected index cannot
                    // change between the two presses. The save that runs therefore always matches
                    // the fields that were enabled.
                    if(segmentControlView.getSelectedIndex() == 0){
                        //保存个人信息
                        if(shipperEmailText.getText().length() > 0 && !StringUtil.checkIsEmail(shipperEmailText.getText().toString())) {
                            // An empty email passes. Only non-empty text that fails
                            // StringUtil.checkIsEmail is blocked, and edit mode stays on so the
                            // user can correct it.
                            ToastUtils.TShortCenter(MyAccountActivity.this, "请输入正确的邮箱格式");
                        }else{
                            saveShipperInfo();
                        }
                    }else{
                        //保存公司信息
                        saveCompanyInfo();
                    }

                }
            }
        });

        // These lookups come after the top-bar listener is registered, which works because the
        // listener only reads these fields when it is clicked.
        shipper_info_layout = (LinearLayout)findViewById(R.id.shipper_info_layout);
        company_info_layout = (ScrollView)findViewById(R.id.company_info_layout);
        bottomActionLayout = (LinearLayout)findViewById(R.id.bottom_action_layout);

        shipperAccountText = (TextView)findViewById(R.id.shipper_account_text);
        shipperAccountText.setText(user.getUserName());
        shipperNameText = (EditText)findViewById(R.id.shipper_name_text);
        shipperNameText.setText(user.getName());
        shipperNickText = (EditText)findViewById(R.id.shipper_nickname_text);
        shipperNickText.setText(user.getNickName());
        shipperEmailText = (EditText)findViewById(R.id.shipper_email_text);
        shipperEmailText.setText(user.getUserMail());
        companyNameText = (EditText)findViewById(R.id.company_name_text);
        companyNameText.setText(user.getCompanyName());
        companyTypeText = (TextView)findViewById(R.id.company_type_text);
        companyTypeText.setOnClickListener(this);
        // Only 0 and 1 have their own labels. Any other stored type value, not just 2, shows 个体.
        companyTypeText.setText(user.getShipperType() == 0 ? "第三方物流" : user.getShipperType() == 1 ? "车队" : "个体");
        contactNameText = (EditText)findViewById(R.id.company_contact_text);
        // When the stored contact is null or empty, the user's name is shown instead. A later
        // company save then sends that name as shipperContact.
        if(user.getShipperContact() != null && !user.getShipperContact().isEmpty()) {
            contactNameText.setText(user.getShipperContact());
        }else{
            contactNameText.setText(user.getName());
        }
        contactPhoneText = (EditText)findViewById(R.id.contact_phone_text);
        contactPhoneText.setText(user.getShipperPhone());
        companyRouteText = (EditText)findViewById(R.id.company_route_text);
        companyRouteText.setText(user.getShipperOftenRunRoute());
        compantAreaText = (TextView)findViewById(R.id.company_area_text);
        compantAreaText.setText(user.getShipperLocation());
        compantAreaText.setOnClickListener(this);
        compantAddressText = (EditText)findViewById(R.id.company_address_text);
        compantAddressText.setText(user.getShipperContactAddress());
        companyIntroduceText = (EditText)findViewById(R.id.company_introduce_text);
        companyIntroduceText.setText(user.getShipperCompanyIntro());
        changePhoneBtn = (Button)findViewById(R.id.change_phone);
        changePswBtn = (Button)findViewById(R.id.change_password);
        logOutBtn = (Button)findViewById(R.id.logout_btn);

        changePhoneBtn.setOnClickListener(this);
        changePswBtn.setOnClickListener(this);
        logOutBtn.setOnClickListener(this);

        segmentControlView = (SegmentControlView)findViewById(R.id.segment_control);
        // Index 0 shows the personal layout, and any other index shows the company layout. Exactly
        // one of the two is visible at a time.
        segmentControlView.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int newSelectedIndex) {

                Log.e("index",String.valueOf(newSelectedIndex));
                if(newSelectedIndex == 0){
                    shipper_info_layout.setVisibility(View.VISIBLE);
                    company_info_layout.setVisibility(View.GONE);
                }else{
                    shipper_info_layout.setVisibility(View.GONE);
                    company_info_layout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        InputMethodManager imm;
        switch (view.getId()){
            case R.id.company_type_text:
                // The pickers only open in edit mode. The soft keyboard is hidden from the decor
                // window first, so the bottom-anchored popup is not shown under an open keyboard.
                if(isEditModel) {
                    imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    }
                    showTypeWheel();
                }
                break;
            case R.id.company_area_text:
                if(isEditModel) {
                    imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    }
                    showAreaPicker();
                }
                break;
            case R.id.change_phone:
                changePhone(); //跳转到换绑手机页面
                break;
            case R.id.change_password:
                changePsw();  //跳转到修改密码页面
                break;
            case R.id.logout_btn:
                logOut();  //退出登录
                break;
            default:
                break;
        }
    }

    /**
     * Enabling touches only the selected tab's fields and hides the segment control. Disabling
     * resets the fields of both tabs and shows the control again.
     */
    private void setEnable(boolean enable){
        if(enable){
            segmentControlView.setVisibility(View.GONE);
            //编辑模式
            if(segmentControlView.getSelectedIndex() == 0){
                //个人信息模式
                shipperNameText.setEnabled(true);
                // The account label is never editable. Greying it marks it as fixed while the
                // fields around it become editable, and the non-edit branch restores the darker
                // color.
                shipperAccountText.setTextColor(Color.parseColor("#acacac"));
                shipperNickText.setEnabled(true);
                shipperEmailText.setEnabled(true);
            }
            if(segmentControlView.getSelectedIndex() == 1){
                //公司信息模式
                companyNameText.setEnabled(true);
                companyTypeText.setEnabled(true);
                contactNameText.setEnabled(true);
                contactPhoneText.setEnabled(true);
                companyRouteText.setEnabled(true);
                compantAreaText.setEnabled(true);
                compantAddressText.setEnabled(true);
                companyIntroduceText.setEnabled(true);
            }
        }else{
            //非编辑模式
            segmentControlView.setVisibility(View.VISIBLE);
            shipperAccountText.setTextColor(Color.parseColor("#353535"));

            shipperNameText.setEnabled(false);
            shipperNickText.setEnabled(false);
            shipperEmailText.setEnabled(false);

            companyNameText.setEnabled(false);
            companyTypeText.setEnabled(false);
            contactNameText.setEnabled(false);
            contactPhoneText.setEnabled(false);
            companyRouteText.setEnabled(false);
            compantAreaText.setEnabled(false);
            compantAddressText.setEnabled(false);
            companyIntroduceText.setEnabled(false);
        }
    }

    /**
     * true sets input prompts and cursor watchers on the selected tab only. false resets every
     * field of both tabs to the 未填写 placeholder. The type and area views are TextViews, so they
     * receive a hint but no watcher.
     */
    private void setHint(boolean isEmpty){
        if(isEmpty){
            if(segmentControlView.getSelectedIndex() == 0){
                shipperNameText.setHint("请输入您的姓名");
                shipperNickText.setHint("请输入昵称");
                shipperEmailText.setHint("请输入邮箱");
                setEditSelection(shipperNameText);
                setEditSelection(shipperNickText);
                setEditSelection(shipperEmailText);
            }
            if(segmentControlView.getSelectedIndex() == 1){
                companyNameText.setHint("请输入公司名称");
                companyTypeText.setHint("请选择公司所属类型");
                contactNameText.setHint("请输入公司联系人");
                contactPhoneText.setHint("请输入联系电话");
                companyRouteText.setHint("请输入公司运营路线");
                compantAreaText.setHint("请选择公司所在地区");
                compantAddressText.setHint("请输入公司详细地址");
                companyIntroduceText.setHint("请输入公司简介");
                setEditSelection(companyNameText);
                setEditSelection(contactNameText);
                setEditSelection(contactPhoneText);
                setEditSelection(companyRouteText);
                setEditSelection(compantAddressText);
                setEditSelection(companyIntroduceText);
            }
        }else{
            shipperNameText.setHint("未填写");
            shipperNickText.setHint("未填写");
            shipperEmailText.setHint("未填写");
            companyNameText.setHint("未填写");
            companyTypeText.setHint("未填写");
            contactNameText.setHint("未填写");
            contactPhoneText.setHint("未填写");
            companyRouteText.setHint("未填写");
            compantAreaText.setHint("未填写");
            compantAddressText.setHint("未填写");
            companyIntroduceText.setHint("未填写");
        }
    }

    /**
     * Before each text change, the watcher moves the cursor to the end of the field's current
     * text. The other two callbacks do nothing.
     */
    private void setEditSelection(final EditText editText){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String s = editText.getText().toString();
                editText.setSelection(s.length());
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Builds a new popup on every call and replaces the previous reference in areaPicker.
     */
    private void showAreaPicker(){
        areaPicker = new AreaPickerPopWindow(this);
        areaPicker.setCityChangeListener(new AreaPickerPopWindow.CityChangeCallBack() {
            @Override
            public void onCityChange(String province, String city, String distinct) {
                //省，市，区
                String s = TopSearchWithWhereController.subDes(province) + " " + TopSearchWithWhereController.subDes(city) + " " + TopSearchWithWhereController.subDes(distinct);
                // Picking 全国 clears the area. saveCompanyInfo then rejects the save until a real
                // area is picked.
                if (province.trim().equals("全国")) {
                    compantAreaText.setText("");
                } else {
                    // With the subDes values, a city equal to the province is dropped, and a
                    // district of 不限 is dropped. For example, province P, city P, district 不限
                    // gives "P"; P, P, D gives "P D"; P, C, 不限 gives "P C"; P, C, D gives "P C D".
                    if (TopSearchWithWhereController.subDes(city).equals(TopSearchWithWhereController.subDes(province))) {
                        if (TopSearchWithWhereController.subDes(distinct).equals("不限")) {
                            compantAreaText.setText(TopSearchWithWhereController.subDes(province));
                        } else {
                            compantAreaText.setText(TopSearchWithWhereController.subDes(province) + " " + TopSearchWithWhereController.subDes(distinct));
                        }
                    } else {
                        if (TopSearchWithWhereController.subDes(distinct).equals("不限")) {
                            compantAreaText.setText(TopSearchWithWhereController.subDes(province) + " " + TopSearchWithWhereController.subDes(city));
                        } else {
                            compantAreaText.setText(s);
                        }
                    }

                }
                // Each pick closes the popup, so one opening yields one selection.
                areaPicker.dismiss();
            }
        });
        // The popup anchors to the account label's window with bottom gravity, so it appears at
        // the bottom of the screen.
        areaPicker.showAtLocation((View) findViewById(R.id.shipper_account_text), Gravity.BOTTOM, -1, -1);
        areaPicker.setAnimationStyle(R.style.translateVertical);
    }

    //显示车队类型选择
    private void showTypeWheel(){
        // The wheel reports the chosen row index, which becomes both the type code and the label.
        // For example, item 1 sets shipperTypeCode to 1 and the text to 车队.
        shipperTypeWheel = new WheelPopuWindow(this, new WheelPopuWindow.Callback() {
            @Override
            public void callback(int item) {
                shipperTypeCode = item;
                companyTypeText.setText(shipperTypeArr.get(item));
            }
        });
        shipperTypeWheel.setAdapter(new WheelViewTextAdapter(this, shipperTypeArr));
        shipperTypeWheel.showAtLocation((View) findViewById(R.id.shipper_account_text), Gravity.BOTTOM, -1, -1);
        shipperTypeWheel.setAnimationStyle(R.style.translateVertical);
        shipperTypeWheel.setTitle("选择公司类型");
    }

    /**
     * Undoes what the first right-button press did. It is reached only from a successful save
     * response.
     */
    private void endEdit(){
        isEditModel = false;
        topBarController.setRightText("编辑");
        bottomActionLayout.setVisibility(View.VISIBLE);
        setHint(false);
        setEnable(false);
    }

    /**
     * Only sends the unbind request. Local sign-out happens in that request's success callback.
     */
    private void logOut(){
        //注销
        unBindPushPort();
    }

    private void changePhone(){
        //修改手机
        Intent intent = new Intent(this,MoreUpdatePhoneActivity.class);
        // 1000 is matched in onActivityResult to update the account label. The password screen's
        // 1001 only causes the user to be reloaded there.
        startActivityForResult(intent,1000);
    }

    private void changePsw(){
        //修改密码
        Intent i = new Intent(this,MoreUpdatePsdActivity.class);
        startActivityForResult(i,1001);
    }

    //注销，清除设备推送端口号
    private void unBindPushPort(){
        // Posts to the bindPush endpoint with an empty baidu_push_user_id for this member. Only a
        // true "result" signs the user out; an error or a false result leaves them signed in and
        // shows a toast.
        MyJsonRequest jsonRequest = new MyJsonRequest(Request.Method.POST, UrlContants.buildUrl(UrlContants.bindPush), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtils.TShortCenter(MyAccountActivity.this,"注销失败，请稍后再试");
            }
        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try{
                    if(jsonObject.getBooleanValue("result")){
                        // usp is cleared before the login screen starts, but the extra below
                        // still reads from the in-memory user, which keeps its values.
                        usp.clear();
                        Intent intent = new Intent(MyAccountActivity.this,LoginActivity.class);
                        intent.putExtra("userName",user.getUserName());
                        // Clearing the task removes this screen and the screens below it, so Back
                        // from the login screen cannot return to the account pages.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        MyAccountActivity.this.startActivity(intent);
                    }else{
                        ToastUtils.TShortCenter(MyAccountActivity.this,"注销失败，请稍后再试");
                    }

                }catch (Exception e){
                    // A parsing exception here is only printed, so the user stays on this screen
                    // still signed in.
                    e.printStackTrace();
                }
            }
        });

        // The member id and device fields travel as one JSON string in the "params" form value,
        // next to the token.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("memberId",user.getUserId());
        jsonObject.put("baidu_push_device_type","andriod");
        jsonObject.put("baidu_push_user_id","");
        jsonRequest.putParam("token",user.getToken());
        jsonRequest.putParam("params", jsonObject.toString());
        VolleyManager.addRequest(jsonRequest,null);
    }

    //保存个人信息
    private void saveShipperInfo(){
        // Only the name is required here. Nickname and email may be empty, as the email check
        // allows.
        if(shipperNameText.getText().toString().isEmpty()){
            ToastUtils.TShortCenter(MyAccountActivity.this,"请输入姓名");
            return;
        }
        progressDialog = new ProgressDialog(MyAccountActivity.this);
        progressDialog.setMessage("正在修改个人信息");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The endpoint path comes from a string resource and is passed through
        // UrlContants.buildUrl.
        jsonRequest = new MyJsonRequest(Request.Method.POST, UrlContants.buildUrl(getString(R.string.editShipperUser)), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
                ToastUtils.TShortCenter(MyAccountActivity.this, "服务器开小差了，请稍后再试");
            }
        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("editShipperUser",jsonObject.toString());
                progressDialog.dismiss();
                if(jsonObject.getBoolean("result")){
                    // The user is updated from the server's returned "value", not from the text
                    // fields, so any changes the server makes to the values are what gets stored.
                    JSONObject value = jsonObject.getJSONObject("value");

                    user.setName(value.getString("name"));
                    user.setNickName(value.getString("nickName"));
                    user.setUserMail(value.getString("userMail"));

                    // The user is written back before the broadcast is sent, so any receiver
                    // reacting to "update" can read the new data from storage.
                    usp.setObjectToPreference(user);
                    endEdit();
                    ToastUtils.TShortCenter(MyAccountActivity.this, "保存成功");
                    Intent intent = new Intent();
                    intent.setAction("update");
                    sendBroadcast(intent);
                }else {
                    // On a false result, the code is first passed to MainActivity.tokenFailure and
                    // then the server message is shown. Edit mode stays on so the user can retry.
                    MainActivity.tokenFailure(jsonObject.getInteger("code"), MyAccountActivity.this);
                    ToastUtils.TShortCenter(MyAccountActivity.this, jsonObject.getString("message"));
                }
            }
        });

        JSONObject jv = new JSONObject();
        jv.put("userId",user.getUserId());
        jv.put("name",shipperNameText.getText());
        jv.put("nickName",shipperNickText.getText());
        jv.put("userMail",shipperEmailText.getText());
        Log.e("saveUserInfoUrl",jv.toString());
        // The token is read from storage again instead of from the in-memory user, which is the
        // copy the password screen's result reloads.
        jsonRequest.putParam("token",usp.get().getToken());
        jsonRequest.putParam("params",jv.toString());
        VolleyManager.addRequest(jsonRequest, this);
    }

    //保存公司信息
    private void saveCompanyInfo(){

        // Company name, contact, phone and area are required and are checked in that order; only
        // the first missing one is reported. Route, address and intro may be left empty.
        if(companyNameText.getText().toString().isEmpty()){
            ToastUtils.TShortCenter(MyAccountActivity.this, "请输入公司名称");
            return;
        }else if(contactNameText.getText().toString().isEmpty()){
            ToastUtils.TShortCenter(MyAccountActivity.this, "请输入公司联系人");
            return;
        }else if(contactPhoneText.getText().toString().isEmpty()){
            ToastUtils.TShortCenter(MyAccountActivity.this, "请输入公司联系方式");
            return;
        }else if(compantAreaText.getText().toString().isEmpty()){
            ToastUtils.TShortCenter(MyAccountActivity.this, "请选择公司所在地区");
            return;
        }

        progressDialog = new ProgressDialog(MyAccountActivity.this);
        progressDialog.setMessage("正在修改公司信息");
        progressDialog.setCancelable(false);
        progressDialog.show();

        jsonRequest = new MyJsonRequest(Request.Method.POST, UrlContants.buildUrl(getString(R.string.editShipperCompany)), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
                ToastUtils.TShortCenter(MyAccountActivity.this, "服务器开小差了，请稍后再试");
            }
        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("editShipperCompany",jsonObject.toString());
                progressDialog.dismiss();
                if(jsonObject.getBoolean("result")){
                    // Unlike the personal save, the stored values here are copied from the text
                    // fields and the chosen type code, not from the response.
                    user.setCompanyName(companyNameText.getText().toString());
                    user.setShipperPhone(contactPhoneText.getText().toString());
                    user.setShipperType(shipperTypeCode);
                    user.setShipperContact(contactNameText.getText().toString());
                    user.setShipperOftenRunRoute(companyRouteText.getText().toString());
                    user.setShipperLocation(compantAreaText.getText().toString());
                    user.setShipperContactAddress(compantAddressText.getText().toString());
                    user.setShipperCompanyIntro(companyIntroduceText.getText().toString());
                    usp.setObjectToPreference(user);
                    endEdit();
                    ToastUtils.TShortCenter(MyAccountActivity.this, "保存成功");
                    Intent intent = new Intent();
                    intent.setAction("update");
                    sendBroadcast(intent);
                }else {
                    MainActivity.tokenFailure(jsonObject.getInteger("code"), MyAccountActivity.this);
                    ToastUtils.TShortCenter(MyAccountActivity.this, jsonObject.getString("message"));
                }
            }
        });

        JSONObject jv = new JSONObject();
        // shipperCompanyId identifies the company record. shipperType is the wheel's index, or the
        // stored type if the wheel was never used.
        jv.put("shipperCompanyId",user.getShipperCompanyId());
        jv.put("shipperName",companyNameText.getText());
        jv.put("shipperPhoneNum",contactPhoneText.getText());
        jv.put("shipperType",shipperTypeCode);
        jv.put("shipperContact",contactNameText.getText());
        jv.put("shipperOftenRunRoute",companyRouteText.getText());
        jv.put("shipperLocation",compantAreaText.getText());
        jv.put("shipperContactAddress",compantAddressText.getText());
        jv.put("shipperCompanyIntro",companyIntroduceText.getText());
        Log.e("saveCompanyInfoUrl",jv.toString());
        // The request body follows the same shape as the personal save: a token, plus a params
        // value that holds the JSON string.
        jsonRequest.putParam("token",usp.get().getToken());
        jsonRequest.putParam("params",jv.toString());
        VolleyManager.addRequest(jsonRequest, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The phone (1000) and password (1001) screens store the changed user; it is read again
        // so later saves and logout carry the new phone and password.
        user = usp.get();
        // The reload above runs for every request code and result code, including cancelled
        // screens. Only 1000 also changes a view.
        switch (requestCode){
            // 1000 is the request code used by changePhone. On RESULT_OK this expects the result
            // extras to contain "newPhoneNum" for the account label.
            case 1000:
                if(resultCode == RESULT_OK){
                    shipperAccountText.setText(data.getExtras().getString("newPhoneNum"));
                }
                break;
            default:
                break;
        }

    }
}
