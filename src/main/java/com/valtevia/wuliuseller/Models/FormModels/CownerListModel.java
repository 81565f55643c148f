/*
 * Holds a company's int id and its name; because it is Serializable it can travel in an Intent or
 * Bundle as it stands, and companyId is 0 until set.
 */
package com.valtevia.wuliuseller.Models.FormModels;

import java.io.Serializable;

/**
 * A cargo-owner company the reports can be filtered by (cowner_list).
 */
public class CownerListModel implements Serializable {

    private int companyId;
    private String companyName;

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
