/*
 * Holds, for one physical warehouse, how many linked orders fall into each distribution category:
 * single product single piece, multi-piece activity, multi product single piece, multi product
 * multi piece, bulk orders and large packages. It is a flat data holder whose accessors only get
 * or set one field.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

public class WhWmsConnectDistributVO {

	private String physicalWarehouseCode;
	/**
	 * Only the single-product-single-piece and multi-piece-activity counts have a companion
	 * include-SKU-code string; the other four counts stand alone.
	 */
	private Integer singleProductSinglePieceAmount;
	/**
	 * Kept as one String, not a list, so how several codes share it is decided by the code that
	 * fills it.
	 */
	private String singleProductSinglePieceIncludeSkuCode;
	private Integer multiPieceActivityAmount;
	private String multiPieceActivityIncludeSkuCode;
	private Integer multiProductSinglePieceAmount;
	private Integer multiProductMultiPieceAmount;
	private Integer bulkOrderAmount;//大宗单
	/**
	 * Every count here is a boxed Integer that starts as null rather than 0, so a total across
	 * categories has to treat unset fields explicitly.
	 */
	private Integer largeSizedPackageAmount;
	public String getPhysicalWarehouseCode() {
		return physicalWarehouseCode;
	}
	public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
		this.physicalWarehouseCode = physicalWarehouseCode;
	}
	public Integer getSingleProductSinglePieceAmount() {
		return singleProductSinglePieceAmount;
	}
	public void setSingleProductSinglePieceAmount(Integer singleProductSinglePieceAmount) {
		this.singleProductSinglePieceAmount = singleProductSinglePieceAmount;
	}
	public String getSingleProductSinglePieceIncludeSkuCode() {
		return singleProductSinglePieceIncludeSkuCode;
	}
	public void setSingleProductSinglePieceIncludeSkuCode(String singleProductSinglePieceIncludeSkuCode) {
		this.singleProductSinglePieceIncludeSkuCode = singleProductSinglePieceIncludeSkuCode;
	}
	public Integer getMultiPieceActivityAmount() {
		return multiPieceActivityAmount;
	}
	public void setMultiPieceActivityAmount(Integer multiPieceActivityAmount) {
		this.multiPieceActivityAmount = multiPieceActivityAmount;
	}
	public String getMultiPieceActivityIncludeSkuCode() {
		return multiPieceActivityIncludeSkuCode;
	}
	public void setMultiPieceActivityIncludeSkuCode(String multiPieceActivityIncludeSkuCode) {
		this.multiPieceActivityIncludeSkuCode = multiPieceActivityIncludeSkuCode;
	}
	public Integer getMultiProductSinglePieceAmount() {
		return multiProductSinglePieceAmount;
	}
	public void setMultiProductSinglePieceAmount(Integer multiProductSinglePieceAmount) {
		this.multiProductSinglePieceAmount = multiProductSinglePieceAmount;
	}
	public Integer getMultiProductMultiPieceAmount() {
		return multiProductMultiPieceAmount;
	}
	public void setMultiProductMultiPieceAmount(Integer multiProductMultiPieceAmount) {
		this.multiProductMultiPieceAmount = multiProductMultiPieceAmount;
	}
	public Integer getLargeSizedPackageAmount() {
		return largeSizedPackageAmount;
	}
	public void setLargeSizedPackageAmount(Integer largeSizedPackageAmount) {
		this.largeSizedPackageAmount = largeSizedPackageAmount;
	}
	public Integer getBulkOrderAmount() {
		return bulkOrderAmount;
	}
	public void setBulkOrderAmount(Integer bulkOrderAmount) {
		this.bulkOrderAmount = bulkOrderAmount;
	}
	
	
}
