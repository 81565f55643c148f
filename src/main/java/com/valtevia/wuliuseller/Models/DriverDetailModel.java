/*
 * Carries the full detail of one driver and vehicle: identity, contact, vehicle size ranges, photo
 * references, review status and last location. It extends DriverModel and overrides every getter
 * and setter with one backed by its own private field. Through either a DriverDetailModel or a
 * DriverModel reference, these accessors therefore read and write the fields declared here. No
 * accessor validates, converts or copies, so values come back exactly as set.
 */
package com.valtevia.wuliuseller.Models;

public class DriverDetailModel extends DriverModel {


    /**
     * Being private, these fields are reached only through the overriding accessors below; a
     * DriverModel method that reads a field of its own directly, instead of calling an accessor,
     * does not see them.
     */
    private String driverVehicleNum;//车牌号
    private String driverName;//司机姓名
    private String driverVehicleLicensePhoto;//行驶证正面照
    private String driverVehiclePhoto;//行驶车辆照
    private String vehicleRemark;//车辆描述
    private int vehicleId;//车辆Id
    private String driverVehicleDriveringNegPhoto;//行驶证反面照
    private String driverVehicleLoad;//载重
    private String driverRemark;//备注
    /**
     * Unset int and long fields read as 0 and String fields as null, so a status or id of 0 cannot
     * be told apart from one never set.
     */
    private int userAuthStatus;//审核状态
    private int driverId;//司机Id
    private String driverPhoneNum;//司机电话
    private String driverVehicleRange;//核准载重范围
    private String driverVehicleLength;//核准车长范围
    /**
     * A plain long copied in and out unchanged; no unit or conversion is applied here.
     */
    private long driverVehicleCurrentLocationDt;//当前定位时间
    private String driverVehicleType;//车型
    private String driverVehicleDriveringPhoto;//车头照
    private String driverVehicleCurrentLocation;//当前定位信息

    @Override
    public String getDriverVehicleNum() {
        return driverVehicleNum;
    }

    @Override
    public void setDriverVehicleNum(String driverVehicleNum) {
        this.driverVehicleNum = driverVehicleNum;
    }

    @Override
    public String getDriverName() {
        return driverName;
    }

    @Override
    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    @Override
    public String getDriverVehicleLicensePhoto() {
        return driverVehicleLicensePhoto;
    }

    @Override
    public void setDriverVehicleLicensePhoto(String driverVehicleLicensePhoto) {
        this.driverVehicleLicensePhoto = driverVehicleLicensePhoto;
    }

    @Override
    public String getDriverVehiclePhoto() {
        return driverVehiclePhoto;
    }

    @Override
    public void setDriverVehiclePhoto(String driverVehiclePhoto) {
        this.driverVehiclePhoto = driverVehiclePhoto;
    }

    @Override
    public String getVehicleRemark() {
        return vehicleRemark;
    }

    @Override
    public void setVehicleRemark(String vehicleRemark) {
        this.vehicleRemark = vehicleRemark;
    }

    @Override
    public int getVehicleId() {
        return vehicleId;
    }

    @Override
    public void setVehicleId(int vehicleId) {
        this.vehicleId = vehicleId;
    }

    @Override
    public String getDriverVehicleDriveringNegPhoto() {
        return driverVehicleDriveringNegPhoto;
    }

    @Override
    public void setDriverVehicleDriveringNegPhoto(String driverVehicleDriveringNegPhoto) {
        this.driverVehicleDriveringNegPhoto = driverVehicleDriveringNegPhoto;
    }

    @Override
    public String getDriverVehicleLoad() {
        return driverVehicleLoad;
    }

    @Override
    public void setDriverVehicleLoad(String driverVehicleLoad) {
        this.driverVehicleLoad = driverVehicleLoad;
    }

    @Override
    public String getDriverRemark() {
        return driverRemark;
    }

    @Override
    public void setDriverRemark(String driverRemark) {
        this.driverRemark = driverRemark;
    }

    /**
     * Returns the raw status number; nothing here maps it to a label or checks its range.
     */
    @Override
    public int getUserAuthStatus() {
        return userAuthStatus;
    }

    @Override
    public void setUserAuthStatus(int userAuthStatus) {
        this.userAuthStatus = userAuthStatus;
    }

    /**
     * Stores any int it is given, including zero or negative values, with no check against other
     * records.
     */
    @Override
    public int getDriverId() {
        return driverId;
    }

    @Override
    public void setDriverId(int driverId) {
        this.driverId = driverId;
    }

    @Override
    public String getDriverPhoneNum() {
        return driverPhoneNum;
    }

    @Override
    public void setDriverPhoneNum(String driverPhoneNum) {
        this.driverPhoneNum = driverPhoneNum;
    }

    @Override
    public String getDriverVehicleRange() {
        return driverVehicleRange;
    }

    @Override
    public void setDriverVehicleRange(String driverVehicleRange) {
        this.driverVehicleRange = driverVehicleRange;
    }

    @Override
    public String getDriverVehicleLength() {
        return driverVehicleLength;
    }

    @Override
    public void setDriverVehicleLength(String driverVehicleLength) {
        this.driverVehicleLength = driverVehicleLength;
    }

    @Override
    public long getDriverVehicleCurrentLocationDt() {
        return driverVehicleCurrentLocationDt;
    }

    @Override
    public void setDriverVehicleCurrentLocationDt(long driverVehicleCurrentLocationDt) {
        this.driverVehicleCurrentLocationDt = driverVehicleCurrentLocationDt;
    }

    @Override
    public String getDriverVehicleType() {
        return driverVehicleType;
    }

    @Override
    public void setDriverVehicleType(String driverVehicleType) {
        this.driverVehicleType = driverVehicleType;
    }

    @Override
    public String getDriverVehicleDriveringPhoto() {
        return driverVehicleDriveringPhoto;
    }

    @Override
    public void setDriverVehicleDriveringPhoto(String driverVehicleDriveringPhoto) {
        this.driverVehicleDriveringPhoto = driverVehicleDriveringPhoto;
    }

    @Override
    public String getDriverVehicleCurrentLocation() {
        return driverVehicleCurrentLocation;
    }

    @Override
    public void setDriverVehicleCurrentLocation(String driverVehicleCurrentLocation) {
        this.driverVehicleCurrentLocation = driverVehicleCurrentLocation;
    }
}
