/*
 * Mutable bean implementing IdCard. Its setters fill the holder's name and number, two photo
 * strings, the review state and the timestamps, and the interface getters return them. The state
 * is held as the IdCardState enum, unlike the raw Integer status on IdCardEntity.
 */
package com.ixdeto.pegasus.component.idcard.domain;

import com.ixdeto.pegasus.component.idcard.enums.IdCardState;

import java.util.Date;

/**
 * An id card as stored.
 */
public class DefaultIdCardImpl implements IdCard {
    private Long id;
    /**
     * Numeric owner id, while IdCardEntity links a card to its member by a string user code
     * instead.
     */
    private Long ownerId;
    private String name;
    private String idNumber;
    /**
     * Front and back photos are kept only as strings; this class sets no form for them.
     */
    private String frontCardPhoto;
    private String backCardPhoto;
    /**
     * Review state: one of the three IdCardState values, or null if it was never set.
     */
    private IdCardState state;
    private Date createTime;
    private Date updateTime;

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    @Override
    public String getFrontCardPhoto() {
        return frontCardPhoto;
    }

    public void setFrontCardPhoto(String frontCardPhoto) {
        this.frontCardPhoto = frontCardPhoto;
    }

    @Override
    public String getBackCardPhoto() {
        return backCardPhoto;
    }

    public void setBackCardPhoto(String backCardPhoto) {
        this.backCardPhoto = backCardPhoto;
    }

    @Override
    public IdCardState getState() {
        return state;
    }

    public void setState(IdCardState state) {
        this.state = state;
    }

    @Override
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    @Override
    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        // Writes out every field, including the id number and both photo strings, so the result
        // carries the holder's identity data wherever it is printed.
        return "DefaultIdCardImpl [" + "id=" + id + ", " + "ownerId=" + ownerId + ", " + "name=" + name + ", " + "idNumber=" + idNumber + ", " + "frontCardPhoto=" + frontCardPhoto + ", " + "backCardPhoto=" + backCardPhoto + ", " + "state=" + state + ", " + "createTime=" + createTime + ", " + "updateTime=" + updateTime + "]";
    }
}
