/*
 * Mutable bean that mirrors one id_card row column by column, with no logic.
 */
package com.ixdeto.pegasus.component.idcard.model;

import java.util.Date;

/**
 * A row of id_card: a member's (by code) identity card and its photos.
 */
public class IdCardEntity {
    private Long id;
    private String name;
    /**
     * Holder's id number, which the example's id_number = condition matches exactly.
     */
    private String idNumber;
    private String frontCardPhoto;
    private String backCardPhoto;
    /**
     * Raw integer status, while the domain side uses IdCardState, whose ids are 0, 1 and 2.
     */
    private Integer status;
    /**
     * Links the card to a member by a string code, the column IdCardEntityExample filters with
     * user_code =; the domain IdCard uses a numeric owner id instead.
     */
    private String userCode;
    private Date createTime;
    private Date updateTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getFrontCardPhoto() {
        return frontCardPhoto;
    }

    public void setFrontCardPhoto(String frontCardPhoto) {
        this.frontCardPhoto = frontCardPhoto;
    }

    public String getBackCardPhoto() {
        return backCardPhoto;
    }

    public void setBackCardPhoto(String backCardPhoto) {
        this.backCardPhoto = backCardPhoto;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
