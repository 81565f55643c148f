/*
 * Holds one news or notice record as a plain serializable bean: 35 private fields, a public getter
 * and setter for each, two constructors and a toString. Nothing here computes or checks a value.
 * Every setter stores its argument as given and every getter returns the stored value, so any rule
 * on content, such as the format of the flags or ids, must be kept by the code that fills the
 * object. The all-arguments constructor fills 34 of the fields and leaves tag at 0. toString
 * likewise prints those 34 and omits tag.
 */
package com.valtevia.wuliuseller.Models;

import java.io.Serializable;

/**
 * 类描述：新闻信息实体
 */

public class SysInformationVO implements Serializable {
    /**
     * attachment1_name : 附件1的名称
     * info_id : 新闻编号
     * member_id : 发布者ID
     * cate_id : 新闻类型
     * info_name : 新闻名称
     * info_keyword : 新闻关键字
     * info_content : 新闻内容
     * url : 新闻URL
     * is_commend_yn : 是否推荐(Y是N否)
     * is_pass_yn : 是否审核(Y是N否)
     * info_content_abstract : 新闻摘要
     * commend_image_url : 推荐图片URL
     * clicks_num : 新闻浏览点击次数
     * operator_id : 操作人
     * operator_name : 操作人姓名
     * creator_id : 创建人
     * creator_name : 创建人姓名
     * participant_ids : 相关人员ID
     * participant_names : 相关人员名称
     * participant_todo_ids : 待办人员
     * participant_todo_names : 待办人员名称
     * participant_done_ids : 已办人员
     * participant_done_names : 已办人员名称
     * dt : 记录创建时间（时间戳格式）
     * update_dt : 更新时间（时间戳格式）
     * img_url : 新闻图片地址
     * attachment1_url : 附件1地址
     * attachment2_url : 附件2地址
     * attachment2_name : 附件2的名称
     * attachment3_url : 附件3地址
     * attachment3_name : 附件3的名称
     * info_type : 新闻类别
     * notice_range : 公告范围
     * info_cate : 分类
     */
    private int tag;
    /**
     * Every field is a String, int or long, so the whole record, tag included, serializes without
     * any field being marked transient. With no explicit serialVersionUID the JVM derives one from
     * the class shape. Adding, removing or retyping a field here changes that value, and reading
     * back a copy serialized before the change then fails with InvalidClassException.
     */
    private String attachment1_name;
    /**
     * The ids are plain int fields, so an object built with the no-arg constructor reports 0 for
     * them until set. Code reading the record cannot tell an unset id from a real id of 0.
     */
    private int info_id;
    private int member_id;
    private int cate_id;
    private String info_name;
    private String info_keyword;
    private String info_content;
    private String url;
    /**
     * Both flags are free Strings. The setters accept null, lowercase or any other text, and
     * nothing here turns them into booleans.
     */
    private String is_commend_yn;
    private String is_pass_yn;
    private String info_content_abstract;
    private String commend_image_url;
    /**
     * clicks_num is an int, so it holds at most 2147483647. The setter also takes negative values,
     * since no range is checked.
     */
    private int clicks_num;
    private int operator_id;
    private String operator_name;
    private int creator_id;
    private String creator_name;
    /**
     * Each participant id or name list is held as one String rather than a collection. Splitting
     * and joining are left to callers, and nothing keeps an ids field and its names field aligned.
     */
    private String participant_ids;
    private String participant_names;
    private String participant_todo_ids;
    private String participant_todo_names;
    private String participant_done_ids;
    private String participant_done_names;
    /**
     * dt and update_dt are long, so they can hold values above 2147483647, such as 1500000000000.
     * Narrowing one with an (int) cast would silently wrap it.
     */
    private long dt;
    private long update_dt;
    private String img_url;
    private String attachment1_url;
    private String attachment2_url;
    private String attachment2_name;
    private String attachment3_url;
    private String attachment3_name;
    private int info_type;
    private String notice_range;
    private int info_cate;

    /**
     * tag is neither a constructor argument nor printed by toString, so within this class it
     * changes only through setTag. After either constructor it reads 0 until set.
     */
    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    /**
     * Leaves every field at its Java default (null for Strings, 0 for int, 0L for long) so the
     * object can be filled later through the setters.
     */
    public SysInformationVO() {
    }

    /**
     * Takes 34 values in alphabetical order of field name, not in declaration order, and copies
     * each straight into its field without checks. Neighbouring parameters often share a type, for
     * example cate_id and clicks_num are both int and info_content and info_content_abstract are
     * both String. Passing two of them in the wrong slots therefore compiles and silently swaps
     * them.
     */
    public SysInformationVO(String attachment1_name, String attachment1_url, String attachment2_name, String attachment2_url, String attachment3_name, String attachment3_url, int cate_id, int clicks_num, String commend_image_url, int creator_id, String creator_name, long dt, String img_url, int info_cate, String info_content, String info_content_abstract, int info_id, String info_keyword, String info_name, int info_type, String is_commend_yn, String is_pass_yn, int member_id, String notice_range, int operator_id, String operator_name, String participant_done_ids, String participant_done_names, String participant_ids, String participant_names, String participant_todo_ids, String participant_todo_names, long update_dt, String url) {
        this.attachment1_name = attachment1_name;
        this.attachment1_url = attachment1_url;
        this.attachment2_name = attachment2_name;
        this.attachment2_url = attachment2_url;
        this.attachment3_name = attachment3_name;
        this.attachment3_url = attachment3_url;
        this.cate_id = cate_id;
        this.clicks_num = clicks_num;
        this.commend_image_url = commend_image_url;
        this.creator_id = creator_id;
        this.creator_name = creator_name;
        this.dt = dt;
        this.img_url = img_url;
        this.info_cate = info_cate;
        this.info_content = info_content;
        this.info_content_abstract = info_content_abstract;
        this.info_id = info_id;
        this.info_keyword = info_keyword;
        this.info_name = info_name;
        this.info_type = info_type;
        this.is_commend_yn = is_commend_yn;
        this.is_pass_yn = is_pass_yn;
        this.member_id = member_id;
        this.notice_range = notice_range;
        this.operator_id = operator_id;
        this.operator_name = operator_name;
        this.participant_done_ids = participant_done_ids;
        this.participant_done_names = participant_done_names;
        this.participant_ids = participant_ids;
        this.participant_names = participant_names;
        this.participant_todo_ids = participant_todo_ids;
        this.participant_todo_names = participant_todo_names;
        this.update_dt = update_dt;
        this.url = url;
    }

    public String getAttachment1_name() {
        return attachment1_name;
    }

    public void setAttachment1_name(String attachment1_name) {
        this.attachment1_name = attachment1_name;
    }

    public String getAttachment1_url() {
        return attachment1_url;
    }

    public void setAttachment1_url(String attachment1_url) {
        this.attachment1_url = attachment1_url;
    }

    public String getAttachment2_name() {
        return attachment2_name;
    }

    public void setAttachment2_name(String attachment2_name) {
        this.attachment2_name = attachment2_name;
    }

    public String getAttachment2_url() {
        return attachment2_url;
    }

    public void setAttachment2_url(String attachment2_url) {
        this.attachment2_url = attachment2_url;
    }

    public String getAttachment3_name() {
        return attachment3_name;
    }

    public void setAttachment3_name(String attachment3_name) {
        this.attachment3_name = attachment3_name;
    }

    public String getAttachment3_url() {
        return attachment3_url;
    }

    public void setAttachment3_url(String attachment3_url) {
        this.attachment3_url = attachment3_url;
    }

    public int getCate_id() {
        return cate_id;
    }

    public void setCate_id(int cate_id) {
        this.cate_id = cate_id;
    }

    public int getClicks_num() {
        return clicks_num;
    }

    public void setClicks_num(int clicks_num) {
        this.clicks_num = clicks_num;
    }

    public String getCommend_image_url() {
        return commend_image_url;
    }

    public void setCommend_image_url(String commend_image_url) {
        this.commend_image_url = commend_image_url;
    }

    public int getCreator_id() {
        return creator_id;
    }

    public void setCreator_id(int creator_id) {
        this.creator_id = creator_id;
    }

    public String getCreator_name() {
        return creator_name;
    }

    public void setCreator_name(String creator_name) {
        this.creator_name = creator_name;
    }

    public long getDt() {
        return dt;
    }

    public void setDt(long dt) {
        this.dt = dt;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    /**
     * info_cate, cate_id and info_type are three separate int fields. Nothing here links them, so
     * setting one leaves the others unchanged.
     */
    public int getInfo_cate() {
        return info_cate;
    }

    public void setInfo_cate(int info_cate) {
        this.info_cate = info_cate;
    }

    public String getInfo_content() {
        return info_content;
    }

    public void setInfo_content(String info_content) {
        this.info_content = info_content;
    }

    public String getInfo_content_abstract() {
        return info_content_abstract;
    }

    public void setInfo_content_abstract(String info_content_abstract) {
        this.info_content_abstract = info_content_abstract;
    }

    public int getInfo_id() {
        return info_id;
    }

    public void setInfo_id(int info_id) {
        this.info_id = info_id;
    }

    public String getInfo_keyword() {
        return info_keyword;
    }

    public void setInfo_keyword(String info_keyword) {
        this.info_keyword = info_keyword;
    }

    public String getInfo_name() {
        return info_name;
    }

    public void setInfo_name(String info_name) {
        this.info_name = info_name;
    }

    public int getInfo_type() {
        return info_type;
    }

    public void setInfo_type(int info_type) {
        this.info_type = info_type;
    }

    public String getIs_commend_yn() {
        return is_commend_yn;
    }

    public void setIs_commend_yn(String is_commend_yn) {
        this.is_commend_yn = is_commend_yn;
    }

    public String getIs_pass_yn() {
        return is_pass_yn;
    }

    public void setIs_pass_yn(String is_pass_yn) {
        this.is_pass_yn = is_pass_yn;
    }

    public int getMember_id() {
        return member_id;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    public String getNotice_range() {
        return notice_range;
    }

    public void setNotice_range(String notice_range) {
        this.notice_range = notice_range;
    }

    public int getOperator_id() {
        return operator_id;
    }

    public void setOperator_id(int operator_id) {
        this.operator_id = operator_id;
    }

    public String getOperator_name() {
        return operator_name;
    }

    public void setOperator_name(String operator_name) {
        this.operator_name = operator_name;
    }

    public String getParticipant_done_ids() {
        return participant_done_ids;
    }

    public void setParticipant_done_ids(String participant_done_ids) {
        this.participant_done_ids = participant_done_ids;
    }

    public String getParticipant_done_names() {
        return participant_done_names;
    }

    public void setParticipant_done_names(String participant_done_names) {
        this.participant_done_names = participant_done_names;
    }

    public String getParticipant_ids() {
        return participant_ids;
    }

    public void setParticipant_ids(String participant_ids) {
        this.participant_ids = participant_ids;
    }

    public String getParticipant_names() {
        return participant_names;
    }

    public void setParticipant_names(String participant_names) {
        this.participant_names = participant_names;
    }

    public String getParticipant_todo_ids() {
        return participant_todo_ids;
    }

    public void setParticipant_todo_ids(String participant_todo_ids) {
        this.participant_todo_ids = participant_todo_ids;
    }

    public String getParticipant_todo_names() {
        return participant_todo_names;
    }

    public void setParticipant_todo_names(String participant_todo_names) {
        this.participant_todo_names = participant_todo_names;
    }

    public long getUpdate_dt() {
        return update_dt;
    }

    public void setUpdate_dt(long update_dt) {
        this.update_dt = update_dt;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Builds the text by string concatenation. A null String field therefore prints as
        // info_name='null', which reads the same as a real value of null, while int and long
        // fields print as bare numbers. The full info_content is included, so the output grows
        // with the content length.
        return "SysInformationVO{" +
                "attachment1_name='" + attachment1_name + '\'' +
                ", info_id=" + info_id +
                ", member_id=" + member_id +
                ", cate_id=" + cate_id +
                ", info_name='" + info_name + '\'' +
                ", info_keyword='" + info_keyword + '\'' +
                ", info_content='" + info_content + '\'' +
                ", url='" + url + '\'' +
                ", is_commend_yn='" + is_commend_yn + '\'' +
                ", is_pass_yn='" + is_pass_yn + '\'' +
                ", info_content_abstract='" + info_content_abstract + '\'' +
                ", commend_image_url='" + commend_image_url + '\'' +
                ", clicks_num=" + clicks_num +
                ", operator_id=" + operator_id +
                ", operator_name='" + operator_name + '\'' +
                ", creator_id=" + creator_id +
                ", creator_name='" + creator_name + '\'' +
                ", participant_ids='" + participant_ids + '\'' +
                ", participant_names='" + participant_names + '\'' +
                ", participant_todo_ids='" + participant_todo_ids + '\'' +
                ", participant_todo_names='" + participant_todo_names + '\'' +
                ", participant_done_ids='" + participant_done_ids + '\'' +
                ", participant_done_names='" + participant_done_names + '\'' +
                ", dt=" + dt +
                ", update_dt=" + update_dt +
                ", img_url='" + img_url + '\'' +
                ", attachment1_url='" + attachment1_url + '\'' +
                ", attachment2_url='" + attachment2_url + '\'' +
                ", attachment2_name='" + attachment2_name + '\'' +
                ", attachment3_url='" + attachment3_url + '\'' +
                ", attachment3_name='" + attachment3_name + '\'' +
                ", info_type=" + info_type +
                ", notice_range='" + notice_range + '\'' +
                ", info_cate=" + info_cate +
                '}';
    }
}
