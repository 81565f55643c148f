/*
 * Holds one day's order counts by status as int fields plus a create_dt_short String, read and
 * written through plain accessors and printed by toString. Its field names match those of the
 * goods-quantity model in the same package, but here every count is an int, so values print
 * without a decimal part and cannot hold fractions. Nothing is validated or derived; num is kept
 * as set and is not checked against the per-status counts.
 */
package com.valtevia.wuliuseller.Models.FormModels;

import java.io.Serializable;

public class OrderStatusModel implements Serializable {
    private int intransit;
    private int finshed;
    private int waittingsend;
    private int unloaded;
    private int num;
    private int canceled;
    /**
     * Stored as raw text; an unset value prints as 'null' in toString.
     */
    private String create_dt_short;//	当日

    public int getIntransit() {
        return intransit;
    }

    public void setIntransit(int intransit) {
        this.intransit = intransit;
    }

    public int getFinshed() {
        return finshed;
    }

    public void setFinshed(int finshed) {
        this.finshed = finshed;
    }

    public int getWaittingsend() {
        return waittingsend;
    }

    public void setWaittingsend(int waittingsend) {
        this.waittingsend = waittingsend;
    }

    public int getUnloaded() {
        return unloaded;
    }

    public void setUnloaded(int unloaded) {
        this.unloaded = unloaded;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getCanceled() {
        return canceled;
    }

    public void setCanceled(int canceled) {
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
        return "OrderStatusModel{" +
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
