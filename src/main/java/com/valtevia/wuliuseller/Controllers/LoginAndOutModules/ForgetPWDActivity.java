/*
 * Runs the forgot-password screen: the user requests an SMS or voice verification code for a phone
 * number, then submits the code with a new password to reset it. onClick checks the inputs and
 * sends them to getSmsCode or findPsd. Each of these builds a POST MyJsonRequest whose body is one
 * JSON string under the "params" key, and queues it through VolleyManager. Both methods store
 * their request in the shared jsonRequest field, and the code timers live in smsTimer and
 * voiceTimer, so onDestroy can cancel the latest request and any running countdown.
 */
package com.valtevia.wuliuseller.Controllers.LoginAndOutModules;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valtevia.wuliuseller.Controllers.Base.BaseActivity;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.NetWorkTools.Request.MyJsonRequest;
import com.valtevia.wuliuseller.Tools.NetWorkTools.UrlContants;
import com.valtevia.wuliuseller.Tools.NetWorkTools.VolleyManager;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.UITools.DialogErrorMsg;
import com.valtevia.wuliuseller.Tools.UITools.MyDialogFragmentCommon;
import com.valtevia.wuliuseller.Tools.Utils.MD5;
import com.valtevia.wuliuseller.Tools.Utils.OmnipotentUtils;
import com.valtevia.wuliuseller.Tools.Utils.Validator;

import java.util.HashMap;
import java.util.Map;

/**
 * One listener serves the SMS button, the voice-code text, Cancel and OK. The two back views get
 * their own anonymous listeners that only close the screen.
 */
public class ForgetPWDActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds only the most recent request from either getSmsCode or findPsd, because each call
     * overwrites it. This is the request onDestroy cancels.
     */
    MyJsonRequest jsonRequest;
    private ImageView ivFindPwdBack;
    private TextView findPwdBack;
    private Button btnSure;
    private Button btnGetVerifyCode;
    private Button btnCancel;
    private EditText edPhoneNumber;
    private EditText edCode;
    private EditText newPsd;
    private EditText newPsdConfirm;
    private ProgressDialog progressDialog;
    /**
     * Stays null until a successful SMS-code response starts it, so onDestroy checks it for null
     * before cancelling.
     */
    private CountDownTimer smsTimer;
    private CountDownTimer voiceTimer;
    /**
     * Set only after the OK branch in onClick trims the inputs, and only if the earlier password
     * checks pass.
     */
    private String psd;
    private String psd_confirm;
    TextView msg1;
    TextView msg2;
    private TextView voiceText;
    UserSharedPreference usp;
    /**
     * Shown as a toast when the reset request in findPsd fails with a network error.
     */
    private String message = "连接超时，登录失败";
    private Map data = new HashMap();
    DialogErrorMsg dialogErrorMsg = new DialogErrorMsg();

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
        voiceText=(TextView)findViewById(R.id.voiceCode);
        voiceText.setOnClickListener(this);
        // The back icon and the back text each close the activity without sending any request.
        ivFindPwdBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        findPwdBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        // findPsd reads the stored user's id from this, so it must be created here before OK can
        // be pressed.
        usp = new UserSharedPreference(this);

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // VdsAgent.onClick receives every click before the id switch runs.
        VdsAgent.onClick(this, v);
        // The SMS button and the voice-code text share getSmsCode, told apart by type 1 or 2.
        switch (v.getId()) {
            case R.id.getVerifyCode:
                getSmsCode(1);
                break;
            case R.id.voiceCode:
                getSmsCode(2);
                break;
            case R.id.cancel:
                finish();
                break;
            case R.id.ok:
                // The phone and code checks only clear allright and do not break. The password
                // checks below therefore still run, and the request is sent only if allright is
                // still true at the end.
                boolean allright = true;
                if (edPhoneNumber.getText().toString().trim().equals("")) {
                    DialogErrorMsg.startDialogErrorMsg(this, "请填写手机号码", "提示");
                    allright = false;
                } else if (!Validator.isMobile(edPhoneNumber.getText().toString().trim())) {
                    DialogErrorMsg.startDialogErrorMsg(this, "手机号码格式不正确", "提示");
                    allright = false;
                } else if (edCode.getText().toString().trim().equals("")) {
                    DialogErrorMsg.startDialogErrorMsg(this, "请填写验证码", "提示");
                    allright = false;
                }
                String newPsdInput = newPsd.getText().toString();
                String confirmPsdInput = newPsdConfirm.getText().toString();
                // Each password check shows its own dialog and breaks out of the switch, so
                // findPsd is never reached.
                if (newPsdInput.trim().equals("")) {
                    DialogErrorMsg.startDialogErrorMsg(this, "新密码不能为空", "提示");
                    break;
                } else if (confirmPsdInput.trim().equals("")) {
                    DialogErrorMsg.startDialogErrorMsg(this, "确认密码不能为空", "提示");
                    break;
                }
                // Length is counted after trimming. For example, "  abc12 " becomes "abc12", which
                // has 5 characters and is rejected.
                psd = newPsdInput.trim();
                if (psd.length() < 6) {
                    DialogErrorMsg.startDialogErrorMsg(this, "密码最低6位", "提示");
                    break;
                }
                psd_confirm = confirmPsdInput.trim();
                // Both values are compared after trimming, so "abc123" and "abc123 " count as
                // equal.
                if (!psd_confirm.equals(psd)) {
                    DialogErrorMsg.startDialogErrorMsg(this, "两次密码不同,请重新输入", "提示");
                    break;
                }
                if (allright) {
                    findPsd(edPhoneNumber.getText().toString(), psd);
                }

        }
    }

    /**
     * Checks the phone number before any network call. Invalid input only shows a dialog and
     * leaves the buttons enabled.
     */
    private void getSmsCode(final int type) {//1:短信验证 2：语音验证发送
        boolean right = false;
        if (edPhoneNumber != null && edPhoneNumber.getText() != null) {
            if (Validator.isMobile(edPhoneNumber.getText().toString().trim())) {
                right = true;
            }
        } else {
            Log.e("phone-num", "phone is null");
        }
        if (!right) {
            DialogErrorMsg.startDialogErrorMsg(ForgetPWDActivity.this, "手机号码格式不正确", "提示");
        } else {
            // Only the control matching type is disabled. It stays disabled until the error
            // listener, a failed result or its timer's onFinish enables it again.
            if (type == 1)
                btnGetVerifyCode.setEnabled(false);
            if (type == 2)
                voiceText.setEnabled(false);
            jsonRequest = new MyJsonRequest(Request.Method.POST, UrlContants.buildUrl(getString(R.string.findPwdVerifyCodeUrl)), new Response
                    .ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network error, both code controls are enabled again, whichever type was
                    // requested.
                    DialogErrorMsg.startDialogErrorMsg(ForgetPWDActivity.this, "服务器开小差了，请稍后再试", "提示");
                    btnGetVerifyCode.setEnabled(true);
                    voiceText.setEnabled(true);
                }
            }, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(final JSONObject res) {
                    Log.i("login", res.toString());
                    // The server reply is expected to carry a boolean "result" and a "message". On
                    // success the message is shown with a title that depends on type.
                    boolean result = res.getBoolean("result");
                    String msg = res.getString("message");
                    if (result) {
                        DialogErrorMsg.startDialogErrorMsg(ForgetPWDActivity.this,
                                msg, type == 1 ? "短信验证码已发送" : "语音验证码已发送");
                        if (type == 1)
                            smsTimer = new CountDownTimer(60000, 1000) {

                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // Integer division turns the milliseconds into whole seconds.
                                    // For example, 45300 ms left shows as 45.
                                    btnGetVerifyCode.setText(millisUntilFinished / 1000 + "s重新发送");
                                    btnGetVerifyCode.setTextColor(Color.parseColor("#acacac"));
                                }

                                @Override
                                public void onFinish() {
                                    btnGetVerifyCode.setText("获取短信验证码");
                                    btnGetVerifyCode.setEnabled(true);
                                    btnGetVerifyCode.setTextColor(Color.parseColor("#445c95"));
                                }
                            }.start();
                        if (type == 2)
                            voiceTimer = new CountDownTimer(20000, 1000) {

                                @Override
                                public void onTick(long millisUntilFinished) {
                                    voiceText.setText(millisUntilFinished / 1000 + "s重新发送");
                                    voiceText.setTextColor(Color.parseColor("#acacac"));
                                }

                                @Override
                                public void onFinish() {
                                    voiceText.setText("收不到短信？试试语音验证码");
                                    voiceText.setEnabled(true);
                                    voiceText.setTextColor(Color.parseColor("#445c95"));
                                }
                            }.start();

                    } else {
                        // A false result enables both controls again and shows the server's
                        // message.
                        voiceText.setEnabled(true);
                        DialogErrorMsg.startDialogErrorMsg(ForgetPWDActivity.this, msg, "提示");
                        btnGetVerifyCode.setEnabled(true);
                    }
                }
            });
            // The body sends the trimmed phone as jPhone and the type as smsType. It is serialized
            // to a string and sent as the single "params" parameter.
            JSONObject jv = new JSONObject();
            jv.put("jPhone", edPhoneNumber.getText().toString().trim());
            jv.put("smsType", type);
            Log.i("jsonObj", jv.toString());
            jsonRequest.putParam("params", jv.toString());
            VolleyManager.addRequest(jsonRequest, this);
        }

    }

    /**
     * Sends the reset request. The phone is read again from its field, and pwdNew is the trimmed
     * password checked in onClick.
     */
    protected void findPsd(final String memberId, final String pwdNew) {
        // Stops repeated submissions while the request is in flight. Both the error and response
        // listeners make the button clickable again.
        btnSure.setClickable(false);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在修改密码");
        // The dialog cannot be dismissed by the user and closes only when a listener responds.
        progressDialog.setCancelable(false);
        VdsAgent.showDialog(progressDialog);
        jsonRequest = new MyJsonRequest(Request.Method.POST, UrlContants.buildUrl(getString(R.string.findPwdUrl)), new Response
                .ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                btnSure.setClickable(true);
                progressDialog.dismiss();
                Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
                VdsAgent.showToast(toast);
            }
        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject res) {
                Log.i("login", res.toString());
                btnSure.setClickable(true);
                progressDialog.dismiss();
                // On a true result, the user must confirm the success dialog, and that click
                // closes the activity.
                boolean result = res.getBoolean("result");
                if (result) {
                    MyDialogFragmentCommon myDialogFragmentCommon = new MyDialogFragmentCommon("修改密码成功，请牢记您的新密码");
                    myDialogFragmentCommon.setClickInvent(new MyDialogFragmentCommon.ClickMessage() {
                        @Override
                        public void onClickInvent() {
                            finish();
                        }
                    });
                    VdsAgent.showDialogFragment(myDialogFragmentCommon, getSupportFragmentManager(), "MyDialogFragmentCommon");
                } else {
                    // If the server message is empty, a fixed fallback text is shown instead.
                    MyDialogFragmentCommon myDialogFragmentCommon = new MyDialogFragmentCommon(OmnipotentUtils.stringNotNull(res.getString("message"))
                            ? res.getString("message") : "未知错误");
                    myDialogFragmentCommon.setClickInvent(new MyDialogFragmentCommon.ClickMessage() {
                        @Override
                        public void onClickInvent() {
                            btnSure.setClickable(true);
                            progressDialog.dismiss();
                        }
                    });
                    VdsAgent.showDialogFragment(myDialogFragmentCommon, getSupportFragmentManager(), "MyDialogFragmentCommon");
                }
            }
        });
        // jPhone is trimmed, but smsCode is sent as typed, without trimming.
        JSONObject jv = new JSONObject();
        jv.put("jPhone", edPhoneNumber.getText().toString().trim());
        // userId comes from the stored user record, which usp.get() returns.
        jv.put("userId", usp.get().getUserId());
        // Only the MD5 hash of the new password is put in the body.
        jv.put("userPass", new MD5().getMD5ofStr(pwdNew));
        jv.put("smsCode", edCode.getText().toString());
        jsonRequest.putParam("params", jv.toString());
        VolleyManager.addRequest(jsonRequest, this);
    }

    /**
     * Only calls the superclass. It adds no behaviour of its own.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Only calls the superclass, like onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the pending request and both timers keeps their callbacks from updating views
        // or showing dialogs after the activity is destroyed.
        if (jsonRequest != null) {
            jsonRequest.cancel();
        }
        if (smsTimer != null) {
            smsTimer.cancel();
        }
        if (voiceTimer != null) {
            voiceTimer.cancel();
        }
    }

}
