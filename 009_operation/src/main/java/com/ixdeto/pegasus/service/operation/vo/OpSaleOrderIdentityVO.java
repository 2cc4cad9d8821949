/*
 * Pairs a sales order's identity-card front and back images with an Integer audit status that
 * stays null until set.
 */
package com.ixdeto.pegasus.service.operation.vo;

public class OpSaleOrderIdentityVO {
    private String imgBack;
    private String imgFront;
    /**
     * Boxed, so an unset status is null, not zero.
     */
    private Integer auditStatus;

    public String getImgBack() {
        return imgBack;
    }

    public void setImgBack(String imgBack) {
        this.imgBack = imgBack;
    }

    public String getImgFront() {
        return imgFront;
    }

    public void setImgFront(String imgFront) {
        this.imgFront = imgFront;
    }

    public Integer getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(Integer auditStatus) {
        this.auditStatus = auditStatus;
    }
}
