/*
 * Stores one plan's dispatch figures, with goods amounts as float, counts as int and a create_dt
 * String, all read and written through plain accessors with no checks or derived values.
 */
package com.valtevia.wuliuseller.Models.FormModels;

import java.io.Serializable;

public class MyPlanPaicheModel implements Serializable {
    private int sendnum;
    private float goodssend;
    private float goodsall;
    private int num;
    private String create_dt;//时间
    /**
     * goodsremaind is independent of goodsall and goodssend; setting one does not update the
     * others.
     */
    private float goodsremaind;

    @Override
    public String toString() {
        // toString prints the goods fields first rather than in declaration order; unset floats
        // show as 0.0 and an unset create_dt as 'null'.
        return "MyPlanPaicheModel{" +
                "goodssend=" + goodssend +
                ", goodsall=" + goodsall +
                ", goodsremaind=" + goodsremaind +
                ", num=" + num +
                ", sendnum=" + sendnum +
                ", create_dt='" + create_dt + '\'' +
                '}';
    }

    public int getSendnum() {
        return sendnum;
    }

    public void setSendnum(int sendnum) {
        this.sendnum = sendnum;
    }

    public float getGoodssend() {
        return goodssend;
    }

    public void setGoodssend(float goodssend) {
        this.goodssend = goodssend;
    }

    public float getGoodsall() {
        return goodsall;
    }

    public void setGoodsall(float goodsall) {
        this.goodsall = goodsall;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getCreate_dt() {
        return create_dt;
    }

    public void setCreate_dt(String create_dt) {
        this.create_dt = create_dt;
    }

    public float getGoodsremaind() {
        return goodsremaind;
    }

    public void setGoodsremaind(float goodsremaind) {
        this.goodsremaind = goodsremaind;
    }
}
