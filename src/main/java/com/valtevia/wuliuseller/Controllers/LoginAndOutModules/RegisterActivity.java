/*
 * Runs the shipper sign-up screen: it checks the form, asks the server for an SMS or voice
 * verification code, posts the registration and, on success, swaps the form for a success view. A
 * top-bar action instead logs in with a fixed demo account. That path fills a User from the login
 * reply, stores it through UserSharedPreference and picks the next screen from how many company
 * memberships came back. Every server call is a MyJsonRequest queued on VolleyManager, with its
 * JSON body under a single "params" key. The requests and both countdown timers are kept in fields
 * so onDestroy can cancel them.
 */
package com.valtevia.wuliuseller.Controllers.LoginAndOutModules;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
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
import com.valtevia.wuliuseller.Tools.ServiceTools.UpdateService;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.UITools.DialogErrorMsg;
import com.valtevia.wuliuseller.Tools.UITools.TopBarController;
import com.valtevia.wuliuseller.Tools.Utils.MD5;
import com.valtevia.wuliuseller.Tools.Utils.Validator;

import roboguice.inject.InjectView;

/**
 * Implements OnClickListener so one onClick switch serves the verify-code, voice-code, submit,
 * agreement and success buttons that setupViews registers.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * RoboGuice injects these two containers, while setupViews looks up every other view; a
     * successful registration hides the first and shows the second.
     */
    @InjectView(R.id.register_info_view)
    private LinearLayout register_info_view;
    @InjectView(R.id.register_success_view)
    private LinearLayout register_success_view;
    private Button register_success_btn;
    TextView getVerifyCode;
    EditText shipperName;
    EditText phone;
    EditText smsCode;
    EditText userPass;
    EditText introducer;
    EditText userPass_confirm;
    TextView agarement;
    User user;
    /**
     * Toast text used only when the demo login request fails at the network level.
     */
    private String message = "连接超时，自动登录失败";
    UserSharedPreference usp;
    /**
     * Each request field is replaced on every new send, so only the latest request of each kind is
     * held and cancelled in onDestroy.
     */
    MyJsonRequest verRequest;
    MyJsonRequest regRequest;
    MyJsonRequest jsonRequest;
    private TopBarController topBarController;
    private LinearLayout voiceText;
    private TextView voiceRight;
    private TextView voiceLeft;
    Button submit_update;
    /**
     * Device id read in onCreate and sent as userImel with the demo login.
     */
    String miei;
    private ProgressDialog loginProgress;
    /**
     * Timers are kept so onDestroy can stop them before they update views of a finished screen.
     */
    private CountDownTimer smsTimer;
    private CountDownTimer voiceTimer;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back closes the screen directly and returns true, so the base class never sees the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        usp = new UserSharedPreference(RegisterActivity.this);
        user = new User();

        // Read before setupViews so miei is ready before any button can fire the demo login.
        TelephonyManager telephonemanage = (TelephonyManager)this.getSystemService(TELEPHONY_SERVICE);
        miei = telephonemanage.getDeviceId();
        setupViews();

        topBarController = new TopBarController(this);
        topBarController.setTitle("注册");
        topBarController.setRightText("我要体验");
        topBarController.setRightTextColor("#445c95");
        // The right top-bar text starts a login with a fixed demo account instead of registering.
        topBarController.setRightButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Not cancelable, so the screen stays blocked until one of the response callbacks
                // dismisses it.
                loginProgress = new ProgressDialog(RegisterActivity.this);
                loginProgress.setMessage("正在登录中");
                loginProgress.setCancelable(false);
                loginProgress.show();
                final JSONObject jv = new JSONObject();
                // The password goes out as the MD5 helper's hash, and the same hash is stored as
                // nomd5 once the login succeeds.
                jv.put("userName","13800000000");
                jv.put("pwd",new MD5().getMD5ofStr("DEMO_PASSWORD"));
                jv.put("userImel",miei);
                jv.put("phoneModels", android.os.Build.MODEL);
                jv.put("versionNO", android.os.Build.VERSION.RELEASE);

                jsonRequest = new MyJsonRequest(Request.Method.POST,
                        UrlContants.buildUrl(getString(R.string.loginUrl)),
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                // The response listener dismisses this dialog too, and the other
                                // exit paths check isShowing before dismissing it.
                                if (loginProgress != null)
                                    loginProgress.dismiss();
                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                            }
                        }, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {

                        loginProgress.dismiss();
                        // A result that is not true shows the server's message and leaves the user
                        // on this screen.
                        if (!jsonObject.getBooleanValue("result")) {
                            Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        } else {

                            JSONObject value = jsonObject.getJSONObject("value");
                            // members and user arrive as JSON text inside value and are parsed a
                            // second time; when members parses to null, control goes to the
                            // no-company branch below.
                            JSONArray membersArr = com.alibaba.fastjson.JSON.parseArray(value.getString("members"));
                            //Active User
                            JSONObject userObj = com.alibaba.fastjson.JSON.parseObject(value.getString("user"));
                            // User identity fields are copied only when a user object is present,
                            // while the hash and token are always set.
                            if(userObj!=null){

                                user.setUserId(userObj.getInteger("userId"));
                                user.setName(userObj.getString("name"));
                                user.setUserName(userObj.getString("userName"));
                                user.setNickName(userObj.getString("nickName"));
                                user.setUserMail(userObj.getString("userMail"));
                            }
                            user.setNomd5(new MD5().getMD5ofStr("DEMO_PASSWORD"));
                            user.setToken(value.getString("token"));
                            if (membersArr != null) {
                                user.setCompanyArrStr(membersArr.toString());
                                // Exactly one membership: fields are copied level by level from
                                // member to frontCompany to tmsMemberShipper, and each level is
                                // guarded. For example, a frontCompany without tmsMemberShipper
                                // sets the company id, name and SMS amount but leaves every
                                // shipper field unset; the user is then saved and the main screen
                                // opens.
                                if (membersArr.size() == 1) {
                                    JSONObject members = membersArr.getJSONObject(0);
                                    JSONObject frontCompany = null;
                                    if (members != null) {
                                        user.setMemberId(members.getString("memberId"));
                                        frontCompany = com.alibaba.fastjson.JSON.parseObject(members.getString("frontCompany"));
                                    }
                                    JSONObject tmsMemberShipper = null;
                                    if (frontCompany != null) {
                                        user.setCompanyId(frontCompany.getInteger("companyId"));
                                        user.setCompanyName(frontCompany.getString("companyName"));
                                        user.setAmountSms(frontCompany.getIntValue("amountSms"));
                                        tmsMemberShipper = com.alibaba.fastjson.JSON.parseObject(frontCompany.getString("tmsMemberShipper"));
                                    }

                                    if (tmsMemberShipper != null) {
                                        user.setUserAuthStatus(tmsMemberShipper.getIntValue("authStatus"));
                                        user.setShipperHeader(tmsMemberShipper.getString("shipperHeaderImg"));
                                        user.setShipperName(tmsMemberShipper.getString("shipperName"));
                                        user.setShipperContact(tmsMemberShipper.getString("shipperContact"));
                                        user.setShipperPhone(tmsMemberShipper.getString("shipperPhoneNum"));
                                        user.setShipperContactAddress(tmsMemberShipper.getString("shipperContactAddress"));
                                        user.setShipperCompanyId(tmsMemberShipper.getInteger("shipperCompanyId"));
                                        user.setShipperType(tmsMemberShipper.getIntValue("shipperType"));
                                        user.setShipperLocation(tmsMemberShipper.getString("shipperLocation"));
                                        user.setShipperOftenRunRoute(tmsMemberShipper.getString("shipperOftenRunRoute"));
                                        user.setShipperCompanyIntro(tmsMemberShipper.getString("shipperCompanyIntro"));
                                    }
                                    usp.setObjectToPreference(user);
                                    enterMain();
                                } else if (membersArr.size() > 1) {
                                    usp.setObjectToPreference(user);
                                    if (loginProgress != null) {
                                        if (loginProgress.isShowing()) {
                                            loginProgress.dismiss();
                                        }
                                    }
                                    Log.i("membersArr", "" + membersArr);
                                    Intent intent = new Intent(getBaseContext(), CompanyChooseActivity.class);
                                    intent.putExtra("membersArr", membersArr.toString());
                                    startActivity(intent);
                                }
                            } else {
                                usp.setObjectToPreference(user);
                                if (loginProgress != null) {
                                    if (loginProgress.isShowing()) {
                                        loginProgress.dismiss();
                                    }
                                }
                                Intent intent = new Intent(getBaseContext(), AddCompanyInfoActivity.class);
                                startActivity(intent);
                            }


                        }
                    }
                });
                // The server reads the whole body from this one form parameter as a JSON string.
                jsonRequest.putParam("params", jv.toString());
                VolleyManager.addRequest(jsonRequest, RegisterActivity.this);
            }
        });

    }


    /**
     * Dismisses any login dialog still showing, then opens the main screen and starts
     * UpdateService.
     */
    protected void enterMain() {
        Log.e("EnterMain", "Enter Main");
        Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
        if (loginProgress != null) {
            if (loginProgress.isShowing()) {
                loginProgress.dismiss();
            }
        }
        // NEW_TASK with CLEAR_TASK empties the back stack, so Back from the main screen cannot
        // come back to registration.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        startService(new Intent(this, UpdateService.class));

    }

    private void setupViews() {
        setContentView(R.layout.activity_register);

        getVerifyCode = (TextView) findViewById(R.id.getVerifyCode);
        getVerifyCode.setOnClickListener(this);
        shipperName = (EditText) findViewById(R.id.shipperName);
        phone = (EditText) findViewById(R.id.phone);
        // While typing, the SMS button is enabled only when the trimmed number passes
        // Validator.isMobile.
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (Validator.isMobile(phone.getText().toString().trim())) {
                    setVerCodeEnable(true);
                } else {
                    setVerCodeEnable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        smsCode = (EditText) findViewById(R.id.smsCode);
        userPass = (EditText) findViewById(R.id.userPass);
        userPass_confirm = (EditText) findViewById(R.id.userPass_confirm);
        introducer = (EditText) findViewById(R.id.introducer);
        voiceText = (LinearLayout) findViewById(R.id.voiceCode);
        voiceText.setOnClickListener(this);
        voiceLeft = (TextView) findViewById(R.id.voice_left);
        voiceRight = (TextView) findViewById(R.id.voice_right);
        agarement = (TextView) findViewById(R.id.agarement);
        agarement.setOnClickListener(this);
        submit_update = (Button) findViewById(R.id.submit_update);
        submit_update.setOnClickListener(this);
        register_success_btn = (Button) findViewById(R.id.register_success_btn);
        register_success_btn.setOnClickListener(this);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (regRequest != null) {
            regRequest.cancel();
        }
        if (verRequest != null) {
            verRequest.cancel();
        }
        if(jsonRequest!=null){
            jsonRequest.cancel();
        }
        if (smsTimer != null) {
            smsTimer.cancel();
        }
        if (voiceTimer != null) {
            voiceTimer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        Log.e("onClick:", "" + v.getId());
        // Each case matches an id whose click listener setupViews set to this activity.
        switch (v.getId()) {
            case R.id.getVerifyCode:
                //获取验证码
                getSmsCode(1);

                break;
            case R.id.voiceCode:
                getSmsCode(2);
                break;
            case R.id.submit_update:
                // Checks run in order and only the first failure is shown. For example, an empty
                // name together with a bad phone reports just the missing name.
                if (shipperName.getText().toString().trim().equals("")) {
                    DialogErrorMsg.startDialogErrorMsg(RegisterActivity.this, "请填写姓名", "提示");
                } else if (phone.getText().toString().trim().equals("")) {
                    DialogErrorMsg.startDialogErrorMsg(RegisterActivity.this, "请填写手机号码", "提示");
                } else if (!Validator.isMobile(phone.getText().toString().trim())) {
                    DialogErrorMsg.startDialogErrorMsg(RegisterActivity.this, "手机号码格式不正确", "提示");
                } else if (smsCode.getText().toString().trim().equals("")) {
                    DialogErrorMsg.startDialogErrorMsg(RegisterActivity.this, "请填写验证码", "提示");
                } else if (smsCode.getText().toString().trim().length() != 4) {
                    DialogErrorMsg.startDialogErrorMsg(RegisterActivity.this, "验证码格式不正确", "提示");
                } else if (userPass.getText().toString().trim().equals("")) {
                    DialogErrorMsg.startDialogErrorMsg(RegisterActivity.this, "请填写密码", "提示");
                } else if (userPass.getText().toString().trim().length() < 6) {
                    DialogErrorMsg.startDialogErrorMsg(RegisterActivity.this, "密码最低6位", "提示");
                } else if (userPass_confirm.getText().toString().trim().equals("")) {
                    DialogErrorMsg.startDialogErrorMsg(RegisterActivity.this, "请填写确认密码", "提示");
                } else if (!userPass_confirm.getText().toString().trim().equals(userPass.getText().toString().trim())) {
                    DialogErrorMsg.startDialogErrorMsg(RegisterActivity.this, "两次密码不同，请重新输入","提示");
                }
                else if (!introducer.getText().toString().isEmpty() && introducer.getText().toString().equals(phone.getText().toString())) {
                    DialogErrorMsg.startDialogErrorMsg(RegisterActivity.this, "推荐人不能是自己", "提示");
                }
                else if (!introducer.getText().toString().isEmpty() && !Validator.isMobile(introducer.getText().toString().trim())) {
                    DialogErrorMsg.startDialogErrorMsg(RegisterActivity.this, "请输入正确推荐人手机号", "提示");
                }

                else {
                    // A local dialog, so the callbacks of this request dismiss the one they were
                    // created with.
                    final ProgressDialog progressDialog = new ProgressDialog(this);
                    progressDialog.setMessage("正在注册账户，请稍后");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    JSONObject jv = new JSONObject();
                    jv.put("shipperName", shipperName.getText().toString());
                    jv.put("phone", phone.getText().toString().trim());
                    MD5 md5 = new MD5();
                    // Only the password is transformed, into an MD5 hash; name, code and referrer
                    // are sent as typed, and phone is trimmed.
                    jv.put("userPass", md5.getMD5ofStr(userPass.getText().toString()));
                    jv.put("smsCode", smsCode.getText().toString());
                    jv.put("introducer", introducer.getText().toString());
                    regRequest = new MyJsonRequest(Request.Method.POST,
                            UrlContants.buildUrl(getString(R.string.register)),
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    progressDialog.dismiss();
                                    Toast.makeText(getApplicationContext(), "注册失败", Toast.LENGTH_SHORT).show();
                                }
                            }, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            progressDialog.dismiss();
                            Log.i("Register", jsonObject.toString());
                            // Success flips the form view to the success view, where
                            // register_success_btn closes the screen; the value read on the next
                            // line is discarded.
                            if (jsonObject.getBooleanValue("result")) {
                                jsonObject.getJSONObject("value");
                                register_info_view.setVisibility(View.GONE);
                                register_success_view.setVisibility(View.VISIBLE);
                            } else {
                                DialogErrorMsg.startDialogErrorMsg(RegisterActivity.this, jsonObject.getString("message"), "提示");
                            }
                        }
                    });
                    regRequest.putParam("params", jv.toString());
                    VolleyManager.addRequest(regRequest, RegisterActivity.this);
                }
                break;
            case R.id.agarement:
                // Shows the agreement text in a dialog; the button's listener is empty, and the
                // dialog closes through the default dismissal of its button.
                AlertDialog.Builder builder = new AlertDialog.Builder(RegisterActivity.this);
                builder.setMessage(getText(R.string.agreement));
                builder.setPositiveButton("返回", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
                builder.create();
                builder.show();
                break;
            case R.id.register_success_btn:
                finish();
                break;
        }
    }

    /**
     * type 1 requests an SMS code and type 2 a voice code; the same number is sent as smsType and
     * also chooses which control and timer are used.
     */
    private void getSmsCode(final int type) {
        boolean right = false;
        // A null field or text only logs, leaving right false so the format error dialog is shown.
        if (phone != null && phone.getText() != null) {

            if (Validator.isMobile(phone.getText().toString().trim())) {
                right = true;
            }
        } else {
            Log.e("phone-num", "phone is null");
        }

        if (!right) {
            DialogErrorMsg.startDialogErrorMsg(RegisterActivity.this, "手机号格式不正确", "提示");
        } else {
            // Only the control that was tapped is disabled while the request is in flight.
            if (type == 1) {
                setVerCodeEnable(false);
            }
            if (type == 2) {
                voiceText.setEnabled(false);
            }
            verRequest = new MyJsonRequest(Request.Method.POST,
                    UrlContants.buildUrl(getString(R.string.regCode)),
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            DialogErrorMsg.startDialogErrorMsg(RegisterActivity.this, "服务器开小差了，请稍后再试", "提示");
                            voiceText.setEnabled(true);
                            setVerCodeEnable(true);
                        }
                    }, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    int time = 60000;

                    Log.i("register_code", jsonObject.toString());
                    // result is read as a string, so only the text "false" counts as failure; a
                    // missing result takes the success path.
                    String result = jsonObject.getString("result");
                    String msg = jsonObject.getString("message");
                    if (result != null && result.equals("false")) {
                        DialogErrorMsg.startDialogErrorMsg(RegisterActivity.this, msg, "提示");
                        setVerCodeEnable(true);
                        voiceText.setEnabled(true);
                    } else {
                        // On success the dialog title names the channel used and the body is the
                        // server's message.
                        DialogErrorMsg.startDialogErrorMsg(RegisterActivity.this, jsonObject.getString("message"), type == 1 ? "短信验证码已发送" : "语音验证码已发送");
                        if (type == 1) {
                            // 60000 ms with 1000 ms ticks, so the label counts down in whole
                            // seconds; 59400 ms left shows 59 because of integer division.
                            smsTimer = new CountDownTimer(time, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    getVerifyCode.setText((millisUntilFinished / 1000) + "s后重试");
                                }

                                @Override
                                public void onFinish() {
                                    getVerifyCode.setText("短信验证码");
                                    setVerCodeEnable(true);
                                }
                            }.start();
                        }
                        if (type == 2) {
                            // The voice retry wait is 20 s; each tick disables the voice control
                            // again and blanks the right label, so the prompt shows only the
                            // countdown.
                            voiceTimer = new CountDownTimer(20000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    voiceLeft.setText((millisUntilFinished / 1000) + "s后重试");
                                    voiceLeft.setTextColor(Color.parseColor("#949494"));
                                    voiceText.setEnabled(false);
                                    voiceRight.setText("");
                                }

                                @Override
                                public void onFinish() {
                                    // When the timer ends, the prompt is restored to its two-part
                                    // form and the voice control becomes clickable again.
                                    voiceLeft.setText("若短信验证码获取失败，请获取");
                                    voiceText.setEnabled(true);
                                    voiceLeft.setTextColor(Color.parseColor("#7d7d7d"));
                                    voiceRight.setText("语音验证码");
                                }
                            }.start();
                        }
                    }
                }
            });
            JSONObject jv1 = new JSONObject();
            jv1.put("jPhone", phone.getText().toString().trim());
            // The server receives the phone as jPhone and the channel as smsType (1 or 2).
            jv1.put("smsType", type);
            Log.i("jsonObj", jv1.toString());
            verRequest.putParam("params", jv1.toString());
            VolleyManager.addRequest(verRequest, RegisterActivity.this);
        }

    }

    /**
     * Switches the enabled flag together with the matching text colour and background, so the
     * button's look always follows its state.
     */
    private void setVerCodeEnable(boolean enable) {
        getVerifyCode.setEnabled(enable);
        if (enable) {
            getVerifyCode.setTextColor(Color.parseColor("#ffffff"));
            getVerifyCode.setBackgroundResource(R.drawable.sms_code_btn_enable);
        } else {
            getVerifyCode.setTextColor(Color.parseColor("#949494"));
            getVerifyCode.setBackgroundResource(R.drawable.sms_code_btn_disable);
        }
    }

    /**
     * Only forwards to the base class; this screen acts on no activity result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
