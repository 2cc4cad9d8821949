/*
 * Carries one audit record for a SKU change: the SKU code, when it was submitted for review, its
 * change status, and the new values proposed for prices, costs, name, brand, weights, material,
 * specification, purpose and origin. Each field has a plain getter and setter with no validation
 * or derived values, so any rule about which fields must be filled is kept by the callers.
 */
package com.ixdeto.pegasus.merchandise.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * sku审核变更记录
 */
public class PcsSkuAuditRecordsVO implements Serializable{

	/**
	 * A fixed id keeps serialized instances readable across builds as long as the field set stays
	 * compatible.
	 */
	private static final long serialVersionUID = -6102484193492936717L;
	
	private Integer id;
	
	private String skuCode;
	/**
	 * 提交审核时间
	 */
	private Date submitReviewTime;
	
	/**
	 * 新物流成本价(变更过后)
	 */
	private BigDecimal newAverageLogisticsCosts;
	
	/**
	 * 新销售价格(变更过后)
	 */
	private BigDecimal newSalePrice;
	
	/**
	 * 新采购成本价(变更过后)
	 */
	private BigDecimal newCostPrice;
	
	/**
	 * 变更状态 
	 * 0-审核通过
	 * 1-未通过审核
	 * 2-待审核
	 * 3-以上都不是
	 */
	private Integer changeStatus;
	
	/**
	 * 新审核名称(变更过后)
	 */
	private String newNameCn;
	
	
	/**
	 * 新品牌(变更过后)
	 */
	private Integer newBrandId;
	
	/**
	 * 新重量(变更过后)
	 */
	private String newWeight;
	
	/**
	 * 新净重(变更过后)
	 */
	private BigDecimal newNetWeight;
	
	/**
	 * 新材料(变更过后)
	 */
	private String newMaterial;
	
	/**
	 * 新规格（变更过后）
	 */
	private String newSpecification;
	
	/**
	 * 新用途(变更过后)
	 */
	private String newPurpose;
	
	/**
	 * 新产地(变更过后)
	 */
	private String newPlaceoforigin;
	
	/**
	 * 新兑换成本价(变更过后)
	 */
	private BigDecimal newExchangeCostPrice;
	
	
	

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}
	/**
	 * Returns the same Date object that is stored, not a copy, so a caller calling setTime on it
	 * changes this record as well.
	 */
	public Date getSubmitReviewTime() {
		return submitReviewTime;
	}

	public void setSubmitReviewTime(Date submitReviewTime) {
		this.submitReviewTime = submitReviewTime;
	}

	/**
	 * The price and cost fields are BigDecimal, which is immutable, so handing out the stored
	 * reference lets no caller alter the record's value.
	 */
	public BigDecimal getNewAverageLogisticsCosts() {
		return newAverageLogisticsCosts;
	}

	public void setNewAverageLogisticsCosts(BigDecimal newAverageLogisticsCosts) {
		this.newAverageLogisticsCosts = newAverageLogisticsCosts;
	}

	public BigDecimal getNewSalePrice() {
		return newSalePrice;
	}

	public void setNewSalePrice(BigDecimal newSalePrice) {
		this.newSalePrice = newSalePrice;
	}

	public BigDecimal getNewCostPrice() {
		return newCostPrice;
	}

	public void setNewCostPrice(BigDecimal newCostPrice) {
		this.newCostPrice = newCostPrice;
	}

	/**
	 * The setter does not check the value against the codes 0 to 3 listed on the field; any
	 * Integer, or null, is stored as given.
	 */
	public Integer getChangeStatus() {
		return changeStatus;
	}

	public void setChangeStatus(Integer changeStatus) {
		this.changeStatus = changeStatus;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getNewNameCn() {
		return newNameCn;
	}

	public void setNewNameCn(String newNameCn) {
		this.newNameCn = newNameCn;
	}

	public Integer getNewBrandId() {
		return newBrandId;
	}

	public void setNewBrandId(Integer newBrandId) {
		this.newBrandId = newBrandId;
	}

	/**
	 * newWeight is held as a String while newNetWeight is a BigDecimal, so the two cannot be
	 * compared or combined without parsing first.
	 */
	public String getNewWeight() {
		return newWeight;
	}

	public void setNewWeight(String newWeight) {
		this.newWeight = newWeight;
	}

	public BigDecimal getNewNetWeight() {
		return newNetWeight;
	}

	public void setNewNetWeight(BigDecimal newNetWeight) {
		this.newNetWeight = newNetWeight;
	}

	public String getNewMaterial() {
		return newMaterial;
	}

	public void setNewMaterial(String newMaterial) {
		this.newMaterial = newMaterial;
	}

	public String getNewSpecification() {
		return newSpecification;
	}

	public void setNewSpecification(String newSpecification) {
		this.newSpecification = newSpecification;
	}

	public String getNewPurpose() {
		return newPurpose;
	}

	public void setNewPurpose(String newPurpose) {
		this.newPurpose = newPurpose;
	}

	public String getNewPlaceoforigin() {
		return newPlaceoforigin;
	}

	public void setNewPlaceoforigin(String newPlaceoforigin) {
		this.newPlaceoforigin = newPlaceoforigin;
	}

	public BigDecimal getNewExchangeCostPrice() {
		return newExchangeCostPrice;
	}

	public void setNewExchangeCostPrice(BigDecimal newExchangeCostPrice) {
		this.newExchangeCostPrice = newExchangeCostPrice;
	}
	
	

}
