/*
 * Holds one waybill's profit record: the amounts receivable and payable, their fee details as JSON
 * text, settlement states and codes, and the goods, route, consignor and driver data shown with
 * them. It is a plain Serializable holder, and each private field is read and written only through
 * a matching getter and setter, with no logic between them. Nothing is computed or checked here.
 * Totals such as sum, payable_sum and receivable stay exactly as a caller sets them and never
 * follow changes in the prices or fee sums. Unset numbers read as zero, and unset strings and
 * lists read as null.
 */
package com.valtevia.wuliuseller.Models;

import java.io.Serializable;
import java.util.List;

/**
 * 应收应付
 */
public class ProfitModel implements Serializable {
    /**
     * r_sum and p_sum are doubles while most other money fields are floats, so copying a value
     * from one kind to the other changes its precision. A float keeps only about seven significant
     * digits: for example, 12345678.9 stored as a float reads back as 12345679.0.
     */
    private double r_sum;
    private double p_sum;
    /**
     * Both fee ids are stored as double, not int, so a getter returns a value such as 42.0, and a
     * caller that needs an integer id must cast it.
     */
    private double r_fee_id;
    private double p_fee_id;
    /**
     * The payable fee-detail total sits here while its receivable twin, r_fee_property_sum, is
     * declared further down; neither is derived from the JSON detail strings.
     */
    private float p_fee_property_sum;


    /**
     * This numeric waybill key is separate from the text waybill_code, and the class does not keep
     * the two consistent; they default to 0 and null until set.
     */
    private int waybill_id;
    private String waybill_code;//运单号
    private String origin;//出发地
    private String consignee_name;//	到货信息
    private String destination;//到达地
    /**
     * Stored as given and never recomputed from receivable, payable_sum or the price fields, so
     * when amounts change each one must be set on its own.
     */
    private float sum;//所有费用合计
    private float payable_sum;//	应付合计
    private float receivable;//	应收
    /**
     * The fee details are kept as raw JSON text that this class never parses, so a reader must
     * decode the string itself; null means it was never set.
     */
    private String p_fee_property_json; //应付费用明细
    private String r_fee_property_json;//应收费用明细
    /**
     * Status, source and id fields are plain ints with no constants defined here. Since 0 is both
     * the default and a possible value, an unset field cannot be told apart from one set to zero.
     */
    private int r_fee_settlement_status; //	应收状态
    private int goods_source;//应收 订单来源
    private String customer_name;//应收 客户名称
    private float r_waybill_price;//应收基本运费
    private int reconcile_id;
    private String consignor_name;	//货主名称
    private float goods_volumn;// 货物体积
    private float p_waybill_price;//	应付基本运费
    /**
     * Held as a raw long with no conversion in this class, so its unit is whatever the setter
     * receives.
     */
    private long create_dt;
    private float goods_weight;//货物重量
    private float r_waybill_total_price;
    private float w_waybill_price;//	基本运费
    private String driver_name;
    private String driver_phone_num;
    private String vehicle_num;//	车牌号
    private int p_settlement_id;
    private String collect_tr_name;
    private float p_settlement_money;
    private int p_fee_settlement_status;
    private float r_fee_property_sum;
    /**
     * Held as given; nothing in this class increments the count when fee fields change.
     */
    private int fee_update_log_count;
    private String consignor_phone_num;	//货主手机号码
    private int goods_quantity;//货物件数
    private int waybill_status;
    private float p_waybill_total_price;
    /**
     * Both settlement-code lists are stored and returned by reference, so a caller that edits a
     * returned list is editing this model's list too.
     */
    private List<String> r_settlement_codes;//应收结算单号
    private List<String> p_settlement_codes;//应付结算单号


    public float getR_fee_property_sum() {

        return r_fee_property_sum;
    }

    public void setR_fee_property_sum(float r_fee_property_sum) {
        this.r_fee_property_sum = r_fee_property_sum;
    }

    public float getP_fee_property_sum() {
        return p_fee_property_sum;
    }

    public void setP_fee_property_sum(float p_fee_property_sum) {
        this.p_fee_property_sum = p_fee_property_sum;
    }

    public double getR_sum() {
        return r_sum;
    }

    public void setR_sum(double r_sum) {
        this.r_sum = r_sum;
    }

    public double getP_sum() {
        return p_sum;
    }

    public void setP_sum(double p_sum) {
        this.p_sum = p_sum;
    }

    public double getR_fee_id() {
        return r_fee_id;
    }

    public void setR_fee_id(double r_fee_id) {
        this.r_fee_id = r_fee_id;
    }

    public double getP_fee_id() {
        return p_fee_id;
    }

    public void setP_fee_id(double p_fee_id) {
        this.p_fee_id = p_fee_id;
    }

    public String getWaybill_code() {
        return waybill_code;
    }

    public void setWaybill_code(String waybill_code) {
        this.waybill_code = waybill_code;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getConsignee_name() {
        return consignee_name;
    }

    public void setConsignee_name(String consignee_name) {
        this.consignee_name = consignee_name;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public float getSum() {
        return sum;
    }

    public void setSum(float sum) {
        this.sum = sum;
    }

    public String getP_fee_property_json() {
        return p_fee_property_json;
    }

    public void setP_fee_property_json(String p_fee_property_json) {
        this.p_fee_property_json = p_fee_property_json;
    }

    public int getR_fee_settlement_status() {
        return r_fee_settlement_status;
    }

    public void setR_fee_settlement_status(int r_fee_settlement_status) {
        this.r_fee_settlement_status = r_fee_settlement_status;
    }

    public float getR_waybill_total_price() {
        return r_waybill_total_price;
    }

    public void setR_waybill_total_price(float r_waybill_total_price) {
        this.r_waybill_total_price = r_waybill_total_price;
    }

    public String getConsignor_name() {
        return consignor_name;
    }

    public void setConsignor_name(String consignor_name) {
        this.consignor_name = consignor_name;
    }

    public float getGoods_volumn() {
        return goods_volumn;
    }

    public void setGoods_volumn(float goods_volumn) {
        this.goods_volumn = goods_volumn;
    }

    public float getP_waybill_price() {
        return p_waybill_price;
    }

    public void setP_waybill_price(float p_waybill_price) {
        this.p_waybill_price = p_waybill_price;
    }

    public long getCreate_dt() {
        return create_dt;
    }

    public void setCreate_dt(long create_dt) {
        this.create_dt = create_dt;
    }

    public String getR_fee_property_json() {
        return r_fee_property_json;
    }

    public void setR_fee_property_json(String r_fee_property_json) {
        this.r_fee_property_json = r_fee_property_json;
    }

    public float getGoods_weight() {
        return goods_weight;
    }

    public void setGoods_weight(float goods_weight) {
        this.goods_weight = goods_weight;
    }

    public float getW_waybill_price() {
        return w_waybill_price;
    }

    public void setW_waybill_price(float w_waybill_price) {
        this.w_waybill_price = w_waybill_price;
    }

    public int getP_settlement_id() {
        return p_settlement_id;
    }

    public void setP_settlement_id(int p_settlement_id) {
        this.p_settlement_id = p_settlement_id;
    }

    public int getP_fee_settlement_status() {
        return p_fee_settlement_status;
    }

    public void setP_fee_settlement_status(int p_fee_settlement_status) {
        this.p_fee_settlement_status = p_fee_settlement_status;
    }

    public int getWaybill_status() {
        return waybill_status;
    }

    public void setWaybill_status(int waybill_status) {
        this.waybill_status = waybill_status;
    }

    public int getGoods_quantity() {
        return goods_quantity;
    }

    public void setGoods_quantity(int goods_quantity) {
        this.goods_quantity = goods_quantity;
    }

    public String getConsignor_phone_num() {
        return consignor_phone_num;
    }

    public void setConsignor_phone_num(String consignor_phone_num) {
        this.consignor_phone_num = consignor_phone_num;
    }


    public int getFee_update_log_count() {
        return fee_update_log_count;
    }

    public void setFee_update_log_count(int fee_update_log_count) {
        this.fee_update_log_count = fee_update_log_count;
    }


    public float getReceivable() {
        return receivable;
    }

    public void setReceivable(float receivable) {
        this.receivable = receivable;
    }

    public float getR_waybill_price() {
        return r_waybill_price;
    }

    public void setR_waybill_price(float r_waybill_price) {
        this.r_waybill_price = r_waybill_price;
    }

    public int getReconcile_id() {
        return reconcile_id;
    }

    public void setReconcile_id(int reconcile_id) {
        this.reconcile_id = reconcile_id;
    }

    public String getCollect_tr_name() {
        return collect_tr_name;
    }

    public void setCollect_tr_name(String collect_tr_name) {
        this.collect_tr_name = collect_tr_name;
    }


    public String getVehicle_num() {
        return vehicle_num;
    }

    public void setVehicle_num(String vehicle_num) {
        this.vehicle_num = vehicle_num;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }


    public float getP_settlement_money() {
        return p_settlement_money;
    }

    public void setP_settlement_money(float p_settlement_money) {
        this.p_settlement_money = p_settlement_money;
    }

    public float getP_waybill_total_price() {
        return p_waybill_total_price;
    }

    public void setP_waybill_total_price(float p_waybill_total_price) {
        this.p_waybill_total_price = p_waybill_total_price;
    }


    public String getDriver_phone_num() {
        return driver_phone_num;
    }

    public void setDriver_phone_num(String driver_phone_num) {
        this.driver_phone_num = driver_phone_num;
    }

    public int getWaybill_id() {
        return waybill_id;
    }

    public void setWaybill_id(int waybill_id) {
        this.waybill_id = waybill_id;
    }


    public float getPayable_sum() {
        return payable_sum;
    }

    public void setPayable_sum(float payable_sum) {
        this.payable_sum = payable_sum;
    }

    public int getGoods_source() {
        return goods_source;
    }

    public void setGoods_source(int goods_source) {
        this.goods_source = goods_source;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public List<String> getR_settlement_codes() {
        return r_settlement_codes;
    }

    /**
     * Keeps the caller's list object itself, and passing null makes getR_settlement_codes return
     * null afterwards.
     */
    public void setR_settlement_codes(List<String> r_settlement_codes) {
        this.r_settlement_codes = r_settlement_codes;
    }

    public List<String> getP_settlement_codes() {
        return p_settlement_codes;
    }

    public void setP_settlement_codes(List<String> p_settlement_codes) {
        this.p_settlement_codes = p_settlement_codes;
    }
}
