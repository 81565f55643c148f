/*
 * Holds one consumption record as a plain Serializable bean of text, amount, time and id fields.
 * Each field is read and written through a getter and setter pair with no validation or derived
 * value, so whatever a parser or caller sets is returned unchanged.
 */
package com.valtevia.wuliuseller.Models;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing or
 * retyping a field changes it and makes earlier serialized instances fail to deserialize.
 */
public class ConsumeDetailModel implements Serializable {
    /**
     * String fields stay null until set, and the numeric fields read 0 or 0.0, so a caller cannot
     * tell an unset amount from a zero amount.
     */
    private String detailType;
    //          消费类型
    private String detailSerialsNum;
    //            消费流水号
    private String detailService;
    //          消费服务描述
    private String detailPaymentMode;
    //            支付方式
    private String detailOperator;
    //            操作人
    private String detailOperatorUserName;
    //操作人用户名
    private String detailOperatorLog;
    //            操作人角色
    private double detailPayAmount;//消费金额
    private double detailRemaindAmount;//消费后余额
    /**
     * A plain long copied in and out by its accessors; nothing here converts or checks it.
     */
    private long detailDt;
    /**
     * This is an int while the pay and remaining amounts are double, so a fractional value cannot
     * be stored here, and moving a value between them needs an explicit cast.
     */
    private int detailCurrentAmount;// 消费前余额
    private String detailRemark;
    //            消费备注
    private String detailResult;
    //            执行结果
    private String detailCompanyName;
    private String detailCompanyContact;
    //            联系人
    private String detailContactPhone;
    private int detailId;

    public String getDetailCompanyContact() {
        return detailCompanyContact;
    }

    public void setDetailCompanyContact(String detailCompanyContact) {
        this.detailCompanyContact = detailCompanyContact;
    }

    public String getDetailCompanyName() {
        return detailCompanyName;
    }

    public void setDetailCompanyName(String detailCompanyName) {
        this.detailCompanyName = detailCompanyName;
    }

    public String getDetailContactPhone() {
        return detailContactPhone;
    }

    public void setDetailContactPhone(String detailContactPhone) {
        this.detailContactPhone = detailContactPhone;
    }

    public int getDetailCurrentAmount() {
        return detailCurrentAmount;
    }

    /**
     * Takes an int, so a double balance from elsewhere must be cast or rounded before it is
     * stored.
     */
    public void setDetailCurrentAmount(int detailCurrentAmount) {
        this.detailCurrentAmount = detailCurrentAmount;
    }

    public long getDetailDt() {
        return detailDt;
    }

    public void setDetailDt(long detailDt) {
        this.detailDt = detailDt;
    }

    public int getDetailId() {
        return detailId;
    }

    public void setDetailId(int detailId) {
        this.detailId = detailId;
    }

    public String getDetailOperator() {
        return detailOperator;
    }

    public void setDetailOperator(String detailOperator) {
        this.detailOperator = detailOperator;
    }

    public String getDetailOperatorLog() {
        return detailOperatorLog;
    }

    public void setDetailOperatorLog(String detailOperatorLog) {
        this.detailOperatorLog = detailOperatorLog;
    }

    public String getDetailOperatorUserName() {
        return detailOperatorUserName;
    }

    public void setDetailOperatorUserName(String detailOperatorUserName) {
        this.detailOperatorUserName = detailOperatorUserName;
    }

    /**
     * Amounts come back as the raw double stored, with no rounding, so display code must format
     * them itself.
     */
    public double getDetailPayAmount() {
        return detailPayAmount;
    }

    public void setDetailPayAmount(double detailPayAmount) {
        this.detailPayAmount = detailPayAmount;
    }

    public String getDetailPaymentMode() {
        return detailPaymentMode;
    }

    public void setDetailPaymentMode(String detailPaymentMode) {
        this.detailPaymentMode = detailPaymentMode;
    }

    public double getDetailRemaindAmount() {
        return detailRemaindAmount;
    }

    public void setDetailRemaindAmount(double detailRemaindAmount) {
        this.detailRemaindAmount = detailRemaindAmount;
    }

    public String getDetailRemark() {
        return detailRemark;
    }

    public void setDetailRemark(String detailRemark) {
        this.detailRemark = detailRemark;
    }

    public String getDetailResult() {
        return detailResult;
    }

    public void setDetailResult(String detailResult) {
        this.detailResult = detailResult;
    }

    public String getDetailSerialsNum() {
        return detailSerialsNum;
    }

    public void setDetailSerialsNum(String detailSerialsNum) {
        this.detailSerialsNum = detailSerialsNum;
    }

    public String getDetailService() {
        return detailService;
    }

    public void setDetailService(String detailService) {
        this.detailService = detailService;
    }

    public String getDetailType() {
        return detailType;
    }

    public void setDetailType(String detailType) {
        this.detailType = detailType;
    }
}
