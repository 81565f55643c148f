/*
 * Collects a shipper's company details, checks the required fields and posts them with the saved
 * user's id and token. On success it copies the company and shipper fields from the server's reply
 * into the shared User, saves it, and opens the main screen in a fresh task. onCreate must run
 * first: it loads the User from UserSharedPreference and binds the views that onClick reads. The
 * click handler, the two Volley listeners and onDestroy share the progress dialog, the pending
 * request and the User.
 */
package com.valtevia.wuliuseller.Controllers.LoginAndOutModules;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valtevia.wuliuseller.Tools.NetWorkTools.Request.MyJsonRequest;
import com.valtevia.wuliuseller.Tools.NetWorkTools.UrlContants;
import com.valtevia.wuliuseller.Tools.NetWorkTools.VolleyManager;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.Utils.StringUtil;
import com.valtevia.wuliuseller.Controllers.Base.BaseActivity;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.Tools.ServiceTools.UpdateService;

public class CompanyInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shown for every Volley error, whatever its cause; server-reported failures show the server's
     * own message instead.
     */
    private String message = "连接超时";
    EditText companyName;
    String s_companyName;
    EditText shipperContactAddress;
    String s_shipperContactAddress;
    EditText shipperOftenRunRoute;
    String s_shipperOftenRunRoute;
    EditText shipperContact;
    String s_shipperContact;
    EditText shipperPhoneNum;
    String s_shipperPhoneNum;
    private Button companyInfoOk;
    private ProgressDialog loginProgress;
    MyJsonRequest jsonRequest;
    private UserSharedPreference usp;
    /**
     * Replaced in onCreate by the stored user, whose userId and token go into the request; the
     * reply's fields are then written into this same object before it is saved.
     */
    private User user = new User();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and returns true, so the event is consumed and the default
        // handling never runs; every other key goes to the superclass.
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CompanyInfoActivity.this.finish();

        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_info);
        usp = new UserSharedPreference(this);
        // Loaded before any click can happen, so the user id and token are in place when the
        // request is built.
        user=usp.get();
        Log.i("user",user.toString());
        companyName= (EditText) findViewById(R.id.company_name);
        shipperContactAddress= (EditText) findViewById(R.id.shipper_contact_address);
        shipperOftenRunRoute= (EditText) findViewById(R.id.shipper_often_run_route);
        shipperContact= (EditText) findViewById(R.id.shipper_contact);
        shipperPhoneNum= (EditText) findViewById(R.id.shipper_phone_num);
        usp = new UserSharedPreference(this);
        companyInfoOk= (Button) findViewById(R.id.company_info_ok);
        companyInfoOk.setOnClickListener(this);

    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击确定按钮
            case R.id.company_info_ok:
                //点击后键盘消失
                if (CompanyInfoActivity.this.getCurrentFocus() != null)
                    ((InputMethodManager) getSystemService(CompanyInfoActivity.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(CompanyInfoActivity.this.getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);

                s_companyName = companyName.getText().toString();
                s_shipperContactAddress = shipperContactAddress.getText().toString();
                s_shipperOftenRunRoute = shipperOftenRunRoute.getText().toString();
                s_shipperContact = shipperContact.getText().toString();
                s_shipperPhoneNum = shipperPhoneNum.getText().toString();
                // Checks run in order (name, address, contact, phone). The first empty field shows
                // a toast, and break leaves the switch before anything is sent. The often-run
                // route is not checked, so it may be posted as an empty string.
                if (s_companyName == null || "".equals(s_companyName)) {
                    Toast.makeText(getApplicationContext(), "请填写公司名称", Toast.LENGTH_SHORT).show();
                    companyName.setFocusable(true);
                    break;
                }
                if (s_shipperContactAddress == null || "".equals(s_shipperContactAddress)) {
                    Toast.makeText(getApplicationContext(), "请填写公司地址", Toast.LENGTH_SHORT).show();
                    shipperContactAddress.setFocusable(true);
                    break;
                }
                if (s_shipperContact == null || "".equals(s_shipperContact)) {
                    Toast.makeText(getApplicationContext(), "请填写联系人", Toast.LENGTH_SHORT).show();
                    shipperContact.setFocusable(true);
                    break;
                }
                if (s_shipperPhoneNum == null || "".equals(s_shipperPhoneNum)) {
                    Toast.makeText(getApplicationContext(), "请填写联系电话", Toast.LENGTH_SHORT).show();
                    shipperPhoneNum.setFocusable(true);
                    break;
                }
                // One dialog is reused across clicks. Making it non-cancelable keeps it on screen
                // until a listener dismisses it, which blocks repeat taps while the request is in
                // flight.
                if (loginProgress == null) {
                    loginProgress = new ProgressDialog(CompanyInfoActivity.this);
                }
                loginProgress.setMessage("加载中");
                loginProgress.setCancelable(false);
                loginProgress.show();

                // Serialised as one JSON string and sent as the "params" form field, next to a
                // separate "token" field.
                JSONObject jv = new JSONObject();
                jv.put("userId", user.getUserId());
                jv.put("companyName", s_companyName);
                jv.put("shipperContactAddress", s_shipperContactAddress);
                jv.put("shipperOftenRunRoute", s_shipperOftenRunRoute);
                jv.put("shipperContact", s_shipperContact);
                jv.put("shipperPhoneNum", s_shipperPhoneNum);
                Log.i("createCompanyParams", jv.toString());

                jsonRequest = new MyJsonRequest(Request.Method.POST, UrlContants.buildUrl(getString(R.string.shipperCreateCompany)), new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (loginProgress != null) {
                            loginProgress.dismiss();
                        }
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    }

                }, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.i("CompanyInfo_success_jsonObject", jsonObject.toString());
                        // Only the literal "false" counts as failure. A missing result (null) or
                        // any other value falls through to the success branch.
                        String r = jsonObject.getString("result");
                        if (r != null && r.equals("false")) {
                            String msg = jsonObject.getString("message");
                            if (loginProgress != null) {
                                loginProgress.dismiss();
                            }
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                        } else {
                            // The reply nests JSON inside strings. "value" is a JSON array string
                            // whose element 0 holds memberId, companyId, companyName and a
                            // "frontCompany" string. That string in turn holds a
                            // "tmsMemberShipper" string, so each level is parsed separately before
                            // its fields are read.
                            String value = jsonObject.getString("value");
                            JSONArray valueArr = JSON.parseArray(value);
                            JSONObject v = valueArr.getJSONObject(0);
                            JSONObject frontCompany = JSON.parseObject(v.getString("frontCompany"));
                            JSONObject tmsMemberShipper = JSON.parseObject(frontCompany.getString("tmsMemberShipper"));
                            //存入user
                            user.setMemberId(StringUtil.filter(v.getString("memberId")));
                            user.setCompanyId(v.getInteger("companyId"));
                            user.setCompanyName(StringUtil.filter(v.getString("companyName")));
                            user.setShipperHeader(StringUtil.filter(tmsMemberShipper.getString("shipperHeaderImg")));
                            user.setShipperName(StringUtil.filter(tmsMemberShipper.getString("shipperName")));
                            user.setShipperContact(StringUtil.filter(tmsMemberShipper.getString("shipperContact")));
                            user.setShipperPhone(StringUtil.filter(tmsMemberShipper.getString("shipperPhoneNum")));
                            user.setShipperContactAddress(StringUtil.filter(tmsMemberShipper.getString("shipperContactAddress")));
                            user.setShipperCompanyId(tmsMemberShipper.getInteger("shipperCompanyId"));
                            // Saved before enterMain so the main screen reads the updated company
                            // and shipper data.
                            usp.setObjectToPreference(user);
                            enterMain();
                        }
                    }
                });
                jsonRequest.putParam("token", user.getToken());
                jsonRequest.putParam("params", jv.toString());
                VolleyManager.addRequest(jsonRequest, this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // A cancelled Volley request delivers to neither listener, so neither listener touches the
        // dialog or starts the main screen after this activity is gone.
        if (jsonRequest != null)
            jsonRequest.cancel();
        super.onDestroy();
    }


    //进入主页面
    protected void enterMain() {
        Log.e("EnterMain", "Enter Main");

        Intent intent = new Intent(CompanyInfoActivity.this, MainActivity.class);
        // Dismissed only while it is showing, before the activity hands off to the main screen.
        if (null != loginProgress && true == loginProgress.isShowing()) {
            loginProgress.dismiss();
        }
        // NEW_TASK together with CLEAR_TASK wipes the existing task, including this screen, so
        // pressing back from the main screen does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // The update service starts after the main screen has been launched.
        startService(new Intent(CompanyInfoActivity.this, UpdateService.class));
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }


}
