/*
 * Holds one post of the forum-style feed with its reply list, author details, image strings and
 * counters, as a Serializable bean so instances can go through Java serialization. Almost every
 * field has a plain getter and setter. Two methods derive values: getShowNick picks the name to
 * display, and refreshDiscussNum keeps the reply total at least as large as the loaded reply list.
 * toString prints every instance field for logging.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.CamelQuanModules;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class CamelListModel implements Serializable{

	/**
	 * Fixed stream version; changing it makes previously serialized instances fail to deserialize
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String bbs_content;
	private int bbs_id ;
	private String bbs_issuer;
	/**
	 * Starts at -1 rather than the int default of 0, so an instance whose issuer id was never set
	 * can be told apart from one holding id 0.
	 */
	private int bbs_issuer_id = -1;
	private String bbs_issuer_img;
	private String bbs_issuer_location;
	private String bbs_mark_defined;
	private int bbs_mark_id;
	private String bbs_mark_name;
	private long bbs_issue_dt;
	private int bbs_is_top;
	private long bbs_modify_dt;
	private String bbs_modifier;
	/**
	 * Replies shown under the post; refreshDiscussNum reads its size, so it must be set before
	 * that call.
	 */
	private List<CamelReply> reply_list;
	private int tag;
	private int total_page;
	private String nick_name;
	private int max_page;
	private int user_auth_status;
	private String shipper_header_img;
	private String img1;
	private String img2;
	private String img3;
	private String img_s1;
	private String img_s2;
	private String img_s3;
	private String shipper_name;
	// 点赞数
	private int praise_count;
	/**
	 * Boxed Integer, like total_num_reply below, so it stays null rather than 0 when never set.
	 */
	private Integer more;// 是不是要看更多评论
	// 总共有多少条评论
	private Integer total_num_reply;
	private String user_nick_name;
	private int user_type;
	/**
	 * Constants for comparing with user_type; as static members they are never part of the
	 * serialized state.
	 */
	public final static transient int USER_TYPE_SELLER = 2;
	public final static transient int USER_TYPE_SIJI = 3;
	
	
	
	public String getShipper_name() {
		return shipper_name;
	}

	public void setShipper_name(String shipper_name) {
		this.shipper_name = shipper_name;
	}

	public String getShipper_header_img() {
		return shipper_header_img;
	}

	public void setShipper_header_img(String shipper_header_img) {
		this.shipper_header_img = shipper_header_img;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public int getUser_type() {
		return user_type;
	}

	public void setUser_type(int user_type) {
		this.user_type = user_type;
	}

	/**
	 * Prefers user_nick_name and falls back to nick_name when the former is null or empty, e.g.
	 * user_nick_name "" with nick_name "abc" gives "abc"; the fallback itself may be null.
	 */
	public String getShowNick() {
		return !TextUtils.isEmpty(user_nick_name) ? user_nick_name : nick_name;
	}
	
	/**
	 * Raises total_num_reply to the number of replies held in reply_list when the list is longer,
	 * and never lowers it, so a partial list cannot shrink the total: a total of 3 with 5 listed
	 * replies becomes 5, while a total of 7 with 3 listed stays 7. Both total_num_reply and
	 * reply_list must be non-null before the call, since the total is unboxed to int and the
	 * list's size is read.
	 */
	public void refreshDiscussNum(){
		int current = getTotal_num_reply();
		if(getReply_list().size() > current){
			setTotal_num_reply(getReply_list().size());
		}
	}
	
	public int getBbs_issuer_id() {
		return bbs_issuer_id;
	}

	public void setBbs_issuer_id(int bbs_issuer_id) {
		this.bbs_issuer_id = bbs_issuer_id;
	}

	/**
	 * Returns the boxed value as stored, so a caller unboxing it must handle null.
	 */
	public Integer getTotal_num_reply() {
		return total_num_reply;
	}

	public void setTotal_num_reply(Integer total_num_reply) {
		this.total_num_reply = total_num_reply;
	}

	public Integer getMore() {
		return more;
	}

	public void setMore(Integer more) {
		this.more = more;
	}

	public String getImg_s1() {
		return img_s1;
	}

	public void setImg_s1(String img_s1) {
		this.img_s1 = img_s1;
	}

	public String getImg_s2() {
		return img_s2;
	}

	public void setImg_s2(String img_s2) {
		this.img_s2 = img_s2;
	}

	public String getImg_s3() {
		return img_s3;
	}

	public void setImg_s3(String img_s3) {
		this.img_s3 = img_s3;
	}

	public String getUser_nick_name() {
		return user_nick_name;
	}

	public void setUser_nick_name(String user_nick_name) {
		this.user_nick_name = user_nick_name;
	}

	
	public String getImg1() {
		return img1;
	}

	public void setImg1(String img1) {
		this.img1 = img1;
	}

	public String getImg2() {
		return img2;
	}

	public void setImg2(String img2) {
		this.img2 = img2;
	}

	public String getImg3() {
		return img3;
	}

	public void setImg3(String img3) {
		this.img3 = img3;
	}

	public int getPraise_count() {
		return praise_count;
	}

	public void setPraise_count(int praise_count) {
		this.praise_count = praise_count;
	}

	public int getTotal_page() {
		return total_page;
	}

	public void setTotal_page(int total_page) {
		this.total_page = total_page;
	}

	public int getBbs_id() {
		return bbs_id;
	}

	public void setBbs_id(int bbs_id) {
		this.bbs_id = bbs_id;
	}

	public String getBbs_issuer_location() {
		return bbs_issuer_location;
	}

	public void setBbs_issuer_location(String bbs_issuer_location) {
		this.bbs_issuer_location = bbs_issuer_location;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public long getBbs_issue_dt() {
		return bbs_issue_dt;
	}

	public void setBbs_issue_dt(long bbs_issue_dt) {
		this.bbs_issue_dt = bbs_issue_dt;
	}

	public String getBbs_mark_defined() {
		return bbs_mark_defined;
	}

	public void setBbs_mark_defined(String bbs_mark_defined) {
		this.bbs_mark_defined = bbs_mark_defined;
	}

	public int getBbs_mark_id() {
		return bbs_mark_id;
	}

	public void setBbs_mark_id(int bbs_mark_id) {
		this.bbs_mark_id = bbs_mark_id;
	}

	public String getBbs_mark_name() {
		return bbs_mark_name;
	}

	public void setBbs_mark_name(String bbs_mark_name) {
		this.bbs_mark_name = bbs_mark_name;
	}

	public String getBbs_issuer() {
		return bbs_issuer;
	}

	public void setBbs_issuer(String bbs_issuer) {
		this.bbs_issuer = bbs_issuer;
	}

	public String getBbs_modifier() {
		return bbs_modifier;
	}

	public void setBbs_modifier(String bbs_modifier) {
		this.bbs_modifier = bbs_modifier;
	}

	public String getBbs_content() {
		return bbs_content;
	}

	public void setBbs_content(String bbs_content) {
		this.bbs_content = bbs_content;
	}

	public long getBbs_modify_dt() {
		return bbs_modify_dt;
	}

	public void setBbs_modify_dt(long bbs_modify_dt) {
		this.bbs_modify_dt = bbs_modify_dt;
	}

	public String getBbs_issuer_img() {
		return bbs_issuer_img;
	}

	public void setBbs_issuer_img(String bbs_issuer_img) {
		this.bbs_issuer_img = bbs_issuer_img;
	}

	public int getBbs_is_top() {
		return bbs_is_top;
	}

	public void setBbs_is_top(int bbs_is_top) {
		this.bbs_is_top = bbs_is_top;
	}

	public List<CamelReply> getReply_list() {
		return reply_list;
	}

	/**
	 * Stores the given list reference itself, so later changes the caller makes to that list show
	 * through getReply_list and refreshDiscussNum.
	 */
	public void setReply_list(List<CamelReply> reply_list) {
		this.reply_list = reply_list;
	}

	/**
	 * Lists every instance field and leaves out the static constants; reply_list is printed
	 * through the List's own toString, and so through each CamelReply's.
	 */
	@Override
	public String toString() {
		return "CamelListModel{" +
				"total_page=" + total_page +
				", bbs_id=" + bbs_id +
				", bbs_issuer_location='" + bbs_issuer_location + '\'' +
				", tag=" + tag +
				", bbs_issue_dt=" + bbs_issue_dt +
				", bbs_issuer_id=" + bbs_issuer_id +
				", bbs_mark_defined='" + bbs_mark_defined + '\'' +
				", bbs_mark_id=" + bbs_mark_id +
				", bbs_mark_name='" + bbs_mark_name + '\'' +
				", bbs_issuer='" + bbs_issuer + '\'' +
				", bbs_modifier='" + bbs_modifier + '\'' +
				", bbs_content='" + bbs_content + '\'' +
				", bbs_modify_dt=" + bbs_modify_dt +
				", bbs_issuer_img='" + bbs_issuer_img + '\'' +
				", bbs_is_top=" + bbs_is_top +
				", nick_name='" + nick_name + '\'' +
				", max_page=" + max_page +
				", user_auth_status=" + user_auth_status +
				", shipper_header_img='" + shipper_header_img + '\'' +
				", img1='" + img1 + '\'' +
				", img2='" + img2 + '\'' +
				", img3='" + img3 + '\'' +
				", img_s1='" + img_s1 + '\'' +
				", img_s2='" + img_s2 + '\'' +
				", img_s3='" + img_s3 + '\'' +
				", shipper_name='" + shipper_name + '\'' +
				", praise_count=" + praise_count +
				", more=" + more +
				", total_num_reply=" + total_num_reply +
				", user_nick_name='" + user_nick_name + '\'' +
				", reply_list=" + reply_list +
				", user_type=" + user_type +
				'}';
	}
}
