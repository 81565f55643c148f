/*
 * Stand-in for the app's backend (which cannot be had): the member centre — change the login
 * phone, change the password, and upload the company's verification documents.
 */
package com.valtevia.stubserver;

import com.alibaba.fastjson.JSONObject;

import static com.valtevia.stubserver.StubServer.action;
import static com.valtevia.stubserver.StubServer.fail;
import static com.valtevia.stubserver.StubServer.ok;

final class MemberHandlers {

    /** The document fields of a shipper, as the upload names its file parts. */
    private static final String[] DOC_FIELDS = {"shipperLicencePhoto", "shipperLicenceNegPhoto",
            "shipperBusinessLicencePhoto", "shipperOrganizationCodeLicense", "shipperTaxRegisterCertificate",
            "shipperBankAccountsPermits", "shipperOperatingPermit"};
    /** authStatus of documents waiting for review. */
    private static final int AUTH_IN_REVIEW = 2;

    private MemberHandlers() {
    }

    static void register(StubServer server) {
        server.route(action("updatePhoneUrl"), true, MemberHandlers::updatePhone);
        server.route(action("updatePwdUrl"), true, MemberHandlers::updatePassword);
        server.route(action("uploadShipperAuth"), true, MemberHandlers::uploadAuth);
    }

    /** The new phone becomes the login name once its SMS code (from regCode) is confirmed. */
    private static Object updatePhone(StubServer.Call call) {
        String phone = call.str("jPhone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return fail("手机号码格式不正确");
        }
        if (call.store.find("users", "userName", phone) != null) {
            return fail("该手机号已注册");
        }
        if (!call.store.useCode(phone, call.str("smsCode"))) {
            return fail("验证码错误");
        }
        call.user.put("userName", phone);
        return ok(null, "修改成功");
    }

    private static Object updatePassword(StubServer.Call call) {
        String pass = call.str("userPass");
        if (!call.user.getString("userPass").equalsIgnoreCase(String.valueOf(call.str("oldPass")))) {
            return fail("原密码错误");
        }
        if (pass == null || pass.isEmpty()) {
            return fail("请填写新密码");
        }
        call.user.put("userPass", pass);
        return ok(null, "修改密码成功");
    }

    /** Keeps the uploaded documents on the signed-in user's company and puts it in review. */
    private static Object uploadAuth(StubServer.Call call) {
        JSONObject member = call.store.find("members", "memberId", call.str("memberId"));
        if (member == null || member.getIntValue("userId") != call.user.getIntValue("userId")) {
            return fail("公司不存在");
        }
        JSONObject shipper = call.store.find("companies", "companyId", member.get("companyId")).getJSONObject("tmsMemberShipper");
        JSONObject value = new JSONObject(true);
        for (String key : DOC_FIELDS) {
            if (call.form.containsKey(key)) {
                shipper.put(key, call.form.get(key));
                value.put(key, call.form.get(key));
            }
        }
        if (value.isEmpty()) {
            return fail("请选择要提交的认证资料");
        }
        shipper.put("authStatus", AUTH_IN_REVIEW);
        value.put("authStatus", AUTH_IN_REVIEW);
        return ok(value, "提交成功");
    }
}
