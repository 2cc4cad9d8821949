/*
 * Bundles an identity card record for an order: two photo strings, the card number and name, two
 * integer status codes and the record and order ids. Each field is a nullable wrapper or String
 * with a plain getter and setter, and nothing here checks formats or ties the fields together.
 */
package com.ixdeto.pegasus.service.operation.channelvo;

public class OpIdCardVO {
    private String backCardPhoto;
    private String frontCardPhoto;
    private String idNumber;
    private String name;
    /**
     * Integer, so an unset status reads as null; unboxing it, as in int s = vo.getImgStatus(),
     * throws NullPointerException.
     */
    private Integer imgStatus;
    private Long id;
    private Integer auditStatus;
    private Long orderId;

    public String getBackCardPhoto() {
        return backCardPhoto;
    }

    public void setBackCardPhoto(String backCardPhoto) {
        this.backCardPhoto = backCardPhoto;
    }

    public String getFrontCardPhoto() {
        return frontCardPhoto;
    }

    public void setFrontCardPhoto(String frontCardPhoto) {
        this.frontCardPhoto = frontCardPhoto;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getImgStatus() {
        return imgStatus;
    }

    public void setImgStatus(Integer imgStatus) {
        this.imgStatus = imgStatus;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(Integer auditStatus) {
        this.auditStatus = auditStatus;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }
}
