/*
 * Mutable bean for one delivery address of a member, holding the receiver, phone, address text,
 * zip code and a default flag. OldDeliverableServiceImpl reads only the address text from it when
 * it asks which delivery dates apply.
 */
package com.ixdeto.pegasus.component.member.domain;

import java.util.Date;

/**
 * A member's delivery address; one address of a member may be its default.
 */
public class MemberAddress {
    private Long id;
    private Long ownerId;
    private String receiver;
    private String receiverPhone;
    /**
     * The whole address as one string; the deliverable check sends this text on, not structured
     * parts.
     */
    private String address;
    private String zipCode;
    /**
     * Boxed Boolean, so it can be null as well as true or false; code that tests it must handle
     * null before unboxing.
     */
    private Boolean isDefault;
    private Date createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public Boolean getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(Boolean isDefault) {
        this.isDefault = isDefault;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        // Prints all fields, the receiver's name and phone among them.
        return "MemberAddress [" + "id=" + id + ", " + "ownerId=" + ownerId + ", " + "receiver=" + receiver + ", " + "receiverPhone=" + receiverPhone + ", " + "address=" + address + ", " + "zipCode=" + zipCode + ", " + "isDefault=" + isDefault + ", " + "createTime=" + createTime + "]";
    }
}
