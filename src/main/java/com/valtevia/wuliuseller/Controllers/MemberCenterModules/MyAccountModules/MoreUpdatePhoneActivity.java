/*
 * Validates the new number, requests an SMS code for it through the registration-code endpoint,
 * then sends the number, code, user id and token to change the login phone. Each button is
 * disabled while its request is pending, and the code button stays disabled during a 60-second
 * countdown. On success the stored user's login name is updated, the new number is returned as the
 * result and the screen closes. onDestroy cancels the countdown timer.
 */
package com.valtevia.wuliuseller.Controllers.MemberCenterModules.MyAccountModules;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valtevia.wuliuseller.Controllers.Base.BaseActivity;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.NetWorkTools.Request.MyJsonRequest;
import com.valtevia.wuliuseller.Tools.NetWorkTools.UrlContants;
import com.valtevia.wuliuseller.Tools.NetWorkTools.VolleyManager;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.UITools.TopBarController;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;
import com.valtevia.wuliuseller.Tools.Utils.Validator;

/**
 * Changes the login phone: an SMS code is sent to the new number, and the number is changed once
 * the code is confirmed. The new number goes back to the caller in "newPhoneNum".
 */
public class MoreUpdatePhoneActivity extends BaseActivity implements View.OnClickListener {
    private EditText etNewPhone, etCode;
    private Button btnGetCode, btnOk;
    private UserSharedPreference usp;
    private User user;
    /**
     * Created only after a code has been sent. onDestroy cancels it so its callbacks stop changing
     * the button.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_update_phone);
        TopBarController topBarController = new TopBarController(this);
        topBarController.setTitle("修改手机号");
        usp = new UserSharedPreference(this);
        user = usp.get();
        ((TextView) findViewById(R.id.tv_current_phone)).setText(user.getUserName());
        etNewPhone = (EditText) findViewById(R.id.et_new_phone);
        etCode = (EditText) findViewById(R.id.et_sms_code);
        btnGetCode = (Button) findViewById(R.id.btn_get_code);
        btnOk = (Button) findViewById(R.id.btn_update_phone_ok);
        btnGetCode.setOnClickListener(this);
        btnOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String phone = etNewPhone.getText().toString().trim();
        // Both buttons go through this check, so confirming also needs a well-formed number in the
        // field.
        if (!Validator.isMobile(phone)) {
            ToastUtils.TShortCenter(this, "手机号码格式不正确");
            return;
        }
        if (view.getId() == R.id.btn_get_code) {
            getSmsCode(phone);
        } else if (etCode.getText().toString().trim().isEmpty()) {
            ToastUtils.TShortCenter(this, "请填写验证码");
        } else {
            updatePhone(phone, etCode.getText().toString().trim());
        }
    }

    /**
     * Asks for an SMS code to the new number, as registration does, then counts down 60 s.
     */
    private void getSmsCode(String phone) {
        // Disabled at once so repeated taps send only one request. It is re-enabled on an error or
        // a refusal, and after a successful send only when the countdown finishes.
        btnGetCode.setEnabled(false);
        MyJsonRequest jsonRequest = new MyJsonRequest(Request.Method.POST, UrlContants.buildUrl(getString(R.string.regCode)), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                btnGetCode.setEnabled(true);
                ToastUtils.TShortCenter(MoreUpdatePhoneActivity.this, "服务器开小差了，请稍后再试");
            }
        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.getBooleanValue("result")) {
                    ToastUtils.TShortCenter(MoreUpdatePhoneActivity.this, "短信验证码已发送");
                    // Runs 60 000 ms, ticking every 1 000 ms. The label shows whole seconds by
                    // integer division, so 59 400 ms left shows "59s重新发送".
                    timer = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            btnGetCode.setText(millisUntilFinished / 1000 + "s重新发送");
                        }

                        @Override
                        public void onFinish() {
                            btnGetCode.setText("获取验证码");
                            btnGetCode.setEnabled(true);
                        }
                    }.start();
                } else {
                    btnGetCode.setEnabled(true);
                    ToastUtils.TShortCenter(MoreUpdatePhoneActivity.this, jsonObject.getString("message"));
                }
            }
        });
        JSONObject jv = new JSONObject();
        jv.put("jPhone", phone);
        jv.put("smsType", 1);
        // The body is a JSON string under "params". Unlike updatePhone, this request carries no
        // token.
        jsonRequest.putParam("params", jv.toString());
        VolleyManager.addRequest(jsonRequest, this);
    }

    private void updatePhone(final String phone, String code) {
        // Re-enabled in both callbacks so that a failed attempt can be retried.
        btnOk.setEnabled(false);
        MyJsonRequest jsonRequest = new MyJsonRequest(Request.Method.POST, UrlContants.buildUrl(getString(R.string.updatePhoneUrl)), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                btnOk.setEnabled(true);
                ToastUtils.TShortCenter(MoreUpdatePhoneActivity.this, "服务器开小差了，请稍后再试");
            }
        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                btnOk.setEnabled(true);
                if (jsonObject.getBooleanValue("result")) {
                    // The phone is the login name, so the stored account follows it for the next
                    // relogin.
                    user = usp.get();
                    user.setUserName(phone);
                    usp.setObjectToPreference(user);
                    ToastUtils.TShortCenter(MoreUpdatePhoneActivity.this, "修改成功");
                    Intent data = new Intent();
                    data.putExtra("newPhoneNum", phone);
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    MainActivity.tokenFailure(jsonObject.getIntValue("code"), MoreUpdatePhoneActivity.this);
                    ToastUtils.TShortCenter(MoreUpdatePhoneActivity.this, jsonObject.getString("message"));
                }
            }
        });
        JSONObject jv = new JSONObject();
        jv.put("userId", user.getUserId());
        jv.put("jPhone", phone);
        jv.put("smsCode", code);
        // The token is sent as its own parameter next to "params", not inside the JSON.
        jsonRequest.putParam("token", user.getToken());
        jsonRequest.putParam("params", jv.toString());
        VolleyManager.addRequest(jsonRequest, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            // Stops the countdown so onTick and onFinish no longer change the button after the
            // screen is destroyed.
            timer.cancel();
        }
    }
}
