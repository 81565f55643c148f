/*
 * Carries one driver and vehicle record as plain mutable fields, with a getter and setter for each
 * and no other logic. Identity, contact, vehicle, position, verification, grouping and photo
 * fields sit side by side. Each accessor touches only its own field, so related values such as the
 * several status, name or id fields never update one another. Nothing is validated: int, long and
 * double fields start at zero, String and Double fields start at null, and setters accept any
 * value. Implementing Serializable lets Java serialization write the whole record, including the
 * nested TmsOrderVO it holds.
 */
package com.valtevia.wuliuseller.Models;

import java.io.Serializable;

/**
 * 车辆/司机实体类
 */
public class DriverModel implements Serializable {

    /**
     * As a primitive int this reads 0 until set, so an unset vehicle cannot be told apart from one
     * whose id is really 0.
     */
    private int vehicleId;          //车辆id
    private String vehicleRemark;   //车辆备注
    private String minLatitude;    // 最小纬度
    /**
     * Boxed Double, so it stays null until set, and assigning the getter's result straight to a
     * primitive double then throws a NullPointerException.
     */
    private Double maxLatitude;    // 最大纬度
    /**
     * Same boxed rule as the latitude bound above: null until set, so callers must check it before
     * unboxing.
     */
    private Double minLongitude;   // 最小经度
    private Double maxLongitude;   // 最大经度
    /**
     * Kept apart from driverId, userId and companyId; setting any one of these ids never changes
     * the others.
     */
    private int memberId;

    /**
     * Primitive, so 0 until set, like the other int ids here.
     */
    private int driverId;           // 司机id
    private String driverRemark;    // 备注

    private String driverName;      // 司机/联系人真实姓名
    private String driverPhoneNum;  // 电话号码
    private int companyId;          // 司机所属公司id（司机的nameId）
    private String nickName;        // 昵称
    private String groupId;//分组ID 使用逗号分割 如“1,2”
    private String groupName;//分组名称 使用逗号分割 如“北京,天津”

    /**
     * Held as text, so callers compare the string value rather than a number; it is null until set
     * and nothing here restricts it to the two values named.
     */
    private String pushSwitchBbs; //非分组货源1开启打开关闭接收0

    /**
     * Unlike the Double bounds above, these coordinates are primitives, so they never return null
     * and an unset position reads as 0.0, 0.0.
     */
    private double driverVehicleCurrentLongitude;//当前经度
    private double driverVehicleCurrentLatitude;//当前纬度
    private String driverVehicleCurrentLocation;//汉字地址
    /**
     * Primitive long, so 0 until set; nothing in this class formats or checks it.
     */
    private long driverVehicleCurrentLocationDt;//上传位置时间
    private String driverVehicleShortCurrentLocation; //上报短地址

    /**
     * Length and load are free text, so no unit or numeric range is enforced and callers must
     * parse them if they need numbers.
     */
    private String driverVehicleLength;//  车长
    /**
     * The range strings are stored as given; nothing here builds them from the single length or
     * load values or checks that format.
     */
    private String driverVehicleLengthRange;  // 格式：从*米到*米
    private String driverVehicleLoad; //  载重
    private String driverVehicleLoadRange;   // 格式：从*到*吨米
    private String driverVehicleNum; //  车牌号码
    private String driverVehicleTrailersNum; //  挂车车牌号码
    private String driverVehicleRange; //  活动范围
    private String driverVehicleType; //  车型

    /**
     * These yes/no style flags are Strings rather than booleans, so they can also be null or any
     * other text.
     */
    private String userValid; //  是否认证
    private String isAdd; //  是否已添加
    private String isImport; //  是否导入

    /**
     * Separate from authStatus further down; the two are set and read independently.
     */
    private int userAuthStatus;

    private String vehicleCategory; //车辆类别 选项：普通车/冷链车
    private String driverIdLicense; //司机身份证号

    /**
     * Reads 0 until set, which is none of the listed identities, so callers should not treat the
     * default as a valid role.
     */
    private int tag; //司机身份 1货主 2司机 3物流主

    private int waybillId;

    public int getWaybillId() {
        return waybillId;
    }

    public void setWaybillId(int waybillId) {
        this.waybillId = waybillId;
    }

    /**
     * Returns the stored reference itself, so changes made through the returned object show up in
     * this model too.
     */
    public TmsOrderVO getTmsOrderVO() {
        return tmsOrderVO;
    }

    public void setTmsOrderVO(TmsOrderVO tmsOrderVO) {
        this.tmsOrderVO = tmsOrderVO;
    }

    /**
     * Java serialization of this model only succeeds if this object is null or is itself
     * serializable, since the serializer walks into it.
     */
    private TmsOrderVO tmsOrderVO; // 定位所需信息

    public String getIsAdd() {
        return isAdd;
    }

    public void setIsAdd(String isAdd) {
        this.isAdd = isAdd;
    }

    public double getDriverVehicleCurrentLongitude() {
        return driverVehicleCurrentLongitude;
    }

    public void setDriverVehicleCurrentLongitude(double driverVehicleCurrentLongitude) {
        this.driverVehicleCurrentLongitude = driverVehicleCurrentLongitude;
    }

    public String getDriverPhoneNum() {
        return driverPhoneNum;
    }

    public void setDriverPhoneNum(String driverPhoneNum) {
        this.driverPhoneNum = driverPhoneNum;
    }

    public String getDriverVehicleRange() {
        return driverVehicleRange;
    }

    public void setDriverVehicleRange(String driverVehicleRange) {
        this.driverVehicleRange = driverVehicleRange;
    }

    public String getDriverVehicleNum() {
        return driverVehicleNum;
    }

    public void setDriverVehicleNum(String driverVehicleNum) {
        this.driverVehicleNum = driverVehicleNum;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverVehicleLength() {
        return driverVehicleLength;
    }

    public void setDriverVehicleLength(String driverVehicleLength) {
        this.driverVehicleLength = driverVehicleLength;
    }

    public double getDriverVehicleCurrentLatitude() {
        return driverVehicleCurrentLatitude;
    }

    public void setDriverVehicleCurrentLatitude(double driverVehicleCurrentLatitude) {
        this.driverVehicleCurrentLatitude = driverVehicleCurrentLatitude;
    }

    public long getDriverVehicleCurrentLocationDt() {
        return driverVehicleCurrentLocationDt;
    }

    public void setDriverVehicleCurrentLocationDt(long driverVehicleCurrentLocationDt) {
        this.driverVehicleCurrentLocationDt = driverVehicleCurrentLocationDt;
    }

    public String getVehicleRemark() {
        return vehicleRemark;
    }

    public void setVehicleRemark(String vehicleRemark) {
        this.vehicleRemark = vehicleRemark;
    }

    public int getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(int vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getDriverVehicleType() {
        return driverVehicleType;
    }

    public void setDriverVehicleType(String driverVehicleType) {
        this.driverVehicleType = driverVehicleType;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getDriverVehicleLoad() {
        return driverVehicleLoad;
    }

    public void setDriverVehicleLoad(String driverVehicleLoad) {
        this.driverVehicleLoad = driverVehicleLoad;
    }

    public String getDriverRemark() {
        return driverRemark;
    }

    public void setDriverRemark(String driverRemark) {
        this.driverRemark = driverRemark;
    }

    public int getUserAuthStatus() {
        return userAuthStatus;
    }

    public void setUserAuthStatus(int userAuthStatus) {
        this.userAuthStatus = userAuthStatus;
    }

    public String getDriverVehicleShortCurrentLocation() {
        return driverVehicleShortCurrentLocation;
    }

    public void setDriverVehicleShortCurrentLocation(String driverVehicleShortCurrentLocation) {
        this.driverVehicleShortCurrentLocation = driverVehicleShortCurrentLocation;
    }

    public int getDriverId() {
        return driverId;
    }

    public void setDriverId(int driverId) {
        this.driverId = driverId;
    }

    public String getDriverVehicleCurrentLocation() {
        return driverVehicleCurrentLocation;
    }

    public void setDriverVehicleCurrentLocation(String driverVehicleCurrentLocation) {
        this.driverVehicleCurrentLocation = driverVehicleCurrentLocation;
    }

    /**
     * Free text paired by name with userAuthStatus, but neither accessor reads or changes the
     * other.
     */
    private String userAuthRemark;

    public String getUserAuthRemark() {
        return userAuthRemark;
    }

    public void setUserAuthRemark(String userAuthRemark) {
        this.userAuthRemark = userAuthRemark;
    }

    /**
     * Independent of driverId and memberId; this getter returns only this field.
     */
    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    private int userId;

    /**
     * Primitive long, so 0 until set; like the other timestamp fields, nothing here converts or
     * formats it.
     */
    public long getRegDt() {
        return regDt;
    }

    public void setRegDt(long regDt) {
        this.regDt = regDt;
    }

    private long regDt;

    /**
     * The photo fields hold plain strings; nothing here checks their content or that they are
     * present.
     */
    private String driverIdPhoto;

    public String getDriverIdPhoto() {
        return driverIdPhoto;
    }


    public void setDriverIdPhoto(String driverIdPhoto) {
        this.driverIdPhoto = driverIdPhoto;
    }

    public String getDriverVehicleLoadRange() {
        return driverVehicleLoadRange;
    }

    public void setDriverVehicleLoadRange(String driverVehicleLoadRange) {
        this.driverVehicleLoadRange = driverVehicleLoadRange;
    }


    private String driverHeaderImg;

    public String getDriverHeaderImg() {
        return driverHeaderImg;
    }

    public void setDriverHeaderImg(String driverHeaderImg) {
        this.driverHeaderImg = driverHeaderImg;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * A separate field from driverName and nickName; setting one name never fills the others.
     */
    private String userName;

    public int getIsAgree() {
        return isAgree;
    }

    public void setIsAgree(int isAgree) {
        this.isAgree = isAgree;
    }

    /**
     * Stored as an int, unlike the String flags such as isAdd, so callers compare it as a number
     * and get 0 when unset.
     */
    private int isAgree;

    public String getMinLatitude() {
        return minLatitude;
    }

    public void setMinLatitude(String minLatitude) {
        this.minLatitude = minLatitude;
    }

    /**
     * Kept apart from userRole; the two strings are set independently and nothing keeps them
     * consistent.
     */
    public String getUserRoleNames() {
        return userRoleNames;
    }

    public void setUserRoleNames(String userRoleNames) {
        this.userRoleNames = userRoleNames;
    }

    private String userRoleNames;

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }


    public String getIsBdyy() {
        return isBdyy;
    }

    public void setIsBdyy(String isBdyy) {
        this.isBdyy = isBdyy;
    }

    private String isBdyy;

    public String getDriverVehicleLengthRange() {
        return driverVehicleLengthRange;
    }

    public void setDriverVehicleLengthRange(String driverVehicleLengthRange) {
        this.driverVehicleLengthRange = driverVehicleLengthRange;
    }

    public String getUserPass() {
        return userPass;
    }

    public void setUserPass(String userPass) {
        this.userPass = userPass;
    }

    private String userPass;

    public String getUserRemark() {
        return userRemark;
    }

    public void setUserRemark(String userRemark) {
        this.userRemark = userRemark;
    }

    private String userRemark;


    /**
     * Returns the boxed value, which is null when never set.
     */
    public Double getMaxLongitude() {
        return maxLongitude;
    }

    public void setMaxLongitude(Double maxLongitude) {
        this.maxLongitude = maxLongitude;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    /**
     * Independent of userAuthStatus; each has its own accessor and default of 0.
     */
    private int authStatus;

    public String getVehicleCategory() {
        return vehicleCategory;
    }

    public void setVehicleCategory(String vehicleCategory) {
        this.vehicleCategory = vehicleCategory;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    private String userRole;

    public String getIsImport() {
        return isImport;
    }

    public void setIsImport(String isImport) {
        this.isImport = isImport;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getDriverVehicleDriveringNegPhoto() {
        return driverVehicleDriveringNegPhoto;
    }

    public void setDriverVehicleDriveringNegPhoto(String driverVehicleDriveringNegPhoto) {
        this.driverVehicleDriveringNegPhoto = driverVehicleDriveringNegPhoto;
    }

    /**
     * Name used as it stands; it holds a plain string like the other photo fields.
     */
    private String driverVehicleDriveringNegPhoto;

    public String getPushSwitchBbs() {
        return pushSwitchBbs;
    }

    public void setPushSwitchBbs(String pushSwitchBbs) {
        this.pushSwitchBbs = pushSwitchBbs;
    }

    public String getDriverVehicleTrailersNum() {
        return driverVehicleTrailersNum;
    }

    public void setDriverVehicleTrailersNum(String driverVehicleTrailersNum) {
        this.driverVehicleTrailersNum = driverVehicleTrailersNum;
    }

    public long getLoginDt() {
        return loginDt;
    }

    public void setLoginDt(long loginDt) {
        this.loginDt = loginDt;
    }

    /**
     * Primitive long, 0 until set.
     */
    private long loginDt;
    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }


    public String getDriverVehicleDriveringPhoto() {
        return driverVehicleDriveringPhoto;
    }

    public void setDriverVehicleDriveringPhoto(String driverVehicleDriveringPhoto) {
        this.driverVehicleDriveringPhoto = driverVehicleDriveringPhoto;
    }

    private String driverVehicleDriveringPhoto;

    /**
     * Held as one String; nothing in this class splits it into separate areas.
     */
    private String loTag; //多个承运区域


    public String getLoTag() {
        return loTag;
    }

    public void setLoTag(String loTag) {
        this.loTag = loTag;
    }


    public String getDriverVehicleNegPhoto() {
        return driverVehicleNegPhoto;
    }

    public void setDriverVehicleNegPhoto(String driverVehicleNegPhoto) {
        this.driverVehicleNegPhoto = driverVehicleNegPhoto;
    }

    private String driverVehicleNegPhoto;


    public String getDriverVehicleLicensePhoto() {
        return driverVehicleLicensePhoto;
    }

    public void setDriverVehicleLicensePhoto(String driverVehicleLicensePhoto) {
        this.driverVehicleLicensePhoto = driverVehicleLicensePhoto;
    }

    private String driverVehicleLicensePhoto;

    public String getDriverIdNegPhoto() {
        return driverIdNegPhoto;
    }

    public void setDriverIdNegPhoto(String driverIdNegPhoto) {
        this.driverIdNegPhoto = driverIdNegPhoto;
    }

    private String driverIdNegPhoto;


    public Double getMaxLatitude() {
        return maxLatitude;
    }

    public void setMaxLatitude(Double maxLatitude) {
        this.maxLatitude = maxLatitude;
    }

    public String getDriverVehiclePhoto() {
        return driverVehiclePhoto;
    }

    public void setDriverVehiclePhoto(String driverVehiclePhoto) {
        this.driverVehiclePhoto = driverVehiclePhoto;
    }

    private String driverVehiclePhoto;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public long getInviteDt() {
        return inviteDt;
    }

    public void setInviteDt(long inviteDt) {
        this.inviteDt = inviteDt;
    }

    /**
     * Primitive long, 0 until set, like regDt and loginDt.
     */
    private long inviteDt;


    public String getDriverIdLicense() {
        return driverIdLicense;
    }

    public void setDriverIdLicense(String driverIdLicense) {
        this.driverIdLicense = driverIdLicense;
    }

    public String getUserValid() {
        return userValid;
    }

    public void setUserValid(String userValid) {
        this.userValid = userValid;
    }

    /**
     * Returns the boxed value, null when never set; unboxing it without a check throws a
     * NullPointerException.
     */
    public Double getMinLongitude() {
        return minLongitude;
    }

    public void setMinLongitude(Double minLongitude) {
        this.minLongitude = minLongitude;
    }
}
