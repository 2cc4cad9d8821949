/*
 * Holds one order line as a serializable bean: brand and category IDs, SKU and SKU name, gift,
 * isJit and point-exchange flags, price, quantity, total fee, cross-border flag, express type and
 * refund status. It is annotated as an Excel template on sheet Sheet1, but only four fields carry
 * an ExcelColumn header: the gift flag, unit price, quantity and SKU. Accessors store and return
 * values unchanged.
 */
package com.ixdeto.pegasus.service.operation.vo.thirdparty;

import com.ixdeto.common.utils.ExcelColumn;
import com.ixdeto.common.utils.ExcelSheet;
import com.ixdeto.common.utils.ExcelTemplate;

import java.io.Serializable;
import java.math.BigDecimal;

@ExcelTemplate
@ExcelSheet("Sheet1")
public class OrderCreateDetailVO implements Serializable {
	/**
	 * Fixed at 1L; changing it makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private Long oid;

	private Long brandId;
	
	/**
	 * The field and its getter and setter keep the spelling categroyId, so renaming any of them
	 * changes the bean property name.
	 */
	private Long categroyId;
	/** 二级类目ID */
	private Long secondaryCategoryId;
	
	/**
	 * An Integer rather than a boolean, under the header 是否赠品 (is gift); OrderCreateImportVO tags
	 * a text field, isGiftCN, with the same header.
	 */
	@ExcelColumn(name="是否赠品")
    private Integer isGift;
	
    private Integer isJit;
    
    private Boolean isPointChange;
    
    /**
     * pointPrice is a Double and pointValue a Long; nothing here ties either to isPointChange or
     * to price.
     */
    private Double pointPrice;
    
    private Long pointValue;
    
    /**
     * Unit price as a Double while totalFee is a BigDecimal; nothing here checks that totalFee
     * equals price times quantity.
     */
    @ExcelColumn(name="商品单价")
    private Double price;
    
    @ExcelColumn(name="数量")
    private Integer quantity;
    
    @ExcelColumn(name="SKU")
    private String sku;

    private String tradeFrom;

    private Long numIid;
    
    private BigDecimal totalFee;
    
    private Integer crossBorderFlag;
    
    /**
     * The only primitive instance field, so it reads 0 when never set, whereas every other field
     * reads null.
     */
    private int expressType;
    
    private String detailId;
    
    private String skuName;

    private String refundStatus;
    
    public Long getSecondaryCategoryId() {
		return secondaryCategoryId;
	}

	public void setSecondaryCategoryId(Long secondaryCategoryId) {
		this.secondaryCategoryId = secondaryCategoryId;
	}

    public Long getNumIid() {
		return numIid;
	}

	public void setNumIid(Long numIid) {
		this.numIid = numIid;
	}

	public String getTradeFrom() {
		return tradeFrom;
	}

	public void setTradeFrom(String tradeFrom) {
		this.tradeFrom = tradeFrom;
	}

	public String getDetailId() {
		return detailId;
	}

	public void setDetailId(String detailId) {
		this.detailId = detailId;
	}

	public String getRefundStatus() {
		return refundStatus;
	}

	public void setRefundStatus(String refundStatus) {
		this.refundStatus = refundStatus;
	}

	public Long getOid() {
		return oid;
	}

	public void setOid(Long oid) {
		this.oid = oid;
	}

	public BigDecimal getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(BigDecimal totalFee) {
		this.totalFee = totalFee;
	}

	public Long getBrandId() {
		return brandId;
	}

	public Long getCategroyId() {
		return categroyId;
	}

	public Integer getIsGift() {
		return isGift;
	}

	public Integer getIsJit() {
		return isJit;
	}

	public Boolean getIsPointChange() {
		return isPointChange;
	}

	public Double getPointPrice() {
		return pointPrice;
	}

	public Long getPointValue() {
		return pointValue;
	}

	public Double getPrice() {
		return price;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public String getSku() {
		return sku;
	}

	public void setBrandId(Long brandId) {
		this.brandId = brandId;
	}

	public void setCategroyId(Long categroyId) {
		this.categroyId = categroyId;
	}

	public void setIsGift(Integer isGift) {
		this.isGift = isGift;
	}

	public void setIsJit(Integer isJit) {
		this.isJit = isJit;
	}

	public void setIsPointChange(Boolean isPointChange) {
		this.isPointChange = isPointChange;
	}

	public void setPointPrice(Double pointPrice) {
		this.pointPrice = pointPrice;
	}

	public void setPointValue(Long pointValue) {
		this.pointValue = pointValue;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public Integer getCrossBorderFlag() {
		return crossBorderFlag;
	}

	public void setCrossBorderFlag(Integer crossBorderFlag) {
		this.crossBorderFlag = crossBorderFlag;
	}

	public String getSkuName() {
		return skuName;
	}

	public void setSkuName(String skuName) {
		this.skuName = skuName;
	}

	public int getExpressType() {
		return expressType;
	}

	public void setExpressType(int expressType) {
		this.expressType = expressType;
	}
    
}
