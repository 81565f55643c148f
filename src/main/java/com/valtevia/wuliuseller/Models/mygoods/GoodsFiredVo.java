/*
 * Groups the fields for one driver's offer on a goods order: driver and vehicle details, the
 * offer, the consignee, paging values and cargo figures. It is a plain mutable bean with no logic.
 * Each field is reached only through its getter and setter pair, which do no validation, so any
 * value is stored as given, including null strings and negative numbers. The numeric fields are
 * primitives, so a field that was never set reads back as 0 or 0.0 rather than null. Callers
 * therefore cannot tell an absent number from a real zero.
 */
package com.valtevia.wuliuseller.Models.mygoods;

public class GoodsFiredVo {

    /**
     * The driver's identity and contact fields are all Strings, so each reads back as null until
     * it is set.
     */
    private String driver_id;
    private String driver_name;
    /**
     * This is kept as a String rather than a number or enum, so any check on it must compare text.
     */
    private String user_auth_status;
    private String driver_phone_num;
    private String driver_vehicle_num;
    /**
     * Length and load are doubles that default to 0.0, and no unit or range is enforced here.
     */
    private double driver_vehicle_length;
    private double driver_vehicle_load;
    private String driver_vehicle_type;
    private double place_offer;// 竞价
    private long place_dt;//发车时间
    private String place_remark;//备注
    /**
     * The paging position is a String, as is total_page, so callers must parse it before doing
     * arithmetic; it is null when unset.
     */
    private String current_page;
    private String order_id;
    private String consignee_name;
    private String consignee_phone_num;
    private String place_id;
    /**
     * The status is a bare int code; when unset it reads as 0, which cannot be told apart from a
     * real status of 0.
     */
    private int place_status;
    private String total_page;
    /**
     * This pairs with place_offer, as place_remark_old pairs with place_remark. No setter copies
     * one side into the other, so callers must fill both themselves.
     */
    private double place_offer_old;
    private String place_remark_old;
    /**
     * Weight and volume are doubles and quantity is an int; all three default to zero.
     */
    private double goodsWeight;
    private int goodsQuantity;
    private double goodsVolumn;

    public String getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public String getUser_auth_status() {
        return user_auth_status;
    }

    public void setUser_auth_status(String user_auth_status) {
        this.user_auth_status = user_auth_status;
    }

    public String getDriver_phone_num() {
        return driver_phone_num;
    }

    public void setDriver_phone_num(String driver_phone_num) {
        this.driver_phone_num = driver_phone_num;
    }

    public String getDriver_vehicle_num() {
        return driver_vehicle_num;
    }

    public void setDriver_vehicle_num(String driver_vehicle_num) {
        this.driver_vehicle_num = driver_vehicle_num;
    }

    public double getDriver_vehicle_length() {
        return driver_vehicle_length;
    }

    public void setDriver_vehicle_length(double driver_vehicle_length) {
        this.driver_vehicle_length = driver_vehicle_length;
    }

    public double getDriver_vehicle_load() {
        return driver_vehicle_load;
    }

    public void setDriver_vehicle_load(double driver_vehicle_load) {
        this.driver_vehicle_load = driver_vehicle_load;
    }

    public String getDriver_vehicle_type() {
        return driver_vehicle_type;
    }

    public void setDriver_vehicle_type(String driver_vehicle_type) {
        this.driver_vehicle_type = driver_vehicle_type;
    }

    public double getPlace_offer() {
        return place_offer;
    }

    public void setPlace_offer(double place_offer) {
        this.place_offer = place_offer;
    }

    public String getPlace_remark() {
        return place_remark;
    }

    public void setPlace_remark(String place_remark) {
        this.place_remark = place_remark;
    }

    public String getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(String current_page) {
        this.current_page = current_page;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getConsignee_name() {
        return consignee_name;
    }

    public void setConsignee_name(String consignee_name) {
        this.consignee_name = consignee_name;
    }

    public String getConsignee_phone_num() {
        return consignee_phone_num;
    }

    public void setConsignee_phone_num(String consignee_phone_num) {
        this.consignee_phone_num = consignee_phone_num;
    }

    public String getTotal_page() {
        return total_page;
    }

    public void setTotal_page(String total_page) {
        this.total_page = total_page;
    }

    public double getPlace_offer_old() {
        return place_offer_old;
    }

    public void setPlace_offer_old(double place_offer_old) {
        this.place_offer_old = place_offer_old;
    }

    public String getPlace_remark_old() {
        return place_remark_old;
    }

    public void setPlace_remark_old(String place_remark_old) {
        this.place_remark_old = place_remark_old;
    }

    public double getGoodsWeight() {
        return goodsWeight;
    }

    public void setGoodsWeight(double goodsWeight) {
        this.goodsWeight = goodsWeight;
    }

    public int getGoodsQuantity() {
        return goodsQuantity;
    }

    public void setGoodsQuantity(int goodsQuantity) {
        this.goodsQuantity = goodsQuantity;
    }

    public double getGoodsVolumn() {
        return goodsVolumn;
    }

    public void setGoodsVolumn(double goodsVolumn) {
        this.goodsVolumn = goodsVolumn;
    }

    /**
     * Returns the raw long as stored, with no conversion.
     */
    public long getPlace_dt() {
        return place_dt;
    }

    public void setPlace_dt(long place_dt) {
        this.place_dt = place_dt;
    }

    public String getPlace_id() {
        return place_id;
    }

    public void setPlace_id(String place_id) {
        this.place_id = place_id;
    }

    public int getPlace_status() {
        return place_status;
    }

    public void setPlace_status(int place_status) {
        this.place_status = place_status;
    }
}
