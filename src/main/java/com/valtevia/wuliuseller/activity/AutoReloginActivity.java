/*
 * Shown when the stored login is no longer valid, it offers either a manual login or an automatic
 * re-login with the saved credentials. The static isShowing flag keeps startAutoReloginActivity
 * from stacking several copies: it is set when one is launched and cleared in onPause. On confirm
 * the saved user name, password and device details are posted to the login URL. A successful reply
 * refreshes the stored User and, depending on how many company memberships come back, goes
 * straight to MainActivity, to CompanyChooseActivity or to CompanyInfoActivity.
 */
package com.valtevia.wuliuseller.activity;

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
import com.valtevia.wuliuseller.NetService.Request.MyJsonRequest;
import com.valtevia.wuliuseller.NetService.UrlContants;
import com.valtevia.wuliuseller.NetService.VolleyManager;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.SharedPreferenceHelper.UserSharedPreference;
import com.valtevia.wuliuseller.Utils.StringUtil;
import com.valtevia.wuliuseller.model.User;
import com.valtevia.wuliuseller.service.UpdateService;

public class AutoReloginActivity extends Activity implements View.OnClickListener {

	MyJsonRequest jsonRequest;

	User user;
	UserSharedPreference usp;
	String userName,password;
	
	private String message = "连接超时，登录失败";
	
	public static boolean isShowing = false;
	
	/**
	 * Returns null without starting anything while a copy is already showing; NEW_TASK is added so
	 * the call works from a context that is not an Activity.
	 */
	public static Intent startAutoReloginActivity(Context context){
		Intent intent = null;
		if (!isShowing) {
			intent = new Intent(context, AutoReloginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			isShowing = true;
		}
		return intent;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_token_failure);
		usp = new UserSharedPreference(this);
        user = usp.get();
		Button btnCanceled=(Button)findViewById(R.id.btn_canceled);
		Button btnOk=(Button)findViewById(R.id.btn_ok);
		btnCanceled.setOnClickListener(this);
		btnOk.setOnClickListener(this);
		
	}

	protected void onResume() {
		super.onResume();
	}
	
	protected void onPause() {
		super.onPause();
		isShowing = false;
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_canceled:
			// Cancel opens the login screen with the stored user name passed along and clears the
			// task, so the user has to log in by hand.
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("userName",user.getUserName());
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			break;

		case R.id.btn_ok:
			userName=user.getUserName();
			password=user.getNomd5();
			// The device identifier saved earlier under "miei" is sent with the login; it is null
			// if it was never saved.
			SharedPreferences miei = getSharedPreferences("phoneMIEI", Context.MODE_APPEND);
			String phoneMIEI = miei.getString("miei", null);
			String memberId = user.getMemberId();
			// Without a stored memberId no request is made and this screen just closes.
			if(TextUtils.isEmpty(memberId)){
				finish();
				return;
			}
			com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
			json.put("userName", userName);
			json.put("pwd", password);
			json.put("userImel", phoneMIEI);
			json.put("phoneModels", Build.MODEL);
			json.put("versionNO",Build.VERSION.RELEASE);
			Intent loadingIntent = LoadingDialog.buildIntent(this);
			loadingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(loadingIntent);
			jsonRequest = new MyJsonRequest(Request.Method.POST, UrlContants.buildUrl(getString(R.string.loginUrl)),
					new Response.ErrorListener() {
				public void onErrorResponse(VolleyError volleyError) {
					Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
				}
			}, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject jsonObject) {
					Log.i("login", jsonObject.toString());
					String result = jsonObject.getString("result");
					// Only a literal "false" result counts as a refusal; the server message is
					// shown and the stored user is left unchanged.
					if (result != null && result.equals("false")) {
						String msg = jsonObject.getString("message");
						Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
						return;
					}
					String value = jsonObject.getString("value");
					com.alibaba.fastjson.JSONObject v = JSON.parseObject(value);
					JSONArray membersArr = null;
					// Any exception while parsing members is swallowed, leaving membersArr null; a
					// null v also ends up here as a NullPointerException. With v present, a null
					// membersArr leads to CompanyInfoActivity.
					try{
						membersArr = JSON.parseArray(v.getString("members"));
					}catch (Exception e) {
					}
					com.alibaba.fastjson.JSONObject userObj = v == null ? null : JSON.parseObject(v.getString("user"));
					// A reply without a usable value is reported as a disabled account.
					if (v == null) {
						Toast.makeText(getApplicationContext(), "该账户已被禁用!", Toast.LENGTH_SHORT).show();
					}else{
						user.setUserId(userObj.getInteger("userId"));
						user.setName(userObj.getString("name"));
						user.setUserName(userObj.getString("userName"));
						// The password just sent is stored again so a later automatic re-login can
						// reuse it.
						user.setNomd5(password);
						user.setNickName(userObj.getString("nickName"));
						user.setToken(v.getString("token"));

						// one member: log in directly; several: let the user choose; none: fill in company info
						if (membersArr != null && membersArr.size() == 1) {
							// Company and shipper fields come from the nested frontCompany and
							// tmsMemberShipper JSON strings, parsed the same way
							// CompanyChooseActivity parses them.
							com.alibaba.fastjson.JSONObject member = membersArr.getJSONObject(0);
							com.alibaba.fastjson.JSONObject frontCompany = JSON.parseObject(member.getString("frontCompany"));
							com.alibaba.fastjson.JSONObject tmsMemberShipper = JSON.parseObject(frontCompany.getString("tmsMemberShipper"));

							String authStatus = StringUtil.filter(tmsMemberShipper.getString("authStatus"));
							if (authStatus != null) {
								user.setUserAuthStatus(Integer.valueOf(authStatus));
							}
							user.setMemberId(member.getString("memberId"));
							user.setCompanyId(frontCompany.getInteger("companyId"));
							user.setCompanyName(frontCompany.getString("companyName"));
							user.setShipperHeader(tmsMemberShipper.getString("shipperHeaderImg"));
							user.setShipperName(tmsMemberShipper.getString("shipperName"));
							user.setShipperContact(tmsMemberShipper.getString("shipperContact"));
							user.setShipperPhone(tmsMemberShipper.getString("shipperPhoneNum"));
							user.setShipperContactAddress(tmsMemberShipper.getString("shipperContactAddress"));
							user.setShipperCompanyId(tmsMemberShipper.getInteger("shipperCompanyId"));

							usp.setObjectToPreference(user);
							enterMain();
						} else if (membersArr != null && membersArr.size() > 0) {
							if (membersArr.size() > 1) {
								// The token and user fields are saved before the chooser opens,
								// and CompanyChooseActivity receives the whole array as a JSON
								// string to finish the choice.
								usp.setObjectToPreference(user);
								Log.i("membersArr============", String.valueOf(membersArr));
								Intent intent = new Intent(AutoReloginActivity.this, CompanyChooseActivity.class);
								intent.putExtra("membersArr", membersArr.toString());
								startActivity(intent);
							}
						} else {
							usp.setObjectToPreference(user);
							Intent intent = new Intent(AutoReloginActivity.this, CompanyInfoActivity.class);
							startActivity(intent);
						}
					}
				}
			});
			// The whole payload goes as one JSON string under the "params" key rather than as
			// separate fields.
			jsonRequest.putParam("params", json.toString());
			VolleyManager.addRequest(jsonRequest, this);
			
			break;
		}
	}
	
	/**
	 * Clears the task so none of the login screens remain behind MainActivity, then starts
	 * UpdateService.
	 */
	protected void enterMain(){
		Log.e("EnterMain", "Enter Main");
		Intent intent = new Intent(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		startService(new Intent(this,UpdateService.class));
	}
}
