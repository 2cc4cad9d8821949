/*
 * Holds one SKU for storefront display in a flat bean: identity and names, type and flags, codes,
 * prices including discount and advance prices, category, brand, supplier and origin,
 * point-deduction settings and front categories. Every field starts null and is only stored and
 * returned; no method converts or checks a value. Getters return the stored Date and List objects
 * themselves, so changes through them reach this SKU.
 */
package com.ixdeto.pegasus.merchandise.vo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * A SKU as the storefront shows it.
 */
public class PsSkuVO extends PsUpdateVO {

	/**
	 * Fixed at 1L, so instances serialized before a field was added still read back, with that
	 * field null.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * skuId and skuCode are both kept, and nothing here ties one to the other, so callers set
	 * both.
	 */
	private Long skuId;
	private String skuCode;
	private String skuName;
	private String skuNameCN;
	private Integer skuType;
	private Integer isMadeBySelf;
	private Integer isImported;
	/**
	 * skuCustomMadeCode and combinedSkuRecipeCode are plain Strings stored as given; neither is
	 * looked up or checked here.
	 */
	private String skuCustomMadeCode;
	private String combinedSkuRecipeCode;
	/**
	 * No length or check-digit test is made, so ean13 may hold any String.
	 */
	private String ean13;
	private String barcode;
	private Integer canPurchase;
	/**
	 * salesPrice is a Double while the other prices are BigDecimal. Moving it into a BigDecimal
	 * goes through BigDecimal.valueOf: BigDecimal.valueOf(19.9) gives 19.9, whereas new
	 * BigDecimal(19.9) carries the binary expansion of the double.
	 */
	private Double salesPrice;
	private BigDecimal costPrice;
	/**
	 * discountPrice and advancePrice are stored as given. Nothing derives them from salesPrice or
	 * costPrice or checks that they are lower.
	 */
	private BigDecimal discountPrice;
	private BigDecimal advancePrice;
	/**
	 * Category, brand, country and supplier each pair an id with names copied beside it; setting
	 * an id leaves the old names in place.
	 */
	private Long categoryId;
	private String categoryName;
	private String skuCateName;
	/**
	 * The getter returns this same Date, so setTime on the returned value changes the stored sale
	 * start.
	 */
	private Date saleStartDate;
	private Long brandId;
	private String brandName;
	private String brandNameCN;
	private Long brandCountryId;
	private String brandCountryName;
	private Long supplierId;
	private String supplierName;
	private String supplierNameCN;
	private String placeOfOrigin;
	/**
	 * The point rule, point count and point price are independent fields; none is computed from
	 * another.
	 */
	private Integer pointDeductRule;
	private Integer pointDeductPoint;
	private BigDecimal pointDuductPrice;
	/**
	 * These Integer flags have no range check and stay null until set, so unboxing one into an int
	 * throws NullPointerException.
	 */
	private Integer canRemark;
	private Integer isJit;
	private Integer crossBorderFlag;
	/**
	 * Holds PcsSkuCategoryVO elements, whereas PcsSkuVO keeps PcsSkuCategory, so copying between
	 * the two needs per-element conversion.
	 */
	private List<PcsSkuCategoryVO> frontCategoryList;

	public Long getSkuId() {
		return skuId;
	}

	public void setSkuId(Long skuId) {
		this.skuId = skuId;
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

	public String getSkuNameCN() {
		return skuNameCN;
	}

	public void setSkuNameCN(String skuNameCN) {
		this.skuNameCN = skuNameCN;
	}

	public Integer getSkuType() {
		return skuType;
	}

	public void setSkuType(Integer skuType) {
		this.skuType = skuType;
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

	public String getEan13() {
		return ean13;
	}

	public void setEan13(String ean13) {
		this.ean13 = ean13;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public Integer getCanPurchase() {
		return canPurchase;
	}

	public void setCanPurchase(Integer canPurchase) {
		this.canPurchase = canPurchase;
	}

	public Double getSalesPrice() {
		return salesPrice;
	}

	public void setSalesPrice(Double salesPrice) {
		this.salesPrice = salesPrice;
	}

	public BigDecimal getCostPrice() {
		return costPrice;
	}

	public void setCostPrice(BigDecimal costPrice) {
		this.costPrice = costPrice;
	}

	public BigDecimal getDiscountPrice() {
		return discountPrice;
	}

	public void setDiscountPrice(BigDecimal discountPrice) {
		this.discountPrice = discountPrice;
	}

	public BigDecimal getAdvancePrice() {
		return advancePrice;
	}

	public void setAdvancePrice(BigDecimal advancePrice) {
		this.advancePrice = advancePrice;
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

	public String getSkuCateName() {
		return skuCateName;
	}

	public void setSkuCateName(String skuCateName) {
		this.skuCateName = skuCateName;
	}

	public Date getSaleStartDate() {
		return saleStartDate;
	}

	public void setSaleStartDate(Date saleStartDate) {
		this.saleStartDate = saleStartDate;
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

	public String getBrandNameCN() {
		return brandNameCN;
	}

	public void setBrandNameCN(String brandNameCN) {
		this.brandNameCN = brandNameCN;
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

	public Long getSupplierId() {
		return supplierId;
	}

	public void setSupplierId(Long supplierId) {
		this.supplierId = supplierId;
	}

	public String getSupplierName() {
		return supplierName;
	}

	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}

	public String getSupplierNameCN() {
		return supplierNameCN;
	}

	public void setSupplierNameCN(String supplierNameCN) {
		this.supplierNameCN = supplierNameCN;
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

	public Integer getCanRemark() {
		return canRemark;
	}

	public void setCanRemark(Integer canRemark) {
		this.canRemark = canRemark;
	}

	public Integer getIsJit() {
		return isJit;
	}

	public void setIsJit(Integer isJit) {
		this.isJit = isJit;
	}

	public Integer getCrossBorderFlag() {
		return crossBorderFlag;
	}

	public void setCrossBorderFlag(Integer crossBorderFlag) {
		this.crossBorderFlag = crossBorderFlag;
	}

	/**
	 * Returns the stored list itself, possibly null, so adding to it changes this SKU's
	 * categories.
	 */
	public List<PcsSkuCategoryVO> getFrontCategoryList() {
		return frontCategoryList;
	}

	public void setFrontCategoryList(List<PcsSkuCategoryVO> frontCategoryList) {
		this.frontCategoryList = frontCategoryList;
	}
}
