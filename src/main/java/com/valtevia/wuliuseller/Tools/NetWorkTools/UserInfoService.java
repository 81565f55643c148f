/*
 * Fetches a member's profile over POST and merges it into the User kept by UserSharedPreference.
 * request reads the stored token, sends it with a params JSON holding only the memberId given to
 * the constructor, and queues the request. The response callback reloads the stored User, copies
 * the returned user, company and shipper fields onto it and writes it back. Failures end in a
 * toast, and a result other than "true" also goes to MainActivity.tokenFailure.
 */
package com.valtevia.wuliuseller.Tools.NetWorkTools;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.NetWorkTools.Request.MyJsonRequest;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.Utils.StringUtil;

public class UserInfoService {
    UserSharedPreference usp;
    /**
     * Set only inside the response callback, from the stored User at that moment.
     */
    User user = null;
    Context context;
    String memberId;

    public UserInfoService(Context context, String memberId) {
        this.context = context;
        this.memberId = memberId;
    }


    public void request(){

        // The path comes from the moreUserInfoUrl string resource, not from a UrlContants
        // constant.
        MyJsonRequest jsonRequest = new MyJsonRequest(Request.Method.POST, UrlContants.buildUrl(context.getString(R.string.moreUserInfoUrl)), new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Every Volley error shows the same timeout text, whatever its actual kind.
                Toast.makeText(context, "连接超时", Toast.LENGTH_SHORT).show();
            }

        }, new Response.Listener<JSONObject>() {

            public void onResponse(JSONObject jsonObject) {
                Log.i("userInfo",jsonObject.toString());
                // A new local UserSharedPreference, not the field; reading the stored User here
                // means fields the server omits keep their saved values.
                UserSharedPreference usp = new UserSharedPreference(context);
                user = usp.get();
                String result = jsonObject.getString("result");
                // Only the exact string "true" counts as success; a missing result falls into the
                // failure branch too.
                if (result == null || !result.equals("true")) {
                    MainActivity.tokenFailure(jsonObject.getInteger("code"), context);
                    Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    return;
                }
                String value = jsonObject.getString("value");
                // value must be a nested JSON object; a plain string, such as a message, is shown
                // as a toast and nothing is saved.
                if (!(jsonObject.get("value") instanceof JSONObject)) {
                    Toast.makeText(context, value, Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    JSONObject valueObj = jsonObject.getJSONObject("value");
                    // When frontCompany is absent, tmsMemberShipper stays null, so both the
                    // company and shipper fields are left untouched.
                    JSONObject frontCompany = valueObj.getJSONObject("frontCompany");
                    JSONObject tmsMemberShipper=null;
                    //获取基本信息
                    user.setUserId(valueObj.getInteger("userId"));
                    user.setMemberId(valueObj.getString("memberId"));
                    //获取公司信息
                    if (frontCompany != null) {
                        user.setCompanyId(frontCompany.getInteger("companyId"));
                        user.setCompanyName(frontCompany.getString("companyName"));
                        //货主
                         tmsMemberShipper=frontCompany.getJSONObject("tmsMemberShipper");
                    }
                    //获取货主信息
                    if (tmsMemberShipper != null) {
                        // Each shipper string passes through StringUtil.filter before it is
                        // stored.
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

                    }

                    // Saved only on this success path; every earlier return leaves the stored User
                    // unchanged.
                    usp.setObjectToPreference(user);
                }
            }

        });
        usp = new UserSharedPreference(context);
        // Needs a User already saved with a token, since get() is called on the preference before
        // the request is queued.
        jsonRequest.putParam("token", usp.get().getToken());
        JSONObject jv = new JSONObject();
        jv.put("memberId", memberId);
        jsonRequest.putParam("params", jv.toString());
        // This service object itself is the request tag, unlike the other services, which tag with
        // a private Object.
        VolleyManager.addRequest(jsonRequest, this);
    }
}
