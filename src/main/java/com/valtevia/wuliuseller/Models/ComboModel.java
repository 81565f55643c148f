package com.valtevia.wuliuseller.Models;

/**
 * A service package offered for purchase (serviceItemList): selectLable is its display text and
 * selectValue is "price-count".
 */
public class ComboModel {

    private String selectLable;
    private String selectValue;

    public String getSelectLable() {
        return selectLable;
    }

    public void setSelectLable(String selectLable) {
        this.selectLable = selectLable;
    }

    public String getSelectValue() {
        return selectValue;
    }

    public void setSelectValue(String selectValue) {
        this.selectValue = selectValue;
    }
}
