/*
 * Holds one extra-charge type for invoices as plain fields with getters and setters and no logic.
 * Each accessor reads or writes only its own field, and the class is Serializable so the record
 * can be written whole.
 */
package com.valtevia.wuliuseller.Models;

import java.io.Serializable;

/**
 * 开票加收类型实体类
 */
public class FeePropModel implements Serializable {
    private int companyId;
    private int proId;
    /**
     * A bare int code that nothing here checks, reading 0 until set.
     */
    private int proPayableReceivable;
    private int proShowType;
    /**
     * proType and proTypeEng are set separately; changing one never updates the other.
     */
    private String proType;
    private String proTypeEng;

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getProId() {
        return proId;
    }

    public void setProId(int proId) {
        this.proId = proId;
    }

    public int getProPayableReceivable() {
        return proPayableReceivable;
    }

    public void setProPayableReceivable(int proPayableReceivable) {
        this.proPayableReceivable = proPayableReceivable;
    }

    public int getProShowType() {
        return proShowType;
    }

    public void setProShowType(int proShowType) {
        this.proShowType = proShowType;
    }

    public String getProType() {
        return proType;
    }

    public void setProType(String proType) {
        this.proType = proType;
    }

    public String getProTypeEng() {
        return proTypeEng;
    }

    public void setProTypeEng(String proTypeEng) {
        this.proTypeEng = proTypeEng;
    }
}
