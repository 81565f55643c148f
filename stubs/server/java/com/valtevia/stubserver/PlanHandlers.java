/*
 * Stand-in for the app's backend (which cannot be had): goods plans and dispatch — the company's own
 * plans (list, detail, publish/edit/cancel/delete, goods lines, driver bids), customers' plans
 * offered to the company (tabs, grabbing/quoting, splits), fee types, LBS intervals, and the
 * dispatch that turns a plan or split into a waybill row.
 */
package com.valtevia.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static com.valtevia.stubserver.StubServer.NO_GOODS;
import static com.valtevia.stubserver.StubServer.action;
import static com.valtevia.stubserver.StubServer.fail;
import static com.valtevia.stubserver.StubServer.ok;
import static com.valtevia.stubserver.StubServer.page;

final class PlanHandlers {

    /** Amount keys of a goods line by charge unit: 吨 weight, 箱 quantity, anything else volume. */
    private static final String[] AMOUNTS = {"goodsWeight", "goodsQuantity", "goodsVolumn"};

    private PlanHandlers() {
    }

    static void register(StubServer server) {
        server.route(action("goodsList"), true, PlanHandlers::goodsList);
        server.route(action("goodsDetailUrl"), true, PlanHandlers::goodsDetail);
        server.route(action("createGood"), true, PlanHandlers::createGood);
        server.route(action("shipperCancelGoods"), true, PlanHandlers::cancelPlan);
        server.route(action("shipperDeleteNopublicGoods"), true, PlanHandlers::deletePlan);
        server.route(action("addGoodsItem"), true, PlanHandlers::addGoodsItem);
        server.route(action("editGoodsItem"), true, PlanHandlers::editGoodsItem);
        server.route(action("deleteGoodsItem"), true, PlanHandlers::deleteGoodsItem);
        server.route(action("goodsFired"), true, PlanHandlers::goodsFired);
        server.route(action("rejectOrder"), true, PlanHandlers::rejectBid);
        server.route(action("customerList"), true, PlanHandlers::customerList);
        server.route(action("SystemSettingVariables"), true, call -> ok(call.store.table("settings").clone()));
        server.route(action("feePropertyList"), true, PlanHandlers::feeProperties);
        server.route(action("LbsAutoIntervalList"), false, call -> ok(call.store.object("lbsIntervals").clone()));
        server.route("/mobile/order/carrierGoods.action", true, PlanHandlers::customerPlans);
        server.route(action("shipper_goods_list"), true, PlanHandlers::customerPlans);
        server.route("/mobile/order/shipperPlaceOrder.action", true, PlanHandlers::placeOrder);
        server.route("/mobile/order/goodDetailNotEmpty.action", true, PlanHandlers::customerPlanItems);
        server.route("/mobile/order/splitDetail.action", true, call -> splitDetail(call, false));
        server.route("/mobile/order/splitDetailNotEmpty.action", true, call -> splitDetail(call, true));
        server.route("/mobile/order/shipperCreateWaybill.action", true, PlanHandlers::dispatchSplit);
        server.route("/mobile/order/createShipperGoodsWaybill.action", true, PlanHandlers::dispatchPlan);
        server.route("/mobile/waybill/shipperCreateWaybill.action", true, PlanHandlers::newWaybill);
    }

    // ---- ownership ----

    /** The companies the signed-in user is a member of. */
    private static List<Object> ownCompanies(StubServer.Call call) {
        List<Object> ids = new ArrayList<>();
        for (JSONObject member : call.store.findAll("members", "userId", call.user.get("userId"))) {
            ids.add(member.getString("companyId"));
        }
        return ids;
    }

    /** params.companyId when the user belongs to it, else the company of params.memberId, else null. */
    private static String ownCompanyId(StubServer.Call call) {
        List<Object> own = ownCompanies(call);
        String companyId = call.str("companyId");
        if (companyId != null && own.contains(companyId)) {
            return companyId;
        }
        JSONObject member = call.store.find("members", "memberId", call.str("memberId"));
        return member != null && own.contains(member.getString("companyId")) ? member.getString("companyId") : null;
    }

    private static JSONObject ownRow(StubServer.Call call, String table, String key, Object id) {
        JSONObject row = call.store.find(table, key, id);
        return row != null && ownCompanies(call).contains(row.getString("companyId")) ? row : null;
    }

    private static String amountKey(String chargeUnit) {
        return "吨".equals(chargeUnit) ? "goodsWeight" : "箱".equals(chargeUnit) ? "goodsQuantity" : "goodsVolumn";
    }

    private static String remaindKey(String amountKey) {
        return amountKey.replace("goods", "goodsRemaind");
    }

    // ---- my plans ----

    private static Object goodsList(StubServer.Call call) {
        String companyId = ownCompanyId(call);
        String status = call.str("orderStatus");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject plan : call.store.findAll("plans", "companyId", companyId)) {
            if (status == null || status.equals(plan.getString("orderStatus"))) {
                JSONObject row = plan.clone();
                row.remove("tmsGoodsItems");
                row.put("waybillCount", call.store.findAll("waybills", "order_id", plan.get("orderId")).size());
                row.put("driverPlacedList", call.store.findAll("bids", "order_id", plan.get("orderId")));
                rows.add(0, row);
            }
        }
        return ok(page(rows, call.params));
    }

    private static Object goodsDetail(StubServer.Call call) {
        JSONObject plan = ownRow(call, "plans", "orderId", call.str("orderid"));
        if (plan == null || plan.getJSONArray("tmsGoodsItems").isEmpty()) {
            return ok(NO_GOODS);
        }
        return ok(page(JSON.parseArray(plan.getJSONArray("tmsGoodsItems").toJSONString(), JSONObject.class), call.params));
    }

    /** Totals and remainders of a plan from its goods lines (remainders keep what was dispatched off). */
    private static void sumItems(JSONObject plan) {
        JSONArray items = plan.getJSONArray("tmsGoodsItems");
        for (String key : AMOUNTS) {
            double total = 0;
            double remaind = 0;
            for (int i = 0; i < items.size(); i++) {
                JSONObject item = items.getJSONObject(i);
                total += item.getDoubleValue(key);
                remaind += item.containsKey(remaindKey(key)) ? item.getDoubleValue(remaindKey(key)) : item.getDoubleValue(key);
            }
            plan.put(key, total);
            plan.put(remaindKey(key), remaind);
        }
    }

    private static Object createGood(StubServer.Call call) {
        JSONObject order = call.params.getJSONObject("order");
        JSONArray items = call.params.getJSONArray("tmsGoodsItems");
        if (order == null || items == null || items.isEmpty()) {
            return fail("请添加货物明细");
        }
        JSONObject member = call.store.find("members", "memberId", call.str("memberId"));
        if (member == null || !ownCompanies(call).contains(member.getString("companyId"))) {
            return fail("会员不存在");
        }
        JSONObject plan = null;
        if (order.getString("orderId") != null && !order.getString("orderId").isEmpty()) {
            plan = ownRow(call, "plans", "orderId", order.getString("orderId"));
            if (plan == null) {
                return fail("计划不存在");
            }
            if (plan.getIntValue("orderStatus") != 0) {
                return fail("已发布的计划不能修改");
            }
        }
        if (plan == null) {
            plan = new JSONObject(true);
            plan.put("companyId", member.getIntValue("companyId"));
            plan.put("memberId", member.getIntValue("memberId"));
            plan.put("createDt", String.valueOf(System.currentTimeMillis()));
            call.store.insert("plans", "orderId", plan);
            plan.put("orderCode", "JH" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%03d", plan.getIntValue("orderId") % 1000));
        }
        for (String key : order.keySet()) {
            if (!"orderId".equals(key) && !"memberId".equals(key) && !"companyId".equals(key)) {
                plan.put(key, order.get(key));
            }
        }
        plan.put("orderStatus", order.getIntValue("orderStatus"));
        JSONArray lines = new JSONArray();
        int itemId = plan.getIntValue("orderId") * 10;
        for (int i = 0; i < items.size(); i++) {
            JSONObject line = items.getJSONObject(i).clone();
            line.put("itemId", line.getIntValue("itemId") > 0 ? line.getIntValue("itemId") : ++itemId);
            lines.add(line);
        }
        plan.put("tmsGoodsItems", lines);
        plan.put("chargeUnit", lines.getJSONObject(0).getString("chargeUnit"));
        sumItems(plan);
        return ok(plan.getIntValue("orderId"), plan.getIntValue("orderStatus") == 1 ? "发布成功" : "保存成功");
    }

    private static Object cancelPlan(StubServer.Call call) {
        JSONObject plan = ownRow(call, "plans", "orderId", call.str("orderId"));
        if (plan == null) {
            return fail("计划不存在");
        }
        if (plan.getIntValue("orderStatus") == 5) {
            return fail("该计划已取消");
        }
        plan.put("orderStatus", 5);
        return ok(true, "取消成功");
    }

    private static Object deletePlan(StubServer.Call call) {
        JSONObject plan = ownRow(call, "plans", "orderId", call.str("orderId"));
        if (plan == null) {
            return fail("计划不存在");
        }
        if (plan.getIntValue("orderStatus") != 0) {
            return fail("只能删除未发布的计划");
        }
        call.store.delete("plans", plan);
        return ok(true, "删除成功");
    }

    private static Object addGoodsItem(StubServer.Call call) {
        JSONObject plan = ownRow(call, "plans", "orderId", call.str("orderId"));
        JSONObject line = call.params.getJSONObject("goodsItem");
        if (plan == null || line == null) {
            return fail("计划不存在");
        }
        int itemId = plan.getIntValue("orderId") * 10;
        for (Object other : plan.getJSONArray("tmsGoodsItems")) {
            itemId = Math.max(itemId, ((JSONObject) other).getIntValue("itemId"));
        }
        line.put("itemId", itemId + 1);
        plan.getJSONArray("tmsGoodsItems").add(line);
        sumItems(plan);
        return ok(line.getIntValue("itemId"), "添加成功");
    }

    private static Object editGoodsItem(StubServer.Call call) {
        JSONObject plan = ownRow(call, "plans", "orderId", call.str("orderId"));
        JSONObject line = plan == null ? null : findItem(plan, call.str("itemId"));
        if (line == null) {
            return fail("货物明细不存在");
        }
        for (String key : call.params.keySet()) {
            if (!"orderId".equals(key) && !"itemId".equals(key) && !"userId".equals(key)) {
                line.put(key, call.params.get(key));
            }
        }
        for (String key : AMOUNTS) {
            line.remove(remaindKey(key));
        }
        sumItems(plan);
        return ok(line.getIntValue("itemId"), "修改成功");
    }

    private static JSONObject findItem(JSONObject plan, String itemId) {
        for (Object line : plan.getJSONArray("tmsGoodsItems")) {
            if (((JSONObject) line).getString("itemId").equals(itemId)) {
                return (JSONObject) line;
            }
        }
        return null;
    }

    private static Object deleteGoodsItem(StubServer.Call call) {
        for (JSONObject plan : call.store.rows("plans")) {
            JSONObject line = findItem(plan, call.str("goodsItemId"));
            if (line != null && ownRow(call, "plans", "orderId", plan.get("orderId")) != null) {
                plan.getJSONArray("tmsGoodsItems").remove(line);
                sumItems(plan);
                return ok("删除成功");
            }
        }
        return fail("货物明细不存在");
    }

    private static JSONObject amounts(JSONObject plan, String prefix, JSONObject minus) {
        JSONObject json = new JSONObject(true);
        for (String key : AMOUNTS) {
            String from = prefix.isEmpty() ? key : remaindKey(key);
            json.put(key, plan.getDoubleValue(from) - (minus == null ? 0 : minus.getDoubleValue(key)));
        }
        return json;
    }

    private static Object goodsFired(StubServer.Call call) {
        JSONObject plan = ownRow(call, "plans", "orderId", call.str("orderId"));
        if (plan == null) {
            return fail("计划不存在");
        }
        JSONObject remain = amounts(plan, "remaind", null);
        JSONObject value = new JSONObject(true);
        value.put("allGoods", amounts(plan, "", null));
        value.put("goods", amounts(plan, "", remain));
        value.put("remainGoods", remain);
        List<JSONObject> bids = new ArrayList<>();
        for (JSONObject bid : call.store.findAll("bids", "order_id", plan.get("orderId"))) {
            JSONObject row = bid.clone();
            row.put("consignee_name", plan.getString("consigneeName"));
            row.put("consignee_phone_num", plan.getString("consigneePhoneNum"));
            bids.add(row);
        }
        value.put("orderList", page(bids, call.params));
        return ok(value);
    }

    private static Object rejectBid(StubServer.Call call) {
        JSONObject bid = call.store.find("bids", "place_id", call.str("placeId"));
        if (bid == null || ownRow(call, "plans", "orderId", bid.get("order_id")) == null
                || !bid.getString("driver_id").equals(call.str("userId"))) {
            return fail("报价不存在");
        }
        if (bid.getIntValue("place_status") == 2) {
            return fail("该报价已驳回");
        }
        bid.put("place_status", 2);
        return ok(null, "驳回成功");
    }

    private static Object customerList(StubServer.Call call) {
        return ok(call.store.findAll("customers", "companyId", ownCompanyId(call)));
    }

    private static Object feeProperties(StubServer.Call call) {
        JSONObject value = new JSONObject(true);
        String[] names = {"receivableHide", "payableHide", "receivableShow", "payableShow"};
        for (String name : names) {
            value.put(name, new JSONArray());
        }
        for (JSONObject fee : call.store.findAll("feeProps", "companyId", ownCompanyId(call))) {
            boolean receivable = fee.getIntValue("proPayableReceivable") == 1;
            boolean shown = fee.getIntValue("proShowType") == 1;
            value.getJSONArray((receivable ? "receivable" : "payable") + (shown ? "Show" : "Hide")).add(fee);
        }
        return ok(value);
    }

    // ---- customers' plans ----

    private static Object customerPlans(StubServer.Call call) {
        String companyId = ownCompanyId(call);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject plan : call.store.findAll("customerPlans", "companyId", companyId)) {
            if (plan.getString("tabStatus").equals(call.str("tabStatus"))) {
                rows.add(plan);
            }
        }
        return ok(page(rows, call.params));
    }

    /** Grabs a plan of tab 2 with a quote, or quotes again a grabbed plan whose quote was turned back (placeStatus 1). */
    private static Object placeOrder(StubServer.Call call) {
        JSONObject plan = ownRow(call, "customerPlans", "orderId", call.str("orderId"));
        if (plan == null) {
            return fail("计划不存在");
        }
        String offer = call.str("placeOffer");
        if (offer == null || !offer.matches("\\d+(\\.\\d+)?")) {
            return fail("请填写正确的报价");
        }
        JSONObject placeOrder = new JSONObject(true);
        if (plan.getIntValue("tabStatus") == 3 && plan.getIntValue("placeStatus") == 1) {
            placeOrder.put("originPlaceOffer", JSON.parseObject(plan.getString("placeOrder")).getString("placeOffer"));
        } else if (plan.getIntValue("tabStatus") != 2) {
            return fail("该计划已不能抢单");
        }
        placeOrder.put("placeOffer", offer);
        placeOrder.put("placeRemark", call.str("placeRemark"));
        plan.put("placeOrder", placeOrder.toJSONString());
        plan.put("placeStatus", 0);
        plan.put("tabStatus", 3);
        plan.put("shipperId", call.str("shipperId"));
        plan.put("publishDt", System.currentTimeMillis());
        return ok(null, "抢单成功");
    }

    private static Object customerPlanItems(StubServer.Call call) {
        JSONObject plan = ownRow(call, "customerPlans", "orderId", call.str("orderId"));
        if (plan == null) {
            return fail("计划不存在");
        }
        JSONObject value = new JSONObject(true);
        value.put("tmsGoodsItems", plan.getJSONArray("tmsGoodsItems"));
        return ok(value);
    }

    /** A split (a customer plan row of tab 1/4); notEmpty keeps only the lines with something left. */
    private static Object splitDetail(StubServer.Call call, boolean notEmpty) {
        JSONObject split = ownRow(call, "customerPlans", "splitId", call.str("splitId"));
        if (split == null) {
            return fail("派单不存在");
        }
        JSONObject value = new JSONObject(true);
        for (String key : new String[]{"splitId", "orderId", "shipDtPlan", "arriveDtPlan", "remark", "chargeUnit"}) {
            value.put(key, split.get(key));
        }
        JSONArray items = new JSONArray();
        for (Object line : split.getJSONArray("tmsGoodsSplitItems")) {
            JSONObject item = (JSONObject) line;
            if (!notEmpty || item.getDoubleValue(remaindKey(amountKey(item.getString("chargeUnit")))) > 0) {
                items.add(item);
            }
        }
        value.put("tmsGoodsSplitItems", items);
        for (String key : AMOUNTS) {
            double left = 0;
            for (Object line : items) {
                left += ((JSONObject) line).getDoubleValue(remaindKey(key));
            }
            value.put(remaindKey(key), left);
        }
        return ok(value);
    }

    /**
     * Takes the dispatched amounts of the waybill lines off the goods lines (matched by idKey), or
     * answers the failure message.
     */
    private static String takeOff(JSONArray lines, String idKey, String lineKey, JSONArray waybillItems) {
        if (waybillItems == null || waybillItems.isEmpty()) {
            return "请选择派车明细";
        }
        List<Runnable> changes = new ArrayList<>();
        for (int i = 0; i < waybillItems.size(); i++) {
            JSONObject item = waybillItems.getJSONObject(i);
            JSONObject line = null;
            for (Object other : lines) {
                if (((JSONObject) other).getString(lineKey).equals(item.getString(idKey))) {
                    line = (JSONObject) other;
                }
            }
            if (line == null) {
                return "货物明细不存在";
            }
            String key = amountKey(line.getString("chargeUnit"));
            double count = item.getDoubleValue(key);
            double left = line.containsKey(remaindKey(key)) ? line.getDoubleValue(remaindKey(key)) : line.getDoubleValue(key);
            if (count <= 0 || count > left) {
                return "派车数量超出剩余数量";
            }
            final JSONObject target = line;
            changes.add(() -> target.put(remaindKey(key), left - count));
        }
        changes.forEach(Runnable::run);
        return null;
    }

    /** The waybill row (shape of the seed's waybills) of a dispatch. */
    private static JSONObject waybill(StubServer.Call call, JSONObject plan, JSONArray lines, String lineKey, String idKey) {
        JSONObject driver = call.store.find("drivers", "driverId", call.str("driverId"));
        JSONArray items = call.params.getJSONArray("tmsWaybillItems");
        double amount = 0;
        String unit = plan.getString("chargeUnit");
        String goodsName = plan.getString("goodsType");
        for (int i = 0; items != null && i < items.size(); i++) {
            for (String key : AMOUNTS) {
                amount += items.getJSONObject(i).getDoubleValue(key);
            }
            for (Object line : lines) {
                if (((JSONObject) line).getString(lineKey).equals(items.getJSONObject(i).getString(idKey))) {
                    goodsName = ((JSONObject) line).getString("goodsName");
                    unit = ((JSONObject) line).getString("chargeUnit");
                }
            }
        }
        long now = System.currentTimeMillis();
        JSONObject row = new JSONObject(true);
        row.put("member_id", call.params.getIntValue("memberId"));
        row.put("driver_id", call.params.getIntValue("driverId"));
        row.put("waybill_code", "YD" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now)));
        row.put("waybill_status", 1);
        row.put("order_status_name", "待发货");
        row.put("driver_name", driver == null ? "" : driver.getString("driverName"));
        row.put("driver_phone_num", driver == null ? "" : driver.getString("driverPhoneNum"));
        row.put("vehicle_num", call.str("vehicleNum"));
        row.put("driver_vehicle_num", call.str("vehicleNum"));
        JSONObject lbs = call.params.getJSONObject("lbsIntervalBak");
        WaybillHandlers.keepLbs(row, lbs == null ? new JSONObject() : lbs);
        row.put("goods_name", goodsName);
        row.put("goods_type", plan.getString("goodsType"));
        row.put("goods_weight", amount);
        row.put("goods_unit", unit);
        row.put("origin", plan.getString("origin"));
        row.put("origin_address", plan.getString("originAddress"));
        row.put("destination", plan.getString("destination"));
        row.put("destination_address", plan.getString("destinationAddress"));
        row.put("customer_name", plan.getString("customerName"));
        row.put("customer_phone_num", plan.getString("customerPhoneNum"));
        row.put("consignee_name", plan.getString("consigneeName"));
        row.put("consignee_phone_num", plan.getString("consigneePhoneNum"));
        // Dates the app sends win over the plan's.
        row.put("ship_dt_plan", (call.params.containsKey("shipDtPlan") ? call.params : plan).getLongValue("shipDtPlan"));
        row.put("arrive_dt_plan", (call.params.containsKey("arriveDtPlan") ? call.params : plan).getLongValue("arriveDtPlan"));
        row.put("create_dt", now);
        row.put("waybill_price", call.params.getDoubleValue("waybillPrice"));
        row.put("receivable", call.params.getDoubleValue("receivable"));
        row.put("payable", call.params.getDoubleValue("payable"));
        row.put("order_id", plan.getIntValue("orderId"));
        row.put("remark", call.str("remark"));
        row.put("bill_num", call.str("billNum"));
        row.put("container_num", call.str("container_num"));
        row.put("seal_no", call.str("seal_no"));
        row.put("feeJson_r", call.params.getJSONArray("feeJson_r"));
        row.put("feeJson_p", call.params.getJSONArray("feeJson_p"));
        return call.store.insert("waybills", "waybill_id", row);
    }

    private static String checkDriver(StubServer.Call call) {
        if (call.str("driverId") == null || call.str("driverId").isEmpty()) {
            return "请选择司机";
        }
        return call.str("vehicleNum") == null || call.str("vehicleNum").isEmpty() ? "请选择车辆" : null;
    }

    private static Object dispatchSplit(StubServer.Call call) {
        JSONObject split = ownRow(call, "customerPlans", "splitId", call.str("splitId"));
        if (split == null || split.getIntValue("tabStatus") != 1) {
            return fail("该派单不能派车");
        }
        JSONArray lines = split.getJSONArray("tmsGoodsSplitItems");
        String problem = checkDriver(call);
        problem = problem != null ? problem : takeOff(lines, "goodsSplitItemId", "splitItemId", call.params.getJSONArray("tmsWaybillItems"));
        if (problem != null) {
            return fail(problem);
        }
        JSONObject row = waybill(call, split, lines, "splitItemId", "goodsSplitItemId");
        boolean left = false;
        for (Object line : lines) {
            left |= ((JSONObject) line).getDoubleValue(remaindKey(amountKey(((JSONObject) line).getString("chargeUnit")))) > 0;
        }
        if (!left) {
            split.put("tabStatus", 4);
        }
        split.put("waybillNum", split.getIntValue("waybillNum") + 1);
        return ok(row.getIntValue("waybill_id"), "派车成功");
    }

    private static Object dispatchPlan(StubServer.Call call) {
        JSONObject plan = ownRow(call, "plans", "orderId", call.str("orderId"));
        if (plan == null || plan.getIntValue("orderStatus") == 0 || plan.getIntValue("orderStatus") >= 4) {
            return fail("该计划不能派车");
        }
        JSONArray lines = plan.getJSONArray("tmsGoodsItems");
        String problem = checkDriver(call);
        problem = problem != null ? problem : takeOff(lines, "goodsItemId", "itemId", call.params.getJSONArray("tmsWaybillItems"));
        if (problem != null) {
            return fail(problem);
        }
        sumItems(plan);
        JSONObject row = waybill(call, plan, lines, "itemId", "goodsItemId");
        plan.put("orderStatus", plan.getDoubleValue("goodsRemaindWeight") + plan.getDoubleValue("goodsRemaindQuantity")
                + plan.getDoubleValue("goodsRemaindVolumn") > 0 ? 3 : 4);
        return ok(row.getIntValue("waybill_id"), "派车成功");
    }

    /** A waybill without a plan: its goods and places come with it. */
    private static Object newWaybill(StubServer.Call call) {
        String problem = checkDriver(call);
        if (problem != null) {
            return fail(problem);
        }
        JSONObject plan = new JSONObject(true);
        plan.put("goodsType", call.str("goodsType"));
        for (String key : new String[]{"origin", "originAddress", "destination", "destinationAddress", "consigneeName",
                "consigneePhoneNum", "shipDtPlan", "arriveDtPlan"}) {
            plan.put(key, call.str(key));
        }
        plan.put("customerName", call.str("consignorName"));
        plan.put("customerPhoneNum", call.str("consignorPhoneNum"));
        JSONArray items = call.params.getJSONArray("tmsWaybillItem");
        call.params.put("tmsWaybillItems", items);
        JSONObject row = waybill(call, plan, items == null ? new JSONArray() : items, "goodsName", "goodsName");
        return ok(row.getIntValue("waybill_id"), "派车成功");
    }
}
