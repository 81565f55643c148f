/*
 * Holds one vehicle's detail record as a mutable bean: identifiers, plate, trailer plate and VIN
 * text, load and length figures, certificate and photo references, driver contact, purchase,
 * inspection and insurance dates, and the last reported position. Each field has a matching getter
 * and setter that store and return the value as is, with no checks, conversion or derived values,
 * so the object enforces no rules of its own. Every field type is a primitive, String or Date, and
 * all of these are serializable, so a whole instance can pass through Java serialization.
 */
package com.valtevia.wuliuseller.Models.mycarsdetial;

import java.io.Serializable;
import java.util.Date;

/**
 * The fields have no access modifier, so classes in this package can read and write them directly
 * without the setters. Because the setters do nothing but assign, both routes give the same
 * result.
 */
public class CarDetailModel implements Serializable {
    /**
     * The int and double fields start at 0 and 0.0 when never set, so an unset id, load, price or
     * coordinate cannot be told apart from a real zero. The String and Date fields start as null
     * instead, and every getter passes that null on.
     */
    int companyId;
    int ownVehicleId;
    String subordinateCompanyName;
    String vehicleNum;
    String vehicleTrailerNum;
    String vehicleVin;
    int vehicleCategory;
    /**
     * groupId is held as text, while companyId, ownVehicleId, userId and vehicleCertificateId are
     * ints. Matching a group id against a numeric id therefore needs an explicit conversion by the
     * caller.
     */
    String groupId;
    String energyType;
    double vehicleLoad;
    double vehicleLength;
    String vehicleType;
    /**
     * Axle number, wheelbase, tyre amount and tyre spec are stored as Strings, not numbers. A
     * caller that calculates with them must parse the text and handle empty, null or non-numeric
     * values itself.
     */
    String vehicleAxleNumber;
    String groupName;
    String vehicleRemark;
    /**
     * There are exactly three fixed attachment slots, not a list. A fourth attachment would need a
     * new field plus its own getter and setter.
     */
    String vehicleCertificateAttachment1;
    String vehicleCertificateAttachment2;
    String vehicleCertificateAttachment3;
    /**
     * This timestamp, the location text below and the latitude and longitude fields are set
     * independently, and nothing keeps them consistent. A caller recording a new position should
     * update all of them together, or the time and the text can describe a different fix than the
     * coordinates.
     */
    Date driverVehicleCurrentLocationDt;
    String driverVehicleCurrentLocation;
    String vehicleDriverPhone;
    String vehicleDriverName;
    String vehicleEngineNumber;
    String vehicleBrand;
    String vehicleWheelbase;
    String vehicleTyreAmount;
    String vehicleTyreSpec;
    /**
     * Like every Date field here, this holds the same Date object the setter received, and the
     * getter hands back that same object. Mutating the Date after passing it in, or after reading
     * it, changes the value stored in this model.
     */
    Date vehicleFactoryDate;
    Date vehicleAnnualDate;
    Date vehicleBuyingDate;
    /**
     * The price is a binary double, so decimal amounts are not held exactly. For example, 0.1 +
     * 0.2 gives 0.30000000000000004, and sums or displays of prices may need rounding.
     */
    double vehicleBuyingPrice;
    Date vehicleTwoLevelPeriod;
    String vehiclePolicyNum;
    Date vehicleInsuranceExpiryDate;
    String vehicleInsuranceCompany;
    String vehicleHeaderstockPhoto;
    String vehicleTailstockPhoto;
    int vehicleCertificateId;
    int userId;
    /**
     * A never-set position reads as latitude 0.0 and longitude 0.0, which is a real point on the
     * map. Callers cannot use these two fields alone to tell whether a position was ever stored.
     */
    double driverVehicleCurrentLatitude;
    double driverVehicleCurrentLongitude;

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }


    public int getOwnVehicleId() {
        return ownVehicleId;
    }

    /**
     * The parameter is spelled ownVechicleId, while the field is ownVehicleId. The value is still
     * stored in ownVehicleId and read back by getOwnVehicleId.
     */
    public void setOwnVehicleId(int ownVechicleId) {
        this.ownVehicleId = ownVechicleId;
    }

    public String getSubordinateCompanyName() {
        return subordinateCompanyName;
    }

    public void setSubordinateCompanyName(String subordinateCompanyName) {
        this.subordinateCompanyName = subordinateCompanyName;
    }

    public String getVehicleNum() {
        return vehicleNum;
    }

    public void setVehicleNum(String vehicleNum) {
        this.vehicleNum = vehicleNum;
    }

    public String getVehicleTrailerNum() {
        return vehicleTrailerNum;
    }

    public void setVehicleTrailerNum(String vehicleTrailerNum) {
        this.vehicleTrailerNum = vehicleTrailerNum;
    }

    public String getVehicleVin() {
        return vehicleVin;
    }

    public void setVehicleVin(String vehicleVin) {
        this.vehicleVin = vehicleVin;
    }

    public int getVehicleCategory() {
        return vehicleCategory;
    }

    public void setVehicleCategory(int vehicleCategory) {
        this.vehicleCategory = vehicleCategory;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getEnergyType() {
        return energyType;
    }

    public void setEnergyType(String energyType) {
        this.energyType = energyType;
    }

    public double getVehicleLoad() {
        return vehicleLoad;
    }

    public void setVehicleLoad(double vehicleLoad) {
        this.vehicleLoad = vehicleLoad;
    }

    public double getVehicleLength() {
        return vehicleLength;
    }

    public void setVehicleLength(double vehicleLength) {
        this.vehicleLength = vehicleLength;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getVehicleAxleNumber() {
        return vehicleAxleNumber;
    }

    public void setVehicleAxleNumber(String vehicleAxleNumber) {
        this.vehicleAxleNumber = vehicleAxleNumber;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getVehicleRemark() {
        return vehicleRemark;
    }

    public void setVehicleRemark(String vehicleRemark) {
        this.vehicleRemark = vehicleRemark;
    }

    public String getVehicleCertificateAttachment1() {
        return vehicleCertificateAttachment1;
    }

    public void setVehicleCertificateAttachment1(String vehicleCertificateAttachment1) {
        this.vehicleCertificateAttachment1 = vehicleCertificateAttachment1;
    }

    public String getVehicleCertificateAttachment2() {
        return vehicleCertificateAttachment2;
    }

    public void setVehicleCertificateAttachment2(String vehicleCertificateAttachment2) {
        this.vehicleCertificateAttachment2 = vehicleCertificateAttachment2;
    }

    public String getVehicleCertificateAttachment3() {
        return vehicleCertificateAttachment3;
    }

    public void setVehicleCertificateAttachment3(String vehicleCertificateAttachment3) {
        this.vehicleCertificateAttachment3 = vehicleCertificateAttachment3;
    }

    public Date getDriverVehicleCurrentLocationDt() {
        return driverVehicleCurrentLocationDt;
    }

    /**
     * The setter stores the reference it receives, so a shared Date instance changes here whenever
     * the caller changes it.
     */
    public void setDriverVehicleCurrentLocationDt(Date driverVehicleCurrentLocationDt) {
        this.driverVehicleCurrentLocationDt = driverVehicleCurrentLocationDt;
    }

    public String getDriverVehicleCurrentLocation() {
        return driverVehicleCurrentLocation;
    }

    public void setDriverVehicleCurrentLocation(String driverVehicleCurrentLocation) {
        this.driverVehicleCurrentLocation = driverVehicleCurrentLocation;
    }

    public String getVehicleDriverPhone() {
        return vehicleDriverPhone;
    }

    public void setVehicleDriverPhone(String vehicleDriverPhone) {
        this.vehicleDriverPhone = vehicleDriverPhone;
    }

    public String getVehicleDriverName() {
        return vehicleDriverName;
    }

    public void setVehicleDriverName(String vehicleDriverName) {
        this.vehicleDriverName = vehicleDriverName;
    }

    public String getVehicleEngineNumber() {
        return vehicleEngineNumber;
    }

    public void setVehicleEngineNumber(String vehicleEngineNumber) {
        this.vehicleEngineNumber = vehicleEngineNumber;
    }

    public String getVehicleBrand() {
        return vehicleBrand;
    }

    public void setVehicleBrand(String vehicleBrand) {
        this.vehicleBrand = vehicleBrand;
    }

    public String getVehicleWheelbase() {
        return vehicleWheelbase;
    }

    public void setVehicleWheelbase(String vehicleWheelbase) {
        this.vehicleWheelbase = vehicleWheelbase;
    }

    public String getVehicleTyreAmount() {
        return vehicleTyreAmount;
    }

    public void setVehicleTyreAmount(String vehicleTyreAmount) {
        this.vehicleTyreAmount = vehicleTyreAmount;
    }

    public String getVehicleTyreSpec() {
        return vehicleTyreSpec;
    }

    public void setVehicleTyreSpec(String vehicleTyreSpec) {
        this.vehicleTyreSpec = vehicleTyreSpec;
    }

    public Date getVehicleFactoryDate() {
        return vehicleFactoryDate;
    }

    public void setVehicleFactoryDate(Date vehicleFactoryDate) {
        this.vehicleFactoryDate = vehicleFactoryDate;
    }

    public Date getVehicleAnnualDate() {
        return vehicleAnnualDate;
    }

    public void setVehicleAnnualDate(Date vehicleAnnualDate) {
        this.vehicleAnnualDate = vehicleAnnualDate;
    }

    public Date getVehicleBuyingDate() {
        return vehicleBuyingDate;
    }

    public void setVehicleBuyingDate(Date vehicleBuyingDate) {
        this.vehicleBuyingDate = vehicleBuyingDate;
    }

    public double getVehicleBuyingPrice() {
        return vehicleBuyingPrice;
    }

    public void setVehicleBuyingPrice(double vehicleBuyingPrice) {
        this.vehicleBuyingPrice = vehicleBuyingPrice;
    }

    public Date getVehicleTwoLevelPeriod() {
        return vehicleTwoLevelPeriod;
    }

    public void setVehicleTwoLevelPeriod(Date vehicleTwoLevelPeriod) {
        this.vehicleTwoLevelPeriod = vehicleTwoLevelPeriod;
    }

    public String getVehiclePolicyNum() {
        return vehiclePolicyNum;
    }

    public void setVehiclePolicyNum(String vehiclePolicyNum) {
        this.vehiclePolicyNum = vehiclePolicyNum;
    }

    public Date getVehicleInsuranceExpiryDate() {
        return vehicleInsuranceExpiryDate;
    }

    public void setVehicleInsuranceExpiryDate(Date vehicleInsuranceExpiryDate) {
        this.vehicleInsuranceExpiryDate = vehicleInsuranceExpiryDate;
    }

    public String getVehicleInsuranceCompany() {
        return vehicleInsuranceCompany;
    }

    public void setVehicleInsuranceCompany(String vehicleInsuranceCompany) {
        this.vehicleInsuranceCompany = vehicleInsuranceCompany;
    }

    public String getVehicleHeaderstockPhoto() {
        return vehicleHeaderstockPhoto;
    }

    public void setVehicleHeaderstockPhoto(String vehicleHeaderstockPhoto) {
        this.vehicleHeaderstockPhoto = vehicleHeaderstockPhoto;
    }

    public String getVehicleTailstockPhoto() {
        return vehicleTailstockPhoto;
    }

    public void setVehicleTailstockPhoto(String vehicleTailstockPhoto) {
        this.vehicleTailstockPhoto = vehicleTailstockPhoto;
    }

    /**
     * This field reads 0 until it is set, so 0 cannot mark "no certificate" apart from a
     * certificate whose id is 0.
     */
    public int getVehicleCertificateId() {
        return vehicleCertificateId;
    }

    public void setVehicleCertificateId(int vehicleCertificateId) {
        this.vehicleCertificateId = vehicleCertificateId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * The getter returns 0.0 when no coordinate was ever set. The value is not checked against the
     * range of -90 to 90, or -180 to 180 for longitude.
     */
    public double getDriverVehicleCurrentLatitude() {
        return driverVehicleCurrentLatitude;
    }

    public void setDriverVehicleCurrentLatitude(double driverVehicleCurrentLatitude) {
        this.driverVehicleCurrentLatitude = driverVehicleCurrentLatitude;
    }

    public double getDriverVehicleCurrentLongitude() {
        return driverVehicleCurrentLongitude;
    }

    public void setDriverVehicleCurrentLongitude(double driverVehicleCurrentLongitude) {
        this.driverVehicleCurrentLongitude = driverVehicleCurrentLongitude;
    }
}
