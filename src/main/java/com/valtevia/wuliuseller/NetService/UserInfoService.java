/*
 * Fetches one member's profile from the server and merges it into the user stored in shared
 * preferences. request builds a MyJsonRequest to the moreUserInfoUrl resource path, carrying the
 * stored user's token and a params JSON that holds memberId. The success listener copies fields
 * from the reply's value object, and from its nested frontCompany and tmsMemberShipper objects,
 * into that stored user and saves it back. Problems surface as toasts, and a result other than
 * true also goes to MainActivity.tokenFailure.
 */
package com.valtevia.wuliuseller.NetService;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valtevia.wuliuseller.NetService.Request.MyJsonRequest;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.SharedPreferenceHelper.UserSharedPreference;
import com.valtevia.wuliuseller.Utils.StringUtil;
import com.valtevia.wuliuseller.activity.MainActivity;
import com.valtevia.wuliuseller.model.User;

/**
 * 用户详细信息请求
 */
public class UserInfoService {

    /**
     * Set when request runs and used to read the token; the success listener creates its own
     * instance instead.
     */
    UserSharedPreference usp;
    /**
     * Assigned only inside the success callback, so it stays null until a response arrives.
     */
    User user = null;

    Context context;
    String memberId;

    public UserInfoService(Context context, String memberId) {
        this.context = context;
        this.memberId = memberId;
    }

    public void request() {
        MyJsonRequest jsonRequest = new MyJsonRequest(Request.Method.POST, UrlContants.buildUrl(context.getString(R.string.moreUserInfoUrl)), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Any Volley error, not only a timeout, shows this same fixed message.
                Toast.makeText(context, "连接超时", Toast.LENGTH_SHORT).show();
            }
        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("userInfo", jsonObject.toString());
                UserSharedPreference usp = new UserSharedPreference(context);
                // Reloaded at response time, so the merge starts from whatever is stored then
                // rather than when request was called.
                user = usp.get();
                String result = jsonObject.getString("result");
                // Only the exact string true counts as success; a missing result falls to the else
                // branch.
                if (result != null && result.equals("true")) {
                    String value = jsonObject.getString("value");
                    // This exact text marks a member with no record; it is shown as a toast and
                    // nothing is saved.
                    if (!"没有记录!".equals(value)) {
                        // value is read as text and parsed again; userId and memberId come from
                        // its top level, company fields from frontCompany, and the rest from
                        // tmsMemberShipper.
                        JSONObject valueObj = JSONObject.parseObject(value);
                        JSONObject frontCompany = valueObj.getJSONObject("frontCompany");
                        JSONObject tmsMemberShipper = frontCompany.getJSONObject("tmsMemberShipper");
                        user.setUserId(valueObj.getInteger("userId"));
                        user.setMemberId(valueObj.getString("memberId"));
                        user.setCompanyId(frontCompany.getInteger("companyId"));
                        user.setCompanyName(frontCompany.getString("companyName"));
                        // The shipper strings pass through StringUtil.filter before being set,
                        // unlike companyName and memberId.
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

                        // Saves the loaded user with the reply's fields applied; fields the reply
                        // does not cover, such as the token, keep their loaded values in the
                        // object.
                        usp.setObjectToPreference(user);
                    } else
                        Toast.makeText(context, value, Toast.LENGTH_SHORT).show();
                } else {
                    //若token验证失败
                    MainActivity.tokenFailure(jsonObject.getInteger("code"), context);
                    // Runs after tokenFailure and shows the server's message whatever the code
                    // was.
                    Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        });
        usp = new UserSharedPreference(context);
        // The token is taken from the user stored at call time.
        jsonRequest.putParam("token", usp.get().getToken());
        JSONObject jv = new JSONObject();
        jv.put("memberId", memberId);
        jsonRequest.putParam("params", jv.toString());
        // The service instance itself is the tag, so each UserInfoService identifies its own
        // queued request.
        VolleyManager.addRequest(jsonRequest, this);
    }
}
