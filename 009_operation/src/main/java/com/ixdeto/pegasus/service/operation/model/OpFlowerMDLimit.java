/*
 * A plain mutable holder for a member's limits: whether gifts apply, whether buying is permitted,
 * and a buy quantity. Boxed types are used throughout, so each value can be null.
 */
package com.ixdeto.pegasus.service.operation.model;

public class OpFlowerMDLimit {
    private Long id;
    private Long memberId;
    /**
     * A Boolean wrapper, so its accessor uses the get prefix, giving getGetGifts. Using it in an
     * if while it is null throws NullPointerException.
     */
    private Boolean getGifts;
    private Boolean buyPermission;
    /**
     * A Short, so the quantity must lie between -32768 and 32767. Narrowing a larger int with a
     * cast wraps around: 40000 becomes -25536.
     */
    private Short buyQuantity;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getMemberId() {
        return memberId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public Boolean getGetGifts() {
        return getGifts;
    }

    public void setGetGifts(Boolean getGifts) {
        this.getGifts = getGifts;
    }

    public Boolean getBuyPermission() {
        return buyPermission;
    }

    public void setBuyPermission(Boolean buyPermission) {
        this.buyPermission = buyPermission;
    }

    public Short getBuyQuantity() {
        return buyQuantity;
    }

    public void setBuyQuantity(Short buyQuantity) {
        this.buyQuantity = buyQuantity;
    }
}
