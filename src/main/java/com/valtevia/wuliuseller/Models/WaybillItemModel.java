/*
 * Describes one goods line of a waybill: name, spec, unit, three possible amounts (quantity,
 * weight, volume), postPrices and totalPostPrices, and sign-in details. Apart from plain
 * accessors, two derived getters shape values. getGoodsSpecTurned formats the spec as a display
 * suffix. getSplitGoods picks which amount field counts, based on goodsUnit. The class is
 * Serializable, so whole instances can go through Java object streams.
 */
package com.valtevia.wuliuseller.Models;

import java.io.Serializable;

public class WaybillItemModel implements Serializable{
    private double totalPostPrices;
    private String goodsSpec;
    private String orderWareNum;
    private double goodsWeight;
    private String itemRemark;
    private String goodsUnit;
    private int goodsSplitItemId;
    /**
     * Quantity, weight and volume are all doubles that default to 0.0; getSplitGoods reads exactly
     * one of them, depending on goodsUnit.
     */
    private double goodsQuantity;
    private int itemId;
    private String waybillGoodsItemUuid;
    private double goodsVolumn;
    private double postPrices;
    private String goodsName;
    private String signInName;
    private double signInNum;

    public String getGoodsSpecTurned() {
        // Null and the empty string both give an empty suffix; any other spec, such as "500ml",
        // becomes " | 500ml" so it can be appended straight after another label. A spec of only
        // spaces is not treated as empty.
        if (getGoodsSpec() != null && !getGoodsSpec().equals("")) {
            return " | " + getGoodsSpec();
        } else {
            return "";
        }
    }

    public String getSignInName() {
        return signInName;
    }

    public void setSignInName(String signInName) {
        this.signInName = signInName;
    }

    public double getSignInNum() {
        return signInNum;
    }

    public void setSignInNum(double signInNum) {
        this.signInNum = signInNum;
    }

    public double getTotalPostPrices() {
        return totalPostPrices;
    }

    public void setTotalPostPrices(double totalPostPrices) {
        this.totalPostPrices = totalPostPrices;
    }

    public String getGoodsSpec() {
        return goodsSpec;
    }

    public void setGoodsSpec(String goodsSpec) {
        this.goodsSpec = goodsSpec;
    }

    public String getOrderWareNum() {
        return orderWareNum;
    }

    public void setOrderWareNum(String orderWareNum) {
        this.orderWareNum = orderWareNum;
    }

    public double getGoodsWeight() {
        return goodsWeight;
    }

    public void setGoodsWeight(double goodsWeight) {
        this.goodsWeight = goodsWeight;
    }

    public String getItemRemark() {
        return itemRemark;
    }

    public void setItemRemark(String itemRemark) {
        this.itemRemark = itemRemark;
    }

    public String getGoodsUnit() {
        return goodsUnit;
    }

    public void setGoodsUnit(String goodsUnit) {
        this.goodsUnit = goodsUnit;
    }

    public int getGoodsSplitItemId() {
        return goodsSplitItemId;
    }

    public void setGoodsSplitItemId(int goodsSplitItemId) {
        this.goodsSplitItemId = goodsSplitItemId;
    }

    public double getGoodsQuantity() {
        return goodsQuantity;
    }

    public void setGoodsQuantity(double goodsQuantity) {
        this.goodsQuantity = goodsQuantity;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getWaybillGoodsItemUuid() {
        return waybillGoodsItemUuid;
    }

    public void setWaybillGoodsItemUuid(String waybillGoodsItemUuid) {
        this.waybillGoodsItemUuid = waybillGoodsItemUuid;
    }

    public double getGoodsVolumn() {
        return goodsVolumn;
    }

    public void setGoodsVolumn(double goodsVolumn) {
        this.goodsVolumn = goodsVolumn;
    }

    public double getPostPrices() {
        return postPrices;
    }

    public void setPostPrices(double postPrices) {
        this.postPrices = postPrices;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    // Amount matching the goods unit: boxes -> quantity, tons -> weight, cubic -> volume
    public double getSplitGoods() {
        // Stays 0 when goodsUnit matches none of the three cases, so an unrecognised unit returns
        // 0 instead of failing.
        double value = 0;
        // A switch on a String throws NullPointerException when the value is null, so goodsUnit
        // must be set before this is called. Matching uses exact String equality; for example,
        // with the weight case and goodsWeight 2.5 the result is 2.5, and quantity and volume are
        // ignored.
        switch (getGoodsUnit()) {
            case "箱":
                value = getGoodsQuantity();
                break;
            case "吨":
                value = getGoodsWeight();
                break;
            case "方":
                value = getGoodsVolumn();
                break;
        }
        return value;
    }

    @Override
    public String toString() {
        // Lists every stored field, with String values in single quotes; the derived values from
        // getGoodsSpecTurned and getSplitGoods are not included.
        return "WaybillItemModel{" +
                "totalPostPrices=" + totalPostPrices +
                ", goodsSpec='" + goodsSpec + '\'' +
                ", orderWareNum='" + orderWareNum + '\'' +
                ", goodsWeight=" + goodsWeight +
                ", itemRemark='" + itemRemark + '\'' +
                ", goodsUnit='" + goodsUnit + '\'' +
                ", goodsSplitItemId=" + goodsSplitItemId +
                ", goodsQuantity=" + goodsQuantity +
                ", itemId=" + itemId +
                ", waybillGoodsItemUuid='" + waybillGoodsItemUuid + '\'' +
                ", goodsVolumn=" + goodsVolumn +
                ", postPrices=" + postPrices +
                ", goodsName='" + goodsName + '\'' +
                ", signInName='" + signInName + '\'' +
                ", signInNum=" + signInNum +
                '}';
    }
}
