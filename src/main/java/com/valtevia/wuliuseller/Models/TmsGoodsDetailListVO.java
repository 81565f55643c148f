/*
 * Carries one goods line and keeps every value as a String, including weights, quantities, volumes
 * and prices, so nothing here parses or checks numbers and any arithmetic must parse them first.
 * Each of the 13 private fields has a getter and setter that store and return the value unchanged.
 * There is no explicit constructor, so a new object starts with every field null.
 */
package com.valtevia.wuliuseller.Models;

import java.io.Serializable;

/**
 * 类描述：货物详细信息，不含JsonData
 */

public class TmsGoodsDetailListVO implements Serializable {
    /**
     * goodsName : 货物名称
     * goodsRemaindQuantity : 剩余箱数
     * goodsRemaindVolumn : 剩余方数
     * goodsRemaindWeight : 剩余吨数
     * goodsSpec : 货物规格
     * goodsWQV : 体积吨
     * itemId : 明细项ID
     * postPrice : 单价
     * totalPrice : 总价
     */

    private String goodsName;
    private String goodsSpec;
    /**
     * itemId is a String here, whereas TmsGoodsDetailModel stores itemId as an int. Moving a value
     * between them needs a parse such as Integer.parseInt, which throws NumberFormatException on
     * empty or non-numeric text.
     */
    private String itemId;
    /**
     * chargeUnit is free text. In TmsGoodsDetailModel the same field chooses which remaining
     * amount is counted, matched exactly against fixed unit words, so text copied from here must
     * match them character for character.
     */
    private String chargeUnit;
    private String goodsWeight;
    private String goodsRemaindWeight;
    private String goodsQuantity;
    private String goodsRemaindQuantity;
    private String goodsVolumn;
    private String goodsRemaindVolumn;
    private String goodsWQV;
    /**
     * postPrice and totalPrice are separate Strings. totalPrice is not derived here from postPrice
     * and a quantity, so the two can disagree if set independently.
     */
    private String postPrice;
    private String totalPrice;

    @Override
    public String toString() {
        // Prints the first eleven fields by concatenation and leaves out postPrice and totalPrice,
        // so log lines from this method show no prices. Null fields appear as 'null' inside
        // quotes.
        return "TmsGoodsDetailListVO{" +
                "goodsName='" + goodsName + '\'' +
                ", goodsSpec='" + goodsSpec + '\'' +
                ", itemId='" + itemId + '\'' +
                ", chargeUnit='" + chargeUnit + '\'' +
                ", goodsWeight='" + goodsWeight + '\'' +
                ", goodsRemaindWeight='" + goodsRemaindWeight + '\'' +
                ", goodsQuantity='" + goodsQuantity + '\'' +
                ", goodsRemaindQuantity='" + goodsRemaindQuantity + '\'' +
                ", goodsVolumn='" + goodsVolumn + '\'' +
                ", goodsRemaindVolumn='" + goodsRemaindVolumn + '\'' +
                ", goodsWQV='" + goodsWQV + '\'' +
                '}';
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsSpec() {
        return goodsSpec;
    }

    public void setGoodsSpec(String goodsSpec) {
        this.goodsSpec = goodsSpec;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getChargeUnit() {
        return chargeUnit;
    }

    public void setChargeUnit(String chargeUnit) {
        this.chargeUnit = chargeUnit;
    }

    public String getGoodsWeight() {
        return goodsWeight;
    }

    public void setGoodsWeight(String goodsWeight) {
        this.goodsWeight = goodsWeight;
    }

    public String getGoodsRemaindWeight() {
        return goodsRemaindWeight;
    }

    public void setGoodsRemaindWeight(String goodsRemaindWeight) {
        this.goodsRemaindWeight = goodsRemaindWeight;
    }

    public String getGoodsQuantity() {
        return goodsQuantity;
    }

    public void setGoodsQuantity(String goodsQuantity) {
        this.goodsQuantity = goodsQuantity;
    }

    public String getGoodsRemaindQuantity() {
        return goodsRemaindQuantity;
    }

    public void setGoodsRemaindQuantity(String goodsRemaindQuantity) {
        this.goodsRemaindQuantity = goodsRemaindQuantity;
    }

    public String getGoodsVolumn() {
        return goodsVolumn;
    }

    public void setGoodsVolumn(String goodsVolumn) {
        this.goodsVolumn = goodsVolumn;
    }

    public String getGoodsRemaindVolumn() {
        return goodsRemaindVolumn;
    }

    public void setGoodsRemaindVolumn(String goodsRemaindVolumn) {
        this.goodsRemaindVolumn = goodsRemaindVolumn;
    }

    public String getPostPrice() {
        return postPrice;
    }

    public void setPostPrice(String postPrice) {
        this.postPrice = postPrice;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getGoodsWQV() {
        return goodsWQV;
    }

    public void setGoodsWQV(String goodsWQV) {
        this.goodsWQV = goodsWQV;
    }
}
