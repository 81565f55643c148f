/*
 * Serializable record of one reply on a bbs post, holding its text, time, the ids of reply, post,
 * replier and post issuer, a user type and several name fields, each with a plain getter and
 * setter. getShowNick picks which name to display.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.CamelQuanModules;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * As Serializable with only String and int fields, an instance can be put whole into an intent or
 * bundle.
 */
public class CamelReply implements Serializable {
    private String reply_dt;
    private String reply_user_name;
    private String reply_content;
    private int reply_id;
    private int bbs_id;
    private int reply_user_id;
    private int user_type;
    private String reply_user_nick_name;
    private int bbs_issuer_id;
    private String reply_nick_name;
    private String shipper_name;

    public String getShipper_name() {
        return shipper_name;
    }

    public void setShipper_name(String shipper_name) {
        this.shipper_name = shipper_name;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so the nickname wins only when it has text. For
     * example, reply_nick_name "" with reply_user_name "u123" gives "u123"; reply_user_nick_name
     * is never consulted.
     */
    public String getShowNick() {
        return !TextUtils.isEmpty(reply_nick_name) ? reply_nick_name : reply_user_name;
    }

    public int getBbs_issuer_id() {
        return bbs_issuer_id;
    }

    public void setBbs_issuer_id(int bbs_issuer_id) {
        this.bbs_issuer_id = bbs_issuer_id;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public String getReply_nick_name() {
        return reply_nick_name;
    }

    public void setReply_nick_name(String reply_nick_name) {
        this.reply_nick_name = reply_nick_name;
    }

    public String getReply_user_nick_name() {
        return reply_user_nick_name;
    }

    public void setReply_user_nick_name(String reply_user_nick_name) {
        this.reply_user_nick_name = reply_user_nick_name;
    }

    public int getBbs_id() {
        return bbs_id;
    }

    public void setBbs_id(int bbs_id) {
        this.bbs_id = bbs_id;
    }

    public int getReply_user_id() {
        return reply_user_id;
    }

    public void setReply_user_id(int reply_user_id) {
        this.reply_user_id = reply_user_id;
    }

    public String getReply_content() {
        return reply_content;
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }

    public int getReply_id() {
        return reply_id;
    }

    public void setReply_id(int reply_id) {
        this.reply_id = reply_id;
    }

    public String getReply_dt() {
        return reply_dt;
    }

    public void setReply_dt(String reply_dt) {
        this.reply_dt = reply_dt;
    }

    public String getReply_user_name() {
        return reply_user_name;
    }

    public void setReply_user_name(String reply_user_name) {
        this.reply_user_name = reply_user_name;
    }

}
