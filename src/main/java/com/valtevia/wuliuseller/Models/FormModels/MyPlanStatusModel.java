/*
 * Keeps one day's plan status counts as int fields keyed by a create_dt_short String, with paired
 * accessors and a toString for logging. published and unpublished are declared after the other
 * fields' accessors but behave the same way. The class stores each count independently and does
 * not check that the parts add up to num, so the code that fills it must keep any totals
 * consistent.
 */
package com.valtevia.wuliuseller.Models.FormModels;

import java.io.Serializable;

public class MyPlanStatusModel implements Serializable {
    private int canceled;
    private int finshed;
    private int num;
    private int sendding;
    /**
     * Held as raw text with no date parsing; null until set.
     */
    private String create_dt_short;//当日

    public int getCanceled() {
        return canceled;
    }

    public void setCanceled(int canceled) {
        this.canceled = canceled;
    }

    public int getFinshed() {
        return finshed;
    }

    public void setFinshed(int finshed) {
        this.finshed = finshed;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getSendding() {
        return sendding;
    }

    public void setSendding(int sendding) {
        this.sendding = sendding;
    }

    public String getCreate_dt_short() {
        return create_dt_short;
    }

    public void setCreate_dt_short(String create_dt_short) {
        this.create_dt_short = create_dt_short;
    }

    private int published;//已发布。

    public int getPublished() {
        return published;
    }

    public void setPublished(int published) {
        this.published = published;
    }

    private int unpublished;//未发布。

    public int getUnpublished() {
        return unpublished;
    }

    public void setUnpublished(int unpublished) {
        this.unpublished = unpublished;
    }

    @Override
    public String toString() {
        return "MyPlanStatusModel{" +
                "canceled=" + canceled +
                ", finshed=" + finshed +
                ", num=" + num +
                ", sendding=" + sendding +
                ", create_dt_short='" + create_dt_short + '\'' +
                ", published=" + published +
                ", unpublished=" + unpublished +
                '}';
    }
}
