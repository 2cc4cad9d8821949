/*
 * Describes one SKU line of a package during processing: source id, codes, quantity, warehouse
 * placement, dates, delivery and clearance settings, and a set of boolean traits such as JIT,
 * gift, cross-border and no-split. OpSoPackageProcessInfo reads the jit flag of each entry to
 * decide whether the whole package counts as JIT. Presale status is not stored on its own but
 * derived from presaleId.
 */
package com.ixdeto.pegasus.service.operation.vo;

import java.io.Serializable;
import java.util.Date;

public class OpSoPackageSkuProcessInfo implements Serializable {
	
	private Long sourceId;
	private String code;
	private String skuCode;
	/**
	 * Boxed quantity, null until set; nothing here checks that it is positive.
	 */
	private Integer quantity;
	private Long warehouseGroupId;
	private String dispatchWarehouseCode;
	/**
	 * Date held as text, while expectReceiveDate below is a Date; no format is enforced here.
	 */
	private String planedDeliveryDate;
	private Integer deliveryType;
	private Integer clearanceWay;
	private Date expectReceiveDate;
	private String productCode;
	private Integer customizeType;
	private Long presaleId;
	
	/**
	 * Primitive trait flags: each defaults to false, so an entry that was never set reports none
	 * of them.
	 */
	private boolean jit;
	private boolean customize;
	private boolean gift;
	private boolean crossBorder;
	private boolean bigHome;
	private boolean virtual;
	private boolean noSplit;
	/**
	 * Text kept beside the gift flag; the class does not tie the two together.
	 */
	private String giftBySku;
	
	/**
	 * Per-entry progress flag, separate from the done flag on OpSoPackageProcessInfo; neither
	 * updates the other.
	 */
	private boolean done;
	
	/**
	 * Presale exactly when presaleId is non-null; setPresaleId(null) turns it off, and any id,
	 * even 0, turns it on.
	 */
	public boolean isPresale() {
		return presaleId != null;
	}
	
	public Long getSourceId() {
		return sourceId;
	}
	public void setSourceId(Long sourceId) {
		this.sourceId = sourceId;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getSkuCode() {
		return skuCode;
	}
	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}
	public Integer getQuantity() {
		return quantity;
	}
	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}
	public Long getWarehouseGroupId() {
		return warehouseGroupId;
	}
	public void setWarehouseGroupId(Long warehouseGroupId) {
		this.warehouseGroupId = warehouseGroupId;
	}
	public String getDispatchWarehouseCode() {
		return dispatchWarehouseCode;
	}
	public void setDispatchWarehouseCode(String dispatchWarehouseCode) {
		this.dispatchWarehouseCode = dispatchWarehouseCode;
	}
	public String getPlanedDeliveryDate() {
		return planedDeliveryDate;
	}
	public void setPlanedDeliveryDate(String planedDeliveryDate) {
		this.planedDeliveryDate = planedDeliveryDate;
	}
	public Integer getDeliveryType() {
		return deliveryType;
	}
	public void setDeliveryType(Integer deliveryType) {
		this.deliveryType = deliveryType;
	}
	public Integer getClearanceWay() {
		return clearanceWay;
	}
	public void setClearanceWay(Integer clearanceWay) {
		this.clearanceWay = clearanceWay;
	}
	/**
	 * Returns the stored Date itself, so changing it changes this entry's value.
	 */
	public Date getExpectReceiveDate() {
		return expectReceiveDate;
	}
	public void setExpectReceiveDate(Date expectReceiveDate) {
		this.expectReceiveDate = expectReceiveDate;
	}
	public String getProductCode() {
		return productCode;
	}
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
	public Integer getCustomizeType() {
		return customizeType;
	}
	public void setCustomizeType(Integer customizeType) {
		this.customizeType = customizeType;
	}
	public Long getPresaleId() {
		return presaleId;
	}
	public void setPresaleId(Long presaleId) {
		this.presaleId = presaleId;
	}
	/**
	 * Read by OpSoPackageProcessInfo.isJitPackage through a method reference.
	 */
	public boolean isJit() {
		return jit;
	}
	public void setJit(boolean jit) {
		this.jit = jit;
	}
	public boolean isCustomize() {
		return customize;
	}
	public void setCustomize(boolean customize) {
		this.customize = customize;
	}
	public boolean isGift() {
		return gift;
	}
	public void setGift(boolean gift) {
		this.gift = gift;
	}
	public boolean isCrossBorder() {
		return crossBorder;
	}
	public void setCrossBorder(boolean crossBorder) {
		this.crossBorder = crossBorder;
	}
	public boolean isBigHome() {
		return bigHome;
	}
	public void setBigHome(boolean bigHome) {
		this.bigHome = bigHome;
	}
	public boolean isVirtual() {
		return virtual;
	}
	public void setVirtual(boolean virtual) {
		this.virtual = virtual;
	}
	public boolean isNoSplit() {
		return noSplit;
	}
	public void setNoSplit(boolean noSplit) {
		this.noSplit = noSplit;
	}
	public String getGiftBySku() {
		return giftBySku;
	}
	public void setGiftBySku(String giftBySku) {
		this.giftBySku = giftBySku;
	}
	public boolean isDone() {
		return done;
	}
	public void setDone(boolean done) {
		this.done = done;
	}
}
