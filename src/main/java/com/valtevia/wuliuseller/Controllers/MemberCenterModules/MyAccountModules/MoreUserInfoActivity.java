/*
 * Shows and edits the signed-in shipper's account: name, nickname, company name and phone, plus a
 * read-only company detail panel. On create it reads the cached User from UserSharedPreference and
 * sends the app to the login screen when there is no member id. Otherwise it asks the server for
 * fresh details, writes them back to preferences and redraws the screen through init. Saving is a
 * chain: the edit/save toggle first posts the company name, and only when that succeeds does save
 * post the name and nickname. Two booleans hold screen state: edit means the fields are unlocked,
 * and flag means the company panel is covering the personal panel.
 */
package com.valtevia.wuliuseller.Controllers.MemberCenterModules.MyAccountModules;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valtevia.wuliuseller.Controllers.Base.BaseActivity;
import com.valtevia.wuliuseller.Controllers.LoginAndOutModules.LoginActivity;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.AlertDialog.AlertMessageDialog;
import com.valtevia.wuliuseller.Tools.AlertDialog.AlertViewUtils;
import com.valtevia.wuliuseller.Tools.NetWorkTools.Request.MyJsonRequest;
import com.valtevia.wuliuseller.Tools.NetWorkTools.UrlContants;
import com.valtevia.wuliuseller.Tools.NetWorkTools.VolleyManager;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.Utils.StringUtil;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;

public class MoreUserInfoActivity extends BaseActivity implements View.OnClickListener {

    TextView more_edit;
    Button more_updatepassword, more_logout;
    LinearLayout userinfo_detail, company_detail;
    TextView tv_address, tv_contact, tv_company_name, tv_range, tv_phone;
    EditText tv_name, tv_nick_name, tv_company_name1;
    RelativeLayout btn_company, phoneLayout, btnPhone;
    /**
     * False while the fields are read-only. The first tap on more_edit sets it true, so the next
     * tap saves. Only a successful save sets it false again, so a failed request leaves the fields
     * editable.
     */
    private boolean edit = false;
    User user;
    UserSharedPreference usp;
    /**
     * Set only when the cached user has a member id. If it stays null, onCreate redirects to
     * login.
     */
    String memberId;
    /**
     * Hold the most recent company-name and personal-info requests built by editCompany and save.
     */
    MyJsonRequest comRequest,saveRequest;
    /**
     * True while company_detail is shown in place of userinfo_detail. Both the hardware back key
     * and the on-screen back controls check it.
     */
    private boolean flag = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the back-button branch in onClick. The first press closes the company panel and
        // shows more_edit again. A later press returns result code 7777 to the caller and
        // finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (flag == true) {
                userinfo_detail.setVisibility(View.VISIBLE);
                company_detail.setVisibility(View.GONE);
                more_edit.setVisibility(View.VISIBLE);
                flag = false;
            } else {
                setResult(7777);
                finish();
            }
            // Returning true consumes the key, so the default back handling does not also finish
            // the activity while the panel is being closed.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // The phone (1000) and password (1001) screens store the changed user; it is read again
        // so later saves and logout carry the new phone and password.
        user = usp.get();
        // Only request 1000 changes the view. After the password screen (1001) the user has
        // already been reloaded above, and nothing on screen shows the password.
        switch (requestCode) {
            case 1000:
                if (resultCode == RESULT_OK) {
                    // The intent is read only on RESULT_OK. The phone row shows the returned
                    // number at once instead of waiting for another server fetch.
                    tv_phone.setText(data.getExtras().getString("newPhoneNum"));
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_userinfo);
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        TextView backText = (TextView) findViewById(R.id.back_text);
        backText.setOnClickListener(this);
        more_edit = (TextView) findViewById(R.id.more_edit);
        more_edit.setOnClickListener(this);
        userinfo_detail = (LinearLayout) findViewById(R.id.userinfo_detail);
        company_detail = (LinearLayout) findViewById(R.id.company_detail);
        btn_company = (RelativeLayout) findViewById(R.id.btn_company);
        btn_company.setOnClickListener(this);
        tv_company_name1 = (EditText) findViewById(R.id.tv_company_name1);
        phoneLayout = (RelativeLayout) findViewById(R.id.phoneRelayout);
        phoneLayout.setOnClickListener(this);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_name = (EditText) findViewById(R.id.tv_name);
        tv_nick_name = (EditText) findViewById(R.id.tv_nick_name);
        tv_company_name = (TextView) (TextView) findViewById(R.id.tv_company_name);
        tv_contact = (TextView) (TextView) findViewById(R.id.tv_contact);
        tv_address = (TextView) (TextView) findViewById(R.id.tv_address);
        tv_range = (TextView) (TextView) findViewById(R.id.tv_range);
        more_updatepassword = (Button) findViewById(R.id.more_updatepassword);
        more_logout = (Button) findViewById(R.id.more_logout);
        more_updatepassword.setOnClickListener(this);
        more_logout.setOnClickListener(this);
        // The preference helper must exist before the cached user is read. requestUserInfo and the
        // save paths reuse it as well.
        usp = new UserSharedPreference(this);
        user = usp.get();
        // The server request is sent only when a member id is cached. Its response arrives later
        // and redraws the screen with init.
        if (user != null && user.getMemberId() != null) {
            memberId = user.getMemberId();
            requestUserInfo();
        }

        if (memberId == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            // NEW_TASK together with CLEAR_TASK clears the current task, so the login screen
            // becomes the only screen in it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
        // Draws the cached values straight away so the screen is filled while the request is
        // pending. init does nothing when user is null.
        this.init(user, true);
        Log.i("user", String.valueOf(user));
    }

    public void requestUserInfo() {
        // Posts the stored token and a params JSON string holding only memberId. The listener
        // below replaces the cached profile with the server's copy.
        MyJsonRequest jsonRequest = new MyJsonRequest(Request.Method.POST, UrlContants.buildUrl(this.getString(R.string.moreUserInfoUrl)), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(MoreUserInfoActivity.this.getApplicationContext(), "连接超时", Toast.LENGTH_SHORT).show();
            }
        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("userInfo", jsonObject.toString());
                // The result flag is compared as the string "true". Any other value, including a
                // missing one, takes the failure branch.
                String result = jsonObject.getString("result");
                if (result != null && result.equals("true")) {
                    String value = jsonObject.getString("value");
                    // When the server returns its fixed no-record text, the text is shown as a
                    // toast and the cached user is left unchanged.
                    if ("没有记录!".equals(value)) {
                        Toast.makeText(MoreUserInfoActivity.this, value, Toast.LENGTH_SHORT).show();
                    } else {
                        // Here value is itself a JSON string, so it is parsed a second time.
                        // Company fields come from frontCompany, and shipper fields from
                        // tmsMemberShipper nested inside it.
                        JSONObject valueObj = JSONObject.parseObject(value);
                        JSONObject frontCompany = valueObj.getJSONObject("frontCompany");
                        JSONObject tmsMemberShipper = frontCompany.getJSONObject("tmsMemberShipper");
                        user.setUserId(valueObj.getInteger("userId"));
                        user.setMemberId(valueObj.getString("memberId"));
                        user.setCompanyId(frontCompany.getInteger("companyId"));
                        user.setCompanyName(frontCompany.getString("companyName"));
                        user.setShipperName(StringUtil.filter(tmsMemberShipper.getString("shipperName")));
                        user.setShipperPhone(StringUtil.filter(tmsMemberShipper.getString("shipperPhoneNum")));
                        user.setShipper_license_photo(StringUtil.filter(tmsMemberShipper.getString("shipperLicencePhoto")));
                        user.setShipper_license_neg_photo(StringUtil.filter(tmsMemberShipper.getString("shipperLicenceNegPhoto")));
                        user.setShipper_business_licence_photo(StringUtil.filter(tmsMemberShipper.getString("shipperBusinessLicencePhoto")));
                        user.setShipperContactAddress(StringUtil.filter(tmsMemberShipper.getString("shipperContactAddress")));
                        user.setShipperOftenRunRoute(StringUtil.filter(tmsMemberShipper.getString("shipperOftenRunRoute")));
                        user.setShipperHeader(StringUtil.filter(tmsMemberShipper.getString("shipperHeaderImg")));
                        user.setShipperContact(StringUtil.filter(tmsMemberShipper.getString("shipperContact")));
                        user.setShipper_organization_code_license(StringUtil.filter(tmsMemberShipper.getString("shipperOrganizationCodeLicense")));
                        user.setShipper_tax_register_certificate(StringUtil.filter(tmsMemberShipper.getString("shipperTaxRegisterCertificate")));
                        user.setShipper_bank_accounts_permits(StringUtil.filter(tmsMemberShipper.getString("shipperBankAccountsPermits")));
                        user.setShipper_operating_permit(StringUtil.filter(tmsMemberShipper.getString("shipperOperatingPermit")));
                        // Persists the merged user before redrawing, so other screens that read
                        // preferences see the new values.
                        usp.setObjectToPreference(user);
                        MoreUserInfoActivity.this.init(user, true);
                    }
                } else {
                    // The error code goes to MainActivity.tokenFailure, and then the server's
                    // message is shown.
                    MainActivity.tokenFailure(jsonObject.getInteger("code"), MoreUserInfoActivity.this);
                    Toast.makeText(MoreUserInfoActivity.this.getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The preference helper is recreated, and the token is read from the stored user rather
        // than from the in-memory one.
        usp = new UserSharedPreference(this);
        jsonRequest.putParam("token", usp.get().getToken());
        JSONObject jv = new JSONObject();

        // memberId comes from the value cached in onCreate, not from the server response.
        jv.put("memberId", memberId);
        jsonRequest.putParam("params", jv.toString());
        VolleyManager.addRequest(jsonRequest, this);
    }

    public void init(User user, boolean fillPersonal) {
        if (user != null) {
            tv_company_name1.setText(user.getCompanyName());
            // The phone row shows the user name. After a phone change, onActivityResult overwrites
            // it with the returned number.
            tv_phone.setText(user.getUserName());
            // Every redraw locks the company field again. Editing unlocks it only through
            // more_edit.
            tv_company_name1.setEnabled(false);
            // When false, name and nickname keep whatever the user typed and stay enabled.
            // editCompany relies on this, because save reads those two fields after the company
            // name is redrawn.
            if (fillPersonal == true) {
                tv_name.setText(user.getName());
                tv_nick_name.setText(user.getNickName());
                tv_name.setEnabled(false);
                tv_nick_name.setEnabled(false);
            }
            // The company panel's read-only rows are refreshed on every call, whatever
            // fillPersonal is.
            tv_company_name.setText(user.getCompanyName());
            tv_contact.setText(user.getShipperContact());
            tv_address.setText(user.getShipperContactAddress());
            tv_range.setText(user.getShipperOftenRunRoute());
        }
    }

    @Override
    public void onClick(View view) {
        Intent i = null;
        switch (view.getId()) {
            case R.id.back:
            case R.id.back_text:
                // Same panel logic as onKeyDown: close the company panel if it is open, otherwise
                // return 7777 and finish.
                if (flag == true) {
                    userinfo_detail.setVisibility(View.VISIBLE);
                    company_detail.setVisibility(View.GONE);
                    more_edit.setVisibility(View.VISIBLE);
                    flag = false;
                } else {
                    setResult(7777);
                    finish();
                }
                break;
            case R.id.more_edit:
                // In edit mode the tap means save. The keyboard is hidden first, then the
                // company-name request starts the save chain.
                if (edit) {
                    if (this.getCurrentFocus() != null) {
                        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The value 2 is InputMethodManager.HIDE_NOT_ALWAYS.
                        inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 2);
                    }
                    editCompany();
                } else {
                    edit = true;
                    more_edit.setText("保存");
                    tv_company_name1.setEnabled(true);
                    tv_name.setEnabled(true);
                    tv_nick_name.setEnabled(true);
                    // Puts the cursor after the existing company name. For example, a 6-character
                    // name puts the cursor at index 6.
                    tv_company_name1.setSelection(user.getCompanyName().length());
                }
                break;
            case R.id.btn_company:
                userinfo_detail.setVisibility(View.GONE);
                company_detail.setVisibility(View.VISIBLE);
                // The edit toggle is hidden while the company panel is open, so edits can only
                // start from the personal panel.
                more_edit.setVisibility(View.GONE);
                flag = true;
                break;
            case R.id.phoneRelayout:
                i = new Intent(this, MoreUpdatePhoneActivity.class);
                // Request codes 1000 and 1001 are the ones matched in onActivityResult.
                startActivityForResult(i, 1000);
                break;
            case R.id.more_updatepassword:
                i = new Intent(this, MoreUpdatePsdActivity.class);
                startActivityForResult(i, 1001);
                break;
            case R.id.more_logout:
                // logout runs only from the dialog's right-button callback. Dismissing the dialog
                // does nothing.
                AlertViewUtils.showDefaultAlertMessageDialog(this, null,
                        "确定要注销登录么？", null, new AlertMessageDialog.RightClickCallBack() {
                            @Override
                            public void RightCallBack() {
                                logout();
                            }
                        }, getSupportFragmentManager());
                break;


        }

    }

    public void editCompany() {
        // An empty company name stops the whole save chain with a toast, and no request is sent.
        if (tv_company_name1.getText().length() > 0) {
            comRequest = new MyJsonRequest(Request.Method.POST, UrlContants.buildUrl(this.getString(R.string.editCompanyName)), new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Toast.makeText(MoreUserInfoActivity.this.getApplicationContext(), "链接超时", Toast.LENGTH_SHORT).show();
                }
            }, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    Log.i("editShipperCompany", jsonObject.toString());

                    // On success the company name is taken from the server's reply, not from the
                    // field. The screen is redrawn without touching name and nickname, and then
                    // save sends them as a second request.
                    if (jsonObject.getBoolean("result")) {
                        JSONObject value = jsonObject.getJSONObject("value");
                        user.setCompanyName(value.getString("companyName"));
                        usp.setObjectToPreference(user);
                        MoreUserInfoActivity.this.init(user, false);
                        MoreUserInfoActivity.this.save();
                    } else {
                        // Failure here ends the chain, so save is never called and edit mode stays
                        // on.
                        MainActivity.tokenFailure(jsonObject.getInteger("code"), MoreUserInfoActivity.this);
                        Toast.makeText(MoreUserInfoActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            JSONObject jv = new JSONObject();

            // Ids come from the user cached by requestUserInfo. Only companyName comes from the
            // edit field.
            jv.put("memberId", user.getMemberId());
            jv.put("userId", user.getUserId());
            jv.put("companyId", user.getCompanyId());
            jv.put("companyName", tv_company_name1.getText().toString());
            Log.e("savecompanyurl", jv.toString());
            comRequest.putParam("token", usp.get().getToken());
            comRequest.putParam("params", jv.toString());
            VolleyManager.addRequest(comRequest, this);
        } else {
            ToastUtils.TShort(this, "公司名称不能为空");
        }

    }


    public void save() {
        saveRequest = new MyJsonRequest(Request.Method.POST, UrlContants.buildUrl(this.getString(R.string.editShipperUser)), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(MoreUserInfoActivity.this.getApplicationContext(), volleyError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("editShipperUser", jsonObject.toString());

                // On success the name and nickname the server returns are stored and redrawn with
                // the fields locked. Only then does the button text go back and edit mode end.
                if (jsonObject.getBoolean("result")) {
                    JSONObject value = jsonObject.getJSONObject("value");
                    user.setName(value.getString("name"));
                    user.setNickName(value.getString("nickName"));
                    usp.setObjectToPreference(user);
                    MoreUserInfoActivity.this.init(user, true);
                    MoreUserInfoActivity.this.edit = false;
                    more_edit.setText("编辑");
                    Toast.makeText(MoreUserInfoActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                } else {
                    MainActivity.tokenFailure(jsonObject.getInteger("code"), MoreUserInfoActivity.this);
                    Toast.makeText(MoreUserInfoActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        });
        JSONObject jv = new JSONObject();

        // Name and nickname are read from the fields as currently typed. They survived the
        // init(user, false) redraw in editCompany.
        jv.put("userId", user.getUserId());
        jv.put("name", tv_name.getText());
        jv.put("nickName", tv_nick_name.getText());
        Log.e("saveUserInfoUrl", jv.toString());
        // The token is read from preferences again, so it reflects whatever editCompany's response
        // just persisted.
        saveRequest.putParam("token", usp.get().getToken());
        saveRequest.putParam("params", jv.toString());
        VolleyManager.addRequest(saveRequest, this);
    }

    public void logout() {
        // Preferences are cleared first. The in-memory user still supplies the user name that is
        // passed to the login screen.
        usp.clear();
        Intent intent = new Intent(this, LoginActivity.class);
        // usp.clear above does not touch this field, so the user name is still available to
        // prefill the login screen.
        intent.putExtra("userName", user.getUserName());
        // With NEW_TASK and CLEAR_TASK the existing task is cleared, which also removes this
        // screen without an explicit finish.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
