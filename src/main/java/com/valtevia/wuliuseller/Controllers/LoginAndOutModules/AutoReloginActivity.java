/*
 * Shows a dialog layout that lets the user either return to the login screen or log in again with
 * the user name and password saved in the stored User. startAutoReloginActivity opens it only when
 * the static isShowing flag is clear, and onPause clears that flag again. On confirm, onClick
 * posts the saved credentials and device details to the login endpoint. A success response
 * refreshes the stored User and picks the next screen by how many company memberships it lists.
 * Failure shows a toast and goes through logout, which clears the stored data.
 */
package com.valtevia.wuliuseller.Controllers.LoginAndOutModules;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Controllers.Tools.LoadingDialog;
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.NetWorkTools.Request.MyJsonRequest;
import com.valtevia.wuliuseller.Tools.NetWorkTools.UrlContants;
import com.valtevia.wuliuseller.Tools.NetWorkTools.VolleyManager;
import com.valtevia.wuliuseller.Tools.ServiceTools.UpdateService;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.Utils.StringUtil;

public class AutoReloginActivity extends Activity implements View.OnClickListener {
	UserSharedPreference usp;
	User user;
	String userName;
	String password;
	MyJsonRequest jsonRequest;
	/**
	 * Shown only when the login request itself fails; server-side failures show the server's own
	 * message.
	 */
	private String message = "连接超时，登录失败";
	/**
	 * Static, so it is shared across all instances; it is true from a successful start call until
	 * the next onPause.
	 */
	public static boolean isShowing = false;

	/**
	 * Returns the launch intent, or null when a screen is already flagged as showing. NEW_TASK
	 * lets a context that is not an Activity start it.
	 */
	public static Intent startAutoReloginActivity(Context context) {
		if (!isShowing) {
			Intent intent = new Intent(context, AutoReloginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			isShowing = true;
			return intent;
		}
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_token_failure);

		usp = new UserSharedPreference(this);
		// Loaded once; both button paths and the response handlers read and update this same
		// object.
		user = usp.get();
		Button btnCanceled = (Button) findViewById(com.valtevia.wuliuseller.R.id.btn_canceled);
		Button btnOk = (Button) findViewById(com.valtevia.wuliuseller.R.id.btn_ok);
		btnCanceled.setOnClickListener(this);
		btnOk.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Any pause clears the flag, including one caused by starting the loading dialog or the
		// login screen, so a later call can open a new instance.
		isShowing = false;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_canceled:
			// Unlike logout, cancelling keeps the stored user and only passes its user name to the
			// login screen.
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("userName", user.getUserName());
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			break;
		case R.id.btn_ok:
			// 获取用户信息
		{
			userName = user.getUserName();
			// The password sent is the one kept in the stored User under getNomd5.
			password = user.getNomd5();
			SharedPreferences sp = getSharedPreferences("phoneMIEI", Context.MODE_APPEND);
			String miei = sp.getString("miei", null);
			String memberid = user.getMemberId();
			// Without a member id the screen just closes and no login request is sent.
			if (TextUtils.isEmpty(memberid)) {
				finish();
				return;
			}
			//请求
            JSONObject json = new JSONObject();
            json.put("userName",userName);
            json.put("pwd", password);
            json.put("userImel",miei);
            json.put("phoneModels", Build.MODEL);
            json.put("versionNO", Build.VERSION.RELEASE);

			// The loading screen is started as a separate task before the request is queued.
			Intent i = LoadingDialog.buildIntent(this);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);

			//请求
				jsonRequest = new MyJsonRequest(Request.Method.POST, UrlContants.buildUrl(getString(R.string.loginUrl)), new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Toast.makeText(getApplicationContext(),
                                message, Toast.LENGTH_SHORT)
                                .show();
                        // A network failure also logs out, so the stored user is cleared and the
                        // login screen opens.
                        logout();
                    }
                }, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // the response carries the session token, so only the result flag is logged
                        Log.i("login", String.valueOf(jsonObject.getString("result")));
                        String result = jsonObject.getString("result");
                        // As elsewhere, only the literal "false" is treated as failure; the
                        // server's message is shown, then logout runs.
                        if (result != null && result.equals("false")) {
                            String msg = jsonObject.getString("message");
                            Toast.makeText(getApplicationContext(),
                                    msg, Toast.LENGTH_SHORT)
                                    .show();
                            logout();
                        } else {
                            String value = jsonObject.getString("value");
                            JSONObject v = JSON.parseObject(value);
                            JSONArray membersArr = null;
                            // If members cannot be parsed, membersArr stays null, and the code
                            // falls through to the no-company branch below.
                            try {
                                membersArr = JSON.parseArray(v.getString("members"));
                            } catch (Exception e) {
                            }
                            JSONObject userObj = v == null ? null : JSON.parseObject(v.getString("user"));
                            if (v == null) {
                                Toast.makeText(getApplicationContext(), "该账户已被禁用!", Toast.LENGTH_SHORT).show();
                            } else {
                                // Identity fields and the new token come from the response, and
                                // the password is written back from the value just sent.
                                user.setUserId(userObj.getInteger("userId"));
                                user.setName(userObj.getString("name"));
                                user.setUserName(userObj.getString("userName"));
                                user.setNomd5(password);
                                user.setNickName(userObj.getString("nickName"));
                                user.setToken(v.getString("token"));
                                // 用户可能关联多个公司，如果只有一个，则取消选择，直接进入主页面
                                if (membersArr != null && membersArr.size() == 1) {
                                    // Exactly one membership: its member id, company and shipper
                                    // details are copied in and the user goes straight to the main
                                    // screen.
                                    JSONObject members = membersArr.getJSONObject(0);
                                    JSONObject frontCompany = JSON.parseObject(members.getString("frontCompany"));
                                    // frontCompany and tmsMemberShipper are nested JSON strings;
                                    // each is null-checked, so a missing part leaves the user's
                                    // earlier values in place.
                                    JSONObject tmsMemberShipper = frontCompany == null ? null : JSON.parseObject(frontCompany.getString("tmsMemberShipper"));
                                    user.setMemberId(members.getString("memberId"));
                                    if (tmsMemberShipper != null) {
                                        String authStatus = StringUtil.filter(tmsMemberShipper.getString("authStatus"));
                                        if (authStatus != null) {
                                            // authStatus must be numeric text for Integer.valueOf;
                                            // a null from the filter skips the update.
                                            user.setUserAuthStatus(Integer.valueOf(authStatus));
                                        }
                                        user.setShipperHeader(tmsMemberShipper.getString("shipperHeaderImg"));
                                        user.setShipperName(tmsMemberShipper.getString("shipperName"));
                                        user.setShipperContact(tmsMemberShipper.getString("shipperContact"));
                                        user.setShipperPhone(tmsMemberShipper.getString("shipperPhoneNum"));
                                        user.setShipperContactAddress(tmsMemberShipper.getString("shipperContactAddress"));
                                        user.setShipperCompanyId(tmsMemberShipper.getInteger("shipperCompanyId"));
                                    }
                                    if (frontCompany != null) {
                                        user.setCompanyId(frontCompany.getInteger("companyId"));
                                        user.setCompanyName(frontCompany.getString("companyName"));
                                    }
                                    usp.setObjectToPreference(user);
                                    //直接登录成功跳入主页
                                    enterMain();
                                } else if (membersArr != null && membersArr.size() > 0) {
                                    //有多个公司跳入公司列表
                                    if (membersArr.size() > 1) {
                                        // With several memberships only the refreshed login fields
                                        // are saved, and the raw array goes to
                                        // CompanyChooseActivity as a string extra.
                                        usp.setObjectToPreference(user);
                                        Log.i("membersArr============", String.valueOf(membersArr));
                                        // 跳入界面 提醒选择公司
                                        Intent intent = new Intent(AutoReloginActivity.this, CompanyChooseActivity.class);
                                        intent.putExtra("membersArr", String.valueOf(membersArr));
                                        startActivity(intent);
                                    }
                                } else {
                                    //没有任何公司跳入公司信息列表
                                    usp.setObjectToPreference(user);
                                    // No memberships, or a members list that failed to parse,
                                    // leads to CompanyInfoActivity after the user is saved.
                                    Intent intent = new Intent(AutoReloginActivity.this, CompanyInfoActivity.class);
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                });
                // The login call sends only the params body, with no token, since a new token
                // comes back in the response.
                jsonRequest.putParam("params", json.toString());
                VolleyManager.addRequest(jsonRequest, this);
		}

			break;
		}

	}

	public void logout() {
		// The user name is still read from the in-memory user after the store is cleared, so the
		// login screen can prefill it.
		usp.clear();
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra("userName", user.getUserName());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}

	protected void enterMain() {
		Log.e("EnterMain", "Enter Main");
		Intent intent = new Intent(this, MainActivity.class);
		// Clearing the task removes this screen and any earlier ones before the main screen and
		// UpdateService start.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		startService(new Intent(this, UpdateService.class));
	}
}
