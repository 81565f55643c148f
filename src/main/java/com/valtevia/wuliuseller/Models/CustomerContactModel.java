/*
 * Data holder for one customer's name, phone number, contact, city and address. Each is a String
 * with a getter and setter, and each is null until set.
 */
package com.valtevia.wuliuseller.Models;

/**
 * One customer of the company (customerList), offered when goods are published.
 */
public class CustomerContactModel {

    /**
     * No value is checked or trimmed; the setters store whatever they get, including null or empty
     * strings.
     */
    private String customerName;
    private String customerPhoneNum;
    private String customerContact;
    private String customerCity;
    private String customerAddress;

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerPhoneNum() {
        return customerPhoneNum;
    }

    public void setCustomerPhoneNum(String customerPhoneNum) {
        this.customerPhoneNum = customerPhoneNum;
    }

    public String getCustomerContact() {
        return customerContact;
    }

    public void setCustomerContact(String customerContact) {
        this.customerContact = customerContact;
    }

    public String getCustomerCity() {
        return customerCity;
    }

    public void setCustomerCity(String customerCity) {
        this.customerCity = customerCity;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }
}
