/*
 * Describes one waybill row for a single driver as plain mutable fields: status as both an int
 * code and a display String, goods amount, route ends, creation time and goods type. Besides the
 * accessors and toString, getRoute is the one method that computes anything, joining the trimmed
 * origin and destination into a single label.
 */
package com.valtevia.wuliuseller.Models.FormModels;

import java.io.Serializable;

public class SingleDriverModel implements Serializable {
    /**
     * waybill_status_dis and waybill_status are set separately, and the class does not keep the
     * text in step with the code.
     */
    private String waybill_status_dis;
    private float goodsall;
    private int waybill_status;
    private int num;
    private String origin;
    private String destination;
    private String create_dt;
    private String goods_type;

    public String getWaybill_status_dis() {
        return waybill_status_dis;
    }

    public void setWaybill_status_dis(String waybill_status_dis) {
        this.waybill_status_dis = waybill_status_dis;
    }

    public float getGoodsall() {
        return goodsall;
    }

    public void setGoodsall(float goodsall) {
        this.goodsall = goodsall;
    }

    public int getWaybill_status() {
        return waybill_status;
    }

    public void setWaybill_status(int waybill_status) {
        this.waybill_status = waybill_status;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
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

    public String getCreate_dt() {
        return create_dt;
    }

    public void setCreate_dt(String create_dt) {
        this.create_dt = create_dt;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    /**
     * trim strips leading and trailing whitespace from each end, so origin " A " and destination
     * "B  " give "A--B", and an empty destination gives "A--". If either field is still null the
     * call throws NullPointerException, so both must be set first.
     */
    public String getRoute() {
        return getOrigin().trim() + "--" + getDestination().trim();
    }

    @Override
    public String toString() {
        return "SingleDriverModel{" +
                "waybill_status_dis='" + waybill_status_dis + '\'' +
                ", goodsall=" + goodsall +
                ", waybill_status=" + waybill_status +
                ", num=" + num +
                ", origin='" + origin + '\'' +
                ", destination='" + destination + '\'' +
                ", create_dt='" + create_dt + '\'' +
                ", goods_type='" + goods_type + '\'' +
                '}';
    }
}
