/*
 * Holds one date's plan counts as plain int fields with a String date, set and read through paired
 * accessors and printed by toString. The fields declared further down (split_dt, allnum and
 * partnum) are ordinary members like the first four, and their place in the file has no effect on
 * behaviour. No totals are derived: allnum is stored as given, not summed from the other counts.
 */
package com.valtevia.wuliuseller.Models.FormModels;

import java.io.Serializable;

public class CustomerPlanStatusModel implements Serializable {
    private int notnum;//未改变
    private int cancelnum;//取消数目
    private int hasnum;//全单数目
    private int sendnum;//散单数目

    public int getNotnum() {
        return notnum;
    }

    public void setNotnum(int notnum) {
        this.notnum = notnum;
    }

    public int getCancelnum() {
        return cancelnum;
    }

    public void setCancelnum(int cancelnum) {
        this.cancelnum = cancelnum;
    }

    public int getHasnum() {
        return hasnum;
    }

    public void setHasnum(int hasnum) {
        this.hasnum = hasnum;
    }

    public int getSendnum() {
        return sendnum;
    }

    public void setSendnum(int sendnum) {
        this.sendnum = sendnum;
    }

    private String split_dt;//日期

    public String getSplit_dt() {
        return split_dt;
    }

    public void setSplit_dt(String split_dt) {
        this.split_dt = split_dt;
    }

    /**
     * Unset int fields read as 0, so a zero here can mean either a real zero or a value never set.
     */
    private int allnum;

    public int getAllnum() {
        return allnum;
    }

    public void setAllnum(int allnum) {
        this.allnum = allnum;
    }

    private int partnum;

    public int getPartnum() {
        return partnum;
    }

    public void setPartnum(int partnum) {
        this.partnum = partnum;
    }

    @Override
    public String toString() {
        return "CustomerPlanStatusModel{" +
                "notnum=" + notnum +
                ", cancelnum=" + cancelnum +
                ", hasnum=" + hasnum +
                ", sendnum=" + sendnum +
                ", split_dt='" + split_dt + '\'' +
                ", allnum=" + allnum +
                ", partnum=" + partnum +
                '}';
    }
}
