/*
 * Describes an available app update as a serializable bean. Its seven version fields are public
 * and also have getters and setters, so callers may read or write them either way. The numeric
 * fields are boxed Integers: they stay null until set and throw NullPointerException if unboxed to
 * int while null. Nothing here compares versions or checks any value.
 */
package com.valtevia.wuliuseller.Models;

import java.io.Serializable;

/**
 * 类描述：升级信息
 */
public class UpdateInfo implements Serializable {
    /**
     * A fixed serialVersionUID stops the JVM from rejecting older serialized copies after field
     * edits. After a compatible change such as adding a field, old copies read back with that
     * field at its default.
     */
    private static final long serialVersionUID = 1L;
    public UpdateInfo() {
    }

    /**
     * The first two parameters are both Strings and come as version_info then version_file, so
     * swapping them at a call site compiles without error. version_up_dt is also a String, not a
     * numeric time.
     */
    public UpdateInfo(String version_info, String version_file, Integer version_low,
                      Integer version_no, String version_no_andriod, Integer version_type,
                      String version_up_dt) {
        this.version_info = version_info;
        this.version_file = version_file;
        this.version_low = version_low;
        this.version_no = version_no;
        this.version_no_andriod = version_no_andriod;
        this.version_type = version_type;
        this.version_up_dt = version_up_dt;
    }

    /**
     * Static accessor for the constant above; its value does not vary per instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getVersion_file() {
        return version_file;
    }

    public void setVersion_file(String version_file) {
        this.version_file = version_file;
    }

    public String getVersion_info() {
        return version_info;
    }

    public void setVersion_info(String version_info) {
        this.version_info = version_info;
    }

    public Integer getVersion_low() {
        return version_low;
    }

    public void setVersion_low(Integer version_low) {
        this.version_low = version_low;
    }

    public Integer getVersion_no() {
        return version_no;
    }

    public void setVersion_no(Integer version_no) {
        this.version_no = version_no;
    }

    public String getVersion_no_andriod() {
        return version_no_andriod;
    }

    public void setVersion_no_andriod(String version_no_andriod) {
        this.version_no_andriod = version_no_andriod;
    }

    public Integer getVersion_type() {
        return version_type;
    }

    public void setVersion_type(Integer version_type) {
        this.version_type = version_type;
    }

    public String getVersion_up_dt() {
        return version_up_dt;
    }

    public void setVersion_up_dt(String version_up_dt) {
        this.version_up_dt = version_up_dt;
    }

    @Override
    public String toString() {
        return "UpdateInfo{" +
                "version_file='" + version_file + '\'' +
                ", version_info='" + version_info + '\'' +
                ", version_no=" + version_no +
                ", version_up_dt='" + version_up_dt + '\'' +
                ", version_type=" + version_type +
                ", version_low=" + version_low +
                ", version_no_andriod='" + version_no_andriod + '\'' +
                '}';
    }

    /**
     * These fields are public, so direct assignment bypasses the setters. The setters add no
     * checks, so both routes leave the object in the same state.
     */
    public String version_file;
    public String version_info;
    public Integer version_no;
    public String version_up_dt;
    public Integer version_type;
    public Integer version_low;
    public String version_no_andriod;
}
