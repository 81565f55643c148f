/*
 * Holds one goods line of a goods order, with its amounts as doubles, next to String fields with a
 * Bak suffix and several int ids. Apart from getRemaindGoodsConnt and toString, every method just
 * stores or returns one field. getRemaindGoodsConnt reads chargeUnit and returns the remaining
 * weight, volume or box count that matches it, or 0 for any other unit. chargeUnit must be set
 * before that call, because a null unit makes its switch throw.
 */
package com.valtevia.wuliuseller.Models;

import java.io.Serializable;

/**
 * 类描述：货物单Model
 */
public class TmsGoodsDetailModel implements Serializable {

    private String goodsSpec;            //货物规格
    /**
     * goodsWeight, goodsQuantity and goodsVolumn are doubles, while the Bak fields beside them are
     * Strings. Nothing here keeps a numeric field and its Bak text in step.
     */
    private double goodsWeight;            //货物重量（吨）
    private String goodsSpecBak;
    private String chargeUnit;        //单位
    private String goodsNameBak;
    /**
     * Remaining amounts are stored on their own and never checked against the totals, so a
     * remaining value above its total or below zero is accepted.
     */
    private double goodsRemaindQuantity;
    private double goodsQuantity;        //数量（箱）
    private String goodsQuantityBak;
    /**
     * itemId, splitItemId and goodsItemId are separate int ids that default to 0, so an unset id
     * cannot be told from an id of 0.
     */
    private int itemId;
    private int splitItemId;
    private int goodsItemId;
    private String tmsGoodsSplit;
    private String goodsVolumnBak;
    private String goodsWeightBak;
    private double goodsRemaindVolumn;
    private double goodsVolumn;
    private int importGroup;
    private String goodsName;
    private double goodsRemaindWeight;

    public int getSplitItemId() {
        return splitItemId;
    }

    public void setSplitItemId(int splitItemId) {
        this.splitItemId = splitItemId;
    }

    public int getGoodsItemId() {
        return goodsItemId;
    }

    public void setGoodsItemId(int goodsItemId) {
        this.goodsItemId = goodsItemId;
    }

    public String getTmsGoodsSplit() {
        return tmsGoodsSplit;
    }

    public void setTmsGoodsSplit(String tmsGoodsSplit) {
        this.tmsGoodsSplit = tmsGoodsSplit;
    }

    public String getGoodsSpec() {
        return goodsSpec;
    }

    public void setGoodsSpec(String goodsSpec) {
        this.goodsSpec = goodsSpec;
    }

    public double getGoodsWeight() {
        return goodsWeight;
    }

    public void setGoodsWeight(double goodsWeight) {
        this.goodsWeight = goodsWeight;
    }

    public String getGoodsSpecBak() {
        return goodsSpecBak;
    }

    public void setGoodsSpecBak(String goodsSpecBak) {
        this.goodsSpecBak = goodsSpecBak;
    }

    public String getChargeUnit() {
        return chargeUnit;
    }

    public void setChargeUnit(String chargeUnit) {
        this.chargeUnit = chargeUnit;
    }

    public String getGoodsNameBak() {
        return goodsNameBak;
    }

    public void setGoodsNameBak(String goodsNameBak) {
        this.goodsNameBak = goodsNameBak;
    }

    public double getGoodsRemaindQuantity() {
        return goodsRemaindQuantity;
    }

    public void setGoodsRemaindQuantity(double goodsRemaindQuantity) {
        this.goodsRemaindQuantity = goodsRemaindQuantity;
    }

    public double getGoodsQuantity() {
        return goodsQuantity;
    }

    public void setGoodsQuantity(double goodsQuantity) {
        this.goodsQuantity = goodsQuantity;
    }

    public String getGoodsQuantityBak() {
        return goodsQuantityBak;
    }

    public void setGoodsQuantityBak(String goodsQuantityBak) {
        this.goodsQuantityBak = goodsQuantityBak;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getGoodsVolumnBak() {
        return goodsVolumnBak;
    }

    public void setGoodsVolumnBak(String goodsVolumnBak) {
        this.goodsVolumnBak = goodsVolumnBak;
    }

    public String getGoodsWeightBak() {
        return goodsWeightBak;
    }

    public void setGoodsWeightBak(String goodsWeightBak) {
        this.goodsWeightBak = goodsWeightBak;
    }

    public double getGoodsRemaindVolumn() {
        return goodsRemaindVolumn;
    }

    public void setGoodsRemaindVolumn(double goodsRemaindVolumn) {
        this.goodsRemaindVolumn = goodsRemaindVolumn;
    }

    public double getGoodsVolumn() {
        return goodsVolumn;
    }

    public void setGoodsVolumn(double goodsVolumn) {
        this.goodsVolumn = goodsVolumn;
    }

    public int getImportGroup() {
        return importGroup;
    }

    public void setImportGroup(int importGroup) {
        this.importGroup = importGroup;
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

    /**
     * Chooses the remaining amount that matches chargeUnit: weight for 吨, volume for 方 and box
     * count for 箱. Matching uses String.equals, so the text must be exact. For example, with
     * chargeUnit 方 and goodsRemaindVolumn 3.5 it returns 3.5. Any other text, such as a unit with
     * a trailing space, matches no case and returns 0.
     */
    public double getRemaindGoodsConnt() {
        // Starts at 0 so that a unit matching no case returns 0.
        double connt = 0;
        // A switch on a String first calls hashCode on it, so a null chargeUnit throws
        // NullPointerException here before any case is tried. The unit is read through
        // getChargeUnit, so a subclass overriding that getter changes which branch is taken.
        switch (getChargeUnit()) {
            case "吨":
                connt = getGoodsRemaindWeight();
                break;
            case "方":
                connt = getGoodsRemaindVolumn();
                break;
            case "箱":
                connt = getGoodsRemaindQuantity();
                break;
        }
        return connt;
    }

    @Override
    public String toString() {
        // Prints all 19 fields. Doubles go through Double.toString, so 2 prints as 2.0, and values
        // of 10^7 or more, or below 10^-3, print in scientific notation such as 1.0E7.
        return "TmsGoodsDetailModel{" +
                "goodsSpec='" + goodsSpec + '\'' +
                ", goodsWeight=" + goodsWeight +
                ", goodsSpecBak='" + goodsSpecBak + '\'' +
                ", chargeUnit='" + chargeUnit + '\'' +
                ", goodsNameBak='" + goodsNameBak + '\'' +
                ", goodsRemaindQuantity=" + goodsRemaindQuantity +
                ", goodsQuantity=" + goodsQuantity +
                ", goodsQuantityBak='" + goodsQuantityBak + '\'' +
                ", itemId=" + itemId +
                ", splitItemId=" + splitItemId +
                ", goodsItemId=" + goodsItemId +
                ", tmsGoodsSplit='" + tmsGoodsSplit + '\'' +
                ", goodsVolumnBak='" + goodsVolumnBak + '\'' +
                ", goodsWeightBak='" + goodsWeightBak + '\'' +
                ", goodsRemaindVolumn=" + goodsRemaindVolumn +
                ", goodsVolumn=" + goodsVolumn +
                ", importGroup=" + importGroup +
                ", goodsName='" + goodsName + '\'' +
                ", goodsRemaindWeight=" + goodsRemaindWeight +
                '}';
    }
}
