/*
 * Carries one record that links an auth entry, a driver and an owned vehicle, with the vehicle's
 * plate, trailer plate, type, length and load. It is a serializable bean whose setters and getters
 * store and return each value unchanged, with no checks or derived values.
 */
package com.valtevia.wuliuseller.Models.mydriver;

import java.io.Serializable;

/**
 * All ids and auth_status are Strings here. Comparing them with numeric ids or with Integer status
 * codes, such as those in DriverApplyListModel, needs an explicit conversion first.
 */
public class SynchroDetailVo  implements Serializable {

    private String auth_id;
    private String driver_id;
    private String auth_status;
    /**
     * moren is a primitive int, so it reads 0 whenever it was never set.
     */
    private int moren;
    private String own_vehicle_id;
    /**
     * Length and load are primitive doubles that default to 0.0. A missing value therefore looks
     * like a real zero, unlike the nullable Object length and load in DriverApplyListModel.
     */
    private double vehicle_length;
    private double vehicle_load;
    private String vehicle_num;
    private String vehicle_trailers_num;
    private String vehicle_type;

    public String getAuth_id() {
        return auth_id;
    }

    public void setAuth_id(String auth_id) {
        this.auth_id = auth_id;
    }

    public String getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public String getAuth_status() {
        return auth_status;
    }

    public void setAuth_status(String auth_status) {
        this.auth_status = auth_status;
    }

    public int getMoren() {
        return moren;
    }

    public void setMoren(int moren) {
        this.moren = moren;
    }

    public String getOwn_vehicle_id() {
        return own_vehicle_id;
    }

    public void setOwn_vehicle_id(String own_vehicle_id) {
        this.own_vehicle_id = own_vehicle_id;
    }

    public double getVehicle_length() {
        return vehicle_length;
    }

    public void setVehicle_length(double vehicle_length) {
        this.vehicle_length = vehicle_length;
    }

    public double getVehicle_load() {
        return vehicle_load;
    }

    public void setVehicle_load(double vehicle_load) {
        this.vehicle_load = vehicle_load;
    }

    public String getVehicle_num() {
        return vehicle_num;
    }

    public void setVehicle_num(String vehicle_num) {
        this.vehicle_num = vehicle_num;
    }

    public String getVehicle_trailers_num() {
        return vehicle_trailers_num;
    }

    public void setVehicle_trailers_num(String vehicle_trailers_num) {
        this.vehicle_trailers_num = vehicle_trailers_num;
    }

    public String getVehicle_type() {
        return vehicle_type;
    }

    public void setVehicle_type(String vehicle_type) {
        this.vehicle_type = vehicle_type;
    }
}
