/*
 * Carries one dated row of goods and dispatch figures as plain mutable fields behind getters and
 * setters, plus toString for logging. The class does no arithmetic between them: goodsremaind is
 * stored as given and is not checked against goodsall minus goodssend.
 */
package com.valtevia.wuliuseller.Models.FormModels;

import java.io.Serializable;

public class CustomerPaicheModel implements Serializable {
    /**
     * split_dt is kept as a raw String with no parsing or format check, and stays null until set.
     */
    private String split_dt;
    private float goodsremaind;
    private int sendnum;
    private int num;
    private float goodsall;
    private float goodssend;

    public String getSplit_dt() {
        return split_dt;
    }

    public void setSplit_dt(String split_dt) {
        this.split_dt = split_dt;
    }

    public float getGoodsremaind() {
        return goodsremaind;
    }

    public void setGoodsremaind(float goodsremaind) {
        this.goodsremaind = goodsremaind;
    }

    public int getSendnum() {
        return sendnum;
    }

    public void setSendnum(int sendnum) {
        this.sendnum = sendnum;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public float getGoodsall() {
        return goodsall;
    }

    public void setGoodsall(float goodsall) {
        this.goodsall = goodsall;
    }

    public float getGoodssend() {
        return goodssend;
    }

    public void setGoodssend(float goodssend) {
        this.goodssend = goodssend;
    }

    @Override
    public String toString() {
        // Float fields print with a decimal part, so a goodsall of 5 appears as 5.0.
        return "CustomerPaicheModel{" +
                "split_dt='" + split_dt + '\'' +
                ", goodsremaind=" + goodsremaind +
                ", sendnum=" + sendnum +
                ", num=" + num +
                ", goodsall=" + goodsall +
                ", goodssend=" + goodssend +
                '}';
    }
}
