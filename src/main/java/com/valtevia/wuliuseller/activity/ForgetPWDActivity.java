/*
 * Drives the forgot-password screen through two server calls that share one request field. The
 * verify-code button checks the phone format, disables itself and posts the phone number. Any
 * reply then starts a 60-second countdown before the button can be used again. The OK button
 * validates the phone, code and both password fields, then findPsd posts the phone, the SMS code
 * and an MD5 hash of the new password. Both requests carry the token of the user saved in
 * UserSharedPreference, and onDestroy cancels the pending request and the timer.
 */
package com.valtevia.wuliuseller.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valtevia.wuliuseller.NetService.Request.MyJsonRequest;
import com.valtevia.wuliuseller.NetService.UrlContants;
import com.valtevia.wuliuseller.NetService.VolleyManager;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.SharedPreferenceHelper.UserSharedPreference;
import com.valtevia.wuliuseller.Ui.DialogErrorMsg;
import com.valtevia.wuliuseller.Utils.MD5;
import com.valtevia.wuliuseller.Utils.Validator;
import com.valtevia.wuliuseller.common.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class ForgetPWDActivity extends BaseActivity implements OnClickListener {


    private ImageView ivFindPwdBack;
    private TextView findPwdBack;
    private EditText edPhoneNumber;// 手机号码
    private EditText edCode;// 验证码
    private EditText newPsd;
    private EditText newPsdConfirm;
    private Button btnGetVerifyCode, btnSure, btnCancel;
    private String psd;
    private String psd_confirm;
    TextView msg1, msg2;
    MyJsonRequest jsonRequest;
    private CountDownTimer countDownTimer;

    /**
     * Shown for any network error on the password-reset request.
     */
    private String message = "连接超时，登录失败";

    private Map data = new HashMap();
    /**
     * One helper is reused for local validation messages and for messages the server sends back.
     */
    DialogErrorMsg dialogErrorMsg = new DialogErrorMsg();
    UserSharedPreference usp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);


        ivFindPwdBack = (ImageView) findViewById(R.id.back);
        findPwdBack = (TextView) findViewById(R.id.back_text);

        edPhoneNumber = (EditText) findViewById(R.id.phone);
        edCode = (EditText) findViewById(R.id.code);
        newPsd = (EditText) findViewById(R.id.new_password);
        newPsdConfirm = (EditText) findViewById(R.id.new_password2);
        btnGetVerifyCode = (Button) findViewById(R.id.getVerifyCode);
        btnSure = (Button) findViewById(R.id.ok);
        btnCancel = (Button) findViewById(R.id.cancel);

        btnGetVerifyCode.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);


        msg1 = (TextView) findViewById(R.id.msg1);
        msg2 = (TextView) findViewById(R.id.msg2);

        // 点击返回按钮关闭当前页面
        ivFindPwdBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ForgetPWDActivity.this.finish();
            }
        });
        findPwdBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ForgetPWDActivity.this.finish();
            }
        });
        // Both request builders read the token from this preference store, so it must exist before
        // any click is handled.
        usp = new UserSharedPreference(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getVerifyCode:
                //检测手机格式
                boolean right = false;
                // right stays false when the field or its text is null as well as when the format
                // check fails. All three cases show the same dialog and break before any request
                // is built.
                if (null != edPhoneNumber && null != edPhoneNumber.getText()) {
                    if (Validator.isMobile(edPhoneNumber.getText().toString().trim())) {
                        right = true;
                    }
                } else {
                    Log.e("phone-num","phone is null");
                }
                if (right == false) {
                    dialogErrorMsg.startDialogErrorMsg(ForgetPWDActivity.this, "手机号码格式不正确");
                    break;
                }


                // Disabled before sending to stop duplicate requests. It is re-enabled by the
                // error listener or, after any reply, when the countdown finishes.
                btnGetVerifyCode.setEnabled(false);

                jsonRequest = new MyJsonRequest(Request.Method.POST, UrlContants
                        .buildUrl(getString(R.string.findPwdVerifyCodeUrl)), new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        Toast.makeText(getApplicationContext(), "连接超时,请重试.", Toast.LENGTH_SHORT).show();
                        btnGetVerifyCode.setEnabled(true);
                    }

                }, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.i("login", jsonObject.toString());
                        boolean result = jsonObject.getBoolean("result");
                        if (result == true)
                            dialogErrorMsg.startDialogErrorMsg(ForgetPWDActivity.this, "我们将通过400+号码拨打您的电话，请注意接听");
                        else
                            dialogErrorMsg.startDialogErrorMsg(ForgetPWDActivity.this, jsonObject.getString("message"));
                        // Starts after every server reply, whether or not the result is true. It
                        // runs 60000 ms in 1000 ms ticks, and the label shows the whole seconds
                        // left: with 45000 ms left it reads "45s重新发送". Each tick disables the
                        // button again, and onFinish restores the label and re-enables it.
                        countDownTimer = new CountDownTimer(60000, 1000) {
                            @Override
                            public void onTick(long mi) {
                                btnGetVerifyCode.setText((mi / 1000) + "s重新发送");
                                btnGetVerifyCode.setEnabled(false);
                            }
                            @Override
                            public void onFinish() {
                                btnGetVerifyCode.setText("重新获取");
                                btnGetVerifyCode.setEnabled(true);

                            }
                        }.start();

                    }
                });
                // The token comes from the saved user at send time, so it is whatever the
                // preference holds when the button is pressed.
                jsonRequest.putParam("token", usp.get().getToken());
                JSONObject jv = new JSONObject();
                // The phone number is trimmed the same way the format check trimmed it.
                jv.put("jPhone", edPhoneNumber.getText().toString().trim());
                jsonRequest.putParam("params", jv.toString());
                VolleyManager.addRequest(jsonRequest, this);
                break;
            case R.id.cancel:
                finish();
                break;
            case R.id.ok:
                boolean allright = true;


                //手机号校验
                if (edPhoneNumber.getText().toString().trim().equals("")) {
                    dialogErrorMsg.startDialogErrorMsg(ForgetPWDActivity.this, "请填写手机号码");
                    allright = false;

                } else if (!Validator.isMobile(edPhoneNumber.getText().toString().trim())) {
                    dialogErrorMsg.startDialogErrorMsg(ForgetPWDActivity.this, "手机号码格式不正确");
                    allright = false;
                } else if (edCode.getText().toString().trim().equals("")) {
                    dialogErrorMsg.startDialogErrorMsg(ForgetPWDActivity.this, "请填写验证码");
                    allright = false;
                }
                String a = newPsd.getText().toString();
                String nn = newPsdConfirm.getText().toString();

                if (a.trim().equals("")) {
                    dialogErrorMsg.startDialogErrorMsg(ForgetPWDActivity.this, "新密码不能为空");
                    break;
                }
                if (nn.trim().equals("")) {
                    dialogErrorMsg.startDialogErrorMsg(ForgetPWDActivity.this, "确认密码不能为空");
                    break;
                }


                psd = a.trim();
                // Length is checked after trimming: "  12345 " becomes "12345" (5 characters) and
                // is rejected.
                if (psd.length() < 6) {
                    dialogErrorMsg.startDialogErrorMsg(ForgetPWDActivity.this, "密码最低6位");
                    break;
                }
                psd_confirm = nn.trim();
                // Both entries are compared after trimming, so values that differ only in
                // surrounding spaces still match.
                if (!psd_confirm.equals(psd)) {
                    dialogErrorMsg.startDialogErrorMsg(ForgetPWDActivity.this, "两次密码不同,请重新输入");
                    break;
                }
                if (allright) {
                    findPsd(edPhoneNumber.getText().toString(), psd);

                }
                break;
            default:
                break;
        }

    }

    /**
     * The phone number and SMS code are read straight from the input fields. The new password is
     * sent only as the MD5 hash from getMD5ofStr, not as plain text.
     */
    protected void findPsd(String memberId, String pwdNew) {

        jsonRequest = new MyJsonRequest(Request.Method.POST, UrlContants.buildUrl(getString(R.string.findPwdUrl)), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }

        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("login", jsonObject.toString());
                // On true, the dialog's button closes this screen. Otherwise the server's message
                // is shown, and its button only closes the dialog, so the user can correct the
                // input and retry.
                boolean result = jsonObject.getBoolean("result");
                if (result==true){
                    AlertDialog.Builder builder = new AlertDialog.Builder(ForgetPWDActivity.this);
                    builder.setMessage("您已成功修改密码");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            ForgetPWDActivity.this.finish();
                        }
                    });
                    builder.create();
                    builder.show();
                }else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(ForgetPWDActivity.this);
                    builder.setMessage(jsonObject.getString("message"));
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    });
                    builder.create();
                    builder.show();
                }
            }
        });
        jsonRequest.putParam("token", usp.get().getToken());
        JSONObject jv = new JSONObject();
        jv.put("jPhone", edPhoneNumber.getText().toString().trim());
        jv.put("userPass", new MD5().getMD5ofStr(pwdNew));
        // Unlike the phone number, the code is sent without trimming.
        jv.put("smsCode", edCode.getText().toString());
        jsonRequest.putParam("params", jv.toString());
        VolleyManager.addRequest(jsonRequest, this);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        // Without these cancels, a late reply could open dialogs and the timer would keep updating
        // the button after the activity is destroyed.
        super.onDestroy();
        if (null != jsonRequest)
            jsonRequest.cancel();
        if (null != countDownTimer)
            countDownTimer.cancel();
    }

}
