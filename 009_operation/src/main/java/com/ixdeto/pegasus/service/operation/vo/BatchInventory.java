/*
 * Carries one inventory comparison row for a warehouse and SKU: the actual quantity, the logistics
 * quantity, their difference, a type code and a reason. Every field is a nullable wrapper or
 * String with a plain getter and setter.
 */
package com.ixdeto.pegasus.service.operation.vo;

public class BatchInventory {

    /**
     * 仓库编码
     */
    private String phyCode;
    
    /**
     * 商品编码
     */
    private String skuCode;
    
    /**
     * 商品名称
     */
    private String skuName;
    
    /**
     * skuStatus has no documented values here; it is stored and returned as given.
     */
    private Integer skuStatus;
    
    /**
     * 实际库存数量
     */
    private Integer scmQuantity;
    
    /**
     * 物流库存数量
     */
    private Integer materialQuantity;


    /**
     * 差异数量
     */
    private Integer differenceQuantity;

    /**
     * differenceQuantity is returned exactly as set and is never derived from scmQuantity and
     * materialQuantity, so whoever fills the row must keep the three consistent.
     */
    public Integer getDifferenceQuantity() {
        return differenceQuantity;
    }

    public void setDifferenceQuantity(Integer differenceQuantity) {
        this.differenceQuantity = differenceQuantity;
    }

    /**
     * 差异单包含类型
     */
    private Integer intOutType;
    
    /**
     * 原因
     */
    private String remark;

    /**
     * intOutType is a bare Integer code; no values are defined or checked in this class.
     */
    public Integer getIntOutType() {
        return intOutType;
    }

    public void setIntOutType(Integer intOutType) {
        this.intOutType = intOutType;
    }

    public String getPhyCode() {
        return phyCode;
    }

    public void setPhyCode(String phyCode) {
        this.phyCode = phyCode;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public Integer getSkuStatus() {
        return skuStatus;
    }

    public void setSkuStatus(Integer skuStatus) {
        this.skuStatus = skuStatus;
    }

    public Integer getScmQuantity() {
        return scmQuantity;
    }

    public void setScmQuantity(Integer scmQuantity) {
        this.scmQuantity = scmQuantity;
    }

    public Integer getMaterialQuantity() {
        return materialQuantity;
    }

    public void setMaterialQuantity(Integer materialQuantity) {
        this.materialQuantity = materialQuantity;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
