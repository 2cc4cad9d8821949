/*
 * Data holder for an identity record tied to a sales order and a card: name, identity number,
 * front and back image strings and an audit status. Its accessors store and return values
 * unchecked.
 */
package com.ixdeto.pegasus.service.operation.model;

public class OpSalesOrderIdentity {
    /**
     * Boxed Integer, so an unset status is null, and unboxing it throws a NullPointerException.
     */
    private Integer auditStatus;
    private String imgBack;
    private String imgFront;
    private Long id;
    private String identityNo;
    private String name;
    /**
     * Long, as OpSalesOrderIdentityExample's sales order criteria expect. OpSalesOrderInner and
     * OpSalesOrderGiftCard keep this id as Integer.
     */
    private Long salesOrderId;
    private Long cardId;

    public Integer getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(Integer auditStatus) {
        this.auditStatus = auditStatus;
    }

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

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getSalesOrderId() {
        return salesOrderId;
    }

    public void setSalesOrderId(Long salesOrderId) {
        this.salesOrderId = salesOrderId;
    }

    public Long getCardId() {
        return cardId;
    }

    public void setCardId(Long cardId) {
        this.cardId = cardId;
    }
}
