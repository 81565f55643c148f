/*
 * Stand-in for the app's backend (which cannot be had): app-wide services — update check, push
 * binding, GPS reports (kept as track points) and the lookup tables of vehicleMapData.
 */
package com.valtevia.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import static com.valtevia.stubserver.StubServer.NO_RECORD;
import static com.valtevia.stubserver.StubServer.fail;
import static com.valtevia.stubserver.StubServer.ok;

final class SystemHandlers {

    private SystemHandlers() {
    }

    static void register(StubServer server) {
        server.route("/mobile/shipper!versionUpgrade.action", false, SystemHandlers::checkUpdate);
        server.route("/mobile/shipper!baiduPush.action", true, SystemHandlers::bindPush);
        server.route("/mobile/shipper!receiveGps.action", true, SystemHandlers::receiveGps);
        server.route("/mobile/shipper!vehicleMapData.action", true, SystemHandlers::mapData);
    }

    /** The versions of the type newer than versionNo, or NO_RECORD. */
    private static Object checkUpdate(StubServer.Call call) {
        Integer versionNo = call.integer("versionNo");
        JSONArray value = new JSONArray();
        for (JSONObject version : call.store.findAll("versions", "version_type", call.str("versionType"))) {
            if (versionNo == null || version.getIntValue("version_no") > versionNo) {
                value.add(version.clone());
            }
        }
        return value.isEmpty() ? ok(NO_RECORD) : ok(value);
    }

    /** Keeps the push channel of the signed-in user; an empty id unbinds. */
    private static Object bindPush(StubServer.Call call) {
        String pushId = call.str("baidu_push_user_id");
        call.user.put("pushDeviceType", call.str("baidu_push_device_type"));
        call.user.put("pushUserId", pushId);
        return ok(null, pushId == null || pushId.isEmpty() ? "解绑成功" : "绑定成功");
    }

    /** Adds the reported points to the track of the signed-in user's phone. */
    private static Object receiveGps(StubServer.Call call) {
        JSONArray gps = call.params.getJSONArray("gpsdata");
        if (gps == null) {
            return fail("没有定位数据");
        }
        for (int i = 0; i < gps.size(); i++) {
            JSONObject p = gps.getJSONObject(i);
            JSONObject point = new JSONObject(true);
            point.put("entity_name", call.user.getString("userName"));
            point.put("loc_time", StubServer.parseLong(p.getString("timestamp"), System.currentTimeMillis()) / 1000);
            point.put("longitude", p.getDouble("longtitude"));
            point.put("latitude", p.getDouble("latitude"));
            point.put("memberId", call.str("memberId"));
            point.put("userImel", call.str("userImel"));
            call.store.table("tracks").add(point);
        }
        return ok(null, "成功");
    }

    /** mapCode 1001/2001-2004: a list of names; 2005: the groups {group_id, group_name} of the company. */
    private static Object mapData(StubServer.Call call) {
        String mapCode = call.str("mapCode");
        if (!"2005".equals(mapCode)) {
            List<Object> names = call.store.object("mapData").getJSONArray(String.valueOf(mapCode));
            return names == null ? fail("未知的mapCode") : ok(names);
        }
        Object companyId = call.integer("companyId");
        if (companyId == null || (Integer) companyId == 0) {
            JSONObject member = call.store.find("members", "memberId", call.str("memberId"));
            companyId = member == null ? null : member.get("companyId");
        }
        JSONArray value = new JSONArray();
        for (JSONObject group : call.store.findAll("groups", "companyId", companyId)) {
            JSONObject item = new JSONObject(true);
            item.put("group_id", group.get("groupId"));
            item.put("group_name", group.get("groupName"));
            value.add(item);
        }
        return ok(value);
    }
}
