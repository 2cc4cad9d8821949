/*
 * Holds filter fields for querying SKU barcode records. A SKU can be matched by exact or partial
 * code, and a barcode singly or by list; other filters are batch, dates (both as Date and as
 * strings), entry type, reference code, status and warehouse. It extends BaseQueryCond. The
 * setters for refCode, skuCode and barCode trim surrounding whitespace and pass null through as
 * null, while every other setter stores its argument unchanged.
 */
package com.ixdeto.pegasus.service.warehouse.cond;

import com.ixdeto.pegasus.util.cond.BaseQueryCond;

import java.util.Date;
import java.util.List;

public class WhWmsSkuBarcodeCond extends BaseQueryCond {

    private Long id;

    /**
     * 商品编码
     */
    private String skuCode;
    
    /** 用于模糊查询商品编码 */
    private String skuCodeLike;

    /**
     * 批次
     */
    private Integer batchNo;

    /**
     * 商品条码
     */
    private String barCode;
    
    /** 用于批量查询商品条码 */
    private List<String> barCodes;

    /**
     * 过期时间
     */
    private Date expirationDate;

    /**
     * 生产时间
     */
    private Date prodDate;

    /**
     * 入库时间
     */
    private Date firstInDate;

    /**
     * 入库方式
     */
    private Integer inType;

    /**
     * 外部业务单号
     */
    private String refCode;
    
    /**
     * Primitive flag, so it starts false and can only be turned on by calling its setter.
     */
    private boolean fetchEmptyRefCode;
    
    /**
     * Starts true, so a new condition has this switch on until setResultList(false) is called.
     */
    private boolean resultList = true;
    
    /**
     * Also starts true, unlike fetchEmptyRefCode, which starts false.
     */
    private boolean searchBc = true;

    /**
     * String forms of the expiration and production dates, kept apart from the Date fields;
     * nothing here keeps each pair in step.
     */
    private String expirationDateStr;

    private String prodDateStr;

    private Integer expiryProd;

    private Integer skuStatus;

    private String physicalWarehouseCode;

    public boolean isSearchBc() {
        return searchBc;
    }

    public void setSearchBc(boolean searchBc) {
        this.searchBc = searchBc;
    }
    
    public boolean isFetchEmptyRefCode() {
        return fetchEmptyRefCode;
    }

    public void setFetchEmptyRefCode(boolean fetchEmptyRefCode) {
        this.fetchEmptyRefCode = fetchEmptyRefCode;
    }

    public String getRefCode() {
        return refCode;
    }

    public void setRefCode(String refCode) {
        // Trims before storing, so "  A001 " is held as "A001". A null is passed through without a
        // NullPointerException, and an all-blank value becomes an empty string rather than null.
        this.refCode = refCode == null ? null : refCode.trim();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        // Trimmed in the same way as refCode, while skuCodeLike is stored as given, so spaces
        // around a partial code stay in it.
        this.skuCode = skuCode == null ? null : skuCode.trim();
    }

    public String getSkuCodeLike() {
        return skuCodeLike;
    }

    public void setSkuCodeLike(String skuCodeLike) {
        this.skuCodeLike = skuCodeLike;
    }

    public Integer getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(Integer batchNo) {
        this.batchNo = batchNo;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        // Trimmed like the other code setters, but entries in barCodes are stored untouched, so a
        // single barcode and the same barcode in the list may differ by surrounding spaces.
        this.barCode = barCode == null ? null : barCode.trim();
    }
    
    public List<String> getBarCodes() {
		return barCodes;
	}

	public void setBarCodes(List<String> barCodes) {
		this.barCodes = barCodes;
	}

	public Date getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public Date getProdDate() {
        return prodDate;
    }

    public void setProdDate(Date prodDate) {
        this.prodDate = prodDate;
    }

    public Date getFirstInDate() {
        return firstInDate;
    }

    public void setFirstInDate(Date firstInDate) {
        this.firstInDate = firstInDate;
    }

    public Integer getInType() {
        return inType;
    }

    public void setInType(Integer inType) {
        this.inType = inType;
    }

    public String getExpirationDateStr() {
        return expirationDateStr;
    }

    public void setExpirationDateStr(String expirationDateStr) {
        this.expirationDateStr = expirationDateStr;
    }

    public String getProdDateStr() {
        return prodDateStr;
    }

    public void setProdDateStr(String prodDateStr) {
        this.prodDateStr = prodDateStr;
    }

    public Integer getExpiryProd() {
        return expiryProd;
    }

    public void setExpiryProd(Integer expiryProd) {
        this.expiryProd = expiryProd;
    }

    public Integer getSkuStatus() {
        return skuStatus;
    }

    public void setSkuStatus(Integer skuStatus) {
        this.skuStatus = skuStatus;
    }

    public String getPhysicalWarehouseCode() {
        return physicalWarehouseCode;
    }

    public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
        this.physicalWarehouseCode = physicalWarehouseCode;
    }

	public boolean isResultList() {
		return resultList;
	}

	public void setResultList(boolean resultList) {
		this.resultList = resultList;
	}

}
