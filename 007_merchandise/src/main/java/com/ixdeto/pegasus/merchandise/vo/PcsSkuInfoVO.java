/*
 * Carries a listing view of one SKU: names, category, supplier, prices, minimum order quantity,
 * type flags, buyer, service level and sale dates. All accessors are plain except
 * getSecondCategoryName, which derives its value from categoryName and parentid rather than from
 * its own field.
 */
package com.ixdeto.pegasus.merchandise.vo;

import com.ixdeto.pegasus.util.comm.EmptyUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class PcsSkuInfoVO implements Serializable {
	private String code;
	
	private String nameCn;
	
	private String brandNameCn;
	
	private String supplierNameCn;
	
	private String categoryFullName;
	
	private BigDecimal costPrice;
	
	private BigDecimal salesPrice;
	
	private Integer moq;
	
	/**
	 * skuType, canPurchase and isJit are Strings rather than booleans or enums, so the values they
	 * hold are whatever the filling code writes.
	 */
	private String skuType;
	
	private String canPurchase;
	
	private String isJit;
	
	private Long buyerId;
	
	private Integer serviceLevel;
	
	private Date saleStartDate;
	
	private Date saleEndDate;
	
	private String categoryName;
	
	private String secondCategoryName;
	
	/**
	 * parentid decides whether getSecondCategoryName returns categoryName, so setting it to null
	 * makes that getter return null.
	 */
	private Integer parentid;
	
	private String categoryCode;
	
	private String buyerRealName;

	public Integer getServiceLevel() {
		return serviceLevel;
	}

	public void setServiceLevel(Integer serviceLevel) {
		this.serviceLevel = serviceLevel;
	}

	/**
	 * Both sale date getters return the stored Date objects themselves, so changing one through
	 * the returned reference changes this object; nothing checks that the start date comes before
	 * the end date.
	 */
	public Date getSaleStartDate() {
		return saleStartDate;
	}

	public void setSaleStartDate(Date saleStartDate) {
		this.saleStartDate = saleStartDate;
	}

	public Date getSaleEndDate() {
		return saleEndDate;
	}

	public void setSaleEndDate(Date saleEndDate) {
		this.saleEndDate = saleEndDate;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getNameCn() {
		return nameCn;
	}

	public void setNameCn(String nameCn) {
		this.nameCn = nameCn;
	}

	public String getBrandNameCn() {
		return brandNameCn;
	}

	public void setBrandNameCn(String brandNameCn) {
		this.brandNameCn = brandNameCn;
	}

	public String getSupplierNameCn() {
		return supplierNameCn;
	}

	public void setSupplierNameCn(String supplierNameCn) {
		this.supplierNameCn = supplierNameCn;
	}

	public String getCategoryFullName() {
		return categoryFullName;
	}

	public void setCategoryFullName(String categoryFullName) {
		this.categoryFullName = categoryFullName;
	}

	public BigDecimal getCostPrice() {
		return costPrice;
	}

	public void setCostPrice(BigDecimal costPrice) {
		this.costPrice = costPrice;
	}

	public BigDecimal getSalesPrice() {
		return salesPrice;
	}

	public void setSalesPrice(BigDecimal salesPrice) {
		this.salesPrice = salesPrice;
	}

	public Integer getMoq() {
		return moq;
	}

	public void setMoq(Integer moq) {
		this.moq = moq;
	}

	public String getSkuType() {
		return skuType;
	}

	public void setSkuType(String skuType) {
		this.skuType = skuType;
	}

	public String getCanPurchase() {
		return canPurchase;
	}

	public void setCanPurchase(String canPurchase) {
		this.canPurchase = canPurchase;
	}

	public String getIsJit() {
		return isJit;
	}

	public void setIsJit(String isJit) {
		this.isJit = isJit;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	/**
	 * Does not read the secondCategoryName field. When EmptyUtil.isNotEmpty accepts parentid it
	 * returns categoryName, otherwise null. For example, parentid 5 with categoryName "Shoes"
	 * yields "Shoes", while a null parentid yields null whatever setSecondCategoryName stored.
	 */
	public String getSecondCategoryName() {
		if(EmptyUtil.isNotEmpty(parentid))
			return this.categoryName;
		return null;
	}
	public Long getBuyerId() {
		return buyerId;
	}

	public void setBuyerId(Long buyerId) {
		this.buyerId = buyerId;
	}

	public Integer getParentid() {
		return parentid;
	}

	public void setParentid(Integer parentid) {
		this.parentid = parentid;
	}

	public String getCategoryCode() {
		return categoryCode;
	}

	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}
	public String getBuyerRealName() {
		return buyerRealName;
	}

	public void setBuyerRealName(String buyerRealName) {
		this.buyerRealName = buyerRealName;
	}

	/**
	 * Writes secondCategoryName, which getSecondCategoryName never reads, so calling this does not
	 * change what that getter returns.
	 */
	public void setSecondCategoryName(String secondCategoryName) {
		this.secondCategoryName = secondCategoryName;
	}

	
}
