/*
 * Describes one driver entry in a list of driver applications and turns raw fields into display
 * text. The boxed and Object fields can stay null and are only read through plain getters, except
 * in three helpers. getAuthStatus maps the numeric auth status to a Chinese label, getApplyTime
 * formats the invite time through DateUtils, and getVehicleInfo joins the vehicle type, length and
 * load into one line. toString dumps most fields for debugging.
 */
package com.valtevia.wuliuseller.Models.mydriver;

import com.valtevia.wuliuseller.Tools.Utils.DateUtils;

import java.io.Serializable;

/**
 * Any bean-property introspection of this class sees getAuthStatus, getApplyTime and
 * getVehicleInfo as read-only properties as well, because their names start with get.
 */
public class DriverApplyListModel implements Serializable{
    /**
     * The id and status fields use Integer rather than int, so they stay null when unset. Any code
     * that unboxes them, as getAuthStatus does, has to handle that null.
     */
    private Integer driver_own_id;
    /**
     * This field is read only by getApplyTime, which truncates it with longValue() before
     * formatting. For example, 1.9 becomes 1.
     */
    private Double own_driver_invite_dt;
    /**
     * The Object-typed fields accept any value and are never cast in this class. They are only
     * concatenated into strings, where null prints as "null" in toString but is tested for
     * explicitly in getVehicleInfo.
     */
    private Object driver_vehicle_type;
    private Object driver_remark;
    private Integer user_auth_status;
    private Object driver_vehicle_length;
    private Object driver_vehicle_photo;
    private Object driver_vehicle_drivering_photo_small_img;
    private Object driver_vehicle_current_location;
    private Object driver_id_photo_small_img;
    private Object driver_vehicle_neg_photo;
    private Object driver_vehicle_photo_small_img;
    private Object driver_often_run_route;
    private Object driver_id_license;
    /**
     * is_carrier_agree and is_agree are stored and returned without interpretation; no helper here
     * maps their values to text.
     */
    private Integer is_carrier_agree;
    private Object driver_vehicle_trailers_num;
    /**
     * driver_brith_dt is an Object and is not formatted here, unlike own_driver_invite_dt, which
     * getApplyTime turns into date text.
     */
    private Object driver_brith_dt;
    private Object driver_vehicle_drivering_neg_photo_small_img;
    private Object driver_vehicle_drivering_photo;
    private Object driver_vehicle_num;
    private Object driver_vehicle_license_photo;
    private Object driver_vehicle_neg_photo_small_img;
    private String driver_name;
    private Object driver_vehicle_load;
    private Integer user_id;
    private String driver_phone_num;
    private Object driver_vehicle_range;
    private Integer is_agree;
    private String driver_sex;

    public Integer getDriver_own_id() {
        return driver_own_id;
    }

    public void setDriver_own_id(Integer driver_own_id) {
        this.driver_own_id = driver_own_id;
    }

    public Double getOwn_driver_invite_dt() {
        return own_driver_invite_dt;
    }

    public void setOwn_driver_invite_dt(Double own_driver_invite_dt) {
        this.own_driver_invite_dt = own_driver_invite_dt;
    }

    public Object getDriver_vehicle_type() {
        return driver_vehicle_type;
    }

    public void setDriver_vehicle_type(Object driver_vehicle_type) {
        this.driver_vehicle_type = driver_vehicle_type;
    }

    public Object getDriver_remark() {
        return driver_remark;
    }

    public void setDriver_remark(Object driver_remark) {
        this.driver_remark = driver_remark;
    }

    public Integer getUser_auth_status() {
        return user_auth_status;
    }

    public void setUser_auth_status(Integer user_auth_status) {
        this.user_auth_status = user_auth_status;
    }

    public Object getDriver_vehicle_length() {
        return driver_vehicle_length;
    }

    public void setDriver_vehicle_length(Object driver_vehicle_length) {
        this.driver_vehicle_length = driver_vehicle_length;
    }

    public Object getDriver_vehicle_photo() {
        return driver_vehicle_photo;
    }

    public void setDriver_vehicle_photo(Object driver_vehicle_photo) {
        this.driver_vehicle_photo = driver_vehicle_photo;
    }

    public Object getDriver_vehicle_drivering_photo_small_img() {
        return driver_vehicle_drivering_photo_small_img;
    }

    public void setDriver_vehicle_drivering_photo_small_img(Object driver_vehicle_drivering_photo_small_img) {
        this.driver_vehicle_drivering_photo_small_img = driver_vehicle_drivering_photo_small_img;
    }

    public Object getDriver_vehicle_current_location() {
        return driver_vehicle_current_location;
    }

    public void setDriver_vehicle_current_location(Object driver_vehicle_current_location) {
        this.driver_vehicle_current_location = driver_vehicle_current_location;
    }

    public Object getDriver_id_photo_small_img() {
        return driver_id_photo_small_img;
    }

    public void setDriver_id_photo_small_img(Object driver_id_photo_small_img) {
        this.driver_id_photo_small_img = driver_id_photo_small_img;
    }

    public Object getDriver_vehicle_neg_photo() {
        return driver_vehicle_neg_photo;
    }

    public void setDriver_vehicle_neg_photo(Object driver_vehicle_neg_photo) {
        this.driver_vehicle_neg_photo = driver_vehicle_neg_photo;
    }

    public Object getDriver_vehicle_photo_small_img() {
        return driver_vehicle_photo_small_img;
    }

    public void setDriver_vehicle_photo_small_img(Object driver_vehicle_photo_small_img) {
        this.driver_vehicle_photo_small_img = driver_vehicle_photo_small_img;
    }

    public Object getDriver_often_run_route() {
        return driver_often_run_route;
    }

    public void setDriver_often_run_route(Object driver_often_run_route) {
        this.driver_often_run_route = driver_often_run_route;
    }

    public Object getDriver_id_license() {
        return driver_id_license;
    }

    public void setDriver_id_license(Object driver_id_license) {
        this.driver_id_license = driver_id_license;
    }

    public Integer getIs_carrier_agree() {
        return is_carrier_agree;
    }

    public void setIs_carrier_agree(Integer is_carrier_agree) {
        this.is_carrier_agree = is_carrier_agree;
    }

    public Object getDriver_vehicle_trailers_num() {
        return driver_vehicle_trailers_num;
    }

    public void setDriver_vehicle_trailers_num(Object driver_vehicle_trailers_num) {
        this.driver_vehicle_trailers_num = driver_vehicle_trailers_num;
    }

    public Object getDriver_brith_dt() {
        return driver_brith_dt;
    }

    public void setDriver_brith_dt(Object driver_brith_dt) {
        this.driver_brith_dt = driver_brith_dt;
    }

    public Object getDriver_vehicle_drivering_neg_photo_small_img() {
        return driver_vehicle_drivering_neg_photo_small_img;
    }

    public void setDriver_vehicle_drivering_neg_photo_small_img(Object driver_vehicle_drivering_neg_photo_small_img) {
        this.driver_vehicle_drivering_neg_photo_small_img = driver_vehicle_drivering_neg_photo_small_img;
    }

    public Object getDriver_vehicle_drivering_photo() {
        return driver_vehicle_drivering_photo;
    }

    public void setDriver_vehicle_drivering_photo(Object driver_vehicle_drivering_photo) {
        this.driver_vehicle_drivering_photo = driver_vehicle_drivering_photo;
    }

    public Object getDriver_vehicle_num() {
        return driver_vehicle_num;
    }

    public void setDriver_vehicle_num(Object driver_vehicle_num) {
        this.driver_vehicle_num = driver_vehicle_num;
    }

    public Object getDriver_vehicle_license_photo() {
        return driver_vehicle_license_photo;
    }

    public void setDriver_vehicle_license_photo(Object driver_vehicle_license_photo) {
        this.driver_vehicle_license_photo = driver_vehicle_license_photo;
    }

    public Object getDriver_vehicle_neg_photo_small_img() {
        return driver_vehicle_neg_photo_small_img;
    }

    public void setDriver_vehicle_neg_photo_small_img(Object driver_vehicle_neg_photo_small_img) {
        this.driver_vehicle_neg_photo_small_img = driver_vehicle_neg_photo_small_img;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public Object getDriver_vehicle_load() {
        return driver_vehicle_load;
    }

    public void setDriver_vehicle_load(Object driver_vehicle_load) {
        this.driver_vehicle_load = driver_vehicle_load;
    }

    public Integer getUser_id() {
        return user_id;
    }

    public void setUser_id(Integer user_id) {
        this.user_id = user_id;
    }

    public String getDriver_phone_num() {
        return driver_phone_num;
    }

    public void setDriver_phone_num(String driver_phone_num) {
        this.driver_phone_num = driver_phone_num;
    }

    public Object getDriver_vehicle_range() {
        return driver_vehicle_range;
    }

    public void setDriver_vehicle_range(Object driver_vehicle_range) {
        this.driver_vehicle_range = driver_vehicle_range;
    }

    public Integer getIs_agree() {
        return is_agree;
    }

    public void setIs_agree(Integer is_agree) {
        this.is_agree = is_agree;
    }

    public String getDriver_sex() {
        return driver_sex;
    }

    public void setDriver_sex(String driver_sex) {
        this.driver_sex = driver_sex;
    }

    @Override
    public String toString() {
        // The output covers every field except driver_own_id and own_driver_invite_dt. Only the
        // three String fields are wrapped in single quotes, and null values appear as the word
        // null.
        return "DriverApplyListModel{" +
                "driver_vehicle_type=" + driver_vehicle_type +
                ", driver_remark=" + driver_remark +
                ", user_auth_status=" + user_auth_status +
                ", driver_vehicle_length=" + driver_vehicle_length +
                ", driver_vehicle_photo=" + driver_vehicle_photo +
                ", driver_vehicle_drivering_photo_small_img=" + driver_vehicle_drivering_photo_small_img +
                ", driver_vehicle_current_location=" + driver_vehicle_current_location +
                ", driver_id_photo_small_img=" + driver_id_photo_small_img +
                ", driver_vehicle_neg_photo=" + driver_vehicle_neg_photo +
                ", driver_vehicle_photo_small_img=" + driver_vehicle_photo_small_img +
                ", driver_often_run_route=" + driver_often_run_route +
                ", driver_id_license=" + driver_id_license +
                ", is_carrier_agree=" + is_carrier_agree +
                ", driver_vehicle_trailers_num=" + driver_vehicle_trailers_num +
                ", driver_brith_dt=" + driver_brith_dt +
                ", driver_vehicle_drivering_neg_photo_small_img=" + driver_vehicle_drivering_neg_photo_small_img +
                ", driver_vehicle_drivering_photo=" + driver_vehicle_drivering_photo +
                ", driver_vehicle_num=" + driver_vehicle_num +
                ", driver_vehicle_license_photo=" + driver_vehicle_license_photo +
                ", driver_vehicle_neg_photo_small_img=" + driver_vehicle_neg_photo_small_img +
                ", driver_name='" + driver_name + '\'' +
                ", driver_vehicle_load=" + driver_vehicle_load +
                ", user_id=" + user_id +
                ", driver_phone_num='" + driver_phone_num + '\'' +
                ", driver_vehicle_range=" + driver_vehicle_range +
                ", is_agree=" + is_agree +
                ", driver_sex='" + driver_sex + '\'' +
                '}';
    }

    public String getAuthStatus() {

        // The try block exists because each comparison unboxes the Integer. If user_auth_status is
        // null, the first == throws a NullPointerException, which is caught and printed, and the
        // method then returns "".
        try {
            // Status codes map as follows: 1 gives 未认证 (not verified), 2 gives 认证中 (verifying), 3
            // gives 已认证 (verified) and 4 gives 认证失败 (verification failed). Each branch calls the
            // getter and unboxes again. For example, a status of 3 fails the first two tests and
            // returns 已认证.
            if (getUser_auth_status() == 1) {
                return "未认证";
            } else if (getUser_auth_status() == 2) {
                return "认证中";
            } else if (getUser_auth_status() == 3) {
                return "已认证";
            } else if (getUser_auth_status() == 4) {
                return "认证失败";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is reached for a null status and for any code other than 1 to 4, such as 0 or 5.
        // Callers therefore get an empty label rather than an error.
        return "";
    }

    public String getApplyTime(){

        // A null invite time gives "", so the Double is never unboxed when it is null. Otherwise
        // the value is truncated to a long and passed to DateUtils.dateToString with the pattern
        // yyyy-MM-dd HH:mm, and the method returns whatever that call produces.
        return getOwn_driver_invite_dt() == null ? "" :
                DateUtils.dateToString(getOwn_driver_invite_dt().longValue(), "yyyy-MM-dd HH:mm");
    }

    public String getVehicleInfo() {
        // A null type short-circuits to 车型不详 (vehicle type unknown), even when length and load are
        // present. Otherwise each non-null part is appended after " | ", with 米 (metres) after the
        // length and 吨 (tons) after the load. For example, type "Van", length "9.6" and load
        // Integer 18 give "Van | 9.6米 | 18吨". A Double load of 18.0 would print as 18.0, because
        // the text comes from the value's own toString.
        return getDriver_vehicle_type() == null ? "车型不详" :
                getDriver_vehicle_type()+(driver_vehicle_length == null ?"":" | "+driver_vehicle_length+"米")+
                        (driver_vehicle_load == null ?"":" | "+driver_vehicle_load+"吨");
    }

}
