/*
 * Holds one contracted driver's profile as a Serializable object: identity, phone, authorization
 * status, the current vehicle position and its time value, a remark, and a nested list of
 * vehicles. Getters and setters only store and return fields. The helper methods read those fields
 * through the getters and build display text: a joined summary of all vehicles, a date plus
 * location line, a 0/1 driver status flag, and a one-line description of any single vehicle passed
 * in. DateUtils is called only to format the location time value.
 */
package com.valtevia.wuliuseller.Models;

import com.valtevia.wuliuseller.Tools.Utils.DateUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 签约司机
 */
public class NetVehicleListModel implements Serializable {

    private String driverRemark;
    private String driverName;
    private int driverOwnId;
    private String driverPhoneNum;
    private String driverVehicleLicensePhoto;
    private double driverVehicleCurrentLatitude;
    private String driverVehicleCurrentLocation;
    /**
     * A value of zero or below is treated as "no location yet" by vehicleLocationInfo, which then
     * ignores the location text as well; positive values are passed to DateUtils.dateToString.
     */
    private long driverVehicleCurrentLocationDt;
    private double driverVehicleCurrentLongitude;
    private double driverVehicleLength;
    private String driverVehicleNum;
    private String driverVehicleType;
    private String driverVehiclerRange;
    private int userAuthStatus;
    private String userAuthStatusDis;
    private int userId;
    /**
     * Stays null until set; allVehicleInfo treats null and an empty list the same way.
     */
    private List<VehicleListBean> vehicleList;
    private int isAgree;


    public String getDriverRemark() {
        return driverRemark;
    }

    public void setDriverRemark(String driverRemark) {
        this.driverRemark = driverRemark;
    }

    public String getDriverVehicleLicensePhoto() {
        return driverVehicleLicensePhoto;
    }

    public void setDriverVehicleLicensePhoto(String driverVehicleLicensePhoto) {
        this.driverVehicleLicensePhoto = driverVehicleLicensePhoto;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public int getDriverOwnId() {
        return driverOwnId;
    }

    public void setDriverOwnId(int driverOwnId) {
        this.driverOwnId = driverOwnId;
    }

    public String getDriverPhoneNum() {
        return driverPhoneNum;
    }

    public void setDriverPhoneNum(String driverPhoneNum) {
        this.driverPhoneNum = driverPhoneNum;
    }

    public double getDriverVehicleCurrentLatitude() {
        return driverVehicleCurrentLatitude;
    }

    public void setDriverVehicleCurrentLatitude(double driverVehicleCurrentLatitude) {
        this.driverVehicleCurrentLatitude = driverVehicleCurrentLatitude;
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

    public double getDriverVehicleCurrentLongitude() {
        return driverVehicleCurrentLongitude;
    }

    public void setDriverVehicleCurrentLongitude(double driverVehicleCurrentLongitude) {
        this.driverVehicleCurrentLongitude = driverVehicleCurrentLongitude;
    }

    public double getDriverVehicleLength() {
        return driverVehicleLength;
    }

    public void setDriverVehicleLength(double driverVehicleLength) {
        this.driverVehicleLength = driverVehicleLength;
    }

    public String getDriverVehicleNum() {
        return driverVehicleNum;
    }

    public void setDriverVehicleNum(String driverVehicleNum) {
        this.driverVehicleNum = driverVehicleNum;
    }

    public String getDriverVehicleType() {
        return driverVehicleType;
    }

    public void setDriverVehicleType(String driverVehicleType) {
        this.driverVehicleType = driverVehicleType;
    }

    public String getDriverVehiclerRange() {
        return driverVehiclerRange;
    }

    public void setDriverVehiclerRange(String driverVehiclerRange) {
        this.driverVehiclerRange = driverVehiclerRange;
    }

    public int getUserAuthStatus() {
        return userAuthStatus;
    }

    public void setUserAuthStatus(int userAuthStatus) {
        this.userAuthStatus = userAuthStatus;
    }

    public String getUserAuthStatusDis() {
        return userAuthStatusDis;
    }

    public void setUserAuthStatusDis(String userAuthStatusDis) {
        this.userAuthStatusDis = userAuthStatusDis;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public List<VehicleListBean> getVehicleList() {
        return vehicleList;
    }

    public void setVehicleList(List<VehicleListBean> vehicleList) {
        this.vehicleList = vehicleList;
    }

    public int getIsAgree() {
        return isAgree;
    }

    public void setIsAgree(int isAgree) {
        this.isAgree = isAgree;
    }


    /**
     * Returns a fixed placeholder when the list is null or empty; otherwise builds one entry per
     * vehicle as type, a space, and the length with a "米" suffix, joined by "  |  ". Example:
     * types "A" (length 4.2) and "B" (length 0) give "A 4.2米  |  B " with a trailing space,
     * because the space is added even when the length is left out. A null type is concatenated as
     * the text "null".
     */
    public String allVehicleInfo() {
        String result = "";
        if (getVehicleList() == null || getVehicleList().size() == 0) {
            return "暂无车辆信息";
        }
        for (int i = 0; i < getVehicleList().size(); i++) {
            VehicleListBean vehicleListModel = getVehicleList().get(i);
            // The separator goes before each entry except the first, so the result never starts or
            // ends with a separator.
            if (i != 0) {
                result += "  |  ";
            }
            // Lengths of zero or below are left out; a whole-number double prints with ".0", so 9
            // becomes "9.0米".
            String lengthStr = vehicleListModel.getVehicleLength() > 0 ? vehicleListModel.getVehicleLength() + "米" : "";
            result += vehicleListModel.getVehicleType() + " " + lengthStr;
        }
        return result;
    }

    /**
     * A positive time value gives the date as "yyyy-MM-dd", two spaces, then the location text,
     * with a null location shown as nothing. A time value of zero or below returns a fixed
     * placeholder.
     */
    public String vehicleLocationInfo() {
        if (getDriverVehicleCurrentLocationDt() > 0) {
            return DateUtils.dateToString(getDriverVehicleCurrentLocationDt(), "yyyy-MM-dd") +
                    "  " + (getDriverVehicleCurrentLocation() == null ? "" : getDriverVehicleCurrentLocation());
        } else {
            return "暂时没有定位信息";
        }
    }

    /**
     * Returns 1 only when driverOwnId is positive; zero and negative ids both return 0.
     */
    public int driverStatus() {
        return (getDriverOwnId() > 0) ? 1 : 0;
    }

    /**
     * Works only on the bean passed in, not on this object's fields, so a null argument throws
     * NullPointerException. The vehicle number and type are always included, even when null, which
     * appears as "null". The length ("米") and the integer load ("吨") are added only when positive.
     * Example: number "X1", type "T", length 6.8, load 0 gives "X1 | T | 6.8米".
     */
    public String getSingleVehileInfo(VehicleListBean vehicleListBean) {
        String result = "";
        result = vehicleListBean.getVehicleNum();
        result += " | " + vehicleListBean.getVehicleType();
        result += vehicleListBean.getVehicleLength() > 0 ?
                " | " + vehicleListBean.getVehicleLength() + "米" : "";
        result += vehicleListBean.getVehicleLoad() > 0 ?
                " | " + vehicleListBean.getVehicleLoad() + "吨" : "";
        return result;
    }


    /**
     * Holds one vehicle entry in a driver's list. The length is a double and the load is an int,
     * so loads are shown without a decimal part.
     */
    public static class VehicleListBean implements Serializable {

        private int driverId;
        private double vehicleLength;
        private int vehicleLoad;
        private String vehicleNum;
        private String vehicleType;

        public int getDriverId() {
            return driverId;
        }

        public void setDriverId(int driverId) {
            this.driverId = driverId;
        }

        public double getVehicleLength() {
            return vehicleLength;
        }

        public void setVehicleLength(double vehicleLength) {
            this.vehicleLength = vehicleLength;
        }

        public int getVehicleLoad() {
            return vehicleLoad;
        }

        public void setVehicleLoad(int vehicleLoad) {
            this.vehicleLoad = vehicleLoad;
        }

        public String getVehicleNum() {
            return vehicleNum;
        }

        public void setVehicleNum(String vehicleNum) {
            this.vehicleNum = vehicleNum;
        }

        public String getVehicleType() {
            return vehicleType;
        }

        public void setVehicleType(String vehicleType) {
            this.vehicleType = vehicleType;
        }
    }
}
