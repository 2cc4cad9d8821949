/*
 * Data holder for one cross-goods record: an amount moved from a source SKU code to a target SKU
 * code within one warehouse, with apply and approve remarks, the approving operator id and a
 * status. It has accessors only and no checks.
 */
package com.ixdeto.pegasus.service.warehouse.model;

public class WhCrossGoods {

    /**
     * Boxed, so it is null until set. No sign or range is enforced here.
     */
    private Integer amount;

    private String applyRemark;

    /**
     * Integer, while operator ids on WhCommand are Long. Take care when copying between the two.
     */
    private Integer approveOperatorId;

    /**
     * Integer id, unlike the Long ids on most other models in this package.
     */
    private Integer id;

    /**
     * Source and target SKU codes are separate fields, and nothing here stops them being equal.
     */
    private String sourceSkuCode;

    /**
     * No status constants are defined in this class, so any Integer is accepted.
     */
    private Integer status;

    private String targetSkuCode;

    private String warehouseCode;

    private String approveRemark;

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public String getApplyRemark() {
        return applyRemark;
    }

    public void setApplyRemark(String applyRemark) {
        this.applyRemark = applyRemark;
    }

    public Integer getApproveOperatorId() {
        return approveOperatorId;
    }

    public void setApproveOperatorId(Integer approveOperatorId) {
        this.approveOperatorId = approveOperatorId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getSourceSkuCode() {
        return sourceSkuCode;
    }

    public void setSourceSkuCode(String sourceSkuCode) {
        this.sourceSkuCode = sourceSkuCode;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getTargetSkuCode() {
        return targetSkuCode;
    }

    public void setTargetSkuCode(String targetSkuCode) {
        this.targetSkuCode = targetSkuCode;
    }

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }

    public String getApproveRemark() {
        return approveRemark;
    }

    public void setApproveRemark(String approveRemark) {
        this.approveRemark = approveRemark;
    }
}
