/*
 * Holds one day's goods quantities, split by the same status names used for order counts, each as
 * a float, with a create_dt_short String, plain accessors and toString. No value is derived from
 * another; num is stored as given rather than summed from the status fields.
 */
package com.valtevia.wuliuseller.Models.FormModels;

import java.io.Serializable;

public class OrderGoodsCountModel implements Serializable {
    /**
     * All quantities are float, which holds every whole number exactly only up to 16,777,216;
     * larger values round, and fractions such as 0.1 are not stored exactly.
     */
    private float intransit;
    private float finshed;
    private float waittingsend;
    private float unloaded;
    private float num;
    private float canceled;
    private String create_dt_short;//	当日

    public float getIntransit() {
        return intransit;
    }

    public void setIntransit(float intransit) {
        this.intransit = intransit;
    }

    public float getFinshed() {
        return finshed;
    }

    public void setFinshed(float finshed) {
        this.finshed = finshed;
    }

    public float getWaittingsend() {
        return waittingsend;
    }

    public void setWaittingsend(float waittingsend) {
        this.waittingsend = waittingsend;
    }

    public float getUnloaded() {
        return unloaded;
    }

    public void setUnloaded(float unloaded) {
        this.unloaded = unloaded;
    }

    public float getNum() {
        return num;
    }

    public void setNum(float num) {
        this.num = num;
    }

    public float getCanceled() {
        return canceled;
    }

    public void setCanceled(float canceled) {
        this.canceled = canceled;
    }

    public String getCreate_dt_short() {
        return create_dt_short;
    }

    public void setCreate_dt_short(String create_dt_short) {
        this.create_dt_short = create_dt_short;
    }

    @Override
    public String toString() {
        // A whole value such as 30 prints as 30.0.
        return "OrderGoodsCountModel{" +
                "intransit=" + intransit +
                ", finshed=" + finshed +
                ", waittingsend=" + waittingsend +
                ", unloaded=" + unloaded +
                ", num=" + num +
                ", canceled=" + canceled +
                ", create_dt_short='" + create_dt_short + '\'' +
                '}';
    }
}
