/*
 * Holds one driver's row of per-period waybill figures as plain mutable fields, filled and read
 * through getters and setters, with toString for logging. Nothing links the fields: finshedPercent
 * is kept as text exactly as set and is not computed from finshed, num or allnum, so a caller that
 * changes those counts must set it again itself.
 */
package com.valtevia.wuliuseller.Models.FormModels;

import java.io.Serializable;

/**
 * 全部司机（和周期运单数据）
 */
public class AllDriverModel implements Serializable {
    private String driver_name;//	司机姓名
    private int finshed;
    private int user_id;//	id
    private int num;
    private int finshedintime;
    /**
     * allnum is a float while the other counts are int, so it prints with a decimal point; for
     * example, 12 shows as 12.0 in toString.
     */
    private float allnum;
    private String finshedPercent;

    public String getFinshedPercent() {
        return finshedPercent;
    }

    public void setFinshedPercent(String finshedPercent) {
        this.finshedPercent = finshedPercent;
    }

    @Override
    public String toString() {
        // toString lists finshedPercent second, out of declaration order; a null name or percent
        // prints as 'null' inside the quotes.
        return "AllDriverModel{" +
                "driver_name='" + driver_name + '\'' +
                ", finshedPercent='" + finshedPercent + '\'' +
                ", finshed=" + finshed +
                ", user_id=" + user_id +
                ", num=" + num +
                ", finshedintime=" + finshedintime +
                ", allnum=" + allnum +
                '}';
    }

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public int getFinshed() {
        return finshed;
    }

    public void setFinshed(int finshed) {
        this.finshed = finshed;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getFinshedintime() {
        return finshedintime;
    }

    public void setFinshedintime(int finshedintime) {
        this.finshedintime = finshedintime;
    }

    public float getAllnum() {
        return allnum;
    }

    public void setAllnum(float allnum) {
        this.allnum = allnum;
    }
}
