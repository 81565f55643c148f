/*
 * Holds one driver from the user's own driver list and turns some of its fields into display text.
 * Most members only store and return values. driverInfo joins age, licence level and driving age
 * into one line, using a fallback phrase for each missing part. locationInfo formats the last
 * location timestamp through DateUtils.dateToString and adds the address, or returns a placeholder
 * when no timestamp is set. Both read only this object's fields and can be called in any order
 * once the setters have run.
 */
package com.valtevia.wuliuseller.Models;

import com.alibaba.fastjson.JSONArray;
import com.valtevia.wuliuseller.Tools.Utils.DateUtils;

import java.io.Serializable;

/**
 * 我的司机
 */
public class MyDriverListModel implements Serializable {
    /**
     * Text rather than a number; driverInfo treats null or "" as unknown and otherwise appends "岁"
     * to it.
     */
    private String age; //司机年龄
    private String driverAddress; //司机地址
    private String driverAge; //司机驾龄
    /**
     * Primitive long, so 0 until set; nothing in this class formats it.
     */
    private long driverBrithDt; //司机出生日期
    /**
     * Holds the parsed fastjson array as given; its elements are untyped here and the getter
     * returns this same reference.
     */
    private JSONArray driverCertificateAttachments; //司机证件非必填附件
    private String driverCertificateId; //司机证件编号
    /**
     * driverInfo shows this raw level, not driverCertificateLevelDis.
     */
    private String driverCertificateLevel; //司机证件等级
    private String driverCertificateLevelDis; //司机证件等级名称
    private String driverIdLicense; //司机身份证号
    /**
     * Stored only; nothing here compares it with the current time, so expiry checks must be done
     * by callers.
     */
    private long driverCertificateValidityEnd; //司机证件到期时间时间戳
    private long driverLicenseDt; //司机领证日期
    private String driverName; //司机姓名
    private String driverPhoneNum; //司机手机号码
    private String driverSex; //司机性别
    private String driverSexDis; //司机性别名称

    /**
     * Primitives, so an unset position reads as 0.0, 0.0 and never null.
     */
    private double driverVehicleCurrentLongitude;//当前经度
    private double driverVehicleCurrentLatitude;//当前纬度

    private String driverVehicleCurrentLocation; //司机所在地
    /**
     * locationInfo formats this only when it is above 0, so the default 0 yields the placeholder
     * text.
     */
    private long driverVehicleCurrentLocationDt; //司机所在地时间戳
    /**
     * The comma-joined id and name lists are kept as single strings; nothing here splits or
     * matches them.
     */
    private String groupIds; //分组id 用,隔开
    private String groupNames; //分组名称 用,隔开
    private String ownDriverRemark; //备注
    /**
     * A String id, unlike the int userId, so the two are not interchangeable.
     */
    private String ownId; //自由征集司机id
    private int userId; //司机用户id

    public int getIsAgree() {
        return isAgree;
    }

    public void setIsAgree(int isAgree) {
        this.isAgree = isAgree;
    }

    /**
     * Defaults to 0, so a model whose value was never set reads as not agreed.
     */
    private int isAgree; //司机是否同意1同意0不同意

    public String getAge() {
        return age;
    }

    public double getDriverVehicleCurrentLongitude() {
        return driverVehicleCurrentLongitude;
    }

    public double getDriverVehicleCurrentLatitude() {
        return driverVehicleCurrentLatitude;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getDriverAddress() {
        return driverAddress;
    }

    public void setDriverAddress(String driverAddress) {
        this.driverAddress = driverAddress;
    }

    public String getDriverAge() {
        return driverAge;
    }

    public void setDriverAge(String driverAge) {
        this.driverAge = driverAge;
    }

    public long getDriverBrithDt() {
        return driverBrithDt;
    }

    public void setDriverBrithDt(long driverBrithDt) {
        this.driverBrithDt = driverBrithDt;
    }

    public JSONArray getDriverCertificateAttachments() {
        return driverCertificateAttachments;
    }

    public void setDriverCertificateAttachments(JSONArray driverCertificateAttachments) {
        this.driverCertificateAttachments = driverCertificateAttachments;
    }

    public String getDriverCertificateId() {
        return driverCertificateId;
    }

    public void setDriverCertificateId(String driverCertificateId) {
        this.driverCertificateId = driverCertificateId;
    }

    public String getDriverCertificateLevel() {
        return driverCertificateLevel;
    }

    public void setDriverCertificateLevel(String driverCertificateLevel) {
        this.driverCertificateLevel = driverCertificateLevel;
    }

    public String getDriverCertificateLevelDis() {
        return driverCertificateLevelDis;
    }

    public void setDriverCertificateLevelDis(String driverCertificateLevelDis) {
        this.driverCertificateLevelDis = driverCertificateLevelDis;
    }

    public String getDriverIdLicense() {
        return driverIdLicense;
    }

    public void setDriverIdLicense(String driverIdLicense) {
        this.driverIdLicense = driverIdLicense;
    }

    public long getDriverCertificateValidityEnd() {
        return driverCertificateValidityEnd;
    }

    public void setDriverCertificateValidityEnd(long driverCertificateValidityEnd) {
        this.driverCertificateValidityEnd = driverCertificateValidityEnd;
    }

    public long getDriverLicenseDt() {
        return driverLicenseDt;
    }

    public void setDriverLicenseDt(long driverLicenseDt) {
        this.driverLicenseDt = driverLicenseDt;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverPhoneNum() {
        return driverPhoneNum;
    }

    public void setDriverPhoneNum(String driverPhoneNum) {
        this.driverPhoneNum = driverPhoneNum;
    }

    public String getDriverSex() {
        return driverSex;
    }

    public void setDriverSex(String driverSex) {
        this.driverSex = driverSex;
    }

    public String getDriverSexDis() {
        return driverSexDis;
    }

    public void setDriverSexDis(String driverSexDis) {
        this.driverSexDis = driverSexDis;
    }

    public String getDriverVehicleCurrentLocation() {
        return driverVehicleCurrentLocation;
    }

    public void setDriverVehicleCurrentLocation(String driverVehicleCurrentLocation) {
        this.driverVehicleCurrentLocation = driverVehicleCurrentLocation;
    }

    public long getDriverVehicleCurrentLocationDt() {
        return driverVehicleCurrentLocationDt;
    }

    public void setDriverVehicleCurrentLocationDt(long driverVehicleCurrentLocationDt) {
        this.driverVehicleCurrentLocationDt = driverVehicleCurrentLocationDt;
    }

    public String getGroupIds() {
        return groupIds;
    }

    public void setGroupIds(String groupIds) {
        this.groupIds = groupIds;
    }

    public String getGroupNames() {
        return groupNames;
    }

    public void setGroupNames(String groupNames) {
        this.groupNames = groupNames;
    }

    public String getOwnId() {
        return ownId;
    }

    public void setOwnId(String ownId) {
        this.ownId = ownId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getOwnDriverRemark() {
        return ownDriverRemark;
    }

    public void setOwnDriverRemark(String ownDriverRemark) {
        this.ownDriverRemark = ownDriverRemark;
    }

    /**
     * Builds three segments joined by "  |  ", each replaced by its own fallback phrase when the
     * field is null or exactly "". A string of spaces is not empty and is shown as is. For
     * example, age "35", level null and driving age "10" give "35岁  |  驾驶证等级不详  |  10".
     */
    public String driverInfo(){
        StringBuilder builder = new StringBuilder();

        //age
        builder.append(getAge() != null && !getAge().equals("")? getAge() + "岁":"年龄不详")
                .append("  ")
                .append("|")
                .append("  ");
        //level
        builder.append(getDriverCertificateLevel() != null && !getDriverCertificateLevel().equals("")?getDriverCertificateLevel():"驾驶证等级不详")
                .append("  ")
                .append("|")
                .append("  ");
        //driving age
        builder.append(getDriverAge() != null && !getDriverAge().equals("")?getDriverAge():"驾龄不详");

        return builder.toString();
    }

    public String locationInfo(){

        // Only a positive timestamp counts as a location; the unset 0 and any negative value fall
        // through to the placeholder.
        if(this.getDriverVehicleCurrentLocationDt() > 0){
            StringBuilder builder = new StringBuilder();

            // Formats the timestamp with the pattern "yyyy-MM-dd HH:mm", then adds two spaces and
            // the address. A null address becomes "", so the result then ends with the two spaces.
            builder.append(DateUtils.dateToString(this.getDriverVehicleCurrentLocationDt(),"yyyy-MM-dd HH:mm"))
                    .append("  ") .append(this.getDriverVehicleCurrentLocation()==null ?"":this.getDriverVehicleCurrentLocation());

            return builder.toString();
        }else{
            return "暂时没有定位信息";
        }

    }

    public void setDriverVehicleCurrentLongitude(double driverVehicleCurrentLongitude) {
        this.driverVehicleCurrentLongitude = driverVehicleCurrentLongitude;
    }

    public void setDriverVehicleCurrentLatitude(double driverVehicleCurrentLatitude) {
        this.driverVehicleCurrentLatitude = driverVehicleCurrentLatitude;
    }
}
