/*
 * Carries the outcome of splitting a sales order's packages. It holds the order id and code, an
 * audit trigger flag, the order status before the split and the status expected after it, and the
 * ids of the packages processed. It also holds the new packages, the stock occupations to create
 * and release, the inner-move allot records, the split-source records and the package-SKU
 * references. It is a plain bean, and each field stays null or false until its setter runs.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.OpSoPackageSplitSource;
import com.ixdeto.stock.dto.SStockOccupyDTO;
import com.ixdeto.stock.dto.SStockReleaseDTO;
import com.ixdeto.pegasus.service.warehouse.vo.WhAllotRcdVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhJitPackageSkuReferenceVO;

import java.util.List;
import java.util.Set;

public class OpSplitOrderProcessInfoVO {
	
	private Long salesOrderId;
	
	private String salesOrderCode;
	
	/**
	 * Defaults to false. The accessors follow this spelling, so bean-property tools see the name
	 * trigerAuditOrder.
	 */
	private boolean trigerAuditOrder;
	
	/**
	 * Boxed Integer, so null means no expected status was set, as distinct from any numeric
	 * status.
	 */
	private Integer expectSalesOrderStatus;
	
	/**
	 * Kept next to the expected status, so both the before value and the after value travel in one
	 * object.
	 */
	private Integer originalSalesOrderStatus;
	
	/**
	 * A Set, so each package id appears at most once even if it is added twice.
	 */
	private Set<Long> processPackageIds;

	private List<OpSoPackageVO> newSoPackageList;

	/**
	 * Lists are stored by reference, so the getter returns the very list the setter received, and
	 * changes made through either are shared.
	 */
	private List<SStockOccupyDTO> newPackageOccupyList;
	
	/**
	 * Null until set. Callers iterating it without a check will fail if no release list was
	 * supplied.
	 */
	private List<SStockReleaseDTO> releaseOccupationList;

	private List<WhAllotRcdVO> innerMoveAllotRcdList;

	private List<OpSoPackageSplitSource> sourceRecordList;
	
	/**
	 * 包裹拆分关系
	 */
	private List<WhJitPackageSkuReferenceVO> jitPackageSkuRefList;

	public Long getSalesOrderId() {
		return salesOrderId;
	}

	public void setSalesOrderId(Long salesOrderId) {
		this.salesOrderId = salesOrderId;
	}

	public String getSalesOrderCode() {
		return salesOrderCode;
	}

	public void setSalesOrderCode(String salesOrderCode) {
		this.salesOrderCode = salesOrderCode;
	}

	public List<OpSoPackageVO> getNewSoPackageList() {
		return newSoPackageList;
	}

	public void setNewSoPackageList(List<OpSoPackageVO> newSoPackageList) {
		this.newSoPackageList = newSoPackageList;
	}

	public List<SStockOccupyDTO> getNewPackageOccupyList() {
		return newPackageOccupyList;
	}

	public void setNewPackageOccupyList(List<SStockOccupyDTO> newPackageOccupyList) {
		this.newPackageOccupyList = newPackageOccupyList;
	}

	public List<SStockReleaseDTO> getReleaseOccupationList() {
		return releaseOccupationList;
	}

	public void setReleaseOccupationList(List<SStockReleaseDTO> releaseOccupationList) {
		this.releaseOccupationList = releaseOccupationList;
	}

	public List<WhAllotRcdVO> getInnerMoveAllotRcdList() {
		return innerMoveAllotRcdList;
	}

	public void setInnerMoveAllotRcdList(List<WhAllotRcdVO> innerMoveAllotRcdList) {
		this.innerMoveAllotRcdList = innerMoveAllotRcdList;
	}

	public boolean isTrigerAuditOrder() {
		return trigerAuditOrder;
	}

	public void setTrigerAuditOrder(boolean trigerAuditOrder) {
		this.trigerAuditOrder = trigerAuditOrder;
	}

	public Integer getExpectSalesOrderStatus() {
		return expectSalesOrderStatus;
	}

	public void setExpectSalesOrderStatus(Integer expectSalesOrderStatus) {
		this.expectSalesOrderStatus = expectSalesOrderStatus;
	}

	public List<OpSoPackageSplitSource> getSourceRecordList() {
		return sourceRecordList;
	}

	public void setSourceRecordList(List<OpSoPackageSplitSource> sourceRecordList) {
		this.sourceRecordList = sourceRecordList;
	}

	public Set<Long> getProcessPackageIds() {
		return processPackageIds;
	}

	public void setProcessPackageIds(Set<Long> processPackageIds) {
		this.processPackageIds = processPackageIds;
	}

	public List<WhJitPackageSkuReferenceVO> getJitPackageSkuRefList() {
		return jitPackageSkuRefList;
	}

	public void setJitPackageSkuRefList(List<WhJitPackageSkuReferenceVO> jitPackageSkuRefList) {
		this.jitPackageSkuRefList = jitPackageSkuRefList;
	}

	public Integer getOriginalSalesOrderStatus() {
		return originalSalesOrderStatus;
	}

	public void setOriginalSalesOrderStatus(Integer originalSalesOrderStatus) {
		this.originalSalesOrderStatus = originalSalesOrderStatus;
	}
	
	
}
