/*
 * Extends the cross-goods model with display names for the warehouse, the source and target SKUs,
 * the applicant and the status. The status name is derived from the inherited status code through
 * a static lookup.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhCrossGoods;

public class WhCrossGoodsVO extends WhCrossGoods {
	
	private String warehouseName;
	
	//原商品名
	private String sourceSkuName;
	
	//目标商品名
	private String targetSkuName;
	
	//申请人
	private String applyOperatorName;
	
	//状态
	private String statusName;

	public String getWarehouseName() {
		return warehouseName;
	}

	public void setWarehouseName(String warehouseName) {
		this.warehouseName = warehouseName;
	}

	public String getSourceSkuName() {
		return sourceSkuName;
	}

	public void setSourceSkuName(String sourceSkuName) {
		this.sourceSkuName = sourceSkuName;
	}

	public String getTargetSkuName() {
		return targetSkuName;
	}

	public void setTargetSkuName(String targetSkuName) {
		this.targetSkuName = targetSkuName;
	}

	public String getApplyOperatorName() {
		return applyOperatorName;
	}

	public void setApplyOperatorName(String applyOperatorName) {
		this.applyOperatorName = applyOperatorName;
	}

	/**
	 * Built from getStatus() on every call, so the value passed to setStatusName is not what this
	 * returns.
	 */
	public String getStatusName() {
		return getStatusName(getStatus());
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	/**
	 * Compares status with the five constants in turn using equals, so boxed values match by
	 * value. For example, 2 gives 审批通过, while null or any code outside 0 to 4 gives an empty
	 * string.
	 */
	public static String getStatusName(Integer status) {
		return WAIT_SUBMIT.equals(status) ? "待提交" :
			   WAIT_APPROVE.equals(status) ? "待审批" :
			   APPROVED.equals(status) ? "审批通过" :
			   REFUSED.equals(status) ? "驳回" :
			   CANCELED.equals(status) ? "已取消" : "";
	}

	public static final Integer WAIT_SUBMIT = 0;
	
	public static final Integer WAIT_APPROVE = 1;
	
	public static final Integer APPROVED = 2;
	
	public static final Integer REFUSED = 3;
	
	public static final Integer CANCELED = 4;
}
