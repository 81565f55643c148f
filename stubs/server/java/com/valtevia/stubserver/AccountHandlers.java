/*
 * Stand-in for the app's backend (which cannot be had): accounts and companies — login, SMS codes,
 * register, password reset, profile read and edits, company creation.
 */
package com.valtevia.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static com.valtevia.stubserver.StubServer.NO_RECORD;
import static com.valtevia.stubserver.StubServer.action;
import static com.valtevia.stubserver.StubServer.fail;
import static com.valtevia.stubserver.StubServer.ok;

/**
 * Answers the backend's account and company actions from rows held in a Store. register wires each
 * action name to a handler, and each handler reads the request through StubServer.Call (params,
 * str, store, user) and returns the envelope built by ok or fail. A member row joins a userId to a
 * companyId, and each company keeps its shipper details in a nested tmsMemberShipper object. SMS
 * codes made by sendCode are later checked by registerAccount and resetPassword through the
 * store's useCode.
 */
final class AccountHandlers {

    /** Shipper fields an edit may change, as the app names them. */
    private static final String[] SHIPPER_FIELDS = {"shipperName", "shipperPhoneNum", "shipperType", "shipperContact",
            "shipperOftenRunRoute", "shipperLocation", "shipperContactAddress", "shipperCompanyIntro"};
    /** Shipper fields the app reads flat from a member when it chooses a company. */
    private static final String[] MEMBER_FLAT_FIELDS = {"authStatus", "shipperHeaderImg", "shipperName", "shipperContact",
            "shipperPhoneNum", "shipperContactAddress", "shipperCompanyId"};

    private AccountHandlers() {
    }

    /**
     * Routes flagged true are the ones whose handlers read call.user, the signed-in account; the
     * two code routes share sendCode and differ only in forReset.
     */
    static void register(StubServer server) {
        server.route(action("loginUrl"), false, AccountHandlers::login);
        server.route(action("regCode"), false, call -> sendCode(server, call, false));
        server.route(action("findPwdVerifyCodeUrl"), false, call -> sendCode(server, call, true));
        server.route(action("register"), false, AccountHandlers::registerAccount);
        server.route(action("findPwdUrl"), false, AccountHandlers::resetPassword);
        server.route(action("moreUserInfoUrl"), true, AccountHandlers::userInfo);
        server.route(action("shipperCreateCompany"), true, AccountHandlers::createCompany);
        server.route(action("editShipperUser"), true, AccountHandlers::editUser);
        server.route(action("editShipperCompany"), true, AccountHandlers::editCompany);
        server.route(action("editCompanyName"), true, AccountHandlers::editCompanyName);
    }

    private static Object login(StubServer.Call call) {
        JSONObject user = call.store.find("users", "userName", call.str("userName"));
        if (user == null) {
            return fail("该账户不存在");
        }
        // The stored password is compared ignoring case, and a missing pwd is compared as the text
        // "null" produced by String.valueOf.
        if (!user.getString("userPass").equalsIgnoreCase(String.valueOf(call.str("pwd")))) {
            return fail("用户名或密码错误");
        }
        // JSONObject(true) keeps keys in insertion order, so the answer lists them in the order
        // they are put.
        JSONObject userJson = new JSONObject(true);
        for (String key : new String[]{"userId", "name", "userName", "nickName", "userMail"}) {
            userJson.put(key, user.get(key));
        }
        JSONArray members = new JSONArray();
        for (JSONObject member : call.store.findAll("members", "userId", user.get("userId"))) {
            members.add(memberJson(call.store, member));
        }
        JSONObject value = new JSONObject(true);
        value.put("token", call.store.newSession(user.getIntValue("userId")));
        value.put("user", userJson);
        // An account without a company gets no members at all (left out of the answer).
        value.put("members", members.isEmpty() ? null : members);
        return ok(value, "登录成功");
    }

    /** A member as the login and company answers give it: nested frontCompany, and its fields flat too. */
    static JSONObject memberJson(Store store, JSONObject member) {
        // Each member's companyId must name a stored company that holds a tmsMemberShipper object,
        // or these lookups throw NullPointerException.
        JSONObject company = store.find("companies", "companyId", member.get("companyId"));
        JSONObject shipper = company.getJSONObject("tmsMemberShipper");
        JSONObject json = new JSONObject(true);
        json.put("memberId", member.get("memberId"));
        json.put("userId", member.get("userId"));
        json.put("companyId", company.get("companyId"));
        json.put("companyName", company.get("companyName"));
        for (String key : MEMBER_FLAT_FIELDS) {
            json.put(key, shipper.get(key));
        }
        json.put("frontCompany", company.clone());
        return json;
    }

    private static Object sendCode(StubServer server, StubServer.Call call, boolean forReset) {
        String phone = call.str("jPhone");
        // A valid phone is 1 followed by ten digits, eleven in all (e.g. 13800138000); a null
        // phone fails here before any lookup.
        if (phone == null || !phone.matches("1\\d{10}")) {
            return fail("手机号码格式不正确");
        }
        boolean registered = call.store.find("users", "userName", phone) != null;
        // Register codes need an unused number and reset codes need a registered one: with
        // forReset true and no such user, registered is false, the two differ, and the
        // not-registered failure is returned.
        if (registered != forReset) {
            return fail(forReset ? "该手机号未注册" : "该手机号已注册");
        }
        String code = call.store.newCode(phone);
        // smsType "2" asks for a voice call instead of a text; only the returned message and the
        // printed prefix change, and the code is made the same way.
        boolean voice = "2".equals(call.str("smsType"));
        if (server.printOutbox) {
            System.out.println((voice ? "VOICE to " : "SMS to ") + phone + ": 验证码 " + code);
        }
        return ok(null, voice ? "语音验证码将以电话形式通知您，请注意接听" : "验证码已发送至" + phone);
    }

    private static Object registerAccount(StubServer.Call call) {
        String phone = call.str("phone");
        String pass = call.str("userPass");
        if (phone == null || pass == null || pass.isEmpty()) {
            return fail("请填写手机号码和密码");
        }
        if (call.store.find("users", "userName", phone) != null) {
            return fail("该手机号已注册");
        }
        // The code is checked only after the field and duplicate checks pass, so those failures
        // never reach useCode.
        if (!call.store.useCode(phone, call.str("smsCode"))) {
            return fail("验证码错误");
        }
        JSONObject user = new JSONObject(true);
        user.put("userName", phone);
        user.put("userPass", pass);
        user.put("name", call.str("shipperName"));
        user.put("nickName", call.str("shipperName"));
        user.put("userMail", "");
        user.put("introducer", call.str("introducer"));
        // insert must fill userId into the row, because the answer below reads it back from user.
        call.store.insert("users", "userId", user);
        JSONObject value = new JSONObject(true);
        value.put("userId", user.get("userId"));
        value.put("userName", phone);
        value.put("name", user.get("name"));
        return ok(value, "注册成功");
    }

    private static Object resetPassword(StubServer.Call call) {
        String phone = call.str("jPhone");
        JSONObject user = call.store.find("users", "userName", phone);
        if (user == null) {
            return fail("该手机号未注册");
        }
        String pass = call.str("userPass");
        if (pass == null || pass.isEmpty()) {
            return fail("请填写新密码");
        }
        if (!call.store.useCode(phone, call.str("smsCode"))) {
            return fail("验证码错误");
        }
        // The new password is put on the row that find returned, so this relies on find giving the
        // stored row; every failure above leaves the row unchanged.
        user.put("userPass", pass);
        return ok(null, "修改密码成功");
    }

    /** The signed-in user's member of that id, or null. */
    private static JSONObject ownMember(StubServer.Call call, Object memberId) {
        JSONObject member = call.store.find("members", "memberId", memberId);
        // A member belonging to another user gives null, just as an unknown id does.
        return member != null && member.getIntValue("userId") == call.user.getIntValue("userId") ? member : null;
    }

    private static JSONObject ownCompany(StubServer.Call call, String key, Object id) {
        // Only companies the signed-in user is a member of are searched, and the first match wins.
        for (JSONObject member : call.store.findAll("members", "userId", call.user.get("userId"))) {
            JSONObject company = call.store.find("companies", "companyId", member.get("companyId"));
            // shipperCompanyId is read from the nested tmsMemberShipper and any other key from the
            // company itself. Comparing String.valueOf forms lets a request's "7" match a stored
            // 7, and a null id matches nothing.
            Object own = "shipperCompanyId".equals(key) ? company.getJSONObject("tmsMemberShipper").get(key) : company.get(key);
            if (id != null && String.valueOf(id).equals(String.valueOf(own))) {
                return company;
            }
        }
        return null;
    }

    private static Object userInfo(StubServer.Call call) {
        JSONObject member = ownMember(call, call.str("memberId"));
        if (member == null) {
            // An unknown or foreign member gets a successful answer carrying NO_RECORD, not a
            // failure.
            return ok(NO_RECORD);
        }
        JSONObject company = call.store.find("companies", "companyId", member.get("companyId"));
        JSONObject shipper = company.getJSONObject("tmsMemberShipper");
        JSONObject value = new JSONObject(true);
        value.put("userId", member.get("userId"));
        value.put("memberId", member.get("memberId"));
        value.put("userName", call.user.get("userName"));
        value.put("name", call.user.get("name"));
        value.put("nickName", call.user.get("nickName"));
        value.put("frontCompany", company.clone());
        JSONObject answer = ok(value);
        // These two shipper fields go on the top level of the answer, beside value; getIntValue
        // gives 0 when authStatus is absent.
        answer.put("user_auth_status", shipper.getIntValue("authStatus"));
        answer.put("shipper_header_img", shipper.getString("shipperHeaderImg"));
        return answer;
    }

    private static Object createCompany(StubServer.Call call) {
        String name = call.str("companyName");
        if (name == null || name.trim().isEmpty()) {
            return fail("请填写公司名称");
        }
        int shipperCompanyId = 0;
        // The new shipperCompanyId is one more than the highest in use: with no companies it
        // becomes 1, and with 3 and 5 in use it becomes 6.
        for (JSONObject other : call.store.rows("companies")) {
            shipperCompanyId = Math.max(shipperCompanyId, other.getJSONObject("tmsMemberShipper").getIntValue("shipperCompanyId"));
        }
        JSONObject shipper = new JSONObject(true);
        shipper.put("shipperCompanyId", shipperCompanyId + 1);
        shipper.put("authStatus", 0);
        shipper.put("shipperType", call.params.getIntValue("shipperType"));
        shipper.put("shipperName", name);
        // Contact and phone fall back to the user's name and login phone (userName) when the
        // request leaves them out.
        shipper.put("shipperContact", call.str("shipperContact") != null ? call.str("shipperContact") : call.user.getString("name"));
        shipper.put("shipperPhoneNum", call.str("shipperPhoneNum") != null ? call.str("shipperPhoneNum") : call.user.getString("userName"));
        shipper.put("shipperLocation", call.str("shipperLocation"));
        shipper.put("shipperContactAddress", call.str("shipperContactAddress"));
        shipper.put("shipperOftenRunRoute", call.str("shipperOftenRunRoute"));
        shipper.put("shipperCompanyIntro", "");
        shipper.put("shipperHeaderImg", "");
        JSONObject company = new JSONObject(true);
        company.put("companyName", name);
        company.put("amountCha", 0);
        company.put("amountSms", 0);
        company.put("amountLbs", 0);
        company.put("tmsMemberShipper", shipper);
        // The company is inserted first so that its new companyId exists when the member row below
        // copies it.
        call.store.insert("companies", "companyId", company);
        JSONObject member = new JSONObject(true);
        member.put("userId", call.user.get("userId"));
        member.put("companyId", company.get("companyId"));
        call.store.insert("members", "memberId", member);
        JSONArray value = new JSONArray();
        // The answer is a one-element array, shaped like the members list that login returns.
        value.add(memberJson(call.store, member));
        return ok(value, "创建成功");
    }

    private static Object editUser(StubServer.Call call) {
        for (String key : new String[]{"name", "nickName", "userMail"}) {
            if (call.params.containsKey(key)) {
                call.user.put(key, call.str(key));
            }
        }
        JSONObject value = new JSONObject(true);
        for (String key : new String[]{"userId", "name", "nickName", "userMail"}) {
            value.put(key, call.user.get(key));
        }
        return ok(value, "保存成功");
    }

    private static Object editCompany(StubServer.Call call) {
        // The company is found by its shipper id among the user's own companies only, so another
        // user's id reads as not existing.
        JSONObject company = ownCompany(call, "shipperCompanyId", call.str("shipperCompanyId"));
        if (company == null) {
            return fail("公司不存在");
        }
        JSONObject shipper = company.getJSONObject("tmsMemberShipper");
        for (String key : SHIPPER_FIELDS) {
            if (call.params.containsKey(key)) {
                // shipperType is stored as an int and every other field as a string, as
                // createCompany stores them.
                shipper.put(key, "shipperType".equals(key) ? call.params.getIntValue(key) : call.str(key));
            }
        }
        // The app shows and stores what it sends as shipperName as the company name.
        if (call.str("shipperName") != null && !call.str("shipperName").isEmpty()) {
            company.put("companyName", call.str("shipperName"));
        }
        return ok(shipper.clone(), "保存成功");
    }

    private static Object editCompanyName(StubServer.Call call) {
        // The company is looked up before the name is checked, so an unknown or foreign companyId
        // reports the missing company even when the name is also empty.
        JSONObject company = ownCompany(call, "companyId", call.str("companyId"));
        String name = call.str("companyName");
        if (company == null) {
            return fail("公司不存在");
        }
        if (name == null || name.trim().isEmpty()) {
            return fail("公司名称不能为空");
        }
        company.put("companyName", name);
        JSONObject value = new JSONObject(true);
        value.put("companyId", company.get("companyId"));
        value.put("companyName", name);
        return ok(value, "保存成功");
    }
}
