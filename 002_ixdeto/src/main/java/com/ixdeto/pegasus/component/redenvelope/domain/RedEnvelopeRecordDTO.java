/*
 * Serializable carrier for one red envelope record. It holds the share activity the record belongs
 * to and the envelope's type, amount, name and description. It also holds who received it, by
 * member id and code, mobile and WeChat identity, plus the creation time. The type has only plain
 * getters and setters and a toString for logging. RedEnvelopeRecordService takes and returns
 * records in this form when it saves them and when it lists them by share activity id.
 */
package com.ixdeto.pegasus.component.redenvelope.domain;

import java.io.Serializable;
import java.util.Date;

public class RedEnvelopeRecordDTO implements Serializable {

    /**
     * Keep this value fixed. Instances serialized under one value fail to deserialize, with
     * InvalidClassException, under another.
     */
    private static final long serialVersionUID = 2536137128739605253L;

    /**
     * A boxed Long, so an unset id is null rather than 0.
     */
    private Long id;

    /**
     * 分享活动id
     */
    private String shareActivityId;

    /**
     * 红包类型
     */
    private Integer reType;

    /**
     * 红包金额
     */
    private String reValue;

    /**
     * 红包名称
     */
    private String reName;

    /**
     * 红包描述
     */
    private String reDesc;

    /**
     * 领取人id
     */
    private String receiveMemberId;

    /**
     * 领取人code
     */
    private String receiveMemberCode;

    /**
     * 领取人手机号
     */
    private String receiveMobile;

    /**
     * 领取人微信unionid
     */
    private String wechatUnionid;

    /**
     * 领取人微信昵称
     */
    private String wechatNickName;

    /**
     * 领取人微信头像
     */
    private String wechatHeadImg;

    /**
     * 创建时间
     */
    private Date createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getShareActivityId() {
        return shareActivityId;
    }

    public void setShareActivityId(String shareActivityId) {
        this.shareActivityId = shareActivityId;
    }

    public Integer getReType() {
        return reType;
    }

    public void setReType(Integer reType) {
        this.reType = reType;
    }

    public String getReValue() {
        return reValue;
    }

    public void setReValue(String reValue) {
        this.reValue = reValue;
    }

    public String getReName() {
        return reName;
    }

    public void setReName(String reName) {
        this.reName = reName;
    }

    public String getReDesc() {
        return reDesc;
    }

    public void setReDesc(String reDesc) {
        this.reDesc = reDesc;
    }

    public String getReceiveMemberId() {
        return receiveMemberId;
    }

    public void setReceiveMemberId(String receiveMemberId) {
        this.receiveMemberId = receiveMemberId;
    }

    public String getReceiveMemberCode() {
        return receiveMemberCode;
    }

    public void setReceiveMemberCode(String receiveMemberCode) {
        this.receiveMemberCode = receiveMemberCode;
    }

    public String getReceiveMobile() {
        return receiveMobile;
    }

    public void setReceiveMobile(String receiveMobile) {
        this.receiveMobile = receiveMobile;
    }

    public String getWechatUnionid() {
        return wechatUnionid;
    }

    public void setWechatUnionid(String wechatUnionid) {
        this.wechatUnionid = wechatUnionid;
    }

    public String getWechatNickName() {
        return wechatNickName;
    }

    public void setWechatNickName(String wechatNickName) {
        this.wechatNickName = wechatNickName;
    }

    public String getWechatHeadImg() {
        return wechatHeadImg;
    }

    public void setWechatHeadImg(String wechatHeadImg) {
        this.wechatHeadImg = wechatHeadImg;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        // Each field is written in declaration order. The String fields are wrapped in single
        // quotes, so a null one prints as 'null', while id, reType and createTime print unquoted.
        // The output includes the receiver's mobile and WeChat fields, so those values appear
        // wherever this string is logged.
        final StringBuffer sb = new StringBuffer("RedEnvelopeRecordDTO{");
        sb.append("id=").append(id);
        sb.append(", shareActivityId='").append(shareActivityId).append('\'');
        sb.append(", reType=").append(reType);
        sb.append(", reValue='").append(reValue).append('\'');
        sb.append(", reName='").append(reName).append('\'');
        sb.append(", reDesc='").append(reDesc).append('\'');
        sb.append(", receiveMemberId='").append(receiveMemberId).append('\'');
        sb.append(", receiveMemberCode='").append(receiveMemberCode).append('\'');
        sb.append(", receiveMobile='").append(receiveMobile).append('\'');
        sb.append(", wechatUnionid='").append(wechatUnionid).append('\'');
        sb.append(", wechatNickName='").append(wechatNickName).append('\'');
        sb.append(", wechatHeadImg='").append(wechatHeadImg).append('\'');
        // A Date prints through Date.toString in the JVM's default time zone. A null createTime
        // prints as null.
        sb.append(", createTime=").append(createTime);
        sb.append('}');
        return sb.toString();
    }
}
