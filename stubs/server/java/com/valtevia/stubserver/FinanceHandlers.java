/*
 * Stand-in for the app's backend (which cannot be had): value-added services and finance — the
 * company's balances (CHA money, SMS and LBS counts), pay orders and their pay logs, service
 * packages, receivables/payables/profit of the stored waybills with their fee flows, settlements,
 * reconciliations and fee change logs. A pay order credits nothing until the payment provider
 * reports it paid at the server-only path /stub/pay/notify (the Alipay and WeChat stand-ins do
 * so only when test code makes them answer paid); a balance payment moves the amounts at once
 * when the balance covers it.
 */
package com.valtevia.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import static com.valtevia.stubserver.StubServer.action;
import static com.valtevia.stubserver.StubServer.fail;
import static com.valtevia.stubserver.StubServer.ok;
import static com.valtevia.stubserver.StubServer.page;

final class FinanceHandlers {

    /** Fee ids of a waybill's two sides: waybill_id * 10 + side (1 receivable, 2 payable). */
    private static final int RECEIVABLE = 1;
    private static final int PAYABLE = 2;

    private FinanceHandlers() {
    }

    static void register(StubServer server) {
        server.route(action("queryBalance"), true, FinanceHandlers::queryBalance);
        server.route(action("createPayOrder"), true, call -> createPayOrder(server, call));
        server.route("/stub/pay/notify", false, FinanceHandlers::payNotify);
        server.route(action("serviceItemList"), true, FinanceHandlers::serviceItemList);
        server.route(action("payLogList"), true, FinanceHandlers::payLogList);
        server.route(action("stationLocationPayList"), true, call -> logPage(call, "LBS", null));
        server.route(action("smsPayRecord"), true, call -> logPage(call, "SMS", "1"));
        server.route(action("smsSendRecord"), true, call -> logPage(call, "SMS", "2"));
        server.route(action("payable_receivable_list"), true, FinanceHandlers::financeList);
        server.route(action("feeFlowList"), true, FinanceHandlers::feeFlowList);
        server.route(action("waybillItem"), true, FinanceHandlers::waybillItem);
        server.route(action("settlementDetail"), true, FinanceHandlers::settlementDetail);
        server.route(action("paySettlementDetail"), true, FinanceHandlers::paySettlementDetail);
        server.route(action("reconcileDetail"), true, FinanceHandlers::reconcileDetail);
        server.route(action("updateLogList"), true, FinanceHandlers::updateLogList);
    }

    // ---- balances and payments ----

    /** The company of that id when the signed-in user is one of its members, else null. */
    private static JSONObject ownCompany(StubServer.Call call, Object companyId) {
        for (JSONObject member : call.store.findAll("members", "userId", call.user.get("userId"))) {
            if (companyId != null && String.valueOf(companyId).equals(member.getString("companyId"))) {
                return call.store.find("companies", "companyId", member.get("companyId"));
            }
        }
        return null;
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static Object queryBalance(StubServer.Call call) {
        JSONObject company = ownCompany(call, call.str("refId"));
        if (company == null) {
            return fail("公司不存在");
        }
        JSONObject value = new JSONObject(true);
        value.put("CHA", money(company.getBigDecimal("amountCha")));
        value.put("SMS", company.getIntValue("amountSms"));
        value.put("LBS", company.getIntValue("amountLbs"));
        return ok(value);
    }

    /** serviceType 1 recharges the balance (CHA); 2 buys an LBS package, 4 an SMS package. */
    private static String chargeType(String serviceType) {
        return "1".equals(serviceType) ? "CHA" : "2".equals(serviceType) ? "LBS" : "4".equals(serviceType) ? "SMS" : null;
    }

    private static Object createPayOrder(StubServer server, StubServer.Call call) {
        JSONObject company = ownCompany(call, call.str("companyId"));
        if (company == null) {
            return fail("公司不存在");
        }
        String serviceType = call.str("serviceType");
        String chargeType = chargeType(serviceType);
        String payModel = call.str("payModel");
        BigDecimal amount;
        int count;
        try {
            amount = new BigDecimal(call.str("relogCurrentAmount").trim());
            count = "CHA".equals(chargeType) ? 0 : Integer.parseInt(call.str("detailCurrentAmount").trim());
        } catch (RuntimeException e) {
            return fail("请输入正确的金额");
        }
        if (chargeType == null || amount.signum() <= 0) {
            return fail("请输入正确的金额");
        }
        // A package must be one the server offers at that price, whatever the app sends.
        if (!"CHA".equals(chargeType) && findPackage(call.store, chargeType, amount, count) == null) {
            return fail("套餐不存在");
        }
        JSONObject order = new JSONObject(true);
        order.put("companyId", company.get("companyId"));
        order.put("memberId", call.str("memberId"));
        order.put("chargeType", chargeType);
        order.put("payModel", payModel);
        order.put("amount", amount);
        order.put("count", count);
        order.put("detailOperatorLog", call.str("detailOperatorLog"));
        order.put("operator", call.user.getString("name"));
        order.put("operatorUserName", call.user.getString("userName"));
        order.put("createDt", System.currentTimeMillis());
        if ("balance".equals(payModel)) {
            if ("CHA".equals(chargeType)) {
                return fail("余额不能用来充值余额");
            }
            if (company.getBigDecimal("amountCha").compareTo(amount) < 0) {
                return fail("账户余额不足，请先充值");
            }
            order.put("status", "paid");
            call.store.insert("payOrders", "orderId", order);
            credit(call.store, company, order);
            return ok("购买成功，已到账" + count + ("SMS".equals(chargeType) ? "条" : "次"));
        }
        if (!"taobao".equals(payModel) && !"weixin".equals(payModel)) {
            return fail("不支持的支付方式");
        }
        order.put("status", "unpaid");
        call.store.insert("payOrders", "orderId", order);
        String orderNo = "PO" + order.getLongValue("createDt") + order.getIntValue("orderId");
        order.put("orderNo", orderNo);
        String subject = String.valueOf(call.str("detailOperatorLog"));
        if ("taobao".equals(payModel)) {
            String notify = "http://localhost:" + server.port() + "/stub/pay/notify";
            // Alipay's app-pay order string carries sign and sign_type and puts out_trade_no,
            // total_amount and subject inside a biz_content JSON; this one is unsigned and gives
            // them as plain parameters, which the Alipay SDK would not accept.
            return ok("app_id=standin&method=alipay.trade.app.pay&charset=utf-8"
                    + "&out_trade_no=" + orderNo + "&total_amount=" + money(amount)
                    + "&subject=" + URLEncoder.encode(subject, StandardCharsets.UTF_8)
                    + "&notify_url=" + URLEncoder.encode(notify, StandardCharsets.UTF_8));
        }
        JSONObject value = new JSONObject(true);
        value.put("appid", "wxstandin");
        value.put("partnerid", "1900000000");
        value.put("prepayid", orderNo);
        value.put("noncestr", Store.randomHex(8));
        value.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        value.put("package", "Sign=WXPay");
        // WeChat Pay expects sign to be computed over the other fields with the merchant key; here
        // it is random hex, so the WeChat SDK would reject this request.
        value.put("sign", Store.randomHex(16));
        return ok(value);
    }

    /** The provider's report of a payment: Alipay's out_trade_no/trade_status or WeChat's prepay_id/result_code. */
    private static Object payNotify(StubServer.Call call) {
        String orderNo = call.form.containsKey("out_trade_no") ? call.form.get("out_trade_no") : call.form.get("prepay_id");
        boolean paid = "TRADE_SUCCESS".equals(call.form.get("trade_status")) || "SUCCESS".equals(call.form.get("result_code"));
        JSONObject order = call.store.find("payOrders", "orderNo", orderNo);
        if (order == null) {
            return "fail";
        }
        if (paid && "unpaid".equals(order.getString("status"))) {
            order.put("status", "paid");
            credit(call.store, call.store.find("companies", "companyId", order.get("companyId")), order);
        }
        return "success";
    }

    /** Moves the amounts of a paid order and writes its pay logs. */
    private static void credit(Store store, JSONObject company, JSONObject order) {
        String chargeType = order.getString("chargeType");
        BigDecimal amount = order.getBigDecimal("amount");
        String mode = "taobao".equals(order.getString("payModel")) ? "支付宝" : "weixin".equals(order.getString("payModel")) ? "微信" : "余额";
        if ("CHA".equals(chargeType)) {
            company.put("amountCha", company.getBigDecimal("amountCha").add(amount));
            addLog(store, company, order, "CHA", "充值", mode, amount, amount.intValue(), company.getBigDecimal("amountCha"));
            return;
        }
        if ("余额".equals(mode)) {
            company.put("amountCha", company.getBigDecimal("amountCha").subtract(amount));
            addLog(store, company, order, "CHA", "消费", mode, amount, amount.intValue(), company.getBigDecimal("amountCha"));
        }
        String key = "SMS".equals(chargeType) ? "amountSms" : "amountLbs";
        company.put(key, company.getIntValue(key) + order.getIntValue("count"));
        addLog(store, company, order, chargeType, "充值", mode, amount, order.getIntValue("count"), new BigDecimal(company.getIntValue(key)));
    }

    private static void addLog(Store store, JSONObject company, JSONObject order, String chargeType, String type, String mode,
                               BigDecimal amount, int count, BigDecimal remaind) {
        JSONObject log = new JSONObject(true);
        log.put("companyId", company.get("companyId"));
        log.put("chargeType", chargeType);
        log.put("model", "充值".equals(type) ? "1" : "2");
        log.put("detailType", type);
        log.put("detailPaymentMode", mode);
        log.put("detailSerialsNum", order.getString("orderNo"));
        log.put("detailService", order.getString("detailOperatorLog"));
        log.put("detailOperator", order.getString("operator"));
        log.put("detailOperatorUserName", order.getString("operatorUserName"));
        log.put("detailOperatorLog", order.getString("detailOperatorLog"));
        log.put("detailPayAmount", amount);
        log.put("detailCurrentAmount", count);
        log.put("detailRemaindAmount", remaind);
        log.put("detailResult", "成功");
        log.put("detailContactPhone", order.getString("operatorUserName"));
        log.put("detailDt", String.valueOf(System.currentTimeMillis()));
        store.insert("payLogs", "detailId", log);
    }

    private static JSONObject findPackage(Store store, String chargeType, BigDecimal price, int count) {
        for (JSONObject item : store.findAll("serviceItems", "serviceTypeValue", "SMS".equals(chargeType) ? 6 : 4)) {
            String[] value = item.getString("selectValue").split("-");
            if (new BigDecimal(value[0]).compareTo(price) == 0 && Integer.parseInt(value[1]) == count) {
                return item;
            }
        }
        return null;
    }

    private static Object serviceItemList(StubServer.Call call) {
        JSONArray value = new JSONArray();
        for (JSONObject item : call.store.findAll("serviceItems", "serviceTypeValue", call.str("serviceTypeValue"))) {
            JSONObject combo = new JSONObject(true);
            combo.put("selectLable", item.get("selectLable"));
            combo.put("selectValue", item.get("selectValue"));
            value.add(combo);
        }
        return ok(value);
    }

    /** The pay logs of the company, newest first, of the charge type and (unless empty) model. */
    private static List<JSONObject> logs(StubServer.Call call, Object companyId, String chargeType, String model) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject log : call.store.findAll("payLogs", "companyId", companyId)) {
            if (log.getString("chargeType").equals(chargeType) && (model == null || model.isEmpty() || model.equals(log.getString("model")))) {
                rows.add(0, log);
            }
        }
        return rows;
    }

    private static Object payLogList(StubServer.Call call) {
        if (ownCompany(call, call.str("refId")) == null) {
            return fail("公司不存在");
        }
        return ok(page(logs(call, call.str("refId"), call.str("chargeType"), call.str("model")), call.params));
    }

    private static Object logPage(StubServer.Call call, String chargeType, String model) {
        if (ownCompany(call, call.str("companyId")) == null) {
            return fail("公司不存在");
        }
        return ok(page(logs(call, call.str("companyId"), chargeType, model), call.params));
    }

    // ---- finance of the stored waybills ----

    /** The company a waybill belongs to: its own companyId, else its member's. */
    private static String waybillCompany(Store store, JSONObject waybill) {
        if (waybill.containsKey("companyId")) {
            return waybill.getString("companyId");
        }
        JSONObject member = store.find("members", "memberId", waybill.get("member_id"));
        return member == null ? null : member.getString("companyId");
    }

    /** A waybill of the signed-in user's companies, or null. */
    private static JSONObject ownWaybill(StubServer.Call call, Object waybillId) {
        JSONObject waybill = call.store.find("waybills", "waybill_id", waybillId);
        return waybill != null && ownCompany(call, waybillCompany(call.store, waybill)) != null ? waybill : null;
    }

    /**
     * The parties of one side with their fees {name, list[{fee_type, money}]}: the dispatch's
     * feeJson_r/feeJson_p when the waybill has them, else its customer/driver with the freight.
     */
    private static JSONArray parties(JSONObject waybill, int side) {
        JSONArray items = waybill.getJSONArray(side == RECEIVABLE ? "feeJson_r" : "feeJson_p");
        if (items == null) {
            JSONObject item = new JSONObject(true);
            item.put(side == RECEIVABLE ? "customerName" : "driverName", waybill.getString(side == RECEIVABLE ? "customer_name" : "driver_name"));
            item.put(side == RECEIVABLE ? "receivable" : "payable", waybill.get(side == RECEIVABLE ? "receivable" : "payable"));
            items = new JSONArray();
            items.add(item);
        }
        JSONArray parties = new JSONArray();
        for (int i = 0; i < items.size(); i++) {
            Object raw = items.get(i);
            JSONObject item = raw instanceof String ? JSON.parseObject((String) raw) : items.getJSONObject(i);
            JSONArray fees = new JSONArray();
            String freight = item.getString(side == RECEIVABLE ? "receivable" : "payable");
            if (freight != null && !freight.isEmpty()) {
                fees.add(fee("运费", new BigDecimal(freight)));
            }
            JSONObject other = item.getJSONObject("otherFee");
            if (other != null) {
                for (String name : other.keySet()) {
                    fees.add(fee(name, new BigDecimal(other.getString(name))));
                }
            }
            JSONObject party = new JSONObject(true);
            party.put("name", item.getString(side == RECEIVABLE ? "customerName" : "driverName"));
            party.put("list", fees);
            parties.add(party);
        }
        return parties;
    }

    private static JSONObject fee(String type, BigDecimal money) {
        JSONObject fee = new JSONObject(true);
        fee.put("fee_type", type);
        fee.put("money", money);
        return fee;
    }

    private static BigDecimal sum(JSONArray parties, boolean freightOnly) {
        BigDecimal sum = BigDecimal.ZERO;
        for (int i = 0; i < parties.size(); i++) {
            JSONArray fees = parties.getJSONObject(i).getJSONArray("list");
            for (int j = 0; j < fees.size(); j++) {
                if (!freightOnly || "运费".equals(fees.getJSONObject(j).getString("fee_type"))) {
                    sum = sum.add(fees.getJSONObject(j).getBigDecimal("money"));
                }
            }
        }
        return sum;
    }

    /** The other fees of a side as the JSON text {fee_type: money}. */
    private static String otherFees(JSONArray parties) {
        JSONObject other = new JSONObject(true);
        for (int i = 0; i < parties.size(); i++) {
            JSONArray fees = parties.getJSONObject(i).getJSONArray("list");
            for (int j = 0; j < fees.size(); j++) {
                JSONObject fee = fees.getJSONObject(j);
                if (!"运费".equals(fee.getString("fee_type"))) {
                    BigDecimal before = other.getBigDecimal(fee.getString("fee_type"));
                    other.put(fee.getString("fee_type"), (before == null ? BigDecimal.ZERO : before).add(fee.getBigDecimal("money")));
                }
            }
        }
        return other.toJSONString();
    }

    private static List<JSONObject> settlements(Store store, int waybillId, int side) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject settlement : store.findAll("settlements", "side", side)) {
            if (settledMoney(settlement, waybillId) != null) {
                found.add(settlement);
            }
        }
        return found;
    }

    private static BigDecimal settledMoney(JSONObject settlement, int waybillId) {
        JSONArray items = settlement.getJSONArray("items");
        for (int i = 0; i < items.size(); i++) {
            if (items.getJSONObject(i).getIntValue("waybillId") == waybillId) {
                return items.getJSONObject(i).getBigDecimal("money");
            }
        }
        return null;
    }

    private static JSONObject reconcileOf(Store store, int waybillId) {
        for (JSONObject reconcile : store.rows("reconciles")) {
            if (reconcile.getJSONArray("waybillIds").contains(waybillId)) {
                return reconcile;
            }
        }
        return null;
    }

    /** The fields of a waybill both sides share, as the finance rows name them. */
    private static JSONObject waybillFields(JSONObject waybill) {
        JSONObject row = new JSONObject(true);
        row.put("waybill_id", waybill.get("waybill_id"));
        row.put("waybill_code", waybill.get("waybill_code"));
        row.put("waybill_status", waybill.get("waybill_status"));
        row.put("origin", waybill.get("origin"));
        row.put("destination", waybill.get("destination"));
        row.put("customer_name", waybill.get("customer_name"));
        row.put("consignor_name", waybill.get("customer_name"));
        row.put("consignor_phone_num", waybill.get("customer_phone_num"));
        row.put("consignee_name", waybill.get("consignee_name"));
        row.put("driver_id", waybill.get("driver_id"));
        row.put("driver_name", waybill.get("driver_name"));
        row.put("driver_phone_num", waybill.get("driver_phone_num"));
        row.put("driver_vehicle_num", waybill.get("driver_vehicle_num"));
        row.put("vehicle_num", waybill.get("vehicle_num"));
        String unit = String.valueOf(waybill.get("goods_unit"));
        row.put("goods_weight", "吨".equals(unit) ? waybill.get("goods_weight") : 0);
        row.put("goods_quantity", "箱".equals(unit) ? waybill.get("goods_quantity") : 0);
        row.put("goods_volumn", "方".equals(unit) ? waybill.get("goods_volumn") : 0);
        row.put("create_dt", waybill.get("create_dt"));
        return row;
    }

    /** One side's row of a waybill (PayableModel). */
    private static JSONObject sideRow(Store store, JSONObject waybill, int side) {
        int waybillId = waybill.getIntValue("waybill_id");
        JSONArray parties = parties(waybill, side);
        BigDecimal sum = sum(parties, false);
        BigDecimal freight = sum(parties, true);
        JSONObject row = waybillFields(waybill);
        row.put("fee_id", waybillId * 10 + side);
        row.put("name", side == RECEIVABLE ? waybill.get("customer_name") : waybill.get("driver_name"));
        row.put(side == RECEIVABLE ? "receivable" : "payable", freight);
        row.put("waybill_price", waybill.get("waybill_price"));
        row.put("waybill_total_price", freight);
        row.put("fee_property_json", otherFees(parties));
        row.put("fee_property_sum", sum.subtract(freight));
        row.put("sum", sum);
        JSONObject reconcile = side == RECEIVABLE ? reconcileOf(store, waybillId) : null;
        row.put("fee_reconcile_status", reconcile == null ? 0 : 1);
        row.put("reconcile_code", reconcile == null ? null : reconcile.get("reconcileCode"));
        row.put("reconcile_id", reconcile == null ? 0 : reconcile.get("reconcileId"));
        BigDecimal settled = BigDecimal.ZERO;
        JSONArray codes = new JSONArray();
        JSONArray list = new JSONArray();
        for (JSONObject settlement : settlements(store, waybillId, side)) {
            settled = settled.add(settledMoney(settlement, waybillId));
            codes.add(settlement.get("settlementCode"));
            JSONObject bean = new JSONObject(true);
            bean.put("settlement_code", settlement.get("settlementCode"));
            bean.put("settlement_money_sum", settledMoney(settlement, waybillId));
            bean.put("create_dt", settlement.get("createDt"));
            list.add(bean);
        }
        row.put("settlement_money", settled);
        row.put("settlement_codes", codes);
        row.put("settlement_list", list);
        // 0 unsettled, 1 settled, 2 partly settled, as the detail screens read it.
        row.put("fee_settlement_status", settled.signum() == 0 ? 0 : settled.compareTo(sum) < 0 ? 2 : 1);
        row.put("fee_update_log_count", store.findAll("feeUpdateLogs", "logFeeId", waybillId * 10 + side).size());
        return row;
    }

    private static long day(String date, long otherwise) {
        try {
            return date == null || date.trim().isEmpty() ? otherwise : new SimpleDateFormat("yyyy-MM-dd").parse(date.trim()).getTime();
        } catch (ParseException e) {
            return otherwise;
        }
    }

    private static boolean contains(Object text, String part) {
        return part == null || part.isEmpty() || String.valueOf(text).contains(part);
    }

    /** type 1 receivables, 2 payables (value {total, list}), 3 profit (value {r_total, p_total, list}). */
    private static Object financeList(StubServer.Call call) {
        if (ownCompany(call, call.str("companyId")) == null) {
            return fail("公司不存在");
        }
        String type = call.str("type");
        long from = day(call.str("dtFrom"), Long.MIN_VALUE);
        long to = day(call.str("dtTo"), Long.MAX_VALUE - 86400000L) + 86400000L;
        List<JSONObject> rows = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal rTotal = BigDecimal.ZERO;
        BigDecimal pTotal = BigDecimal.ZERO;
        for (JSONObject waybill : call.store.rows("waybills")) {
            long created = waybill.getLongValue("create_dt");
            if (!call.str("companyId").equals(waybillCompany(call.store, waybill)) || created < from || created >= to
                    || !contains(waybill.get("waybill_code"), call.str("waybillCode"))) {
                continue;
            }
            if ("3".equals(type)) {
                JSONObject r = sideRow(call.store, waybill, RECEIVABLE);
                JSONObject p = sideRow(call.store, waybill, PAYABLE);
                JSONObject row = waybillFields(waybill);
                row.put("r_fee_id", r.get("fee_id"));
                row.put("p_fee_id", p.get("fee_id"));
                row.put("r_sum", r.get("sum"));
                row.put("p_sum", p.get("sum"));
                row.put("receivable", r.get("receivable"));
                row.put("payable_sum", p.get("sum"));
                row.put("r_fee_property_json", r.get("fee_property_json"));
                row.put("p_fee_property_json", p.get("fee_property_json"));
                row.put("r_fee_property_sum", r.get("fee_property_sum"));
                row.put("p_fee_property_sum", p.get("fee_property_sum"));
                row.put("r_fee_settlement_status", r.get("fee_settlement_status"));
                row.put("p_fee_settlement_status", p.get("fee_settlement_status"));
                row.put("r_settlement_codes", r.get("settlement_codes"));
                row.put("p_settlement_codes", p.get("settlement_codes"));
                row.put("p_settlement_money", p.get("settlement_money"));
                row.put("reconcile_id", r.get("reconcile_id"));
                row.put("reconcile_code", r.get("reconcile_code"));
                row.put("sum", r.get("sum"));
                row.put("w_waybill_price", waybill.get("waybill_price"));
                row.put("r_waybill_price", waybill.get("waybill_price"));
                row.put("p_waybill_price", waybill.get("waybill_price"));
                row.put("r_waybill_total_price", r.get("waybill_total_price"));
                row.put("p_waybill_total_price", p.get("waybill_total_price"));
                rTotal = rTotal.add(r.getBigDecimal("sum"));
                pTotal = pTotal.add(p.getBigDecimal("sum"));
                rows.add(0, row);
                continue;
            }
            int side = "2".equals(type) ? PAYABLE : RECEIVABLE;
            JSONObject row = sideRow(call.store, waybill, side);
            if (contains(row.get("name"), call.str("name"))) {
                total = total.add(row.getBigDecimal("sum"));
                rows.add(0, row);
            }
        }
        JSONObject value = new JSONObject(true);
        if ("3".equals(type)) {
            value.put("r_total", money(rTotal));
            value.put("p_total", money(pTotal));
        } else {
            value.put("total", money(total));
        }
        value.put("list", page(rows, call.params));
        return ok(value);
    }

    private static Object feeFlowList(StubServer.Call call) {
        Integer feeId = call.integer("feeId");
        JSONObject waybill = feeId == null ? null : ownWaybill(call, feeId / 10);
        if (waybill == null || (feeId % 10 != RECEIVABLE && feeId % 10 != PAYABLE)) {
            return fail("费用不存在");
        }
        return ok(parties(waybill, feeId % 10));
    }

    /** The goods lines of a waybill: its items when stored, else one line from its goods fields. */
    private static Object waybillItem(StubServer.Call call) {
        JSONObject waybill = ownWaybill(call, call.str("waybill_id"));
        if (waybill == null) {
            return fail("运单不存在");
        }
        JSONArray items = waybill.getJSONArray("tmsWaybillItem");
        if (items != null) {
            return ok(items);
        }
        JSONObject item = new JSONObject(true);
        item.put("goodsName", waybill.get("goods_name"));
        item.put("goodsSpec", waybill.containsKey("goods_spec") ? waybill.get("goods_spec") : "");
        item.put("goodsUnit", waybill.get("goods_unit"));
        item.put("goodsWeight", waybill.get("goods_weight"));
        item.put("goodsQuantity", waybill.get("goods_quantity"));
        item.put("goodsVolumn", waybill.get("goods_volumn"));
        JSONArray value = new JSONArray();
        value.add(item);
        return ok(value);
    }

    private static JSONObject ownSettlement(StubServer.Call call) {
        JSONObject settlement = call.store.find("settlements", "settlementCode", call.str("settlementCode"));
        return settlement != null && ownCompany(call, settlement.get("companyId")) != null ? settlement : null;
    }

    private static BigDecimal settlementSum(JSONObject settlement) {
        BigDecimal sum = BigDecimal.ZERO;
        JSONArray items = settlement.getJSONArray("items");
        for (int i = 0; i < items.size(); i++) {
            sum = sum.add(items.getJSONObject(i).getBigDecimal("money"));
        }
        return sum;
    }

    private static Object settlementDetail(StubServer.Call call) {
        JSONObject settlement = ownSettlement(call);
        if (settlement == null) {
            return fail("结算单不存在");
        }
        JSONObject value = new JSONObject(true);
        value.put("settlement_code", settlement.get("settlementCode"));
        value.put("reconcile_code", settlement.get("reconcileCode"));
        value.put("company_name", settlement.get("partyName"));
        value.put("settlement_money_sum", settlementSum(settlement));
        value.put("settlement_json", settlement.get("settlementJson"));
        return ok(value);
    }

    private static Object paySettlementDetail(StubServer.Call call) {
        JSONObject settlement = ownSettlement(call);
        if (settlement == null) {
            return fail("结算单不存在");
        }
        JSONArray fees = new JSONArray();
        JSONArray items = settlement.getJSONArray("items");
        for (int i = 0; i < items.size(); i++) {
            JSONObject waybill = call.store.find("waybills", "waybill_id", items.getJSONObject(i).get("waybillId"));
            JSONObject fee = new JSONObject(true);
            fee.put("waybill_code", waybill.get("waybill_code"));
            fee.put("waybill_fee_sum", sum(parties(waybill, settlement.getIntValue("side")), false));
            fee.put("settlement_money", items.getJSONObject(i).get("money"));
            fees.add(fee);
        }
        JSONObject value = new JSONObject(true);
        value.put("settlement_money_sum", settlementSum(settlement));
        value.put("waybill_fees", fees);
        return ok(value);
    }

    private static Object reconcileDetail(StubServer.Call call) {
        JSONObject reconcile = call.store.find("reconciles", "reconcileCode", call.str("reconcileCode"));
        if (reconcile == null || ownCompany(call, reconcile.get("companyId")) == null) {
            return fail("对账单不存在");
        }
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal weight = BigDecimal.ZERO;
        BigDecimal volumn = BigDecimal.ZERO;
        int quantity = 0;
        JSONArray feeList = new JSONArray();
        JSONArray ids = reconcile.getJSONArray("waybillIds");
        for (int i = 0; i < ids.size(); i++) {
            JSONObject waybill = call.store.find("waybills", "waybill_id", ids.get(i));
            JSONObject fields = waybillFields(waybill);
            weight = weight.add(fields.getBigDecimal("goods_weight"));
            volumn = volumn.add(fields.getBigDecimal("goods_volumn"));
            quantity += fields.getIntValue("goods_quantity");
            BigDecimal feeSum = sum(parties(waybill, RECEIVABLE), false);
            total = total.add(feeSum);
            JSONObject fee = new JSONObject(true);
            fee.put("waybill_code", waybill.get("waybill_code"));
            fee.put("fee_sum", feeSum);
            feeList.add(fee);
        }
        JSONObject value = new JSONObject(true);
        value.put("reconcile_code", reconcile.get("reconcileCode"));
        value.put("create_dt", reconcile.get("createDt"));
        value.put("company_name", reconcile.get("partyName"));
        value.put("goods_quantity", quantity);
        value.put("goods_weight", weight);
        value.put("goods_volumn", volumn);
        value.put("total_price", total);
        value.put("fee_list", feeList);
        return ok(value);
    }

    /** The fee change logs of a waybill's side (type 1 receivable, 2 payable), newest first. */
    private static Object updateLogList(StubServer.Call call) {
        if (ownWaybill(call, call.str("waybillId")) == null) {
            return fail("运单不存在");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject log : call.store.findAll("feeUpdateLogs", "logWaybillId", call.str("waybillId"))) {
            if (String.valueOf(call.str("type")).equals(log.getString("proPayableReceivable"))) {
                rows.add(0, log);
            }
        }
        return ok(new JSONArray(new ArrayList<>(rows)));
    }
}
