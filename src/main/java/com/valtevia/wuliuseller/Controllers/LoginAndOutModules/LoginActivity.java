/*
 * Lets a user sign in with a mobile number and password, then routes them by how many company
 * memberships the server returns. onCreate reads the device ID and pre-fills the fields from
 * launch extras. A tap on the sign-in button validates the input, shows a blocking progress dialog
 * and posts a JSON body through Volley. The success listener parses the nested value object into
 * the shared user field, saves it with UserSharedPreference and opens MainActivity,
 * CompanyChooseActivity or CompanyInfoActivity. onDestroy cancels any pending request.
 */
package com.valtevia.wuliuseller.Controllers.LoginAndOutModules;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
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
import com.valtevia.wuliuseller.Tools.Utils.MD5;
import com.valtevia.wuliuseller.Tools.Utils.StringUtil;
import com.valtevia.wuliuseller.Tools.Utils.Validator;
import com.valtevia.wuliuseller.Controllers.Base.BaseActivity;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.Tools.ServiceTools.UpdateService;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText edUserName = null;
    private EditText edPassWord = null;
    private Button btnSignButton = null;
    private TextView tvRegister, tvForgetPWD;
    private UserSharedPreference usp;
    private String userName;
    private String pwd;
    private ProgressDialog loginProgress;
    /**
     * Shown by the Volley error listener for any network failure; the text says the connection
     * timed out.
     */
    private String message="连接超时，登录失败";//连接出错时显示的内容
    /**
     * A single instance filled in by the login response and then persisted; the same object is
     * reused across retries.
     */
    private User user=new User();
    /**
     * Device ID read once in onCreate and sent as "userImel" with every login request.
     */
    String miei;
    /**
     * Kept so onDestroy can cancel the request that is still in flight.
     */
    MyJsonRequest jsonRequest;


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key this stays false. The first press, or any press more than 3000 ms after
        // the last one, shows a "press again to exit" toast and records the time. A second press
        // within 3000 ms finishes the activity.
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 3000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * Time of the last back press that showed the exit toast; 0 means none yet, so the first press
     * always toasts.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        TelephonyManager telephonemanage = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Read before setContentView because it depends only on the system service, not on the
        // layout.
        miei = telephonemanage.getDeviceId();


        setContentView(R.layout.activity_login);

        usp=new UserSharedPreference(LoginActivity.this);

        edUserName = (EditText) findViewById(R.id.username_edit);
        edPassWord = (EditText) findViewById(R.id.password_edit);
        btnSignButton = (Button) findViewById(R.id.signin_button);
        btnSignButton.setOnClickListener(this);
        tvRegister = (TextView) findViewById(R.id.register_link);
        tvForgetPWD = (TextView) findViewById(R.id.forget_pwd);
        tvRegister.setOnClickListener(this);
        tvForgetPWD.setOnClickListener(this);


        // Another screen can launch login with "userName" and "psd" extras to pre-fill the fields.
        // setSelection moves the cursor to the end of the name, and it is guarded because a
        // missing extra is null.
        Intent intent = getIntent();
        if (intent != null){
            String userName = intent.getStringExtra("userName");
            String pwd = intent.getStringExtra("psd");
            edUserName.setText(userName);
            edPassWord.setText(pwd);
            if(userName != null){
                edUserName.setSelection(userName.length());
            }

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.signin_button:
                // Hides the soft keyboard before validating, so toasts and the dialog are not
                // covered.
                if (getCurrentFocus() != null)
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getCurrentFocus()
                                            .getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);


                userName = edUserName.getText().toString();
                pwd = edPassWord.getText().toString();

                // Checks run in order: empty name, then mobile format through Validator.isMobile,
                // then empty password. The first failure shows a toast and stops, so no request is
                // sent.
                if (userName == null || userName.equals("")) {
                    Toast.makeText(getApplicationContext(), "请先填写用户名",
                            Toast.LENGTH_SHORT).show();
                    edUserName.setFocusable(true);
                } else {
                    if (!Validator.isMobile(userName)) {
                        Toast.makeText(getApplicationContext(), "手机号码格式不正确",
                                Toast.LENGTH_SHORT).show();
                        edUserName.setFocusable(true);
                    }else{
                        if (pwd == null || pwd.equals("")) {
                            Toast.makeText(getApplicationContext(), "请先填写密码",
                                    Toast.LENGTH_SHORT).show();
                            edPassWord.setFocusable(true);
                        } else {
                            // The dialog is created once and reused on later attempts. It is not
                            // cancelable, so the user cannot dismiss it while the request runs.
                            if (loginProgress == null) {
                                loginProgress = new ProgressDialog(LoginActivity.this);
                            }
                            loginProgress.setMessage("正在登录中");
                            loginProgress.setCancelable(false);
                            loginProgress.show();

                            // The body holds the user name, the MD5 of the password, the device
                            // ID, the device model and the OS release. At 271 it is serialized to
                            // a string under the "params" form parameter.
                            JSONObject jv=new JSONObject();
                            jv.put("userName",userName);
                            jv.put("pwd",new MD5().getMD5ofStr(pwd));
                            jv.put("userImel",miei);
                            jv.put("phoneModels", Build.MODEL);;
                            jv.put("versionNO",Build.VERSION.RELEASE);

                            // The URL comes from the loginUrl string resource passed through
                            // UrlContants.buildUrl. MyJsonRequest takes the error listener before
                            // the success listener.
                            jsonRequest=new MyJsonRequest(Request.Method.POST, UrlContants.buildUrl(getString(R.string.loginUrl)), new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {

                            if(loginProgress!=null){
                                loginProgress.dismiss();
                            }
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                        }
                    }, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            // Logs the full response body under the "login" tag.
                            Log.i("login",jsonObject.toString());
                            String result = jsonObject.getString("result");
                            // Only the literal string "false" counts as failure and shows the
                            // server's message. Any other value, including a missing result, falls
                            // through to the success branch.
                            if (result != null && result.equals("false")) {
                                String msg = jsonObject.getString("message");

                                if (loginProgress != null) {
                                    loginProgress.dismiss();
                                }
                                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                            } else {
                                // "value" holds a JSON string, so it is parsed a second time.
                                // "members" is parsed inside its own try, so a malformed or absent
                                // list leaves membersArr null, which is handled like no
                                // memberships.
                                String value = jsonObject.getString("value");
                                JSONObject v= JSON.parseObject(value);
                                JSONArray membersArr = null;
                                try{
                                    membersArr = JSON.parseArray(v.getString("members"));
                                }catch(Exception e){}
                                JSONObject userObj = v == null ? null : JSON.parseObject(v.getString("user"));

                                // A null value object is reported as a disabled account.
                                if (v != null) {

                                    user.setUserId(userObj.getInteger("userId"));
                                    user.setName(userObj.getString("name"));
                                    user.setUserName(userObj.getString("userName"));
                                    // Stores the MD5 of the typed password in the user record, the
                                    // same hash that was sent in the request.
                                    user.setNomd5(new MD5().getMD5ofStr(pwd));
                                    user.setNickName(userObj.getString("nickName"));
                                    user.setToken(v.getString("token"));

                                   // With exactly one membership, the company and shipper details
                                   // are copied into the user and the app goes straight to the
                                   // main screen.
                                   if(membersArr!=null && membersArr.size()==1){


                                          JSONObject members = membersArr.getJSONObject(0);
                                          JSONObject frontCompany = JSON.parseObject(members.getString("frontCompany"));
                                          JSONObject tmsMemberShipper = JSON.parseObject(frontCompany.getString("tmsMemberShipper"));

                                       // authStatus is parsed only when StringUtil.filter returns
                                       // non-null. Integer.valueOf throws NumberFormatException if
                                       // the filtered text is not numeric.
                                       String authStatus = StringUtil.filter(tmsMemberShipper.getString("authStatus"));

                                       if(authStatus!=null){
                                           user.setUserAuthStatus(Integer.valueOf(authStatus));
                                       }

                                      user.setMemberId(members.getString("memberId"));
                                      user.setCompanyId(frontCompany.getInteger("companyId"));
                                      user.setCompanyName(frontCompany.getString("companyName"));

                                      user.setShipperHeader(tmsMemberShipper.getString("shipperHeaderImg"));
                                      user.setShipperName(tmsMemberShipper.getString("shipperName"));
                                      user.setShipperContact(tmsMemberShipper.getString("shipperContact"));
                                      user.setShipperPhone(tmsMemberShipper.getString("shipperPhoneNum"));
                                      user.setShipperContactAddress(tmsMemberShipper.getString("shipperContactAddress"));
                                      user.setShipperCompanyId(tmsMemberShipper.getInteger("shipperCompanyId"));
                                      // fastjson's getIntValue gives 0 for a missing field, while
                                      // getInteger above gives null.
                                      user.setShipperType(tmsMemberShipper.getIntValue("shipperType"));
                                      user.setShipperLocation(tmsMemberShipper.getString("shipperLocation"));

                                      usp.setObjectToPreference(user);
                                      enterMain();

                                   } else if(membersArr!=null && membersArr.size()>0){

                                       // With several memberships, the user is saved without
                                       // company fields and the raw member array goes to
                                       // CompanyChooseActivity as a string extra.
                                       if(membersArr.size()>1){
                                           usp.setObjectToPreference(user);

                                           if (loginProgress != null && loginProgress.isShowing()) {
                                               loginProgress.dismiss();
                                           }
                                           Log.i("membersArr============",String.valueOf(membersArr));

                                           Intent intent = new Intent(LoginActivity.this, CompanyChooseActivity.class);
                                           intent.putExtra("membersArr", membersArr.toString());
                                           startActivity(intent);
                                       }


                                   }else{
                                       // With a null or empty member list, the user is saved and
                                       // CompanyInfoActivity is opened.
                                       usp.setObjectToPreference(user);
                                       if (loginProgress != null && loginProgress.isShowing()) {
                                           loginProgress.dismiss();
                                       }

                                       Intent intent = new Intent(LoginActivity.this, CompanyInfoActivity.class);
                                       startActivity(intent);
                                   }


                                } else {
                                    if (loginProgress != null) {
                                        loginProgress.dismiss();
                                    }

                                    Toast.makeText(getApplicationContext(), "该账户已被禁用!", Toast.LENGTH_SHORT).show();
                                }


                            }
                        }
                    });


                            jsonRequest.putParam("params",jv.toString());
                      // Queues the request through VolleyManager, with this activity as the second
                      // argument.
                      VolleyManager.addRequest(jsonRequest,this);

                  }
                   }

                }
                break;
            case R.id.register_link:
                Intent intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.forget_pwd:
                Intent intent2 = new Intent(this, ForgetPWDActivity.class);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    /**
     * Opens MainActivity without the task-clearing flags that enterMain sets.
     */
    private void enterMainNoLogin() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }



    @Override
    protected void onDestroy() {
        // Cancelling keeps the response listeners from running against a destroyed activity and
        // its dialog.
        if(jsonRequest!=null){
            jsonRequest.cancel();
        }
        super.onDestroy();
    }

    /**
     * Dismisses the dialog before leaving. NEW_TASK together with CLEAR_TASK removes LoginActivity
     * from the back stack, so back from the main screen cannot return to it. UpdateService is
     * started after the main screen is launched.
     */
    protected void enterMain() {
        Log.e("EnterMain", "Enter Main");
        Intent intent = new Intent(this, MainActivity.class);
        if (loginProgress != null && loginProgress.isShowing()) {
            loginProgress.dismiss();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        startService(new Intent(this, UpdateService.class)); // 开启服务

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
