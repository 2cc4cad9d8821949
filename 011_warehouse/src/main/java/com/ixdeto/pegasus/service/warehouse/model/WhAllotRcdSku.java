/*
 * Represents one SKU line of an allotment record, tied to its parent through allotRcdId, as a
 * Serializable bean. Most accessors pass values through unchanged. The exceptions are setSkuCode,
 * which trims its input; getProcessedQuantity, which returns 0 when EmptyUtil reports the field
 * empty; and syncThridParty, which starts as true. Planned, damaged, diversity and
 * waiting-to-process quantities are stored independently, and the class enforces no relation
 * between them.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import com.ixdeto.pegasus.util.comm.EmptyUtil;

import java.io.Serializable;

public class WhAllotRcdSku implements Serializable{
    private static final long serialVersionUID = 1L;

    private Long id;

    private Long allotRcdId;

    private String skuCode;

    private Integer quantity;

    private Integer processedQuantity;

    /**
     * A newly constructed line is marked for syncing, so a caller must call
     * setSyncThridParty(false) to exclude it.
     */
    private boolean syncThridParty = true;// 是否同步第三方仓库

    // 预占用引用CODE
    private String preOccupyRefCode;

    private Integer refIndex;

    private String skuName;

    /**
     * 要货数量
     */
    private Integer planedQuantity;

    /**
     * Unlike processedQuantity, this is read back exactly as stored, so its getter can return
     * null.
     */
    private Integer damagedQuantity;

    /**
     * 差异数量
     */
    private Integer diversityQuantity;

    /**
     * 待处理数量
     */
    private Integer waitProcessQuantity;

    private Long needUpdateRefId;

    /**
     * 供应商货号
     */
    private String supplierSkuBarcode;

    // 1直流 2保税仓
    public String isDirectDeliverFlag;

    public boolean isSyncThridParty() {
        return syncThridParty;
    }

    public void setSyncThridParty(boolean syncThridParty) {
        this.syncThridParty = syncThridParty;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAllotRcdId() {
        return allotRcdId;
    }

    public void setAllotRcdId(Long allotRcdId) {
        this.allotRcdId = allotRcdId;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        // Trims surrounding whitespace, so " A100 " is stored as "A100". Null is kept as null
        // instead of failing on trim.
        this.skuCode = skuCode == null ? null : skuCode.trim();
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Integer getProcessedQuantity() {
        // Returns 0 in place of the stored value whenever EmptyUtil.isEmpty reports it empty. The
        // field itself keeps the raw value, so this getter can return something other than what
        // was set.
        return EmptyUtil.isEmpty(processedQuantity) ? 0 : processedQuantity;
    }

    public void setProcessedQuantity(Integer processedQuantity) {
        this.processedQuantity = processedQuantity;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    /**
     * Held as a String, so the codes in the field's comment match as "1" and "2", not as numbers.
     * The field is also public, so other code can change it without going through this setter.
     */
    public String getIsDirectDeliverFlag() {
        return isDirectDeliverFlag;
    }

    public void setIsDirectDeliverFlag(String isDirectDeliverFlag) {
        this.isDirectDeliverFlag = isDirectDeliverFlag;
    }

    public Integer getPlanedQuantity() {
        return planedQuantity;
    }

    public void setPlanedQuantity(Integer planedQuantity) {
        this.planedQuantity = planedQuantity;
    }

    public Integer getDamagedQuantity() {
        return damagedQuantity;
    }

    public void setDamagedQuantity(Integer damagedQuantity) {
        this.damagedQuantity = damagedQuantity;
    }

    public Integer getDiversityQuantity() {
        return diversityQuantity;
    }

    public void setDiversityQuantity(Integer diversityQuantity) {
        this.diversityQuantity = diversityQuantity;
    }

    public Integer getWaitProcessQuantity() {
        return waitProcessQuantity;
    }

    public void setWaitProcessQuantity(Integer waitProcessQuantity) {
        this.waitProcessQuantity = waitProcessQuantity;
    }

    public String getSupplierSkuBarcode() {
        return supplierSkuBarcode;
    }

    public void setSupplierSkuBarcode(String supplierSkuBarcode) {
        this.supplierSkuBarcode = supplierSkuBarcode;
    }

    public Long getNeedUpdateRefId() {
        return needUpdateRefId;
    }

    public void setNeedUpdateRefId(Long needUpdateRefId) {
        this.needUpdateRefId = needUpdateRefId;
    }

    public String getPreOccupyRefCode() {
        return preOccupyRefCode;
    }

    public void setPreOccupyRefCode(String preOccupyRefCode) {
        this.preOccupyRefCode = preOccupyRefCode;
    }

    public Integer getRefIndex() {
        return refIndex;
    }

    public void setRefIndex(Integer refIndex) {
        this.refIndex = refIndex;
    }
}
