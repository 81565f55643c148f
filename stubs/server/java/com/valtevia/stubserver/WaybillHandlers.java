/*
 * Stand-in for the app's backend (which cannot be had): waybills, their tracks and the reports —
 * the waybill list by status, goods lines, ship/cancel/finish, unload/complete with shipping data,
 * invoice number, receipt photos, vehicle change, LBS interval, the waybill's logs and messages,
 * the paid precise location of a waybill's driver, the customers ("cowners") of a company and the
 * statistics reports computed from the stored waybills and plans.
 */
package com.valtevia.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiConsumer;

import static com.valtevia.stubserver.StubServer.NO_RECORD;
import static com.valtevia.stubserver.StubServer.action;
import static com.valtevia.stubserver.StubServer.fail;
import static com.valtevia.stubserver.StubServer.ok;
import static com.valtevia.stubserver.StubServer.page;

final class WaybillHandlers {

    /** Status names as the app shows them. */
    private static final String[] STATUS_NAMES = {"", "待发货", "运输中", "已完成", "已取消", "已卸货", "已入厂"};

    private WaybillHandlers() {
    }

    static void register(StubServer server) {
        server.route("/mobile/shipper!orderMyList.action", true, WaybillHandlers::orderList);
        server.route("/mobile/waybill/cacelWaybill.action", true, WaybillHandlers::changeStatus);
        server.route("/mobile/waybill/finishWaybill.action", true, WaybillHandlers::finish);
        server.route(action("unload_finish_order"), true, WaybillHandlers::unloadOrComplete);
        server.route(action("uploadWaybillElec"), true, WaybillHandlers::invoiceNo);
        server.route(action("deleteWaybillElec"), true, WaybillHandlers::receipts);
        server.route(action("updateWaybillLbsInterVal"), true, WaybillHandlers::lbsInterval);
        server.route("/mobile/waybill/changeVehicle.action", true, WaybillHandlers::changeVehicle);
        server.route("/mobile/waybill/vehicleChangeList.action", true, call -> logs(call, "vehicleChanges"));
        server.route("/mobile/waybill/waybillLogList.action", true, call -> logs(call, "waybillLogs"));
        server.route("/mobile/waybill/waybillLeaveMessage.action", true, call -> logs(call, "waybillMessages"));
        server.route(action("open_lbs"), true, WaybillHandlers::openLbs);
        server.route(action("valid_lbs"), true, WaybillHandlers::validLbs);
        server.route(action("location_lbs"), true, WaybillHandlers::locationLbs);
        server.route(action("cowner_list"), true, WaybillHandlers::cownerList);
        server.route(action("order_status_report"), true, call -> waybillReport(call, false));
        server.route(action("order_goods_count"), true, call -> waybillReport(call, true));
        server.route(action("all_driver_report"), true, WaybillHandlers::allDriverReport);
        server.route(action("single_driver_report"), true, WaybillHandlers::singleDriverReport);
        server.route(action("my_plan_paiche"), true, call -> planPaiche(call, "plans", "create_dt"));
        server.route(action("customer_plan_paiche"), true, call -> planPaiche(call, "customerPlans", "split_dt"));
        server.route(action("my_plan_status"), true, WaybillHandlers::myPlanStatus);
        server.route(action("customer_plan_status"), true, WaybillHandlers::customerPlanStatus);
    }

    // ---- rows ----

    private static Object companyOfMember(Store store, Object memberId) {
        JSONObject member = store.find("members", "memberId", memberId);
        return member == null ? null : member.get("companyId");
    }

    /** The company of the signed-in user's member of that id, or null. */
    private static Object ownCompany(StubServer.Call call, Object memberId) {
        JSONObject member = call.store.find("members", "memberId", memberId);
        return member != null && member.getIntValue("userId") == call.user.getIntValue("userId") ? member.get("companyId") : null;
    }

    /** True when the signed-in user is a member of the company. */
    private static boolean isMemberOf(StubServer.Call call, Object companyId) {
        for (JSONObject member : call.store.findAll("members", "userId", call.user.get("userId"))) {
            if (String.valueOf(member.get("companyId")).equals(String.valueOf(companyId))) {
                return true;
            }
        }
        return false;
    }

    /** The waybill of that id if it belongs to a company of the signed-in user, else null. */
    private static JSONObject ownWaybill(StubServer.Call call, Object waybillId) {
        for (JSONObject row : call.store.rows("waybills")) {
            if (String.valueOf(waybillId).equals(row.getString("waybill_id"))
                    && isMemberOf(call, companyOfMember(call.store, row.get("member_id")))) {
                return row;
            }
        }
        return null;
    }

    private static List<JSONObject> companyWaybills(Store store, Object companyId) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : store.rows("waybills")) {
            if (companyId != null && String.valueOf(companyId).equals(String.valueOf(companyOfMember(store, row.get("member_id"))))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The latest stored track point of a phone between from and to (unix seconds), or null. */
    private static JSONObject latestPoint(Store store, String phone, long from, long to) {
        JSONObject latest = null;
        for (JSONObject p : store.findAll("tracks", "entity_name", phone)) {
            long t = p.getLongValue("loc_time");
            if (t >= from && t <= to && (latest == null || t > latest.getLongValue("loc_time"))) {
                latest = p;
            }
        }
        return latest;
    }

    /** A waybill as the app reads it: the row, with the driver's positions taken from the driver and the track. */
    private static JSONObject waybillJson(Store store, JSONObject row) {
        JSONObject json = row.clone();
        json.remove("tmsWaybillItem");
        JSONObject driver = store.find("drivers", "driverId", row.get("driver_id"));
        String place = driver == null ? null : driver.getString("driverVehicleCurrentLocation");
        String phone = row.getString("driver_phone_num");
        JSONObject current = latestPoint(store, phone, 0, Long.MAX_VALUE);
        if (driver != null) {
            json.put("driver_vehicle_current_location", place);
            json.put("driver_vehicle_current_longitude", driver.getDouble("driverVehicleCurrentLongitude"));
            json.put("driver_vehicle_current_latitude", driver.getDouble("driverVehicleCurrentLatitude"));
            json.put("driver_vehicle_current_location_dt", driver.getLongValue("driverVehicleCurrentLocationDt"));
        }
        if (current != null) {
            json.put("driver_vehicle_current_location_dt", current.getLongValue("loc_time") * 1000);
            json.put("driver_vehicle_current_longitude", current.getDouble("longitude"));
            json.put("driver_vehicle_current_latitude", current.getDouble("latitude"));
        }
        long send = row.getLongValue("send_time") / 1000;
        int status = row.getIntValue("waybill_status");
        if (send > 0 && (status == 2 || status == 5 || status == 6)) {
            JSONObject p = latestPoint(store, phone, send, Long.MAX_VALUE);
            if (p != null) {
                json.put("location", place);
                json.put("location_dt", p.getLongValue("loc_time") * 1000);
                json.put("longitude", p.getDouble("longitude"));
                json.put("latitude", p.getDouble("latitude"));
            }
        } else if (send > 0 && (status == 3 || status == 4)) {
            long end = row.getLongValue("end_time") > 0 ? row.getLongValue("end_time") / 1000 : Long.MAX_VALUE;
            JSONObject p = latestPoint(store, phone, send, end);
            if (p != null) {
                json.put("last_location", place);
                json.put("last_location_dt", p.getLongValue("loc_time") * 1000);
                json.put("last_longitude", p.getDouble("longitude"));
                json.put("last_latitude", p.getDouble("latitude"));
            }
        }
        return json;
    }

    // ---- waybills ----

    /** The member's company's waybills of one status, newest first, paged; NO_RECORD when there are none (the list then empties). */
    private static Object orderList(StubServer.Call call) {
        Object companyId = ownCompany(call, call.str("memberId"));
        if (companyId == null) {
            return fail("没有该会员");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : companyWaybills(call.store, companyId)) {
            if (row.getString("waybill_status").equals(call.str("waybillStatus"))) {
                rows.add(waybillJson(call.store, row));
            }
        }
        rows.sort((a, b) -> Long.compare(b.getLongValue("create_dt"), a.getLongValue("create_dt")));
        return rows.isEmpty() ? ok(NO_RECORD) : ok(page(rows, call.params));
    }

    /** Ship (2, from waiting 1 or cancelled 4) or cancel (4, from waiting 1). */
    private static Object changeStatus(StubServer.Call call) {
        JSONObject row = ownWaybill(call, call.str("waybillId"));
        if (row == null) {
            return fail("运单不存在");
        }
        int to = call.params.getIntValue("waybillStatus");
        int from = row.getIntValue("waybill_status");
        if (to == 4 && from == 1) {
            row.put("end_time", System.currentTimeMillis());
            return setStatus(call, row, 4, "运单已取消");
        }
        if (to == 2 && (from == 1 || from == 4)) {
            row.put("send_time", System.currentTimeMillis());
            row.remove("end_time");
            return setStatus(call, row, 2, "运单已发货");
        }
        return fail(STATUS_NAMES[from] + "的运单不能" + (to == 4 ? "取消" : "发货"));
    }

    /** Finish a shipped (2) or unloaded (5) waybill. */
    private static Object finish(StubServer.Call call) {
        JSONObject row = ownWaybill(call, call.str("waybillId"));
        if (row == null) {
            return fail("运单不存在");
        }
        int from = row.getIntValue("waybill_status");
        if (from != 2 && from != 5) {
            return fail(STATUS_NAMES[from] + "的运单不能完成");
        }
        row.put("end_time", System.currentTimeMillis());
        return setStatus(call, row, 3, "运单已完成");
    }

    private static Object setStatus(StubServer.Call call, JSONObject row, int status, String message) {
        row.put("waybill_status", status);
        row.put("order_status_name", STATUS_NAMES[status]);
        row.put("update_dt", System.currentTimeMillis());
        row.put("update_name_id", call.params.getIntValue("userId"));
        log(call, row, message);
        return ok(waybillJson(call.store, row), message);
    }

    /** Adds an operation to the waybill's log. */
    private static void log(StubServer.Call call, JSONObject row, String operation) {
        JSONObject entry = new JSONObject(true);
        entry.put("waybillId", row.getIntValue("waybill_id"));
        entry.put("memberOperateName", call.user.getString("name"));
        entry.put("memberOperateUserName", call.user.getString("userName"));
        entry.put("memberOperateDt", System.currentTimeMillis());
        entry.put("funcOperate", operation);
        call.store.insert("waybillLogs", "waybillTrackId", entry);
    }

    /** The rows of a log table for a waybill, as JSON text (the app parses "value" itself). */
    private static Object logs(StubServer.Call call, String table) {
        if (ownWaybill(call, call.str("waybillId")) == null) {
            return fail("运单不存在");
        }
        return ok(new JSONArray(new ArrayList<>(call.store.findAll(table, "waybillId", call.str("waybillId")))).toJSONString());
    }

    /** Unload (5, from in transit) or complete (3, from in transit or unloaded) with the shipping data and sign-ins. */
    private static Object unloadOrComplete(StubServer.Call call) {
        JSONObject row = ownWaybill(call, call.str("waybillId"));
        if (row == null) {
            return fail("运单不存在");
        }
        boolean complete = "complete".equals(call.str("operateType"));
        int from = row.getIntValue("waybill_status");
        if (from != 2 && !(complete && from == 5)) {
            return fail(STATUS_NAMES[from] + "的运单不能" + (complete ? "完成" : "卸货"));
        }
        String[][] fields = {{"containerNum", "container_num"}, {"billNum", "bill_num"}, {"sealNo", "seal_no"},
                {"dispatchPort", "dispatch_port"}, {"shipName", "ship_name"}, {"voyageNumber", "voyage_number"},
                {"shipment", "shipment"}, {"departureDate", "departure_date"},
                {"waybillEstimatedArrivalDate", "waybill_estimated_arrival_date"}, {"arrivalDate", "arrival_date"},
                {"noHeapDays", "no_heap_days"}, {"overdueFee", "overdue_fee"}};
        for (String[] field : fields) {
            if (call.params.containsKey(field[0])) {
                row.put(field[1], call.params.get(field[0]));
            }
        }
        JSONArray signs = call.params.getJSONArray("itemStr");
        JSONArray items = row.getJSONArray("tmsWaybillItem");
        for (int i = 0; complete && signs != null && items != null && i < signs.size(); i++) {
            for (int j = 0; j < items.size(); j++) {
                if (items.getJSONObject(j).getString("itemId").equals(signs.getJSONObject(i).getString("itemId"))) {
                    items.getJSONObject(j).put("signInName", signs.getJSONObject(i).getString("signInName"));
                    items.getJSONObject(j).put("signInNum", signs.getJSONObject(i).getString("signInNum"));
                }
            }
        }
        long now = System.currentTimeMillis();
        if (complete) {
            row.put("end_time", call.params.getLongValue("signTime") > 0 ? call.params.getLongValue("signTime") : now);
            return setStatus(call, row, 3, "运单已完成");
        }
        row.put("unload_time", now);
        return setStatus(call, row, 5, "运单已卸货");
    }

    private static Object invoiceNo(StubServer.Call call) {
        JSONObject row = ownWaybill(call, call.str("waybillId"));
        String invoiceNo = call.str("invoiceNo");
        if (row == null) {
            return fail("运单不存在");
        }
        if (invoiceNo == null || invoiceNo.trim().isEmpty()) {
            return fail("请输入发货单号");
        }
        row.put("invoice_no", invoiceNo);
        log(call, row, "上传发货单号" + invoiceNo);
        return ok(null, "上传单号成功");
    }

    /** Keeps the receipt photos the app sends (elecReceipt1..5; "" deletes one) and answers them all. */
    private static Object receipts(StubServer.Call call) {
        JSONObject row = ownWaybill(call, call.str("waybillId"));
        if (row == null) {
            return fail("运单不存在");
        }
        JSONObject value = new JSONObject(true);
        for (int i = 1; i <= 5; i++) {
            if (call.params.containsKey("elecReceipt" + i)) {
                row.put("elec_receipt" + i, call.str("elecReceipt" + i));
            }
            value.put("elecReceipt" + i, row.getString("elec_receipt" + i) == null ? "" : row.getString("elec_receipt" + i));
        }
        log(call, row, "修改回单");
        return ok(value, "删除成功");
    }

    private static Object lbsInterval(StubServer.Call call) {
        JSONObject row = ownWaybill(call, call.str("waybillId"));
        JSONObject bak = call.params.getJSONObject("lbsIntervalBak");
        if (row == null) {
            return fail("运单不存在");
        }
        if (bak == null) {
            return fail("请设置定位频率");
        }
        keepLbs(row, bak);
        JSONObject value = new JSONObject(true);
        value.put("lbsInterval", row.getIntValue("lbs_interval"));
        value.put("lbsSets", row.getJSONArray("lbs_frequency_sets"));
        return ok(value, "定位频率已修改");
    }

    /** Keeps an LBS setting on the waybill: lo 1 one interval in minutes, lo 2 fixed times of day ("HH:mm,HH:mm"); an empty one keeps none. */
    static void keepLbs(JSONObject row, JSONObject bak) {
        JSONArray sets = new JSONArray();
        if (bak.getIntValue("lo") == 2) {
            for (String time : String.valueOf(bak.getString("frequencyTime")).split(",")) {
                if (!time.trim().isEmpty()) {
                    JSONObject set = new JSONObject(true);
                    set.put("frequencyTime", time.trim());
                    sets.add(set);
                }
            }
            row.put("lbs_interval", 0);
        } else {
            row.put("lbs_interval", bak.getIntValue("lbsInterval"));
        }
        row.put("lbs_frequency_sets", sets);
    }

    /** Puts another of the company's drivers and a vehicle on the waybill, keeping the old ones in its change list. */
    private static Object changeVehicle(StubServer.Call call) {
        JSONObject row = ownWaybill(call, call.str("waybillId"));
        JSONObject driver = call.store.find("drivers", "driverId", call.str("driverId"));
        if (row == null) {
            return fail("运单不存在");
        }
        if (driver == null || call.str("vehicleNum") == null || call.str("vehicleNum").isEmpty()) {
            return fail("请选择车辆和司机");
        }
        JSONObject change = new JSONObject(true);
        change.put("waybillId", row.getIntValue("waybill_id"));
        change.put("logOperatorId", call.params.getIntValue("userId"));
        change.put("logDt", System.currentTimeMillis());
        change.put("logVehicleNum", row.getString("vehicle_num"));
        change.put("logDriverName", row.getString("driver_name"));
        change.put("logDriverPhoneNum", row.getString("driver_phone_num"));
        change.put("logContainerNum", row.getString("container_num") == null ? "" : row.getString("container_num"));
        change.put("logSealNo", row.getString("seal_no") == null ? "" : row.getString("seal_no"));
        call.store.insert("vehicleChanges", "logId", change);
        row.put("driver_id", driver.getIntValue("driverId"));
        row.put("driver_name", driver.getString("driverName"));
        row.put("driver_phone_num", driver.getString("driverPhoneNum"));
        row.put("vehicle_num", call.str("vehicleNum"));
        row.put("driver_vehicle_num", call.str("vehicleNum"));
        row.put("container_num", call.str("containerNum"));
        row.put("seal_no", call.str("sealNo"));
        row.put("change_vehicle_log_size", call.store.findAll("vehicleChanges", "waybillId", row.get("waybill_id")).size());
        log(call, row, "换车" + call.str("vehicleNum"));
        return ok(waybillJson(call.store, row), "换车成功");
    }

    // ---- precise location (paid from the company's LBS balance) ----

    /** A driver of a company of the signed-in user by phone, or null. */
    private static JSONObject ownDriver(StubServer.Call call) {
        for (JSONObject driver : call.store.findAll("drivers", "driverPhoneNum", call.str("driverPhoneNum"))) {
            if (isMemberOf(call, driver.get("companyId"))) {
                return driver;
            }
        }
        return null;
    }

    /** True when the phone has allowed location by its operator (table lbsPhones). */
    private static boolean lbsAllowed(Store store, JSONObject driver) {
        JSONObject phone = store.find("lbsPhones", "driverPhoneNum", driver.getString("driverPhoneNum"));
        return phone != null && phone.getBooleanValue("allowed");
    }

    /** gprsStatus 2 when the driver's phone has allowed location by its operator, else 1. */
    private static Object openLbs(StubServer.Call call) {
        JSONObject driver = ownDriver(call);
        if (driver == null) {
            return fail("该司机不在您的司机列表中");
        }
        JSONObject value = new JSONObject(true);
        value.put("gprsStatus", lbsAllowed(call.store, driver) ? 2 : 1);
        return ok(value, lbsAllowed(call.store, driver) ? "已开通" : "司机未开通定位");
    }

    /** Asks the driver's phone to allow location: the phone is kept in lbsPhones, not yet allowed. */
    private static Object validLbs(StubServer.Call call) {
        JSONObject driver = ownDriver(call);
        if (driver == null) {
            return fail("该司机不在您的司机列表中");
        }
        if (call.store.find("lbsPhones", "driverPhoneNum", driver.getString("driverPhoneNum")) == null) {
            JSONObject phone = new JSONObject(true);
            phone.put("driverPhoneNum", driver.getString("driverPhoneNum"));
            phone.put("allowed", false);
            phone.put("requestDt", System.currentTimeMillis());
            call.store.table("lbsPhones").add(phone);
        }
        return ok(null, "已向司机" + driver.getString("driverPhoneNum") + "发送开通定位短信，司机回复后即可定位");
    }

    /** Uses one location of the company's LBS balance, logged as a consumption in payLogs; none left, nothing is located. */
    private static Object locationLbs(StubServer.Call call) {
        JSONObject driver = ownDriver(call);
        JSONObject company = call.store.find("companies", "companyId", call.str("companyId"));
        if (driver == null || company == null || !isMemberOf(call, company.get("companyId"))) {
            return fail("该司机不在您的司机列表中");
        }
        if (!lbsAllowed(call.store, driver)) {
            return fail("司机未开通定位");
        }
        if (company.getIntValue("amountLbs") < 1) {
            return fail("定位余额不足，请先购买定位套餐");
        }
        JSONObject point = latestPoint(call.store, driver.getString("driverPhoneNum"), 0, Long.MAX_VALUE);
        if (point == null) {
            return fail("暂时无法获取司机位置");
        }
        company.put("amountLbs", company.getIntValue("amountLbs") - 1);
        JSONObject log = new JSONObject(true);
        log.put("companyId", company.get("companyId"));
        log.put("chargeType", "LBS");
        log.put("model", "2");
        log.put("detailType", "消费");
        log.put("detailOperator", call.user.getString("name"));
        log.put("detailOperatorUserName", call.user.getString("userName"));
        log.put("detailOperatorLog", "精准定位" + driver.getString("driverPhoneNum"));
        log.put("detailCurrentAmount", 1);
        log.put("detailRemaindAmount", company.getIntValue("amountLbs"));
        log.put("detailResult", "成功");
        log.put("detailContactPhone", driver.getString("driverPhoneNum"));
        log.put("detailDt", String.valueOf(System.currentTimeMillis()));
        call.store.insert("payLogs", "detailId", log);
        JSONObject value = new JSONObject(true);
        value.put("driverVehicleCurrentLatitude", point.getDouble("latitude"));
        value.put("driverVehicleCurrentLongitude", point.getDouble("longitude"));
        value.put("driverVehicleCurrentLocation", driver.getString("driverVehicleCurrentLocation"));
        value.put("driverVehicleCurrentLocationDt", point.getLongValue("loc_time") * 1000);
        return ok(value, "定位成功");
    }

    // ---- reports ----

    /** The company's customers as cargo owners {companyId, companyName}. */
    private static Object cownerList(StubServer.Call call) {
        if (!isMemberOf(call, call.str("companyId"))) {
            return fail("公司不存在");
        }
        JSONArray value = new JSONArray();
        for (JSONObject customer : call.store.findAll("customers", "companyId", call.str("companyId"))) {
            JSONObject cowner = new JSONObject(true);
            cowner.put("companyId", customer.get("customerId"));
            cowner.put("companyName", customer.get("customerName"));
            value.add(cowner);
        }
        return ok(value);
    }

    private static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }

    /** True when the day of ms lies between params startDate and endDate (yyyy-MM-dd, both included). */
    private static boolean inRange(StubServer.Call call, long ms) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            long start = format.parse(call.str("startDate")).getTime();
            long end = format.parse(call.str("endDate")).getTime() + 86400000L;
            return ms >= start && ms < end;
        } catch (ParseException | RuntimeException e) {
            return false;
        }
    }

    /** The customer name a cownerId stands for, or null for all (none given, or the company itself). */
    private static String cownerName(StubServer.Call call) {
        String cownerId = call.str("cownerId");
        if (cownerId == null || cownerId.isEmpty() || cownerId.equals(call.str("companyId"))) {
            return null;
        }
        JSONObject customer = call.store.find("customers", "customerId", cownerId);
        return customer == null ? "" : customer.getString("customerName");
    }

    private static double amount(JSONObject row, String... keys) {
        for (String key : keys) {
            if (row.getDoubleValue(key) != 0) {
                return row.getDoubleValue(key);
            }
        }
        return 0;
    }

    /** Rows grouped by day (oldest first), each group summed into a new row by the adder; "num" counts the rows unless the adder sets it. */
    private static JSONArray byDay(List<JSONObject> rows, String timeKey, String dayKey, BiConsumer<JSONObject, JSONObject> adder) {
        Map<String, JSONObject> days = new TreeMap<>();
        for (JSONObject row : rows) {
            String day = day(row.getLongValue(timeKey));
            JSONObject sum = days.get(day);
            if (sum == null) {
                sum = new JSONObject(true);
                sum.put(dayKey, day);
                days.put(day, sum);
            }
            sum.put("count", sum.getIntValue("count") + 1);
            sum.put("num", sum.getIntValue("count"));
            adder.accept(sum, row);
        }
        return new JSONArray(new ArrayList<>(days.values()));
    }

    private static void add(JSONObject sum, String key, double value) {
        sum.put(key, sum.getDoubleValue(key) + value);
    }

    /** Waybills of the company created in the range (and of the cargo owner), as counts or goods amounts per status. */
    private static Object waybillReport(StubServer.Call call, boolean goods) {
        if (!isMemberOf(call, call.str("companyId"))) {
            return fail("公司不存在");
        }
        String cowner = cownerName(call);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : companyWaybills(call.store, call.str("companyId"))) {
            if (inRange(call, row.getLongValue("create_dt")) && (cowner == null || cowner.equals(row.getString("customer_name")))) {
                rows.add(row);
            }
        }
        String[] columns = {null, "waittingsend", "intransit", "finshed", "canceled", "unloaded", null};
        return ok(byDay(rows, "create_dt", "create_dt_short", (sum, row) -> {
            double value = goods ? amount(row, "goods_weight", "goods_quantity", "goods_volumn") : 1;
            add(sum, "amount", value);
            sum.put("num", sum.getDoubleValue("amount"));
            String column = columns[row.getIntValue("waybill_status")];
            if (column != null) {
                add(sum, column, value);
            }
        }));
    }

    /** Per driver of the company: waybills created in the range, goods amount, finished and finished in time. */
    private static Object allDriverReport(StubServer.Call call) {
        if (!isMemberOf(call, call.str("companyId"))) {
            return fail("公司不存在");
        }
        Map<Integer, JSONObject> drivers = new TreeMap<>();
        for (JSONObject row : companyWaybills(call.store, call.str("companyId"))) {
            if (row.getIntValue("driver_id") < 1 || !inRange(call, row.getLongValue("create_dt"))) {
                continue;
            }
            JSONObject sum = drivers.computeIfAbsent(row.getIntValue("driver_id"), id -> {
                JSONObject json = new JSONObject(true);
                json.put("user_id", id);
                json.put("driver_name", row.getString("driver_name"));
                return json;
            });
            sum.put("num", sum.getIntValue("num") + 1);
            add(sum, "allnum", amount(row, "goods_weight", "goods_quantity", "goods_volumn"));
            if (row.getIntValue("waybill_status") == 3) {
                sum.put("finshed", sum.getIntValue("finshed") + 1);
                long plan = row.getLongValue("arrive_dt_plan");
                if (plan <= 0 || row.getLongValue("end_time") <= plan) {
                    sum.put("finshedintime", sum.getIntValue("finshedintime") + 1);
                }
            }
        }
        for (JSONObject sum : drivers.values()) {
            int finished = sum.getIntValue("finshed");
            sum.put("finshedPercent", finished == 0 ? "--" : Math.round(sum.getIntValue("finshedintime") * 100.0 / finished) + "%");
        }
        return ok(new JSONArray(new ArrayList<>(drivers.values())));
    }

    /** One driver's waybills of the company created in the range, oldest first. */
    private static Object singleDriverReport(StubServer.Call call) {
        if (!isMemberOf(call, call.str("companyId"))) {
            return fail("公司不存在");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : companyWaybills(call.store, call.str("companyId"))) {
            if (row.getString("driver_id").equals(call.str("driverId")) && inRange(call, row.getLongValue("create_dt"))) {
                rows.add(row);
            }
        }
        rows.sort((a, b) -> Long.compare(a.getLongValue("create_dt"), b.getLongValue("create_dt")));
        JSONArray value = new JSONArray();
        for (JSONObject row : rows) {
            JSONObject json = new JSONObject(true);
            json.put("create_dt", day(row.getLongValue("create_dt")));
            json.put("num", 1);
            json.put("goods_type", row.getString("goods_name"));
            json.put("goodsall", amount(row, "goods_weight", "goods_quantity", "goods_volumn"));
            json.put("origin", row.getString("origin"));
            json.put("destination", row.getString("destination"));
            json.put("waybill_status", row.getIntValue("waybill_status"));
            json.put("waybill_status_dis", STATUS_NAMES[row.getIntValue("waybill_status")]);
            value.add(json);
        }
        return ok(value);
    }

    /** Plans of a table of the company created in the range (and of the cargo owner). */
    private static List<JSONObject> companyPlans(StubServer.Call call, String table) {
        String cowner = cownerName(call);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject plan : call.store.findAll(table, "companyId", call.str("companyId"))) {
            if (inRange(call, plan.getLongValue("createDt")) && (cowner == null || cowner.equals(plan.getString("customerName")))) {
                rows.add(plan);
            }
        }
        return rows;
    }

    /** Per day: plans, planned amount, waybills dispatched for them, amount dispatched and left. */
    private static Object planPaiche(StubServer.Call call, String table, String dayKey) {
        if (!isMemberOf(call, call.str("companyId"))) {
            return fail("公司不存在");
        }
        return ok(byDay(companyPlans(call, table), "createDt", dayKey, (sum, plan) -> {
            double all = plan.getDoubleValue("goodsWeight");
            double left = plan.getDoubleValue("goodsRemaindWeight");
            add(sum, "goodsall", all);
            add(sum, "goodssend", all - left);
            add(sum, "goodsremaind", left);
            sum.put("sendnum", sum.getIntValue("sendnum") + call.store.findAll("waybills", "order_id", plan.get("orderId")).size());
        }));
    }

    /** Per day: my plans by status (0 unpublished, 1 published, 3 dispatching, 4 done, 5 cancelled). */
    private static Object myPlanStatus(StubServer.Call call) {
        if (!isMemberOf(call, call.str("companyId"))) {
            return fail("公司不存在");
        }
        String[] columns = {"unpublished", "published", null, "sendding", "finshed", "canceled"};
        return ok(byDay(companyPlans(call, "plans"), "createDt", "create_dt_short", (sum, plan) -> {
            int status = plan.getIntValue("orderStatus");
            if (status >= 0 && status < columns.length && columns[status] != null) {
                sum.put(columns[status], sum.getIntValue(columns[status]) + 1);
            }
        }));
    }

    /** Per day: customer plans not, partly or fully dispatched, done (all their waybills finished) or cancelled (5). */
    private static Object customerPlanStatus(StubServer.Call call) {
        if (!isMemberOf(call, call.str("companyId"))) {
            return fail("公司不存在");
        }
        return ok(byDay(companyPlans(call, "customerPlans"), "createDt", "split_dt", (sum, plan) -> {
            sum.put("allnum", sum.getIntValue("count"));
            double all = plan.getDoubleValue("goodsWeight");
            double left = plan.getDoubleValue("goodsRemaindWeight");
            String column;
            if (plan.getIntValue("tabStatus") == 5) {
                column = "cancelnum";
            } else if (left >= all) {
                column = "notnum";
            } else if (left > 0) {
                column = "partnum";
            } else {
                column = "hasnum";
                List<JSONObject> sent = call.store.findAll("waybills", "order_id", plan.get("orderId"));
                for (JSONObject waybill : sent) {
                    if (waybill.getIntValue("waybill_status") != 3) {
                        column = "sendnum";
                    }
                }
                if (sent.isEmpty()) {
                    column = "sendnum";
                }
            }
            sum.put(column, sum.getIntValue(column) + 1);
        }));
    }
}
