/*
 * Holds one user's account and shipper profile as a plain mutable bean: private fields, each read
 * and written through a matching getter and setter. The accessors do no validation, conversion or
 * derivation, and each setter simply overwrites its field, so the object holds whatever was last
 * assigned. Related fields are never checked against each other. Numeric fields are primitive ints
 * that read 0 until set, while String fields start as null. toString builds a one-line dump of
 * most fields.
 */
package com.valtevia.wuliuseller.Models;

public class User {
    /**
     * Primitive int, so a User that was never given an id reports 0 rather than null; through this
     * field alone callers cannot tell an unset id from a real id of 0.
     */
    private int userId;
    /**
     * name, userName, nickName and shipperName are four independent Strings; no getter falls back
     * from one to another, so a null nickName stays null even when name is set.
     */
    private String name;
    private String userName;
    private String memberId;
    private String shipperName;
    /**
     * Kept as an int code beside the free-text userAuthRemark; the two are set separately and this
     * class never checks that they agree.
     */
    private int userAuthStatus;
    private String userAuthRemark;
    private String nickName;
    /**
     * Stored and returned exactly as set; nothing in this class transforms this value.
     */
    private String nomd5;
    private String shipperContactAddress;
    private String shipperOftenRunRoute;
    /**
     * Also a primitive int, so an unset type reads as 0.
     */
    private int shipperType;
    private String shipperContact;
    /**
     * Stored as given with no format check, so any text, including an empty string, is accepted.
     */
    private String shipperPhone;
    /**
     * These underscore-named fields keep the underscores in their accessor names as well (for
     * example getShipper_license_photo), so any code that matches properties by getter name must
     * use these exact spellings.
     */
    private String shipper_business_licence_photo;
    private String shipper_organization_code_license;
    private String shipper_tax_register_certificate;
    private String shipper_bank_accounts_permits;
    private String shipper_operating_permit;
    private String shipper_license_photo;
    private String shipper_license_neg_photo;
    private String shipperHeader;
    /**
     * Held as a String, not a boolean, so callers must compare its text; a value that was never
     * set is null rather than false.
     */
    private String is_exist;
    private String token;
    /**
     * companyId and shipperCompanyId are two separate ints; setting one leaves the other
     * unchanged, and both read 0 until set.
     */
    private int companyId;
    private String companyName;
    private int shipperCompanyId;
    /**
     * amountSms and amountLbs are plain int counters with no bounds check; like companyArrStr,
     * they can be read through getters but are left out of toString output.
     */
    private int amountSms;
    private int amountLbs;
    /**
     * A single String, not a collection; this class does no splitting or parsing of its content.
     */
    private String companyArrStr;
    private String shipperLocation;
    private String shipperCompanyIntro;
    private String userMail;

    public String getUserMail() {
        return userMail;
    }

    public void setUserMail(String userMail) {
        this.userMail = userMail;
    }

    public String getShipperCompanyIntro() {
        return shipperCompanyIntro;
    }

    public void setShipperCompanyIntro(String shipperCompanyIntro) {
        this.shipperCompanyIntro = shipperCompanyIntro;
    }

    public String getShipperLocation() {
        return shipperLocation;
    }

    public void setShipperLocation(String shipperLocation) {
        this.shipperLocation = shipperLocation;
    }

    public int getAmountSms() {
        return amountSms;
    }

    public void setAmountSms(int amountSms) {
        this.amountSms = amountSms;
    }

    public int getAmountLbs() {
        return amountLbs;
    }

    public void setAmountLbs(int amountLbs) {
        this.amountLbs = amountLbs;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getShipperName() {
        return shipperName;
    }

    public void setShipperName(String shipperName) {
        this.shipperName = shipperName;
    }

    public int getUserAuthStatus() {
        return userAuthStatus;
    }

    public void setUserAuthStatus(int userAuthStatus) {
        this.userAuthStatus = userAuthStatus;
    }

    public String getUserAuthRemark() {
        return userAuthRemark;
    }

    public void setUserAuthRemark(String userAuthRemark) {
        this.userAuthRemark = userAuthRemark;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNomd5() {
        return nomd5;
    }

    public void setNomd5(String nomd5) {
        this.nomd5 = nomd5;
    }

    public String getShipperContactAddress() {
        return shipperContactAddress;
    }

    public void setShipperContactAddress(String shipperContactAddress) {
        this.shipperContactAddress = shipperContactAddress;
    }

    public String getShipperContact() {
        return shipperContact;
    }

    public void setShipperContact(String shipperContact) {
        this.shipperContact = shipperContact;
    }

    public String getShipperOftenRunRoute() {
        return shipperOftenRunRoute;
    }

    public void setShipperOftenRunRoute(String shipperOftenRunRoute) {
        this.shipperOftenRunRoute = shipperOftenRunRoute;
    }

    public int getShipperType() {
        return shipperType;
    }

    public void setShipperType(int shipperType) {
        this.shipperType = shipperType;
    }

    public String getShipperPhone() {
        return shipperPhone;
    }

    public void setShipperPhone(String shipperPhone) {
        this.shipperPhone = shipperPhone;
    }

    public String getShipper_license_photo() {
        return shipper_license_photo;
    }

    public void setShipper_license_photo(String shipper_license_photo) {
        this.shipper_license_photo = shipper_license_photo;
    }

    public String getShipper_license_neg_photo() {
        return shipper_license_neg_photo;
    }

    public void setShipper_license_neg_photo(String shipper_license_neg_photo) {
        this.shipper_license_neg_photo = shipper_license_neg_photo;
    }

    public String getShipper_business_licence_photo() {
        return shipper_business_licence_photo;
    }

    public void setShipper_business_licence_photo(String shipper_business_licence_photo) {
        this.shipper_business_licence_photo = shipper_business_licence_photo;
    }

    public String getShipper_organization_code_license() {
        return shipper_organization_code_license;
    }

    public void setShipper_organization_code_license(String shipper_organization_code_license) {
        this.shipper_organization_code_license = shipper_organization_code_license;
    }

    public String getShipper_tax_register_certificate() {
        return shipper_tax_register_certificate;
    }

    public void setShipper_tax_register_certificate(String shipper_tax_register_certificate) {
        this.shipper_tax_register_certificate = shipper_tax_register_certificate;
    }

    public String getShipper_bank_accounts_permits() {
        return shipper_bank_accounts_permits;
    }

    public void setShipper_bank_accounts_permits(String shipper_bank_accounts_permits) {
        this.shipper_bank_accounts_permits = shipper_bank_accounts_permits;
    }

    public String getShipper_operating_permit() {
        return shipper_operating_permit;
    }

    public void setShipper_operating_permit(String shipper_operating_permit) {
        this.shipper_operating_permit = shipper_operating_permit;
    }

    public String getShipperHeader() {
        return shipperHeader;
    }

    public void setShipperHeader(String shipperHeader) {
        this.shipperHeader = shipperHeader;
    }

    public String getIs_exist() {
        return is_exist;
    }

    public void setIs_exist(String is_exist) {
        this.is_exist = is_exist;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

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

    public int getShipperCompanyId() {
        return shipperCompanyId;
    }

    public void setShipperCompanyId(int shipperCompanyId) {
        this.shipperCompanyId = shipperCompanyId;
    }

    public String getCompanyArrStr() {
        return companyArrStr;
    }

    public void setCompanyArrStr(String companyArrStr) {
        this.companyArrStr = companyArrStr;
    }

    @Override
    public String toString() {
        // Concatenates the fields and wraps most String values in single quotes, but userMail,
        // shipperLocation and shipperCompanyIntro are appended bare at the end. Null Strings print
        // as the text null, so an empty User starts as userId=0, name='null' and ends with
        // shipperCompanyIntro=null.
        return "User{" +
                "userId=" + userId +
                ", name='" + name + '\'' +
                ", userName='" + userName + '\'' +
                ", memberId='" + memberId + '\'' +
                ", shipperName='" + shipperName + '\'' +
                ", userAuthStatus=" + userAuthStatus +
                ", userAuthRemark='" + userAuthRemark + '\'' +
                ", nickName='" + nickName + '\'' +
                ", nomd5='" + nomd5 + '\'' +
                ", shipperContactAddress='" + shipperContactAddress + '\'' +
                ", shipperOftenRunRoute='" + shipperOftenRunRoute + '\'' +
                ", shipperType=" + shipperType +
                ", shipperContact='" + shipperContact + '\'' +
                ", shipperPhone='" + shipperPhone + '\'' +
                ", shipper_business_licence_photo='" + shipper_business_licence_photo + '\'' +
                ", shipper_organization_code_license='" + shipper_organization_code_license + '\'' +
                ", shipper_tax_register_certificate='" + shipper_tax_register_certificate + '\'' +
                ", shipper_bank_accounts_permits='" + shipper_bank_accounts_permits + '\'' +
                ", shipper_operating_permit='" + shipper_operating_permit + '\'' +
                ", shipper_license_photo='" + shipper_license_photo + '\'' +
                ", shipper_license_neg_photo='" + shipper_license_neg_photo + '\'' +
                ", shipperHeader='" + shipperHeader + '\'' +
                ", is_exist='" + is_exist + '\'' +
                ", token='" + token + '\'' +
                ", companyId=" + companyId +
                ", companyName='" + companyName + '\'' +
                ", shipperCompanyId=" + shipperCompanyId +
                ", userMail=" + userMail +
                ", shipperLocation=" + shipperLocation +
                ", shipperCompanyIntro=" + shipperCompanyIntro +
                '}';
    }
}
