/*
 * Gathers filter fields for querying production material detail rows. The fields cover one id or a
 * list of ids, material and finished-product SKUs and barcodes, a status, the consumed amount, the
 * production task code and an ordering text. It extends BaseQueryCond, and every setter stores its
 * argument unchanged.
 */
package com.ixdeto.pegasus.service.warehouse.cond;

import com.ixdeto.pegasus.util.cond.BaseQueryCond;

import java.util.List;

/**
 * WMS生产物料明细表 的查询条件
 */
public class WhWmsPrdcMaterialDetailCond extends BaseQueryCond {
    
    /**
     * 主键id
     */
    private Long id;
    
    /** 用于批量查询 */
    private List<Long> ids;
    
    /**
     * 物料SKU
     */
    private String materialSku;

    /**
     * 成品SKU
     */
    private String prodSku;

    /**
     * 物料商品条码
     */
    private String materialBarcode;
    
    /**
     * 成品商品条码
     */
    private String prodBarcode;
    
    /**
     * 成品库区
     */
    private Integer skuStatus;
    
    /**
     * 实际消耗数量
     */
    private Integer realAmount;
    
    /**
     * 生产任务编码
     */
    private String prdcTaskCode;
    
    /**
     * Ordering text stored exactly as set; this class does nothing with its content.
     */
    private String orderByClause;

    
    
    public Long getId() {
        return id;
    }
    
    public void setId(Long id) {
        this.id = id;
    }
    
    /**
     * Returns the stored list itself, so changes the caller makes to it show in this condition
     * too.
     */
    public List<Long> getIds() {
        return ids;
    }
    
    /**
     * Keeps the caller's list reference rather than a copy, and a null or empty list is stored as
     * given.
     */
    public void setIds(List<Long> ids) {
        this.ids = ids;
    }

    public String getMaterialSku() {
        return materialSku;
    }

    public void setMaterialSku(String materialSku) {
        this.materialSku = materialSku;
    }

    public String getProdSku() {
        return prodSku;
    }

    public void setProdSku(String prodSku) {
        this.prodSku = prodSku;
    }

    public String getMaterialBarcode() {
        return materialBarcode;
    }

    public void setMaterialBarcode(String materialBarcode) {
        this.materialBarcode = materialBarcode;
    }

    public String getProdBarcode() {
        return prodBarcode;
    }

    public void setProdBarcode(String prodBarcode) {
        this.prodBarcode = prodBarcode;
    }

    public Integer getSkuStatus() {
        return skuStatus;
    }

    public void setSkuStatus(Integer skuStatus) {
        this.skuStatus = skuStatus;
    }

    public Integer getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(Integer realAmount) {
        this.realAmount = realAmount;
    }

    public String getPrdcTaskCode() {
        return prdcTaskCode;
    }

    public void setPrdcTaskCode(String prdcTaskCode) {
        this.prdcTaskCode = prdcTaskCode;
    }

	public String getOrderByClause() {
		return orderByClause;
	}

	public void setOrderByClause(String orderByClause) {
		this.orderByClause = orderByClause;
	}
    
}
