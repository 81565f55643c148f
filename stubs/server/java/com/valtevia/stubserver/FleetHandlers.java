/*
 * Stand-in for the app's backend (which cannot be had): own vehicles, own drivers and the motorcade
 * (fleet) — lists with filters and groups, vehicle/driver detail, adding, editing and removing,
 * driver applications, the open vehicle market, invitations and a driver's certified vehicles.
 * A driver row belongs to the fleet of its companyId; isAdd tells its state there
 * ("2" joined, "1" invited and waiting for the driver, "0" listed but not invited).
 */
package com.valtevia.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.valtevia.stubserver.StubServer.action;
import static com.valtevia.stubserver.StubServer.fail;
import static com.valtevia.stubserver.StubServer.ok;
import static com.valtevia.stubserver.StubServer.page;

final class FleetHandlers {

    private static final String JOINED = "2";
    private static final String INVITED = "1";
    /** Fields of an own vehicle an add or edit may set, as CarDetailModel names them. */
    private static final String[] VEHICLE_FIELDS = {"vehicleNum", "vehicleTrailerNum", "vehicleVin", "vehicleEngineNumber",
            "vehicleBrand", "vehicleType", "vehicleLength", "vehicleLoad", "vehicleCategory", "groupId", "groupName",
            "energyType", "vehicleAxleNumber", "vehicleWheelbase", "vehicleTyreAmount", "vehicleTyreSpec",
            "vehicleBuyingPrice", "vehiclePolicyNum", "vehicleInsuranceCompany", "vehicleRemark", "vehicleDriverName",
            "vehicleDriverPhone", "vehicleFactoryDate", "vehicleAnnualDate", "vehicleBuyingDate",
            "vehicleTwoLevelPeriod", "vehicleInsuranceExpiryDate"};
    /** Driver fields a motorcade row, a detail and the market give as they are stored. */
    private static final String[] DRIVER_FIELDS = {"driverId", "driverName", "driverPhoneNum", "userAuthStatus",
            "driverVehicleNum", "driverVehicleTrailersNum", "driverVehicleType", "driverVehicleLength", "driverVehicleLoad",
            "driverVehicleRange", "driverRemark", "driverVehicleCurrentLocation", "driverVehicleCurrentLongitude",
            "driverVehicleCurrentLatitude", "driverVehicleCurrentLocationDt"};
    private static final String[] AUTH_NAMES = {"", "未认证", "认证中", "已认证", "认证失败"};

    private FleetHandlers() {
    }

    static void register(StubServer server) {
        server.route(action("ownVehicleList"), true, FleetHandlers::ownVehicleList);
        server.route(action("getOwnVehicleInfo"), true, FleetHandlers::ownVehicleInfo);
        server.route(action("deleteOwnVehicle"), true, FleetHandlers::deleteOwnVehicle);
        server.route(action("addOwnVehicle"), true, call -> saveOwnVehicle(call, false));
        server.route(action("editOwnVehicle"), true, call -> saveOwnVehicle(call, true));
        server.route(action("ownVehicleGroupList"), true, FleetHandlers::ownVehicleGroups);
        server.route(action("addOwnVehicleGroup"), true, FleetHandlers::addOwnVehicleGroup);
        server.route(action("driverPhoneList"), true, FleetHandlers::driverPhoneList);
        server.route(action("my_driver_list"), true, FleetHandlers::myDriverList);
        server.route(action("my_driver_extra_info"), true, FleetHandlers::myDriverGroups);
        server.route(action("my_driver_add_group"), true, call -> addDriverGroup(call, "添加分组成功"));
        server.route("/mobile/shipper!saveGroup.action", true, call -> addDriverGroup(call, null));
        server.route(action("my_driver_add"), true, FleetHandlers::myDriverAdd);
        server.route(action("my_driver_edit"), true, FleetHandlers::myDriverEdit);
        server.route(action("my_driver_delete"), true, FleetHandlers::myDriverDelete);
        server.route(action("driver_apply_list"), true, FleetHandlers::applyList);
        server.route(action("agree_or_reject_apply"), true, FleetHandlers::agreeOrReject);
        server.route(action("queryDriverVehicle"), true, FleetHandlers::queryDriverVehicle);
        server.route(action("syncDriverVehicle"), true, FleetHandlers::syncDriverVehicle);
        server.route("/mobile/vehicle/shipperVehicles.action", true, FleetHandlers::motorcade);
        server.route("/mobile/vehicle/allVehicles.action", true, FleetHandlers::market);
        server.route("/mobile/vehicle/vehicleInfo.action", true, FleetHandlers::vehicleInfo);
        server.route("/mobile/vehicle/addToVehicle.action", true, FleetHandlers::invite);
        server.route("/mobile/vehicle/shipperAddVehicle.action", true, FleetHandlers::motorcadeAdd);
        server.route("/mobile/user/userInfo.action", true, FleetHandlers::userInfo);
    }

    // ---- helpers ----

    /** The company of params.companyId (or of params.memberId) when the signed-in user belongs to it, else null. */
    private static Integer company(StubServer.Call call) {
        Object companyId = call.params.get("companyId");
        if (companyId == null || String.valueOf(companyId).isEmpty()) {
            JSONObject member = call.store.find("members", "memberId", call.params.get("memberId"));
            companyId = member == null ? null : member.get("companyId");
        }
        for (JSONObject member : call.store.findAll("members", "userId", call.user.get("userId"))) {
            if (companyId != null && String.valueOf(companyId).equals(member.getString("companyId"))) {
                return member.getInteger("companyId");
            }
        }
        return null;
    }

    private static Object noCompany() {
        return fail("公司不存在");
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static boolean contains(String value, String part) {
        return blank(part) || (value != null && value.contains(part));
    }

    /** Number compare of a filter such as "9.6" with a stored length such as 9.6, "9.6" or "9.6米". */
    private static boolean sameNumber(Object stored, String filter) {
        if (blank(filter)) {
            return true;
        }
        try {
            return stored != null && Double.parseDouble(String.valueOf(stored).replace("米", "").replace("吨", ""))
                    == Double.parseDouble(filter.replace("米", ""));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static List<String> ids(String csv) {
        return csv == null || csv.isEmpty() ? new ArrayList<>() : Arrays.asList(csv.split(","));
    }

    private static String groupNames(Store store, String groupIds) {
        List<String> names = new ArrayList<>();
        for (String id : ids(groupIds)) {
            JSONObject group = store.find("groups", "groupId", id);
            if (group != null) {
                names.add(group.getString("groupName"));
            }
        }
        return String.join(",", names);
    }

    private static JSONObject driverJson(JSONObject driver) {
        JSONObject json = new JSONObject(true);
        for (String key : DRIVER_FIELDS) {
            if (driver.containsKey(key)) {
                json.put(key, driver.get(key));
            }
        }
        json.put("userId", driver.get("driverId"));
        return json;
    }

    private static List<JSONObject> fleet(Store store, int companyId, boolean joinedOnly) {
        List<JSONObject> rows = store.findAll("drivers", "companyId", companyId);
        if (joinedOnly) {
            rows.removeIf(d -> !JOINED.equals(d.getString("isAdd")));
        }
        return rows;
    }

    private static JSONObject companyDriver(StubServer.Call call, int companyId, Object driverId) {
        JSONObject driver = call.store.find("drivers", "driverId", driverId);
        return driver != null && driver.getIntValue("companyId") == companyId && JOINED.equals(driver.getString("isAdd")) ? driver : null;
    }

    // ---- own vehicles ----

    private static Object ownVehicleList(StubServer.Call call) {
        Integer companyId = company(call);
        if (companyId == null) {
            return noCompany();
        }
        List<JSONObject> rows = call.store.findAll("vehicles", "companyId", companyId);
        String groupId = call.str("groupId");
        rows.removeIf(v -> (!blank(groupId) && !groupId.equals(v.getString("groupId")))
                || !contains(v.getString("vehicleNum"), call.str("vehicleNum"))
                || (!blank(call.str("vehicleType")) && !call.str("vehicleType").equals(v.getString("vehicleType")))
                || !sameNumber(v.get("vehicleLength"), call.str("vehicleLength")));
        rows.replaceAll(v -> withBoundDriver(call.store, v));
        return ok(page(rows, call.params));
    }

    /**
     * A copy of an own vehicle with its bound driver, the driver of the vehicle's driver phone:
     * the driver's id as userId and the driver's current position and its time.
     */
    private static JSONObject withBoundDriver(Store store, JSONObject vehicle) {
        JSONObject value = vehicle.clone();
        JSONObject driver = store.find("drivers", "driverPhoneNum", vehicle.get("vehicleDriverPhone"));
        value.put("userId", driver == null ? 0 : driver.get("driverId"));
        if (driver != null) {
            for (String key : new String[]{"driverVehicleCurrentLocation", "driverVehicleCurrentLongitude",
                    "driverVehicleCurrentLatitude", "driverVehicleCurrentLocationDt"}) {
                value.put(key, driver.get(key));
            }
        }
        return value;
    }

    private static JSONObject ownVehicle(StubServer.Call call) {
        JSONObject vehicle = call.store.find("vehicles", "ownVehicleId", call.str("ownVehicleId"));
        if (vehicle == null) {
            return null;
        }
        for (JSONObject member : call.store.findAll("members", "userId", call.user.get("userId"))) {
            if (member.getIntValue("companyId") == vehicle.getIntValue("companyId")) {
                return vehicle;
            }
        }
        return null;
    }

    private static Object ownVehicleInfo(StubServer.Call call) {
        JSONObject vehicle = ownVehicle(call);
        if (vehicle == null) {
            return fail("车辆不存在");
        }
        JSONObject value = withBoundDriver(call.store, vehicle);
        JSONObject company = call.store.find("companies", "companyId", vehicle.get("companyId"));
        value.put("subordinateCompanyName", company.get("companyName"));
        value.put("groupList", call.store.findAll("vehicleGroups", "companyId", vehicle.get("companyId")));
        JSONArray certificates = new JSONArray();
        if (vehicle.containsKey("vehicleCertificateAttachment1")) {
            JSONObject certificate = new JSONObject(true);
            certificate.put("vehicleCertificateId", vehicle.get("ownVehicleId"));
            certificate.put("vehicleCertificateAttachment1", vehicle.get("vehicleCertificateAttachment1"));
            certificates.add(certificate);
        }
        value.put("certificateList", certificates);
        return ok(value);
    }

    private static Object deleteOwnVehicle(StubServer.Call call) {
        JSONObject vehicle = ownVehicle(call);
        if (vehicle == null) {
            return fail("车辆不存在");
        }
        call.store.delete("vehicles", vehicle);
        return ok(null, "删除成功");
    }

    private static Object saveOwnVehicle(StubServer.Call call, boolean edit) {
        JSONObject vehicle;
        if (edit) {
            vehicle = ownVehicle(call);
            if (vehicle == null) {
                return fail("车辆不存在");
            }
        } else {
            Integer companyId = company(call);
            if (companyId == null) {
                return noCompany();
            }
            vehicle = new JSONObject(true);
            vehicle.put("companyId", companyId);
            vehicle.put("groupId", "");
            vehicle.put("groupName", "");
        }
        String num = call.str("vehicleNum");
        if (blank(num)) {
            return fail("请输入车牌号");
        }
        for (JSONObject other : call.store.findAll("vehicles", "companyId", vehicle.get("companyId"))) {
            if (other != vehicle && num.equals(other.getString("vehicleNum"))) {
                return fail("该车牌号已存在");
            }
        }
        for (String key : VEHICLE_FIELDS) {
            if (call.params.containsKey(key)) {
                vehicle.put(key, call.params.get(key));
            }
        }
        if (!edit) {
            call.store.insert("vehicles", "ownVehicleId", vehicle);
        }
        return ok(vehicle.get("ownVehicleId"), "保存成功");
    }

    private static Object ownVehicleGroups(StubServer.Call call) {
        Integer companyId = company(call);
        return companyId == null ? noCompany() : ok(new JSONArray(new ArrayList<>(call.store.findAll("vehicleGroups", "companyId", companyId))));
    }

    private static Object addOwnVehicleGroup(StubServer.Call call) {
        Integer companyId = company(call);
        String name = call.str("groupName");
        if (companyId == null) {
            return noCompany();
        }
        if (blank(name)) {
            return fail("分组名不能为空");
        }
        if (!call.store.findAll("vehicleGroups", "companyId", companyId).stream().allMatch(g -> !name.trim().equals(g.getString("groupName")))) {
            return fail("该分组已存在");
        }
        JSONObject group = new JSONObject(true);
        group.put("companyId", companyId);
        group.put("groupName", name.trim());
        call.store.insert("vehicleGroups", "groupId", group);
        return ok(group.get("groupId"), "添加分组成功");
    }

    private static Object driverPhoneList(StubServer.Call call) {
        Integer companyId = company(call);
        if (companyId == null) {
            return noCompany();
        }
        String key = call.str("searchKey");
        JSONArray rows = new JSONArray();
        for (JSONObject driver : fleet(call.store, companyId, true)) {
            if (contains(driver.getString("driverName"), key) || contains(driver.getString("driverPhoneNum"), key)) {
                JSONObject row = new JSONObject(true);
                row.put("driverName", driver.get("driverName"));
                row.put("driverPhoneNum", driver.get("driverPhoneNum"));
                rows.add(row);
            }
        }
        return ok(page(rows, call.params));
    }

    // ---- my drivers ----

    private static JSONObject myDriverJson(Store store, JSONObject driver) {
        JSONObject json = driverJson(driver);
        json.put("ownId", driver.get("driverId"));
        json.put("groupIds", driver.getString("groupIds"));
        json.put("groupNames", groupNames(store, driver.getString("groupIds")));
        json.put("ownDriverRemark", driver.get("ownDriverRemark"));
        return json;
    }

    private static Object myDriverList(StubServer.Call call) {
        Integer companyId = company(call);
        if (companyId == null) {
            return noCompany();
        }
        String groupId = call.str("groupId");
        JSONArray rows = new JSONArray();
        for (JSONObject driver : fleet(call.store, companyId, true)) {
            if ((blank(groupId) || ids(driver.getString("groupIds")).contains(groupId))
                    && contains(driver.getString("driverName"), call.str("driverName"))
                    && contains(driver.getString("driverPhoneNum"), call.str("driverPhoneNum"))) {
                rows.add(myDriverJson(call.store, driver));
            }
        }
        return ok("no".equals(call.str("pageFlag")) ? rows : page(rows, call.params));
    }

    private static Object myDriverGroups(StubServer.Call call) {
        Integer companyId = company(call);
        if (companyId == null) {
            return noCompany();
        }
        JSONObject groupMap = new JSONObject(true);
        for (JSONObject group : call.store.findAll("groups", "companyId", companyId)) {
            groupMap.put(group.getString("groupId"), group.getString("groupName"));
        }
        JSONObject value = new JSONObject(true);
        value.put("groupMap", groupMap);
        return ok(value);
    }

    /** my_driver_add_group and shipper!saveGroup: a new driver group; the value is its id. */
    private static Object addDriverGroup(StubServer.Call call, String message) {
        Integer companyId = company(call);
        String name = call.str("groupName");
        if (companyId == null) {
            return noCompany();
        }
        if (blank(name)) {
            return fail("分组名不能为空");
        }
        for (JSONObject group : call.store.findAll("groups", "companyId", companyId)) {
            if (name.trim().equals(group.getString("groupName"))) {
                return fail("该分组已存在");
            }
        }
        JSONObject group = new JSONObject(true);
        group.put("companyId", companyId);
        group.put("groupName", name.trim());
        call.store.insert("groups", "groupId", group);
        return ok(group.getString("groupId"), message == null ? "创建分组成功" : message);
    }

    private static Object myDriverAdd(StubServer.Call call) {
        Integer companyId = company(call);
        String phone = call.str("driverPhoneNum");
        if (companyId == null) {
            return noCompany();
        }
        if (blank(phone) || blank(call.str("driverName"))) {
            return fail("请输入司机手机号和姓名");
        }
        JSONObject driver = call.store.find("drivers", "driverPhoneNum", phone);
        if (driver == null) {
            driver = new JSONObject(true);
            driver.put("driverPhoneNum", phone);
            driver.put("driverName", call.str("driverName"));
            driver.put("userAuthStatus", 1);
            call.store.insert("drivers", "driverId", driver);
        } else if (driver.getIntValue("companyId") == companyId && JOINED.equals(driver.getString("isAdd"))) {
            return fail("该司机已在我的司机中");
        } else if (driver.getIntValue("companyId") != 0 && driver.getIntValue("companyId") != companyId) {
            return fail("该司机已加入其他公司");
        }
        driver.put("companyId", companyId);
        driver.put("isAdd", JOINED);
        driver.put("groupIds", blank(call.str("groupId")) ? "" : call.str("groupId"));
        return ok(driver.get("driverId"), "添加司机成功");
    }

    private static Object myDriverEdit(StubServer.Call call) {
        Integer companyId = company(call);
        JSONObject driver = companyId == null ? null : companyDriver(call, companyId, call.str("ownId"));
        if (driver == null) {
            return fail("司机不存在");
        }
        if (call.params.containsKey("groupIds")) {
            driver.put("groupIds", blank(call.str("groupIds")) ? "" : call.str("groupIds"));
        }
        if (call.params.containsKey("ownDriverRemark")) {
            driver.put("ownDriverRemark", call.str("ownDriverRemark"));
        }
        return ok(myDriverJson(call.store, driver), "保存成功");
    }

    private static Object myDriverDelete(StubServer.Call call) {
        Integer companyId = company(call);
        JSONObject driver = companyId == null ? null : companyDriver(call, companyId, call.str("ownId"));
        if (driver == null) {
            return fail("司机不存在");
        }
        driver.put("companyId", 0);
        driver.remove("isAdd");
        driver.put("groupIds", "");
        return ok(null, "删除成功");
    }

    // ---- driver applications ----

    private static Object applyList(StubServer.Call call) {
        Integer companyId = company(call);
        if (companyId == null) {
            return noCompany();
        }
        JSONArray rows = new JSONArray();
        for (JSONObject apply : call.store.findAll("driverApplies", "companyId", companyId)) {
            JSONObject driver = call.store.find("drivers", "driverId", apply.get("driverId"));
            if (apply.get("isCarrierAgree") != null || driver == null) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            row.put("driver_own_id", apply.get("driverOwnId"));
            row.put("own_driver_invite_dt", apply.get("applyDt"));
            row.put("user_id", driver.get("driverId"));
            row.put("driver_name", driver.get("driverName"));
            row.put("driver_phone_num", driver.get("driverPhoneNum"));
            row.put("user_auth_status", driver.get("userAuthStatus"));
            row.put("driver_vehicle_num", driver.get("driverVehicleNum"));
            row.put("driver_vehicle_type", driver.get("driverVehicleType"));
            row.put("driver_vehicle_length", driver.get("driverVehicleLength"));
            row.put("driver_vehicle_load", driver.get("driverVehicleLoad"));
            row.put("is_agree", 1);
            rows.add(row);
        }
        return ok(page(rows, call.params));
    }

    private static Object agreeOrReject(StubServer.Call call) {
        Integer companyId = company(call);
        JSONObject apply = call.store.find("driverApplies", "driverOwnId", call.str("driverOwnId"));
        if (companyId == null || apply == null || apply.getIntValue("companyId") != companyId || apply.get("isCarrierAgree") != null) {
            return fail("该申请不存在或已处理");
        }
        boolean agree = call.params.getIntValue("isCarrierAgree") == 1;
        JSONObject driver = call.store.find("drivers", "driverId", apply.get("driverId"));
        if (agree && driver.getIntValue("companyId") != 0 && driver.getIntValue("companyId") != companyId) {
            return fail("该司机已加入其他公司");
        }
        apply.put("isCarrierAgree", agree ? 1 : 0);
        if (agree) {
            driver.put("companyId", companyId);
            driver.put("isAdd", JOINED);
            if (!driver.containsKey("groupIds")) {
                driver.put("groupIds", "");
            }
        }
        return ok(null, agree ? "已同意" : "已拒绝");
    }

    // ---- a driver's certified vehicles ----

    private static JSONObject ownVehicleByNum(Store store, int companyId, String num) {
        for (JSONObject vehicle : store.findAll("vehicles", "companyId", companyId)) {
            if (num != null && num.equals(vehicle.getString("vehicleNum"))) {
                return vehicle;
            }
        }
        return null;
    }

    private static Object queryDriverVehicle(StubServer.Call call) {
        Integer companyId = company(call);
        JSONObject driver = companyId == null ? null : companyDriver(call, companyId, call.str("userId"));
        if (driver == null) {
            return fail("司机不存在");
        }
        String num = call.str("vehicleOrTrailersNum");
        String status = call.str("authStatus");
        JSONArray list = new JSONArray();
        for (JSONObject auth : call.store.findAll("driverVehicles", "driver_id", driver.get("driverId"))) {
            if ((contains(auth.getString("vehicle_num"), num) || contains(auth.getString("vehicle_trailers_num"), num))
                    && (blank(status) || status.equals(auth.getString("auth_status")))) {
                JSONObject row = (JSONObject) auth.clone();
                JSONObject own = ownVehicleByNum(call.store, companyId, auth.getString("vehicle_num"));
                row.put("own_vehicle_id", own == null ? "" : own.getString("ownVehicleId"));
                list.add(row);
            }
        }
        JSONObject value = new JSONObject(true);
        value.put("vehicleList", list);
        return ok(value);
    }

    private static Object syncDriverVehicle(StubServer.Call call) {
        Integer companyId = company(call);
        JSONObject driver = companyId == null ? null : companyDriver(call, companyId, call.str("userId"));
        JSONObject auth = call.store.find("driverVehicles", "auth_id", call.str("authIds"));
        if (driver == null || auth == null || !driver.getString("driverId").equals(auth.getString("driver_id"))) {
            return fail("车辆不存在");
        }
        if (ownVehicleByNum(call.store, companyId, auth.getString("vehicle_num")) != null) {
            return fail("该车辆已在我的车辆中");
        }
        JSONObject vehicle = new JSONObject(true);
        vehicle.put("companyId", companyId);
        vehicle.put("groupId", "");
        vehicle.put("groupName", "");
        vehicle.put("vehicleNum", auth.get("vehicle_num"));
        vehicle.put("vehicleTrailerNum", auth.get("vehicle_trailers_num"));
        vehicle.put("vehicleType", auth.get("vehicle_type"));
        vehicle.put("vehicleLength", auth.get("vehicle_length"));
        vehicle.put("vehicleLoad", auth.get("vehicle_load"));
        vehicle.put("vehicleCategory", 2);
        vehicle.put("vehicleDriverName", driver.get("driverName"));
        vehicle.put("vehicleDriverPhone", driver.get("driverPhoneNum"));
        call.store.insert("vehicles", "ownVehicleId", vehicle);
        return ok(vehicle.getString("ownVehicleId"), "同步成功");
    }

    // ---- motorcade and market ----

    private static Object motorcade(StubServer.Call call) {
        Integer companyId = company(call);
        if (companyId == null) {
            return noCompany();
        }
        String groupId = call.str("groupId");
        JSONArray rows = new JSONArray();
        for (JSONObject driver : fleet(call.store, companyId, false)) {
            if ((blank(groupId) || ids(driver.getString("groupIds")).contains(groupId))
                    && contains(driver.getString("driverVehicleNum"), call.str("driverVehicleNum"))
                    && (blank(call.str("driverVehicleType")) || call.str("driverVehicleType").equals(driver.getString("driverVehicleType")))
                    && sameNumber(driver.get("driverVehicleLength"), call.str("driverVehicleLength"))) {
                JSONObject row = driverJson(driver);
                row.put("vehicleId", driver.get("driverId"));
                row.put("companyId", companyId);
                row.put("groupId", driver.getString("groupIds"));
                row.put("groupName", groupNames(call.store, driver.getString("groupIds")));
                row.put("isAdd", driver.getString("isAdd"));
                rows.add(row);
            }
        }
        return ok(page(rows, call.params));
    }

    /** The market row of a driver as the signed-in company sees it: driverOwnId > 0 when invited, isAgree 1 when applied. */
    private static JSONObject marketJson(Store store, JSONObject driver, int companyId) {
        JSONObject json = driverJson(driver);
        json.put("driverVehiclerRange", driver.get("driverVehicleRange"));
        json.put("userAuthStatusDis", AUTH_NAMES[Math.max(0, Math.min(4, driver.getIntValue("userAuthStatus")))]);
        json.put("driverOwnId", driver.getIntValue("companyId") == companyId && INVITED.equals(driver.getString("isAdd")) ? driver.get("driverId") : 0);
        int isAgree = 0;
        for (JSONObject apply : store.findAll("driverApplies", "driverId", driver.get("driverId"))) {
            if (apply.getIntValue("companyId") == companyId && apply.get("isCarrierAgree") == null) {
                isAgree = 1;
            }
        }
        json.put("isAgree", isAgree);
        JSONArray vehicles = new JSONArray();
        for (JSONObject auth : store.findAll("driverVehicles", "driver_id", driver.get("driverId"))) {
            JSONObject vehicle = new JSONObject(true);
            vehicle.put("driverId", driver.get("driverId"));
            vehicle.put("vehicleNum", auth.get("vehicle_num"));
            vehicle.put("vehicleType", auth.get("vehicle_type"));
            vehicle.put("vehicleLength", auth.get("vehicle_length"));
            vehicle.put("vehicleLoad", auth.get("vehicle_load"));
            vehicles.add(vehicle);
        }
        json.put("vehicleList", vehicles);
        return json;
    }

    /** allVehicles: with driverId one market driver as value.driver (JSON text), else the market page. */
    private static Object market(StubServer.Call call) {
        Integer companyId = company(call);
        if (companyId == null) {
            return noCompany();
        }
        if (call.params.get("driverId") != null) {
            JSONObject driver = call.store.find("drivers", "driverId", call.str("driverId"));
            if (driver == null) {
                return fail("司机不存在");
            }
            JSONObject value = new JSONObject(true);
            value.put("driver", JSON.toJSONString(marketJson(call.store, driver, companyId)));
            return ok(value);
        }
        JSONArray rows = new JSONArray();
        for (JSONObject driver : call.store.rows("drivers")) {
            if (driver.getIntValue("companyId") == companyId && JOINED.equals(driver.getString("isAdd"))) {
                continue;
            }
            String name = call.str("driverName");
            if ((contains(driver.getString("driverName"), name) || contains(driver.getString("driverPhoneNum"), name))
                    && (blank(call.str("userAuthStatus")) || call.str("userAuthStatus").equals(driver.getString("userAuthStatus")))
                    && contains(driver.getString("driverVehicleCurrentLocation"), call.str("driverVehicleCurrentLocation"))
                    && (blank(call.str("driverVehicleType")) || call.str("driverVehicleType").equals(driver.getString("driverVehicleType")))
                    && sameNumber(driver.get("driverVehicleLength"), call.str("driverVehicleLength"))) {
                rows.add(marketJson(call.store, driver, companyId));
            }
        }
        return ok(page(rows, call.params));
    }

    private static Object vehicleInfo(StubServer.Call call) {
        Integer companyId = company(call);
        Object id = call.params.get("vehicleId") != null ? call.params.get("vehicleId") : call.params.get("driverId");
        JSONObject driver = call.store.find("drivers", "driverId", id);
        if (companyId == null || driver == null) {
            return fail("车辆不存在");
        }
        JSONObject row = driverJson(driver);
        row.put("vehicleId", driver.get("driverId"));
        row.put("isAdd", driver.getIntValue("companyId") == companyId ? driver.getString("isAdd") : null);
        JSONArray value = new JSONArray();
        value.add(row);
        return ok(value);
    }

    /** addToVehicle: invites a driver into the company's fleet (group groupId); the driver then agrees on his side. */
    private static Object invite(StubServer.Call call) {
        Integer companyId = company(call);
        JSONObject driver = call.store.find("drivers", "driverId", call.str("driverId"));
        if (companyId == null) {
            return noCompany();
        }
        if (driver == null) {
            return fail("司机不存在");
        }
        int own = driver.getIntValue("companyId");
        if (own != 0 && own != companyId) {
            return fail("该司机已加入其他公司");
        }
        if (own == companyId && JOINED.equals(driver.getString("isAdd"))) {
            return fail("该司机已在车队中");
        }
        if (own == companyId && INVITED.equals(driver.getString("isAdd"))) {
            return fail("已邀请该司机，请等待司机同意");
        }
        driver.put("companyId", companyId);
        driver.put("isAdd", INVITED);
        driver.put("groupIds", blank(call.str("groupId")) ? "" : call.str("groupId"));
        return ok(null, "邀请成功");
    }

    /** shipperAddVehicle: a registered driver by driverId, or a new one from the typed fields, joins the fleet. */
    private static Object motorcadeAdd(StubServer.Call call) {
        Integer companyId = company(call);
        if (companyId == null) {
            return noCompany();
        }
        JSONObject driver;
        if (call.params.get("driverId") != null) {
            driver = call.store.find("drivers", "driverId", call.str("driverId"));
            if (driver == null) {
                return fail("司机不存在");
            }
        } else {
            driver = call.store.find("drivers", "driverPhoneNum", call.str("userName"));
            if (driver == null) {
                driver = new JSONObject(true);
                driver.put("driverPhoneNum", call.str("userName"));
                driver.put("userAuthStatus", 1);
                call.store.insert("drivers", "driverId", driver);
            }
            driver.put("driverName", call.str("name"));
            for (String key : new String[]{"driverVehicleNum", "driverVehicleTrailersNum", "driverVehicleType",
                    "driverVehicleLoad", "driverVehicleLength", "driverVehicleRange"}) {
                driver.put(key, call.str(key));
            }
            driver.put("driverRemark", call.str("vehicleRemark"));
        }
        int own = driver.getIntValue("companyId");
        if (own != 0 && own != companyId) {
            return fail("该司机已加入其他公司");
        }
        if (own == companyId && JOINED.equals(driver.getString("isAdd"))) {
            return fail("该司机已在车队中");
        }
        driver.put("companyId", companyId);
        driver.put("isAdd", JOINED);
        driver.put("vehicleCategory", call.str("vehicleCategory"));
        if (!driver.containsKey("groupIds")) {
            driver.put("groupIds", "");
        }
        return ok(driver.get("driverId"), "添加成功");
    }

    /** user/userInfo: value.member for a driver's phone; a shipper account's phone gives value.user; else an empty value. */
    private static Object userInfo(StubServer.Call call) {
        String phone = call.str("userName");
        JSONObject value = new JSONObject(true);
        JSONObject driver = call.store.find("drivers", "driverPhoneNum", phone);
        if (driver != null) {
            JSONObject member = driverJson(driver);
            member.put("driverVehicleTrailersNum", driver.getString("driverVehicleTrailersNum") == null ? "" : driver.getString("driverVehicleTrailersNum"));
            member.put("userRemark", driver.get("driverRemark"));
            value.put("member", member);
        } else {
            JSONObject user = call.store.find("users", "userName", phone);
            if (user != null) {
                JSONObject shown = new JSONObject(true);
                shown.put("userId", user.get("userId"));
                shown.put("name", user.get("name"));
                value.put("user", shown);
            }
        }
        return ok(value);
    }
}
