/*
 * Holds one catalogue SKU as a flat serializable bean: identity and names, category, brand and
 * supplier links with their display names, prices, flags, point-deduction settings, status and
 * timestamps, plus a list of front categories. Every field starts null and changes only through
 * its setter. No method checks, converts or derives a value, so whatever the caller stores is
 * returned unchanged. Getters hand back the stored object itself, so a caller that changes a
 * returned Date or List changes this SKU too.
 */
package com.ixdeto.pegasus.merchandise.vo;

import com.ixdeto.pegasus.service.purchase.model.PcsSkuCategory;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * A SKU of the product catalogue.
 */
public class PcsSkuVO implements Serializable {

	/**
	 * Kept at 1L so instances written by Java serialization before a field was added still read
	 * back, with the new field left null.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Numeric key; the code field beside it is a separate String, and nothing here ties one to the
	 * other.
	 */
	private Long id;
	private String code;
	private String name;
	private String nameCn;
	/**
	 * Category, brand, country and supplier are each held as an id plus names copied beside it.
	 * Setting an id does not refresh the matching name, so callers must set both.
	 */
	private Long categoryId;
	private String categoryName;
	private Long brandId;
	private String brandName;
	/**
	 * Both prices are BigDecimal, whose equals also compares scale: 10.0 and 10.00 are not equal,
	 * while compareTo returns 0 for them, so compare prices with compareTo.
	 */
	private BigDecimal salesPrice;
	private BigDecimal costPrice;
	/**
	 * Weight is free text; no unit or number format is checked here.
	 */
	private String weight;
	/**
	 * Like the other Integer fields it stays null until set, so unboxing it into an int, as in int
	 * q = getQuantity(), throws NullPointerException.
	 */
	private Integer quantity;
	/**
	 * The flag-like Integer fields from here on have no range check, so any value, including a
	 * negative one, is stored as given.
	 */
	private Integer isJit;
	private Integer canCustomize;
	private Integer crossBorderFlag;
	private Integer skuType;
	/**
	 * Barcode and EAN-13 are separate Strings; nothing checks length or check digit, so an ean13
	 * value need not have 13 digits.
	 */
	private String barcode;
	private String ean13;
	private Integer isMadeBySelf;
	private Integer isImported;
	private String skuCustomMadeCode;
	private String combinedSkuRecipeCode;
	private Integer canPurchase;
	/**
	 * Date is mutable and the getter returns this same instance, so calling setTime on the
	 * returned value moves the stored sale start.
	 */
	private Date saleStartDate;
	private String brandNameCn;
	private Long brandCountryId;
	private String brandCountryName;
	private Long defaultSupplierId;
	private String supplierName;
	private String supplierNameCn;
	private String placeOfOrigin;
	/**
	 * The three point-deduction fields are independent: the rule, the point count and the price
	 * are stored separately, and none is computed from the others.
	 */
	private Integer pointDeductRule;
	private Integer pointDeductPoint;
	private BigDecimal pointDuductPrice;
	private String skuCategoryName;
	private Integer canRemark;
	private String skuLineCode;
	private String remark;
	private Integer status;
	/**
	 * Both timestamps are plain Dates set by the caller; nothing here stamps them on create or
	 * update.
	 */
	private Date createTime;
	private Date updateTime;
	/**
	 * Holds PcsSkuCategory objects from the purchase model, while PsSkuVO keeps PcsSkuCategoryVO,
	 * so copying between the two needs per-element conversion. Java serialization of this SKU
	 * succeeds only if the list and its elements are serializable.
	 */
	private List<PcsSkuCategory> frontCategoryList;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNameCn() {
		return nameCn;
	}

	public void setNameCn(String nameCn) {
		this.nameCn = nameCn;
	}

	public Long getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(Long categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public Long getBrandId() {
		return brandId;
	}

	public void setBrandId(Long brandId) {
		this.brandId = brandId;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public BigDecimal getSalesPrice() {
		return salesPrice;
	}

	public void setSalesPrice(BigDecimal salesPrice) {
		this.salesPrice = salesPrice;
	}

	public BigDecimal getCostPrice() {
		return costPrice;
	}

	public void setCostPrice(BigDecimal costPrice) {
		this.costPrice = costPrice;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public Integer getIsJit() {
		return isJit;
	}

	public void setIsJit(Integer isJit) {
		this.isJit = isJit;
	}

	public Integer getCanCustomize() {
		return canCustomize;
	}

	public void setCanCustomize(Integer canCustomize) {
		this.canCustomize = canCustomize;
	}

	public Integer getCrossBorderFlag() {
		return crossBorderFlag;
	}

	public void setCrossBorderFlag(Integer crossBorderFlag) {
		this.crossBorderFlag = crossBorderFlag;
	}

	public Integer getSkuType() {
		return skuType;
	}

	public void setSkuType(Integer skuType) {
		this.skuType = skuType;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public String getEan13() {
		return ean13;
	}

	public void setEan13(String ean13) {
		this.ean13 = ean13;
	}

	public Integer getIsMadeBySelf() {
		return isMadeBySelf;
	}

	public void setIsMadeBySelf(Integer isMadeBySelf) {
		this.isMadeBySelf = isMadeBySelf;
	}

	public Integer getIsImported() {
		return isImported;
	}

	public void setIsImported(Integer isImported) {
		this.isImported = isImported;
	}

	public String getSkuCustomMadeCode() {
		return skuCustomMadeCode;
	}

	public void setSkuCustomMadeCode(String skuCustomMadeCode) {
		this.skuCustomMadeCode = skuCustomMadeCode;
	}

	public String getCombinedSkuRecipeCode() {
		return combinedSkuRecipeCode;
	}

	public void setCombinedSkuRecipeCode(String combinedSkuRecipeCode) {
		this.combinedSkuRecipeCode = combinedSkuRecipeCode;
	}

	public Integer getCanPurchase() {
		return canPurchase;
	}

	public void setCanPurchase(Integer canPurchase) {
		this.canPurchase = canPurchase;
	}

	public Date getSaleStartDate() {
		return saleStartDate;
	}

	public void setSaleStartDate(Date saleStartDate) {
		this.saleStartDate = saleStartDate;
	}

	public String getBrandNameCn() {
		return brandNameCn;
	}

	public void setBrandNameCn(String brandNameCn) {
		this.brandNameCn = brandNameCn;
	}

	public Long getBrandCountryId() {
		return brandCountryId;
	}

	public void setBrandCountryId(Long brandCountryId) {
		this.brandCountryId = brandCountryId;
	}

	public String getBrandCountryName() {
		return brandCountryName;
	}

	public void setBrandCountryName(String brandCountryName) {
		this.brandCountryName = brandCountryName;
	}

	public Long getDefaultSupplierId() {
		return defaultSupplierId;
	}

	public void setDefaultSupplierId(Long defaultSupplierId) {
		this.defaultSupplierId = defaultSupplierId;
	}

	public String getSupplierName() {
		return supplierName;
	}

	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}

	public String getSupplierNameCn() {
		return supplierNameCn;
	}

	public void setSupplierNameCn(String supplierNameCn) {
		this.supplierNameCn = supplierNameCn;
	}

	public String getPlaceOfOrigin() {
		return placeOfOrigin;
	}

	public void setPlaceOfOrigin(String placeOfOrigin) {
		this.placeOfOrigin = placeOfOrigin;
	}

	public Integer getPointDeductRule() {
		return pointDeductRule;
	}

	public void setPointDeductRule(Integer pointDeductRule) {
		this.pointDeductRule = pointDeductRule;
	}

	public Integer getPointDeductPoint() {
		return pointDeductPoint;
	}

	public void setPointDeductPoint(Integer pointDeductPoint) {
		this.pointDeductPoint = pointDeductPoint;
	}

	public BigDecimal getPointDuductPrice() {
		return pointDuductPrice;
	}

	public void setPointDuductPrice(BigDecimal pointDuductPrice) {
		this.pointDuductPrice = pointDuductPrice;
	}

	public String getSkuCategoryName() {
		return skuCategoryName;
	}

	public void setSkuCategoryName(String skuCategoryName) {
		this.skuCategoryName = skuCategoryName;
	}

	public Integer getCanRemark() {
		return canRemark;
	}

	public void setCanRemark(Integer canRemark) {
		this.canRemark = canRemark;
	}

	public String getSkuLineCode() {
		return skuLineCode;
	}

	public void setSkuLineCode(String skuLineCode) {
		this.skuLineCode = skuLineCode;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * Returns the stored list itself, possibly null; adding to it changes this SKU's categories.
	 */
	public List<PcsSkuCategory> getFrontCategoryList() {
		return frontCategoryList;
	}

	public void setFrontCategoryList(List<PcsSkuCategory> frontCategoryList) {
		this.frontCategoryList = frontCategoryList;
	}
}
