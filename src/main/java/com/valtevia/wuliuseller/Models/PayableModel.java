/*
 * Holds one payable fee record as a Serializable object. It carries waybill, goods, parties, fee
 * and reconciliation fields, settlement fields, and a nested list of batch-settlement entries.
 * Nearly all members are plain getters and setters that store values as given, and the class does
 * no arithmetic between the money fields. getGoodsDetail is the only derived output. It joins the
 * goods weight, box count and volume into one line, shows only the positive values, and puts
 * separators only between the parts it shows.
 */
package com.valtevia.wuliuseller.Models;

import java.io.Serializable;
import java.util.List;

public class PayableModel implements Serializable {

    private String collect_tr_name;
    private String name;
    private String consignor_phone_num;
    private String consignee_name;
    private long create_dt;
    private String customer_name;
    private int driver_id;
    private String driver_name;
    private String driver_phone_num;
    private String driver_vehicle_num;
    /**
     * The class never parses fee_property_json or checks it against this sum; both are kept
     * exactly as set.
     */
    private float fee_property_sum;
    private int goods_quantity;
    private int goods_source;
    private float goods_volumn;
    private float goods_weight;
    /**
     * This is the only amount stored as a double; the other money fields are floats, and its
     * setter takes a double to match.
     */
    private double fee_reconcile_money;
    private float payable;
    private float original_sum;
    private int fee_id;
    private int fee_reconcile_status;
    private String origin;
    private String destination;
    private String fee_property_json;
    private int fee_settlement_status;
    private int fee_update_log_count;
    private float settlement_money;
    /**
     * sum, original_sum, payable and settlement_money are independent fields; nothing here keeps
     * them consistent with each other.
     */
    private float sum;
    private String waybill_code;
    private int waybill_id;
    private float waybill_price;
    private int waybill_status;
    private float waybill_total_price;

    private int reconcile_id;           //对账单id
    private String reconcile_code;      //对账单编号
    private float receivable;           //挂货费
    private long settlement_dt;     //付款打款时间
    private List<String> settlement_codes;  //打款流水号集合
    private int settlement_id;          //付款流水id
    private String shipper_name;        //货车车主名字
    private String shipper_phone_num;   //货车车主电话
    private String vehicle_num;         //车牌号
    private List<SettlementListBean> settlement_list;      // 批量付款详情


    /**
     * Always uses the order weight ("吨"), box count ("箱"), volume ("方"), and adds each part only
     * when it is above zero. The nested branches make sure " | " comes only before a part that
     * follows another part. If all three values are zero or below, the result is an empty string.
     * Example: weight 0, quantity 12, volume 3.5 gives "12箱 | 3.5方". Weight 1.5, quantity 0,
     * volume 2 gives "1.5吨 | 2.0方", because float concatenation keeps ".0".
     */
    public String getGoodsDetail() {
        String result = "";
        // When there is a weight it always comes first, so any later part needs a leading
        // separator.
        if (getGoods_weight() > 0) {
            result += getGoods_weight() + "吨";
            if (getGoods_quantity() > 0) {
                result += " | " + getGoods_quantity() + "箱";
                if (getGoods_volumn() > 0) {
                    result += " | " + getGoods_volumn() + "方";
                }
            } else {
                if (getGoods_volumn() > 0) {
                    result += " | " + getGoods_volumn() + "方";
                }
            }
        } else {
            if (getGoods_quantity() > 0) {
                result += getGoods_quantity() + "箱";
                if (getGoods_volumn() > 0) {
                    result += " | " + getGoods_volumn() + "方";
                }
            } else {
                if (getGoods_volumn() > 0) {
                    result += getGoods_volumn() + "方";
                }
            }
        }
        return result;
    }

    public double getFee_reconcile_money() {
        return fee_reconcile_money;
    }

    /**
     * Takes a double so the value keeps the same precision as the field.
     */
    public void setFee_reconcile_money(double  fee_reconcile_money) {
        this.fee_reconcile_money = fee_reconcile_money;
    }

    public float getOriginal_sum() {
        return original_sum;
    }

    public void setOriginal_sum(float original_sum) {
        this.original_sum = original_sum;
    }

    public long getSettlement_dt() {
        return settlement_dt;
    }

    public void setSettlement_dt(long settlement_dt) {
        this.settlement_dt = settlement_dt;
    }

    /**
     * Returns the stored list reference itself, which is null if the list was never set; changes
     * made through it affect this object.
     */
    public List<SettlementListBean> getSettlement_list() {
        return settlement_list;
    }

    public void setSettlement_list(List<SettlementListBean> settlement_list) {
        this.settlement_list = settlement_list;
    }

    public String getWaybill_code() {
        return waybill_code;
    }

    public void setWaybill_code(String waybill_code) {
        this.waybill_code = waybill_code;
    }

    public int getSettlement_id() {
        return settlement_id;
    }

    public void setSettlement_id(int settlement_id) {
        this.settlement_id = settlement_id;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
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

    public String getFee_property_json() {
        return fee_property_json;
    }

    public void setFee_property_json(String fee_property_json) {
        this.fee_property_json = fee_property_json;
    }

    public float getWaybill_total_price() {
        return waybill_total_price;
    }

    public void setWaybill_total_price(float waybill_total_price) {
        this.waybill_total_price = waybill_total_price;
    }

    public String getName() {
        return name;
    }

    /**
     * The parameter is called consignor_name, but it is written to the name field, and getName
     * reads the same field.
     */
    public void setName(String consignor_name) {
        this.name = consignor_name;
    }

    public float getGoods_volumn() {
        return goods_volumn;
    }

    public void setGoods_volumn(float goods_volumn) {
        this.goods_volumn = goods_volumn;
    }

    public float getPayable() {
        return payable;
    }

    public void setPayable(float payable) {
        this.payable = payable;
    }

    public long getCreate_dt() {
        return create_dt;
    }

    public void setCreate_dt(long create_dt) {
        this.create_dt = create_dt;
    }

    public float getWaybill_price() {
        return waybill_price;
    }

    public void setWaybill_price(float waybill_price) {
        this.waybill_price = waybill_price;
    }

    public int getFee_settlement_status() {
        return fee_settlement_status;
    }

    public void setFee_settlement_status(int fee_settlement_status) {
        this.fee_settlement_status = fee_settlement_status;
    }

    public float getGoods_weight() {
        return goods_weight;
    }

    public void setGoods_weight(float goods_weight) {
        this.goods_weight = goods_weight;
    }

    public float getSettlement_money() {
        return settlement_money;
    }

    public void setSettlement_money(float settlement_money) {
        this.settlement_money = settlement_money;
    }

    public String getDriver_vehicle_num() {
        return driver_vehicle_num;
    }

    public void setDriver_vehicle_num(String driver_vehicle_num) {
        this.driver_vehicle_num = driver_vehicle_num;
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

    public int getFee_update_log_count() {
        return fee_update_log_count;
    }

    public void setFee_update_log_count(int fee_update_log_count) {
        this.fee_update_log_count = fee_update_log_count;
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

    public int getWaybill_id() {
        return waybill_id;
    }

    public void setWaybill_id(int waybill_id) {
        this.waybill_id = waybill_id;
    }

    public float getFee_property_sum() {
        return fee_property_sum;
    }

    public void setFee_property_sum(float fee_property_sum) {
        this.fee_property_sum = fee_property_sum;
    }

    public int getFee_id() {
        return fee_id;
    }

    public void setFee_id(int fee_id) {
        this.fee_id = fee_id;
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

    public String getConsignee_name() {
        return consignee_name;
    }

    public void setConsignee_name(String consignee_name) {
        this.consignee_name = consignee_name;
    }

    public int getFee_reconcile_status() {
        return fee_reconcile_status;
    }

    public void setFee_reconcile_status(int fee_reconcile_status) {
        this.fee_reconcile_status = fee_reconcile_status;
    }

    public String getConsignor_phone_num() {
        return consignor_phone_num;
    }

    public void setConsignor_phone_num(String consignor_phone_num) {
        this.consignor_phone_num = consignor_phone_num;
    }

    public String getReconcile_code() {
        return reconcile_code;
    }

    public void setReconcile_code(String reconcile_code) {
        this.reconcile_code = reconcile_code;
    }

    public float getReceivable() {
        return receivable;
    }

    public void setReceivable(float receivable) {
        this.receivable = receivable;
    }

    public int getReconcile_id() {
        return reconcile_id;
    }

    public void setReconcile_id(int reconcile_id) {
        this.reconcile_id = reconcile_id;
    }

    /**
     * Returns the stored reference; the list stays null until set and is not copied here.
     */
    public List<String> getSettlement_codes() {
        return settlement_codes;
    }

    public void setSettlement_codes(List<String> settlement_codes) {
        this.settlement_codes = settlement_codes;
    }

    public int getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(int driver_id) {
        this.driver_id = driver_id;
    }

    public String getShipper_phone_num() {
        return shipper_phone_num;
    }

    public void setShipper_phone_num(String shipper_phone_num) {
        this.shipper_phone_num = shipper_phone_num;
    }

    public String getDriver_phone_num() {
        return driver_phone_num;
    }

    public void setDriver_phone_num(String driver_phone_num) {
        this.driver_phone_num = driver_phone_num;
    }

    public String getShipper_name() {
        return shipper_name;
    }

    public void setShipper_name(String shipper_name) {
        this.shipper_name = shipper_name;
    }

    /**
     * Holds one entry of a batch settlement: its code, the total money and a time value. Each
     * instance is built separately from the parent's own settlement fields and never checked
     * against them.
     */
    public static class SettlementListBean implements Serializable {

        /**
         * settlement_code : 流水号111
         * settlement_money_sum : 6000
         * create_dt : 1527642257686
         */

        private String settlement_code;
        /**
         * Stored as a float, like the parent's other settlement amounts.
         */
        private float settlement_money_sum;
        /**
         * Kept as a raw long; this class does no date formatting on it.
         */
        private long create_dt;

        public String getSettlement_code() {
            return settlement_code;
        }

        public void setSettlement_code(String settlement_code) {
            this.settlement_code = settlement_code;
        }

        public float getSettlement_money_sum() {
            return settlement_money_sum;
        }

        public void setSettlement_money_sum(float settlement_money_sum) {
            this.settlement_money_sum = settlement_money_sum;
        }

        public long getCreate_dt() {
            return create_dt;
        }

        public void setCreate_dt(long create_dt) {
            this.create_dt = create_dt;
        }
    }
}
