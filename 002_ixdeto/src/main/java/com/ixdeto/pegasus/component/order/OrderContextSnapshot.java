/*
 * Plain mutable bean for one snapshot row. It holds its own id and those of the order and the
 * owner, the copied owner details and a creation time, and has no logic beyond accessors and
 * toString.
 */
package com.ixdeto.pegasus.component.order;

import java.util.Date;

/**
 * The owner as it was when the order was made.
 */
public class OrderContextSnapshot {
    private Long id;
    /**
     * Links the snapshot to its order; nothing here checks that the order exists.
     */
    private Long orderId;
    private Long ownerId;
    private String ownerName;
    /**
     * Boxed, so a missing level is held as null rather than zero.
     */
    private Integer memberLevel;
    private String verifiedMobile;
    private Date createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public Integer getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(Integer memberLevel) {
        this.memberLevel = memberLevel;
    }

    public String getVerifiedMobile() {
        return verifiedMobile;
    }

    public void setVerifiedMobile(String verifiedMobile) {
        this.verifiedMobile = verifiedMobile;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, the verified mobile number included.
        return "OrderContextSnapshot [" + "id=" + id + ", " + "orderId=" + orderId + ", " + "ownerId=" + ownerId + ", " + "ownerName=" + ownerName + ", " + "memberLevel=" + memberLevel + ", " + "verifiedMobile=" + verifiedMobile + ", " + "createTime=" + createTime + "]";
    }
}
