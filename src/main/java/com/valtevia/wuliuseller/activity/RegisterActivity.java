/*
 * Registers a new shipper account and then signs it in. The form is checked locally before
 * anything is sent. A voice or SMS verification code is requested for the typed phone. The
 * registration itself is posted, and on success login() runs with the userName the server returned
 * and the password the user typed. The login reply decides the next screen: one membership goes to
 * the main screen, several go to the company chooser, and none goes to the company info screen.
 * The requests, the progress dialog and the countdown timer are kept in fields so that onDestroy
 * can cancel or dismiss them.
 */
package com.valtevia.wuliuseller.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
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
import com.valtevia.wuliuseller.Ui.DialogErrorMsg;
import com.valtevia.wuliuseller.Ui.MyDialogFragmentCommon;
import com.valtevia.wuliuseller.Utils.MD5;
import com.valtevia.wuliuseller.Utils.StringUtil;
import com.valtevia.wuliuseller.Utils.Validator;
import com.valtevia.wuliuseller.common.BaseActivity;
import com.valtevia.wuliuseller.model.User;
import com.valtevia.wuliuseller.service.UpdateService;

public class RegisterActivity extends BaseActivity implements
		View.OnClickListener {

	ImageView button_back;
	TextView text_back, agarement;
	Button getVerifyCode, submit_update;
	EditText shipperName, phone, smsCode, userPass, userPass_confirm, introducer;

	int width, height;
	User user;
	UserSharedPreference usp;
	/**
	 * Held as fields only so that onDestroy can cancel them. verRequest asks for the code,
	 * regRequest registers, and jsonRequest logs in.
	 */
	MyJsonRequest regRequest, verRequest;
	MyJsonRequest jsonRequest;
	/**
	 * The device id is read once in onCreate and sent as userImel with every login attempt.
	 */
	String miei;
	private ProgressDialog loginProgress;
	private CountDownTimer verifyTimer;
	/**
	 * Toast text shown when the login request fails at the network level, not when the server
	 * rejects the login.
	 */
	private String message = "连接超时，自动登录失败";

	/**
	 * The back key closes this screen and consumes the event, so the parent handler never sees it.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager wm = this.getWindowManager();

		width = wm.getDefaultDisplay().getWidth() - 2;
		height = wm.getDefaultDisplay().getHeight() - 2;

		usp = new UserSharedPreference(this);
		user = new User();

		TelephonyManager telephonemanage = (TelephonyManager) this
				.getSystemService(TELEPHONY_SERVICE);
		miei = telephonemanage.getDeviceId();

		// Must run before any click can arrive, because onClick and the callbacks use the view
		// fields it assigns.
		setupViews();

	}

	private void setupViews() {
		setContentView(R.layout.activity_register);
		button_back = (ImageView) findViewById(R.id.button_back);
		button_back.setOnClickListener(this);
		text_back = (TextView) findViewById(R.id.text_back);
		text_back.setOnClickListener(this);

		getVerifyCode = (Button) findViewById(R.id.getVerifyCode);
		getVerifyCode.setOnClickListener(this);
		shipperName = (EditText) findViewById(R.id.shipperName);
		phone = (EditText) findViewById(R.id.phone);
		smsCode = (EditText) findViewById(R.id.smsCode);
		userPass = (EditText) findViewById(R.id.userPass);
		userPass_confirm = (EditText) findViewById(R.id.userPass_confirm);
		introducer = (EditText) findViewById(R.id.introducer);

		agarement = (TextView) findViewById(R.id.agarement);
		agarement.setOnClickListener(this);

		submit_update = (Button) findViewById(R.id.submit_update);
		submit_update.setOnClickListener(this);

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Cancelling the pending requests keeps their callbacks from touching dialogs and views of a
	 * destroyed activity. Dismissing the progress dialog avoids leaking its window. Cancelling the
	 * timer stops onTick from updating the button.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (regRequest != null) {
			regRequest.cancel();
		}
		if (verRequest != null) {
			verRequest.cancel();
		}
		if (jsonRequest != null) {
			jsonRequest.cancel();
		}
		if (loginProgress != null && loginProgress.isShowing()) {
			loginProgress.dismiss();
		}
		if (verifyTimer != null) {
			verifyTimer.cancel();
		}
	}

	@Override
	public void onClick(View v) {
		Log.e("onClick:", v.getId() + "");
		switch (v.getId()) {
		// The trimmed phone must pass Validator.isMobile. The button is disabled before the
		// request is queued, which blocks repeat taps. Only the error path enables it again
		// immediately.
		case R.id.getVerifyCode:
			boolean right = false;
			if (phone != null && phone.getText() != null) {
				if (Validator.isMobile(phone.getText().toString().trim())) {
					right = true;
				}
			} else {
				Log.e("phone-num", "phone is null");
			}

			if (right) {
				getVerifyCode.setEnabled(false);

				verRequest = new MyJsonRequest(Request.Method.POST,
						UrlContants.buildUrl(getString(R.string.regCode)),
						new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError volleyError) {
								Toast.makeText(getApplicationContext(),
										volleyError.getMessage(),
										Toast.LENGTH_SHORT).show();
								getVerifyCode.setEnabled(true);
							}
						},

						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject jsonObject) {
								Log.i("register_code", jsonObject.toString());
								String result = jsonObject.getString("result");
								String msg = jsonObject.getString("message");
								// The countdown lasts 60000 ms after a successful request and 3000
								// ms when result is the string "false". For example, at 60000 the
								// label counts down in whole seconds from about 60s, while a
								// failure lets the user retry after three seconds.
								int time = 60000;
								if (result != null && result.equals("false")) {

									DialogErrorMsg.startDialogErrorMsg(
											RegisterActivity.this, msg);
									time = 3000;

								} else {
									DialogErrorMsg
											.startDialogErrorMsg(
													RegisterActivity.this,
													"我们将通过400+号码拨打您的电话，请注意接听");
								}
								// onTick keeps the button disabled throughout the countdown.
								// onFinish restores the plain label and enables the button again.
								verifyTimer = new CountDownTimer(time, 1000) {

									public void onTick(
											long millisUntilFinished) {
										getVerifyCode.setText("重新获取"
												+ millisUntilFinished / 1000
												+ "s");
										getVerifyCode.setEnabled(false);
									}

									public void onFinish() {
										getVerifyCode.setText("重新获取");
										getVerifyCode.setEnabled(true);
									}
								}.start();

							}
						});
				// The server expects one form parameter, "params", whose value is a JSON string.
				// Here that string holds only jPhone.
				JSONObject jv1 = new JSONObject();
				jv1.put("jPhone", phone.getText().toString().trim());
				verRequest.putParam("params", jv1.toString());
				VolleyManager.addRequest(verRequest, this);
			} else {
				DialogErrorMsg.startDialogErrorMsg(this, "手机号格式不正确");
			}

			break;
		case R.id.text_back:
		case R.id.button_back:
			finish();
			break;
		case R.id.agarement:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getText(R.string.agreement));
			builder.setPositiveButton("返回",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {

						}

					});

			builder.create();
			builder.show();
			break;
		case R.id.submit_update:

			// The checks run in a fixed order and stop at the first failure with a dialog. The
			// name and phone must be non-empty, the phone must pass isMobile, and the code must be
			// exactly 4 characters after trimming.
			if (shipperName.getText().toString().trim().equals("")) {
				DialogErrorMsg.startDialogErrorMsg(RegisterActivity.this,
						"请填写姓名");
				return;
			} else if (phone.getText().toString().trim().equals("")) {
				DialogErrorMsg.startDialogErrorMsg(RegisterActivity.this,
						"请填写手机号码");
				return;
			} else if (!Validator.isMobile(phone.getText().toString().trim())) {
				DialogErrorMsg.startDialogErrorMsg(RegisterActivity.this,
						"手机号码格式不正确");
				return;
			} else if (smsCode.getText().toString().trim().equals("")) {
				DialogErrorMsg.startDialogErrorMsg(RegisterActivity.this,
						"请填写验证码");
				return;
			} else if (smsCode.getText().toString().trim().length() != 4) {
				DialogErrorMsg.startDialogErrorMsg(RegisterActivity.this,
						"验证码格式不正确");
				return;
			}

			String s_psd = userPass.getText().toString().trim();
			if (s_psd.equals("")) {
				DialogErrorMsg.startDialogErrorMsg(RegisterActivity.this,
						"请填写密码");
				return;
			} else if (s_psd.length() < 6) {
				DialogErrorMsg.startDialogErrorMsg(RegisterActivity.this,
						"密码最低6位");
				return;
			}

			String s_psd_confirm = userPass_confirm.getText().toString().trim();
			if (s_psd_confirm.equals("")) {
				DialogErrorMsg.startDialogErrorMsg(RegisterActivity.this,
						"请填写确认密码");
				return;
			} else if (!s_psd_confirm.equals(s_psd)) {
				DialogErrorMsg.startDialogErrorMsg(RegisterActivity.this,
						"两次密码不同，请重新输入");
				return;
			} else if (introducer.getText().toString() != null
					&& introducer.getText().toString()
							.equals(phone.getText().toString())) {
				DialogErrorMsg.startDialogErrorMsg(RegisterActivity.this,
						"推荐人不能是自己");
				return;
			}

			// Only the phone is trimmed before sending. The name, code and introducer go as typed.
			// The password is MD5-hashed from its untrimmed text, while the length and
			// confirmation checks used trimmed text.
			JSONObject jv = new JSONObject();
			jv.put("shipperName", shipperName.getText().toString());
			jv.put("phone", phone.getText().toString().trim());
			jv.put("userPass",
					new MD5().getMD5ofStr(userPass.getText().toString()));
			jv.put("smsCode", smsCode.getText().toString());
			jv.put("introducer", introducer.getText().toString());
			regRequest = new MyJsonRequest(Request.Method.POST,
					UrlContants.buildUrl(getString(R.string.register)),
					new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError volleyError) {
							Toast.makeText(getApplicationContext(), "注册失败",
									Toast.LENGTH_SHORT).show();
						}
					},

					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject jsonObject) {
							Log.i("Register", jsonObject.toString());
							// This reply's result is read as a boolean, while the login reply's
							// result is compared as the string "false".
							if (jsonObject.getBoolean("result") == true) {

								JSONObject value = jsonObject
										.getJSONObject("value");
								Toast.makeText(getApplicationContext(), "注册成功",
										Toast.LENGTH_SHORT).show();
								// The login uses the userName from the server reply rather than
								// the phone. It is passed the raw password, because login() hashes
								// it itself.
								login(value.getString("userName"), userPass
										.getText().toString());

							} else {
								MyDialogFragmentCommon common = new MyDialogFragmentCommon(
										jsonObject.getString("message"));

								common.show(getSupportFragmentManager(),
										"MyDialogFragmentCommon");

							}

						}
					});
			regRequest.putParam("params", jv.toString());
			// the request body carries the password hash, so only the phone is logged
			Log.e("request", phone.getText().toString());
			VolleyManager.addRequest(regRequest, this);

			break;
		}

	}

	/**
	 * The progress dialog is created on the first call and reused after that. It is made
	 * non-cancelable so the user waits for the reply. The password is MD5-hashed, and the device
	 * id, model and OS release are sent along with it.
	 */
	protected void login(final String userName, final String pwd) {

		if (loginProgress == null) {
			loginProgress = new ProgressDialog(this);
		}

		loginProgress.setMessage("请稍后");
		loginProgress.setCancelable(false);
		loginProgress.show();
		JSONObject jv = new JSONObject();
		jv.put("userName", userName);
		jv.put("pwd", new MD5().getMD5ofStr(pwd));
		jv.put("userImel", miei);
		jv.put("phoneModels", Build.MODEL);
		jv.put("versionNO", Build.VERSION.RELEASE);
		jsonRequest = new MyJsonRequest(Request.Method.POST,
				UrlContants.buildUrl(getString(R.string.loginUrl)),
				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						if (loginProgress != null) {
							loginProgress.dismiss();
						}
						Toast.makeText(getApplicationContext(), message,
								Toast.LENGTH_SHORT).show();
					}
				},

				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {

						Log.i("login", jsonObject.toString());
						String result = jsonObject.getString("result");
						// A result of the string "false" means the server rejected the login. The
						// dialog is dismissed and the server message is shown as a toast.
						if (result != null && result.equals("false")) {

							String msg = jsonObject.getString("message");

							if (loginProgress != null) {
								loginProgress.dismiss();
							}

							Toast.makeText(getApplicationContext(), msg,
									Toast.LENGTH_SHORT).show();

						} else {
							// The value field is itself a JSON string, so it is parsed a second
							// time. If the members field cannot be parsed, the exception is
							// swallowed and membersArr stays null, which later sends the user to
							// the company info screen.
							String value = jsonObject.getString("value");

							JSONObject v = JSON.parseObject(value);
							JSONArray membersArr = null;
							try {
								membersArr = JSON.parseArray(v
										.getString("members"));
							} catch (Exception e) {

							}
							JSONObject userObj = v == null ? null : JSON.parseObject(v
									.getString("user"));

							// A null value is treated as a disabled account, and nothing is saved.
							if (v == null) {
								if (loginProgress != null) {
									loginProgress.dismiss();
								}
								Toast.makeText(getApplicationContext(),
										"该账户已被禁用!", Toast.LENGTH_SHORT).show();

							} else {
								// These fields are filled the same way whatever the membership
								// count. setNomd5 stores the MD5 hash of pwd.
								user.setUserId(userObj.getInteger("userId"));
								user.setName(userObj.getString("name"));
								user.setUserName(userObj.getString("userName"));
								user.setNomd5(new MD5().getMD5ofStr(pwd));
								user.setNickName(userObj.getString("nickName"));
								user.setToken(v.getString("token"));

								// With exactly one membership, the data is read from
								// members[0].frontCompany.tmsMemberShipper. Each of those nested
								// objects is a JSON string that is parsed in turn.
								if (membersArr != null && membersArr.size() == 1) {
									JSONObject members = membersArr
											.getJSONObject(0);
									JSONObject frontCompany = JSON
											.parseObject(members
													.getString("frontCompany"));
									JSONObject tmsMemberShipper = JSON
											.parseObject(frontCompany
													.getString("tmsMemberShipper"));
									String authStatus = tmsMemberShipper
											.getString("authStatus");
									// After StringUtil.filter, a non-null authStatus is passed to
									// Integer.valueOf. That call needs the text to be a decimal
									// integer such as "2".
									authStatus = StringUtil
											.filter(authStatus);
									if (authStatus != null) {

										user.setUserAuthStatus(Integer
												.valueOf(authStatus));

									}

									user.setMemberId(members
											.getString("memberId"));

									user.setCompanyId(frontCompany
											.getInteger("companyId"));
									user.setCompanyName(frontCompany
											.getString("companyName"));
									user.setShipperHeader(tmsMemberShipper
											.getString("shipperHeaderImg"));
									user.setShipperName(tmsMemberShipper
											.getString("shipperName"));
									user.setShipperContact(tmsMemberShipper
											.getString("shipperContact"));
									user.setShipperPhone(tmsMemberShipper
											.getString("shipperPhoneNum"));
									user.setShipperContactAddress(tmsMemberShipper
											.getString("shipperContactAddress"));
									user.setShipperCompanyId(tmsMemberShipper
											.getInteger("shipperCompanyId"));

									user.setToken(v.getString("token"));
									// The user is saved complete with the company and shipper
									// fields before enterMain opens the main screen.
									usp.setObjectToPreference(user);
									enterMain();

								} else if (membersArr != null
										&& membersArr.size() > 0) {

									if (membersArr.size() > 1) {
										usp.setObjectToPreference(user);
										if (loginProgress != null
												&& loginProgress.isShowing()) {
											loginProgress.dismiss();
										}
										Log.i("membersArr============",
												String.valueOf(membersArr));

										Intent intent = new Intent(
												RegisterActivity.this,
												CompanyChooseActivity.class);
										intent.putExtra("membersArr",
												membersArr.toString());
										startActivity(intent);

									}
								} else {
									// A null or empty membership array saves the base user and
									// opens the company info screen.
									usp.setObjectToPreference(user);
									if (loginProgress != null
											&& loginProgress.isShowing()) {
										loginProgress.dismiss();
									}
									Intent intent = new Intent(
											RegisterActivity.this,
											CompanyInfoActivity.class);
									startActivity(intent);

								}
							}

						}

					}
				});
		jsonRequest.putParam("params", jv.toString());
		VolleyManager.addRequest(jsonRequest, this);
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK together with FLAG_ACTIVITY_CLEAR_TASK removes this screen and every
	 * earlier one from the task, so back from the main screen does not return here. The update
	 * service starts after the main screen is launched.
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
		startService(new Intent(this, UpdateService.class));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

	}

}
