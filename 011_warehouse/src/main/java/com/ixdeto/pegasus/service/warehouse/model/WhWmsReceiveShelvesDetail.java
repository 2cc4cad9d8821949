/*
 * Holds one receive-and-shelve detail row as a mutable bean. It records who created the row and
 * when, an origin type, the qcId it links to, a reference code with its type, and the SKU. Each
 * field has a plain getter and setter with no validation.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import java.util.Date;

public class WhWmsReceiveShelvesDetail {

    private Long id;

    /**
     * Stored by reference. The range filters in WhWmsReceiveShelvesDetailExample compare against
     * the matching create_time column.
     */
    private Date createTime;

    private Long createUserId;

    private Integer originType;

    private Long qcId;

    /**
     * refCode is read alongside refType, and the Example filters on each of them separately.
     */
    private String refCode;

    private Integer refType;

    private String skuCode;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(Long createUserId) {
        this.createUserId = createUserId;
    }

    public Integer getOriginType() {
        return originType;
    }

    public void setOriginType(Integer originType) {
        this.originType = originType;
    }

    public Long getQcId() {
        return qcId;
    }

    public void setQcId(Long qcId) {
        this.qcId = qcId;
    }

    public String getRefCode() {
        return refCode;
    }

    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }

    public Integer getRefType() {
        return refType;
    }

    public void setRefType(Integer refType) {
        this.refType = refType;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }
}
