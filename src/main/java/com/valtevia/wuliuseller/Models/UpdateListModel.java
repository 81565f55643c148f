/*
 * Holds one modification-log entry as a serializable bean of 13 private fields, each with a getter
 * and setter that store and return the value unchanged. changeMoney and the old and new property
 * texts are raw Strings, so comparing or summing them needs parsing by the caller. There is no
 * constructor or toString of its own. A new entry starts with Strings null and numbers 0, and
 * printing it shows only Object's class name and hash form.
 */
package com.valtevia.wuliuseller.Models;

import java.io.Serializable;

/**
 * 类描述：货单修改记录
 */

public class UpdateListModel implements Serializable{

    private String changeMoney;
    /**
     * cownerOrCarrier and proPayableReceivable are plain ints with no constants or checks here, so
     * any int is accepted and an unset value reads 0.
     */
    private int cownerOrCarrier;
    private String logContent;
    /**
     * logDt is a long, so it can hold values above 2147483647 that an int could not.
     */
    private long logDt;
    private int logFeeId;
    private int logId;
    private String logName;
    private String logRemark;
    private String logUserName;
    private int logWaybillId;
    /**
     * The new and old property texts are stored as given. Nothing here parses them or checks that
     * they differ.
     */
    private String newFeePropertyJson;
    private String oldFeePropertyJson;
    private int proPayableReceivable;

    public String getChangeMoney() {
        return changeMoney;
    }

    public void setChangeMoney(String changeMoney) {
        this.changeMoney = changeMoney;
    }

    public int getCownerOrCarrier() {
        return cownerOrCarrier;
    }

    public void setCownerOrCarrier(int cownerOrCarrier) {
        this.cownerOrCarrier = cownerOrCarrier;
    }

    public String getLogContent() {
        return logContent;
    }

    public void setLogContent(String logContent) {
        this.logContent = logContent;
    }

    public long getLogDt() {
        return logDt;
    }

    public void setLogDt(long logDt) {
        this.logDt = logDt;
    }

    public int getLogFeeId() {
        return logFeeId;
    }

    public void setLogFeeId(int logFeeId) {
        this.logFeeId = logFeeId;
    }

    public int getLogId() {
        return logId;
    }

    public void setLogId(int logId) {
        this.logId = logId;
    }

    public String getLogName() {
        return logName;
    }

    public void setLogName(String logName) {
        this.logName = logName;
    }

    public String getLogRemark() {
        return logRemark;
    }

    public void setLogRemark(String logRemark) {
        this.logRemark = logRemark;
    }

    public String getLogUserName() {
        return logUserName;
    }

    public void setLogUserName(String logUserName) {
        this.logUserName = logUserName;
    }

    public int getLogWaybillId() {
        return logWaybillId;
    }

    public void setLogWaybillId(int logWaybillId) {
        this.logWaybillId = logWaybillId;
    }

    public String getNewFeePropertyJson() {
        return newFeePropertyJson;
    }

    public void setNewFeePropertyJson(String newFeePropertyJson) {
        this.newFeePropertyJson = newFeePropertyJson;
    }

    public String getOldFeePropertyJson() {
        return oldFeePropertyJson;
    }

    public void setOldFeePropertyJson(String oldFeePropertyJson) {
        this.oldFeePropertyJson = oldFeePropertyJson;
    }

    public int getProPayableReceivable() {
        return proPayableReceivable;
    }

    public void setProPayableReceivable(int proPayableReceivable) {
        this.proPayableReceivable = proPayableReceivable;
    }
}
