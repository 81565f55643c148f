/*
 * Describes one goods item being split, holding its total and remaining weight, quantity and
 * volume along with a charge unit and prices. The charge-unit string selects which measure counts:
 * getGoodsCount and getRemaindGoodsCount read the total or remaining field for "吨", "箱" or "方".
 * getSplitCharge works the other way, naming the unit of the first positive total.
 */
package com.valtevia.wuliuseller.Models;

import java.io.Serializable;

public class SplitDetailModel implements Serializable {
    private int splitItemId;
    private String goodsSpec;
    private String orderWareNum;
    private double goodsWeight;
    private String itemRemark;
    private String chargeUnit;
    private String goodsItemUuid;
    private double postPrices;
    private int goodsItemId;
    private String goodsName;
    private double goodsRemaindWeight;
    private double goodsQuantity;
    private double goodsRemaindQuantity;
    private double goodsVolumn;
    private double goodsRemaindVolumn;
    private double totalPostPrices;

    /**
     * A null or empty spec gives "", and any other spec gets a separator prefix, so "20kg" becomes
     * " | 20kg".
     */
    public String getGoodsSpecTurned() {
        return getGoodsSpec() == null || getGoodsSpec().equals("") ? "" : " | " + getGoodsSpec();
    }

    public double getTotalPostPrices() {
        return totalPostPrices;
    }

    public void setTotalPostPrices(double totalPostPrices) {
        this.totalPostPrices = totalPostPrices;
    }

    public int getSplitItemId() {
        return splitItemId;
    }

    public void setSplitItemId(int splitItemId) {
        this.splitItemId = splitItemId;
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

    public String getChargeUnit() {
        return chargeUnit;
    }

    public void setChargeUnit(String chargeUnit) {
        this.chargeUnit = chargeUnit;
    }

    public String getGoodsItemUuid() {
        return goodsItemUuid;
    }

    public void setGoodsItemUuid(String goodsItemUuid) {
        this.goodsItemUuid = goodsItemUuid;
    }

    public double getPostPrices() {
        return postPrices;
    }

    public void setPostPrices(double postPrices) {
        this.postPrices = postPrices;
    }

    public int getGoodsItemId() {
        return goodsItemId;
    }

    public void setGoodsItemId(int goodsItemId) {
        this.goodsItemId = goodsItemId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public double getGoodsRemaindWeight() {
        return goodsRemaindWeight;
    }

    public void setGoodsRemaindWeight(double goodsRemaindWeight) {
        this.goodsRemaindWeight = goodsRemaindWeight;
    }

    public double getGoodsQuantity() {
        return goodsQuantity;
    }

    public void setGoodsQuantity(double goodsQuantity) {
        this.goodsQuantity = goodsQuantity;
    }

    public double getGoodsRemaindQuantity() {
        return goodsRemaindQuantity;
    }

    public void setGoodsRemaindQuantity(double goodsRemaindQuantity) {
        this.goodsRemaindQuantity = goodsRemaindQuantity;
    }

    public double getGoodsVolumn() {
        return goodsVolumn;
    }

    public void setGoodsVolumn(double goodsVolumn) {
        this.goodsVolumn = goodsVolumn;
    }

    public double getGoodsRemaindVolumn() {
        return goodsRemaindVolumn;
    }

    public void setGoodsRemaindVolumn(double goodsRemaindVolumn) {
        this.goodsRemaindVolumn = goodsRemaindVolumn;
    }

    // 按计费单位取对应的货物数量
    public double getGoodsCount() {
        String charge = getChargeUnit();
        double count = 0;
        // Switching on a String calls its hashCode, so a null chargeUnit throws
        // NullPointerException. Any unit other than the three listed leaves count at 0, so "kg"
        // returns 0.0 even when every amount is positive.
        switch (charge) {
            case "吨":
                count = getGoodsWeight();
                break;
            case "箱":
                count = getGoodsQuantity();
                break;
            case "方":
                count = getGoodsVolumn();
                break;
        }
        return count;
    }

    // 按计费单位取对应的剩余货物数量
    public double getRemaindGoodsCount() {
        String charge = getChargeUnit();
        double count = 0;
        // Uses the same unit mapping over the remaining fields: with unit "方", volume 8 and
        // remaining volume 3, this returns 3 while getGoodsCount returns 8.
        switch (charge) {
            case "吨":
                count = getGoodsRemaindWeight();
                break;
            case "箱":
                count = getGoodsRemaindQuantity();
                break;
            case "方":
                count = getGoodsRemaindVolumn();
                break;
        }
        return count;
    }

    /**
     * Checks weight, then quantity, then volume, and returns the unit of the first one above zero;
     * for example, weight 0, quantity 5 and volume 2.5 give "箱". It reads totals only and ignores
     * chargeUnit, and its results match the switch labels above.
     */
    public String getSplitCharge() {
        if (getGoodsWeight() > 0) {
            return "吨";
        }
        if (getGoodsQuantity() > 0) {
            return "箱";
        }
        if (getGoodsVolumn() > 0) {
            return "方";
        }
        // When no total is positive the result is "", which both count methods map to 0 if it is
        // set as the charge unit.
        return "";
    }

    @Override
    public String toString() {
        // Starts with totalPostPrices and leaves out goodsQuantity, goodsVolumn and the remaining
        // quantity and volume, so weight is the only measure that appears in the output.
        return "SplitDetailModel{" +
                "totalPostPrices=" + totalPostPrices +
                ", splitItemId=" + splitItemId +
                ", goodsSpec='" + goodsSpec + '\'' +
                ", orderWareNum='" + orderWareNum + '\'' +
                ", goodsWeight=" + goodsWeight +
                ", itemRemark='" + itemRemark + '\'' +
                ", chargeUnit='" + chargeUnit + '\'' +
                ", goodsItemUuid='" + goodsItemUuid + '\'' +
                ", postPrices=" + postPrices +
                ", goodsItemId=" + goodsItemId +
                ", goodsName='" + goodsName + '\'' +
                ", goodsRemaindWeight=" + goodsRemaindWeight +
                '}';
    }
}
